/*
 * Shows a list of TNPFeed entries by passing each one to createContactItemView. After storing a
 * list, both constructors and setData call fillFriendMap. release drops the context and the list.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 创建圈子列表
 */

public class MyCreateForumAdapter extends ForumContactListBaseAdapter {

    public MyCreateForumAdapter(Context context, List<? extends TNPFeed> dataList) {
        mContext = context;
        mFeedList = dataList;
        // fillFriendMap runs after mFeedList is set, and setData repeats the same order before
        // redrawing.
        fillFriendMap();
    }

    public MyCreateForumAdapter(Context context, List<? extends TNPFeed> dataList, boolean changeBackground) {
        mContext = context;
        mFeedList = dataList;
        // Stored for the base class to use when building rows.
        mChangeBackground = changeBackground;
        fillFriendMap();
    }

    public void setData(List<? extends TNPFeed> dataList) {
        mFeedList = dataList;
        fillFriendMap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return mFeedList != null && !mFeedList.isEmpty() ? mFeedList.size() : 0;
    }

    @Override
    public TNPFeed getItem(int position) {
        return mFeedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TNPFeed feed = mFeedList.get(position);
        // The recycled view and position are passed to createContactItemView, which builds or
        // reuses the row.
        return createContactItemView(feed, convertView, position);
    }

    public List<? extends TNPFeed> getFeedList(){
        return mFeedList;
    }

    public void release() {
        mContext = null;
        mFeedList = null;
    }
}
