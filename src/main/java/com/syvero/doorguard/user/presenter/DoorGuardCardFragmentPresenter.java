/*
 * Loads the logged-in user's door cards and shows them in the view, filtering out some cards
 * depending on the view's version type. It also opens the key-detail screen or the
 * give-out/authorize screen for the card the view has selected. Requests run on the IO scheduler
 * and report back on the main thread. onDestroyPresenter clears the view and cancels the loading
 * request, and each callback checks mView first.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.contract.DoorGuardCardFragmentContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardFragmentPresenter implements DoorGuardCardFragmentContract.Presenter {
    private String TAG = DoorGuardCardFragmentPresenter.class.getSimpleName();
    DoorGuardCardFragmentContract.View mView;
    CompositeSubscription mSubscription;
     public DoorGuardCardFragmentPresenter(DoorGuardCardFragmentContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getCardInfo() {
        // The loading dialog is only shown when a view is attached, but the request below is sent
        // either way.
        if(mView != null){
            mView.showLoadingDialog(true);
        }

        TNPDoorGuardCommonInput data = new TNPDoorGuardCommonInput();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        data.setUserId(userId);

        // The list is fetched on an IO thread and delivered on the main thread, because the
        // callbacks touch the view directly.
        Subscription subscription = DoorGuardUserModel.getInstance().getCardList(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardCardListResult>>() {
                    @Override
                    public void onCompleted() {
                        if(mView == null){}
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A non-RxError failure skips the toast but still dismisses the dialog
                            // and calls onLoadFail.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                showErrorOrNetError(mView.getContext(),
                                        rxError.errorCode, R.string.dg_load_card_list_error);
                            }
                            mView.dismissLoadingDialog();
                            MyLog.e("obtainCardList failed, code = " + e.getMessage());
                            mView.onLoadFail();
                        }
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCardListResult> data) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                            // Version type 1 shows every card; any other type keeps only cards
                            // whose expired value is not 0, so values [0, 1, 2] leave two cards.
                            if (mView.getVersionType() == 1) {
                                //所有的卡，都显示
                                mView.onLoadSuccess(data);
                            } else {
                                //expired为0的，不显示
                               List<TNPDoorGuardCardListResult> temp = new ArrayList<>();
                                for(TNPDoorGuardCardListResult result : data ){
                                    if (result.getExpired() != 0) {
                                        temp.add(result);
                                    }
                                }
                                mView.onLoadSuccess(temp);
                                }
                            }
                        }
                    });
        // Registered so that onDestroyPresenter can cancel a load that is still running.
        mSubscription.add(subscription);
    }

    @Override
    public void toShowCardDetail() {
        if(mView != null){
            TNPDoorGuardCardListResult cardListResult = mView.getSelectCardInfo();
            // If nothing is selected, nothing opens.
            if (cardListResult != null) {
                OpenDoorGuardUserAssist.getInstance().openDoorGuardCardKeyDetailActivity(mView.getContext(),
                        cardListResult.getTacticName(),
                        cardListResult.getCardTypeName(),
                        cardListResult.getCustomerId(),
                        cardListResult.getCommunityName());
            }

        }
    }

    @Override
    public void toDispatchOrAuthorityCard() {
        if(mView != null){
            TNPDoorGuardCardListResult cardListResult = mView.getSelectCardInfo();
            if (cardListResult != null) {
                String tacticName = cardListResult.getTacticName();
                // An empty community name leaves the tactic name alone; otherwise "A" with
                // community "B" becomes "A - B".
                if (!TextUtils.isEmpty(cardListResult.getCommunityName())) {
                    tacticName = tacticName + " - " + cardListResult.getCommunityName();
                }

                // The view's context is cast to Activity, so the view must be attached to an
                // Activity.
                OpenDoorGuardUserAssist.getInstance().openGiveOutOrAuthorize(
                        (Activity) mView.getContext(),
                        tacticName,
                        cardListResult.getCardTypeName(),
                        cardListResult.getCustomerId(),
                        mView.getEntranceType(),
                        cardListResult.getUserFeedId());
            }

        }
    }
    /**
     * Error code -1 appends the check-network text after a comma; any other code shows only the
     * default message.
     */
    protected void showErrorOrNetError(Context context, int errorCode, int defaultError) {
        if (errorCode == -1) {
            String errorMsg = context.getResources().getString(defaultError) +
                    "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(errorMsg);
        } else {
            ToastUtil.showTextViewPrompt(defaultError);
        }
    }
}
