/*
 * Supplies group chats for the chat recommendation search. loadAllCurrentTypeData loads the group
 * chats for a feed through the message router, stores them and indexes them by group id in
 * mCurrentDataMap. On first use it also starts the router's full-text search setup.
 * createSearchObservable does not scan the stored list itself: once that setup has resolved, it
 * asks the router for full-text hits, and filterGroupChatResult keeps, merges and orders them
 * against the indexed chats. convertObjectToMessageBody builds chat messages from either kind of
 * group bean, and clear releases the router and the index.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import android.text.TextUtils;

import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendGroupChatSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupChatDataPresenter extends BaseDataPresenter<ChatRecommendFeedGroupChat> {

    private ChatRecommendMessageModuleRouter mMessageRouter;
    /**
     * Set from the router's init callback, which may run on another thread. Until it is true,
     * every search emits null.
     */
    private boolean initFullTextSearchSuccess = false;
    /**
     * Index of the last successful load keyed by group id. setAllCurrentData rebuilds it, and
     * filterGroupChatResult uses it to match hits to known chats.
     */
    private Map<String, ChatRecommendFeedGroupChat> mCurrentDataMap;

    GroupChatDataPresenter(ChatRecommendMessageModuleRouter messageRouter) {
        super();
        mMessageRouter = messageRouter;
        mDataType = "3";
        mCurrentDataMap = new HashMap<>();
    }

    @Override
    protected final Observable<ChatRecommendSendCardBean> createSearchObservable(final String searchKey
            , final List<ChatRecommendFeedGroupChat> sourceData, final int partialCount) {
        return Observable.create(new Observable.OnSubscribe<ChatRecommendSendCardBean>() {
            @Override
            public void call(final Subscriber<? super ChatRecommendSendCardBean> subscriber) {
                // The stored list only acts as a gate here. Searching needs some loaded data and a
                // finished full-text setup; otherwise null is emitted.
                if (sourceData != null && !sourceData.isEmpty() && initFullTextSearchSuccess) {
                    // The full-text query takes the raw search key. Its hits are filtered with the
                    // inherited mCurrentFeedId, not with a feed id passed in.
                    CPromise cPromise = mMessageRouter.getGroupInfoResult(searchKey, "0");
                    cPromise.call(new Resolve<List<FullTextSearchGroupInfoBean>>() {
                        @Override
                        public void call(List<FullTextSearchGroupInfoBean> result) {
                            if (result != null && !result.isEmpty()) {
                                ChatRecommendSendCardBean searchBeans = filterGroupChatResult(result
                                        , mCurrentFeedId, searchKey, partialCount);
                                subscriber.onNext(searchBeans);
                            } else {
                                subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            // A rejected query completes without emitting any value, unlike the
                            // other paths, which emit a bean or null first.
                            subscriber.onCompleted();
                        }
                    });
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<List<ChatRecommendFeedGroupChat>> loadAllCurrentTypeData(final String feedId) {
        // The setup is requested on each load until its callback has fired. The load below does
        // not wait for it, so a search right after the first load may still emit null.
        if (!initFullTextSearchSuccess) {
            mMessageRouter.initFullTextSearch(new Resolve() {
                @Override
                public void call(Object o) {
                    initFullTextSearchSuccess = true;
                }
            });
        }
        return Observable.fromEmitter(new Action1<Emitter<List<ChatRecommendFeedGroupChat>>>() {
            @Override
            public void call(final Emitter<List<ChatRecommendFeedGroupChat>> listEmitter) {
                CPromise cPromise = mMessageRouter.getChatGroupDesByMyFeedId(feedId);
                // A non-empty result is stored and indexed before it is emitted. An empty result
                // or a rejection becomes an error that onErrorReturn turns into an empty list, and
                // mCurrentDataMap is not touched.
                cPromise.call(new Resolve<List<ChatRecommendFeedGroupChat>>() {
                    @Override
                    public void call(List<ChatRecommendFeedGroupChat> result) {
                        if (result != null && !result.isEmpty()) {
                            setAllCurrentData(result);
                            listEmitter.onNext(result);
                        } else {
                            listEmitter.onError(RxError.create(1, -1));
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        listEmitter.onError(e);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER).onErrorReturn(new Func1<Throwable, List<ChatRecommendFeedGroupChat>>() {
            @Override
            public List<ChatRecommendFeedGroupChat> call(Throwable throwable) {
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public String convertObjectToMessageBody(Object object, String title) {
        // Accepts a search bean built by filterGroupChatResult or a loaded group chat. Both
        // produce a message of type "3" whose link carries the group id passed through
        // rebuildChatId, while the resource id keeps the raw id. Other types are logged and give
        // null; a null object gives null without logging.
        if (object != null) {
            if (object instanceof ChatRecommendGroupChatSearchBean) {
                ChatRecommendGroupChatSearchBean chatSearchBean = (ChatRecommendGroupChatSearchBean) object;
                String resId = chatSearchBean.getGroupChatId();
                String type = "3";
                String name = chatSearchBean.getGroupChatName();
                // Search beans send an empty subtitle, while loaded group chats send null.
                String subtitle = "";
                String ava = chatSearchBean.getGroupChatHeadImage();
                Map<String, String> map = new HashMap<String, String>();
                map.put("groupId",
                        ChatRecommendUtil.rebuildChatId(chatSearchBean.getGroupChatId()));
                String toonUrL = ChatRecommendUtil.getToonUrl("2", map);
                return ChatRecommendUtil.sendMessageForChat(resId, type, title, subtitle, name, ava, toonUrL);
            } else if (object instanceof ChatRecommendFeedGroupChat) {
                ChatRecommendFeedGroupChat groupChat = (ChatRecommendFeedGroupChat) object;
                Map<String, String> map = new HashMap<String, String>();
                map.put("groupId",
                        ChatRecommendUtil.rebuildChatId(groupChat.getGroupId()));
                String toonUrL = ChatRecommendUtil.getToonUrl("2", map);
                return ChatRecommendUtil.sendMessageForChat(groupChat.getGroupId(), "3"
                        , title, null, groupChat.getGroupName(), groupChat.getGroupHeadImage(), toonUrL);
            }
            ToonLog.log_d(getClass().getSimpleName(), "Unable to convert right Message!");
        }
        return null;
    }

    private ChatRecommendSendCardBean filterGroupChatResult(List<FullTextSearchGroupInfoBean> originalData
            , String feedId, String searchKey, int partialCount){
        ChatRecommendSendCardBean result = null;
        if (originalData != null && !originalData.isEmpty()) {
            List<ChatRecommendGroupChatSearchBean> groupInfoBeen = new ArrayList<>();
            Map<String, ChatRecommendGroupChatSearchBean> map = new HashMap<>();
            result = new ChatRecommendSendCardBean();
            result.setType(mDataType);
            result.setSearchKey(searchKey);
            boolean emptyFeedId = TextUtils.isEmpty(feedId);
            for (FullTextSearchGroupInfoBean infoBean : originalData) {
                if (infoBean == null) continue;
                // The hit's three text fields are passed in the order body1, body3, body2.
                CheckHasKeyBean hasKeyBean = SearchResultUtil.checkHasKey2(infoBean.getBody1(), infoBean.getBody3(),
                        infoBean.getBody2(), searchKey);
                if (hasKeyBean != null && hasKeyBean.isHadKey()) {
                    boolean matchGroupInfo = false;
                    String groupId = infoBean.getArgId();
                    if (!TextUtils.isEmpty(groupId)) {
                        ChatRecommendFeedGroupChat groupChat = mCurrentDataMap.get(groupId);
                        if (groupChat != null){
                            matchGroupInfo = true;
                        }
                        if (emptyFeedId || matchGroupInfo){
                            ChatRecommendGroupChatSearchBean bean = new ChatRecommendGroupChatSearchBean();
                            bean.dealGroupChatAndSearchData(infoBean);
                            // Filled from the hit first and then from the stored chat. The stored
                            // chat is null for unknown groups when no feed id is set.
                            bean.dealGroupChatAndSearchData(groupChat);
                            int order;
                            // The order is the numeric type, or 1000 when the hit has no type.
                            if (TextUtils.isEmpty(infoBean.getType())) {
                                order = 1000;
                            } else {
                                order = Integer.valueOf(infoBean.getType());
                            }
                            bean.setOrder(order);

                            // 同一个群有多条匹配结果时，保留 order 最小的一条
                            if (map.get(groupId) == null) {
                                map.put(groupId, bean);
                            } else {
                                // For example, two hits for one group with types "2" and "1" leave
                                // a single bean with order 1.
                                if (order < map.get(groupId).getOrder()) {
                                    map.put(groupId, bean);
                                }
                            }
                        }
                    }
                }
            }
            // The map's iteration order is arbitrary, so the sort that follows sets the final
            // order.
            for (String key : map.keySet()) {
                ChatRecommendGroupChatSearchBean bean = map.get(key);
                groupInfoBeen.add(bean);
            }
            Collections.sort(groupInfoBeen);
            result.setSearchBeans(composeSearchBeans(groupInfoBeen));
        }
        return result;
    }

    /**
     * Wraps each merged bean for display, passing the presenter's type, 0, and the bean's own key.
     */
    private List<ChatRecommendSearchBean> composeSearchBeans(List<ChatRecommendGroupChatSearchBean> groupInfoBeen){
        List<ChatRecommendSearchBean> searchBeans = new ArrayList<>();
        for (ChatRecommendGroupChatSearchBean groupChatSearchBean : groupInfoBeen){
            searchBeans.add(ChatRecommendSearchBean.makeupSearchBean(groupChatSearchBean
                    , mDataType, 0, groupChatSearchBean.getKey()));
        }
        return searchBeans;
    }

    @Override
    public void setAllCurrentData(List<ChatRecommendFeedGroupChat> allCurrentData) {
        super.setAllCurrentData(allCurrentData);
        if (mCurrentDataMap != null){
            mCurrentDataMap.clear();
        }
        if (allCurrentData != null){
            for (ChatRecommendFeedGroupChat groupChat : allCurrentData){
                mCurrentDataMap.put(groupChat.getGroupId(), groupChat);
            }
        }
    }

    @Override
    public void clear() {
        // Releases the router and the index. The full-text setup flag is left as it is.
        super.clear();
        mMessageRouter = null;
        if (mCurrentDataMap != null){
            mCurrentDataMap.clear();
            mCurrentDataMap = null;
        }
    }
}
