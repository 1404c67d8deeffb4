/*
 * Drives a screen that lists the group chats of one feed and searches them. setFeedId loads type-1
 * groups from the local database off the main thread and hands them to the view. The same call
 * refreshes the list after a successful quit, and after an Intent with isFinishChat=true arrives
 * on RxBus. updateSearchData runs a full-text group search, filters the results for the current
 * feed, sorts them by type and shows them. Every subscription goes into one CompositeSubscription.
 * View callbacks check mView because onDestroyPresenter unsubscribes and clears the view, model
 * and feed id.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatTotalGroupContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupOperateModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.utils.log.IMLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatTotalGroupPresenter implements ChatTotalGroupContract.Presenter {

    private ChatTotalGroupContract.View mView;
    private ChatGroupMemberModel mModel;

    /**
     * Collects every subscription this presenter starts so that onDestroyPresenter can cancel them
     * all in one call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Feed id whose groups are listed and searched. It starts as "-1" until setFeedId runs, and
     * setFeedId stores "" for null or empty input.
     */
    private String mCurFeedId = "-1";
    /**
     * Group type passed to the database query; only groups of this type are listed.
     */
    private static final int CHAT_GROUP_TYPE = 1;

    public ChatTotalGroupPresenter(ChatTotalGroupContract.View view) {
        mView = view;
        mModel = new ChatGroupMemberModel();
    }

    @Override
    public void setFeedId(String feedId) {
        // Null and empty ids are normalized to "", so the stored id is never null once this line
        // runs, including on refreshes that pass the field back in.
        mCurFeedId = TextUtils.isEmpty(feedId) ? "" : feedId;
        Subscription subscription = Observable
                .just(mCurFeedId)
                .map(new Func1<String, List<TNPFeedGroupChat>>() {
                    @Override
                    public List<TNPFeedGroupChat> call(String s) {
                        // The query reads the field instead of the emitted value, so it uses
                        // whatever id is current when the map runs on the computation thread.
                        return mModel.getChatGroupByFeedIdFromDB(mCurFeedId, CHAT_GROUP_TYPE);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeedGroupChat>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load errors are only logged; the view is not updated and keeps its
                        // previous list.
                        IMLog.log_e("ChatTotalGroupPresenter", e, "setFeedId is failed");
                    }

                    @Override
                    public void onNext(List<TNPFeedGroupChat> tnpFeedGroupChats) {
                        if (mView != null) {
                            mView.showTotalData(tnpFeedGroupChats);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void initRxBus() {
        // Receives every Intent posted on the bus, delivered on the main thread. Each call adds
        // one more subscriber, and each subscriber would trigger its own reload.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (intent != null) {
                            boolean isQuitChatGroup = intent.getBooleanExtra("isFinishChat", false);
                            // Only an Intent whose isFinishChat extra is true reloads the list for
                            // the current feed; other Intents, and ones without the extra, are
                            // ignored.
                            if (isQuitChatGroup) {
                                setFeedId(mCurFeedId);
                            }
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void removeAndQuitChatGroup(String groupId, String myFeedId) {
        // Both ids are required. If either is null or empty, no request is sent and only a failure
        // toast is shown.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(myFeedId)) {
            BusinessNoticeModel noticeModel = new BusinessNoticeModel();
            // If the session is pinned, an un-pin request (status 0) is sent first. Its result and
            // its errors are ignored.
            boolean topStatus = noticeModel.getSessionTopStatus(groupId, null, 53);
            if (topStatus) {
                Subscription subscription = TNPChatService.updateSessionTopStatus(groupId, null, 53, 0)
                        .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Pair<MetaBean, Object> objectPair) {

                            }
                        });
                mCompositeSubscription.add(subscription);
            }
            // The quit request starts right away without waiting for the un-pin request, so the
            // two run independently, and a failed un-pin does not stop the quit.
            quitChatGroup(groupId, myFeedId);
        } else {
            if (mView != null) {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes late callbacks skip their UI work. Unsubscribing the composite then
        // stops any further events.
        mView = null;
        mModel = null;
        mCurFeedId = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    private void quitChatGroup(final String groupId, String myFeedId) {
        // Submits an operation log entry before the quit request is made.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null,
                "1", "TZ0014", null, null, "4");
        // The user's own feed title is read from the local feed table and sent along with the quit
        // request.
        String title = MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName);
        mView.showLoading(mView.getContext().getString(R.string.message_send_request_hint));
        Subscription subscription = new ChatGroupOperateModel()
                .quitChatGroup(groupId, myFeedId, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading state is cleared and a failure toast is shown;
                        // the list is not reloaded.
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_fail));
                        }
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                        if (mView != null) {
                            mView.cancelLoading();
                            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.chat_group_quit_success));
                            // After a successful quit the list is reloaded through setFeedId, so
                            // it reflects the server-side change.
                            setFeedId(mCurFeedId);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 刷新顶部搜索结果
     *
     * @param search 搜索内容
     */
    @Override
    public void updateSearchData(final String search) {
        // An empty query clears the search result straight away, without running the search
        // pipeline or showing loading.
        if (TextUtils.isEmpty(search)) {
            mView.showSearchData(null, null);
        } else {
            mView.showLoading("");
            // The search, filtering and sorting run off the main thread. Both success and error
            // end the loading state on the main thread.
            Subscription subscription = getGroupChatsSearch(search, mCurFeedId)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<SearchGroupInfoBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.cancelLoading();
                                // Errors are shown as a null result for the same query, the same
                                // as an empty match.
                                mView.showSearchData(null, search);
                            }
                        }

                        @Override
                        public void onNext(List<SearchGroupInfoBean> searchGroupInfoBeans) {
                            if (mView != null) {
                                mView.cancelLoading();
                                mView.showSearchData(searchGroupInfoBeans, search);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(String search, String myFeedId) {
        // The empty branch emits nothing. updateSearchData never reaches it, because that method
        // handles empty queries itself.
        return TextUtils.isEmpty(search) ?
                Observable.empty() :
                Observable
                        .just(myFeedId)
                        .map(new Func1<String, List<FullTextSearchGroupInfoBean>>() {
                            @Override
                            public List<FullTextSearchGroupInfoBean> call(String s) {
                                // Runs the full-text group search for the query; the emitted feed
                                // id is not used in this step.
                                return new FullTextSearchModel().getGroupInfoResult(search, "0");
                            }
                        })
                        .flatMap(new Func1<List<FullTextSearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                            @Override
                            public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchGroupInfoBean> fullTextSearchGroupInfoBeans) {
                                // Results are narrowed by SearchUtils using the query and the
                                // current feed id before they are sorted.
                                return SearchUtils.filterChatGroups(fullTextSearchGroupInfoBeans, search, myFeedId);
                            }
                        })
                        .flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                            @Override
                            public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> groupInfoBeen) {
                                return sortGroupChat(groupInfoBeen);
                            }
                        });
    }

    /**
     * 按类型排序群聊
     *
     * @param groupInfoBeans 搜索结果
     */
    private Observable<List<SearchGroupInfoBean>> sortGroupChat(List<SearchGroupInfoBean> groupInfoBeans) {
        // Null or empty input emits a single null, which reaches the view as a null search result.
        // Otherwise the list is sorted in place in ascending order of type. Collections.sort is
        // stable, so beans with equal types keep their filtered order.
        return groupInfoBeans == null || groupInfoBeans.size() == 0 ? Observable.just(null) :
                Observable
                        .just(groupInfoBeans)
                        .map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
                            @Override
                            public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> groupInfoBeen) {
                                Collections.sort(groupInfoBeen, new Comparator<SearchGroupInfoBean>() {
                                    @Override
                                    public int compare(SearchGroupInfoBean o1, SearchGroupInfoBean o2) {
                                        return o1.getType().compareTo(o2.getType());
                                    }
                                });
                                return groupInfoBeen;
                            }
                        });
    }

}
