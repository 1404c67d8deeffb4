/*
 * Base detail fragment that reads its ids from the fragment arguments, hides its own header and
 * asks the presenter to load the detail once the view exists. The feed, trends and rss ids are
 * exposed through getters, and setMyFeedId can replace the feed id later. The collection callbacks
 * are left empty for subclasses to fill.
 */
package com.syvero.content.detail.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;

public abstract class DefaultContentDetailView extends AContentDetailView {

    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";

    protected String mTrendsId;
    protected String mRssId;
    protected String mFeedId;
    protected int mMediaIndex;
    protected boolean scrollToTab;
    protected final int itemOffset = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTrendsId = arguments.getString(KEY_TRENDS_ID);
            mRssId = arguments.getString(KEY_RSS_ID);
            if (TextUtils.isEmpty(mRssId)) {
                return;
            }
            mFeedId = arguments.getString(KEY_VISIT_FEED_ID);
            mMediaIndex = arguments.getInt(KEY_MEDIA_INDEX, -1);
            if (mMediaIndex >= -1) {
                mMediaIndex += 1;
            } else {
                mMediaIndex = 0;
            }
            scrollToTab = arguments.getBoolean(KEY_SCROLL_TO_TAB);
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getContext(), relativeLayout);
        if(builder.build() != null){
            builder.build().hideHeader();
        }
        return builder.build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().initDetail();

        }
    }

    @Override
    public void onCollectionSuccess(boolean isCollection) {

    }

    @Override
    public void onCollectionFailure(boolean isCollection, Exception error) {

    }

    @Override
    protected String getMyFeedId() {
        return mFeedId;
    }

    @Override
    public void setMyFeedId(String myFeedId) {
        this.mFeedId = myFeedId;
    }

    @Override
    protected String getTrendsId() {
        return mTrendsId;
    }

    @Override
    protected String getRssId() {
        return mRssId;
    }

}
