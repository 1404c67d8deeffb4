/*
 * Searches the forums of one card feed by name. The first load fetches the forum list through
 * ForumOperation and keeps it in mSearchDataList. Later loads only filter that cached list against
 * mSearchKey and send the matches to the view. Opening a result routes to the forum frame, and
 * taps that come too close together are dropped.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 主目录数据搜索的逻辑层
 */

public class ForumSearchPresenter implements ForumSearchContract.Presenter {


    private ForumSearchContract.View mView;
    private CompositeSubscription mSubscription;
    private String mCurrentFeedId;
    private int mType;
    private Context mContext;
    /**
     * Cache of the last fetched forum list, replaced on every first load and filtered by later
     * searches.
     */
    List<MyForumBean> mSearchDataList = new ArrayList<>();
    private String mSearchKey;

    public ForumSearchPresenter(ForumSearchContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mContext = mView.getContext();
    }


    @Override
    public void loadData(int type, String mFeedId, String searchKey, boolean isFirstLoad) {
        this.mCurrentFeedId = mFeedId;
        this.mType = type;
        this.mSearchKey = searchKey;
        if (!isFirstLoad) {
            //不是第一次查询的
            loadSearchData(mSearchKey, mCurrentFeedId, mSearchDataList);
        } else {
            //第一次查询
            loadGroupData();
        }
    }

    /*获取群数据*/
    private void loadGroupData() {
        // Failures are ignored, so the cache and the view keep their previous state.
        ForumOperation.getInstance().getMyForumList(mCurrentFeedId, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> forumList) {
                // The search runs right after fetching only if a key was already given; an empty
                // key just fills the cache.
                mSearchDataList = forumList;
                if (!TextUtils.isEmpty(mSearchKey)) {
                    loadSearchData(mSearchKey, mCurrentFeedId, forumList);
                }

            }

            @Override
            public void onFail(int errorCode, String errorStr) {
            }
        });
    }

    /*搜索逻辑*/
    @Override
    public void loadSearchData(String newText, String feedId, List<MyForumBean> mDataList) {
        // The filter reads the mSearchKey field, not newText, so the key must be set by loadData
        // first; an empty key sends nothing to the view.
        if (!TextUtils.isEmpty(mSearchKey)) {
            //搜索数据开始
            List<MyForumBean> mSearchList;
            if (mDataList != null && mDataList.size() != 0) {
                mSearchList = new ArrayList<>();
                for (MyForumBean feed : mDataList) {
                    if (feed != null) {
                        // The match is a case-sensitive substring test on the group name, so
                        // "Club" does not match "club".
                        if (feed.getGroupName().contains(mSearchKey)) {
                            mSearchList.add(feed);
                        }
                    }
                }
                mView.showSearchListViewData(mSearchList, mSearchKey);
            } else {
                // An empty or null source list sends null results and a null key to the view.
                mView.showSearchListViewData(null, null);
            }
        }
    }

    @Override
    public void openFeed(MyForumBean data) {
        if (isFastDouble() || data == null) {
            return;
        }
        FrameModuleRouter router = new FrameModuleRouter();
        router.openFrame((Activity) mContext, data.getCardFeedId(), data.getGroupFeedId(), "");
    }

    /**
     * Static, so the double-tap window is shared by every instance of this presenter.
     */
    private static long mLastClickTime = 0;

    /**
     * Example: taps at 1000 ms and 1300 ms differ by 300, under 500, so the second is dropped and
     * the stamp stays 1000; a tap at 1600 differs by 600 and is accepted. A difference of zero or
     * less is never treated as fast.
     */
    private boolean isFastDouble() {
        long nowTime = System.currentTimeMillis();
        long rapidDoubleTime = nowTime - mLastClickTime;
        boolean isFastDouble;
        if (0 < rapidDoubleTime && rapidDoubleTime < 500) {
            isFastDouble = true;
        } else {
            mLastClickTime = nowTime;
            isFastDouble = false;
        }
        return isFastDouble;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        if (mSearchDataList != null) {
            mSearchDataList.clear();
            mSearchDataList = null;
        }
    }


}
