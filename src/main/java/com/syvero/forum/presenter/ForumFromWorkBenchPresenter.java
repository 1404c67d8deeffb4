/*
 * Loads a card's group list from the local database, shows it with keyword filtering, and routes
 * list, create, relation and back actions to other screens. getForumList reads the database on a
 * ThreadPool worker. Back on the main thread it stores the list, filters it with the view's
 * current keyword, adds pinyin for matching, and requests group levels, filtering again when they
 * arrive. A bus subscription reloads the list one second after refresh intents, and results for
 * request codes 117 and 118 open a success view or reload. onDestroyPresenter drops subscriptions,
 * context and view, and the view null checks make late callbacks return early.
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
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.MainModuleRouter;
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

/**
 * 群列表
 */
public class ForumFromWorkBenchPresenter implements ForumFromWorkBenchContract.Presenter {

    /**
     * Taken from the view in the constructor and used for strings and as the Activity that starts
     * other screens, so the view's context must be an Activity.
     */
    private Context mContext;
    private ForumFromWorkBenchContract.View mView;
    /**
     * The last list loaded from the database, or null when the load found no groups; searches
     * filter this list.
     */
    private List<MyForumBean> mForumList;
    private CompositeSubscription mSubscriptions;
    /**
     * Feed id of the card whose groups are listed; the constructor and each getForumList call
     * replace it, and reloads, group creation and the relation screen use it.
     */
    private String mCurrentFeedId = "-1";
    /**
     * When true, pressing back also opens the main activity before finishing.
     */
    private boolean isCreateGroup;

    public ForumFromWorkBenchPresenter(ForumFromWorkBenchContract.View view, String currentFeedId, boolean isCreateGroup) {
        this.mView = view;
        this.mContext = view.getContext();
        this.mCurrentFeedId = currentFeedId;
        this.isCreateGroup = isCreateGroup;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getForumList(String cardFeedId) {
        // Stored first so that later reloads from the bus or from activity results use the same
        // card.
        mCurrentFeedId = cardFeedId;
        //获取本地库数据
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The worker reads mCurrentFeedId when it runs, so a newer getForumList call made
                // before then changes which card is loaded.
                getMyForumData(mCurrentFeedId);
            }
        });
    }


    private void getMyForumData(String cardFeedId) {
        // The database read happens on the ThreadPool worker; only the view updates are posted to
        // the main handler.
        final List<MyForumBean> myForumBeans = ForumOperation.getInstance().getMyForumDB(cardFeedId);
        if (mView == null) return;
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread because onDestroyPresenter may have cleared the
                // view after the read finished.
                if (mView == null) return;
                if (myForumBeans != null && myForumBeans.size() > 0) {
                    mForumList = myForumBeans;
                    // This is posted to the main thread, so the view methods it calls run there.
                    onSearchText(mView.getSearchKeyword());
                    // Pinyin is computed after the first display pass; the second filter after the
                    // level lookup, and any later search, use it.
                    analyzePinyin();
                    // Runs last so the level request starts only once the list is on screen.
                    getLevelAndCount(myForumBeans);
                } else {
                    mForumList = null;
                    mView.showEmptyData();
                }
            }
        });
    }

    /**
     * 获取数量和等级
     */
    private void getLevelAndCount(List<MyForumBean> bean) {
        // With no groups, no level request is made.
        if (bean == null || bean.size() <= 0) return;

        StringBuilder feedIds = new StringBuilder();
        int size = bean.size();
        // Group feed ids are joined with commas, so ids a, b and c give "a,b,c"; entries with an
        // empty id are left out.
        for (int i = 0; i < size; i++) {
            MyForumBean forum = bean.get(i);
            String groupFeedId = forum.getGroupFeedId();
            if (!TextUtils.isEmpty(groupFeedId)) {
                if (i > 0) {
                    feedIds.append(",");
                }
                feedIds.append(groupFeedId);
            }
        }

        ForumOperation.getInstance().getForumLevel(feedIds.toString(), bean, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> data) {
                // On success the current keyword is applied again so the view redraws; the redraw
                // uses mForumList, which is the same list handed to getForumLevel.
                if (mView != null && data != null && data.size() > 0) {
                    onSearchText(mView.getSearchKeyword());
                }
            }

            @Override
            public void onFail(int failCode, String msg) {
            }
        });
    }

    /**
     * Gives each named group a short and a full pinyin for keyword matching; the result array must
     * hold at least two entries, with index 0 stored as the short pinyin and index 1 as the full
     * one.
     */
    private void analyzePinyin() {
        if (mForumList != null) {
            for (MyForumBean bean : mForumList) {
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    String[] resultArray = SearchResultUtil.getPinyinSubSetsAndFirstSpell(SearchResultUtil.
                            getPinyinHasSpace(bean.getGroupName()).toString());
                    if (resultArray != null && resultArray.length >= 2) {
                        bean.setShortPinyin(resultArray[0]);
                        bean.setPinyin(resultArray[1]);
                    }
                }
            }
        }
    }

    @Override
    public void onSearchText(String searchText) {
        // An empty keyword shows the whole list, or the empty state when no list is loaded.
        if (TextUtils.isEmpty(searchText)) {
            if (mForumList == null || mForumList.size() == 0) {
                mView.showEmptyData();
            } else
                mView.showForumListView(mForumList, searchText);
        } else {
            List<MyForumBean> forumList = new ArrayList<>();
            //过滤搜索关键字
            String newSearchText = SearchResultUtil.StringFilter(searchText);
            if (mForumList != null) {
                for (MyForumBean bean : mForumList) {
                    if (!TextUtils.isEmpty(bean.getGroupName())) {
                        CheckHasKeyBean checkHasKeyBean = SearchResultUtil.checkHasKey2(bean.getGroupName(),
                                bean.getPinyin(), bean.getShortPinyin(), newSearchText);
                        if (checkHasKeyBean != null) {
                            // Letter matches are inserted at the front, so they come before the
                            // other matches and in reverse order among themselves: letter matches
                            // A then B give B, A, followed by the other matches in list order.
                            if (checkHasKeyBean.isLetter())
                                forumList.add(0, bean);
                            else
                                forumList.add(bean);
                        }
                    }
                }
            }
            // A keyword with no matches shows the search-empty view rather than the no-data view.
            if (forumList.size() == 0) {
                mView.showSearchEmpty();
            } else
                mView.showForumListView(forumList, newSearchText);
        }
    }

    @Override
    public void openListViewItem(MyForumAdapter adapter, int position) {
        // position indexes the adapter's current list, which may be a filtered subset.
        MyForumBean mGroup = adapter.getList().get(position);
        if (mGroup != null) {
            ForumFeedProvider subscribeProvider = new ForumFeedProvider();
            String sensors = mContext.getString(R.string.sensors_mycard_forum);
            // Request code 118 brings the result back to onActivityResult, which reloads the list.
            subscribeProvider.toForumMainActivity_1((Activity) mContext, mGroup.getCardFeedId(), mGroup.getGroupFeedId(),
                    sensors, 118);
        }
    }


    @Override
    public void createGroup() {
        // Request code 117 brings the created forum's ids back to onActivityResult.
        new OpenForumAssist().openCreateForumActivity((Activity) mContext, mCurrentFeedId, "",
                mContext.getString(R.string.sensors_mycard_forum),
                117);
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // Only when the screen was opened for group creation does back open the main activity
            // for the current card before finishing.
            if (isCreateGroup) {
                new MainModuleRouter().openMainActivity(mView.getContext(), 4, mCurrentFeedId, "", false);
            }
            activity.finish();
        }
    }

    @Override
    public void openForumRelationActivity() {
        new ForumFeedProvider().toForumRelationActivity((Activity) mView.getContext(), mCurrentFeedId, "", 0);
    }

    @Override
    public void setRegisterReceiver() {
        //监听刷新列表
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) return false;

                        // A "broadcast_refresh" intent passes only when it has extras and either
                        // isDel is true or resultType is "1"; without extras it is dropped even
                        // when resultType is "1".
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            // 群被删除或 resultType 为 1 时才刷新列表
                            String type = intent.getStringExtra("resultType");
                            Bundle extras = intent.getExtras();
                            if (extras != null) {
                                boolean isDel = extras.getBoolean("isDel");
                                if (isDel || "1".equals(type)) {
                                    return true;
                                }
                            }
                        }

                        // "refresh_group_frame_date" always passes; ForumIncrement sends this
                        // action after fetching the group list.
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date"))
                            return true;

                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        // Runs on the main thread because of the observeOn above.
                        RefreshFrameReceiver(intent);
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 延迟一秒后重新加载群列表
     */
    private void RefreshFrameReceiver(Intent intent) {
        // The one-second timer is scheduled on io and emits once on the main thread, where the
        // list for mCurrentFeedId is reloaded.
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
                        getForumList(mCurrentFeedId);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and results arriving after onDestroyPresenter, are
        // ignored.
        if (mView == null || resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 117:
                // The created forum's ids come from the "forumId" and "feedId" extras; the success
                // view is opened with request code 118, so its OK result reloads the list.
                if (data == null) return;
                new OpenForumAssist().showCreateForumSuccessView((Activity) mView.getContext(), data.getStringExtra("forumId"),
                        data.getStringExtra("feedId"), mContext.getString(R.string.sensors_mycard_forum),
                        118);
                break;
            case 118:
                //获取群列表
                getForumList(mCurrentFeedId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Unsubscribing ends the bus subscription; mSubscriptions then becomes null, so
            // setRegisterReceiver must not be called after this.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
    }
}
