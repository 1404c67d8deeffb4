/*
 * Presenter for a chat recommendation picker: it fills a contact list with section titles and
 * recent conversations, runs keyword searches across card, address book, forum and group chat
 * data, and turns a picked item into a message body offered through a send dialog. init must run
 * first, because it creates the message router and the five data presenters that every load,
 * search and click uses. loadData chains the group chat, forum, card and recent conversation loads
 * one after another, and the first two record flags that decide which section titles appear.
 * Searches share one CompositeSubscription, and each new search replaces the previous one.
 * onDestroyPresenter clears the group chat, forum, card and address book presenters and
 * unsubscribes everything.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendCardListContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.BaseDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCommonModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.view.ChatRecommendMoreSearchResultFragment;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRecommendCardListPresenter implements ChatRecommendCardListContract.Presenter {
    private Context mContext;
    /**
     * Built from getClass(), so the log tag follows the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set by setAddTextChangedListener. Search callbacks check it before touching the view, and
     * finishPage uses it to choose between resetting the view and leaving the page.
     */
    private boolean isSearchMode = false;
    private ChatRecommendCardListContract.View mView;
    /**
     * Holds every load and search subscription so that onDestroyPresenter can stop them all with
     * one unsubscribe.
     */
    private CompositeSubscription mSubscription;
    /**
     * Latest search only. Removing it from the RxJava 1 CompositeSubscription also unsubscribes
     * it, so an older search stops delivering once a newer one starts.
     */
    private Subscription mSearchSubscription;
    private ChatRecommendMessageModuleRouter mMessageRouter;
    /**
     * Reset by resetStatus at the start of each loadData and set by the group chat and forum map
     * steps. showContactListView reads both flags to decide whether those two titles appear.
     */
    private boolean haveGroupChatData;
    private boolean haveForumChatData;
    //page parameter
    private int mChatType;
    private String mMyFeedId;
    private String mTalker;
    //convert data
    private BaseDataPresenter mCardPresenter;
    private BaseDataPresenter mAddressBookPresenter;
    private BaseDataPresenter mForumPresenter;
    private BaseDataPresenter mGroupChatPresenter;
    private BaseDataPresenter mRecentConversationPresenter;

    /**
     * The context is taken from the view once. Later code casts it to Activity to open dialogs,
     * set results and finish, so the view must be backed by an Activity.
     */
    public ChatRecommendCardListPresenter(ChatRecommendCardListContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.mChatType = chatType;
        this.mMyFeedId = myFeedId;
        this.mTalker = talker;
        mMessageRouter = new ChatRecommendMessageModuleRouter();
        mCardPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("1");
        mAddressBookPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("2");
        mForumPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("4");
        mGroupChatPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("3");
        mRecentConversationPresenter = ChatRecommendDataPresenterFactory.getDataPresenter("6");
    }

    @Override
    public void loadData(String feedId) {
        resetStatus();
        showDialog();
        Subscription subscription = loadGroupChatData(feedId)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return loadForumData(feedId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return loadCardData(feedId);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<RecentConversation>>>() {
                    @Override
                    public Observable<List<RecentConversation>> call(Boolean integer) {
                        return loadRecentChatData(feedId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RecentConversation>>() {
                    @Override
                    public void call(List<RecentConversation> recentConversations) {
                        // The loading dialog is dismissed on both success and error, so it does
                        // not stay on screen after a failed load.
                        if (mView != null) {
                            showContactListView(recentConversations);
                            mView.dismissLoadingDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && mView != null) {
                            showContactListView(null);
                            mView.dismissLoadingDialog();
                            ToonLog.log_d(this.getClass().getSimpleName(), throwable.getMessage());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private Observable<Boolean> loadGroupChatData(String feedId) {
        return mGroupChatPresenter.loadAllCurrentTypeDataWithCache(feedId)
                .map(new Func1<List<ChatRecommendFeedGroupChat>, Boolean>() {
                    @Override
                    public Boolean call(List<ChatRecommendFeedGroupChat> groupChatList) {
                        // A null or empty list gives false, and the group chat title is then left
                        // out of the contact list.
                        haveGroupChatData = groupChatList != null && !groupChatList.isEmpty();
                        return haveGroupChatData;
                    }
                });
    }

    private Observable<Boolean> loadForumData(String feedId) {
        return mForumPresenter.loadAllCurrentTypeDataWithCache(feedId)
                .map(new Func1<List<ChatRecommendDataWrapper<ChatRecommendForumBean>>, Boolean>() {
                    @Override
                    public Boolean call(List<ChatRecommendDataWrapper<ChatRecommendForumBean>> chatRecommendForumBeans) {
                        haveForumChatData = chatRecommendForumBeans != null && !chatRecommendForumBeans.isEmpty();
                        return haveForumChatData;
                    }
                });
    }

    private Observable<List<RecentConversation>> loadRecentChatData(String feedId) {
        return mRecentConversationPresenter.loadAllCurrentTypeDataWithCache(feedId);
    }

    private Observable<Boolean> loadCardData(String feedId) {
        return mCardPresenter.loadAllCurrentTypeDataWithCache(feedId)
                .map(new Func1<List<ChatRecommendDataWrapper<TNPFeed>>, Boolean>() {
                    @Override
                    public Boolean call(List<ChatRecommendDataWrapper<TNPFeed>> tnpFeeds) {
                        // The result is not stored in any flag. The card title is added by
                        // showContactListView whatever this returns.
                        return tnpFeeds != null && !tnpFeeds.isEmpty();
                    }
                });
    }

    @Override
    public void loadAddressBookData() {
        // The emitted data is discarded, and feedId is null. The call only runs the address book
        // presenter's load, and any error is just logged.
        Subscription subscription = mAddressBookPresenter.loadAllCurrentTypeDataWithCache(null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_d(TAG, throwable != null ? throwable.getMessage() : null);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Without this reset, flags from an earlier loadData would keep titles visible after their
     * data became empty.
     */
    private void resetStatus() {
        haveGroupChatData = false;
        haveForumChatData = false;
    }

    private void showDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        mView.showMyLoadingDialog(true, null, map);
    }

    /**
     * Builds a mixed list of String titles and RecentConversation objects. The card and address
     * book titles are always present. Example: group chat data present, no forum data, two
     * conversations gives card, address book, group chat, the small title, conv1, conv2, so six
     * entries.
     */
    private void showContactListView(List<RecentConversation> recentConversations) {
        List<Object> titleListData = new ArrayList<>();
        titleListData.add(mView.getContext().getResources().getString(R.string.chat_recommend_chat_card));
        titleListData.add(mView.getContext().getResources().getString(R.string.chat_recommend_chat_addressPhone));
        if (haveGroupChatData) {
            titleListData.add(mView.getContext().getResources().getString(R.string.chat_recommend_chat_group_chat));
        }
        if (haveForumChatData) {
            titleListData.add(mView.getContext().getResources().getString(R.string.chat_recommend_chat_forum));
        }
        // The small title is added only when there are conversations to follow it.
        if (recentConversations != null && !recentConversations.isEmpty()) {
            titleListData.add(mView.getContext().getString(R.string.chat_recommend_chat_small_title));
            titleListData.addAll(recentConversations);
        }
        mView.showContactListView(titleListData);
    }

    @Override
    public void setAddTextChangedListener(String str, String currentFeedId) {
        if (TextUtils.isEmpty(str)) {
            isSearchMode = false;
            mView.showChoiceView(true);
            mView.showEmptyView(false);
        } else {
            isSearchMode = true;
            mView.showChoiceView(false);
            searchData(str, currentFeedId);
        }
    }

    /**
     * searchResult is a new local list for each call, so searches never share results. The card
     * section is written first inside flatMap, then the other three sections are appended in the
     * subscriber. The final order is card, address book, forum, group chat.
     */
    private void searchData(final String searchKey, String currentFeedId) {
        final List<ChatRecommendSearchBean> searchResult = new ArrayList<>();
        if (mSearchSubscription != null) {
            mSubscription.remove(mSearchSubscription);
        }
        // The card, address book and forum searches pass 4 as their second argument. The group
        // chat search takes no such argument.
        mSearchSubscription = mCardPresenter.searchPartialMatchDataFromAllDataBySearchKey(searchKey, 4)
                .flatMap(new Func1<ChatRecommendSendCardBean, Observable<List<ChatRecommendSearchBean>>>() {
                    @Override
                    public Observable<List<ChatRecommendSearchBean>> call(ChatRecommendSendCardBean sendCardBean) {
                        composeResultSearchBean(sendCardBean, searchResult);
                        return searchOtherDataList(searchKey);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRecommendSearchBean>>() {
                    @Override
                    public void call(List<ChatRecommendSearchBean> otherSearchBeans) {
                        // If the user cleared the text while this search ran, isSearchMode is
                        // false and the result is ignored.
                        if (mView != null && isSearchMode) {
                            searchResult.addAll(otherSearchBeans);
                            // The empty view is shown only when no source produced any section.
                            if (searchResult.isEmpty()) {
                                mView.showEmptyView(true);
                            } else {
                                mView.showSearchDataView(searchResult, searchKey);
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
        mSubscription.add(mSearchSubscription);
    }

    private Observable<List<ChatRecommendSearchBean>> searchOtherDataList(String searchKey) {
        // zip waits for one emission from each of the three searches before combining them. An
        // error in any one of them fails the whole search, and the subscriber's error path then
        // shows the empty view.
        return Observable.zip(
                    mAddressBookPresenter.searchPartialMatchDataFromAllDataBySearchKey(searchKey, 4),
                    mForumPresenter.searchPartialMatchDataFromAllDataBySearchKey(searchKey, 4),
                    mGroupChatPresenter.searchMatchDataFromAllDataBySearchKey(searchKey),
                new Func3<ChatRecommendSendCardBean, ChatRecommendSendCardBean, ChatRecommendSendCardBean, List<ChatRecommendSearchBean>>() {
                @Override
                public List<ChatRecommendSearchBean> call(ChatRecommendSendCardBean sendCardBean, ChatRecommendSendCardBean sendCardBean2, ChatRecommendSendCardBean sendCardBean3) {
                    List<ChatRecommendSearchBean> otherSearchResult = new ArrayList<>();
                    composeResultSearchBean(sendCardBean, otherSearchResult);
                    composeResultSearchBean(sendCardBean2, otherSearchResult);
                    composeResultSearchBean(sendCardBean3, otherSearchResult);
                    return otherSearchResult;
                }
            });
    }

    /**
     * Adds a title bean and then the matches for one source. Example: five card matches give a
     * title, the first three matches and a "more" bean, so five entries. Three matches give a
     * title plus all three. Null or empty input adds nothing, not even a title.
     */
    private void composeResultSearchBean(ChatRecommendSendCardBean sendCardBean,
                                         List<ChatRecommendSearchBean> resultSearchBean) {
        if (sendCardBean != null) {
            List<ChatRecommendSearchBean> searchBeans = sendCardBean.getSearchBeans();
            if (searchBeans != null && !searchBeans.isEmpty()) {
                resultSearchBean.add(composeSearchTitleBean(sendCardBean.getType()));
                // group chats are always listed in full; other types show three items plus a "more" entry
                if (searchBeans.size() > 3 && !"3".equals(sendCardBean.getType())) {
                    resultSearchBean.addAll(searchBeans.subList(0, 3));
                    resultSearchBean.add(composeSearchMoreBean(sendCardBean.getType()));
                } else {
                    resultSearchBean.addAll(searchBeans);
                }
            }
        }
    }

    /**
     * Has a null title and item type "5". onSearchResultItemClickListener sends any non-empty item
     * type other than "0" to moreSearchItemClicked, so this entry opens the full result page.
     */
    private ChatRecommendSearchBean composeSearchMoreBean(String dataType) {
        return ChatRecommendSearchBean.makeupSearchBean(null, dataType, "5");
    }

    /**
     * Item type "0" marks the bean as a title, and clicks on it are ignored. An unknown data type
     * is logged and still returns a bean whose title is null.
     */
    private ChatRecommendSearchBean composeSearchTitleBean(String dataType) {
        String title = null;
        if ("1".equals(dataType)) {
            title = mContext.getResources().getString(R.string.chat_recommend_chat_card);
        } else if ("2".equals(dataType)) {
            title = mContext.getResources().getString(R.string.chat_recommend_chat_addressPhone);
        } else if ("3".equals(dataType)) {
            title = mContext.getResources().getString(R.string.chat_recommend_chat_group_chat);
        } else if ("4".equals(dataType)) {
            title = mContext.getResources().getString(R.string.chat_recommend_chat_forum);
        } else {
            ToonLog.log_d(this.getClass().getSimpleName(), "No Search Data!");
        }
        return ChatRecommendSearchBean.makeupSearchBean(title, dataType, "0");
    }

    @Override
    public void onRecentConversationItemClickListener(RecentConversation conversation) {
        if (conversation != null) {
            String title = null;
            if (conversation.getChatType() == 52) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_card);
            } else if (conversation.getChatType() == 53) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_group_chat);
            }
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            final String msgBody = mRecentConversationPresenter.convertObjectToMessageBody(conversation, title);
            if (!TextUtils.isEmpty(msgBody)) {
                CPromise cPromise = mMessageRouter.openSendDialog((Activity) mContext, sendTitle, mChatType, mMyFeedId, mTalker, 21, msgBody);
                cPromise.call(new Resolve() {
                    @Override
                    public void call(Object o) {
                        // The page returns RESULT_OK with the msgBody extra and finishes only when
                        // the dialog resolves with Integer 0. Any other value leaves the page
                        // open.
                        if (o instanceof Integer && (int) o == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("msgBody", msgBody);
                            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mContext).finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSearchResultItemClickListener(ChatRecommendSearchBean conversation, String searchKey) {
        if (conversation != null) {
            if (TextUtils.isEmpty(conversation.getItemType())) {
                contextItemClicked(conversation);
            } else {
                if (!"0".equals(conversation.getItemType())) {
                    moreSearchItemClicked(conversation, searchKey);
                } else {
                    ToonLog.log_d(TAG, "item title can not click!");
                }
            }
        }
    }

    /**
     * The handler is chosen from the data type. If the bean has no object, or the type is unknown,
     * the handler stays null and the click does nothing. The chosen handler converts the object
     * into the message body.
     */
    private void contextItemClicked(ChatRecommendSearchBean conversation) {
        String title = null;
        BaseDataPresenter handler = null;
        Object bodyData = conversation.getObject();
        String type = conversation.getDataType();
        if (bodyData != null) {
            if ("4".equals(type)) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_forum);
                handler = mForumPresenter;
            } else if ("2".equals(type)) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_addressPhone);
                handler = mAddressBookPresenter;
            } else if ("3".equals(type)) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_group_chat);
                handler = mGroupChatPresenter;
            } else if ("1".equals(type)) {
                title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_card);
                handler = mCardPresenter;
            } else {
                ToonLog.log_d(this.getClass().getSimpleName(), "unKnown Data type!");
            }
        }
        if (handler != null) {
            String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
            // The body is built by the same presenter that produced the search item, so each type
            // gets its own body format.
            final String msgBody = handler.convertObjectToMessageBody(bodyData, title);
            if (!TextUtils.isEmpty(msgBody)) {
                CPromise cPromise = mMessageRouter.openSendDialog((Activity) mContext, sendTitle, mChatType, mMyFeedId, mTalker, 21, msgBody);
                cPromise.call(new Resolve() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof Integer && (int) o == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("msgBody", msgBody);
                            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mContext).finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards the data type, search key and page parameters to
     * ChatRecommendMoreSearchResultFragment, with a null title and request code 0. A bean without
     * a data type is ignored.
     */
    private void moreSearchItemClicked(ChatRecommendSearchBean moreBean, String searchKey) {
        if (moreBean != null) {
            if (!TextUtils.isEmpty(moreBean.getDataType())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataType", moreBean.getDataType());
                bundle.putSerializable("searchKey", searchKey);
                bundle.putInt("chatType", mChatType);
                bundle.putString("myFeedId", mMyFeedId);
                bundle.putString("talker", mTalker);
                new ChatRecommendCommonModuleRouter().openSingleFragment((Activity) mContext, null, 0, bundle, ChatRecommendMoreSearchResultFragment.class);
            }
        }
    }

    @Override
    public void finishPage() {
        if (isSearchMode) {
            mView.resetView();
        } else {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(0, R.anim.chat_recommend_push_down_out);
        }
    }

    @Override
    public void openItemPageActivity(Activity activity, String feedId, int requestCode, Class<? extends Activity> fragmentCls) {
        Intent intent = new Intent(activity, fragmentCls);
        intent.putExtra("feedId", feedId);
        intent.putExtra("chatType", mChatType);
        intent.putExtra("myFeedId", mMyFeedId);
        intent.putExtra("talker", mTalker);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openItemPage(Activity activity, String feedId, String name, int requestCode, Class<? extends BaseFragment> fragmentCls) {
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("chatType", mChatType);
        bundle.putString("myFeedId", mMyFeedId);
        bundle.putString("talker", mTalker);
        new ChatRecommendCommonModuleRouter().openSingleFragment(activity, name, requestCode, bundle, fragmentCls);
    }

    @Override
    public void onDestroyPresenter() {
        if (mGroupChatPresenter != null) {
            mGroupChatPresenter.clear();
            mGroupChatPresenter = null;
        }
        if (mForumPresenter != null) {
            mForumPresenter.clear();
            mForumPresenter = null;
        }
        if (mCardPresenter != null) {
            mCardPresenter.clear();
           mCardPresenter = null;
        }
        if (mAddressBookPresenter != null) {
            mAddressBookPresenter.clear();
            mAddressBookPresenter = null;
        }
        ChatRecommendDataPresenterFactory.clearFactory();
        mMessageRouter = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
