/*
 * Loads the recent-conversation list for a feed and turns a selected conversation into a chat
 * recommendation message. Loading runs on a computation thread. It asks the message router for the
 * list and drops type-52 entries whose feed the feed router cannot resolve. It then stores the
 * rest through setAllCurrentData and delivers them on the main thread. Conversion reads the same
 * feed router for the subtitle. Both routers are nulled by clear(), so neither loading nor
 * conversion may be used after it.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecentConversationDataPresenter extends BaseDataPresenter<RecentConversation> {
    private ChatRecommendMessageModuleRouter mMessageRouter;
    private ChatRecommendFeedModuleRouter mFeedRouter;

    /**
     * Package-private, so instances come from this package; both routers are kept until clear()
     * releases them.
     */
    RecentConversationDataPresenter(ChatRecommendMessageModuleRouter messageRouter, ChatRecommendFeedModuleRouter feedRouter) {
        mMessageRouter = messageRouter;
        mFeedRouter = feedRouter;
    }

    @Override
    public Observable<List<RecentConversation>> loadAllCurrentTypeData(final String myFeedId) {
        // BUFFER backpressure keeps the single emitted list until the subscriber takes it.
        // subscribeOn moves the router lookups off the main thread, and observeOn brings the
        // result back to it.
        return Observable.fromEmitter(new Action1<Emitter<List<RecentConversation>>>() {
            @Override
            public void call(Emitter<List<RecentConversation>> listEmitter) {
                // Entries to drop are collected first and removed after the loop, because removing
                // from the list while the for-each iterates it would throw
                // ConcurrentModificationException.
                List<RecentConversation> deleteData = new ArrayList<>();

                List<RecentConversation> recentChatData = mMessageRouter.getRecentConversationList(myFeedId);
                // A null or empty list emits one null item and skips setAllCurrentData, so the
                // stored data is not updated in that case.
                if (recentChatData == null || recentChatData.isEmpty()) {
                    listEmitter.onNext(null);
                } else {
                    //如果是单聊
                    for (RecentConversation recentConversation : recentChatData) {
                        if (recentConversation.getChatType() == 52) {
                            // One feed lookup is made per type-52 conversation.
                            TNPFeed tnpFeed = mFeedRouter.getFeedById(recentConversation.getChatId());
                            if (tnpFeed == null) {
                                deleteData.add(recentConversation);
                            }
                        }
                    }
                    // This changes the router's returned list in place before it is stored and
                    // emitted.
                    recentChatData.removeAll(deleteData);
                    setAllCurrentData(recentChatData);
                    listEmitter.onNext(recentChatData);
                }
                // Completion is signalled on both branches, so subscribers always get exactly one
                // onNext before onCompleted.
                listEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<ChatRecommendSendCardBean> createSearchObservable(String keyword, List<RecentConversation> sourceData, int requestCode) {
        return null;
    }

    @Override
    public String convertObjectToMessageBody(Object itemObject, String fromFeedId) {
        // Stays null, and is returned as null, when the item is null or not a RecentConversation.
        String chatRecommendMessage = null;
        if (itemObject != null && itemObject instanceof RecentConversation) {
            RecentConversation recentConversation = (RecentConversation) itemObject;
            String chatType = null;
            String subTitle = null;
            String url = null;
            // For example, a type-52 conversation with chatId "A" gives chatType "1" and the
            // feed's subtitle, or "" if the feed is not found. Its url is getToonUrl("1", {feedId:
            // "A"}).
            if (recentConversation.getChatType() == 52) {
                chatType = "1";
                TNPFeed tnpFeed = mFeedRouter.getFeedById(recentConversation.getChatId());
                if (tnpFeed == null) {
                    subTitle = "";
                } else {
                    subTitle = tnpFeed.getSubtitle();
                }

                Map<String, String> urlParamMap = new HashMap<>();
                urlParamMap.put("feedId", recentConversation.getChatId());
                url = ChatRecommendUtil.getToonUrl("1", urlParamMap);
            } else if (recentConversation.getChatType() == 53) {
                chatType = "3";
                subTitle = "";

                Map<String, String> urlParamMap = new HashMap<>();
                urlParamMap.put("groupId", ChatRecommendUtil.rebuildChatId(recentConversation.getChatId()));
                url = ChatRecommendUtil.getToonUrl("2", urlParamMap);
            }
            // For any other chat type, chatType, subTitle and url are still null when passed here.
            chatRecommendMessage = ChatRecommendUtil.sendMessageForChat(recentConversation.getChatId(),
                    chatType, fromFeedId, subTitle, recentConversation.getConversationName(), recentConversation.getAvatarId(), url);
        }
        return chatRecommendMessage;
    }

    @Override
    public void clear() {
        // The base state is cleared first, then the routers are dropped.
        super.clear();
        mFeedRouter = null;
        mMessageRouter = null;
    }


}
