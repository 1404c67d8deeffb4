/*
 * Draft variant of the home trends row. It reuses TrendsHomeBinder's binding and maps each regular
 * layout to its draft counterpart, falling back to a generic draft container. After binding it
 * clears the listener on the send-failure view.
 */
package com.syvero.trends.module.home;

import android.content.Context;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;

public class TrendsHomeDraftBinder extends TrendsHomeBinder {
    public TrendsHomeDraftBinder(Context mContext, TrendsHomePageListItem item, FeedSupplier supplier, HomeRSSBinderFactory homeRSSBinderFactory, int moduleId) {
        super(mContext,item,supplier,homeRSSBinderFactory,moduleId);
    }

    /**
     * 草稿对应的布局
     *
     * @return
     */
    @Override
    public int getLayoutResId() {
        // The mapping is based on the parent's choice; for example trends_binder_home_pic becomes
        // trends_binder_home_pic_draft, and any layout not listed gets
        // trends_binder_home_container_draft.
        int layoutResId = super.getLayoutResId();
        if(layoutResId == R.layout.trends_binder_home_pic) {
            layoutResId = R.layout.trends_binder_home_pic_draft;
        }else if(layoutResId == R.layout.trends_binder_home_pic_edit) {
            layoutResId = R.layout.trends_binder_home_pic_edit_draft;
        }else if(layoutResId == R.layout.trends_binder_home_map) {
            layoutResId = R.layout.trends_binder_home_map_draft;
        }else if(layoutResId == R.layout.trends_binder_home_video) {
            layoutResId = R.layout.trends_binder_home_video_draft;
        }else if(layoutResId == R.layout.trends_binder_home_audio) {
            layoutResId = R.layout.trends_binder_home_audio_draft;
        }else {
            layoutResId = R.layout.trends_binder_home_container_draft;
        }
        return layoutResId;
    }


    /**
     * 每个ViewHolder被绑定数据的时候回调此方法
     *
     * @param holder
     * @param position
     * @param viewType
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        super.onBindViewHolder(holder, position, viewType);
        // Drops the listener the parent set on the send-failure view so that taps on it go to the
        // draft's own handling; every draft layout must contain this view or the call throws.
        holder.findViewById(R.id.trends_circle_send_fail).setOnClickListener(null);//为了自己的点击监听
    }

}
