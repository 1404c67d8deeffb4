/*
 * Sends black-list and no-disturb switch changes to the server through TNPBlackListService and,
 * once a reply arrives, mirrors them into the local relation table, contact black states and
 * message session status. The relation status is a bit set: 1 for the contact black list and 2 for
 * no-disturb, so 3 holds both; switchOn sets bits and switchOff clears them. querySwitchInfo pulls
 * the server's switch list, rewrites the local tables and stores its version under "backList",
 * which incrementUpdateFeedRelationList sends on the next pull. Each flow ends in toObservable,
 * which turns the reply's meta code into a value or an error.
 */
package com.solvotec.relation.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.contact.TNPSetSwitchInput;
import com.syvero.toon.router.provider.contact.TNPUserSwitch;
import com.solbeto.router.VPromise;
import com.solvotec.relation.bean.TNPUserSwitchList;
import com.solvotec.relation.contract.UserBlackListContract;
import com.solvotec.relation.router.CardModuleRouter;
import com.solvotec.relation.router.ContactModuleRouter;
import com.solvotec.relation.router.FeedRelationModuleRouter;
import com.solvotec.relation.router.MessageModuleRouter;
import com.solvotec.relation.service.TNPBlackListService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlackListModel implements UserBlackListContract.Model {
    /**
     * Stored as the list version when the server reports 0 or less.
     */
    private static final String DEFAULT_VERSION = "0";
    private int KEY_NEGATIVE = -1;//大于-1表示关系是有效的
    private int KEY_BIZTYPE = 1;//通讯录开关
    /**
     * Written as the session status through setSessionStatus: -2 when the black list is switched
     * off, 2 when it is switched on.
     */
    private static final int NORMAL_STATUS_TYPE = -2;//正常状态，-2
    private static final int HIDE_CONVERSATION_STATUS_TYPE = 2;//修改成免打扰，2
    /**
     * Relation type passed when switchOff reads the combined status before clearing one bit.
     */
    private int KEY_RELATION_TYPE = 3;//免打扰和拉黑

    /**
     * 修改关闭开关
     */
    @Override
    public Observable<Object> switchOff(TNPSetSwitchInput request) {
        // Local changes run only after the server replies with code 0: CallBackJsonWrapper hands any
        // other code to onFail, so the stream ends in an error before this flatMap runs.
        return TNPBlackListService.switchOff(request)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> second) {
                        // Only a black-list switch (bizType 1) also resets the contact black state
                        // to "0" and returns the session to the normal status.
                        if (request.getBizType() == 1) {
                            //修改本地的黑名单状态
                            new ContactModuleRouter().updateContactBlackState(request.getFeedId(), request.getPassiveFeedId(), "0");
                            //修改消息状态
                            setSessionStatus(NORMAL_STATUS_TYPE, request.getPassiveFeedId(), request.getFeedId());
                        }
                        //更新本地关系表，mStatus
                        FeedRelationModuleRouter mFeedRelationModuleRouter = new FeedRelationModuleRouter();
                        if (mFeedRelationModuleRouter == null) {
                            return toObservable(second);
                        }
                        int status = mFeedRelationModuleRouter.getRelationByFeedIdAndType(request.getFeedId(),
                                request.getPassiveFeedId(), KEY_RELATION_TYPE);
                        if (status > KEY_NEGATIVE) {
                            if (request.getBizType() == KEY_BIZTYPE) {
                                // Clears bit 1 with 0xe: status 3 becomes 2 and the row is kept
                                // with no-disturb only, while status 1 becomes 0 and the row is
                                // deleted.
                                if ((0xe & status) == 0) {
                                    mFeedRelationModuleRouter.deleteFeedRelation(request.getFeedId(), request.getPassiveFeedId());
                                } else {
                                    TNPFeedRelation relation = new TNPFeedRelation();
                                    relation.setActiveFeedId(request.getFeedId());
                                    relation.setPassiveFeedId(request.getPassiveFeedId());
                                    relation.setRelationStatus(status & 0xe);
                                    new FeedRelationModuleRouter().addOrUpdateFeedRelation(relation);
                                }
                            } else if (request.getBizType() == 2) {
                                // No-disturb works the same way with 0xd: status 3 becomes 1 and
                                // is kept, while status 2 becomes 0 and is deleted.
                                if ((0xd & status) == 0) {
                                    mFeedRelationModuleRouter.deleteFeedRelation(request.getFeedId(), request.getPassiveFeedId());
                                } else {
                                    TNPFeedRelation relation = new TNPFeedRelation();
                                    relation.setActiveFeedId(request.getFeedId());
                                    relation.setPassiveFeedId(request.getPassiveFeedId());
                                    relation.setRelationStatus(status & 0xd);
                                    new FeedRelationModuleRouter().addOrUpdateFeedRelation(relation);
                                }
                            }
                            // Any other bizType leaves an existing row unchanged.
                            return toObservable(second);
                        }
                        // When no row is found, the delete still runs, and the reply passes on as
                        // in the other branches.
                        mFeedRelationModuleRouter.deleteFeedRelation(request.getFeedId(), request.getPassiveFeedId());
                        return toObservable(second);
                    }
                });
    }

    /**
     * 更新消息状态
     *
     * @param mStatus 状态值
     */
    private void setSessionStatus(int mStatus, String beVisitFeedId, String visitFeedId) {
        // The operate time is in whole seconds.
        long operateTime = System.currentTimeMillis() / 1000;
        MessageModuleRouter mMessageModuleRouter = new MessageModuleRouter();
        // The passive feed id goes first and my own feed id second, following the order the
        // callers pass them in.
        mMessageModuleRouter.updateSessionStatusById(beVisitFeedId, visitFeedId, 52, mStatus, operateTime);
    }

    /**
     * A missing meta gives an RxError of -1,-1. Code 0 emits the payload, and any other code
     * becomes an RxError carrying the server code and message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> response) {
        if (response.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (response.first.getCode() == 0) {
            return Observable.just(response.second);
        }

        return Observable.error(RxError.create(1, response.first.getCode(), response.first.getMessage()));
    }

    /**
     * 修改开启开关
     */
    public Observable<Object> switchOn(TNPSetSwitchInput request) {
        return TNPBlackListService.switchOn(request)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> second) {
                        int type = request.getBizType();
                        // A black-list switch (bizType 1) marks the contact black state "1" and
                        // moves the session to status 2.
                        if (type == 1) {
                            //更新本地的黑名单状态
                            new ContactModuleRouter().updateContactBlackState(request.getFeedId(), request.getPassiveFeedId(), "1");
                            //修改消息状态
                            setSessionStatus(HIDE_CONVERSATION_STATUS_TYPE, request.getPassiveFeedId(), request.getFeedId());
                        }
                        int status;
                        // Looks up the other flag: turning on the black list checks for a
                        // no-disturb row (type 2), and any other type checks for a black-list row
                        // (type 1).
                        if (type == 1) {
                            //查询是否为免打扰
                            status = new FeedRelationModuleRouter().getRelationByFeedIdAndType(request.getFeedId(),
                                    request.getPassiveFeedId(), 2);
                        } else {
                            //查询是否为拉黑
                            status = new FeedRelationModuleRouter().getRelationByFeedIdAndType(request.getFeedId(),
                                    request.getPassiveFeedId(), 1);
                        }
                        // If the other flag already has a row, the result is status 3, both flags.
                        // Otherwise the row holds only the requested type, so no-disturb alone
                        // gives 2. In both cases status is set to 1 and the request's remark name
                        // is kept.
                        if (status > -1) {
                            TNPFeedRelation relation = new TNPFeedRelation();
                            relation.setActiveFeedId(request.getFeedId());
                            relation.setPassiveFeedId(request.getPassiveFeedId());
                            relation.setRelationStatus(3);
                            relation.setStatus(1);
                            relation.setFriendRemarkName(request.getFriendRemarkName());
                            new FeedRelationModuleRouter().addOrUpdateFeedRelation(relation);
                        } else {
                            TNPFeedRelation relation = new TNPFeedRelation();
                            relation.setActiveFeedId(request.getFeedId());
                            relation.setPassiveFeedId(request.getPassiveFeedId());
                            relation.setRelationStatus(type);
                            relation.setFriendRemarkName(request.getFriendRemarkName());
                            relation.setStatus(1);
                            new FeedRelationModuleRouter().addOrUpdateFeedRelation(relation);
                        }
                        return toObservable(second);
                    }
                });
    }

    /**
     * 查询开关设置列表
     */
    public Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput request) {
        return TNPBlackListService.querySwitchInfo(request)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSwitchList>, Observable<TNPUserSwitchList>>() {
                    @Override
                    public Observable<TNPUserSwitchList> call(Pair<MetaBean, TNPUserSwitchList> mBackSwitch) {
                        String tempFeedRelationListVersion = DEFAULT_VERSION;

                        List<TNPFeedRelation> relationList = new ArrayList<TNPFeedRelation>();
                        // The payload is read before toObservable checks the meta code, so the
                        // local tables are rewritten first.
                        List<TNPUserSwitch> switchList = mBackSwitch.second.getUserSwitches();
                        if (mBackSwitch.second.getVersion() > 0) {
                            tempFeedRelationListVersion = String.valueOf(mBackSwitch.second.getVersion());
                        }
                        int i = 0;
                        if (switchList != null && switchList.size() > 0) {
                            for (; i < switchList.size(); i++) {
                                TNPUserSwitch mSwitch = switchList.get(i);
                                if (mSwitch != null) {
                                    TNPFeedRelation relation = new TNPFeedRelation();
                                    int status = mSwitch.getStatus();
                                    relation.setPassiveFeedId(mSwitch.getPassiveFeedId());
                                    relation.setActiveFeedId(mSwitch.getFeedId());
                                    relation.setRelationStatus(status);
                                    // Status 0, or any value with bit 4 set, stores status 0, and
                                    // every other value stores 1. For example, 5 has bit 4 and
                                    // gives 0, while 3 gives 1.
                                    relation.setStatus((status == 0 || (status & 4) == 4) ? 0 : 1);
                                    relationList.add(relation);
                                }
                            }
                            //批量增加，免打扰和拉黑
                            FeedRelationModuleRouter mFeedRelationRouter = new FeedRelationModuleRouter();
                            // All relations are written in one batch before contact states are
                            // derived from them.
                            mFeedRelationRouter.addOrUpdateFeedRelationList(relationList);
                            ContactModuleRouter mContactModuleRouter = new ContactModuleRouter();
                            List<String> mAllMyCardIds = null;
                            // This second pass handles switches whose passive feed id is one of my
                            // cards, writing the contact state from that card towards the switch's
                            // feed id.
                            for (i = 0; i < switchList.size(); i++) {
                                TNPUserSwitch mSwitch = switchList.get(i);
                                if (mSwitch != null) {
                                    //映射黑名单关系
                                    mAllMyCardIds = new CardModuleRouter().getMyAllMyCard();
                                    if (mAllMyCardIds != null) {
                                        for (int j = 0; j < mAllMyCardIds.size(); j++) {
                                            if (!TextUtils.isEmpty(mSwitch.getPassiveFeedId()) && mSwitch.getPassiveFeedId().equals(mAllMyCardIds.get(j))) {
                                                int status = mSwitch.getStatus();
                                                // Status 3 maps to "2", the
                                                // BlackListConfigs.VALUE_BE_BLACK value. Otherwise
                                                // the low two bits decide: 1 gives "2" and anything
                                                // else gives "0", so 5 gives "2" and 2 gives "0".
                                                if (status == 3) {
                                                    mContactModuleRouter.updateContactBlackState(mSwitch.getPassiveFeedId(), mSwitch.getFeedId(), "2");
                                                } else {
                                                    status = ((status & 3) == 1) ? 2 : 0;
                                                    mContactModuleRouter.updateContactBlackState(mSwitch.getPassiveFeedId(), mSwitch.getFeedId(), status + "");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Then every black-list relation (type 1) read back from the table
                            // marks the contact "1" from my side.
                            List<TNPFeedRelation> contactRelationList = mFeedRelationRouter.getRelationsByType(true, 1);
                            if (contactRelationList != null && contactRelationList.size() > 0) {
                                for (TNPFeedRelation relation : contactRelationList) {
                                    mContactModuleRouter.updateContactBlackState(relation.getActiveFeedId(), relation.getFeedId(), "1");
                                }
                            }
                            //持久化list版本号
                            VersionDBManager.getInstance().replace("backList", tempFeedRelationListVersion);
                        }
                        return toObservable(mBackSwitch);
                    }
                });
    }

    /**
     * 拉取设置列表，增量拉取接口
     */
    public void incrementUpdateFeedRelationList(final VPromise promise) {
        //组装入参对象
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // Sends my user id with the last version that querySwitchInfo saved under "backList".
        TNPSetSwitchInput switchInput = new TNPSetSwitchInput();
        switchInput.setUserId(userId);
        switchInput.setVersion(VersionDBManager.getInstance().getVersion("backList"));
        //发网络请求
        querySwitchInfo(switchInput).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<TNPUserSwitchList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the promise wrapped in a new Exception. onCompleted does
                        // nothing, so the promise settles only through onNext or onError.
                        promise.reject(new Exception(e));
                    }

                    @Override
                    public void onNext(TNPUserSwitchList tnpUserSwitchList) {
                        // Resolves on an io thread, since both subscribeOn and observeOn use
                        // Schedulers.io().
                        promise.resolve(tnpUserSwitchList);
                    }
                });
    }
}
