/*
 * Home-page feed adapter that picks a holder class and layout for each view type. Every holder it
 * creates gets the context, the visited feed id and the click listener held by the parent. Binding
 * pushes the current feed id, the image count status and the list size into each feed holder
 * before binding the item at that position. Rows whose type has no case get a plain empty view and
 * are left unbound.
 */
package com.syvero.interact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.interact.R;
import com.syvero.interact.holder.InteractMainNewsBannerHolder;
import com.syvero.interact.holder.InteractMainNewsLessPicHolder;
import com.syvero.interact.holder.InteractMainNewsMorePicHolder;
import com.syvero.interact.holder.InteractMainNewsVideoHolder;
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

/**
 * Description：互动首页adapter
 */
public class InteractMainAdapter extends TrendsHomePageAdapter {

    /**
     * The listener goes to the parent, and the holders below read it back as mListener.
     */
    public InteractMainAdapter(Context context, OnTrendsItemClickListener listener) {
        super(context, listener);
    }

    /**
     * Maps server show-type codes to holders: 16 is topic, 9–12 are news, 13–15 are things, -5, -6
     * and -7 are album rows. Any other type gets a blank row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, but every path, including default, assigns it, so a holder is always
        // returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 16:
                // Each case takes its view from getHolderView with its own row layout and passes
                // the same three shared arguments to the holder.
                holder = new InteractMainTopicHolder(getHolderView(R.layout.interact_showtype_topic_view, parent), mContext, mVisitFeedId, mListener);
                break;
            case 9:
                holder = new InteractMainNewsBannerHolder(getHolderView(R.layout.interact_showtype_news_banner, parent), mContext, mVisitFeedId, mListener);
                break;
            case 10:
                holder = new InteractMainNewsLessPicHolder(getHolderView(R.layout.interact_showtype_news_lesspic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 11:
                holder = new InteractMainNewsMorePicHolder(getHolderView(R.layout.interact_showtype_news_morepic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 12:
                holder = new InteractMainNewsVideoHolder(getHolderView(R.layout.interact_showtype_news_video, parent), mContext, mVisitFeedId, mListener);
                break;
            case 13:
                holder = new InteractMainThingsBannerHolder(getHolderView(R.layout.interact_showtype_things_banner, parent), mContext, mVisitFeedId, mListener);
                break;
            case 14:
                holder = new InteractMainThingsPicHolder(getHolderView(R.layout.interact_showtype_things_pic, parent), mContext, mVisitFeedId, mListener);
                break;
            case 15:
                holder = new InteractMainThingsVideoHolder(getHolderView(R.layout.interact_showtype_things_video, parent), mContext, mVisitFeedId, mListener);
                break;
            //专辑相关
            case -6:
                // Each album code has its own layout: -6 is the banner, -5 the subcategory strip
                // and -7 the empty state.
                holder = new InteractMainSpecialBannerHolder(getHolderView(R.layout.interact_showtype_special_banner, parent), mContext, mVisitFeedId, mListener);
                break;
            case -5:
                holder = new InteractMainSpecialSubCategoryHolder(getHolderView(R.layout.interact_showtype_special_subcategory, parent), mContext, mVisitFeedId, mListener);
                break;
            case -7:
                holder = new InteractMainSpecialEmptyHolder(getHolderView(R.layout.interact_showtype_special_empty, parent), mContext, mVisitFeedId, mListener);
                break;
            // An unlisted view type gets a blank holder, which onBindViewHolder skips.
            default:
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
                // bare View carries no content.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    /**
     * Every bind re-sends the shared adapter state, so a recycled holder picks up any change to
     * the feed id, image count status or list size made since it was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size check leaves positions at or beyond mList.size() unbound; for example, position
        // 5 is skipped when mList holds 5 items. The instanceof check skips the blank default
        // holders, which are not TrendsHomePageHolder.
        if (position < mList.size() && holder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) holder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) holder).setImageCountStatus(mImageCountStatus);
            ((TrendsHomePageHolder) holder).setListCount(mList.size());
            ((TrendsHomePageHolder)holder).bindHolder(mList.get(position), position);
        }
    }
}
