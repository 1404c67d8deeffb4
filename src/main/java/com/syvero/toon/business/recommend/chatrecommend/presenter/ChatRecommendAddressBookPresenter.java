/*
 * Drives the address-book picker. The constructor gets a data presenter from the factory and a
 * message router, and init stores the chat context used when sending. loadData unwraps cached
 * entries into AddressBookBean for the view. Search text toggles isSearchMode, and search results
 * are applied only while that flag is still set. A click builds a message body, opens the send
 * dialog and, on a zero result, finishes with that body. onDestroyPresenter cuts the view off and
 * cancels every pending subscription.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.configs.ChatRecommendConfigs;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendAddressBookContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.BaseDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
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

/**
 * 通讯录主题名片
 */
public class ChatRecommendAddressBookPresenter implements ChatRecommendAddressBookContract.Presenter {
    /**
     * Set by init; setOnItemClick passes these to openSendDialog, so init must run before any
     * click.
     */
    private int mChatType;
    private String mMyFeedId, mTalker;
    /**
     * Read by the async search callbacks: once the text is cleared they drop late search results
     * rather than cover the reloaded full list.
     */
    private boolean isSearchMode = false;//是否是搜索模式
    private ChatRecommendAddressBookContract.View mView;
    private Context mContext;
    /**
     * Holds every subscription so onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions;
    private BaseDataPresenter mDataPresenter;
    private ChatRecommendMessageModuleRouter messageModuleRouter;

    public ChatRecommendAddressBookPresenter(ChatRecommendAddressBookContract.View view) {
        this.mView = view;
        // The context is later cast to Activity in finishPage and setOnItemClick, so the view must
        // be backed by an Activity.
        mContext = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        //获取通讯录数据
        mDataPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("2");
        //消息模块 router
        messageModuleRouter = new ChatRecommendMessageModuleRouter();
    }


    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.mChatType = chatType;
        this.mMyFeedId = myFeedId;
        this.mTalker = talker;
    }


    @Override
    public void loadData(final String friendFeedId) {
        // Shown before the request; the success and error callbacks both dismiss it.
        mView.showLoadingDialog(true);

        //获取通讯录数据
        Subscription subscription = mDataPresenter.loadAllCurrentTypeDataWithCache(friendFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendDataWrapper<AddressBookBean>>>() {
                    @Override
                    public void call(List<ChatRecommendDataWrapper<AddressBookBean>> list) {
                        // mView is nulled by onDestroyPresenter, so a result arriving after
                        // destroy is dropped here.
                        if (null == mView) return;
                        mView.dismissLoadingDialog();
                        // A null list only dismisses the dialog, while an empty list is passed on
                        // as an empty data list.
                        if (list != null) {
                            List<AddressBookBean> data = new ArrayList<>();
                            for (ChatRecommendDataWrapper wrapper : list) {
                                // Each wrapper's source must be an AddressBookBean for this cast
                                // to succeed.
                                data.add((AddressBookBean) wrapper.getSource());
                            }
                            mView.showAllData(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the dialog closes and the list already on screen stays as it
                        // was.
                        mView.dismissLoadingDialog();
                    }
                });
        // Registered so destroy can cancel a request still in flight.
        mSubscriptions.add(subscription);
    }


    @Override
    public void setAddTextChangedListener(String searchKey, String friendId) {
        // Both null and "" count as empty. Example: clearing "ab" to "" sets the mode off, reloads
        // the full list and hides the empty view.
        if (TextUtils.isEmpty(searchKey)) {
            isSearchMode = false;
            loadData(friendId);
            mView.showEmptyView(false);
        } else {
            isSearchMode = true;
            // Each non-empty key starts its own search; a new keystroke adds another subscription.
            searchData(searchKey);
        }
    }


    @Override
    public void finishPage(String feedId) {
        // In search mode this only resets the view and leaves the page open. Otherwise it returns
        // RESULT_OK with a TNPFeed carrying just the feed id under CommonConfig.CONTACT_FEED.
        if (isSearchMode) {
            mView.resetView();
        } else {
            Intent intent = new Intent();
            TNPFeed tnpFeed = new TNPFeed();
            tnpFeed.setFeedId(feedId);
            intent.putExtra(CommonConfig.CONTACT_FEED, tnpFeed);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        }
    }


    private void searchData(final String searchKey) {
        Subscription subscription = mDataPresenter.searchMatchDataFromAllDataBySearchKey(searchKey)
                .map(new Func1<ChatRecommendSendCardBean, List<ChatRecommendSearchBean>>() {
                    @Override
                    public List<ChatRecommendSearchBean> call(ChatRecommendSendCardBean sendCardBean) {
                        // A null bean maps to null, which the subscriber treats like an empty
                        // result.
                        return sendCardBean != null ? sendCardBean.getSearchBeans() : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendSearchBean>>() {
                    @Override
                    public void call(List<ChatRecommendSearchBean> resultBeans) {
                        //这里判断如果不处于搜索模式则不进行UI刷新;
                        if (null == mView || !isSearchMode) return;
                        // Example: zero matches for "ab" shows the empty view instead of an empty
                        // list.
                        if (resultBeans != null && resultBeans.size() != 0) {
                            mView.showSearchDataView(resultBeans, searchKey);
                        } else {
                            mView.showEmptyView(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //这里判断如果不处于搜索模式则不进行UI刷新;
                        if (null == mView || !isSearchMode) return;
                        // A failed search shows the same empty view as no matches.
                        mView.showEmptyView(true);
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void setOnItemClick(AddressBookBean bean, int viewType) {
        // A null bean is ignored, so no dialog opens.
        if (null == bean) return;
        //好友名;
        String title = mView.getContext().getResources().getString(com.syvero.recommend.R.string.chat_recommend_chat_name);
        String address = mView.getContext().getResources().getString(com.syvero.recommend.R.string.chat_recommend_chat_addressPhone);
        // The body is built from the bean and a localized address label; the same string is
        // returned in the result intent.
        final String msgBody = mDataPresenter.convertObjectToMessageBody(bean, address);
        // The dialog sends MSG_TYPE using the chat type, own feed id and talker stored by init.
        CPromise cPromise = messageModuleRouter.openSendDialog((Activity) mContext, title, mChatType, mMyFeedId, mTalker,
                ChatRecommendConfigs.MSG_TYPE, msgBody);
        cPromise.call(new Resolve() {
            @Override
            public void call(Object o) {
                // Only an Integer equal to TAG_SEND_CHAT_OK (0) closes the page. Example: a result
                // of 52, or any non-Integer, leaves it open.
                if (o instanceof Integer && ((Integer) o == ChatRecommendConfigs.TAG_SEND_CHAT_OK)) {
                    Intent intent = new Intent();
                    intent.putExtra(ChatRecommendConfigs.TAG_SEND_CHAT_BODY, msgBody);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }
        });
    }


    @Override
    public void onDestroyPresenter() {
        // After this the view, router and data presenter are null and the subscriptions are
        // cancelled and dropped, so this must be the last call on the presenter.
        messageModuleRouter = null;
        mView = null;
        mDataPresenter = null;
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

}
