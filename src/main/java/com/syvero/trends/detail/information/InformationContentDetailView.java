/*
 * Builds a detail fragment for an article, whose content id replaces both the trendsId and rssId
 * arguments, and gives it a presenter bound to that article. newInstance packs the ids and display
 * options into the arguments Bundle. onCreate reads the content id back and, when it is present,
 * writes it over the trendsId and rssId entries before calling the inherited onCreate.
 * getPresenter creates one InformationContentDetailPresenter on its first call from fields held by
 * the base view, then keeps returning it.
 */
package com.syvero.trends.detail.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.trends.detail.TrendsContentDetailView;

/**
 * 资讯详情页TrendsContentDetailView，因为需要新的InformationContentDetailPresenter，不同
 * 于正常的TrendsContentDetailView。
 * 通过static newInstance方法调用来传入参数进行初始化。
 */
public class InformationContentDetailView extends TrendsContentDetailView {

    public static final String KEY_CONTENT_ID = "contentId";

    /**
     * 文章的id
     */
    protected String mContentId;

    /**
     * 打开详情页
     *
     * @param feedId       自己feed id
     * @param contentId    文章id
     * @param rssId        关联id
     * @param mediaIndex   打开后聚焦的多媒体条目索引
     * @param scrollToTab  打开后是否滚动到下方评论详情Tab位置
     */
    public static AContentDetailView newInstance(@NonNull String feedId, @NonNull String contentId, @NonNull String rssId, @NonNull int mediaIndex, boolean scrollToTab) {
        // An empty or null rssId returns null instead of a view, so callers must check the result;
        // feedId and contentId are not checked here.
        if (TextUtils.isEmpty(rssId)) {
            return null;
        }

        TrendsContentDetailView trendsDetailView = null;
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT_ID, contentId);
        args.putString("rssId", rssId);
        args.putString("visit_feedId", feedId);
        args.putInt("media_index", mediaIndex);
        args.putBoolean("scroll_to_tab", scrollToTab);
        trendsDetailView = new InformationContentDetailView();
        trendsDetailView.setArguments(args);

        return trendsDetailView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        mContentId = args.getString(KEY_CONTENT_ID);
        // Without a content id, the ids are not copied and the base view initialises from its
        // arguments as given.
        if (TextUtils.isEmpty(mContentId)) {
            super.onCreate(savedInstanceState);
            return;
        }
        // This overwrites the rssId put by newInstance with the content id, and it must run before
        // super.onCreate so the inherited onCreate sees the replaced values.
        args.putString("trendsId", mContentId);
        args.putString("rssId", mContentId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AContentDetailPresenter getPresenter() {
        // The presenter is created once and cached in mDetailPresenter; Java passes the field
        // values as they stand at this first call, so later changes to them do not reach the
        // presenter.
        if (mDetailPresenter == null) {
            mDetailPresenter = new InformationContentDetailPresenter(this, mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return mDetailPresenter;
    }

}
