/*
 * Drives password login for a phone number as the presenter of a login screen: checkLogin first
 * asks the model whether the number is registered, then either stops with a notice or stores the
 * reply and sends the login request (or, on a changed device, a password pre-check). Each request
 * is an RxJava subscription gathered in mSubscription so onDestroyPresenter can cancel them
 * together, and most callbacks guard on mView because that method sets it to null. Server replies
 * are routed by string codes (account state, login status, error-time counts) into notice dialogs,
 * the code-login screen, the forgot-password flow or LoginUtils' post-login handling.
 * openForgetPassword repeats the registration check and uses the isCanClick flag so repeated taps
 * do not start parallel requests.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.user.R;

/**
 * Implements the password-login presenter contract; one instance serves one view from the
 * constructor until onDestroyPresenter clears its references.
 */
public class LoginByPasswordPresenter implements LoginByPasswordContract.Presenter {
    /**
     * Cast from IBaseView in the constructor and set to null in onDestroyPresenter, which is why
     * most callbacks check it before touching the screen.
     */
    protected LoginByPasswordContract.View mView;
    private LoginByPasswordContract.Model mModel;
    /**
     * Every request subscription is added here so all can be cancelled at once; the field is null
     * after onDestroyPresenter, so no request method may be called after that.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Obtained through SpecialStartActivitiesUtil in the constructor; used for tele-code lookup,
     * password encryption, storing reply data and the post-login flow.
     */
    protected LoginUtils loginUtils;
    /**
     * Re-entry flag for openForgetPassword: set false when its request starts and back to true
     * when that request's onNext or onError runs, so taps in between are ignored.
     */
    protected boolean isCanClick = true;

    /**
     * The view passed in must implement LoginByPasswordContract.View, otherwise this cast throws
     * ClassCastException.
     */
    public LoginByPasswordPresenter(IBaseView view) {
        mView = (LoginByPasswordContract.View) view;
        mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    @Override
    public String getTeleCode(String teleCode) {
        // Delegates entirely to LoginUtils.selectTeleCode; no state of this presenter is involved.
        return loginUtils.selectTeleCode(teleCode);
    }

    @Override
    public void checkLogin(String telCode, String phone, String password) {
        // Entry point for the login button; the whole chain starts with the registration check and
        // only continues to login from its success callback.
        checkPhone(telCode, phone, password);
    }

    /**
     * 验证手机号
     */
    private void checkPhone(final String telCode, final String phoneNum, final String password) {
        // A null view means the presenter was destroyed, so nothing is sent.
        if (mView == null) {
            return;
        }
        // Without a network the request is never sent and no loading dialog is shown.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                    , mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        // The loading dialog is shown once for the whole chain of requests; the branches that end
        // with a notice dismiss it.
        mView.showLoadingDialog(true);
        TNPUserCheckRegisterBeforeLoginInput tnpUserCheckRegisterBeforeLoginInput
                = new TNPUserCheckRegisterBeforeLoginInput();
        tnpUserCheckRegisterBeforeLoginInput.setMobile(phoneNum);
        tnpUserCheckRegisterBeforeLoginInput.setTeleCode(telCode);
        // The stored device id is sent as uuid, the same value used by the login and
        // forgot-password requests.
        tnpUserCheckRegisterBeforeLoginInput
                .setUuid(SharedPreferencesUtil.getInstance().getDeviceId());
        Subscription subscription = mModel.checkPhone(tnpUserCheckRegisterBeforeLoginInput)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Every error dismisses the dialog; only an RxError carries a code that
                        // ErrorCodeUtil turns into a user message, so any other throwable ends
                        // without a notice.
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil
                                            .getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(TNPUserCheckRegisterBeforeLoginOutput tnpBackend) {
                        if (tnpBackend != null && mView != null) {
                            // Account state is compared as a string; TextUtils.equals lets a null
                            // state match neither branch, so it falls through to the login path.
                            String accountState = tnpBackend.getAccountState();
                            // State "2" stops the login: the account configs are loaded on the
                            // thread pool and, when that succeeds, the text stored under
                            // ACCOUNT_CLOSURE_TIP is shown.
                            if (TextUtils.equals(accountState, "2")) {
                                ThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new LoginUtils is created here instead of using the
                                        // field; the view context must be an Activity for this
                                        // cast.
                                        new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {

                                            @Override
                                            public void loadSuccess() {
                                                if (mView == null) {
                                                    return;
                                                }
                                                mView.dismissLoadingDialog();
                                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                                            }

                                            @Override
                                            public void loadFail() {
                                                if (mView == null) {
                                                    return;
                                                }
                                                mView.dismissLoadingDialog();
                                            }
                                        });
                                    }
                                });
                                return;
                            } else if (TextUtils.equals(accountState, "0")
                                    && telCode.equals("0000")) {
                                // State "0" together with tele code "0000" stops with the
                                // operation_num_empty notice; state "0" with any other tele code
                                // goes on to login.
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.dismissLoadingDialog();
                                        mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.operation_num_empty));
                                    }
                                });
                                return;
                            }
                            // Any other state, null included, stores the reply under the tele code
                            // and then chooses between direct login and the password pre-check.
                            loginUtils.putUserData(tnpBackend, telCode);
                            checkChangePhoneLogin(telCode, phoneNum, password);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 进行密码验证，判断是否是换机状态
     *
     * @param telCode
     * @param mobile
     * @param password
     */
    private void checkChangePhoneLogin(String telCode, String mobile, String password) {
        // Example: a changed device with tele code "0086" goes to checkPassword; the same device
        // with "0000", or any device without the change flag, goes straight to loginWithPassword.
        // No branch of checkPassword continues to loginWithPassword; its success leads to the
        // safe-code dialog instead.
        if (SharedPreferencesUtil.getInstance().isChangeDevice()) {
            if (telCode.equals("0000")) {
                loginWithPassword(telCode, mobile, password);
            } else {
                // 换机状态下先验证密码
                checkPassword(telCode, mobile, password);
            }
        } else {
            loginWithPassword(telCode, mobile, password);
        }
    }

    /**
     * 登录接口
     */
    public void loginWithPassword(final String telCode, final String phone, String password) {
        // One device id fills uuid, imei and deviceToken alike.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(phone);
        tnpUserLoginInputForm.setUuid(deviceId);
        tnpUserLoginInputForm.setImei(deviceId);
        tnpUserLoginInputForm.setDeviceToken(deviceId);
        // The password is sent in the form returned by LoginUtils.encryptPwd, the same encryption
        // checkPassword uses.
        tnpUserLoginInputForm.setPassword(loginUtils.encryptPwd(password));
        tnpUserLoginInputForm.setDeviceName(SysUtils.getDeviceName());
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(telCode);

        // Here results are observed on the main thread, so onNext runs dealAfterResultSuccess
        // directly on it; onError still hands its work to the main handler.
        Subscription subscription = mModel.loginWithPassword(tnpUserLoginInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                loginWithPasswordErrorDeal(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final TNPUserLoginOutput result) {
                        // A null reply or a destroyed view ends the chain here with no further
                        // action.
                        if (result != null && mView != null)
                            dealAfterResultSuccess(telCode, phone, result);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 登录失败
     *
     * @param e
     */
    public void loginWithPasswordErrorDeal(Throwable e) {
        // Public so it can be reused; when reached from loginWithPassword it runs on the main
        // thread because the error was posted to the main handler.
        if (mView == null) {
            return;
        }
        // The dialog is dismissed first, so a throwable that is not an RxError ends here with no
        // notice.
        mView.dismissLoadingDialog();
        if (e instanceof RxError) {
            RxError rxError = (RxError) e;
            // Error code 104110 is handled like account state "2": configs are loaded and the
            // ACCOUNT_CLOSURE_TIP text is shown in place of the mapped error message.
            if (rxError.errorCode == 104110) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {

                            @Override
                            public void loadSuccess() {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                        , SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                            }

                            @Override
                            public void loadFail() {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                            }
                        });
                    }
                });
            } else {
                // Every other RxError code shows the user message ErrorCodeUtil maps it to.
                mView.dismissLoadingDialog();
                mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil
                        .getMessage(rxError.errorCode).userMessage);
            }
        }
    }

    /**
     * 登录成功
     *
     * @param result
     */
    public void dealAfterResultSuccess(final String telCode, final String phone, final
    TNPUserLoginOutput result) {
        // The login status is a string: "1" completes the login, "4" shows the ACCOUNT_CLOSURE_TIP
        // text after loading configs, and any other value is handled as a failed password attempt
        // judged by loginErrorTimes.
        switch (result.getStatus()) {
            case "1":
                dealAfterLoginSuccess(telCode, result);
                break;
            case "4":
                // The config load runs on the thread pool with a new LoginUtils, as in the other
                // ACCOUNT_CLOSURE_TIP branches.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        new LoginUtils().getListConfigs((Activity) mView.getContext(), new
                                AccountAndCustomConfigsListener() {

                                    @Override
                                    public void loadSuccess() {
                                        if (mView == null) {
                                            return;
                                        }
                                        mView.dismissLoadingDialog();
                                        mView.showOneButtonNoticeDialog(mView.getContext()
                                                        .getString(R.string.prompt),
                                                SharedPreferencesUtil.getInstance()
                                                        .getObject(LoginConfigs
                                                                .ACCOUNT_CLOSURE_TIP, String
                                                                .class));
                                    }

                                    @Override
                                    public void loadFail() {
                                        if (mView == null) {
                                            return;
                                        }
                                        mView.dismissLoadingDialog();
                                    }
                                });
                    }
                });
                break;
            default:
                // Posted to the main handler, so this runs after the current main-thread message
                // even though onNext already runs on the main thread.
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissLoadingDialog();
                        String errorTimeStr = result.getLoginErrorTimes();
                        // A missing or non-numeric count ends after dismissing the dialog, with no
                        // notice; only counts passing StringsUtils.isFullNumber reach parseInt.
                        if (TextUtils.isEmpty(errorTimeStr) || !StringsUtils.isFullNumber(errorTimeStr)) {
                            return;
                        }
                        int error = Integer.parseInt(errorTimeStr);
                        // Worked cases: "3" with tele code "0086" and no login password stored
                        // offers code login in a two-button dialog; "3" otherwise shows
                        // verify_password_error; "1" opens the find-password dialog; "0" shows
                        // password_error_more.
                        if (error >= 2) {
                            if (TextUtils.equals(telCode, "0086")) {
                                // The stored set-password flag decides the hint a "0086" user sees
                                // after two or more errors: without a password the dialog offers a
                                // switch to code login.
                                boolean setLoginPwd = SharedPreferencesUtil.getInstance().getSetLoginPwd();
                                //显示验证码登录
                                if (!setLoginPwd) {
                                    new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), "", mView.getContext()
                                            .getString(R.string.login_vcode_tip), mView.getContext()
                                            .getString(R.string.cancel), mView.getContext()
                                            .getString(R.string.user_message_login))
                                            .call(new Resolve<Integer>() {
                                                @Override
                                                public void call(Integer result) {
                                                    // Result 1 opens code login; any other result leaves
                                                    // the user on this screen.
                                                    if (result.intValue() == 1) {
                                                        mView.openLoginByCode();
                                                    }
                                                }
                                            });
                                } else {
                                    mView.showOneButtonNoticeDialog(mView.getContext()
                                            .getString(R.string.prompt), mView.getContext()
                                            .getString(R.string.verify_password_error));
                                }
                            } else {
                                mView.showOneButtonNoticeDialog(mView.getContext()
                                        .getString(R.string.prompt), mView.getContext()
                                        .getString(R.string.verify_password_error));
                            }
                        } else if (error == 1) {
                            //显示忘记密码
                            showSetFindPasswordDialog(telCode, phone);
                        } else {
                            //密码错误
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                    , mView.getContext().getString(R.string.password_error_more));
                        }
                    }
                });
                break;
        }
    }


    /**
     * 登录成功
     */
    public void dealAfterLoginSuccess(final String telCode, TNPUserLoginOutput result) {
        // Marks the login as successful in preferences before the reply is stored and the
        // post-login flow starts.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        loginUtils.setUserLoginData(result, telCode);
        // Post-login handling is left to LoginUtils, called with false as its first argument and a
        // callback that does nothing; the view context must be an Activity.
        loginUtils.dealAfterLoginSuccess(false, (Activity) mView.getContext(), new LoginUtils.LoginCallBack() {
            @Override
            public void LoginCallBack() {

            }
        });
    }

    /**
     * 验证密码
     */
    private void checkPassword(final String telCode, final String mobile, String password) {
        // The encrypted password travels in the mobileVerfiyCode field of the check request.
        final String changePhonePassword = loginUtils.encryptPwd(password);
        TNPUserCheckPasswordBeforeLoginInput checkPassword =
                new TNPUserCheckPasswordBeforeLoginInput();
        checkPassword.setMobile(mobile);
        checkPassword.setTeleCode(telCode);
        checkPassword.setMobileVerfiyCode(changePhonePassword);
        // Observed on the main thread, so this observer uses the view directly without posting.
        Subscription subscription = mModel.checkPassword(checkPassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPUserCheckPasswordBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the loading dialog; only an RxError produces a notice.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil
                                    .getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserCheckPasswordBeforeLoginOutput
                                               tnpUserCheckPasswordBeforeLoginForm) {
                        if (mView == null) {
                            return;
                        }
                        // Dismissed before the reply is inspected, so a null reply simply ends the
                        // chain.
                        mView.dismissLoadingDialog();
                        if (tnpUserCheckPasswordBeforeLoginForm == null) {
                            return;
                        }
                        String errorTime = tnpUserCheckPasswordBeforeLoginForm.getLoginErrorTimes();
                        // The count is checked and parsed only after the status, so a missing or
                        // non-numeric count does not block status "1".
                        // Status "1" means the password matched on a changed device; the user is
                        // sent to set a security code with mode "1" instead of being logged in.
                        if (tnpUserCheckPasswordBeforeLoginForm.getStatus().equals("1")) {
                            // One-button dialog with the change_phone_title text; result 1 opens
                            // the set-safe-code screen with a null second argument.
                            new DialogUtilRouter().showDialogOneBtnHaveGetValues(mView.getContext(),
                                    mView.getContext().getString(R.string.prompt),
                                    mView.getContext().getString(R.string.change_phone_title))
                                    .call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer result) {
                                            if (result.intValue() == 1) {
                                                //点击跳转到修改密码页面
                                                new OpenSettingAssist().openSetSafeCode((Activity) mView.getContext(), null, "1");
                                            }
                                        }
                                    });
                            return;
                        }
                        // Same count rules as the login path but without the code-login hint: "2"
                        // shows verify_password_error, "1" the find-password dialog, "0"
                        // password_error_more; empty or non-numeric ends silently.
                        if (TextUtils.isEmpty(errorTime) || !StringsUtils.isFullNumber(errorTime)) {
                            return;
                        }
                        int error = Integer.parseInt(errorTime);

                        if (error >= 2) {
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), mView
                                    .getContext().getString(R.string.verify_password_error));
                        } else if (error == 1) {
                            showSetFindPasswordDialog(telCode, mobile);
                        } else {
                            //密码错误
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                    , mView.getContext().getString(R.string.password_error_more));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 找回密码弹窗
     */
    private void showSetFindPasswordDialog(final String telCode, final String phoneNum) {
        // Two-button dialog titled login_password_error; choosing find_password (result 1) calls
        // openForgetPassword, which re-checks the number before any page opens.
        new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), mView.getContext()
                .getString(R.string.login_password_error), mView.getContext()
                .getString(R.string.forget_password_error), mView.getContext()
                .getString(R.string.cancel), mView.getContext()
                .getString(R.string.find_password))
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result.intValue() == 1) {
                            openForgetPassword(telCode, phoneNum);
                        }
                    }
                });
    }

    /**
     * 打开忘记密码页面
     */
    @Override
    public void openForgetPassword(final String telCode, final String phoneNum) {
        // Same view and network guards as checkPhone, checked before the re-entry flag so a failed
        // guard leaves the flag unchanged.
        if (mView == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                    , mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        // A request still in flight makes further calls return here until it answers.
        if (!isCanClick) {
            return;
        }
        isCanClick = false;
        /*手机号进行网络验证*/
        /*访问网络进行检测*/
        TNPUserCheckRegisterBeforeLoginInput input = new TNPUserCheckRegisterBeforeLoginInput();
        input.setMobile(phoneNum);
        input.setTeleCode(telCode);
        input.setUuid(SharedPreferencesUtil.getInstance().getDeviceId());

        // Unlike checkPhone, this check is observed on the main thread and shows no loading dialog
        // of its own.
        Subscription subscription = mModel.checkPhone(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCheckRegisterBeforeLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is reset before the view check so a later tap works again even
                        // if the view has gone.
                        isCanClick = true;
                        if (mView == null) {
                            return;
                        }
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), ErrorCodeUtil
                                    .getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPUserCheckRegisterBeforeLoginOutput tnpBackend) {
                        // Reset first for the same reason as in onError, before the null and view
                        // checks.
                        isCanClick = true;
                        if (tnpBackend == null || mView == null) {
                            return;
                        }
                        // The reply is stored under the tele code before branching, whatever the
                        // account state.
                        loginUtils.putUserData(tnpBackend, telCode);
                        String accountState = tnpBackend.getAccountState();
                        // State "1" with a password set opens the forgot-password page; "1"
                        // without one, and any state other than "1" and "2", offer code login
                        // instead; "2" shows the ACCOUNT_CLOSURE_TIP text.
                        switch (accountState) {
                            case "1":
                                if (tnpBackend.isSetPassword()) {
                                    //跳转忘记密码
                                    new OpenLoginAssist().openForgetPwd((Activity) mView.getContext());
                                } else {
                                    new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), "", mView.getContext()
                                            .getString(R.string.login_vcode_tip), mView.getContext()
                                            .getString(R.string.cancel), mView.getContext()
                                            .getString(R.string.user_message_login))
                                            .call(new Resolve<Integer>() {
                                                @Override
                                                public void call(Integer result) {
                                                    if (result.intValue() == 1) {
                                                        mView.openLoginByCode();
                                                    }
                                                }
                                            });
                                }
                                break;
                            case "2":
                                if (mView != null) {
                                    ThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same config load and closure tip as the state "2"
                                            // branch in checkPhone, run on the thread pool.
                                            new LoginUtils().getListConfigs((Activity) mView.getContext(), new AccountAndCustomConfigsListener() {
                                                @Override
                                                public void loadSuccess() {
                                                    if (mView == null) {
                                                        return;
                                                    }
                                                    mView.dismissLoadingDialog();
                                                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt)
                                                            , SharedPreferencesUtil.getInstance().getObject(LoginConfigs.ACCOUNT_CLOSURE_TIP, String.class));
                                                }

                                                @Override
                                                public void loadFail() {
                                                    if (mView == null) {
                                                        return;
                                                    }
                                                    mView.dismissLoadingDialog();
                                                }
                                            });
                                        }
                                    });
                                }
                                break;
                            default:
                                // Result 1 of this dialog opens code login; other results leave
                                // the screen as it is.
                                new DialogUtilRouter().showDialogTwoBtn(mView.getContext(), "", mView.getContext()
                                        .getString(R.string.login_vcode_tip), mView.getContext()
                                        .getString(R.string.cancel), mView.getContext()
                                        .getString(R.string.user_message_login))
                                        .call(new Resolve<Integer>() {
                                            @Override
                                            public void call(Integer result) {
                                                if (result.intValue() == 1) {
                                                    mView.openLoginByCode();
                                                }
                                            }
                                        });
                                break;
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 跳转到选择国家页面
     */
    @Override
    public void openSelectCountry() {
        // Opens country selection with the fixed arguments "0" and 2; the view context must be an
        // Activity.
        new OpenLoginAssist().openSelectCountry((Activity) mView.getContext(), "0", 2);
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the helper reference; any later use of loginUtils through this presenter would
        // find it null.
        if (loginUtils != null)
            loginUtils = null;
        if (mSubscription != null) {
            // Cancels delivery to every observer added by the request methods; callbacks already
            // queued that check mView then return early.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null)
            mView = null;
    }
}
