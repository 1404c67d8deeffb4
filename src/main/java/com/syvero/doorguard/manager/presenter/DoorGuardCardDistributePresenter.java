/*
 * Drives the card-distribution screen. It asks the model for the feed, the community's card types
 * and a customer's application detail, then pushes each result into the view. Finally it submits
 * the send request that the view builds. Card type and card are picked in separate screens
 * launched through the model, and each pick comes back through onActivityResult as a serializable
 * "bean" extra. Each Rx request is added to one CompositeSubscription, and most are guarded by a
 * filter that drops emissions once onDestroyPresenter has cleared the view.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.contract.DoorGuardCardDistributeActivityContract;
import com.syvero.doorguard.manager.model.DoorGuardSendCardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardDistributePresenter implements DoorGuardCardDistributeActivityContract.Presenter {
    private DoorGuardCardDistributeActivityContract.Model model = null;
    private DoorGuardCardDistributeActivityContract.View mView = null;
    /**
     * Holds the subscriptions of all requests started here so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription = null;

    public DoorGuardCardDistributePresenter(DoorGuardCardDistributeActivityContract.View view) {
        mView = view;
        model = new DoorGuardSendCardModel();
        mSubscription = new CompositeSubscription();
        // Registers this presenter with the view, so the view must be able to accept it while the
        // constructor is still running.
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The field is nulled only when it was still subscribed; an already unsubscribed composite
        // is left in place.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getFeedInfo() {
        // Skips the request when the view's feed id is null or empty. A failed lookup is ignored,
        // so the view is not told about it.
        if (!TextUtils.isEmpty(mView.getFeedId())) {
            ModelListener<TNPFeed> modelListener = new ModelListener<TNPFeed>() {

                @Override
                public void onSuccess(TNPFeed feedInfo) {
                    // The callback can arrive after teardown, so the view is checked again before
                    // it is used.
                    if (null != feedInfo && mView != null) {
                        mView.updateFeedInfo(feedInfo);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                }
            };
            model.doGetFeedInfo(mView.getFeedId(), modelListener);
        }
    }

    @Override
    public void getCardTypeInfo() {
        mView.showLoadingDialog(true);
        // Loads the community's card types and selects the entry whose code matches the view's
        // current card type.
        Subscription subscription = model.doGetDefaultCardTypeInfo(mView.getCommunityId())
                .filter(new Func1<List<TNPDoorGuardCardholderOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPDoorGuardCardholderOutput> results) {
                        // Drops results that arrive after onDestroyPresenter has cleared the view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<List<TNPDoorGuardCardholderOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCardholderOutput> data) {
                        mView.dismissLoadingDialog();
                        if (data != null) {
                            int size = data.size();
                            // Every entry whose code equals the view's card type is passed on, so
                            // a list with two matching codes calls onCardTypeSelected twice. With
                            // no match, onCardTypeSelected is not called at all.
                            for (int i = 0; i < size; i++) {
                                if (mView.getCardType() == data.get(i).getCode()) {
                                    TNPDoorGuardCardholderOutput itemResult = data.get(i);
                                    mView.onCardTypeSelected(itemResult);
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void selectCardType() {
        // Opens the card-type picker with the view's request code; the pick returns through
        // onActivityResult.
        model.doSelectCardType(mView.getActivity(), mView.getCommunityId(), mView.getRequestCode());
    }

    @Override
    public void getCardDetailInfo() {
        mView.showLoadingDialog(true);
        // Fetches the application detail for the view's customer id and hands it to the view as
        // received.
        Subscription subscription = model.doGetCardDetailInfo(mView.getCustomerId())
                .filter(new Func1<TNPBeaconAdminApplicationDetailResult, Boolean>() {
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
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPBeaconAdminApplicationDetailResult data) {
                        mView.dismissLoadingDialog();
                        mView.updateCardInfo(data);

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void selectCard() {
        // Opens the card picker the same way as selectCardType, again using the view's request
        // code.
        model.doSelectCard(mView.getActivity(), mView.getCommunityId(), mView.getRequestCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, missing intents and intents without a "bean" extra are all ignored
        // before any cast is attempted.
        if (resultCode != Activity.RESULT_OK || data == null || data.getSerializableExtra("bean") == null) {
            return;
        }

        // The request code decides the bean type: 100 is cast to a cardholder type entry and 200
        // to a tactics entry, and other codes are ignored. The view's getRequestCode must
        // therefore return the matching code when each picker is launched.
        if (requestCode == 100) {
            TNPDoorGuardCardholderOutput selectCardType = (TNPDoorGuardCardholderOutput) data.getSerializableExtra("bean");
            mView.onCardTypeSelected(selectCardType);
        } else if (requestCode == 200) {
            TNPDoorGuardTacticsOutput selectCard = (TNPDoorGuardTacticsOutput) data.getSerializableExtra("bean");
            mView.onCardSelected(selectCard);
        }
    }

    @Override
    public void sendCard() {
        mView.showLoadingDialog(false);
        Subscription subscription = model.doSendCard(mView.getSendInput()).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object results) {
                return mView != null ? true : false;
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingDialog();
                // The failure text is chosen from the send input: payed 0 uses the online-failure
                // string, and any other value uses the general failure string.
                if (mView.getSendInput().getPayed() == 0) {
                    showErrorOrNetError(((RxError) e).errorCode, R.string.dg_toast_card_send_operate_online_failed);
                } else {
                    showErrorOrNetError(((RxError) e).errorCode, R.string.dg_toast_card_send_operate_failed);
                }
            }

            @Override
            public void onNext(Object data) {
                // On success the hosting activity reports RESULT_OK to its caller and closes
                // itself, so the view's context must be an Activity.
                mView.dismissLoadingDialog();
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                ((Activity) mView.getContext()).finish();
                ToastUtil.showTextViewPrompt(R.string.dg_toast_card_send_operate_success);
            }
        });
        mSubscription.add(subscription);
    }

    /**
     * 联网错误
     */
    private void showErrorOrNetError(int errorCode, int errorId) {
        // Error code -1 puts the check-network string after the failure text with a comma, as in
        // "<failure text>,<check network text>"; any other code shows the failure text alone.
        if (errorCode == -1) {
            String network = mView.getContext().getResources().getString(errorId)
                    + "," + mView.getContext().getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(network);
        } else {
            ToastUtil.showTextViewPrompt(errorId);
        }
    }
}
