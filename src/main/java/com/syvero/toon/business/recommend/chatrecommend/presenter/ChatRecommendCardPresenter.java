/*
 * Drives a card-picking screen inside a chat. loadData fetches the cached card list and shows it.
 * Typing in the search box switches between that full list and search results, tracked by
 * isSearchMode. Tapping an item in either list builds a message body and opens a send dialog
 * through the message router; when the dialog resolves with 0, the body is returned as the
 * activity result and the screen closes. init must run before any item click, because the dialog
 * uses the stored chat type, feed id and talker.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendChatLetterAdapter;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendCardContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.BaseDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ChatRecommendCardPresenter implements ChatRecommendCardContract.Presenter {
    /**
     * Set by setAddTextChangedListener. The search callbacks read it so that results arriving
     * after the box was cleared are ignored. finishPage reads it to choose between resetting the
     * view and closing the screen.
     */
    private boolean isSearchMode = false;
    private int mChatType;
    private String mMyFeedId;
    private String mTalker;

    /**
     * Shown, formatted by ChatRecommendUtil, only when the full-list load fails;
     * onDestroyPresenter clears it and drops the reference.
     */
    private List<TNPFeed> myCardList;

    private ChatRecommendCardContract.View mView;
    /**
     * Collects the subscription of every loadData and searchData call so that onDestroyPresenter
     * can cancel all pending requests at once.
     */
    private CompositeSubscription mSubscription;
    private BaseDataPresenter mDataPresenter;

    private ChatRecommendMessageModuleRouter messageModuleRouter;

    public ChatRecommendCardPresenter(ChatRecommendCardContract.View view) {
        this.mView = view;
        myCardList = (List<TNPFeed>) new ArrayList<TNPFeed>();
        mSubscription = new CompositeSubscription();
        // Every load, search and message-body conversion in this class goes through the data
        // presenter the factory returns for key "1".
        mDataPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("1");
        messageModuleRouter = new ChatRecommendMessageModuleRouter();
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        mChatType = chatType;
        mMyFeedId = myFeedId;
        mTalker = talker;
    }

    @Override
    public void loadData(String myFeedId) {
        // The loading dialog is opened before the request starts, and both the success and the
        // error callbacks dismiss it.
        showDialog();
        // 获取所有名片
        Subscription subscription = mDataPresenter.loadAllCurrentTypeDataWithCache(myFeedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendDataWrapper<TNPFeed>>>() {
                    @Override
                    public void call(List<ChatRecommendDataWrapper<TNPFeed>> list) {
                        // Runs on the main thread because of observeOn above, so the view can be
                        // updated directly.
                        if (mView != null) {
                            // Each wrapper is unwrapped to its source feed in order, so three
                            // wrappers give three feeds. A null or empty emission still produces
                            // an empty, non-null list for the view.
                            List<TNPFeed> tnpFeedList = new ArrayList<>();
                            if (list != null && !list.isEmpty()) {
                                for (ChatRecommendDataWrapper<TNPFeed> data : list) {
                                    tnpFeedList.add(data.getSource());
                                }
                            }
                            mView.showAllData(tnpFeedList);
                            mView.dismissLoadingDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // On failure the view gets the formatted fallback list instead of
                            // nothing.
                            mView.showAllData(ChatRecommendUtil.formatTNPFeed(myCardList));
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setAddTextChangedListener(String content, String myFeedId) {
        // An empty box leaves search mode first, then reloads the full list, shows the choice view
        // and hides the empty view. Non-empty text hides the choice view, sets the flag and then
        // searches, so the search callbacks see the flag as true.
        if (TextUtils.isEmpty(content)) {
            isSearchMode = false;
            loadData(myFeedId);
            mView.showChoiceView(true);
            mView.showEmptyView(false);
        } else {
            mView.showChoiceView(false);

            isSearchMode = true;
            searchData(content);
        }
    }

    @Override
    public void finishPage(String myFeedId) {
        // In search mode this only resets the view and leaves the screen open. Otherwise it
        // returns a TNPFeed carrying only myFeedId under CommonConfig.CONTACT_FEED with RESULT_OK
        // and finishes, which requires the view's context to be an Activity.
        if (isSearchMode) {
            mView.resetView();
        } else {
            Intent intent = new Intent();
            TNPFeed feedBean = new TNPFeed();
            feedBean.setFeedId(myFeedId);
            intent.putExtra(CommonConfig.CONTACT_FEED, feedBean);
            ((Activity)(mView.getContext())).setResult(Activity.RESULT_OK, intent);
            ((Activity)(mView.getContext())).finish();
        }
    }

    // 搜索名片
    private void searchData(String searchKey) {
        // The returned bean is reduced to its search-bean list, and a null bean becomes a null
        // list that the subscriber treats as no results.
        Subscription subscription = mDataPresenter.searchMatchDataFromAllDataBySearchKey(searchKey)
                .map(new Func1<ChatRecommendSendCardBean, List<ChatRecommendSearchBean>>() {
                    @Override
                    public List<ChatRecommendSearchBean> call(ChatRecommendSendCardBean sendCardBean) {
                        return (sendCardBean != null) ? sendCardBean.getSearchBeans() : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendSearchBean>>() {
                    @Override
                    public void call(List<ChatRecommendSearchBean> searchBeans) {
                        if(mView != null){
                            // Results are dropped if the user cleared the box before they arrived.
                            // A null or empty list shows the empty view; otherwise the results are
                            // shown together with the key that produced them.
                            if(isSearchMode){
                                if (searchBeans == null || searchBeans.size() == 0) {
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
                        // A failed search shows the empty view, but only while still in search
                        // mode.
                        if(mView != null){
                            if(isSearchMode){
                                mView.showEmptyView(true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void showDialog() {
        // Builds a one-entry parameter map that is handed to the view together with the
        // loading-dialog request.
        Map<String, Object> params = new HashMap<>();
        params.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        mView.showMyLoadingDialog(true, null, params);
    }

    @Override
    public void setOnItemClick(ChatRecommendChatLetterAdapter mAdapter, int position) {
        // A null item at the position makes the click do nothing.
        TNPFeed tnpFeed = mAdapter.getItem(position);
        if (tnpFeed != null) {
            // sendTitle is passed to the send dialog, while title is passed to the data presenter,
            // which builds it into the message body.
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            final String title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_card);
            mDataPresenter.convertObjectToMessageBody(tnpFeed, title);
            final String msgBody = mDataPresenter.convertObjectToMessageBody(tnpFeed, title);
            // The cast means the view's context must be an Activity; the stored chat values from
            // init are forwarded unchanged.
            CPromise cPromise = messageModuleRouter.openSendDialog(((Activity) (mView.getContext())), sendTitle, mChatType,
                    mMyFeedId, mTalker, 21, msgBody);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object data) {
                    // Only an Integer equal to 0 counts as sent. It returns the message body under
                    // "msgBody" with RESULT_OK and closes the screen, and any other value leaves
                    // the screen open.
                    if (data instanceof Integer && ((Integer) data == 0)) {
                        Intent intent = new Intent();
                        intent.putExtra("msgBody", msgBody);
                        ((Activity) (mView.getContext())).setResult(Activity.RESULT_OK, intent);
                        ((Activity) (mView.getContext())).finish();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClickSearchResult(ChatRecommendSearchResultAdapter mAdapter, int position) {
        final ChatRecommendSearchBean chatRecommendSearchBean = mAdapter.getItem(position);
        // A search result holds its feed as a plain object, which is cast to TNPFeed here. A null
        // result or a null object ignores the click.
        if (chatRecommendSearchBean != null && chatRecommendSearchBean.getObject() != null) {
            TNPFeed tnpFeed = (TNPFeed) chatRecommendSearchBean.getObject();
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            final String title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_card);
            final String msgBody = mDataPresenter.convertObjectToMessageBody(tnpFeed, title);
            CPromise cPromise = messageModuleRouter.openSendDialog((Activity) (mView.getContext()), sendTitle,
                    mChatType, mMyFeedId, mTalker, 21, msgBody);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object data) {
                    if (data instanceof Integer && ((Integer) data == 0)) {
                        Intent intent = new Intent();
                        intent.putExtra("msgBody", msgBody);
                        ((Activity) (mView.getContext())).setResult(Activity.RESULT_OK, intent);
                        ((Activity) (mView.getContext())).finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Releases the list, cancels all pending subscriptions and drops the router and data
        // presenter. No other method may be called afterwards, because mSubscription and
        // mDataPresenter are then null.
        if (myCardList != null) {
            myCardList.clear();
            myCardList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        messageModuleRouter = null;
        mDataPresenter = null;
    }
}
