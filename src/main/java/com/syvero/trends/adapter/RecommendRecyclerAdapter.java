/*
 * Binds a row of recommended cards from a list that update replaces, labelling each action button
 * by the mIsGroup flag set in the same call. A tap on a card goes to the listener's toFrame. A tap
 * on the button goes to joinGroup or changeFriend with a callback, and on success that callback
 * removes the card from the list and redraws the row. The list, the flag and the listener are
 * shared by every bound row, so a later update also changes what earlier-bound buttons do.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.listener.OnRecommendUpdateListener;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards recommended in a trends list, side by side: a card opens its frame, its button
 * exchanges cards with a person or joins a group. A joined or exchanged card leaves the row.
 */
public class RecommendRecyclerAdapter extends RecyclerView.Adapter<RecommendRecyclerAdapter.RecommendViewHolder> {
    private Context mContext;
    private OnTrendsItemClickListener mListener;
    /**
     * The list passed to update is kept as is, not copied, so removing a card after a join or
     * exchange also removes it from the caller's list.
     */
    private List<TrendsHomePageRecommendContentItem> mList = new ArrayList<>();
    private String mMyFeedId;
    private boolean mIsGroup;

    public RecommendRecyclerAdapter(Context context, OnTrendsItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setMyFeedId(String feedId) {
        mMyFeedId = feedId;
    }

    /** Recommended persons. */
    public void update(List<TrendsHomePageRecommendContentItem> list) {
        update(list, false);
    }

    /** Recommended groups when isGroup, else persons. */
    public void update(List<TrendsHomePageRecommendContentItem> list, boolean isGroup) {
        // A null list becomes empty, so getItemCount is 0 and no rows are drawn.
        mList = (list == null ? new ArrayList<TrendsHomePageRecommendContentItem>() : list);
        // The flag applies to the whole list, so one adapter never shows persons and groups
        // together.
        mIsGroup = isGroup;
        notifyDataSetChanged();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.trends_item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        final TrendsHomePageRecommendContentItem item = mList.get(position);
        final TNPFeed feed = item.getFeed();
        // The avatar and name are set only when the item has a feed. The reason and the button
        // label are set in every case.
        if (feed != null) {
            new FeedModuleRouter().showAvatar(feed.getFeedId(), feed.getAvatarId(), holder.headImg);
            holder.nameView.setText(feed.getTitle());
        }
        holder.reasonView.setText(item.getReason());
        holder.actionView.setText(mIsGroup ? R.string.trends_recommend_join : R.string.like_list_exchange_card);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // This uses the item's own feed id rather than the feed's id, so the tap still
                    // works for an item without a feed.
                    mListener.toFrame(item.getFeedId());
                }
            }
        });
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a feed there is nothing to pass to joinGroup or changeFriend, so the tap
                // is ignored.
                if (mListener == null || feed == null) {
                    return;
                }
                OnRecommendUpdateListener done = new OnRecommendUpdateListener() {
                    @Override
                    public void onSuccess() {
                        // The card is removed by object, not by position, so the right one goes
                        // even if earlier removals have shifted the rows since this one was bound.
                        mList.remove(item);
                        notifyDataSetChanged();
                    }
                };
                // mIsGroup is read when the button is tapped, not when the row is bound, so it
                // follows the latest update.
                if (mIsGroup) {
                    mListener.joinGroup(feed, done);
                } else {
                    mListener.changeFriend(feed, done);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ShapeImageView headImg;
        private TextView nameView;
        private TextView reasonView;
        private TextView actionView;

        RecommendViewHolder(View itemView) {
            super(itemView);
            headImg = (ShapeImageView) itemView.findViewById(R.id.trends_item_recommend_headimg);
            nameView = (TextView) itemView.findViewById(R.id.trends_item_recommend_name);
            reasonView = (TextView) itemView.findViewById(R.id.trends_item_recommend_reason);
            actionView = (TextView) itemView.findViewById(R.id.trends_item_recommend_action);
        }
    }
}
