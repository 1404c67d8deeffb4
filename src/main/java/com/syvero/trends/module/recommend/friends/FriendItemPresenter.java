/*
 * Runs the card exchange for one recommended friend and reports every outcome it handles to a
 * FriendItemResponder. exchangeCard checks the network, logs the click, then branches on the card
 * type: personal cards fetch their join method, and staff cards fetch their exchange mode and use
 * status. handleExchange then either adds the friend directly after local checks, or opens the
 * relation-of-card page for the apply and hidden modes. All network calls run on the io scheduler,
 * deliver on the main thread and are held in one CompositeSubscription. onDestory cancels and
 * drops that holder, so exchangeCard must not be called after it.
 */
package com.syvero.trends.module.recommend.friends;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.router.ContactModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.CompanyModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FeedRelationModuleRouter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class FriendItemPresenter {

    /**
     * Use status passed for personal cards, which report none of their own, so they always pass
     * the use-status check in judgeCardBeforeExchange; staff cards must report this same value to
     * pass.
     */
    private static final int CARD_STATE_USING = 1;
    private static final int EXCHANGE_INPUT_FROM = 4;
    private static final int EXCHANGE_INPUT_ENTER_TYPE = 12;
    private static final int EXCHANGE_INPUT_INITIATIVE = 1;
    /**
     * Join methods handled by handleExchange: open adds the friend at once, while apply and hidden
     * both open the relation-of-card page with the matching method.
     */
    private static final int EXCHANGE_MODE_OPEN = 1;   // 公开名片
    private static final int EXCHANGE_MODE_APPLY = 2;    // 申请名片
    private static final int EXCHANGE_MODE_HIDDEN = 3;     // 不公开
    /**
     * Relation values that getBlackListStatus treats as blocked.
     */
    private static final int BLOCK_STATE_SHIELD = 1;      //屏蔽
    private static final int BLOCK_STATE_SHIELD_AND_NOT_DISTURB = 3;    //屏蔽且免打扰
    /**
     * Resource key for the success message, looked up through ToonResourcesManager rather than
     * through R.string.
     */
    private static final String KEY_EXCHANGE_SUCCESS = "relation_address_exchange_success";
    private static final FeedRelationModuleRouter sFeedRelationModuleRouter = new FeedRelationModuleRouter();
    private static final ContactModuleRouter sContactModuleRouter = new ContactModuleRouter();
    private static final CompanyModuleRouter sCompanyModuleRouter = new CompanyModuleRouter();
    private static final CardModuleRouter sCardModuleRouter = new CardModuleRouter();
    private static final FeedModuleRouter sFeedModuleRouter = new FeedModuleRouter();
    private final FriendItemResponder mResponder;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    FriendItemPresenter(FriendItemResponder responder) {
        mResponder = responder;
    }

    /**
     * 处理交换名片逻辑
     *
     * @param context       当前页面上下文
     * @param currentFeeId  当前活体卡feedId
     * @param feed         要交换名片的feed
     */
    void exchangeCard(Context context, String currentFeeId, TNPFeed feed) {
        // Without a network the responder gets ERROR_NON_NETWORK, and nothing is logged or
        // requested.
        if (underNonNetWork(context))
            return;
        TNLLogger.OptInfoSubmit(context, currentFeeId, "4", "DTJHMP0001", "21", null, "4");
        String enterType = sFeedModuleRouter.getCardType(feed.getFeedId());
        // Any card type other than "1" or "3" returns without calling the responder, so the button
        // gives no feedback.
        if (TextUtils.equals("1", enterType)) {
            //个人名片
            exchangePersonalCard(context, currentFeeId, feed);
        } else if (TextUtils.equals("3", enterType)) {
            //员工工作牌
            exchangeStaffCard(context, currentFeeId, feed);
        }
    }

    /**
     * 处理个人名片
     *
     * @param context      上下文
     * @param currentFeeId 当前活体卡feedId
     * @param feed        要交换名片的feed
     */
    private void exchangePersonalCard(final Context context, final String currentFeeId, final TNPFeed feed) {
        // Looks up the friend's personal card to learn its join method.
        Subscription subscription = sCardModuleRouter.getListCard(feed.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGetListCardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(context, e);
                    }

                    @Override
                    public void onNext(TNPGetListCardResult result) {
                        // A missing result or join method cannot be routed, so it is reported as
                        // ERROR_UNKNOWN, which the binder does not show.
                        if (result == null || result.getJoinMethod() == null) {
                            mResponder.onExchangeState(context, FriendItemResponder.ERROR_UNKNOWN, "");
                            return;
                        }
                        int joinMethod = result.getJoinMethod();
                        handleExchange(context, currentFeeId, feed, joinMethod, CARD_STATE_USING);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 处理员工工作牌
     *
     * @param context      上下文
     * @param currentFeeId 当前活体卡feedId
     * @param feed        要交换名片的feed
     */
    private void exchangeStaffCard(final Context context, final String currentFeeId,final TNPFeed feed) {
        Subscription subscription = sCompanyModuleRouter.getListStaffCard(feed.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(context, e);
                    }

                    @Override
                    public void onNext(StaffCardEntity result) {
                        // If either field is missing, ERROR_UNKNOWN is reported; otherwise the
                        // exchange mode acts as the join method, and the use status is checked
                        // later in judgeCardBeforeExchange.
                        if (result == null || result.getExchangeMode() == null || result.getUseStatus() == null) {
                            mResponder.onExchangeState(context, FriendItemResponder.ERROR_UNKNOWN, "");
                            return;
                        }
                        int joinMethod = result.getExchangeMode();
                        int staffUseStatus = result.getUseStatus();
                        handleExchange(context, currentFeeId, feed, joinMethod, staffUseStatus);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 处理交换名片
     *
     * @param context         上下文
     * @param currentFeeId    当前活体卡feedId
     * @param feed            要交换名片的feed
     * @param joinMethod      加入方式
     * @param staffUseStatus  名片的在用状态
     */
    private void handleExchange(Context context, String currentFeeId, TNPFeed feed, int joinMethod, int staffUseStatus) {
        String friendFeedId = feed.getFeedId();
        // Resolved once up front; the apply and hidden modes skip opening the page when the
        // context is not an Activity, and make no callback.
        Activity tempActivity = CommonUtils.getActivity(context);
        switch (joinMethod) {
            case EXCHANGE_MODE_OPEN:
                exchangeOpen(context, currentFeeId, feed, staffUseStatus);
                break;
            case EXCHANGE_MODE_APPLY: {
                // The apply and hidden beans differ only in joinMethod; after this the opened page
                // owns the outcome, so the responder hears nothing from these branches.
                RelationOfCardBean beanApply = new RelationOfCardBean();
                beanApply.setFromFeedId(currentFeeId);
                beanApply.setToFeedId(friendFeedId);
                beanApply.setEntryType(EXCHANGE_INPUT_ENTER_TYPE);
                beanApply.setJoinMethod(EXCHANGE_MODE_APPLY + "");
                beanApply.setFromWhere(EXCHANGE_INPUT_FROM + "");
                if (tempActivity != null) {
                    sCardModuleRouter.openRelationOfCard(tempActivity, beanApply);
                }
                break;
            }
            case EXCHANGE_MODE_HIDDEN: {
                RelationOfCardBean beanHidden = new RelationOfCardBean();
                beanHidden.setFromFeedId(currentFeeId);
                beanHidden.setToFeedId(friendFeedId);
                beanHidden.setJoinMethod(EXCHANGE_MODE_HIDDEN + "");
                beanHidden.setFromWhere(EXCHANGE_INPUT_FROM + "");
                beanHidden.setEntryType(EXCHANGE_INPUT_ENTER_TYPE);
                if (tempActivity != null) {
                    sCardModuleRouter.openRelationOfCard(tempActivity, beanHidden);
                }
                break;
            }
            // Join methods other than 1, 2 or 3 report ERROR_UNKNOWN.
            default:
                mResponder.onExchangeState(context, FriendItemResponder.ERROR_UNKNOWN, "");
                break;
        }
    }

    /**
     * 处理开放名片
     *
     * @param context      上下文
     * @param currentFeeId 当前活体卡feedId
     * @param feed         要交换名片的feed
     * @param staffUseStatus 名片的在用状态
     */
    private void exchangeOpen(final Context context, String currentFeeId, TNPFeed feed, int staffUseStatus) {
        // When a local check fails, judgeCardBeforeExchange has already told the responder, so
        // this only stops.
        if (judgeCardBeforeExchange(context, currentFeeId, feed, staffUseStatus))
            return;
        String cardFeedId = feed.getFeedId();
        // Both title fields take the friend feed's title, and fromWhere and ifInitiative are sent
        // as fixed constants.
        TNPAddFriendInput input = new TNPAddFriendInput();
        input.setFeedId(currentFeeId);
        input.setFriendFeedId(cardFeedId);
        input.setFromWhere(EXCHANGE_INPUT_FROM);
        input.setFriendTitle(feed.getTitle());
        input.setTitle(feed.getTitle());
        input.setIfInitiative(EXCHANGE_INPUT_INITIATIVE);
        input.setFriendUserId(feed.getUserId());
        Subscription subscription = sContactModuleRouter.addFriend(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(context, e);
                    }

                    @Override
                    public void onNext(Object object) {
                        // Any emitted value counts as success; the responder receives
                        // STATE_EXCHANGE_SUCCESS with the resource-string message, which makes the
                        // binder mark the card as exchanged.
                        mResponder.onExchangeState(context, FriendItemResponder.STATE_EXCHANGE_SUCCESS
                                , ToonResourcesManager.getInstance(context).getString(KEY_EXCHANGE_SUCCESS));
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 校验卡片
     *
     * @param context      上下文
     * @param currentFeedId 当前活体卡feedId
     * @param tnpFeed         要交换名片的feed
     * @param staffUseStatus 名片的在用状态
     */
    private boolean judgeCardBeforeExchange(Context context, String currentFeedId, TNPFeed tnpFeed, int staffUseStatus) {
        // Runs every check and keeps only the last failing message, so later checks win. For
        // example, a card with an empty user id whose relation reads as blocked shows the
        // black-list message. Returns true after reporting STATE_EXCHANGE_FAIL, and false when all
        // checks pass.
        String cardFeedId = tnpFeed.getFeedId();
        String cardUserId = tnpFeed.getUserId();
        String failMsg = null;
        boolean isFail = false;
        if (TextUtils.isEmpty(cardUserId)) {
            failMsg = context.getString(R.string.relation_of_card_not_exist);
        }
        if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), cardUserId)) {
            failMsg = context.getString(R.string.relation_of_card_not_swap);
        }
        String cardType = sFeedModuleRouter.getCardType(cardFeedId);
        // The use-status check is skipped for an empty feed id and for card type "2"; for example,
        // a type "3" card with use status 0 fails with relation_card_wrong.
        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals(cardType, "2")) {
            if (staffUseStatus != CARD_STATE_USING) {
                failMsg = context.getString(R.string.relation_card_wrong);
            }
        }
        boolean isBlack = getBlackListStatus(cardFeedId, currentFeedId);
        if (isBlack) {
            failMsg = context.getString(R.string.relation_of_black_list);
        }
        if (failMsg != null) {
            mResponder.onExchangeState(context, FriendItemResponder.STATE_EXCHANGE_FAIL, failMsg);
            isFail = true;
        }
        return isFail;
    }

    /**
     * 是否被对方拉黑
     *
     * @param currentFeedId 当前活体卡feedId
     * @param cardFeedId    要交换名片的feedId
     * @return true 表示被拉黑
     */
    private boolean getBlackListStatus(String currentFeedId, String cardFeedId) {
        // If either id is empty, no lookup is made and the result is not blocked. A null relation
        // from the router counts as blocked, as do values 1 and 3; a value of 2, for example,
        // returns false.
        boolean isBlack = false;
        if (!TextUtils.isEmpty(currentFeedId) && !TextUtils.isEmpty(cardFeedId)) {
            Integer blackListStatus = sFeedRelationModuleRouter.
                    getRelationById(cardFeedId, currentFeedId, 1);
            if (blackListStatus == null) {
                return true;
            }
            if (blackListStatus == BLOCK_STATE_SHIELD ||
                    blackListStatus == BLOCK_STATE_SHIELD_AND_NOT_DISTURB) {
                isBlack = true;
            }
        }
        return isBlack;
    }

    /**
     * 处理错误
     */
    private void handleError(Context context, Throwable e) {
        // Only an RxError carries a code that ErrorCodeUtil can turn into a user message; any
        // other throwable becomes a silent ERROR_UNKNOWN.
        RxError rxError = null;
        if (e instanceof RxError) {
            rxError = (RxError) e;
        }
        if (rxError != null) {
            mResponder.onExchangeState(context, FriendItemResponder.STATE_EXCHANGE_FAIL
                    , ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
        } else {
            mResponder.onExchangeState(context, FriendItemResponder.ERROR_UNKNOWN, "");
        }
    }

    private boolean underNonNetWork(Context context) {
        // Reports ERROR_NON_NETWORK itself, so callers only need to return when this is true.
        boolean isUnderNonNetWork = !NetWorkUtils.isNetworkAvailable(context);
        if (isUnderNonNetWork) {
            mResponder.onExchangeState(context, FriendItemResponder.ERROR_NON_NETWORK, "");
        }
        return isUnderNonNetWork;
    }

    public void onDestory() {
        // The null check makes repeated calls harmless, and the holder is dropped so it is not
        // reused after cancelling.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
