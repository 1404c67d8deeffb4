/*
 * Lists group feeds that have new content, showing each one's avatar, title and update count in a
 * RecyclerView. update() swaps the list and rebinds all rows. A row tap opens that feed's forum
 * frame, passing the viewer's feed id from setMyFeedId() and casting the Context to Activity.
 * setMyFeedId() should be called before rows can be tapped, or a null id is passed.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageGroupUpdatesItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.content.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组更新adapter
 *
 */

public class GroupUpdatesAdapter extends RecyclerView.Adapter<GroupUpdatesAdapter.GroupUpdatesViewHolder>{
    private Context mContext;
    /**
     * Replaced by update(), never copied; never null after construction.
     */
    private List<TrendsHomePageGroupUpdatesItem> mList;
    private String mMyFeedId;
    private OnTrendsItemClickListener mListener;
     public GroupUpdatesAdapter(Context context,OnTrendsItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    @Override
    public GroupUpdatesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupUpdatesViewHolder(LayoutInflater.
                from(mContext)
                .inflate(R.layout.trends_item_group_updates,parent,false));
    }

    @Override
    public void onBindViewHolder(GroupUpdatesViewHolder holder, int position) {
        final TrendsHomePageGroupUpdatesItem item = mList.get(position);
        // When the item has no feed, the avatar and title are left as the recycled view last had
        // them.
        if(item.getFeed() != null){
            setHeadView(item.getFeed(),holder.headImg);
        }
        if(item.getFeed() != null){
            holder.typeView.setText(item.getFeed().getTitle());
        }
        // The count is formatted by DateUtil.getNum and inserted into the update label.
        holder.numView.setText(String.format("%s条更新 >", DateUtil.getNum(item.getNums())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument of openForumFrame is passed as null.
                new FrameModuleRouter().openForumFrame((Activity) mContext, mMyFeedId, item.getFeedId(),null);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The null check is defensive; update() always stores a non-null list.
        return mList == null ? 0 : mList.size();
    }
    /**
     * 设置ME Feed ID
     * @param feedId    ME Feed ID
     */
    public void setMyFeedId(String feedId){
        mMyFeedId = feedId;
    }
    public void update(List<TrendsHomePageGroupUpdatesItem> list){
        // The caller's list is kept by reference; null becomes a new empty list.
        mList = (list == null ? new ArrayList<TrendsHomePageGroupUpdatesItem>() : list);
        notifyDataSetChanged();
    }

    /**
     * Avatar loading goes through FeedModuleRouter by feed id and avatar id, as in the comment
     * list.
     */
    private void setHeadView(TNPFeed feed, ShapeImageView headView) {
        if (feed != null) {
            headView.setVisibility(View.VISIBLE);
            String url = feed.getAvatarId();
            new FeedModuleRouter().showAvatar(feed.getFeedId(), url, headView);
        } else {
            headView.setVisibility(View.INVISIBLE);
        }
    }

    class GroupUpdatesViewHolder extends RecyclerView.ViewHolder{
        private ShapeImageView headImg;
        private TextView typeView;
        private TextView numView;
        public GroupUpdatesViewHolder(View itemView) {
            super(itemView);
            headImg = (ShapeImageView) itemView
                    .findViewById(R.id.trends_item_group_updates_headimg);
            typeView = (TextView) itemView.findViewById(R.id.trends_item_group_updates_type);
            numView = (TextView) itemView.findViewById(R.id.trends_item_group_updates_num);
        }
    }

}
