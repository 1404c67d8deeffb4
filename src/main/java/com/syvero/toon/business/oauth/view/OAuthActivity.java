/*
 * Runs the page where the user authorizes a client, and reports the outcome to H5. Each presenter
 * callback starts the next request. initDataForActivity asks for an app token, appTokenSucc asks
 * for approval details, and getApprovalSucc fills the view and enables the authorize button. A
 * click then takes either the password sheet path (lock check, then password check) or a
 * password-less check. A successful check fetches a toon code; for the apply action this leads to
 * account opening, and the activation code goes to the SDK's userRegister. Each response refreshes
 * mAppToken for the next request, and mIsSended and mIsSucc let onDestroy avoid sending a second
 * result.
 */
package com.syvero.toon.business.oauth.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.PDFPathEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.syvero.toon.R;
import com.syvero.toon.business.oauth.bean.CheckPasswordOutput;
import com.syvero.toon.business.oauth.bean.GetApprovalOutput;
import com.syvero.toon.business.oauth.bean.PasswordIsLockedOutput;
import com.syvero.toon.business.oauth.bean.ToonMetaBean;
import com.syvero.toon.business.oauth.contract.OAuthContract;
import com.syvero.toon.business.oauth.logic.GetReportHelper;
import com.syvero.toon.business.oauth.presenter.OAuthPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.solvotec.logger.log.ToonLog;

/**
 * @Description: 个人报告授权页面
 */


public class OAuthActivity extends BaseTitleActivity implements OAuthContract.View, View.OnClickListener, SignetCallBack {

    private static final String TAG = "OAuthActivity";
    private OAuthPresenter mPresenter;
    private TextView mClicentNameTv;
    private TextView mUserNameTv;
    private TextView mClientTipTv;
    private TextView mClientRequestInfo;
    private ImageView mClientIv;
    private View mOauthView;
    private OAuthInputPwdSheet mPopupWindow;
    private ToonDisplayImageConfig mClientIconOption;
    /**
     * Starts as the find-back action, and initDataFromFront overwrites it from the intent whenever
     * the intent has extras. Only INTENT_KEY_ACTION_APPLY lets getToonCodeSucc go on to open an
     * account.
     */
    private String mAction = "intent_actionfindback";
    /**
     * Token handed from one presenter call to the next. The approval, lock-check and
     * password-check responses each overwrite it, and later requests send the latest value.
     */
    private String mAppToken;
    /**
     * Password requirement taken from the approval response. Only the string "1" shows the
     * password sheet; any other value, null included, takes the password-less path in onClick.
     */
    private String mIsNeedPwd;
    /**
     * Set only after registration succeeds; onDestroy reads it together with mIsSended.
     */
    private boolean mIsSucc;
    /**
     * Set by every path that has already returned a result to H5. onDestroy sends its -1 fallback
     * only when this flag and mIsSucc are both false.
     */
    private boolean mIsSended;

    private static final String INTENT_KEY_ACTION = "intent_key_action";
    public static final String INTENT_KEY_ACTION_FINDBACK = "intent_actionfindback";
    public static final String INTENT_KEY_ACTION_APPLY = "intent_action_apply";

    @Override
    public Header onCreateHeader(RelativeLayout mContainerLayout) {
        Header.Builder builder = new Header.Builder(this, mContainerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle("应用授权");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mOAuthView = View.inflate(this, R.layout.activity_oauth, null);
        mOauthView = mOAuthView.findViewById(R.id.tv_oauth);
        mClicentNameTv = (TextView) mOAuthView.findViewById(R.id.tv_client_name);
        mUserNameTv = (TextView) mOAuthView.findViewById(R.id.tv_username);
        mClientTipTv = (TextView) mOAuthView.findViewById(R.id.tv_client_tip);
        mClientRequestInfo = (TextView) mOAuthView.findViewById(R.id.tv_client_requestinfo);
        mClientIv = (ImageView)mOAuthView.findViewById(R.id.iv_client_icon);
        return mOAuthView;
    }

    /**
     * The action extra written here is read back in initDataFromFront; pass
     * INTENT_KEY_ACTION_APPLY to continue into account opening after authorization.
     */
    public static void startActivity(Context context, String action) {
        Intent in = new Intent();
        in.setClass(context, OAuthActivity.class);
        in.putExtra(INTENT_KEY_ACTION, action);
        context.startActivity(in);
    }

    @Override
    public void initDataForActivity() {
        // The presenter is created here, and the flow starts at once with the app token request.
        // The answer arrives in appTokenSucc or appTokenFail.
        mPresenter = new OAuthPresenter(OAuthActivity.this);
        mPresenter.appToken();
    }

    @Override
    public void initDataFromFront() {
        // The default app image is shown while the client icon loads, when its URI is empty, and
        // when loading fails.
        mClientIconOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_app_iamge)
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                .showImageOnFail(R.drawable.default_app_iamge)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if(getIntent() != null && getIntent().getExtras() != null)
            mAction = getIntent().getExtras().getString(INTENT_KEY_ACTION);
    }

    /**
     * Left empty because mPresenter is built directly in initDataForActivity.
     */
    @Override
    public void setPresenter(OAuthContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oauth:
                // Password mode. The sheet is created once and kept, so its completion listener is
                // attached only on the first click; later clicks just show the same sheet again.
                if("1".equals(mIsNeedPwd)){
                if(mPopupWindow == null){
                    mPopupWindow = new OAuthInputPwdSheet(OAuthActivity.this);
                    mPopupWindow.setOnCompleteListener(new OAuthPwdInputView.onPasswordCompleteListener() {
                        @Override
                        public void onComplete(String password) {
                            // The lock check needs a non-empty ToonNo from the saved real-name
                            // record. Without one, the entered password is dropped and no request
                            // is sent.
                            TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                            if (auditInfo != null && auditInfo.getData() != null
                                    && !TextUtils.isEmpty(auditInfo.getData().getToonNo())) {
                                //查询密码是否被锁定
                                mPresenter.passwordIsLocked(auditInfo.getData().getToonNo(),
                                        SharedPreferencesUtil.getInstance().getUserId(),
                                        GetReportHelper.getOAuthAppId(), mAppToken, "code", password);
                            }
                        }
                    });
                }
                mPopupWindow.show();
                } else{
                    // The password-less check also needs the ToonNo; without it the click sends
                    // nothing and the page stays as it is.
                    TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    if (auditInfo != null && auditInfo.getData() != null && !TextUtils.isEmpty(auditInfo.getData().getToonNo())) {
                        mPresenter.checkNoPassword(auditInfo.getData().getToonNo(), "code", GetReportHelper.getOAuthAppId(), mAppToken, "p");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void appTokenSucc(String appToken) {
        // Without a ToonNo only a log line is written, so no approval request goes out and the
        // authorize button never gets its listener.
        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (auditInfo != null && auditInfo.getData() != null && !TextUtils.isEmpty(auditInfo.getData().getToonNo())) {
            mPresenter.getApproval(GetReportHelper.getOAuthAppId(), auditInfo.getData().getToonNo(), "code", appToken,
                    SharedPreferencesUtil.getInstance().getUserId(), "");
            // Kept after the approval request is issued; getApprovalSucc then replaces it with the
            // token from the approval response.
            mAppToken = appToken;
        } else {
            ToonLog.log_d(TAG,"国家能源集团e助理号为空");
        }
    }

    @Override
    public void getApprovalSucc(GetApprovalOutput approval) {
        if(approval != null){
            mAppToken = approval.getAppToken();
            mIsNeedPwd = approval.getUsePassword();
            refreshViewForData(approval);
            // The authorize button gets its click listener only here. It therefore cannot react
            // before the approval details, and with them mIsNeedPwd, have loaded.
            mOauthView.setOnClickListener(OAuthActivity.this);
        }
    }

    @Override
    public void passwordIsLockedSucc(PasswordIsLockedOutput out, String password) {
        // A null response leaves mAppToken unchanged and falls into the locked branch below.
        if(out != null){
            mAppToken = out.getAppToken();
        }
        // Any lock value other than "1" counts as unlocked and moves on to the password check with
        // the refreshed token.
        if(out != null && !"1".equals(out.getLocked())){
            //调用密码校验接口
            TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
            if (auditInfo != null && auditInfo.getData() != null && !TextUtils.isEmpty(auditInfo.getData().getToonNo())) {
                mPresenter.checkPassword(auditInfo.getData().getToonNo(), "code", GetReportHelper.getOAuthAppId(), mAppToken, password, "p");
            }
        }else{
            //您的账号已被锁定，请稍后再试！
            OAuthPwdErrorDialog dialog = new OAuthPwdErrorDialog(OAuthActivity.this, new OAuthPwdErrorDialog.OnDialogClickListener() {
                @Override
                public void doOk() {
                    OAuthActivity.this.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            ToonLog.log_d(TAG,"您的账号已被锁定，请稍后再试！");
        }
    }

    @Override
    public void passwordIsLockedFail() {
        Toast.makeText(OAuthActivity.this, this.getResources().getString(R.string.oauth_fail), Toast.LENGTH_SHORT).show();
        // No result is sent here and mIsSended stays false, so the -1 reaches H5 from onDestroy
        // once the page is torn down.
        finish();
    }

    @Override
    public void checkPasswordSucc(CheckPasswordOutput out) {
        // This token, together with the auth code in out, is what getToonCodeSucc later passes to
        // addAccount.
        mAppToken = out.getAppToken();
        ToonLog.log_d(TAG,"同意授权成功，out.getAuthCode" + out.getAuthCode());
        if(mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();

        if (mPresenter != null) {
            mPresenter.getToonCode(out);
        }
    }

    /** 密码校验失败*/
    @Override
    public void checkPasswordFail(String count) {
        ToonLog.log_d(TAG,"checkPasswordFail");
        if(mPopupWindow != null){
            // A count of "0" closes the sheet and shows the closing dialog. Any other count goes
            // into the sheet's error text, but only while the sheet is visible. If the sheet was
            // never created, nothing happens.
            if("0".equals(count)){
                if(mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
                OAuthPwdErrorDialog dialog = new OAuthPwdErrorDialog(OAuthActivity.this, new OAuthPwdErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        OAuthActivity.this.finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }else if(mPopupWindow.isShowing()){
                mPopupWindow.showErrorMsg(count);
            }
        }
    }

    /** 开户成功后，用激活码开始注册 */
    @Override
    public void addAccountSucc(String activeCode) {
        // Wraps the activation code in a JSON envelope with version 2.0 and operType ActiveUser.
        // For example, code ABC gives {"version":"2.0","data":"ABC","operType":"ActiveUser"}.
        String formatActCode = "{\"version\":\"2.0\",\"data\":\"" + activeCode +"\",\"operType\":\"ActiveUser\"}";
        ToonLog.log_d(TAG, "addAccountSucc, start registerUserByToonNum formatActCode:" + formatActCode);
        // The registration outcome is handled in registerCallBack, which this activity implements
        // as the SignetCallBack.
        SignetSDKInstance.getInstance(GetReportHelper.getCAAppId()).userRegister(OAuthActivity.this, formatActCode);
    }


    @Override
    public void addAccountFail() {
        //如果失败，H5直接返回code:-1 长度为0的数据
        GetReportHelper.returnH5Data( new ToonMetaBean.Builder().setCode(-1).build());
        ToonLog.log_d(TAG,"addAccountFail");
        // Marks the result as sent so that onDestroy does not send another -1 after finish().
        mIsSended = true;
        Toast.makeText(OAuthActivity.this, this.getResources().getString(R.string.oauth_fail), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void appTokenFail() {
        //如果失败，H5直接返回code:-1 长度为0的数据
        GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).build());
        ToonLog.log_d(TAG,"appTokenFail");
        Toast.makeText(OAuthActivity.this, this.getResources().getString(R.string.oauth_fail), Toast.LENGTH_SHORT).show();
        // The same pattern as addAccountFail: a -1 result, a toast, and the flag set so onDestroy
        // stays silent.
        mIsSended = true;
        finish();
    }

    @Override
    public void getApprovalFail() {
        //如果失败，H5直接返回code:-1 长度为0的数据
        GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).build());
        ToonLog.log_d(TAG,"getApprovalFail");
        Toast.makeText(OAuthActivity.this, this.getResources().getString(R.string.oauth_fail), Toast.LENGTH_SHORT).show();
        mIsSended = true;
        finish();
    }

    /**
     * Only calls super. Because nothing has been sent to H5 yet, onDestroy supplies the -1 result
     * for this exit.
     */
    @Override
    public void onBackPressed() {
        //如果按返回键直接结束页面，退回到H5
        super.onBackPressed();
    }

    /**
     * The texts are filled only when a client name is present, and the request-info label gets
     * fixed text. The icon loads separately, whenever its URI is non-empty.
     */
    private void refreshViewForData(GetApprovalOutput approvalOutput){
        if(!TextUtils.isEmpty(approvalOutput.getClientName())){
            mClicentNameTv.setText(approvalOutput.getClientName());
            mClientTipTv.setText(String.format(getResources().getString(R.string.oauth_client_tip), approvalOutput.getClientName()));
            mClientRequestInfo.setText("身份证");
            mUserNameTv.setText(String.format(getResources().getString(R.string.oauth_user_tip), approvalOutput.getUserName()));
        }
        if(!TextUtils.isEmpty(approvalOutput.getClientIconUri()))
            ToonImageLoader.getInstance().displayImage(approvalOutput.getClientIconUri(), mClientIv, mClientIconOption);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes the returned intent to MessageControler only when an SDK instance for the CA app
        // id is available.
        if (SignetSDKInstance.getInstance(GetReportHelper.getCAAppId()) != null) {
            MessageControler.messageHandle(this, intent);
        }
    }

    /** 注册回调
     * 若注册成功，则返回数据给H5并结束页面
     * 若注册失败，则结束页面，返回H5
     * */
    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        // Only status "0000" counts as success. Success returns code 0 with the msspID; failure
        // returns -1 with the SDK message when an entity exists. Both paths set mIsSended before
        // finish(), so onDestroy adds nothing.
        if (resultEntity != null && "0000".equals(resultEntity.getStatus())) {
            //如果成功，H5获取数据
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(0).setMsspId(resultEntity.getMsspID()).build());
            mIsSucc = true;
            mIsSended = true;
            ToonLog.log_d(TAG,"注册成功");
            finish();
        } else {
            //如果失败，H5直接返回code:-1 长度为0的数据
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1)
                    .setErrorDescript(resultEntity != null ? resultEntity.getMsg() : null).build());
            ToonLog.log_d(TAG,"注册失败");
            mIsSended = true;
            finish();
        }
    }

    @Override
    public void getToonCodeSucc(String toonCode, CheckPasswordOutput out) {
        //toonCode请求成功
        ToonLog.log_d(TAG,"获取ToonCode 成功 toonCode:" + toonCode);
        // Account opening continues only for the apply action. For any other action the flow stops
        // here, and H5 receives the -1 from onDestroy when the page closes.
        if (mPresenter != null && INTENT_KEY_ACTION_APPLY.equals(mAction)) {
            mPresenter.addAccount(mAppToken, out.getAuthCode(), toonCode);
        }
    }

    @Override
    public void getToonCodeFail() {
        //toonCode请求失败，直接返回H5 code:-1 长度为0的数据
        ToonLog.log_d(TAG,"getToonCodeFail");
        // The failure is reported straight away and the flag is set, so the page closes without a
        // second result.
        GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).build());
        mIsSended = true;
        Toast.makeText(OAuthActivity.this, this.getResources().getString(R.string.oauth_fail), Toast.LENGTH_SHORT).show();
        finish();

    }

    /** 以下SDK回调在本页面中无需处理 **/
    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void reqEncReportCallBack(ResultEntity resultEntity) {
    }

    @Override
    public void getDecReportCallBack(PDFPathEntity pdfPathEntity) {

    }

    @Override
    protected void onDestroy() {
        // Fallback for exits that have reported nothing, such as back presses or the locked
        // dialog: a -1 result is sent as the page goes away.
        if(!mIsSucc && !mIsSended){
            GetReportHelper.returnH5Data(new ToonMetaBean.Builder().setCode(-1).build());
        }

        super.onDestroy();
    }
}
