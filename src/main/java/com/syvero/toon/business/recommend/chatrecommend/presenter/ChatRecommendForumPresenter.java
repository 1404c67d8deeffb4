/*
 * Drives a forum-picking screen inside a chat, with the same flow as the card screen. A full
 * cached list is loaded and kept in allDataList, typing switches to search through isSearchMode,
 * and tapping a forum opens the send dialog and closes the screen when the dialog resolves with 0.
 * The data source is the factory's presenter for key "4", cast to ForumDataPresenter, whose search
 * also takes the feed id. onDestroyPresenter nulls mView, so Rx callbacks that arrive later leave
 * the screen untouched.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendForumContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ForumDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ChatRecommendForumPresenter implements ChatRecommendForumContract.Presenter {
    /**
     * Taken from the view once in the constructor. Every Activity cast for setResult and finish
     * goes through it, so the view's context must be an Activity.
     */
    private Context mContext;
    private String mTalker;
    private String mMyFeedId;
    private int mChatType;
    private boolean isSearchMode = false;

    /**
     * Holds a copy of the last successfully loaded forum list; it is replaced on each load and
     * cleared on destroy.
     */
    private List<ChatRecommendForumBean> allDataList;

    /**
     * Collects every load and search subscription so that onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private ChatRecommendForumContract.View mView;
    private ForumDataPresenter mDataPresenter;

    private ChatRecommendMessageModuleRouter messageModuleRouter;

    public ChatRecommendForumPresenter(ChatRecommendForumContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        allDataList = (List<ChatRecommendForumBean>) new ArrayList<ChatRecommendForumBean>();
        // The cast fails at construction if the factory returns another presenter type for "4".
        // The forum-specific type is needed for the two-argument search.
        mDataPresenter = (ForumDataPresenter) ChatRecommendDataPresenterFactory.getDataPresenter("4");
        messageModuleRouter = new ChatRecommendMessageModuleRouter();
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        mChatType = chatType;
        mMyFeedId = myFeedId;
        mTalker = talker;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(String myFeedId) {
        // Both callbacks dismiss this dialog.
        mView.showLoadingDialog(true);
        Subscription subscription = mDataPresenter.loadAllCurrentTypeDataWithCache(myFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendDataWrapper<ChatRecommendForumBean>>>() {
                    @Override
                    public void call(List<ChatRecommendDataWrapper<ChatRecommendForumBean>> list) {
                        if (mView != null) {
                            // Cleared before refilling, because loadData runs again each time the
                            // search box is emptied; without this, the entries would pile up.
                            allDataList.clear();
                            List<ChatRecommendForumBean> forumBeanList = new ArrayList<>();
                            for (ChatRecommendDataWrapper<ChatRecommendForumBean> data : list) {
                                forumBeanList.add(data.getSource());
                            }
                            allDataList.addAll(forumBeanList);
                            mView.dismissLoadingDialog();
                            mView.showAllData(forumBeanList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // On failure the view receives null rather than an empty list.
                            mView.showAllData(null);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 搜索数据
     */
    @Override
    public void setAddTextChangedListener(String content, String myFeedId) {
        // An empty box leaves search mode, reloads the full list, shows the choice view and hides
        // the empty view. Other text enters search mode before searching, so the search callbacks
        // see the flag as true.
        if (TextUtils.isEmpty(content)) {
            isSearchMode = false;
            loadData(myFeedId);
            mView.showChoiceView(true);
            mView.showEmptyView(false);
        } else {
            isSearchMode = true;
            mView.showChoiceView(false);
            searchData(content, myFeedId);
        }
    }

    private void searchData(String searchKey, String myFeedId) {
        // A null bean from the data presenter maps to a null list, which the subscriber shows as
        // the empty view.
        Subscription subscription = mDataPresenter.searchMatchDataFromAllDataBySearchKey(searchKey, myFeedId)
                .map(new Func1<ChatRecommendSendCardBean, List<ChatRecommendSearchBean>>() {
                    @Override
                    public List<ChatRecommendSearchBean> call(ChatRecommendSendCardBean sendCardBean) {
                        return (sendCardBean == null) ? null : sendCardBean.getSearchBeans();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendSearchBean>>() {
                    @Override
                    public void call(List<ChatRecommendSearchBean> searchBeans) {
                        if (mView != null) {
                            // Results for a search the user has already cleared are ignored, so
                            // they cannot cover the reloaded full list.
                            if (isSearchMode) {
                                if (searchBeans == null || searchBeans.isEmpty()) {
                                    mView.showEmptyView(true);
                                } else {
                                    mView.showSearchDataView(searchBeans, searchKey);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed search shows the empty view only while still in search mode.
                        if (mView != null) {
                            if (isSearchMode) {
                                mView.showEmptyView(true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 点击条目，发送论坛
     */
    @Override
    public void setOnItemClick(ChatRecommendForumBean forumBean) {
        // A null forum does nothing. The title comes from the forum string resource and is built
        // into the message body.
        if (forumBean != null) {
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            final String title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_forum);
            final String msgBody = mDataPresenter.convertObjectToMessageBody(forumBean, title);
            CPromise cPromise = messageModuleRouter.openSendDialog((Activity) (mContext), sendTitle,
                    mChatType, mMyFeedId, mTalker, 21, msgBody);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object data) {
                    // Only an Integer 0 from the dialog counts as sent. Then the message body is
                    // returned under "msgBody" with RESULT_OK and the screen closes.
                    if (data instanceof Integer && ((Integer) data == 0)) {
                        Intent intent = new Intent();
                        intent.putExtra("msgBody", msgBody);
                        ((Activity) (mContext)).setResult(Activity.RESULT_OK, intent);
                        ((Activity) (mContext)).finish();
                    }
                }
            });
        }
    }

    @Override
    public void finishPage(String myFeedId) {
        // In search mode this only resets the view. Otherwise it returns a TNPFeed holding just
        // myFeedId, hides the keyboard and then finishes.
        if (isSearchMode) {
            mView.resetView();
        } else {
            Intent intent = new Intent();
            TNPFeed feedBean = new TNPFeed();
            feedBean.setFeedId(myFeedId);
            intent.putExtra(CommonConfig.CONTACT_FEED, feedBean);
            ((Activity) (mContext)).setResult(Activity.RESULT_OK, intent);
            SysUtils.dismissKeyBoard(mContext);
            ((Activity) (mContext)).finish();
        }
    }

    /**
     * 停止presenter所有动作
     */
    @Override
    public void onDestroyPresenter() {
        // The view is released first, so any in-flight callback that still arrives finds mView
        // null and skips its updates. The list, router, subscriptions and data presenter are
        // released after it.
        mView = null;
        if (allDataList != null) {
            allDataList.clear();
            allDataList = null;
        }
        messageModuleRouter = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mDataPresenter = null;
    }
}
