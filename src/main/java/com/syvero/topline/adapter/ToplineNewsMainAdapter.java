/*
 * Extends TrendsHomePageAdapter so that feed view type codes map to Topline news holders. Only
 * holder creation and binding are overridden; mList, mContext, mVisitFeedId, mImageCountStatus,
 * mListener and getHolderView come from the base adapter. onCreateViewHolder picks a holder class
 * and layout for each numeric code and gives each one the same context, visited feed id and item
 * listener. onBindViewHolder passes the current feed state to a TrendsHomePageHolder before asking
 * it to bind the item at that position.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.interact.holder.InteractMainNewsBannerHolder;
import com.syvero.interact.holder.InteractMainSpecialBannerHolder;
import com.syvero.interact.holder.InteractMainSpecialEmptyHolder;
import com.syvero.interact.holder.InteractMainSpecialSubCategoryHolder;
import com.syvero.interact.holder.InteractMainThingsBannerHolder;
import com.syvero.interact.holder.InteractMainThingsPicHolder;
import com.syvero.interact.holder.InteractMainThingsVideoHolder;
import com.syvero.interact.holder.InteractMainTopicHolder;
import com.syvero.interact.trends.adapter.TrendsHomePageAdapter;
import com.syvero.interact.trends.holder.TrendsHomePageHolder;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.topline.R;
import com.syvero.topline.holder.InteractMainNewsLessPicHolder;
import com.syvero.topline.holder.InteractMainNewsMorePicHolder;
import com.syvero.topline.holder.InteractMainNewsVideoHolder;

public class ToplineNewsMainAdapter extends TrendsHomePageAdapter {

    public ToplineNewsMainAdapter(Context context, OnTrendsItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case, the default included, assigns a holder, so null is never returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Codes 10 to 12 use this package's own news holders and topline_ layouts. The other
            // codes reuse the interact package's holders and interact_ layouts.
            case 10://图文联播
                viewHolder = new InteractMainNewsLessPicHolder(getHolderView(R.layout.topline_showtype_news_lesspic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 11://板块滚动

                viewHolder = new InteractMainNewsMorePicHolder(getHolderView(R.layout.topline_showtype_news_morepic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 12://视频热点
                viewHolder = new InteractMainNewsVideoHolder(getHolderView(R.layout.topline_showtype_news_video, parent), mContext, mVisitFeedId, mListener);
                break;

            case 13://轮番海报
                // Holders for codes 13 to 16 all get the same four arguments, so the feed id and
                // listener reach every module type.
                viewHolder = new InteractMainThingsBannerHolder(getHolderView(R.layout.interact_showtype_things_banner, parent), mContext, mVisitFeedId, mListener);
                break;
            case 14://物品推荐

                viewHolder = new InteractMainThingsPicHolder(getHolderView(R.layout.interact_showtype_things_pic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 15://视频模块
                viewHolder = new InteractMainThingsVideoHolder(getHolderView(R.layout.interact_showtype_things_video, parent), mContext, mVisitFeedId, mListener);
                break;

            case 16: //话题效果
                viewHolder = new InteractMainTopicHolder(getHolderView(R.layout.interact_showtype_topic_view, parent), mContext, mVisitFeedId, mListener);
                break;

            // Negative codes such as -5, -6 and -7 are view types just like the positive ones and
            // take part in the same switch.
            case -5://专题父列表
                viewHolder = new InteractMainSpecialSubCategoryHolder(getHolderView(R.layout.interact_showtype_special_subcategory, parent), mContext, mVisitFeedId, mListener);
                break;

            case 9://新闻Banner
                viewHolder = new InteractMainNewsBannerHolder(getHolderView(R.layout.interact_showtype_news_banner, parent), mContext, mVisitFeedId, mListener);
                break;

            case -7://空item
                viewHolder = new InteractMainSpecialEmptyHolder(getHolderView(R.layout.interact_showtype_special_empty, parent), mContext, mVisitFeedId, mListener);
                break;

            case -6://专题Banner
                viewHolder = new InteractMainSpecialBannerHolder(getHolderView(R.layout.interact_showtype_special_banner, parent), mContext, mVisitFeedId, mListener);
                break;

            // An unlisted view type gets a blank holder, which onBindViewHolder skips.
            default:
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a
                // plain View.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows counted at or beyond mList.size() are left unbound, so the get call below never
        // runs past the end of the list.
        if (position < mList.size()) {
            // The feed id, image count status and list size are all set before bindHolder, so the
            // holder already has them while it binds the item.
            if (holder instanceof TrendsHomePageHolder) {
                ((TrendsHomePageHolder) holder).setVisitFeedId(mVisitFeedId);
                ((TrendsHomePageHolder) holder).setImageCountStatus(mImageCountStatus);
                ((TrendsHomePageHolder) holder).setListCount(mList.size());
                ((TrendsHomePageHolder) holder).bindHolder(mList.get(position), position);
            }
        }

    }

}
