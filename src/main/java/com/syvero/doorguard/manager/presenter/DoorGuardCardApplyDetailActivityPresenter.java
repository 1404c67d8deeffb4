/*
 * Runs the card-application detail screen: it loads an application, looks up its card type and
 * optional tactic, and then either issues cards or rejects the application. communityId,
 * customerId and tacticId come in through setters and are read by the network calls, so they need
 * to be set first. getNetData loads the detail by customerId and then chains getCardTypeInfo and,
 * when tacticId is set, getTacticInfo. Every pipeline except getTacticInfo filters results on
 * mView being non-null, so results that arrive after onDestroyPresenter are dropped, though errors
 * still reach onError. A successful send or reject sets RESULT_OK and finishes the activity.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.contract.DoorGuardCardApplyDisposeActivityContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoorGuardCardApplyDetailActivityPresenter extends DoorGuardCardApplyDisposeActivityContract.Presenter {
    private DoorGuardCardApplyDisposeActivityContract.View mView;
    /**
     * communityId is read by the card-type, tactic and send calls. customerId is read by
     * getNetData. tacticId selects the tactic to show and decides whether getNetData asks for
     * tactics at all.
     */
    private String communityId, customerId, tacticId;

    @Override
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public DoorGuardCardApplyDetailActivityPresenter(DoorGuardCardApplyDisposeActivityContract.View mView) {
        this.mView = mView;
        setV(this.mView);
    }

    /**
     * 获取卡类型信息
     *
     * @param cardType 卡类型值
     */
    @Override
    public void getCardTypeInfo(final int cardType) {
        // Loads the community's cardholder list and shows every entry whose code equals cardType.
        // It does not stop at the first match, so duplicate codes call showCardTypeInfoUI more
        // than once.
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput tnpDoorGuardGroupListInput = new TNPDoorGuardCommonInput();
        tnpDoorGuardGroupListInput.setCommunityId(communityId);
        Subscription mySubscription = DoorGuardModel.getInstance().getAdminCardholderList(tnpDoorGuardGroupListInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPDoorGuardCardholderOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPDoorGuardCardholderOutput> results) {
                        // Drops the list when the presenter was destroyed while the request ran.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPDoorGuardCardholderOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog, and no message is shown.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCardholderOutput> data) {
                        mView.dismissLoadingDialog();
                        // A null list shows nothing, but the dialog is still dismissed.
                        if (data != null) {
                            int size = data.size();
                            for (int i = 0; i < size; i++) {
                                if (cardType == data.get(i).getCode()) {
                                    TNPDoorGuardCardholderOutput itemResult = data.get(i);
                                    mView.showCardTypeInfoUI(itemResult);
                                }
                            }
                        }
                    }
                });
        addQueue(mySubscription);
    }

    /**
     * 获取规则信息
     */
    @Override
    public void getTacticInfo() {
        // Loads tactics for this community and the stored user, then shows the first one whose id
        // equals tacticId.
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput tnpDoorGuardCommonInput = new TNPDoorGuardCommonInput();

        tnpDoorGuardCommonInput.setCommunityId(communityId);
        tnpDoorGuardCommonInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        MyLog.e("communityId=" + communityId + ",userId=" + tnpDoorGuardCommonInput.getUserId());
        Subscription mySubscription = DoorGuardModel.getInstance().getAdminTacticList(tnpDoorGuardCommonInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPDoorGuardTacticsOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardTacticsOutput> data) {
                        mView.dismissLoadingDialog();
                        if (data != null && data.size() > 0) {
                            for (TNPDoorGuardTacticsOutput bean : data) {
                                // Null entries are skipped, and the break keeps the match to the
                                // first tactic only.
                                if (bean != null && bean.getTacticId().equals(tacticId)) {
                                    mView.showTacticsInfoUI(bean);
                                    break;
                                }
                            }
                        }
                    }
                });
        addQueue(mySubscription);
    }

    /**
     * 网络请求获取详情数据
     */
    @Override
    public void getNetData() {
        // Loads the application detail for the customerId set through setCustomerId.
        mView.showLoadingDialog(true);
        TNPBeaconAdminApplicationDetailInput tnpBeaconAdminApplicationDetailInput = new TNPBeaconAdminApplicationDetailInput();
        tnpBeaconAdminApplicationDetailInput.setCustomerId(customerId);
        Subscription mySubscription = DoorGuardModel.getInstance().getAdminApplicationDetail(tnpBeaconAdminApplicationDetailInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        filter(new Func1<TNPBeaconAdminApplicationDetailResult, Boolean>() {
                            @Override
                            public Boolean call(TNPBeaconAdminApplicationDetailResult results) {
                                return mView != null ? true : false;
                            }
                        })
                .subscribe(new Observer<TNPBeaconAdminApplicationDetailResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the lookup calls, a failed detail load shows the
                        // card-apply-failed message.
                        showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_card_apply_failed);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(final TNPBeaconAdminApplicationDetailResult data) {
                        mView.dismissLoadingDialog();
                        // After the detail is shown, the card type is looked up with the detail's
                        // own card type. The tactic is looked up only when tacticId is set. Each
                        // chained call opens and closes its own loading dialog.
                        mView.setUIData(data);
                        getCardTypeInfo(data.getCardType());
                        if (!TextUtils.isEmpty(tacticId)) {
                            getTacticInfo();//获取规则信息
                        }
                    }
                });
        addQueue(mySubscription);
    }

    /**
     * 卡发放
     */
    @Override
    public void sendAdminCardSend(String feedId, String customerId, int cardType, String tacticId, int cardCount, TNPDoorGuardCardholderOutput cardholderListItemResult, int period, String name,
                                  String phone, String targetFeedId, String targetUserId, String address1, String address2, String address3, String attendNo, final int pay) {
        mView.showLoadingDialog(false);
        TNPBeaconAdminCardSendInput builder = new TNPBeaconAdminCardSendInput();
        // The request is built from the parameters plus the stored user id and the presenter's
        // communityId.
        builder.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        builder.setFeedId(feedId);
        if (!TextUtils.isEmpty(customerId)) {//卡申请详情发放
            builder.setCustomerId(customerId);
        }
        builder.setCardType(cardType);
        builder.setTacticId(tacticId);
        builder.setCommunityId(communityId);
        builder.setCardCount(cardCount);
        builder.setPeriod(period);
        // cardholderListItemResult must be non-null, because its unit is read here.
        builder.setUnit(cardholderListItemResult.getUnit());
        builder.setName(name);
        builder.setPhone(phone);
        builder.setTargetFeedId(targetFeedId);
        builder.setTargetUserId(targetUserId);
        builder.setAddress1(address1);
        builder.setAddress2(address2);
        builder.setAddress3(address3);
        builder.setAttendNo(attendNo);
        // pay is also used to pick the messages: 0 uses the operate-success and operate-failed
        // texts, and any other value uses the send texts.
        builder.setPayed(pay);
        Subscription mySubscription = DoorGuardModel.getInstance().sendAdminCardSend(builder)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object results) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // setViewClickable is called only on failure; on success the activity is
                        // finished instead.
                        mView.setViewClickable();
                        if (pay == 0) {
                            showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_card_operate_failed);
                        } else {
                            showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_card_send_failed);
                        }

                    }

                    @Override
                    public void onNext(Object data) {
                        // RESULT_OK is set before finish so that the calling screen receives it;
                        // this requires the view's context to be an Activity.
                        mView.dismissLoadingDialog();
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) mView.getContext()).finish();
                        if (pay == 0) {
                            ToastUtil.showTextViewPrompt(R.string.dg_toast_card_operate_success);
                        } else {
                            ToastUtil.showTextViewPrompt(R.string.dg_toast_card_send_success);
                        }
                    }
                });
        addQueue(mySubscription);
    }


    /**
     * 拒绝申请
     */
    @Override
    public void sendAdminApplicationReject(String customerId) {
        // Rejects by the customerId passed in, not by the field set through setCustomerId.
        mView.showLoadingDialog(true);
        TNPBeaconAdminApplicationDetailInput tnpBeaconAdminApplicationDetailInput = new TNPBeaconAdminApplicationDetailInput();
        tnpBeaconAdminApplicationDetailInput.setCustomerId(customerId);
        Subscription mySubscription = DoorGuardModel.getInstance().sendAdminApplicationReject(tnpBeaconAdminApplicationDetailInput)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object results) {
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorOrNetError(mView.getContext(), ((RxError) e).errorCode, R.string.dg_toast_card_refuse_failed);
                        mView.dismissLoadingDialog();
                        // On failure the dialog closes and setViewClickable is called; on success
                        // the activity finishes as in sendAdminCardSend.
                        mView.setViewClickable();
                    }

                    @Override
                    public void onNext(Object data) {
                        mView.dismissLoadingDialog();
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) mView.getContext()).finish();
                        ToastUtil.showTextViewPrompt(R.string.dg_toast_card_refuse_success);
                    }
                });
        addQueue(mySubscription);
    }

    /**
     * 拉取申请人feedinfo
     */
    @Override
    public void obtainFeedInfo(TNPBeaconAdminApplicationDetailResult tnpBeaconAdminApplicationDetailResult) {
        // Shows the applicant's avatar from the feed that is fetched; a null result or a failure
        // leaves the UI unchanged.
        ModelListener<TNPFeed> modelListener = new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed result) {
                if (result != null) {
                    mView.showAvatarUI(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
            }
        };
        // The applicant's feed id comes from the detail result passed in, so this needs a loaded
        // detail.
        DGCommonProvider.obtainFeed(tnpBeaconAdminApplicationDetailResult.getFeedId(), modelListener);
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView is what the filter steps above test, so responses that arrive later are
        // dropped.
        mView = null;
        super.onDestroyPresenter();
    }
}
