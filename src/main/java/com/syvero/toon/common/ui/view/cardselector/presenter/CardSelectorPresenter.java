/*
 * Loads the user's cards for the card selector, applies the selector options, picks a default card
 * and pushes the list to the view. getCardsList builds the list on an io thread through
 * getAllMyCards, which fetches cards via AndroidRouter, adds them by type, drops listed ids,
 * filters organisation cards and appends a create-card entry. The result lands in the shared
 * mAllMyCards field; then, on the main thread, checkFirstCard picks the selection before
 * showCardData runs. getChooseCard later changes the selection or opens card creation.
 * onDestroyPresenter cancels pending work and clears the references, and getCardsList cannot run
 * afterwards because mSubscription is null.
 */
package com.syvero.toon.common.ui.view.cardselector.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.router.CardModuleRouter;
import com.syvero.toon.common.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBean;
import com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.view.R;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardSelectorPresenter implements CardSelectorContract.Presenter {
    /**
     * Nulled in onDestroyPresenter, so callbacks that arrive later check it before use.
     */
    private CardSelectorContract.View baseSelectorActivity;
    private CardSelectorBean selectorBean;
    /**
     * Written on the io thread by getAllMyCards and read on the main thread by onNext,
     * checkFirstCard and getChooseCard.
     */
    private List<TNPFeed> mAllMyCards;
    private TNPFeed defaultTNPFeed;
    /**
     * Persists between calls, so a later checkFirstCard keeps the earlier choice when the bean
     * gives no default and that card is still listed.
     */
    private String defaultFeedId;
    private CompositeSubscription mSubscription;
    /**
     * Scheme and provider names that form the AndroidRouter addresses used for card lookups.
     */
    private final String SCHEME = "toon";
    private final String BASIC_PROVIDER = "basicProvider";
    private final String FEED_CARD_PROVIDER  = "feedCardProvider";


    public CardSelectorPresenter(CardSelectorContract.View baseSelectorActivity, CardSelectorBean selectorBean) {
        this.baseSelectorActivity = baseSelectorActivity;
        this.selectorBean = selectorBean;
        mSubscription = new CompositeSubscription();
    }


    @Override
    public void getCardsList() {

        // The emitted list is the same object as mAllMyCards, so onNext reads the field rather
        // than its argument.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                subscriber.onNext(getAllMyCards());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseSelectorActivity != null){
                            ToonLog.log_e(baseSelectorActivity.getClass().getSimpleName(), "error");
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        // The view is null after onDestroyPresenter, and an empty list would make
                        // checkFirstCard fail on get(0), so both cases stop here.
                        if (baseSelectorActivity == null) return;
                        if (mAllMyCards == null || (mAllMyCards != null && mAllMyCards.isEmpty())) return;
                        checkFirstCard();
                        baseSelectorActivity.showCardData(mAllMyCards, defaultTNPFeed, selectorBean.isNoCreateCard());
                    }
                });

        // Collected so onDestroyPresenter can cancel a load still in flight.
        mSubscription.add(subscription);
    }

    /**
     * 根据需要显示的卡片类型获取卡片数据
     */
    private List<TNPFeed> getAllMyCards(){
        if (selectorBean == null) return  null;

        final String needCardType = selectorBean.getNeedCardType();

        //当页面需要的卡片为空的时候,就显示名片中的所有卡片
        /**
         * 1 判断是否位空
         */
        if (TextUtils.isEmpty(needCardType) || TextUtils.isEmpty(needCardType.trim())){

            // A blank type string loads all cards through one call, and isSort is the inverse of
            // isNotOrder.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("isSort", !selectorBean.isNotOrder());
            mAllMyCards = (List<TNPFeed>) AndroidRouter.open(SCHEME, BASIC_PROVIDER, "/getAllMyCards", paramsMap).getValue();
        }else {

            /**
             * 2 判断是否含有 "，"
             */
            if (needCardType.contains(",")){

                // split drops trailing empty strings, so "0," yields one element and the whole
                // string "0," is then passed on as the type. ",0" yields "" and "0", and the empty
                // part is skipped by the digit check.
                String[] cardTypes = needCardType.split(",");
                int length = cardTypes.length;

                //需要传进来的卡片类型大于1才去判断
                if (length > 1){
                    for (String cardType : cardTypes) {
                        getCardDataByType(cardType);
                    }

                }else {

                    getCardDataByType(needCardType);
                }

            }else {

                getCardDataByType(needCardType);

            }
        }

        /**
         * 卡片数据为空时
         */
        if (mAllMyCards == null){
            mAllMyCards = new ArrayList<>();
        }

        List<String> temp = selectorBean.getDropList();

        if (temp!= null && temp.size()> 0){

            // For each id, the scan runs from the end and stops at the first match, so at most one
            // entry per id is removed: the last one with that feed id.
            for (String id : temp) {

                for (int i = mAllMyCards.size()-1; i >= 0; i--) {
                    TNPFeed myFeed = mAllMyCards.get(i);
                    if (TextUtils.equals(id, myFeed.getFeedId())){
                        mAllMyCards.remove(i);
                        break;
                    }
                }
            }
        }

        //过滤组织不可沟通的名片
        if(selectorBean.isRemoveOrgNoCom()){
            CardModuleRouter cardProvider = new CardModuleRouter();

            // Removes through the iterator so the list can shrink while it is being walked.
            Iterator<TNPFeed> iterator = mAllMyCards.iterator();
            while (iterator.hasNext()) {
                TNPFeed item = iterator.next();
                if(TextUtils.equals(cardProvider.getOrgCommunicateStatus(item.getFeedId()),"0")){

                    iterator.remove();
                }

            }
        }


        // Added after dropping and filtering, so the create entry always stays last and is never
        // removed by those steps.
        if (!selectorBean.isNoCreateCard()){
            TNPFeed creatCard = new TNPFeed();
            creatCard.setFeedId("-3");
            creatCard.setTitle(baseSelectorActivity.getBaseSelectorContext().getString(R.string.create_card));
            mAllMyCards.add(creatCard);
        }

        return mAllMyCards;
    }


    @Override
    public void checkFirstCard() {
        // A default from the bean overrides any earlier one; otherwise the previous defaultFeedId
        // is tried again.
        if (selectorBean.getDefaultFeedId() != null){

            defaultFeedId = selectorBean.getDefaultFeedId();
        }
        if (defaultFeedId != null) {
            boolean isHave = false;
            for (TNPFeed feed : mAllMyCards) {
                if (defaultFeedId.equals(feed.getFeedId())) {
                    defaultTNPFeed = feed;
                    isHave = true;
                    break;
                }
            }
            // An id that is no longer in the list is cleared, so the fallback below picks a new
            // card.
            defaultFeedId = isHave?defaultFeedId:null;
        }
        // Fallback: the first card whose enter type is 1, or else the first entry. For example, if
        // only the create entry is left, that entry becomes the default. This needs mAllMyCards to
        // be non-empty.
        if (defaultFeedId == null) {
            boolean isPersonCard = false;
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            for (TNPFeed feed : mAllMyCards) {
                if (feed!=null && !TextUtils.isEmpty(feed.getFeedId())){
                    int enterType = feedModuleRouter.getEnterType(feed.getFeedId());
                    if (enterType == 1) {
                        isPersonCard = true;
                        defaultTNPFeed = feed;
                        break;
                    }
                }
            }
            //没有个人名片，选第一张
            if (!isPersonCard) {
                defaultTNPFeed = mAllMyCards.get(0);
            }
            defaultFeedId = defaultTNPFeed.getFeedId();
        }


    }


    private void getCardDataByType(String cardType){

        // Only strings containing 0, 1 or 2 are fetched; "3" is skipped, while "12" passes and is
        // sent whole as one type.
        if (cardType.contains("2") || cardType.contains("1") || cardType.contains("0")){

            addFeed(getMyCardByType(cardType));

        }
    }


    /**
     * 根据卡片类型请求不同的数据
     *  type 请求的卡片类型
     *
     * 根据 isNotOrder 决定是否重新排序；
     */
    private List<TNPFeed> getMyCardByType(String type){

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);

        List<TNPFeed> allCards = (List<TNPFeed>) AndroidRouter.open(SCHEME, FEED_CARD_PROVIDER, "/getMyCardsByType", paramsMap).getValue();

        // Sorting happens only for the exact type "0", when ordering is on and there are at least
        // two cards.
        if (TextUtils.equals(type, "0") && !selectorBean.isNotOrder() && (allCards != null && allCards.size() > 1)) {
            // 对名片列表排序，服务号在前，其它名片在后
            allCards = setOrder(allCards);
        }

        return allCards;
    }

    /**
     * Returns a new list with tags 101, 102 and 103 first and all other cards after them. Each
     * group is sorted by feedId as strings, so "10" comes before "9". The input list is not
     * changed.
     */
    private List<TNPFeed> setOrder(List<TNPFeed> list) {

        // 排序结果
        List<TNPFeed> orders = new ArrayList<>();

        // 升级两个服务号(订阅号)
        List<TNPFeed> serviceUpgrade = new ArrayList<>();

        // 其它类型名片
        List<TNPFeed> others = new ArrayList<>();

        for (TNPFeed feed : list) {
            if (TextUtils.equals(feed.getTag(), "101")
                    || TextUtils.equals(feed.getTag(), "102")
                    || TextUtils.equals(feed.getTag(), "103")) {
                serviceUpgrade.add(feed);
            } else {
                others.add(feed);
            }
        }
        //按feedId升序排序
        Collections.sort(serviceUpgrade, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed lhs, TNPFeed rhs) {
                return lhs.getFeedId().compareTo(rhs.getFeedId());
            }
        });
        orders.addAll(serviceUpgrade);

        //按feedId升序排序
        Collections.sort(others, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed lhs, TNPFeed rhs) {
                return lhs.getFeedId().compareTo(rhs.getFeedId());
            }
        });
        orders.addAll(others);

        return orders;
    }


    /**
     * Appends to whatever mAllMyCards already holds rather than replacing it; null or empty input
     * adds nothing.
     */
    private void addFeed(List<TNPFeed> allCards){
        if (allCards == null || allCards.size()<=0){return;}
        if (mAllMyCards == null){
            mAllMyCards = new ArrayList<>();
        }

        mAllMyCards.addAll(allCards);
    }

    /**
     *  根据 position获取选中的卡片
     * @param position 选中卡片的位置
     */
    @Override
    public void getChooseCard(final int position) {

        // Positions outside the list are ignored. Only defaultTNPFeed changes here; defaultFeedId
        // keeps its earlier value.
        if (0 <= position && position < mAllMyCards.size()){

            defaultTNPFeed = mAllMyCards.get(position);
            String feedId = defaultTNPFeed.getFeedId();

            // The "-3" entry is the create-card item added by getAllMyCards. The view's context
            // must be an Activity for the cast to hold.
            if ("-3".equals(feedId)){
                CardModuleRouter router = new CardModuleRouter();
                router.openCardMoreSceneActivity((Activity) baseSelectorActivity.getBaseSelectorContext(),"");
            }else {

                baseSelectorActivity.showCardData(mAllMyCards, defaultTNPFeed, selectorBean.isNoCreateCard());
            }

        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops a pending onNext, and clearing the fields releases the view and the
        // card list.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        baseSelectorActivity = null;
        selectorBean = null;
        mAllMyCards = null;
        defaultTNPFeed = null;
    }

}
