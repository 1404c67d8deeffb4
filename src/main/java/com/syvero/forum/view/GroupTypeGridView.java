/*
 * Wraps a RecyclerView, laid out as a three-column grid of topic types, inside this LinearLayout.
 * bindData creates the adapter on its first call and afterwards only replaces the adapter's list.
 * Item taps go from the adapter's own listener to an outer GroupTypeGridClickListener.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.forum.content.R;
import com.syvero.forum.content.adapter.GroupTypeGridAdapter;
import com.syvero.forum.content.bean.TopicTypeListBean;

import java.util.List;

public class GroupTypeGridView extends LinearLayout {

    private Context mContext;
    private View mRootView;
    private GroupTypeGridAdapter mGroupTypeGridAdapter;
    private RecyclerView mRecyclerView;
    private GroupTypeGridClickListener mGroupTypeGridClickListener;

    public GroupTypeGridView(Context context) {
        super(context);
        // This is the only constructor, so the view is built in code.
        this.onCreateContentView(context);
    }

    public void onCreateContentView(Context context){
        this.mContext = context;
        // Passing this as the root attaches the inflated layout to the view, so mRootView is this
        // view itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.forum_content_group_type_gridview, this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.forum_content_group_type_gridView);
        // Three columns per row; with seven types, for example, the grid shows rows of 3, 3 and 1.
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void bindData(List<TopicTypeListBean> list){
        // The adapter and its click bridge are created once; later calls reuse them.
        if(mGroupTypeGridAdapter == null){
            mGroupTypeGridAdapter = new GroupTypeGridAdapter();
            mGroupTypeGridAdapter.setOnItemClickListener(new GroupTypeGridAdapter.OnItemClickListener() {
                @Override
                public void onclick(TopicTypeListBean bean) {
                    // The listener is read at tap time, so it can be set before or after binding.
                    // Taps made while none is set are dropped.
                    if(mGroupTypeGridClickListener != null){
                        mGroupTypeGridClickListener.onItemClick(bean);
                    }
                }
            });
            mRecyclerView.setAdapter(mGroupTypeGridAdapter);
        }
        mGroupTypeGridAdapter.updateTypeList(list);
    }

    public void setGroupTypeGridClickListener(GroupTypeGridClickListener groupTypeGridClickListener) {
        this.mGroupTypeGridClickListener = groupTypeGridClickListener;
    }

    public interface GroupTypeGridClickListener{
        void onItemClick(TopicTypeListBean bean);
    }
}
