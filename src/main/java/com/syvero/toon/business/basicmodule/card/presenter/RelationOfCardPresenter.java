/*
 * Drives a screen where the user picks one of their own cards and sends it to another feed, either
 * as a card exchange, a phone-contact friend request or acceptance, or a group join request. The
 * constructor copies a RelationOfCardBean into fields and resolves entryType, which decides every
 * later branch. getJoinMethod fetches the target's join or exchange mode into joinMethod and then
 * renders the input area through initExchangeCard or initJoinGroup, while getRelationCardList
 * fills the card list and the default selection. rightButtonClick checks the chosen card and
 * dispatches through postByType to the network call for the flow. Every request is added to
 * mSubscription, and callbacks check mView for null because onDestroyPresenter clears it.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.card.R;
import com.syvero.card.router.AddressBookModuleRouter;
import com.syvero.card.router.ComModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.FeedRelationModuleRouter;
import com.syvero.card.router.GroupModuleRouter;
import com.syvero.card.router.RelationShipModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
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
import com.syvero.toon.router.provider.contact.RefreshContactEvent;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each request subscribes on the io scheduler and observes on the Android main thread, so the
 * fields written in callbacks are written on the main thread.
 */
public class RelationOfCardPresenter implements RelationOfCardContract.Presenter {

    /**
     * joinMethod is compared with these values: postExchangeCard sends addFriend for 1 and
     * askForFriend for 2, 3 or 0, initExchangeCard hides the comment text for 1, and postJoinGroup
     * rewrites 2 as 1 before sending.
     */
    private final int MODE_OPEN = 1; //1表示打开方式，  不需要申请
    private final int MODE_APPLY = 2;// 2表示申请方式
    private final int MODE_HIDDEN = 3; //3表示隐藏方式

    private static final int INITIATIVE = 1;
    private static final int DONT_ACCEPT_MESSAGE = 2;
    private static final int IN_BLACKLIST = 1;
    /**
     * Passed as maxLength to showMyCard: 100 for the exchange screens, while initJoinGroup passes
     * LENGTH_OF_GROUP (40).
     */
    private static final int LENGTH_OF_CARD = 100;
    private static final int LENGTH_OF_GROUP = 40;
    /**
     * Starts at 1 and is only overwritten by a staff card fetch (entryType 5, or card type "3"
     * under 12 and 13). judgeCardBeforeExchange refuses any value other than 1 unless the friend
     * feed's enter type is 2.
     */
    private int staffUseStatus = 1;

    /**
     * Holds the user's cards as shown in the list. checkFirstCard appends a synthetic "-3" row, so
     * the positions reported by listOnItemClick index this list including that row.
     */
    private List<TNPFeed> cardList;
    /**
     * cardFeedId is the feed id of the sending card. It starts from the bean's fromFeedId and is
     * replaced by checkFirstCard or a list click. userTitle is that card's title and is sent as
     * the sender title.
     */
    private String cardFeedId, userTitle;
    private TNPFeed selectFeed;
    /**
     * frameJoinMethod is the fallback mode taken from the bean. joinMethod is the mode actually
     * used when sending. feedType is the friend feed's enter type and is only set for entryType 12
     * and 13.
     */
    private int ifInitiative, joinMethod, frameJoinMethod, entryType, feedType;
    /**
     * Target feed id, taken from the bean's toFeedId. getToFriendFeed uses it to fill friendTitle
     * and friendUserId.
     */
    private String friendFeedId;
    private String friendUserId;
    private String friendTitle;
    /**
     * Set only when fetching the friend feed fails with error code 106019. Once true,
     * judgeCardBeforeExchange blocks every exchange or accept.
     */
    private boolean isCardDelete = false;

    //信息相关字段
    private int fromWhere;
    /**
     * Used for the phone-contact flows: a 107011 error from addContactFriend uses it to delete the
     * pending new-friend message, and acceptPhoneFriend sends it as the mobile phone.
     */
    private String mobileNumber;
    /**
     * addPhoneFriend walks this list and looks each number up as a key in phoneMap (nickname) and
     * mUserIdMap (user id).
     */
    private List<String> mobileNumberList;
    private HashMap<String, String> phoneMap;
    private HashMap<String, String> mUserIdMap;
    /**
     * Used only after a successful acceptPhoneFriend, to mark the new-friend status and the
     * address-book exchange status.
     */
    private String reqMobile;
    /**
     * Set to false when a join request starts. It is set back to true only in onError when the
     * error is an RxError and the view is still attached; on success the activity is finished
     * instead.
     */
    private boolean isJoinGroupEnable = true;//防止重复提交入群申请

    /**
     * Action of the RxBus intent sent after groupIncrement resolves following a direct join
     * (joinMethod 0).
     */
    private static final String REFRESH_GROUP_BROADCAST = "refresh_group_frame_date";

    private RelationOfCardContract.View mView;
    /**
     * Collects every request subscription so onDestroyPresenter can cancel the pending ones
     * together.
     */
    private CompositeSubscription mSubscription;

    //model层
    private final FeedModuleRouter feedModuleRouter;
    /**
     * Only acceptPhoneFriend uses this shared instance; the other contact calls build a new
     * ContactModuleRouter each time.
     */
    private final ContactModuleRouter contactModuleRouter;

    /**
     * Both routers are created before initParams because initParams reads feedModuleRouter for
     * feedType and inside getToFriendFeed.
     */
    public RelationOfCardPresenter(RelationOfCardContract.View view, RelationOfCardBean relationOfCardBean) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        feedModuleRouter = new FeedModuleRouter();
        contactModuleRouter = new ContactModuleRouter();
        initParams(relationOfCardBean);
    }

    /**
     * With a null bean it shows the no-data view and returns, so every field keeps its default
     * (entryType 0, joinMethod 0, ids null).
     */
    private void initParams(RelationOfCardBean relationOfCardBean) {
        if (relationOfCardBean == null) {
            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
            return;
        }
        entryType = relationOfCardBean.getEntryType();
        // Default fallback mode: 2 for entryType 2, otherwise 1. The bean's joinMethod replaces it
        // further down only when it is all digits, for example "3" gives 3 while "" or "a1" keep
        // the default.
        if (entryType == 2) {
            frameJoinMethod = 2;
        } else {
            frameJoinMethod = 1;
        }

        // Empty strings are skipped, so these fields stay null rather than holding "".
        if (!TextUtils.isEmpty(relationOfCardBean.getFromFeedId())) {
            cardFeedId = relationOfCardBean.getFromFeedId();

        }
        if (!TextUtils.isEmpty(relationOfCardBean.getToFeedId())) {
            friendFeedId = relationOfCardBean.getToFeedId();
        }
        // fromWhere is parsed only when the string is all digits; otherwise it stays 0 and is
        // still sent with the add and ask requests.
        if (!TextUtils.isEmpty(relationOfCardBean.getFromWhere()) && StringsUtils.isFullNumber(relationOfCardBean.getFromWhere())) {
            fromWhere = Integer.parseInt(relationOfCardBean.getFromWhere());
        }
        if (!TextUtils.isEmpty(relationOfCardBean.getMobilePhone())) {
            mobileNumber = relationOfCardBean.getMobilePhone();
        }

        if (relationOfCardBean.getPhoneList() != null) {
            mobileNumberList = relationOfCardBean.getPhoneList();
        }
        if (relationOfCardBean.getItemMap() != null) {
            phoneMap = relationOfCardBean.getItemMap();
        }
        if (relationOfCardBean.getUserIdMap() != null) {
            mUserIdMap = relationOfCardBean.getUserIdMap();
        }
        if (!TextUtils.isEmpty(relationOfCardBean.getReMobilePhone())) {
            reqMobile = relationOfCardBean.getReMobilePhone();
        }

        if (!TextUtils.isEmpty(relationOfCardBean.getJoinMethod()) && StringsUtils.isFullNumber(relationOfCardBean.getJoinMethod())) {
            frameJoinMethod = Integer.parseInt(relationOfCardBean.getJoinMethod());
        }

        // entryType 0 means the bean gave none, so the friend feed's own enter type is used
        // instead. For example, an enter type of 5 sends the screen down the staff card path. This
        // has to run after friendFeedId is assigned.
        if (entryType == 0) {
            entryType = new FeedModuleRouter().getEnterType(friendFeedId);
        }

        // For 12 and 13, joinMethod is seeded with the fallback so the first render has a mode,
        // and feedType (the friend's enter type) decides between the group flow (2) and the
        // exchange flow everywhere else.
        if (entryType == 12 || entryType == 13) {
            joinMethod = frameJoinMethod;
            feedType = feedModuleRouter.getEnterType(friendFeedId);
        }
        //获取对方名片的标题和userId
        if (!TextUtils.isEmpty(friendFeedId)) {
            // Fills friendTitle and friendUserId, from local data at once or from the network
            // later. Until it does, judgeCardBeforeExchange refuses with the card-not-exist toast.
            getToFriendFeed(friendFeedId);
        }
        // Called last because for 12 and 13 the title depends on feedType, which is set just
        // above.
        setTitle(entryType);
    }

    /**
     * Maps entryType to the exchange-card or join-group title. Types not listed, such as 0, fall
     * through and pass an empty title to the view.
     */
    public void setTitle(int entryType) {
        String title = "";
        switch (entryType) {
            case 1:
            case 4:
            case 5:
            case 8:
            case 9:
            case 10:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                break;
            case 2:
                title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                break;
            case 12:
            case 13:
                if (feedType == 2) {
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_join_group);
                } else {
                    title = mView.getContext().getResources().getString(R.string.relation_of_card_exchange_card);
                }
                break;
        }
        mView.setTitle(title);
    }

    /**
     * Shows a loading dialog and fills joinMethod for the current entryType. Each branch then
     * renders the input area and dismisses the dialog, either at once or from a callback. On any
     * error the mode falls back to frameJoinMethod.
     */
    @Override
    public void getJoinMethod() {
        if (mView == null)
            return;
        mView.showLoadingDialog(true);

        switch (entryType) {
            case 1://交换个人名片
                // For entryType 1 the mode is recorded in onNext and the screen is rendered in
                // onCompleted. If the stream completes without an item, joinMethod keeps whatever
                // it held before.
                Subscription subscription1 = new CardModel().getListCardNew(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGetListSceneCardResult>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    joinMethod = frameJoinMethod;
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onNext(TNPGetListSceneCardResult data) {
                                if (mView != null) {
                                    if (data != null) {
                                        joinMethod = data.getJoinMethod();
                                    } else {
                                        joinMethod = frameJoinMethod;
                                    }
                                }
                            }
                        });
                mSubscription.add(subscription1);
                break;
            case 2://入群
                // Requests a one-item list for the friend feed with version 0.
                TNPGetListGroupInputForm inputForm = new TNPGetListGroupInputForm();
                List<TNPGetGroupInput> inputList = new ArrayList<>();
                TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
                tnpGetGroupInput.setFeedId(friendFeedId);
                tnpGetGroupInput.setVersion(0l);
                inputList.add(tnpGetGroupInput);
                inputForm.setFeedList(inputList);

                Subscription subscription2 = new GroupModuleRouter().getListGroup(inputForm)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPGroupOutput>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    initJoinGroup();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    joinMethod = frameJoinMethod;
                                    initJoinGroup();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onNext(TNPGroupOutput data) {
                                if (mView != null) {
                                    // Only the first group in the result is read, and its
                                    // enrollType becomes joinMethod.
                                    if (data != null && data.getList() != null && data.getList().get(0) != null) {
                                        joinMethod = data.getList().get(0).getEnrollType();
                                    } else {
                                        joinMethod = frameJoinMethod;
                                    }
                                }
                            }
                        });
                mSubscription.add(subscription2);
                break;
            case 4://组织名片
                Subscription subscription4 = new ComModuleRouter().getListOrgCard(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrgCardEntity>() {
                            // Left empty because for org cards onNext itself renders and dismisses
                            // the dialog.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    joinMethod = frameJoinMethod;
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onNext(OrgCardEntity data) {
                                if (mView != null) {
                                    if (data != null && data.getExchangeMode() != null) {
                                        joinMethod = data.getExchangeMode();
                                    } else {
                                        joinMethod = frameJoinMethod;
                                    }
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }
                        });
                mSubscription.add(subscription4);
                break;
            case 5://员工名片
                Subscription subscription5 = new ComModuleRouter().getListStaffCard(friendFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StaffCardEntity>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    joinMethod = frameJoinMethod;
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onNext(StaffCardEntity data) {
                                if (mView != null) {
                                    if (data != null) {
                                        // useStatus and exchangeMode are each copied only when
                                        // non-null. A non-null entity with a null exchangeMode
                                        // leaves joinMethod unchanged instead of falling back to
                                        // frameJoinMethod.
                                        if (data.getUseStatus() != null) {
                                            staffUseStatus = data.getUseStatus();
                                        }
                                        if (data.getExchangeMode() != null) {
                                            joinMethod = data.getExchangeMode();
                                        }
                                    } else {
                                        joinMethod = frameJoinMethod;
                                    }
                                    initExchangeCard();
                                    mView.dismissLoadingDialog();
                                }
                            }
                        });
                mSubscription.add(subscription5);
                break;
            case 8:
            case 9:
            case 10:
                // These types fetch nothing and render at once with the current joinMethod (0
                // unless it was set earlier).
                initExchangeCard();
                mView.dismissLoadingDialog();
                break;
            case 12:
            case 13:
                //根据卡片类型判断个人卡、组织卡、员工卡
                if (TextUtils.equals(feedModuleRouter.getCardType(friendFeedId, null), "1")) {
                    Subscription subscription12 = new CardModel().getListCardNew(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TNPGetListSceneCardResult>() {
                                @Override
                                public void onCompleted() {
                                    if (mView != null) {
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(TNPGetListSceneCardResult data) {
                                    if (mView != null) {
                                        if (data != null) {
                                            joinMethod = data.getJoinMethod();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                    }
                                }
                            });
                    mSubscription.add(subscription12);
                } else if (TextUtils.equals(feedModuleRouter.getCardType(friendFeedId, null), "3")) {
                    Subscription subscription13 = new ComModuleRouter().getListStaffCard(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StaffCardEntity>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(StaffCardEntity data) {
                                    if (mView != null) {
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
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                    mSubscription.add(subscription13);
                } else if (TextUtils.equals(feedModuleRouter.getCardType(friendFeedId, null), "2")) {
                    Subscription subscription14 = new ComModuleRouter().getListOrgCard(friendFeedId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<OrgCardEntity>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        joinMethod = frameJoinMethod;
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(OrgCardEntity data) {
                                    if (mView != null) {
                                        if (data != null && data.getExchangeMode() != null) {
                                            joinMethod = data.getExchangeMode();
                                        } else {
                                            joinMethod = frameJoinMethod;
                                        }
                                        initExchangeCard();
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                    mSubscription.add(subscription14);
                }

                // Runs right after the request is subscribed, without waiting, so the input is
                // first drawn with the seeded joinMethod and the dialog is dismissed. The
                // callbacks above draw it again with the fetched mode when it arrives.
                if (feedType == 2) {
                    initJoinGroup();
                } else {
                    initExchangeCard();
                }
                mView.dismissLoadingDialog();
                break;
        }

    }

    /**
     * 根据 entryType 和 joinMethod 设置输入框和提示内容
     */
    private void initExchangeCard() {
        // Chooses the text for the comment input (null is passed when none is wanted) and the tip
        // line, using entryType first and joinMethod after.
        if (mView == null) {
            return;
        }
        // Worked example for entryType 1: joinMethod 1 passes null text, 2 passes the card hint,
        // and 3 keeps the default, which is the same hint, so only the open mode drops the
        // comment.
        int maxLength = LENGTH_OF_CARD;
        String tipContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_tip);
        String etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
        if (entryType == 8 || entryType == 10) {//添加好友时，需要评论内容
            etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
        } else if (entryType == 9) {
            etContent = null;
        } else if (entryType == 12) {
            tipContent = "";
        } else if (entryType == 13) {
            if (!TextUtils.isEmpty(cardFeedId)) {
                tipContent = "";
            }
            if (joinMethod == MODE_OPEN) {//打开方式
                etContent = null;
            }
        } else {
            switch (joinMethod) {
                case MODE_OPEN://打开
                    etContent = null;
                    break;
                case MODE_APPLY://申请
                    etContent = mView.getContext().getResources().getString(R.string.relation_of_card_card_hint);
                    break;
                case MODE_HIDDEN://隐藏方式
                    break;
            }
        }
        mView.showMyCard(etContent, tipContent, maxLength, entryType, cardFeedId);
    }

    /**
     * Has no null check on mView, so callers check it first. The group screen never passes comment
     * text and allows 40 characters.
     */
    private void initJoinGroup() {
        int maxLength = LENGTH_OF_GROUP;
        String tipContent = mView.getContext().getResources().getString(R.string.relation_of_card_group_tip);
        String etContent = null;
        if (entryType == 12) {
            tipContent = "";
        }
        mView.showMyCard(etContent, tipContent, maxLength, entryType, cardFeedId);
    }

    @Override
    public void getRelationCardList() {
        if (entryType == 1 || entryType == 4 || entryType == 5) {
            cardList = new BasicProvider().getCanSwapCards(friendFeedId);
        } else if (entryType == 8 || entryType == 9 || entryType == 10) {
            cardList = new BasicProvider().getAllMyCards(true);
        } else if (entryType == 2) {
            cardList = new BasicProvider().getAllMyCards(true);
        } else if (entryType == 12 || (entryType == 13 && !TextUtils.isEmpty(cardFeedId))) {
            selectFeed = feedModuleRouter.getFeedById(cardFeedId);
            if (selectFeed != null) {
                userTitle = selectFeed.getTitle();
            } else {
                userTitle = "";
            }
            return;
        } else {
            cardList = new BasicProvider().getAllMyCards(true);
        }
        checkFirstCard();
        mView.showCardData(cardList, cardFeedId);
    }

    /**
     * 选择默认名片，并在列表末尾加入“创建新名片”项
     */
    private void checkFirstCard() {
        // Keeps a given cardFeedId when it resolves to a feed. Otherwise it picks the first card
        // whose enter type is 1. If no card matches, the loop leaves selectFeed on the last
        // element, for example [org, staff] selects the staff card.
        if (cardList != null && !cardList.isEmpty()) {
            if (!TextUtils.isEmpty(cardFeedId)) {
                selectFeed = feedModuleRouter.getFeedById(cardFeedId);
                if (selectFeed != null) {
                    userTitle = selectFeed.getTitle();
                }
            }
            if (selectFeed == null) {
                //优先选中个人名片
                for (TNPFeed feed : cardList) {
                    selectFeed = feed;
                    if (selectFeed != null && !TextUtils.isEmpty(selectFeed.getFeedId())) {
                        if (feedModuleRouter.getEnterType(selectFeed.getFeedId()) == 1) {
                            break;
                        }
                    }
                }
                if (selectFeed != null) {
                    cardFeedId = selectFeed.getFeedId();
                    userTitle = selectFeed.getTitle();
                } else {
                    // Reached only when the loop above ends on a null element; it then falls back
                    // to the first card.
                    selectFeed = cardList.get(0);
                    cardFeedId = selectFeed.getFeedId();
                    userTitle = selectFeed.getTitle();
                }
            }
        } else {
            // A null or empty source still becomes a list, so the view always gets at least the
            // create row.
            cardList = new ArrayList<>();
        }
        // Appended last, so the create row sits at index size()-1 after any real cards.
        cardList.add(addCreateCardData());

    }

    /**
     * The "-3" feed id is the marker listOnItemClick checks to tell this row from a real card.
     */
    private TNPFeed addCreateCardData() {
        TNPFeed tnpFeed = new TNPFeed();
        tnpFeed.setFeedId("-3");
        tnpFeed.setTitle(mView.getContext().getResources().getString(R.string.relation_of_card_create_new_card));
        return tnpFeed;
    }

    @Override
    public void listOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView.INVALID_POSITION, meaning no row was selected.
        if (position == -1) {
            return;
        }
        // The current selection is saved so it can be put back if the clicked row turns out to be
        // the create row.
        TNPFeed previousFeed = selectFeed;
        String previousFeedId = cardFeedId;
        String previousTitle = userTitle;
        // The position is used directly as an index into cardList, which must be the same list the
        // view shows.
        selectFeed = cardList.get(position);
        if (selectFeed != null) {
            cardFeedId = selectFeed.getFeedId();
            userTitle = selectFeed.getTitle();
        }
        // "-3" is the feedId of the "create new card" row that addCreateCardData appends. Picking
        // it opens the card creation screen and puts the previous selection back, so cardFeedId
        // never keeps "-3".
        if ("-3".equals(cardFeedId)) {
            OpenCardAssist openCardAssist = new OpenCardAssist();
            // The cast requires the view's context to be an Activity.
            openCardAssist.openCardMoreSceneActivity((Activity) mView.getContext(), "");
            selectFeed = previousFeed;
            cardFeedId = previousFeedId;
            userTitle = previousTitle;
        } else {
            // Redraws the list so the newly chosen card shows as selected.
            mView.showCardData(cardList, cardFeedId);
        }
    }

    /**
     * Blocks sending when the user's own card has enter type 5 and a status that is neither empty
     * nor "1", for example a status of "2" shows the not-exist toast and stops. It then runs the
     * phone-friend call for 8, 9 and 10 and the typed post for the others.
     */
    @Override
    public void rightButtonClick() {
        if (mView == null) {
            return;
        }
        //只校验发起方是否为员工类型。
        if (feedModuleRouter.getEnterType(cardFeedId) == 5) {
            String cardStatus = new FeedCardProvider().getCardStatusByFeedId(cardFeedId);
            if ((!TextUtils.isEmpty(cardStatus)) && (!TextUtils.equals("1", cardStatus))) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist_of_mine));
                return;
            }
        }
        // postByType has no branch for 8, 9 or 10, so for those types only the phone-friend call
        // is made. An empty cardFeedId still shows the missing-card toast afterwards.
        if (entryType == 9) {
            acceptPhoneFriend();
        } else if (entryType == 10 || entryType == 8) {
            addPhoneFriend();
        }

        if (!TextUtils.isEmpty(cardFeedId)) {
            postByType();
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_contains_one_card));
        }
    }

    /**
     * 添加手机好友,发起好友申请
     */
    private void addPhoneFriend() {
        // The dialog is shown before the inputs are checked, which is why the else branch at the
        // end dismisses it again.
        mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
        TNPAddContactFriendInput inputForm = null;
        List<TNPAddContactFriendInput.MobileContactSetBean> listData = new ArrayList<>();
        // All three collections must be non-empty. A number is only sent if mUserIdMap has it, for
        // example numbers [A, B] with only A mapped to a user id send one contact, A, with its
        // nickname taken from phoneMap.
        if (mobileNumberList != null && !mobileNumberList.isEmpty() && phoneMap != null && !phoneMap.isEmpty() && mUserIdMap != null && !mUserIdMap.isEmpty()) {//组织接口数据
            //组织代添加接口数据
            for (String phoneNumber : mobileNumberList) {
                if (!TextUtils.isEmpty(phoneNumber) && mUserIdMap.containsKey(phoneNumber)) {
                    TNPAddContactFriendInput.MobileContactSetBean bean = new TNPAddContactFriendInput.MobileContactSetBean();
                    bean.setMobileNick(phoneMap.get(phoneNumber));
                    bean.setMobilePhone(phoneNumber);
                    bean.setUserId(mUserIdMap.get(phoneNumber));
                    listData.add(bean);
                }
            }
            inputForm = new TNPAddContactFriendInput();
            inputForm.setMobileContactSet(listData);
            // The sender's own mobile number is read from SharedPreferencesUtil, not taken from
            // the bean.
            inputForm.setMobilePhone(SharedPreferencesUtil.getInstance().getMobile());
            inputForm.setFeedId(cardFeedId);
            inputForm.setTitle(userTitle);

            if (mView.getComment() != null) {
                inputForm.setAddComment(mView.getComment());
            }
            inputForm.setFromWhere(fromWhere);


            Subscription subscription = new ContactModuleRouter().addContactFriend(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    int errorCode = ((RxError) e).errorCode;
                                    // For error 107011 the pending new-friend message is deleted,
                                    // keyed by friendFeedId and mobileNumber, and a
                                    // "com.contact.deletenewfriend" intent is posted on RxBus.
                                    // Every RxError then shows its mapped user message.
                                    if (errorCode == 107011) {
                                        new RelationShipModuleRouter().deleteNewFriendMessage(friendFeedId, null, mobileNumber);
                                        Intent intent = new Intent();
                                        intent.setAction("com.contact.deletenewfriend");
                                        RxBus.getInstance().send(intent);
                                    }
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // On success the presenter closes the screen by finishing the hosting
                            // activity.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_apply_success));
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    });
            mSubscription.add(subscription);
        } else {
            mView.dismissLoadingDialog();
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.contact_get_content_error));
        }
    }

    /**
     * 同意手机好友
     */
    private void acceptPhoneFriend() {
        //校验
        if (judgeCardBeforeExchange())
            return;
        // Built only after judgeCardBeforeExchange passes, so friendUserId is non-empty here and
        // differs from the current user's id.
        TNPAcceptContactFriendInput inputForm = new TNPAcceptContactFriendInput();
        inputForm.setFriendFeedId(friendFeedId);
        inputForm.setFeedId(cardFeedId);
        inputForm.setFriendTitle(friendTitle);
        inputForm.setTitle(userTitle);
        inputForm.setFriendUserId(friendUserId);
        inputForm.setMobilePhone(mobileNumber);
        Subscription subscription = contactModuleRouter.acceptContactFriendRequest(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                // Same 107011 handling as addPhoneFriend, but here the new-friend
                                // message is keyed by friendFeedId and cardFeedId.
                                if (errorCode == 107011) {
                                    new RelationShipModuleRouter().deleteNewFriendMessage(friendFeedId, cardFeedId, null);
                                    Intent intent = new Intent();
                                    intent.setAction("com.contact.deletenewfriend");
                                    RxBus.getInstance().send(intent);
                                }
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object contactListOutputEntity) {
                        if (mView != null) {
                            // On success it refreshes all contact feeds without callbacks, marks
                            // the new-friend entry for reqMobile as "1", records the address-book
                            // exchange, posts a RefreshContactEvent and finishes the activity.
                            new ContactModuleRouter().updateAllContactFeed().call();
                            new RelationShipModuleRouter().setNewFriendStatus(friendFeedId, cardFeedId, reqMobile, "1");
                            new AddressBookModuleRouter().setExchangeStatus(reqMobile, friendFeedId);
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_address_exchange_success));
                            //广播通知
                            RxBus.getInstance().send(new RefreshContactEvent());
                            if (mView != null) {
                                ((Activity) mView.getContext()).finish();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取对方的Feed
     */
    private void getToFriendFeed(String toFeedId) {
        //本地没有时再从网络获取
        TNPFeed tnpFeed = feedModuleRouter.getFeedById(toFeedId);
        // A local hit fills the fields at once. The user id is kept only when it is all digits;
        // otherwise friendUserId stays null and judgeCardBeforeExchange refuses the exchange.
        if (tnpFeed != null) {
            friendTitle = tnpFeed.getTitle();
            String mUserId = tnpFeed.getUserId();
            if (!TextUtils.isEmpty(mUserId) && StringsUtils.isFullNumber(mUserId)) {
                friendUserId = mUserId;
            }
        } else {
            // With no local feed the fields are filled only when the network answer arrives, so a
            // send before then sees a null friendUserId.
            Subscription subscription = feedModuleRouter.obtainFeed(toFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RxError) {
                                int errorCode = ((RxError) e).errorCode;
                                // Only error code 106019 is recorded, by setting isCardDelete;
                                // other errors leave the fields unset.
                                if (mView != null && errorCode == 106019) {
                                    isCardDelete = true;
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            if (mView != null && tnpFeed != null) {
                                friendTitle = tnpFeed.getTitle();
                                if (!TextUtils.isEmpty(tnpFeed.getUserId()) && StringsUtils.isFullNumber(tnpFeed.getUserId())) {
                                    friendUserId = tnpFeed.getUserId();
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 根据字段匹配请求数据类型
     */
    private void postByType() {
        // Types 1, 4 and 5 always exchange, 2 always joins, and 12 and 13 join only when feedType
        // is 2. Other types, including 8, 9 and 10, do nothing here.
        switch (entryType) {
            case 1://交换名片
            case 4:
            case 5:
                ifInitiative = 1;//主动交换名片
                postExchangeCard();
                break;
            case 2:
                postJoinGroup();
                break;
            case 12:
            case 13:
                if (feedType == 2) {
                    postJoinGroup();
                } else {
                    ifInitiative = INITIATIVE;//主动交换名片
                    postExchangeCard();
                }
                break;
        }
    }

    /**
     * Sends according to joinMethod: 1 sends addFriend, while 2, 3 and 0 send askForFriend. Any
     * other value only shows the net_error toast, for example 0 is reached when no mode was ever
     * fetched or seeded.
     */
    private void postExchangeCard() {
        if (mView == null) {
            return;
        }
        if (judgeCardBeforeExchange()) {
            return;
        }
        if (joinMethod == MODE_OPEN) {
            TNPAddFriendInput tnpInput = new TNPAddFriendInput();
            tnpInput.setFeedId(cardFeedId);
            tnpInput.setFriendFeedId(friendFeedId);
            tnpInput.setFromWhere(fromWhere);
            // In this open branch the comment is set even when getComment returns null; the ask
            // branch below sets it only when non-null.
            tnpInput.setAddComment(mView.getComment());
            tnpInput.setFriendTitle(friendTitle);
            tnpInput.setTitle(userTitle);
            tnpInput.setIfInitiative(ifInitiative);
            tnpInput.setFriendUserId(friendUserId);
            mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter().addFriend(tnpInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPromptLong(mView.getContext(), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();

                            // After the success toast, refreshing all contact feeds posts a
                            // "broadcast_refresh" intent carrying both feed ids when it resolves;
                            // a reject is only logged.
                            ToastUtil.showImageViewPromptLong(mView.getContext(), ToonResourcesManager.getInstance(mView.getContext()).getString("relation_address_exchange_success"));
                            new ContactModuleRouter().updateAllContactFeed().call(new Resolve() {
                                @Override
                                public void call(Object data) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        RxBus.getInstance().send(new Intent()
                                                .setAction("broadcast_refresh")//广播通知
                                                .putExtra("visitFeedId", cardFeedId)
                                                .putExtra("beVisitFeedId", friendFeedId));
                                    }
                                }
                            }, new Reject() {
                                @Override
                                public void call(Exception data) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        ToonLog.log_i("androidRouter", AppContextUtils.getAppContext().getString(R.string.relation_of_card_error_update_all_contact));
                                    }
                                }
                            });
                            // When either side's enter type is not 1, an org-customer relation is
                            // also requested; its result is ignored. The activity is finished
                            // right after without waiting for it.
                            if (feedModuleRouter.getEnterType(cardFeedId) != 1 ||
                                    feedModuleRouter.getEnterType(friendFeedId) != 1) {
                                Subscription subscription = new ComModuleRouter().addOrgCustomerRelation(cardFeedId, friendFeedId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Object>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Object o) {

                                            }
                                        });
                                mSubscription.add(subscription);
                            }
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscription);
        } else if (joinMethod == MODE_APPLY || joinMethod == MODE_HIDDEN || joinMethod == 0) {
            TNPAskForFriendInput input = new TNPAskForFriendInput();
            input.setFeedId(cardFeedId);
            input.setFriendFeedId(friendFeedId);
            if (mView.getComment() != null) {
                input.setAddComment(mView.getComment());
            }
            input.setFriendTitle(friendTitle);
            input.setTitle(userTitle);
            input.setFromWhere(fromWhere);
            input.setFriendUserId(friendUserId);
            mView.showLoadDialog(false, mView.getContext().getResources().getString(R.string.relation_of_card_sending));
            Subscription subscription = new ContactModuleRouter().askForFriend(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView == null) {
                                return;
                            }
                            // Both send branches set RESULT_OK before finishing so the calling
                            // screen can tell the request went through.
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_apply_success));
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscription);
        } else {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.net_error));
        }
    }

    /**
     * @return 状态不符合返回true，状态符合返回false
     * <p>
     * 验证提示信息：1.名片是否被删除  2.对方名片是否存在  3.能否与自己交换名片  4.员工名片状态  5.是否被对方拉黑  6.是否把对方拉黑
     */
    private boolean judgeCardBeforeExchange() {
        // The checks run in this order, and the first one that fails shows its toast and returns
        // true: deleted card, missing friend user id, sending to oneself, staff status, the friend
        // blacklisting the user, then the user blacklisting the friend.
        if (isCardDelete) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_is_delete));
            return true;
        } else if (TextUtils.isEmpty(friendUserId) || TextUtils.isEmpty(String.valueOf(friendUserId))) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_exist));
            return true;
        } else if (TextUtils.equals(SharedPreferencesUtil.getInstance().getUserId(), String.valueOf(friendUserId))) {//校验：不能和自己交换名片
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.relation_of_card_not_swap));
            return true;
        } else if (!TextUtils.isEmpty(friendFeedId) && feedModuleRouter.getEnterType(friendFeedId) != 2
                && staffUseStatus != 1) {
            // The staff status only matters when the friend feed's enter type is not 2.
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_card_wrong));
            return true;
        } else if (getBlackListStatus(friendFeedId, cardFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list));
            return true;

        } else if (getBlackListStatus(cardFeedId, friendFeedId)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_black_list_of_mine));
            return true;
        }

        return false;
    }

    /**
     * @return 在黑名单返回true，否则返回false
     */
    private boolean getBlackListStatus(String visitFeedId, String beVisitFeedId) {
        // Missing ids count as not blacklisted, so the check passes.
        if (TextUtils.isEmpty(visitFeedId) || TextUtils.isEmpty(beVisitFeedId)) {
            return false;
        }

        // A status of 1 or 2 from getRelationById(visit, beVisit, 1) counts as blacklisted; any
        // other value, including 0, lets the exchange go on.
        int status = new FeedRelationModuleRouter().getRelationById(visitFeedId, beVisitFeedId, 1);
        if (status == 1
                || status == 2) {
            return true;
        } else {
            return false;
        }


    }

    private void postJoinGroup() {
        if (!isJoinGroupEnable) {
            return;
        }
        isJoinGroupEnable = false;
        if (mView == null) {
            return;
        }
        // The user id is later parsed with Long.parseLong for cardUserId; here it is only checked
        // for being empty.
        String cuid = SharedPreferencesUtil.getInstance().getUserId();
        if (TextUtils.isEmpty(cuid)) {
            ToastUtil.showTextViewPrompt(R.string.contact_error);
            ToonLog.log_e("RelationOfCardPresenter", "get userId fail");
            return;
        }
        //入群申请
        TNPApplyJoinGroupInputForm inputForm = new TNPApplyJoinGroupInputForm();
        // The comment is sent as apply content for every mode except 0.
        if (joinMethod != 0)
            inputForm.setApplyContent(mView.getComment());
        inputForm.setCardFeedId(cardFeedId);//发起方名片feedId
        // The field itself is rewritten, not just the value sent, so mode 2 sends enroll type "1"
        // and onNext later sees 1. Likewise 0 sends "0" and 3 sends "3".
        if (joinMethod == MODE_APPLY)
            joinMethod = 1;
        inputForm.setEnrollType(joinMethod + "");
        inputForm.setFeedId(friendFeedId);//接收方feedId
        long cardUserId = Long.parseLong(cuid);//发起方userId
        inputForm.setCardUserId(cardUserId);
        inputForm.setCardName(userTitle);
        Subscription subscription = new GroupModuleRouter().applyJoinGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAcceptJoinOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            // onCompleted only dismisses the dialog; onNext finishes the activity.
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof RxError) {
                            int errorCode = ((RxError) t).errorCode;
                            if (mView != null) {
                                // Several group error codes map to their own messages, and 102003
                                // also closes the screen through backPress. Other codes use the
                                // mapped user message, and any RxError with a live view re-enables
                                // sending.
                                if (errorCode == 13003) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_enroll_fail));
                                } else if (errorCode == 13004) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                } else if (errorCode == 13010) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_be_reported));
                                } else if (errorCode == 13006) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));
                                } else if (errorCode == 102003) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_find_no_data));
                                    mView.backPress();
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                                isJoinGroupEnable = true;
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAcceptJoinOutputForm data) {
                        if (mView == null) {
                            return;
                        }
                        // Mode 0 shows the join-success toast and starts groupIncrement, which
                        // posts REFRESH_GROUP_BROADCAST with both feed ids when it resolves.
                        if (joinMethod == 0) {
                            ToastUtil.showImageViewPromptLong(mView.getContext(), mView.getContext().getResources().getString(R.string.relation_of_card_group_join_success_toast));
                            new GroupModuleRouter().groupIncrement().call(new Resolve() {
                                @Override
                                public void call(Object data) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        RxBus.getInstance().send(new Intent()
                                                .setAction(REFRESH_GROUP_BROADCAST)//广播通知
                                                .putExtra("visitFeedId", cardFeedId)
                                                .putExtra("beVisitFeedId", friendFeedId));
                                    }
                                }
                            }, new Reject() {
                                @Override
                                public void call(Exception data) {
                                    if (AppContextUtils.getAppContext() != null) {
                                        ToonLog.log_i("androidRouter", AppContextUtils.getAppContext().getResources().getString(R.string.relation_of_card_error_group_increment));
                                    }
                                }
                            });
                        }
                        // Modes 1 and 2 can both reach this check, since 2 was rewritten to 1
                        // before sending. Mode 3 shows no toast and only finishes the activity.
                        if (joinMethod == MODE_OPEN || joinMethod == MODE_APPLY) {
                            ToastUtil.showImageViewPromptLong(mView.getContext(), mView.getContext().getResources().getString(R.string.relation_apply_success));
                        }
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Releases the screen's state: the collections are emptied, mView is nulled so late callbacks
     * skip their UI work, and pending requests are cancelled.
     */
    @Override
    public void onDestroyPresenter() {
        if (mobileNumberList != null) {
            // clear() empties the same list object taken from the bean, so the bean's phone list
            // is emptied as well.
            mobileNumberList.clear();
            mobileNumberList = null;
        }
        if (cardList != null) {
            cardList.clear();
            cardList = null;
        }
        if(mUserIdMap != null){
            mUserIdMap.clear();
            mUserIdMap = null;
        }
        mView = null;
        if (mSubscription != null) {
            // mSubscription is set to null only when it was still subscribed; after unsubscribe it
            // cancels any further subscription added to it.
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
        }
    }

}
