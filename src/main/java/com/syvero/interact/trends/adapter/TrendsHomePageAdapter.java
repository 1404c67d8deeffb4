/*
 * Backs a RecyclerView of trends feed items whose view type is each item's trends `showType`.
 * `onCreateViewHolder` returns null here, and `getHolderView` inflates a layout with the parent's
 * layout params without attaching it. On bind, `TrendsHomePageHolder` instances first receive the
 * visit feed id and image-count status, then the item and its position. `setVisitFeedId` and
 * `updateShowCountStatus` do not refresh the list and take effect on the next bind.
 */
package com.syvero.interact.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.holder.TrendsHomePageHolder;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrendsHomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<TrendsHomePageListItem> mList;
    protected OnTrendsItemClickListener mListener;
    protected String mVisitFeedId;
    protected int mImageCountStatus = 0;

    public TrendsHomePageAdapter(Context context, OnTrendsItemClickListener listener) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mListener = listener;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.mVisitFeedId = visitFeedId;
    }

    public void update(List<TrendsHomePageListItem> list) {
        // A null list is replaced by an empty one, so `getItemCount` and `getItemViewType` never
        // see null after this call.
        this.mList = list == null ? new ArrayList<TrendsHomePageListItem>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }


    protected View getHolderView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Requires every item to have non-null trends.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) viewHolder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) viewHolder).setImageCountStatus(mImageCountStatus);
            ((TrendsHomePageHolder) viewHolder).bindHolder(mList.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        // Swaps the list without notifying the RecyclerView, so a later refresh is needed. Unlike
        // `update`, a null argument is stored as is.
        this.mList = result;
    }

    public void updateShowCountStatus(int imageCountStatus) {
        this.mImageCountStatus = imageCountStatus;
    }
}
