/*
 * Loads the forums for one card feed id from a local store on a ThreadPool thread, fills in pinyin
 * for each group name and shows them filtered by the view's current search keyword. It then asks
 * for group levels and filters again when they arrive. setRegisterReceiver listens on RxBus for
 * refresh intents and reloads after a one-second delay. Open and create actions start other
 * screens with request codes 117 and 118, and onActivityResult turns those results into a success
 * view or a reload. onDestroyPresenter cancels the bus subscription and drops the view and
 * context; later callbacks return early once mView is null.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.common.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactForumPresenter implements ContactForumContract.Presenter {
    private ContactForumContract.View mView;
    private Context mContext;
    /**
     * Replaced by the constructor argument, and changed again by each getForumList call.
     */
    private String mCurrentFeedId = "-1";
    /**
     * The last full list loaded; searches build new lists from it and never shrink it.
     */
    private List<MyForumBean> mForumList;
    private CompositeSubscription mSubscriptions;

    public ContactForumPresenter(ContactForumContract.View mView, String mCurrentFeedId) {
        this.mView = mView;
        this.mContext = mView.getContext();
        this.mCurrentFeedId = mCurrentFeedId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String currentFeedId) {
        this.mCurrentFeedId = currentFeedId;
        // The store read runs off the calling thread, so the view callbacks below are made from
        // the pool thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMyForumData(mCurrentFeedId);
            }
        });
    }

    private void getMyForumData(String currentFeedId) {
        List<MyForumBean> mGroupList = ForumOperation.getInstance().getMyForumDB(currentFeedId);
        if (mView != null) {
            if (mGroupList != null && mGroupList.size() > 0) {
                // mForumList is set before filtering so onSearchText works on the new list; the
                // later re-filter in the level callback also sees the pinyin that analyzePinyin
                // writes onto the same beans.
                mForumList = mGroupList;
                onSearchText(mView.getSearchKeyword());
                analyzePinyin();
                getLevelAndCount(mGroupList);
            } else {
                mView.showEmptyData();
            }
        }
    }

    /**
     * 获取圈子等级
     *
     * @param groupList MyForumBean
     */
    private void getLevelAndCount(List<MyForumBean> groupList) {
        if (groupList != null && groupList.size() > 0) {
            // Joins ids with commas, skipping empty ones; a comma goes before every non-empty id
            // except the one at index 0, so ids "a", "b" give "a,b".
            StringBuilder feedIds = new StringBuilder();
            int size = groupList.size();

            for (int i = 0; i < size; i++) {
                String fid = groupList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(fid)) {
                    if (i > 0) {
                        feedIds.append(",");
                    }

                    feedIds.append(fid);
                }
            }

            ForumOperation.getInstance().getForumLevel(feedIds.toString(), groupList, new ModelListener<List<MyForumBean>>() {
                @Override
                public void onSuccess(List<MyForumBean> groupList) {
                    // The re-filter reads mForumList, not the list passed in, and only runs when
                    // the answer is non-empty; onFail leaves the shown list unchanged.
                    if (mView != null && groupList != null && groupList.size() > 0) {
                        onSearchText(mView.getSearchKeyword());
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * 圈子获取拼音
     */
    private void analyzePinyin() {
        // pinyin
        if (mForumList != null) {
            for (MyForumBean myForumBean : mForumList) {
                if (!TextUtils.isEmpty(myForumBean.getGroupName())) {
                    StringBuilder pinyin = SearchResultUtil.getPinyinHasSpace(myForumBean.getGroupName());
                    String[] pinyinArray = SearchResultUtil.getPinyinSubSetsAndFirstSpell(pinyin.toString());
                    // Index 0 is stored as the short pinyin and index 1 as the full pinyin; a
                    // shorter array leaves both fields as they were.
                    if (pinyinArray != null && pinyinArray.length >= 2) {
                        myForumBean.setShortPinyin(pinyinArray[0]);
                        myForumBean.setPinyin(pinyinArray[1]);
                    }
                }
            }
        }
    }

    @Override
    public void onSearchText(String query) {
        // An empty query shows the whole list, or the empty-data state, which differs from the
        // no-search-result state used below.
        if (TextUtils.isEmpty(query)) {
            if (mForumList == null || mForumList.size() == 0) {
                mView.showEmptyData();
            } else {
                mView.showForumListView(mForumList, query);
            }
        } else {
            /**
             * 循环本地圈子数据，判断是否包含用户输入的关键字，
             * 包含的话，添加到显示的圈子集合中
             */
            List<MyForumBean> listFilter_match = new ArrayList<>();
            // Matching and highlighting both use this filtered query, not the raw text.
            String query_replaceall = SearchResultUtil.StringFilter(query);
            if (mForumList != null) {
                for (MyForumBean myForumBean : mForumList) {
                    if (!TextUtils.isEmpty(myForumBean.getGroupName())) {
                        CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey2(myForumBean.getGroupName(),
                                myForumBean.getPinyin(), myForumBean.getShortPinyin(), query_replaceall);
                        if (checkHasKeyBean != null) {
                            if (checkHasKeyBean.isLetter()) {
                                // Letter matches are inserted at the front, so they come before
                                // other matches and among themselves end up reversed: letter
                                // matches B then C and another match A give C, B, A.
                                listFilter_match.add(0, myForumBean);
                            } else {
                                listFilter_match.add(myForumBean);
                            }
                        }
                    }
                }
            }

            if (listFilter_match.size() == 0) {
                mView.showSearchEmpty();
            } else {
                mView.showForumListView(listFilter_match, query_replaceall);
            }
        }
    }

    @Override
    public void openListViewItem(MyForumAdapter mAdapter, int position) {
        // position indexes the adapter's current list, which may be a filtered one. Code 118 makes
        // onActivityResult reload the list when the forum screen returns OK.
        MyForumBean feed = mAdapter.getList().get(position);
        new ForumFeedProvider().toForumMainActivity_1((Activity) mContext, feed.getCardFeedId(),
                feed.getGroupFeedId(), mContext.getString(R.string.sensors_contact_forum), 118);
    }

    @Override
    public void openForumRelationActivity() {
        new ForumFeedProvider().toForumRelationActivity((Activity) mView.getContext(), mCurrentFeedId, "", 0);
    }

    @Override
    public void createGroup() {
        // Code 117 makes onActivityResult show the create-success view.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, "",
                mContext.getString(R.string.sensors_contact_forum), 117);
    }

    @Override
    public void setRegisterReceiver() {
        if (mView != null) {
            // Passes a broadcast_refresh intent whose extras have isDel true or whose resultType
            // is "1", and any refresh_group_frame_date intent; other intents are dropped. Each
            // call adds one more subscription.
            Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                    .filter(new Func1<Intent, Boolean>() {
                        @Override
                        public Boolean call(Intent intent) {
                            if (intent == null) return false;
                            if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                                String type = intent.getStringExtra("resultType");
                                Bundle bundle = intent.getExtras();
                                if (bundle != null) {
                                    boolean isDel = bundle.getBoolean("isDel", false);
                                    if (isDel || "1".equals(type)) {//收到圈子解散消息刷新列表
                                        return true;
                                    }
                                }
                            }
                            return TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Intent>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Intent intent) {
                            if (null == mView) return;
                            RefreshFrameReceiver();
                        }
                    });
            // Kept in the composite so onDestroyPresenter cancels it.
            mSubscriptions.add(mSubscription);
        }
    }

    private void RefreshFrameReceiver() {
        // Waits one second, then reloads on the main thread. This timer is not added to
        // mSubscriptions, so it still fires after onDestroyPresenter, and the mView check is what
        // stops the reload.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (null == mView) return;
                        getForumList(mCurrentFeedId);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. Code 117 with data shows the success view for the new forum
        // and passes 118, so leaving that view reloads the list. Code 118 reloads directly.
        if (mView != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 117:
                    if (data != null) {
                        new OpenForumAssist().showCreateForumSuccessView((Activity) mView.getContext(),
                                data.getStringExtra("forumId"), data.getStringExtra("feedId"),
                                mContext.getString(R.string.sensors_contact_forum), 118);
                    }
                    break;
                case 118:
                    getForumList(mCurrentFeedId);
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // setRegisterReceiver checks mView first, so once mView is null it never touches the
        // nulled composite.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
    }
}
