/*
 * Drives a face-comparison attempt for an Activity and acts as the View of
 * FaceCheckWithPersonInfoPresenter. startLivingCheck picks a provider: at random when offline, or
 * through the invokeCheckFaceSdk callbacks after the presenter's getSdkList. The chosen check
 * reports to the static AbstractLivingCheck.mCallBack, which this object points at its own
 * mCallBack. A captured face is Base64 encoded and sent to the presenter. The answer comes back
 * through compareSucc, faceCheckPersonInfoCompareSucc or compareFail, each of which opens the next
 * screen or dialog. Fields filled by the constructors and init are the parameters of those
 * requests.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.lansatec.libproject.progressHUD.CwProgressHUD;
import cn.lansatec.libproject.util.Base64Util;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.presenter.FaceCheckWithPersonInfoPresenter;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationResponseDialog;

/**
 * 人脸比对的逻辑处理
 */

public class FaceCheckLogic implements FaceCheckWithPersonInfoContract.View {
    private FaceCheckWithPersonInfoPresenter mPresenter;
    private CwProgressHUD mProcessDialog;
    private Activity mActivity;
    private boolean mIsAuthed;//是否有已经认证身份信息
    private String mMobile; // 手机号
    private String mPersionalId; // 身份证号码
    private String mToonNo; //toon号
    /**
     * Sent with every comparison. compareFail replaces it when the server returns a non-null
     * autoId, so a retry uses the new value.
     */
    private String mAutoId;
    /**
     * Used only by the faceCheck request, which is the path taken when mIsAuthed is false.
     */
    private String mValidateId;
    private String mIdCardStr;  //我身份证片信息
    private String mCardFlagStr; //我的名片信息
    private int mIsChange;  //名片是否需要更换 0：不更换 1 更换
    private ScanBJCard mCard; // 若有 卡片，展示该卡片
    private boolean mIsActivated; // 是否激活过
    /**
     * Derived from the chosen check in startLivingCheck(check) and sent with every comparison
     * request.
     */
    private String mCheckFaceSdkCode;
    private AbstractLivingCheck mLiveingCheck;

    /**
     * Entry used when the ID card and card images are already available. init then loads the
     * mobile number and personal id and creates the progress dialog and presenter.
     */
    public FaceCheckLogic(Activity activity, boolean isAuthed, String autoId, String validateId, String idcardImgBas64
            , int isChangeCard, String mycarImgBas64) {
        this.mActivity = activity;
        this.mIsAuthed = isAuthed;
        this.mAutoId = autoId;
        this.mValidateId = validateId;
        mIsChange = isChangeCard;
        mIdCardStr = idcardImgBas64;
        mCardFlagStr = mycarImgBas64;
        init();
    }

    /**
     * Returns this so calls can chain after construction. When true, compareSucc takes the
     * card-activation branch.
     */
    public FaceCheckLogic setIsActivated(boolean isActivated) {
        this.mIsActivated = isActivated;
        return this;
    }

    public FaceCheckLogic setEntityCard(ScanBJCard card) {
        mCard = card;
        return this;
    }

    /**
     * 用于没有身份证和名片确认页面的入口
     *
     * @param activity
     * @param isAuthed
     */
    public FaceCheckLogic(Activity activity, boolean isAuthed) {
        this.mActivity = activity;
        this.mIsAuthed = isAuthed;
        // mToonNo is set only here. It is passed both to the authed comparison and to the success
        // screen in faceCheckPersonInfoCompareSucc.
        TNPUserNewAuditInfo bean = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (bean != null && bean.getData() != null) {
            mToonNo = bean.getData().getToonNo();
        }
        init();
    }

    private void init() {
        mMobile = SharedPreferencesUtil.getInstance().getMobile();
        TNPUserNewAuditInfo bean = RealNameAuthUtil.getInstance().readRealNameInfo();
        // mPersionalId stays null when no real-name info is saved.
        if (bean != null && bean.getData() != null) {
            mPersionalId = bean.getData().getPersonalId();
        }

        // The dialog cannot be cancelled by the user, so it closes only through
        // dismissLoadingDialog or by leaving the screen.
        mProcessDialog = CwProgressHUD.create(mActivity)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        mPresenter = new FaceCheckWithPersonInfoPresenter(this);
    }



    /**
     * 无网络时随机选择本地活体检验，有网络时查询可用的 sdk 列表
     *
     * */
    public void startLivingCheck() {
        // Without a network connection a provider is picked locally. Otherwise the progress dialog
        // shows and the choice waits for invokeCheckFaceSdkWithLivingCheck or
        // invokeCheckFaceSdkWithRandom.
        if(!CheckNetUtil.getNetStatus(mActivity)){
            mLiveingCheck = CheckFaceFactor.randomCreateLivingCheck();
            startLivingCheck (mLiveingCheck);
        }else {
            mProcessDialog.show ();
            mPresenter.getSdkList();
        }



    }

    private void startLivingCheck(AbstractLivingCheck check){
        // A null check, such as one from an unknown code, is ignored, so nothing starts and no
        // callback fires.
        if (check != null) {
            mLiveingCheck = check;
            mCheckFaceSdkCode = CheckFaceTypeUtils.getCheckFaceSdkCode(mLiveingCheck);
            // The static callback is set before the check starts, because providers report through
            // AbstractLivingCheck.mCallBack. A later FaceCheckLogic that starts a check overwrites
            // it.
            AbstractLivingCheck.mCallBack = mCallBack;
            check.startLivingCheck (mActivity);
        }
    }

    CheckFaceCallBack mCallBack = new CheckFaceCallBack() {
        @Override
        public void onSuccess(byte[] bestface) {
            String mBase64Face = Base64Util.encode(bestface);
            // A failure to show the dialog is only printed, so the comparison request is still
            // sent.
            try {
                mProcessDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mIsAuthed picks the request. With existing identity info, the mobile number and toon
            // number are sent; otherwise the validate id is sent instead.
            if (mIsAuthed) {
                mPresenter.faceCheckWithPersonInfo(mBase64Face, mAutoId, mPersionalId, mMobile,
                        mToonNo,mCheckFaceSdkCode);
            } else {
                mPresenter.faceCheck(mBase64Face, mAutoId, mValidateId, mPersionalId,mCheckFaceSdkCode);
            }
        }

        @Override
        public void onFail() {
            // Retry reruns the whole provider selection, so a different provider may be used.
            // Cancel leaves the activity open.
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity, false,
                    mActivity.getResources().getString(R.string.facecheck_scanfail_title),
                    mActivity.getResources().getString(R.string.facecheck_scanfail_content),
                    mActivity.getResources().getString(R.string.facecheck_retry),
                    new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    @Override
    public void setPresenter(FaceCheckWithPersonInfoContract.Presenter presenter) {

    }

    @Override
    public void showLoadingDialog(boolean isCancel) {
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showNoDataView(int imgRes, String waringText, int netViewVisible, int settingVisible) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void compareSucc(String authPwdFlag, String nameFlag, String toonnumberFlag, String authMyCardFlag, String cardFlag) {
        // When activating, the card flag given to the constructor is passed on. Otherwise it is
        // overwritten by the server's cardFlag: "0" opens the card-confirmation screen, and any
        // other value goes straight to the success screen. The activity finishes in every branch.
        if (mIsActivated) {     //激活名片
            AuthSuccessActivity.startActivity(mActivity, mCardFlagStr, authPwdFlag, nameFlag, toonnumberFlag, mIsChange,
                    null, true, mCard, 1);
        } else {    //先认证身份
            mCardFlagStr = cardFlag;
            if ("0".equals(mCardFlagStr)) { //没有确认名片
                AuthSuccessActivity.startActivity(mActivity, mCardFlagStr, authPwdFlag, nameFlag, toonnumberFlag, mIsChange,
                        authMyCardFlag, 1);
            } else { //已确认名片
                AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity, toonnumberFlag, authPwdFlag, "0");
            }
        }
        mActivity.finish();
    }

    @Override
    public void faceCheckPersonInfoCompareSucc(String authPwdFlag) {
        AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity, mToonNo, authPwdFlag, "0");
        mActivity.finish();
    }

    /**
     * The remaining attempt count is first saved into the stored audit status, so screens that
     * read it later see the same number.
     */
    private void showFailDialog(int count) {
        TNPUserNewAuditStatus bean =
                RealNameAuthUtil.getInstance().readRealNameStatus();
        if (bean != null && bean.getData() != null && bean.getData().getAdvanceAuditStatus() != null) {
            AuditStatusBean advanceAuditStatus = bean.getData().getAdvanceAuditStatus();
            advanceAuditStatus.setFaceCheckNum(count);
            RealNameAuthUtil.getInstance().saveRealNameStatus(bean);
        }
        // Only zero shows the final error dialog. Any other count, including a negative one,
        // offers a retry.
        if (count == 0) {  //最后一次比对失败，显示最后一次弹框
            AuthErrorDialog dialog = new AuthErrorDialog.Builder().setContext(mActivity).
                    setIsCompareFace(true).setHasChanceCount(count).
                    setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            // Inside this branch count is always 0, so only mIsAuthed decides
                            // whether OK finishes the activity.
                            if (count <= 0 && !mIsAuthed) {
                                mActivity.finish();
                            }
                        }
                    }).build();
            dialog.setCancelable(false);
            dialog.show();
        } else {
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity, false,
                    mActivity.getResources().getString(R.string.facecheck_comparefail_title),
                    mActivity.getResources().getString(R.string.facecheck_comparefail_content),
                    mActivity.getResources().getString(R.string.facecheck_retry),
                    new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void compareFail(int count, String autoId) {
        // A null autoId keeps the previous one.
        if (autoId != null) {
            this.mAutoId = autoId;
        }
        if (count == 0) {
            // When no attempts are left, a refresh_auto_success intent is sent on RxBus before the
            // dialog appears.
            RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
        }
        showFailDialog(count);

    }

    @Override
    public void showDisableMsg() {
        AuthErrorDialog.Builder builder = new AuthErrorDialog.Builder().setContext(mActivity)
                .setTitleStr(mActivity.getResources().getString(R.string.auth_error_disable));
        builder.build().show();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     *
     * @param livingCheck
     *      sdk list 查询后 随机结果
     * */
    @Override
    public void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck) {
        startLivingCheck(livingCheck);
    }

    @Override
    public void invokeCheckFaceSdkWithRandom() {
        // Ignores any server list and uses the same random pick as the offline path.
        startLivingCheck(CheckFaceFactor.randomCreateLivingCheck());
    }

    /**
     * 未开通人脸比对时，调用银行卡识别
     */
    @Override
    public void onCheckErrorTryBankCard() {
        AuthErrorDialog.Builder dialog = new AuthErrorDialog.Builder()
                .setContext(mActivity)
                .setTitleStr(mActivity.getResources().getString(R.string.auth_face_failed_try_bank))
                .setBtnStr(mActivity.getResources().getString(R.string.authlevel_l3_ok))
        .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                // OK finishes the activity unless it is an AuthedSelectActivity, which stays open.
                if (mActivity != null && !(mActivity instanceof AuthedSelectActivity)) {
                    mActivity.finish();
                }
            }
        });
        dialog.build().show();

    }

}
