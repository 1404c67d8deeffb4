/*
 * Draft variant of the write-mode binder: it keeps all forum-tag binding but swaps each base
 * layout for its draft version. Any layout not listed, the container included, maps to the
 * container draft. After binding, it clears the click listener on the send-fail view.
 */
package com.syvero.trends.module.home;

import android.content.Context;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;

public class TrendsWriteModeDraftBinder extends TrendsWriteModeBinder {

    TrendsWriteModeDraftBinder(Context context,
                               TrendsHomePageListItem itemBean,
                               FeedSupplier supplier,
                               HomeRSSBinderFactory factory,
                               int moduleId
    ) {
        super(context, itemBean, supplier, factory, moduleId);
    }

    /**
     * Example: trends_binder_home_video becomes trends_binder_home_video_draft, while
     * trends_binder_home_container, like any unlisted id, becomes
     * trends_binder_home_container_draft.
     */
    @Override
    public int getLayoutResId() {
        int layoutResId = super.getLayoutResId();
        if (layoutResId == R.layout.trends_binder_home_pic) {
            layoutResId = R.layout.trends_binder_home_pic_draft;
        } else if (layoutResId == R.layout.trends_binder_home_pic_edit) {
            layoutResId = R.layout.trends_binder_home_pic_edit_draft;
        } else if (layoutResId == R.layout.trends_binder_home_map) {
            layoutResId = R.layout.trends_binder_home_map_draft;
        } else if (layoutResId == R.layout.trends_binder_home_video) {
            layoutResId = R.layout.trends_binder_home_video_draft;
        } else if (layoutResId == R.layout.trends_binder_home_audio) {
            layoutResId = R.layout.trends_binder_home_audio_draft;
        } else{
            layoutResId = R.layout.trends_binder_home_container_draft;
        }
        return layoutResId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int itemType, int partialRefresh) {
        super.onBindViewHolder(holder, itemType, partialRefresh);
        // Every draft layout must contain trends_circle_send_fail, because the lookup result is
        // used without a null check.
        holder.findViewById(R.id.trends_circle_send_fail).setOnClickListener(null);
    }
}
