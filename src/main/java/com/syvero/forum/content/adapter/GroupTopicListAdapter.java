/*
 * Supplies feed rows for a group's topic list on top of ForumListAdapter. It creates one of four
 * holder classes from the item view type and leaves the actual binding to the base class. Before
 * each bind it applies two adapter-level flags: whether social rows show their tag view, and
 * whether the first row's division view is hidden when the group has type data. Of the methods
 * here, only update refreshes the rows.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.adapter.ForumListAdapter;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.presenter.GroupTopicListViewPresenter;
import com.syvero.forum.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.holder.TrendsHomePageHolder;
import com.syvero.forum.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicListAdapter extends ForumListAdapter {
    private String groupId;
    private String groupName;
    private boolean hasGroupTypeData;
    private GroupTopicListViewPresenter presenter;
    /**
     * Assigned only by the four-argument constructor, so adapters built with the three-argument
     * one keep 0 here and never run the first-row divider logic in onBindViewHolder.
     */
    private int mSourceFrom;
    /**
     * Defaults to true, so social rows show their tag view until setIsShowTypeName(false) is
     * called.
     */
    private boolean mIsShowTypeName = true;

    public GroupTopicListAdapter(Context context, OnTrendsItemClickListener mListener, int mSourceFrom) {
        super(context, mListener, mSourceFrom);

    }

    public GroupTopicListAdapter(Context context, OnTrendsItemClickListener mListener, int mSourceFrom, boolean showFooter) {
        super(context, mListener, mSourceFrom, showFooter);
        this.mSourceFrom = mSourceFrom;

    }

    public void setPresenter(GroupTopicListViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 2, 17, 18, 19 and 21 get a holder here. 17 and 18 share the social
        // holder, 19 and 21 inflate the same share layout into different holder classes, and any
        // other type returns null.
        TrendsHomePageHolder holder = null;
        switch (viewType) {
            case 2:
                holder = new TrendsHomePageActivityHolder(getHolderView(R.layout.content_forum_showtype_activity, parent), mContext, mVisitFeedId, mListener);
                break;
            case 17:
            case 18:
                holder = new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle, parent), mContext, mVisitFeedId, mListener, this);
                break;
            case 19:
                holder = new TrendsHomePageShareCardHolder(getHolderView(R.layout.content_trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
                break;
            case 21:
                holder = new TrendsHomePageShareHtmlHolder(getHolderView(R.layout.content_trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
                break;
            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These adapter-level settings are pushed into the holder before super.onBindViewHolder
        // fills it with the item at this position.
        if (holder instanceof TrendsHomePageSocialHolder) {
            ((TrendsHomePageSocialHolder) holder).setShowTagView(mIsShowTypeName);
        }
        if (mSourceFrom == 1) {
            setFirstDivisionViewVisible(holder, position);
        }
        super.onBindViewHolder(holder,position);
    }

    public void update(List<TrendsHomePageListItem> mList, boolean isShowFooter) {
        // A null list becomes an empty one, and a non-null list is kept by reference, not copied.
        this.mList = mList == null ? new ArrayList<TrendsHomePageListItem>() : mList;
        this.mIsShowFooter = isShowFooter;
        notifyDataSetChanged();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setFirstDivisionViewVisible(RecyclerView.ViewHolder holder, int postion) {
        int visible;
        // Example: with type data present, position 0 gets GONE and positions 1, 2 and so on get
        // VISIBLE; without type data every position gets VISIBLE. Holders that are not
        // TrendsHomePageHolder are left untouched.
        if (postion == 0 && hasGroupTypeData) {
            visible = View.GONE;
        } else {
            visible = View.VISIBLE;
        }
        if (holder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) holder).setFirstDivisionViewVisible(visible);
        }
    }

    public void setGroupTypeData(List<TopicTypeListBean> typeList) {
        // Only non-emptiness is recorded and the list itself is not kept. Rows already bound keep
        // their divider state until bound again, since nothing here refreshes them.
        if (typeList != null && typeList.size() > 0) {
            hasGroupTypeData = true;

        } else {
            hasGroupTypeData = false;

        }
    }

    public void setIsShowTypeName(boolean isShowTypeName) {
        // No refresh follows, so social rows pick up the new value on their next bind.
        mIsShowTypeName = isShowTypeName;
    }

    public boolean isShowTypeName() {
        return mIsShowTypeName;
    }
}
