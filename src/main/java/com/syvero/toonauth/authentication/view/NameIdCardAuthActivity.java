/*
 * Collects a real name and ID card number, checks them locally, and passes them to
 * PrimaryAuthenticationPresenter.checkCard. The presenter answers through the contract's view
 * callbacks. A plain success opens AuthSuccessActivity. A success that needs face checking locks
 * the fields and starts FaceCheckLogic. A failure stores the remaining chance count and shows an
 * error dialog. A "card already bound" answer shows a dialog that resubmits with face checking and
 * the change flag. mAutoId and mPersionalId are rewritten by these callbacks and sent with the
 * next checkCard call, so retries carry the server's latest ids.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lansatec.libproject.progressHUD.CwProgressHUD;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.PrimaryAuthenticationPresenter;
import com.syvero.toonauth.authentication.provider.MainProvider;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.lang.reflect.Method;

public class NameIdCardAuthActivity extends BaseTitleActivity implements PrimaryAuthenticationContract.View, View.OnClickListener{

    /**
     * Intent extra key, written by startActivity and read in initDataFromFront.
     */
    private static final String INTENT_NEED_CHECKFACE = "intent_need_checkface";

    private PrimaryAuthenticationPresenter mPresenter;
    private CwProgressHUD mProcessDialog;
    private int mFromWhere;
    /**
     * Sent as the second checkCard argument. It is replaced by a non-null operateType from the
     * success and bound-change callbacks, and by operateId on failure.
     */
    private String mAutoId;
    private View mSubmitTv;
    private EditText mIdCardEt;
    private EditText mNameEt;
    private CustomKeyboard mCustomKeyboard;

    /**
     * Comes from the launching intent and defaults to false. It selects the basic or advance audit
     * status for storing chances, and which bound-change message is shown.
     */
    private boolean mNeedFaceCheck;
    /**
     * Set to true once the user confirms the bound-change dialog, so the resubmissions that follow
     * pass isChange 1.
     */
    private boolean mIsBundle;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder hb = new Header.Builder(this, relativeLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the back tap with the analytics tracker before closing.
                SensorsDataUtils.track("HRAReturn", null);
                finish();
            }
        }).setTitle(R.string.primary_authentication_title);
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_primary_authentication, null);
        //提交
        mSubmitTv = rootView.findViewById(R.id.tv_submit);
        mSubmitTv.setOnClickListener(this);
        //证件提示
        rootView.findViewById(R.id.tv_prompt).setOnClickListener(this);
        //姓名
        mNameEt = (EditText) rootView.findViewById(R.id.et_real_name);
        // Both fields use the same watcher class, so the submit button's state is recomputed
        // whenever either field changes.
        mNameEt.addTextChangedListener(new PhoneTextWatcher());
        //身份证号
        mIdCardEt = (EditText) rootView.findViewById(R.id.et_identity_card);
        mIdCardEt.addTextChangedListener(new PhoneTextWatcher());
        //初始化loading
        mProcessDialog = CwProgressHUD.create(this)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Must run after both EditTexts are found, because it attaches listeners to them and
        // builds mCustomKeyboard around the ID field.
        initCustomSoftInput(rootView);

        // Tapping the empty content area closes both the custom keyboard and the system keyboard.
        rootView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomKeyboard.hideKeyboard();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        // Prefills mPersionalId from the cached real-name record so the first checkCard call
        // carries it. It stays null when there is no record or no data.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if(null != userInfo && null != userInfo.getData()) {
            TNPUserNewAuditInfoData infoData = userInfo.getData();
            mPersionalId = infoData.getPersonalId();
        }
        return rootView;
    }

    /**
     * Launch helper. fromwhere ends up in mFromWhere and needfacecheck in mNeedFaceCheck.
     */
    public static void startActivity(Context context, int fromwhere, boolean needfacecheck) {
        Intent in = new Intent();
        in.setClass(context, NameIdCardAuthActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        in.putExtra(INTENT_NEED_CHECKFACE, needfacecheck);
        context.startActivity(in);
    }

    private void initCustomSoftInput(View rootView) {

        // On API 10 and lower the ID field gets TYPE_NULL so no system keyboard opens. Newer
        // releases hide the window's soft input and call setShowSoftInputOnFocus(false) through
        // reflection; any exception there is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            mIdCardEt.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mIdCardEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView) rootView.findViewById(R.id.customKeyboard);
        // The custom keyboard writes into mIdCardEt, and it is also what onBackPressed and the
        // content-area tap close.
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, mIdCardEt);
        mIdCardEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataUtils.track("HRAIDNumber");
                mCustomKeyboard.showKeyboard();
            }
        });
        // Focusing the ID field swaps the system keyboard for the custom one, and losing focus
        // hides the custom one.
        mIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    mCustomKeyboard.hideKeyboard();
                }else {
                    CustomKeyboard.hideSystemSofeKeyboard(NameIdCardAuthActivity.this, mIdCardEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });
        // Focusing the name field hides the custom keyboard and asks for the system keyboard, so
        // only one keyboard is shown at a time.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(NameIdCardAuthActivity.this,mIdCardEt);
                }
            }
        });
        mNameEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HRAName");
            }
        });
    }

    @Override
    public void initDataFromFront() {
        // Falls back to 2 when the extra is missing.
        mFromWhere = getIntent().getIntExtra("intent_from_where",
                2);
        mNeedFaceCheck = getIntent().getBooleanExtra(INTENT_NEED_CHECKFACE, false);
    }

    @Override
    public void initDataForActivity() {
        // The presenter must exist before the first submit, since checkInputAndCheckCard calls it
        // directly.
        mPresenter = new PrimaryAuthenticationPresenter(this);
    }

    @Override
    public void setPresenter(PrimaryAuthenticationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //提交
        if (id == R.id.tv_submit) {
            SensorsDataUtils.track("HRAConfirm", null);
            // The first submission uses the intent's face-check flag with isChange 0. The
            // bound-change path calls again with true and 1.
            checkInputAndCheckCard(mNeedFaceCheck, 0);
        //证件提示
        } else if (id == R.id.tv_prompt) {
            Intent intent = new Intent();
            intent.setClass(this, AuthProtocolActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: empty name, name format, empty card, card format, then network, and the
     * first failure stops the chain. Input is trimmed, so a name of only spaces gets the name
     * toast. A valid name with an empty card number shows the ID toast and the presenter is not
     * called.
     */
    private void checkInputAndCheckCard(boolean needFaceCheck, int isChange) {
        String name = mNameEt.getText().toString().trim();
        String cardNo = mIdCardEt.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
        }else if(CheckInputUtil.checkName(this, name)){
            if(TextUtils.isEmpty(cardNo)){
                Toast.makeText(this,"请输入身份证号",Toast.LENGTH_SHORT).show();
            }else if (CheckInputUtil.checkIdCard(this, cardNo) && CheckNetUtil.getNetStatus(this)) {
                mPresenter.checkCard(cardNo,
                        mAutoId, name, needFaceCheck, isChange, mPersionalId);
            }
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // The cancelable argument is not used; the dialog was built non-cancellable in
        // onCreateContentView.
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    @Override
    public void checkCardSucc(String toonId, String pic, String name, String toonnumber,
                              boolean isCheckFace, String operateType, String faceCheckToken,
                              String cardno, int detectCount, String cardpic) {
        //如果1级，直接进入通过页面；如果2级，接入活体检测
        if (!isCheckFace) {
            AuthSuccessActivity.startActivity(this, toonId, pic, name, toonnumber,
                    0, cardpic, 0);
            finish();
        } else {
            // Locks both fields so the name and number cannot change while the liveness check runs
            // on cardno.
            mNameEt.setFocusable(false);
            mNameEt.setFocusableInTouchMode(false);
            mIdCardEt.setFocusable(false);
            mIdCardEt.setFocusableInTouchMode(false);
            // Only a non-null operateType replaces mAutoId; otherwise the previous id is kept.
            if (operateType != null) {
                mAutoId = operateType;
            }
            FaceCheckLogic faceCheckLogic = new FaceCheckLogic(this, false, operateType, faceCheckToken,
                    cardno, detectCount, toonId);
            faceCheckLogic.startLivingCheck();
        }
    }

    @Override
    public void checkCardFail(String operateId, int chance) {
        // Stores the remaining chances in the cached status: the basic audit status without face
        // check, the advance audit status with it. Nothing is saved if the status, its data or its
        // basic audit status is null, even on the face-check path.
        TNPUserNewAuditStatus userStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        if(null != userStatus && null != userStatus.getData() && null != userStatus.getData().getBasicAuditStatus()) {
            if(!mNeedFaceCheck){
                AuditStatusBean statusBean = userStatus.getData().getBasicAuditStatus();
                statusBean.setCardCheckNum(chance);
                RealNameAuthUtil.getInstance().saveRealNameStatus(userStatus);
            }else{
                AuditStatusBean statusBean = userStatus.getData().getAdvanceAuditStatus();
                if (null != statusBean) {
                    statusBean.setCardCheckNum(chance);
                    RealNameAuthUtil.getInstance().saveRealNameStatus(userStatus);
                }
            }
        }

        AuthErrorDialog alertDialog = new AuthErrorDialog.Builder().setContext(this)
                .setHasChanceCount(chance).setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // While chances remain, OK only closes the dialog so the user can retry.
                        // At zero or below it finishes the activity.
                        if (chance <= 0) {
                            goToFailPage();
                        }
                    }
                }).build();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The next submission will send the operateId from this failure.
        mAutoId = operateId;
    }

    private void goToFailPage() {
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sent as the last checkCard argument. It is prefilled from the cached record and replaced by
     * cardnum when a bound-change prompt arrives.
     */
    String mPersionalId;
    @Override
    public void promptIdCardPrimaryAuthed(final String autoId, String cardnum, String operateType) {
        // Both the primary and the high "already authed" prompts go through the same bound-change
        // handler.
        changeBoundLogc(autoId, cardnum, operateType);
    }

    @Override
    public void promptIdCardHighAuthed(final String autoId, String idCard, String cardnum, String operateType) {
        changeBoundLogc(autoId, cardnum, operateType);

    }

    /**
     * Picks the message template by mNeedFaceCheck and fills it with autoId and the stored mobile
     * number. On OK without face check it opens AuthL2SelectDialog with the current field texts,
     * and that dialog's changeBoundForCheckFace resubmits. With face check it resubmits directly.
     * Either way the resubmission forces face checking and sends isChange 1, because mIsBundle is
     * set just before.
     */
    private void changeBoundLogc(String autoId, String cardnum, String operateType) {
        mPersionalId = cardnum;
        if (operateType != null) {
            mAutoId = operateType;
        }
        String content;
        if(mNeedFaceCheck){
            content = getResources().getString(R.string.primary_change_bound_l2);
        }else{
            content = getResources().getString(R.string.primary_change_bound_l1);
        }
        // The template's placeholders are filled in order: autoId first, then the mobile number.
        content = String.format(content,
                autoId, SharedPreferencesUtil.getInstance().getMobile());
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false,
                getResources().getString(R.string.auth_dialog_title),
                span, null,
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        mIsBundle = true;
                        if(!mNeedFaceCheck) {
                            AuthL2SelectDialog dialog = new AuthL2SelectDialog(NameIdCardAuthActivity.this, false, mIsBundle);
                            dialog.setNameStr(mNameEt.getText().toString());
                            dialog.setIdCardStr(mIdCardEt.getText().toString());
                            dialog.setListener(new AuthL2SelectDialog.OnClickSelectListener() {
                                @Override
                                public void changeBoundForCheckFace() {
                                    checkInputAndCheckCard(true, mIsBundle ? 1 : 0);
                                }

                            });
                            dialog.show();
                        }else{
                            checkInputAndCheckCard(true, mIsBundle ? 1 : 0);
                        }
                    }

                    @Override
                    public void doCancle() {
                    }
                });
        // The dialog cannot be dismissed by back; its cancel action does nothing, which leaves the
        // user on the form.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void promptIdCardPrimaryAuthing(String idCard) {
        // Shown while an audit is pending. OK opens the main activity through MainProvider with
        // menu index 2, and cancel closes this screen.
        String content = String.format(getResources().getString(R.string.primary_auditing), idCard);
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, true,
                getResources().getString(R.string.auth_dialog_title),
                span, null,
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        MainProvider mainProvider = new MainProvider();
                        if (mainProvider != null) {
                            mainProvider.openMainActivityFromMenu(NameIdCardAuthActivity.this.getContext(), 2);
                        }
                    }

                    @Override
                    public void doCancle() {
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses a visible custom keyboard; a later press leaves the
        // screen.
        if (mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDisableMsg() {
        new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getResources().getString(R.string.auth_error_disable)).build().show();
    }

    private class PhoneTextWatcher implements

            TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Uses trimmed text, so fields containing only spaces keep submit disabled. The
            // background drawable changes together with the enabled state.
            if (mNameEt.getText().toString().trim().length() > 0 && mIdCardEt.getText().toString().trim().length() > 0) {
                mSubmitTv.setEnabled(true);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            } else {
                mSubmitTv.setEnabled(false);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }
    }
}
