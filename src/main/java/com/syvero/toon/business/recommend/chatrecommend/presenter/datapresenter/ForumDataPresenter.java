/*
 * Supplies forum entries for the chat recommendation search. loadAllCurrentTypeData fetches the
 * forum list for a feed through the forum router, wraps each entry with pinyin search data and
 * stores it via setAllCurrentData. createSearchObservable then scans that stored list locally,
 * matching each group name against the search key. It can also limit results to the feed id set by
 * the two-argument searchMatchDataFromAllDataBySearchKey. convertObjectToMessageBody turns a
 * chosen forum entry into a chat message body, and clear releases the router and the feed filter.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import android.text.TextUtils;

import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendDataWrapper;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendForumModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.util.ChatRecommendUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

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

public class ForumDataPresenter extends BaseDataPresenter<ChatRecommendDataWrapper<ChatRecommendForumBean>> {

    /**
     * Feed filter read by createSearchObservable. It persists across searches until another
     * two-argument search or clear replaces it. Null or empty means no filter.
     */
    private String mFeedId;
    private ChatRecommendForumModuleRouter mForumRouter;

    ForumDataPresenter(ChatRecommendForumModuleRouter forumRouter) {
        super();
        mForumRouter = forumRouter;
        mDataType = "4";
    }

    @Override
    protected Observable<ChatRecommendSendCardBean> createSearchObservable(String searchKey
            , List<ChatRecommendDataWrapper<ChatRecommendForumBean>> sourceData, int partialCount) {
        // Runs on the computation scheduler and emits one value before completing: null when there
        // is no source data, otherwise a bean holding the sorted matches, whose list may be empty.
        return Observable.create(new Observable.OnSubscribe<ChatRecommendSendCardBean>() {
            @Override
            public void call(Subscriber<? super ChatRecommendSendCardBean> subscriber) {
                if (sourceData != null && !sourceData.isEmpty()) {
                    ChatRecommendSendCardBean searchData = new ChatRecommendSendCardBean();
                    List<ChatRecommendSearchBean> forumBeans = new ArrayList<>();
                    searchData.setType(mDataType);
                    searchData.setSearchKey(searchKey);
                    for (ChatRecommendDataWrapper<ChatRecommendForumBean> wrapper : sourceData) {
                        if (wrapper == null) continue;
                        ChatRecommendForumBean bean = wrapper.getSource();
                        if (bean == null) continue;
                        String groupName = bean.getGroupName();
                        String[] sourcePinYin = wrapper.getSourcePinYin();
                        // Entries without a group name or without pinyin data are skipped. The
                        // pinyin array is read at indexes 1 and 0, as built by
                        // getPinyinSubSetsAndFirstSpell in loadAllCurrentTypeData.
                        if (!TextUtils.isEmpty(groupName) && sourcePinYin != null) {
                            CheckHasKeyBean hasKeyBean = SearchResultUtil.checkHasKey2(groupName, sourcePinYin[1],
                                    sourcePinYin[0], searchKey);
                            if (hasKeyBean != null) {
                                // With a feed filter set, only entries whose card feed id equals
                                // it are kept.
                                if (TextUtils.isEmpty(mFeedId) || TextUtils.equals(mFeedId, bean.getCardFeedId())) {
                                    if (hasKeyBean.isHadKey()) {
                                        // The third argument is -1 when the match was on letters
                                        // and 1 otherwise; it stays with the bean into the sort
                                        // below.
                                        forumBeans.add(ChatRecommendSearchBean.makeupSearchBean(bean,
                                                mDataType, hasKeyBean.isLetter() ? -1 : 1));
                                    } else {
                                        continue;
                                    }
                                    // Stops scanning once partialCount matches are collected, so
                                    // the sort only orders those first hits in source order. With
                                    // partialCount 3 and ten matching entries, the first three in
                                    // list order are kept and then sorted.
                                    if (forumBeans.size() >= partialCount){
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    Collections.sort(forumBeans);
                    searchData.setSearchBeans(forumBeans);
                    subscriber.onNext(searchData);
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<List<ChatRecommendDataWrapper<ChatRecommendForumBean>>> loadAllCurrentTypeData(String feedId) {
        // The router's promise drives the emitter: a non-empty list is passed on, while an empty
        // or null list and a rejection both become errors.
        return Observable.fromEmitter(new Action1<Emitter<List<ChatRecommendForumBean>>>() {
            @Override
            public void call(final Emitter<List<ChatRecommendForumBean>> listEmitter) {
                CPromise cPromise = mForumRouter.getForumInfo(feedId);
                cPromise.call(new Resolve<List<ChatRecommendForumBean>>() {
                    @Override
                    public void call(List<ChatRecommendForumBean> forumBeans) {
                        if (forumBeans != null && !forumBeans.isEmpty()) {
                            for (ChatRecommendForumBean forumBean : forumBeans) {
                                if (forumBean != null) {
                                    forumBean.setTitlePinYin(forumBean.getTitlePinYin());
                                }
                            }
                            listEmitter.onNext(forumBeans);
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
        }, Emitter.BackpressureMode.BUFFER).map(new Func1<List<ChatRecommendForumBean>, List<ChatRecommendDataWrapper<ChatRecommendForumBean>>>() {
            @Override
            public List<ChatRecommendDataWrapper<ChatRecommendForumBean>> call(List<ChatRecommendForumBean> forumBeans) {
                // Wraps each entry with pinyin data for the local search, then stores the wrapped
                // list as the current data. This runs only on success, so a failed load does not
                // call setAllCurrentData.
                List<ChatRecommendDataWrapper<ChatRecommendForumBean>> wrappers = new ArrayList<>();
                if (forumBeans != null && !forumBeans.isEmpty()) {
                    for (ChatRecommendForumBean forumBean : forumBeans) {
                        ChatRecommendDataWrapper<ChatRecommendForumBean> wrapper = new ChatRecommendDataWrapper<ChatRecommendForumBean>();
                        wrapper.setSource(forumBean);
                        wrapper.setSourcePinYin(SearchResultUtil.getPinyinSubSetsAndFirstSpell(forumBean.getTitlePinYin()));
                        wrappers.add(wrapper);
                    }
                }
                setAllCurrentData(wrappers);
                return wrappers;
            }
        }).onErrorReturn(new Func1<Throwable, List<ChatRecommendDataWrapper<ChatRecommendForumBean>>>() {
            @Override
            public List<ChatRecommendDataWrapper<ChatRecommendForumBean>> call(Throwable throwable) {
                // Any error from the load, including the empty-list error, reaches subscribers as
                // an empty list rather than as an error.
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Stores the feed filter first so the search started by the inherited one-argument overload
     * sees it. The filter stays in effect for later one-argument calls too.
     */
    public Observable<ChatRecommendSendCardBean> searchMatchDataFromAllDataBySearchKey(final String searchKey, String feedId) {
        this.mFeedId = feedId;
        return searchMatchDataFromAllDataBySearchKey(searchKey);
    }

    @Override
    public String convertObjectToMessageBody(Object object, String title) {
        // Only a ChatRecommendForumBean produces a message, built with type "2" and a link whose
        // feedId parameter is the group feed id. Any other object, or null, yields null.
        String s = null;
        if (object != null && object instanceof ChatRecommendForumBean) {
            ChatRecommendForumBean itemObject = ((ChatRecommendForumBean) object);
            String resId = itemObject.getGroupFeedId();
            String type = "2";
            String name = itemObject.getGroupName();
            String subtitle = itemObject.getSubtitle();
            String ava = itemObject.getGroupLogo();
            Map<String, String> map = new HashMap<String, String>();
            map.put("feedId", itemObject.getGroupFeedId());
            String toonUrL = ChatRecommendUtil.getToonUrl("1", map);
            s = ChatRecommendUtil.sendMessageForChat(resId, type, title, subtitle, name, ava, toonUrL);
        }
        return s;
    }

    @Override
    public void clear() {
        // Runs the base cleanup first, then drops the router and the feed filter. The factory
        // calls this from clearFactory before discarding its cache.
        super.clear();
        mForumRouter = null;
        mFeedId = null;
    }
}
