/*
 * Handles the forgotten-password choices of a login screen. It reads the tele code and account
 * flags from the shared preferences singleton, and sends each choice to the login helper looked up
 * in the constructor, which starts a verification screen from the view's context. Email and
 * security-question recovery check a stored flag first and show a one-button prompt dialog when it
 * is false. The SMS-code, email and question choices each submit a log event first. After
 * onDestroyPresenter clears both references, methods that use the view or helper must not be
 * called.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.contract.ForgetPasswordContract;
import com.syvero.user.login.mutual.OpenLoginAssist;

import syvero.com.user.R;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter{

    private ForgetPasswordContract.View mView;
    private OpenLoginAssist openLoginAssistant;

    /**
     * The view must implement ForgetPasswordContract.View, or this cast throws ClassCastException.
     */
    public ForgetPasswordPresenter(IBaseView iBaseView) {
        this.mView = (ForgetPasswordContract.View)iBaseView;
        openLoginAssistant = (OpenLoginAssist) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(OpenLoginAssist.class);
    }

    @Override
    public String getTeleCode() {
       return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public void openVerifyBirthday() {
        // The view's context must be an Activity, since the helper is given it through a cast.
        openLoginAssistant.openVerifyBirthday((Activity) mView.getContext());
    }

    @Override
    public void openVerifyEmail() {
        openLoginAssistant.openVerifyEmail((Activity) mView.getContext());
    }

    @Override
    public void openVerifyCodeFindPassword() {
        // Each choice logs its own event code (YDL0001, YDL0002 or YDL0003) before acting.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","YDL0001",null,null,"4");
        openLoginAssistant.openVerifyCode((Activity) mView.getContext(), "0");
    }

    @Override
    public void setEmailFindPassword() {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","YDL0002",null,null,"4");
        boolean isEmail = SharedPreferencesUtil.getInstance().getIsEmail();
        if(isEmail){
            openVerifyEmail();
        }else{
            new DialogUtilRouter().showDialogOneBtn(mView.getContext(), mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.no_set_email));
        }
    }

    @Override
    public void setQuestionFindPassword() {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","YDL0003",null,null,"4");
        boolean isQuestion = SharedPreferencesUtil.getInstance().getSafeQuestion();
        if(isQuestion){
            openVerifyBirthday();
        }else{
            new DialogUtilRouter().showDialogOneBtn(mView.getContext(), mView.getContext().getString(R.string.prompt), mView.getContext().getString(R.string.no_set_question));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Dropping both references means the presenter no longer holds the view or its context
        // once the screen is destroyed.
        if (null != openLoginAssistant){
            openLoginAssistant = null;
        }

        if (null != mView){
            mView = null;
        }
    }



}
