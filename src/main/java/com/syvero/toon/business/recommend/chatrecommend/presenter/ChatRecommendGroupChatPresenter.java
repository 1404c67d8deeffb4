/*
 * Drives a group-chat recommendation screen: it loads the group chats for a feed through a data
 * presenter, switches to search mode while the filter text is non-empty, and on an item click
 * opens the router's send dialog, finishing the activity with the message body when the dialog
 * resolves with 0. The isSearchMode flag is shared by text changes, the asynchronous search
 * callbacks and finishPage. Every subscription goes into one CompositeSubscription that
 * onDestroyPresenter unsubscribes. Callbacks check mView for null because destroy clears it. init
 * supplies the chat type, own feed id and talker that the send dialog receives.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendGroupChatContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.BaseDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ChatRecommendGroupChatPresenter implements ChatRecommendGroupChatContract.Presenter {
    private ChatRecommendGroupChatContract.View mView;
    private BaseDataPresenter mDataPresenter;
    private ChatRecommendMessageModuleRouter messageModuleRouter;
    /**
     * True while the search text is non-empty. Late search callbacks and finishPage read it to
     * decide whether search mode still applies.
     */
    private boolean isSearchMode = false;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private int mChatType;
    private String mMyFeedId;
    private String mTalker;
    private Context mContext;
    private String currentFeedId;

    /**
     * The Context taken from the view is later cast to Activity for the send dialog, setResult and
     * finish, so the view must return an Activity context.
     */
    public ChatRecommendGroupChatPresenter(ChatRecommendGroupChatContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        messageModuleRouter = new ChatRecommendMessageModuleRouter();
        // Fixed for the presenter's lifetime to type key "3". The more-search presenter titles
        // items of that same key with the group-chat string.
        this.mDataPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("3");
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.mChatType = chatType;
        this.mMyFeedId = myFeedId;
        this.mTalker = talker;
    }

    @Override
    public void loadData(String feedId) {
        currentFeedId = feedId;
        // The dialog is shown before subscribing. Both the success and the error callback dismiss
        // it, so it cannot stay up once the load ends either way.
        showDialog();
        Subscription subscription = mDataPresenter.loadAllCurrentTypeDataWithCache(feedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendFeedGroupChat>>() {
                    @Override
                    public void call(List<ChatRecommendFeedGroupChat> groupChats) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showAllData(groupChats);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // On error the view gets null rather than a list, so showAllData must
                            // accept null.
                            mView.showAllData(null);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 设置文本框内容改变时搜索提示
     *
     * @param text 搜索文字
     */
    @Override
    public void setAddTextChangedListener(final String text, String feedId) {
        // TextUtils.isEmpty treats null and "" alike. Clearing the box leaves search mode and
        // reloads the full list through loadData, which shows the loading dialog again.
        if (TextUtils.isEmpty(text)) {
            isSearchMode = false;
            loadData(feedId);
            mView.showChoiceView(true);
            mView.showEmptyView(false);
        } else {
            // Set before searchData so the search callbacks see true when they arrive.
            isSearchMode = true;
            mView.showChoiceView(false);
            searchData(text);
        }
    }

    /**
     * Maps the data presenter's result bean to its search-bean list, turning a null bean into a
     * null list. A null or empty list, or an error, shows the empty view instead of results.
     */
    private void searchData(final String searchKey) {
        Subscription subscription = mDataPresenter.searchMatchDataFromAllDataBySearchKey(searchKey)
                .map(new Func1<ChatRecommendSendCardBean, List<ChatRecommendSearchBean>>() {

                    @Override
                    public List<ChatRecommendSearchBean> call(ChatRecommendSendCardBean sendCardBean) {
                        return sendCardBean != null ? sendCardBean.getSearchBeans() : null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendSearchBean>>() {
                    @Override
                    public void call(List<ChatRecommendSearchBean> searchBeans) {
                        // Drops stale results. Example: the user types "ab", then clears the box
                        // before the "ab" search finishes; isSearchMode is now false, so the late
                        // result does not overwrite the reloaded full list.
                        if (mView != null && isSearchMode) {
                            if (searchBeans == null || searchBeans.isEmpty()) {
                                mView.showEmptyView(true);
                            } else {
                                mView.showSearchResultData(searchBeans, searchKey);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null && isSearchMode) {
                            mView.showEmptyView(true);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void showDialog() {
        Map<String, Object> map = new HashMap<>();
        // Passed as an option map to showMyLoadingDialog; the view decides what the entry does.
        map.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        mView.showMyLoadingDialog(true, null, map);
    }

    /**
     * 搜索结果点击逻辑
     */
    @Override
    public void setOnItemClick(Object groupChat, int position) {
        // A null item is ignored and no dialog opens.
        if (groupChat != null) {
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            String title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_group_chat);
            // The body is built from the clicked object with the group-chat title, and that same
            // string is returned to the caller if the send succeeds.
            final String msgBody = mDataPresenter.convertObjectToMessageBody(groupChat, title);
            CPromise cPromise = messageModuleRouter.openSendDialog((Activity) mContext, sendTitle, mChatType, mMyFeedId, mTalker, 21, msgBody);
            cPromise.call(new Resolve() {
                @Override
                public void call(Object o) {
                    // Only an Integer result equal to 0 sets RESULT_OK with the body under
                    // "msgBody" and closes the page. Any other value leaves the page open.
                    if (o instanceof Integer) {
                        int code = (int) o;
                        if (code == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("msgBody", msgBody);
                            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mContext).finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * In search mode, back only resets the view to leave the search. Otherwise the feed id goes
     * back wrapped in a TNPFeed under CommonConfig.CONTACT_FEED, and the keyboard is hidden before
     * finishing.
     */
    @Override
    public void finishPage(String feedId) {
        if (isSearchMode) {
            mView.resetView();
        } else {
            Intent intent = new Intent();
            TNPFeed feedBean = new TNPFeed();
            feedBean.setFeedId(feedId);
            intent.putExtra(CommonConfig.CONTACT_FEED, feedBean);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            SysUtils.dismissKeyBoard(mContext);
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes any pending callback skip its view updates. mSubscription and
        // mDataPresenter are null afterwards, so the presenter must not be used again.
        mView = null;
        messageModuleRouter = null;
        mSubscription.unsubscribe();
        mSubscription = null;
        mDataPresenter = null;
    }
}
