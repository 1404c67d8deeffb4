/*
 * Runs the bank-card check step of authentication. Each submission sends a CheckBankInfoInput
 * through AuthenticationModel on the io scheduler and handles the reply on the main thread. A zero
 * result code passes the returned bank token and mobile to AuthenticationAssist to open phone
 * verification. Nonzero codes lead to toasts or dialogs, or, for 3017, update the bank-check count
 * cached by RealNameAuthUtil. Every request's Subscription goes into one CompositeSubscription,
 * and onDestroyPresenter unsubscribes it so pending replies stop reaching the view.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.solvotec.logger.log.ToonLog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The two public request methods differ only in the model call they use and in the isChangeCard
 * flag they pass on to phone verification.
 */
public class AuthenticationBankCardPresenter implements AuthenticationBankCardContract.Presenter {
    private AuthenticationBankCardContract.View view;
    private AuthenticationModel model;
    private AuthenticationAssist authenticationAssist;
    /**
     * Created in the constructor. Both request paths add their Subscription here, and
     * onDestroyPresenter unsubscribes it and drops the reference.
     */
    private CompositeSubscription mSubscriptions ;
    public AuthenticationBankCardPresenter(AuthenticationBankCardContract.View view) {
        this.view = view;
        this.model = new AuthenticationModel();
        mSubscriptions = new CompositeSubscription();
        authenticationAssist = new AuthenticationAssist();
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels any bank check still in flight, so none of its callbacks touch the
        // view after the screen is gone.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

    @Override
    public void onNext(CheckBankInfoInput input,String bankMobile,String isChange) {
        isOccupancy(input,bankMobile,isChange);
    }

    @Override
    public void changeBoundForScan(CheckBankInfoInput input,String bankMobile) {
        isOccupancyForScan(input,bankMobile);
    }


    @Override
    public void openVerifyPhone(Activity activity, String bankToken, String type, String bankMobile, int isChangeCard) {
        // Both request paths call this with type "0" and cast the view's context to Activity, so
        // the view must be hosted by an Activity.
        authenticationAssist.openVerifyPhone(activity,"",bankToken,type,bankMobile,isChangeCard);
    }


    private void isOccupancy(final CheckBankInfoInput input,final String bankMobile,final String isChange) {
        // The loading dialog is shown before subscribing. On success it is dismissed in onNext and
        // again in onCompleted, and onError dismisses it on failure.
        view.showLoadingDialog(true);
        // The network call runs on Schedulers.io(), and observeOn moves every callback to the
        // Android main thread so the view can be updated directly.
        Subscription subscribe = model.checkBankInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckBankInfoOutput>() {
            @Override
            public void onCompleted() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    // The failure is treated as an RxError. Its errorCode is logged and mapped
                    // through ErrorCodeUtil to the user message shown as a toast.
                    RxError rxError = (RxError) e;
                    ToonLog.log_e("bankcard","rxError.errorCode:"+rxError.errorCode);
                    view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }

            @Override
            public void onNext(CheckBankInfoOutput output) {
              view.dismissLoadingDialog();
                  // Result code 0 means the check passed: the bank token from the reply opens
                  // phone verification, with isChangeCard chosen from isChange.
                  if (output.getResultCode() == 0){
                      if (isChange.equals("0")){
                          openVerifyPhone((Activity)view.getContext(), output.getData().getBankToken(), "0",  bankMobile,0);
                      }else {
                          openVerifyPhone((Activity)view.getContext(), output.getData().getBankToken(), "0",  bankMobile,1);
                      }
                  }else{
                      switch (output.getResultCode()){
                          case 3001:
                              // The notice embeds the certification number from the request input.
                              // If that number is empty, no dialog appears and the user sees only
                              // the dismissed loading dialog.
                              String input_card_num = input.getCertificationNo();
                              if (!TextUtils.isEmpty(input_card_num)){
                                  view.showOneButtonNoticeDialog("身份证号（"+input_card_num+"）正处于实名认证审核中，无法再次认证，待审核完成，再进行尝试", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                      @Override
                                      public void doOk() {
                                      }
                                  });
                              }
                              break;
                          case 3004:
                              // Shows the server's own message; pressing OK finishes the hosting
                              // Activity.
                              view.showOneButtonNoticeDialog(output.getMessage(), "确定", new AuthErrorDialog.OnDialogClickListener() {
                                  @Override
                                  public void doOk() {
                                      ((Activity) view.getContext()).finish();
                                  }
                              });
                              break;
                          // Both codes fall through to the same toast of the server message.
                          case 3005:
                          case 3011:
                              view.showToast(output.getMessage());
                              break;
                          case 3016:
                              view.showTwoButtonNoticeDialog("1");
                              break;
                          case 3017:
                              // Writes the remaining check count from the reply into the cached
                              // advance audit status and saves it back. This only happens when
                              // every level of the cached status chain is present.
                              TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                              if (output != null
                                      && tnpUserNewAuditStatus != null
                                      && tnpUserNewAuditStatus.getData() != null
                                      && tnpUserNewAuditStatus.getData().getAdvanceAuditStatus() != null) {
                                  AuditStatusBean advanceAuditStatus = tnpUserNewAuditStatus.getData().getAdvanceAuditStatus();
                                  advanceAuditStatus.setBankCheckNum(output.getData().getCount());
                                  RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserNewAuditStatus);
                              }
                              // With a count of 0, a "refresh_auto_success" Intent is sent on
                              // RxBus, and the dialog's OK closes the Activity. With a count of,
                              // say, 2, the dialog states 2 checks remain and OK just closes it.
                              if (output.getData().getCount() == 0){
                                  RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                                  view.showOneButtonNoticeDialog("银行卡认证校验失败,您今日的银行卡校验机会已用完，请明天再试！", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                      @Override
                                      public void doOk() {
                                          ((Activity) view.getContext()).finish();
                                      }
                                  });
                              }else {
                                  view.showOneButtonNoticeDialog("银行卡认证校验失败，请填写您的真实信息，今日还有"+output.getData().getCount()+"次校验机会", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                      @Override
                                      public void doOk() {
                                      }
                                  });
                              }
                              break;
                          // Any other nonzero code shows nothing beyond dismissing the loading
                          // dialog.
                          default:
                              break;
                      }
                  }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Same reply handling as isOccupancy, except that the request goes through
     * checkBankInfoForToonCard and success always passes isChangeCard 1.
     */
    private void isOccupancyForScan(final CheckBankInfoInput input,final String bankMobile) {
        view.showLoadingDialog(true);
        Subscription subscribe = model.checkBankInfoForToonCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckBankInfoOutput>() {
            @Override
            public void onCompleted() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    RxError rxError = (RxError) e;
                    ToonLog.log_e("bankcard","rxError.errorCode:"+rxError.errorCode);
                    view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                }
            }

            @Override
            public void onNext(CheckBankInfoOutput output) {
                view.dismissLoadingDialog();
                // On success there is no isChange branch here; the scan flow always opens
                // verification with isChangeCard 1.
                if (output.getResultCode() == 0){
                    openVerifyPhone((Activity)view.getContext(), output.getData().getBankToken(), "0",  bankMobile,1);
                }else{
                    switch (output.getResultCode()){
                        case 3001:
                            String input_card_num = input.getCertificationNo();
                            if (!TextUtils.isEmpty(input_card_num)){
                                view.showOneButtonNoticeDialog("身份证号（"+input_card_num+"）正处于实名认证审核中，无法再次认证，待审核完成，再进行尝试", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                    @Override
                                    public void doOk() {
                                    }
                                });
                            }
                            break;
                        case 3004:
                            view.showOneButtonNoticeDialog(output.getMessage(), "确定", new AuthErrorDialog.OnDialogClickListener() {
                                @Override
                                public void doOk() {
                                    ((Activity) view.getContext()).finish();
                                }
                            });
                            break;
                        case 3005:
                        case 3011:
                            view.showToast(output.getMessage());
                            break;
                        case 3016:
                            view.showTwoButtonNoticeDialog("1");
                            break;
                        case 3017:
                            TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                            if (output != null
                                    && tnpUserNewAuditStatus != null
                                    && tnpUserNewAuditStatus.getData() != null
                                    && tnpUserNewAuditStatus.getData().getAdvanceAuditStatus() != null) {
                                AuditStatusBean advanceAuditStatus = tnpUserNewAuditStatus.getData().getAdvanceAuditStatus();
                                advanceAuditStatus.setBankCheckNum(output.getData().getCount());
                                RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserNewAuditStatus);
                            }
                            // Unlike the non-scan path, a count of 0 here sends no RxBus refresh
                            // Intent before showing the closing dialog.
                            if (output.getData().getCount() == 0){
                                view.showOneButtonNoticeDialog("银行卡认证校验失败,您今日的银行卡校验机会已用完，请明天再试！", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                    @Override
                                    public void doOk() {
                                        ((Activity) view.getContext()).finish();
                                    }
                                });
                            }else {
                                view.showOneButtonNoticeDialog("银行卡认证校验失败，请填写您的真实信息，今日还有"+output.getData().getCount()+"次校验机会", "确定", new AuthErrorDialog.OnDialogClickListener() {
                                    @Override
                                    public void doOk() {
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Registered so onDestroyPresenter can cancel this request together with any other pending
        // ones.
        mSubscriptions.add(subscribe);
    }


}
