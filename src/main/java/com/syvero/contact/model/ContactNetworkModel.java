/*
 * Each contact network call from TNPContactService is wrapped in an RxJava Observable. The shared
 * toObservable helper makes that Observable emit the response payload when the MetaBean code is 0
 * and fail otherwise. Several calls first apply local side effects inside their flatMap: deleting
 * or updating friend rows, changing VIP state, clearing entries through RelationshipModuleRouter,
 * or broadcasting refresh Intents over RxBus. Except for addFriendToVIP, these side effects run as
 * soon as the service emits, before toObservable examines the code, so they happen whatever that
 * code is. Accepting a contact friend request starts updateRemarkName as a detached subscription,
 * and that call writes the database and broadcasts in turn.
 */
package com.syvero.contact.model;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.contact.bean.TNPContactFeedInputForm;
import com.syvero.contact.bean.TNPContactFeedList;
import com.syvero.contact.bean.TNPDeleteFeedIdInput;
import com.syvero.contact.bean.TNPVipContact;
import com.syvero.contact.contract.IContactFriendDBModel;
import com.syvero.contact.contract.IContactNetworkModel;
import com.syvero.contact.contract.IContactVipDBModel;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.util.ContactBusinessUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactNetworkModel implements IContactNetworkModel{

    private static final String DEFAULT_VERSION = "0";

    /**
     * 解析网络请求返回的metaBean中的code，判断是否请求成功
     */
    private <T> void parseNetSuccessResult(ToonModelListener<T> modelListener, MetaBean metaBean,
                                             T t) {
        if(metaBean != null) {
            int code = metaBean.getCode();
            if (code == 0) {
                modelListener.onSuccess(metaBean, t);
            } else {
                ToastUtil.showTextViewPrompt(metaBean.getMessage());
                modelListener.onFail(metaBean.getCode());
            }
        }
    }

    /**
     * Turns a (MetaBean, payload) pair into a one-item Observable. A null pair or null MetaBean
     * gives RxError.create(-1, -1). Code 0 emits second unchanged. Any other code, for example
     * 1001, gives RxError.create(1, 1001, message). So subscribers receive server failures in
     * onError, never as a value in onNext.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanObject) {
        if (metaBeanObject == null || metaBeanObject.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (metaBeanObject.first.getCode() == 0) {
            return Observable.just(metaBeanObject.second);
        } else {
            return Observable.error(RxError.create(1, metaBeanObject.first.getCode(), metaBeanObject.first.getMessage()));
        }
    }

    @Override
    public Observable<Object> askForFriend(final TNPAskForFriendInput input) {
        // No local side effect: the service result is only mapped through toObservable.
        return TNPContactService.askForFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> addFriend(final TNPAddFriendInput input) {
        return TNPContactService.addFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The two-jump entry for this friend and feed pair is removed as soon as the
                // service responds, regardless of the result code.
                RelationshipModuleRouter router=new RelationshipModuleRouter();
                router.deleteTwoJumpFriend(input.getFriendFeedId(),input.getFeedId());
                // The full contact-feed refresh is subscribed separately, so the Observable
                // returned by addFriend does not wait for it. Its errors go to an empty handler
                // and are dropped.
                new ContactBusinessUtil().updateAllContactFeed().subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (AppContextUtils.getAppContext()!=null) {
                            // The refresh broadcast is sent only when the refresh emits and an
                            // application context exists. Receivers read visitFeedId from the
                            // input feed id and beVisitFeedId from the friend feed id.
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").putExtra("visitFeedId", input.getFeedId()).
                                    putExtra("beVisitFeedId", input.getFriendFeedId()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
                // The returned Observable reflects only the add call's MetaBean, not the outcome
                // of the refresh above.
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        // Like askForFriend, this only maps the service result and touches no local state.
        return TNPContactService.addContactFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> deleteFriend(final TNPContactFriendInput input) {
        return TNPContactService.deleteFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Local contact rows for this feed and friend pair are deleted before the code
                // check, so they are removed even when toObservable then signals an error.
                IContactFriendDBModel dbModel = new ContactFriendDBModel();
                dbModel.deleteContacts(input.getFeedId(), input.getFriendFeedId());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> acceptContactFriendRequest(final TNPAcceptContactFriendInput input) {
        return TNPContactService.acceptContactFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The remark sync runs as a detached side task. Its outcome does not change what
                // this Observable emits, which still comes only from the accept call's MetaBean.
                updateRemark(input);
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 同意加好友时，若能获取到好友的备注名，则同步更新好友备注名
     */
    private void updateRemark(final TNPAcceptContactFriendInput input) {
        //获取手机联系人显示名称（备注名）
        String remark = new RelationshipModuleRouter().getRemark(input.getFriendFeedId(),
                input.getFeedId(), input.getMobilePhone());
        // A null or empty remark means there is nothing to sync, so no second request is made.
        if (!TextUtils.isEmpty(remark)) {
            // Copies the identifying fields from the accept input so that updateRemarkName
            // addresses the same friendship.
            TNPContactFriendInput friendInput = new TNPContactFriendInput();
            friendInput.setFriendFeedId(input.getFriendFeedId());
            friendInput.setFeedId(input.getFeedId());
            friendInput.setFriendUserId(input.getFriendUserId());
            //设置好友的备注名
            friendInput.setRemarkName(remark);
            // Fire-and-forget with two empty handlers, so a failed remark update is silent.
            // updateRemarkName itself stores the remark locally and broadcasts it.
            updateRemarkName(friendInput).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            }
        }

    @Override
    public Observable<Object> updateRemarkName(final TNPContactFriendInput input) {
        return TNPContactService.updateRemarkName(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The local remark is written when the service emits, whatever the result code.
                // The broadcast below carries the feed id, friend feed id and remark, so friend
                // lists can refresh without reloading.
                IContactFriendDBModel dbModel = new ContactFriendDBModel();
                dbModel.updateRemark(input.getFeedId(), input.getFriendFeedId(), input.getRemarkName());
                //发送广播通知好友列表刷新备注
                RxBus.getInstance().send(new Intent().setAction("broadcast_fiend_remark_refresh")
                        .putExtra("visitFeedId", input.getFeedId())
                        .putExtra("beVisitFeedId", input.getFriendFeedId()).putExtra("remark",
                                input.getRemarkName()));
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> removeFriendFromVIP(final TNPContactFriendInput input) {
        return TNPContactService.removeFriendFromVIP(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Clears the local VIP flag for the pair. Unlike addFriendToVIP, this step does
                // not depend on the result code or payload.
                IContactVipDBModel vipDBModel = new ContactVipDBModel();
                vipDBModel.cancelVip(input.getFeedId(), input.getFriendFeedId());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> addFriendToVIP(final TNPContactFriendInput input) {
        return TNPContactService.addFriendToVIP(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IContactVipDBModel vipDBModel = new ContactVipDBModel();
                // The payload is parsed only when the code is 0 and second is present, and its
                // toString must be JSON for TNPVipContact.
                if (metaBeanObjectPair != null && metaBeanObjectPair.first != null
                        && metaBeanObjectPair.first.getCode() == 0 && metaBeanObjectPair.second != null) {
                    // The vipUpdateTime from the parsed response is stored with the VIP flag. A
                    // failure response or an empty payload leaves local VIP state unchanged.
                    TNPVipContact vipContact = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPVipContact.class);
                    vipDBModel.setVip(input.getFeedId(), input.getFriendFeedId(), vipContact.getVipUpdateTime());
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input) {
        // Only maps the service result. Refusing a request makes no local change here.
        return TNPContactService.refuseFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> acceptFriendRequest(final TNPAcceptContactFriendInput input) {
        return TNPContactService.acceptFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Sets the new-friend status for the pair to "1" with a null third argument, then
                // removes the pair's two-jump entry. Both steps run before the result code is
                // checked.
                new RelationshipModuleRouter().setNewFriendStatus(input.getFriendFeedId(),input.getFeedId(),null,"1");
                new RelationshipModuleRouter().deleteTwoJumpFriend(input.getFriendFeedId(),input.getFeedId());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> deleteFeedIdContactRelation(final TNPDeleteFeedIdInput input) {
        // Only maps the service result. Any local cleanup for the removed relation is not done in
        // this method.
        return TNPContactService.deleteFeedIdContactRelation(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<TNPContactFeedList> getContactFriendFeed(final TNPContactFeedInputForm input) {
        // Same mapping as the Object-typed calls, but typed, so onNext receives the
        // TNPContactFeedList payload directly.
        return TNPContactService.getContactFriendFeed(input).flatMap(new Func1<Pair<MetaBean, TNPContactFeedList>, Observable<TNPContactFeedList>>() {
            @Override
            public Observable<TNPContactFeedList> call(Pair<MetaBean, TNPContactFeedList> tnpContactFeedListPair) {
                return toObservable(tnpContactFeedListPair);
            }
        });
    }
}
