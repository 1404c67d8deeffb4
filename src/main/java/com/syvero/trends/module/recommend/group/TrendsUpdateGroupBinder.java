/*
 * Outer card for group updates. It supplies the title from resources and a factory that builds the
 * inner UpdateGroupBinder on demand. After the parent's bind it removes the title's compound
 * drawables and touch listener, so the title shows no icon and does not react to touch.
 */
package com.syvero.trends.module.recommend.group;

import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.ContainerBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.ContainerBinderFactory;
import com.syvero.trends.module.TrendsContainerBinder;

public class TrendsUpdateGroupBinder extends TrendsContainerBinder<GroupUpdateItem> {

    public TrendsUpdateGroupBinder(final TrendsHomePageListItem item, final FeedSupplier supplier) {
        super(item, new ContainerBinderFactory<GroupUpdateItem>() {

            @Override
            public ContainerBinder<GroupUpdateItem> createBinder() {
                return new UpdateGroupBinder(item, supplier);
            }
        });
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partialType) {
        // The parent binds first, so the clearing below overrides whatever drawables or touch
        // listener the parent set on the title.
        super.onBindViewHolder(holder, position, partialType);
        TextView view = holder.getTextView(R.id.trends_container_title);
        if (view != null){
            // All four sides are passed as null, which removes every compound drawable from the
            // title.
            view.setCompoundDrawables(null,null,null,null);
            // 取消所有的容器触摸事件监听
            view.setOnTouchListener(null);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return ResourcesUtils.getString(R.string.trends_recommend_group_update);
    }

}
