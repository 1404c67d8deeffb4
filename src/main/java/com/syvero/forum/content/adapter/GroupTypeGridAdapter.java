/*
 * Shows topic types as a grid of at most six cells. Up to six types are shown as they are, while a
 * longer list shows its first five followed by a null entry drawn as a "more" cell with an arrow
 * icon. updateTypeList builds the displayed list from a copy of the input and refreshes
 * everything. Each cell's click hands its entry, null for the "more" cell, to the registered
 * OnItemClickListener.
 */
package com.syvero.forum.content.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeGridAdapter extends RecyclerView.Adapter<GroupTypeGridAdapter.MyViewHolder> {

    /**
     * Owns the copy of the last list passed to updateTypeList; after truncation it also holds the
     * inserted null.
     */
    private List<TopicTypeListBean> mAllTypeList;
    /**
     * Either mAllTypeList itself or a subList view over its first six entries, so it is rebuilt
     * together with mAllTypeList.
     */
    private List<TopicTypeListBean> mTypeList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Serves both as the count of real types kept before the "more" cell and as the dp padding
     * between that cell's text and arrow.
     */
    private int five = 5;

    public GroupTypeGridAdapter() {
        mTypeList = new ArrayList<>();
        mAllTypeList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_content_item_grid_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mTypeList != null) {
            // A null entry marks the "more" cell. The else branch clears the arrow so that a
            // recycled view which showed it does not keep it.
            final TopicTypeListBean mTopicTypeListBean = mTypeList.get(position);
            if (mTopicTypeListBean == null) {
                holder.mTypeName.setText(R.string.content_group_type_grid_more);
                Drawable hasStatusIcon = AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_jump_arrow_icon);
                // setCompoundDrawables draws only within the drawable's bounds, so they are set
                // here to its minimum size.
                hasStatusIcon.setBounds(0, 0, hasStatusIcon.getMinimumWidth(), hasStatusIcon.getMinimumHeight());
                holder.mTypeName.setCompoundDrawables(null, null, hasStatusIcon, null);
                holder.mTypeName.setCompoundDrawablePadding(ScreenUtil.dp2px(five));
            } else {
                holder.mTypeName.setText(mTopicTypeListBean.getClassifyName());
                holder.mTypeName.setCompoundDrawables(null, null, null, null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onclick(mTopicTypeListBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    public void updateTypeList(List<TopicTypeListBean> mTypeList) {
        if (mTypeList == null) {
            mTypeList = new ArrayList<>();
        }
        // The adapter keeps its own copy, so clearing the previous list never touches a list the
        // caller still holds, even when the same list is passed again.
        this.mAllTypeList.clear();
        this.mAllTypeList = new ArrayList<>(mTypeList);
        int six = 6;
        // Example: 8 types give a copy of 8, and the view over indices 0 to 4 grows to 6 with the
        // null, so the grid shows 5 types plus "more". Exactly 6 types are shown as they are, with
        // no "more" cell.
        if (mTypeList.size() > six) {
            // subList is a view, so adding null also inserts it into mAllTypeList at index 5.
            this.mTypeList = mAllTypeList.subList(0, five);
            this.mTypeList.add(null);
        } else {
            this.mTypeList = mAllTypeList;
        }

        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTypeName;

        MyViewHolder(View itemView) {
            super(itemView);
            mTypeName = (TextView) itemView.findViewById(R.id.tv_forum_content_type_name);
        }
    }

    public interface OnItemClickListener {
        void onclick(TopicTypeListBean mTopicTypeListBean);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
