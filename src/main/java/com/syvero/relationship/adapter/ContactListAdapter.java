/*
 * Feeds a ListView with contact feeds and leaves building each row to the base class's
 * createContactItemView. Each constructor and setData store the list and rebuild the
 * duplicate-count and my-card maps before any row is drawn; setData then redraws. release drops
 * both the context and the list.
 */
package com.syvero.relationship.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class ContactListAdapter extends ContactListBaseAdapter {

    protected int offset = 1;

    public ContactListAdapter(Context context, List<? extends TNPFeed> feedList) {
        mContext = context;
        mFeedList = feedList;
        fillFriendMap();
    }

    /**
     * @param changeTheBackground 是否换背景
     */
    public ContactListAdapter(Context context, List<? extends TNPFeed> feedList, boolean changeTheBackground) {
        mContext = context;
        mFeedList = feedList;
        this.mChangeBackground = changeTheBackground;
        fillFriendMap();
    }

    public void setData(List<? extends TNPFeed> feedList) {
        mFeedList = feedList;
        fillFriendMap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, which includes the state after release.
        int size = 0;
        if (mFeedList != null && !mFeedList.isEmpty()) {
            size = mFeedList.size();
        }
        return size;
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

        // The recycled view is passed straight through, so the base class decides whether to
        // inflate a new row.
        TNPFeed contactFeed = mFeedList.get(position);
        return createContactItemView(contactFeed, convertView, position);

    }

    public List<? extends TNPFeed> getFeedList() {
        return mFeedList;
    }

    /**
     * 清空上下文和数据
     */
    public void release() {
        mContext = null;
        mFeedList = null;
    }

}
