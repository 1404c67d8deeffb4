/*
 * Presenter for an OAuth flow. Each request method subscribes to one model call on the io
 * scheduler, receives the result on the Android main thread, and forwards it to the view's
 * matching Succ or Fail callback before dismissing the loading dialog. Every subscription goes
 * into one CompositeSubscription so onDestroyPresenter can cancel them together. Each callback
 * checks mView for null because destroy clears it while a response may still be in flight. After
 * onDestroyPresenter the models and mSubscription are null, so no request method may be called
 * again.
 */
package com.syvero.toon.business.oauth.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.oauth.bean.CheckPasswordOutput;
import com.syvero.toon.business.oauth.bean.GetApprovalOutput;
import com.syvero.toon.business.oauth.bean.PasswordIsLockedOutput;
import com.syvero.toon.business.oauth.contract.OAuthContract;
import com.syvero.toon.business.oauth.logic.GetReportHelper;
import com.syvero.toon.business.oauth.model.CAAdapterModel;
import com.syvero.toon.business.oauth.model.OAuthModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.hybrid.model.BJAppModel;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OAuthPresenter implements OAuthContract.Presenter {
    private OAuthContract.View mView;
    private OAuthModel mOAuthModel;
    private CAAdapterModel mCAAdapterModel;
    /**
     * Collects the subscription of every request so that destroying the presenter cancels all
     * pending ones at once.
     */
    private CompositeSubscription mSubscription;
    public OAuthPresenter(OAuthContract.View view) {
        mView = view;
        mOAuthModel = new OAuthModel();
        mCAAdapterModel = new CAAdapterModel();
        mSubscription=new CompositeSubscription();
    }

    /**
     * The view and models are cleared first, so any callback that still arrives finds mView null
     * and does nothing. The composite is unsubscribed and nulled only while it is still active.
     */
    @Override
    public void onDestroyPresenter() {
        mView=null;
        mOAuthModel=null;
        mCAAdapterModel=null;
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription=null;
        }
    }

    /**
     * A non-null token goes to appTokenSucc, while a null result only dismisses the dialog.
     * Because onNext and onCompleted both dismiss it, dismissLoadingDialog normally runs twice per
     * request.
     */
    @Override
    public void appToken() {
       Subscription subscribe = mOAuthModel.appToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view is told only that the request failed; the throwable is not passed on.
                if (mView != null) {
                    mView.appTokenFail();
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(String out) {
                if (out != null) {
                    if (mView != null) {
                        mView.appTokenSucc(out);
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Follows the same pattern as appToken but uses CAAdapterModel, and sends the three
     * identifiers to the adapter model.
     */
    @Override
    public void addAccount(String appToken, String authCode, String toonCode) {
        Subscription subscribe = mCAAdapterModel.addAccount(appToken, authCode, toonCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.addAccountFail();
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(String out) {
                if (out != null) {
                    if (mView != null) {
                        mView.addAccountSucc(out);
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Follows the same pattern, but the result is a GetApprovalOutput delivered to getApprovalSucc
     * only when it is non-null.
     */
    @Override
    public void getApproval(String client_id, String username,String response_type, String appToken, String userId,String signature) {
      Subscription subscribe = mOAuthModel.getApproval(client_id,username, response_type, appToken, userId, signature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetApprovalOutput>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getApprovalFail();
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(GetApprovalOutput out) {
                if (out != null) {
                    if (mView != null) {
                        mView.getApprovalSucc(out);
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * The password is not sent to the model. It is only handed back to the view together with the
     * lock-status result in passwordIsLockedSucc.
     */
    @Override
    public void passwordIsLocked(String username, String userId, String client_id, String appToken, String response_type, String password) {
        Subscription subscribe = mOAuthModel.passwordIsLocked(username, userId, client_id, appToken, response_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PasswordIsLockedOutput>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Here the dialog is dismissed before the failure callback, the reverse of the
                // order used in the other error handlers.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.passwordIsLockedFail();
                }
            }

            @Override
            public void onNext(PasswordIsLockedOutput out) {
                if (out!=null) {
                    if (mView != null) {
                        mView.passwordIsLockedSucc(out,password);

                    }
                }
                if (mView!=null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * The model returns a CheckPasswordOutput whose code decides the outcome. Only the exact
     * string "0" counts as success; any other code, including null, reports failure with the
     * output's count. For example, an output with code "1" leads to
     * checkPasswordFail(out.getCount()).
     */
    @Override
    public void checkPassword(String username, String response_type, String client_id, String appToken, String password, String type) {
        Subscription subscribe = mOAuthModel.checkPassword(username, response_type, client_id, appToken, password, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckPasswordOutput>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only an RxError carries an errorCode, which ErrorCodeUtil maps to a user-facing
                // message. Any other throwable just dismisses the dialog. No Fail callback runs on
                // error here, unlike in appToken or getApproval.
                if (e instanceof RxError) {
                    RxError error = (RxError) e;
                    if (mView != null) {
                        mView.showErrorMsg(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(CheckPasswordOutput out) {
                if (out != null) {
                    if (mView != null) {
                        if ("0".equals(out.getCode())) {
                            mView.checkPasswordSucc(out);
                        } else {
                            mView.checkPasswordFail(out.getCount());
                        }
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Handles results exactly like checkPassword, but the model call takes no password. Success
     * and failure are reported through the same checkPasswordSucc and checkPasswordFail callbacks.
     */
    @Override
    public void checkNoPassword(String username, String response_type, String client_id, String appToken, String type) {
        Subscription subscribe = mOAuthModel.checkNoPassword(username, response_type, client_id, appToken, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckPasswordOutput>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RxError) {
                    RxError error = (RxError) e;
                    if (mView != null) {
                        mView.showErrorMsg(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            // The code check is the same as in checkPassword: "0" means success, and anything else
            // passes the count to checkPasswordFail.
            @Override
            public void onNext(CheckPasswordOutput out) {
                if (out != null) {
                    if (mView != null) {
                        if ("0".equals(out.getCode())) {
                            mView.checkPasswordSucc(out);
                        } else {
                            mView.checkPasswordFail(out.getCount());
                        }
                    }
                }
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Builds a cipher text from the locally stored real-name data and the app id supplied by
     * GetReportHelper. The given output is not used in the request and is passed unchanged to
     * getToonCodeSucc alongside the generated text.
     */
    @Override
    public void getToonCode(CheckPasswordOutput output){
        TNPUserNewAuditInfo toonAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // Without stored real-name data there is no toon number, so the method returns before any
        // request and no view callback or dialog dismissal follows.
        if (toonAuditInfo == null || toonAuditInfo.getData() == null) {
            return;
        }
        final String toonId = toonAuditInfo.getData().getToonNo();
        // A new BJAppModel is created for each call rather than kept as a field like the other
        // models.
        Subscription subscribe = new BJAppModel().generateCypherTextForBJToon(GetReportHelper.getToonCodeAppId(), toonId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getToonCodeFail();
                    mView.dismissLoadingDialog();
                }
            }

            // Unlike the other handlers, this passes the result on even when it is null and leaves
            // dismissing the dialog to onCompleted.
            @Override
            public void onNext(String out) {
                if (mView != null) {
                    mView.getToonCodeSucc(out, output);
                }
            }
        });
        mSubscription.add(subscribe);
    }

}
