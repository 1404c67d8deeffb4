/*
 * Feeds a RecyclerView with at most six group rows, each showing an avatar, a name, a member count
 * and a right-hand divider. Callers pass data through update, which replaces the list and redraws
 * only when checkDataChange reports a difference. A tap on a row goes through a throttled click
 * listener to the OnForumGroupClickListener set with setmListener, if one is set. clearAdapter
 * empties and drops the list and also drops the context, listener and router, and
 * onCreateViewHolder and onBindViewHolder read those fields.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.listener.OnForumGroupClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.OnClickListenerThrottle;

import java.util.ArrayList;
import java.util.List;

public class ForumMainGroupAdapter extends RecyclerView.Adapter<ForumMainGroupAdapter.RecommendHolder>{

    private OnForumGroupClickListener mListener;
    private List<ForumMainGroupContentItem> mList;
    private Context mContext;
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumMainGroupAdapter(Context context){
        this.mContext = context;
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    public void setmListener(OnForumGroupClickListener mListener) {
        this.mListener = mListener;
    }

    public void update(List<ForumMainGroupContentItem> list){
        if(checkDataChange(list)){
            // A null argument becomes an empty list, so getItemCount reports 0 instead of keeping
            // the old rows; a non-null list is kept by reference rather than copied.
            mList = list == null ? new ArrayList<ForumMainGroupContentItem>(): list;
            ForumMainGroupAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Reports a change when either list is null or the sizes differ, otherwise compares items
     * pairwise by their toString text. Example: old and new lists both hold three groups and only
     * the second one's text differs, so it returns true at index 1; identical text everywhere
     * gives false and update skips the redraw.
     */
    private boolean checkDataChange(List<ForumMainGroupContentItem> list) {
        boolean isChange = true;
        if(list == null || mList == null || list.size() != mList.size()){
            return isChange;
        }else {
            int size = list.size();
            for(int i = 0; i < size; i ++){
                ForumMainGroupContentItem item = list.get(i);
                if(!TextUtils.equals(item.toString(), mList.get(i).toString())){
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.content_item_forum_main_group,parent,false));
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        // A null item leaves the recycled holder's views showing whatever they were last bound to.
        final ForumMainGroupContentItem item = mList.get(position);
        if(item!=null){
            mFeedModuleRouter.showAvatarForGroupChat("","15",item.getIcon(),holder.headView,null,"",true);
            holder.nameView.setText(item.getName());
            // A new listener is attached on every bind so the captured item matches the row's
            // current position after recycling.
            holder.view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener!=null){
                        mListener.clickGroup(item);
                    }
                }
            });
            // A null or empty member count is shown as "0" in the forum_member_num format rather
            // than leaving the placeholder empty.
            if(TextUtils.isEmpty(item.getMems())){
                holder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num),"0"));
            }else {
                holder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num),item.getMems()));
            }

            // Uses the capped count, so with ten groups the divider is hidden on the sixth row,
            // which is the last one drawn.
            if (position == getItemCount() -1){
                holder.lineView.setVisibility(View.GONE);
            }else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The visible count is capped at six: eight groups give 6, and four groups give 4.
        int temp = mList == null ? 0 : mList.size();
        if(temp>6){
            temp = 6;
        }
        return temp;
    }

    public void clearAdapter(){
        if(mList!=null){
            // Because mList may be the caller's own list, clearing it here also empties the list
            // that was passed to update.
            mList.clear();
            mList = null;
        }
        mContext = null;
        mListener = null;
        mFeedModuleRouter = null;
    }

    class RecommendHolder extends RecyclerView.ViewHolder{

        View view;

        ShapeImageView headView;
        TextView nameView;
        TextView memsView;
        View lineView;

        public RecommendHolder(View itemView) {
            super(itemView);
            view = itemView;
            headView = (ShapeImageView) itemView.findViewById(R.id.forum_main_group_item_head);
            nameView = (TextView) itemView.findViewById(R.id.forum_main_group_item_name);
            // Text size unit 1 is TypedValue.COMPLEX_UNIT_DIP; FontConvertUtil supplies the size,
            // with 14 for the name and 12 for the count as defaults.
            nameView.setTextSize(1, FontConvertUtil.getRealFloatValue("DX1", 14.0F));
            memsView = (TextView) itemView.findViewById(R.id.forum_main_group_item_mems);
            memsView.setTextSize(1, FontConvertUtil.getRealFloatValue("DX1", 12.0F));
            lineView = itemView.findViewById(R.id.v_right_line);
        }
    }

}
