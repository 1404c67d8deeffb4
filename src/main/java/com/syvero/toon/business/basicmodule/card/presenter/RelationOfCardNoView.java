/*
 * Runs a card exchange or a group-join request between two feeds named in a RelationOfCardBean
 * without a screen of its own, and hands the bean to RelationOfCardActivity when it carries
 * contact data or the target needs an application step. The constructor starts everything:
 * initParams reads both feed ids and the target's entry type, then starts two lookups, one for the
 * target's join method and one for the target's feed details. Each lookup adds one to the shared
 * count field when it finishes, and the increment that brings count to 2 calls startExchange.
 * startExchange checks the user's own card and dispatches through postByType to postExchangeCard
 * or postJoinGroup. Results go back to the caller through vPromise, and each refusal or error
 * shows a toast on the Application context.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.FeedRelationModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.ToonResourcesManager;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Title: RelationOfCardNoView
 * @Package com.syvero.toon.business.basicmodule.card.presenter
 * @Description: 无View展示的处理者
 */

public class RelationOfCardNoView {
    /**
     * Action of the RxBus intent sent after a group join with join method 0, so listeners on that
     * action can reload group data.
     */
    private static final String REFRESH_GROUP_BROADCAST = "refresh_group_frame_date";
    /**
     * Relation status values returned by getRelationById; getBlackListStatus treats either one as
     * blocked. IN_BLACKLIST is also passed as the relation type in that query.
     */
    private static final int IN_BLACKLIST = 1;
    private static final int DONT_ACCEPT_MESSAGE = 2;
    /**
     * Sent as ifInitiative in the add-friend request; postByType sets it before every
     * postExchangeCard call.
     */
    private static final int INITIATIVE = 1;//主动加好友
    /**
     * Default fromWhere when the bean's fromWhere is empty or not all digits.
     */
    private static final int FROM_SCAN = 5; //扫描

    /**
     * Values compared against joinMethod. MODE_OPEN adds the friend directly, and MODE_APPLY,
     * MODE_HIDDEN or 0 open RelationOfCardActivity for a card exchange. postJoinGroup rewrites
     * MODE_APPLY to 1 before sending.
     */
    private final int MODE_OPEN = 1;
    private final int MODE_APPLY = 2;
    private final int MODE_HIDDEN = 3;

    private RelationOfCardBean bean;
    private VPromise vPromise;
    private Application context;
    private FeedModuleRouter feedModuleRouter;
    /**
     * Completion counter shared by the join-method lookup and the friend-feed lookup.
     * startExchange runs only on the increment that returns exactly 2, so it fires once, after
     * both have reported. For entry types 12 and 13, initParams counts one in advance because
     * getJoinMethod starts no lookup for them.
     */
    private AtomicInteger count = new AtomicInteger(0);

    private String cardFeedId;
    private String friendUserId;
    private String friendFeedId;
    private String friendTitle;
    private String userTitle;
    /**
     * Join method of the target. getJoinMethod fills it from the server result, or from
     * frameJoinMethod as a fallback. It stays 0 when nothing sets it, for example for an entry
     * type 5 staff card that has no exchange mode.
     */
    private int joinMethod;
    /**
     * Fallback join method: 2 when the target's entry type is 2, otherwise 1.
     */
    private int frameJoinMethod;
    /**
     * Entry type of the target feed from getEnterType. It selects both the lookup in getJoinMethod
     * and the branch in postByType.
     */
    private int entryType;
    private int fromWhere;
    private int ifInitiative;
    /**
     * Replaced by the entry type only for types 12 and 13; postByType reads it for those types.
     */
    private int feedType = 1;
    /**
     * Use status of the target's staff card. It starts at 1 and only the entry type 5 lookup
     * changes it. Any other value blocks the exchange in judgeCardBeforeExchange unless the target
     * is of entry type 2.
     */
    private Integer staffUseStatus = 1;

    /**
     * Set when fetching the target feed from the server fails with RxError code 106019;
     * judgeCardBeforeExchange then refuses the exchange.
     */
    private boolean isCardDelete;//是否删除了

    /**
     * Constructing the object starts the whole flow. context must be able to start activities with
     * FLAG_ACTIVITY_NEW_TASK and show toasts. vPromise may be null, in which case no outcome is
     * reported.
     */
    public RelationOfCardNoView(Application context, RelationOfCardBean bean, VPromise vPromise) {
        this.bean = bean;
        this.context = context;
        this.vPromise = vPromise;
        feedModuleRouter = new FeedModuleRouter();
        // feedModuleRouter must be assigned before this call, because initParams uses it at once.
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        if (bean == null) {
            ToonLog.log_e("RelationOfCard : ", "RelationOfCardBean could not be null");
        } else {
            // Any contact data in the bean (a phone number, phone list, user id map or item map)
            // hands the bean to RelationOfCardActivity. There is no return here, so the feed-based
            // flow below still runs when both feed ids are present.
            if (!TextUtils.isEmpty(bean.getMobilePhone())
                    || !TextUtils.isEmpty(bean.getReMobilePhone())
                    || (bean.getPhoneList() != null && bean.getPhoneList().size() > 0)
                    || ((bean.getUserIdMap() != null && bean.getUserIdMap().size() > 0))
                    || ((bean.getItemMap() != null && bean.getItemMap().size() > 0))) {
                Intent intent = new Intent(context, RelationOfCardActivity.class);
                // NEW_TASK is needed because the activity is started from an Application context
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
            // Without both feed ids nothing further happens, and vPromise is not settled on this
            // path.
            if (TextUtils.isEmpty(bean.getFromFeedId()) || TextUtils.isEmpty(bean.getToFeedId())) {
                ToonLog.log_e("RelationOfCard : ", "fromFeedId & toFeedId could not be null");
            } else {
                cardFeedId = bean.getFromFeedId();
                friendFeedId = bean.getToFeedId();
                // The entry type is read from the friend feed, which is the target of the
                // exchange.
                entryType = feedModuleRouter.getEnterType(friendFeedId);
                if (entryType != 2) {
                    frameJoinMethod = 1;
                } else {
                    frameJoinMethod = 2;
                }
                // Types 12 and 13 have no case in getJoinMethod. The fallback join method is used
                // directly (1, since the type is not 2), and count is bumped in place of that
                // lookup.
                if (entryType == 12 || entryType == 13) {
                    joinMethod = frameJoinMethod;
                    feedType = entryType;
                    count.addAndGet(1);
                }
                // Example: fromWhere "3" gives 3, while null, "" or "3a" give FROM_SCAN (5).
                if (!TextUtils.isEmpty(bean.getFromWhere()) && TextUtils.isDigitsOnly(bean.getFromWhere())) {
                    fromWhere = Integer.parseInt(bean.getFromWhere());
                } else {
                    fromWhere = FROM_SCAN;
                }

                //获取本地自己片儿
                TNPFeed feed = feedModuleRouter.getFeedById(cardFeedId);
                // getFeedById may return null for the user's own feed. The NullPointerException
                // from getTitle is caught and the method returns before either lookup starts, so
                // startExchange never runs.
                try {
                    userTitle = feed.getTitle();
                } catch (NullPointerException e) {
                    ToonLog.log_e("RelationOfCardNoView : ", "get MyFeed fail");
                    return;
                }

                //获取进入方式
                getJoinMethod();

                // Runs after getJoinMethod has subscribed. If the friend feed is stored locally,
                // its increment happens synchronously here, and the asynchronous join-method
                // result supplies the other one.
                getToFriendFeed(friendFeedId);
            }
        }
    }

    /**
     * 根据feedid获取不同认证方式
     */
    private void getJoinMethod() {
        ComModuleRouter applyListRouter;
        // Example trace for entry type 1: count starts at 0. getToFriendFeed finds a local feed
        // with a numeric user id and raises it to 1. This lookup's onNext then raises it to 2 and
        // starts the exchange.
        switch (entryType) {
            case 1:
                new CardModel().getListCardNew(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGetListSceneCardResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the fallback join method is used and the lookup still
                                // counts as finished, so the exchange can proceed.
                                joinMethod = frameJoinMethod;
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }

                            @Override
                            public void onNext(TNPGetListSceneCardResult data) {
                                // A null result also falls back to frameJoinMethod.
                                if (data != null) {
                                    joinMethod = data.getJoinMethod();
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }
                        });
                break;
            case 2:
                TNPGetListGroupInputForm form = new TNPGetListGroupInputForm();
                List<TNPGetGroupInput> inputList = new ArrayList<>();
                TNPGetGroupInput input = new TNPGetGroupInput();
                input.setFeedId(friendFeedId);
                // Only the single target feed id is requested, with version 0.
                input.setVersion(0L);
                inputList.add(input);
                form.setFeedList(inputList);
                GroupModuleRouter router = new GroupModuleRouter();

                router.getListGroup(form)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGroupOutput>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                joinMethod = frameJoinMethod;
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }

                            @Override
                            public void onNext(TNPGroupOutput data) {
                                // The enroll type of the first returned group becomes the join
                                // method. A null result, null list or null first element falls
                                // back to frameJoinMethod.
                                if (data != null && data.getList() != null && data.getList().get(0) != null) {
                                    joinMethod = data.getList().get(0).getEnrollType();
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }
                        });
                break;
            case 4:
                ///getListOrgCard
                applyListRouter = new ComModuleRouter();
                applyListRouter.getListOrgCard(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrgCardEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                joinMethod = frameJoinMethod;
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }

                            @Override
                            public void onNext(OrgCardEntity data) {
                                // Organization cards use their exchange mode as the join method,
                                // falling back when the card or its mode is null.
                                if (data != null && data.getExchangeMode() != null) {
                                    joinMethod = data.getExchangeMode();
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }
                        });
                break;
            case 5:
                applyListRouter = new ComModuleRouter();
                applyListRouter.getListStaffCard(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StaffCardEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                joinMethod = frameJoinMethod;
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }

                            @Override
                            public void onNext(StaffCardEntity data) {
                                // Staff cards also record their use status for
                                // judgeCardBeforeExchange. When the card exists but has no
                                // exchange mode, joinMethod stays 0, which postExchangeCard
                                // handles by opening RelationOfCardActivity.
                                if (data != null) {
                                    if (data.getUseStatus() != null) {
                                        staffUseStatus = data.getUseStatus();
                                    }
                                    if (data.getExchangeMode() != null) {
                                        joinMethod = data.getExchangeMode();
                                    }
                                } else {
                                    joinMethod = frameJoinMethod;
                                }
                                if (count.addAndGet(1) == 2) {
                                    startExchange();
                                }
                            }
                        });
                break;
            // Other entry types start no lookup and add nothing to count.
            default:
                break;
        }
    }

    /**
     * 开始下一步，进入流程
     */
    private void startExchange() {
        //如果feedID是个人片儿，则查看是否被改为其他状态如已停用
        if (feedModuleRouter.getEnterType(cardFeedId) == 5) {
            // When the user's own card is of entry type 5, its status from FeedCardProvider must
            // be empty or "1". Any other value stops the flow with a toast and leaves vPromise
            // unsettled.
            FeedCardProvider provider = new FeedCardProvider();
            String cardUseStatus = provider.getCardStatusByFeedId(cardFeedId);
            if (!TextUtils.isEmpty(cardUseStatus) && !TextUtils.equals("1", cardUseStatus)) {
                ToastUtil.showTextViewPrompt(context.getString(R.string.relation_of_card_not_exist_of_mine));
                return;
            }
        }
        // cardFeedId is set only from a non-empty bean field in initParams, before any lookup
        // starts, so the first branch is the one taken here.
        if (!TextUtils.isEmpty(cardFeedId)) {
            postByType();
        } else {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_card_contains_one_card));
        }
    }

    /**
     * 进入不同类型流程
     */
    private void postByType() {
        // Entry types 1, 4 and 5 exchange cards as initiator, and type 2 applies to join the
        // group. Types 12 and 13 choose by feedType, and other types do nothing.
        switch (entryType) {
            case 1://名片交换
            case 4:
            case 5:
                ifInitiative = INITIATIVE;
                postExchangeCard();
                break;
            case 2://群交换
                postJoinGroup();
                break;
            case 12:
            case 13:
                if (feedType == 2) {
                    postJoinGroup();
                } else {
                    ifInitiative = INITIATIVE;
                    postExchangeCard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 名片交换
     */
    private void postExchangeCard() {
        // A failed check has already shown its toast, so the method just stops and vPromise is
        // left unsettled.
        if (judgeCardBeforeExchange()) {
            return;
        }
        // joinMethod picks the path. A value of 1 sends the add-friend request directly; 2, 3 or 0
        // open RelationOfCardActivity with the bean; any other value shows a network error toast.
        if (joinMethod == MODE_OPEN) {
            TNPAddFriendInput input = new TNPAddFriendInput();
            input.setFeedId(cardFeedId);
            input.setFriendFeedId(friendFeedId);
            input.setFromWhere(fromWhere);
            // The request carries both titles and the friend's numeric user id, gathered earlier
            // by initParams and getToFriendFeed.
            input.setAddComment(context.getResources().getString(R.string.relation_of_card_card_hint));
            input.setFriendTitle(friendTitle);
            input.setTitle(userTitle);
            input.setIfInitiative(ifInitiative);
            input.setFriendUserId(friendUserId);
            ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
            contactModuleRouter.addFriend(input).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only an RxError carries an error code that can be mapped to a user
                            // message; other errors reject without a toast.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPromptLong(context, ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            if (vPromise != null) {
                                vPromise.reject(new Exception());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The success text comes from the skin resource manager by key, not
                            // from R.string.
                            ToastUtil.showImageViewPromptLong(context, ToonResourcesManager.getInstance(context).getString("relation_address_exchange_success"));
                            //调用更新联系人信息方法
                            ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
                            // After the contact feeds are refreshed, a broadcast_refresh intent
                            // with both feed ids goes out on RxBus and vPromise resolves. This
                            // happens only while the app context is available; a failed refresh
                            // rejects vPromise.
                            contactModuleRouter.updateAllContactFeed().call(new Resolve() {
                                @Override
                                public void call(Object result) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        //告知公共通讯录刷新
                                        RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                                                .putExtra("visitFeedId", cardFeedId)
                                                .putExtra("beVisitFeedId", friendFeedId));
                                        if (vPromise != null) {
                                            vPromise.resolve("success");
                                        }
                                    }
                                }
                            }, new Reject() {
                                @Override
                                public void call(Exception e) {
                                    ToonLog.log_i("androidRouter", "/updateAllContactFeedByCommon 执行失败");
                                    if (vPromise != null) {
                                        vPromise.reject(new Exception());
                                    }
                                }
                            });
                            // When either side is not an entry type 1 feed, an
                            // organization-customer relation is also added. That call settles
                            // vPromise too, resolving on completion and rejecting on error,
                            // separately from the contact refresh above.
                            if (feedModuleRouter.getEnterType(cardFeedId) != 1 || feedModuleRouter.getEnterType(friendFeedId) != 1) {
                                ComModuleRouter comModuleRouter = new ComModuleRouter();
                                comModuleRouter.addOrgCustomerRelation(cardFeedId, friendFeedId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onCompleted() {
                                                if (vPromise != null) {
                                                    vPromise.resolve("success");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (vPromise != null) {
                                                    vPromise.reject(new Exception());
                                                }
                                            }

                                            @Override
                                            public void onNext(Object o) {

                                            }
                                        });
                            }
                        }
                    });
        } else if (joinMethod == MODE_APPLY || joinMethod == MODE_HIDDEN || joinMethod == 0) {
            // The activity receives the bean unchanged and takes over the flow; vPromise is not
            // settled here.
            Intent intent = new Intent(context, RelationOfCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        } else {
            // Reached for join methods outside 0 to 3, for example a server value of 4.
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * 获取友情方相关信息
     *
     * @param toFeedId
     */
    private void getToFriendFeed(String toFeedId) {
        // A local copy is used directly. Only a non-empty, all-digit user id is stored and
        // counted, so a local feed with any other user id adds nothing to count.
        TNPFeed tnpFeed = feedModuleRouter.getFeedById(toFeedId);
        if (tnpFeed != null) {
            friendTitle = tnpFeed.getTitle();
            String userId = tnpFeed.getUserId();
            if (!TextUtils.isEmpty(userId) && StringsUtils.isFullNumber(userId)) {
                friendUserId = userId;
                if (count.addAndGet(1) == 2) {
                    startExchange();
                }
            }
        } else {
            // Without a local copy the feed is fetched from the server, and both success and error
            // count as finished.
            feedModuleRouter.obtainFeed(toFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                // Only this error code marks the target as deleted. Other failures
                                // leave friendUserId empty, which the card-exchange checks report
                                // as a missing card.
                                if (((RxError) e).errorCode == 106019) {
                                    isCardDelete = true;
                                }
                            }
                            if (count.addAndGet(1) == 2) {
                                startExchange();
                            }
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            friendTitle = tnpFeed.getTitle();
                            // Here the count advances even when the user id is rejected. On the
                            // card-exchange path, judgeCardBeforeExchange then catches the empty
                            // friendUserId.
                            if (!TextUtils.isEmpty(tnpFeed.getUserId()) && StringsUtils.isFullNumber(tnpFeed.getUserId())) {
                                friendUserId = tnpFeed.getUserId();
                            }
                            if (count.addAndGet(1) == 2) {
                                startExchange();
                            }
                        }
                    });
        }
    }

    /**
     * 交换前的数据校验
     */
    private boolean judgeCardBeforeExchange() {
        // Checks run in order, and the first failure shows its toast and returns true. The order
        // is: deleted target, no friend user id, target is the signed-in user, staff card status
        // other than 1 on a non-group target, a blacklist relation from the target's feed to the
        // user's, then one from the user's feed to the target's. Returns false only when every
        // check passes.
        if (isCardDelete) {
            ToastUtil.showTextViewPrompt(context.getString(R.string.relation_of_card_is_delete));
        } else if (TextUtils.isEmpty(friendUserId) || TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(context.getString(R.string.relation_of_card_not_exist));
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(context.getString(R.string.relation_of_card_not_swap));
        } else if (!TextUtils.isEmpty(friendFeedId)
                && feedModuleRouter.getEnterType(friendFeedId) != 2
                && !(staffUseStatus == 1)) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_card_wrong));
        } else if (getBlackListStatus(friendFeedId, cardFeedId)) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_black_list));
        } else if (getBlackListStatus(cardFeedId, friendFeedId)) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_black_list_of_mine));
        } else {
            return false;
        }
        return true;
    }

    /**
     * 检查黑名单状态
     *
     * @param visitFeedId
     * @param beVisitFeedId
     * @return
     */
    private boolean getBlackListStatus(String visitFeedId, String beVisitFeedId) {
        boolean flag = false;
        // An empty id on either side counts as not blocked. Example: getRelationById returning 2
        // gives true, and returning 0 gives false.
        if (!TextUtils.isEmpty(visitFeedId) && !TextUtils.isEmpty(beVisitFeedId)) {
            FeedRelationModuleRouter router = new FeedRelationModuleRouter();
            int status = router.getRelationById(visitFeedId, beVisitFeedId, IN_BLACKLIST);
            if (status == IN_BLACKLIST || status == DONT_ACCEPT_MESSAGE) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 申请入群
     */
    private void postJoinGroup() {
        long userId;
        // The signed-in user id must be present and is parsed to a long for the request. If it is
        // missing, the flow ends with a toast and a log entry before any request, leaving vPromise
        // unsettled.
        String myUserId = SharedPreferencesUtil.getInstance().getUserId();
        if (!TextUtils.isEmpty(myUserId)) {
            userId = Long.parseLong(myUserId);
        } else {
            ToastUtil.showTextViewPrompt(R.string.contact_error);
            ToonLog.log_e("RelationOfCardPresenter", "get userId fail");
            return;
        }

        TNPApplyJoinGroupInputForm input = new TNPApplyJoinGroupInputForm();
        input.setApplyContent(context.getResources().getString(R.string.relation_of_card_card_hint));
        input.setCardFeedId(cardFeedId);
        // MODE_APPLY is sent as enroll type 1. Because joinMethod itself is rewritten, the success
        // handler below sees 1 rather than 2.
        if (joinMethod == MODE_APPLY) {
            joinMethod = 1;
        }
        // Example: join method 0 is sent as "0", 2 as "1", and 3 as "3".
        input.setEnrollType(joinMethod + "");
        input.setFeedId(friendFeedId);
        input.setCardUserId(userId);
        input.setCardName(userTitle);
        GroupModuleRouter router = new GroupModuleRouter();
        router.applyJoinGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAcceptJoinOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The four listed codes get their own string resources, and any other
                        // RxError code uses the ErrorCodeUtil message. Every error rejects
                        // vPromise.
                        if (e instanceof RxError) {
                            int errorCode = ((RxError) e).errorCode;
                            if (errorCode == 13003) {
                                ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_card_group_enroll_fail));
                            } else if (errorCode == 13004) {
                                ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_card_group_params_error));
                            } else if (errorCode == 13010) {
                                ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_card_be_reported));
                            } else if (errorCode == 13006) {
                                ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.relation_of_card_group_join_already));
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                        if (vPromise != null) {
                            vPromise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAcceptJoinOutputForm data) {
                        // Join method 0 shows a join-success toast and calls groupIncrement. Once
                        // that resolves while the app context exists, it broadcasts
                        // REFRESH_GROUP_BROADCAST with both feed ids and resolves vPromise there;
                        // a failed increment rejects it.
                        if (joinMethod == 0) {
                            ToastUtil.showImageViewPromptLong(context, context.getResources().getString(R.string.relation_of_card_group_join_success_toast));
                            //调用群计数增加
                            GroupModuleRouter router = new GroupModuleRouter();
                            router.groupIncrement().call(new Resolve() {
                                @Override
                                public void call(Object result) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        //告知群页面刷新数据
                                        RxBus.getInstance().send(new Intent().setAction(REFRESH_GROUP_BROADCAST)
                                                .putExtra("visitFeedId", cardFeedId)
                                                .putExtra("beVisitFeedId", friendFeedId));
                                        if (vPromise != null) {
                                            vPromise.resolve(new Exception());
                                        }
                                    }
                                }
                            }, new Reject() {
                                @Override
                                public void call(Exception e) {
                                    ToonLog.log_i("androidRouter", "/groupIncrement 执行失败");
                                    if (vPromise != null) {
                                        vPromise.reject(new Exception());
                                    }
                                }
                            });
                        }
                        // Join method 1, including a rewritten MODE_APPLY, gets an
                        // application-success toast.
                        if (joinMethod == MODE_OPEN || joinMethod == MODE_APPLY) {
                            ToastUtil.showImageViewPromptLong(context, context.getResources().getString(R.string.relation_apply_success));
                        }
                        // For non-zero join methods vPromise resolves at once; for 0 it is settled
                        // in the groupIncrement callbacks above.
                        if (joinMethod != 0 && vPromise != null) {
                            vPromise.resolve("success");
                        }

                    }
                });

    }
}
