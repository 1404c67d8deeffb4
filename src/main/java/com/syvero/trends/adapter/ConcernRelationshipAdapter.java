/*
 * Concrete list adapter for feed relationship rows. It supplies the data, count and configuration
 * to ConcernRelationshipBaseAdapter, whose createContactItemView() builds every row. The setters
 * only store flags, lists or callbacks that the base class reads on the next getView. release()
 * drops the context and list, after which getCount() reports 0.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class ConcernRelationshipAdapter extends ConcernRelationshipBaseAdapter {

    public ConcernRelationshipAdapter(Context context, List<? extends TNPFeed> feedList) {
        mContext = context;
        mFeedList = feedList;
    }

    /**
     * change turns on the alternate row background applied in the base class.
     */
    public ConcernRelationshipAdapter(Context context, List<? extends TNPFeed> feedList, boolean change) {
        mContext = context;
        mFeedList = feedList;
        mChangeBackground = change;
    }

    public void setData(List<? extends TNPFeed> feedList) {
        // Keeps the caller's list reference, not a copy, so later edits to that list show on the
        // next refresh.
        mFeedList = feedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mFeedList == null || mFeedList.isEmpty()) ? 0 : mFeedList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mFeedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TNPFeed feed = mFeedList.get(position);
        return createContactItemView(feed, convertView, position);
    }

    /**
     * 设置没有被关注的好友关系员工列表
     *
     * @param notFollowList
     */
    public void setNotFollowList(List<String> notFollowList) {
        // A null argument is ignored, so once a list is set the follow button stays shown. Passing
        // null never hides it again.
        if (notFollowList != null) {
            this.notFollowList = notFollowList;
        }
    }

    public void setConcernRelationControlInterface(ConcernRelationshipBaseAdapter.ConcernRelationControlInterface concernRelationControlInterface) {
        this.concernRelationControlInterface = concernRelationControlInterface;
    }

    /**
     * 以联系人形式显示列表，要设置 mShowLetter
     *
     * @param isShowLetter
     */
    public void setIsShowLetter(boolean isShowLetter) {
        mShowLetter = isShowLetter;
    }

    public void release() {
        mContext = null;
        mFeedList = null;
    }

}
