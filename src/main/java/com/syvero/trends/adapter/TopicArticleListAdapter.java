/*
 * Reuses the feed adapter for a topic's article list and changes only the first row's top padding.
 * Each bind also switches the adapter to topic mode, so empty rows use the topic style.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.trends.holder.TrendsHomePageHolder;
import com.syvero.trends.listener.OnTrendsItemClickListener;

public class TopicArticleListAdapter extends TrendsHomePageAdapter {

    private final int LIST_FIRST_ITEM = 0;
    /** 列表第一条数据的默认上间距 */
    private final int LIST_FIRST_ITEM_PADDING =-10;
    /** 列表其余数据的默认上间距 */
    private final int LIST_ITEM_DEFAULT_PADDING =0;

    public TopicArticleListAdapter(Context context, OnTrendsItemClickListener listener) {
        super(context,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TrendsHomePageHolder){
            // The first row gets -10 dp of top padding, which pulls it up, and every other row is
            // reset to 0 because holders are recycled between positions.
            if(position == LIST_FIRST_ITEM){//如果是第一条数据
                ((TrendsHomePageHolder) viewHolder).getView().setPadding
                        (0, ScreenUtil.dp2px(LIST_FIRST_ITEM_PADDING),0,0);
            }else {
                ((TrendsHomePageHolder) viewHolder).getView().setPadding
                        (0, ScreenUtil.dp2px(LIST_ITEM_DEFAULT_PADDING),0,0);
            }
            // Set before super.onBindViewHolder so the parent's empty-holder check already sees
            // topic mode; 2 equals TOPIC_LIST_MODEL.
            modelType = 2;
        }
        super.onBindViewHolder(viewHolder, position);
    }
}
