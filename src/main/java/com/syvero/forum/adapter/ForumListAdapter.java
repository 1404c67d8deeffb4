/*
 * Drives a RecyclerView of trend items, using each item's show type as the view type.
 * onCreateViewHolder maps show types 2, 17, 18, 19 and 21 to holder classes and layouts.
 * onBindViewHolder pushes the adapter's visit feed id, source and footer flag into each
 * TrendsHomePageHolder before binding the item. The adapter owns its list: update and
 * updateLikeCommentList copy new contents in, and removeByPosition removes with animation. The
 * visit feed id is also handed to holders when they are created, so setVisitFeedId should run
 * before the first layout.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.util.CommonUtils;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.holder.TrendsHomePageHolder;
import com.syvero.forum.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumListAdapter extends AbstractIncludeVoiceAdapter {

    protected Context mContext;
    protected List<TrendsHomePageListItem> mList;
    protected OnTrendsItemClickListener mListener;
    /**
     * Passed to every holder on each bind.
     */
    protected int mSource;
    protected String mVisitFeedId;
    /**
     * Defaults to true; only the four-argument constructor can set it at creation.
     */
    protected boolean mIsShowFooter = true;
    /**
     * Returned by getItemIndex when the list or the item is null, matching what indexOf returns
     * for an absent item.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;

    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
        mSource = source;
    }

    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source, boolean flag) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
        mSource = source;
        mIsShowFooter = flag;
    }

    public boolean ismIsShowFooter() {
        return mIsShowFooter;
    }

    public void setmIsShowFooter(boolean isFooter) {
        mIsShowFooter = isFooter;
    }


    public void setVisitFeedId(String visitFeedId) {
        mVisitFeedId = visitFeedId;
    }


    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up here. It then redraws everything.
     */
    public void update(List<TrendsHomePageListItem> list) {
        List<TrendsHomePageListItem> newList = CommonUtils.nonNullList(list);

        if (mList != null) {
            mList.clear();
            mList.addAll(newList);
            notifyDataSetChanged();
        }

    }

    /**
     * Positions outside the list are ignored instead of being passed to notifyItemChanged.
     */
    public void updateItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            notifyItemChanged(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type is the item's show type. Types 17 and 18 share the social holder, which
        // also receives this adapter. Types 19 and 21 share one layout but use different holders.
        // Any other type leaves viewHolder null.
        switch (i) {

            case 2:
                viewHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.content_forum_showtype_activity, viewGroup), mContext, mVisitFeedId, mListener);
                break;
            case 17:
                viewHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle,viewGroup), mContext, mVisitFeedId, mListener, this);
                break;
            case 18:
                viewHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle,viewGroup), mContext, mVisitFeedId, mListener, this);
                break;
            case 19:
                viewHolder = new TrendsHomePageShareCardHolder(getHolderView(R.layout.content_trends_showtype_share,viewGroup), mContext, mVisitFeedId, mListener);
                break;

            case 21:
                viewHolder = new TrendsHomePageShareHtmlHolder(getHolderView(R.layout.content_trends_showtype_share,viewGroup), mContext, mVisitFeedId, mListener);
                break;

        }
        return viewHolder;
    }

    /**
     * attachToRoot is false, so the parent's layout params apply while RecyclerView attaches the
     * view itself.
     */
    protected View getHolderView(int layoutId, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Requires every item and its trends object to be non-null.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The setters run before bindHolder so the bind sees the adapter's current feed id, source
        // and footer flag. Holders of other types are not bound here.
        if (viewHolder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) viewHolder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) viewHolder).setSource(mSource);
            ((TrendsHomePageHolder) viewHolder).setmIsShowFooter(mIsShowFooter);
            ((TrendsHomePageHolder) viewHolder).bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Replaces the contents like update but sends no change notification; the caller must refresh
     * the view.
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        if (mList != null) {
            List newList = CommonUtils.nonNullList(result);

            mList.clear();
            mList.addAll(newList);
        }
    }

    /**
     * Out-of-range positions return without changes. After removing, the range notify rebinds the
     * rows that shifted up, so any positions they captured are refreshed. With 6 items, removing
     * position 2 notifies from 2 with a count of 5.
     */
    public void removeByPosition(int position) {
        if (position < 0 || position > mList.size() - 1) {
            return;
        }
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * indexOf matches by equals, so the index is found only if the item compares equal to an
     * entry.
     */
    public int getItemIndex(TrendsHomePageListItem item) {
        if (mList == null || item == null) {
            return ELEMENT_NOT_IN_LIST;
        }
        return mList.indexOf(item);
    }
}
