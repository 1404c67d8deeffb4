/*
 * Collects a real name and an ID card number, checks them locally and sends them to the presenter
 * for a card check. Results come back through the contract's View callbacks: success either opens
 * the success page or starts a face check, failure records the remaining attempts, and an
 * already-bound card leads to a rebind prompt that resubmits. mAutoId and mPersionalId carry
 * server-issued identifiers from one callback into the next checkCard request. The ID field uses a
 * custom keyboard and the name field uses the system keyboard, so the focus listeners swap between
 * them.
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
import com.syvero.toon.common.base.RxBus;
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

/**
 * Implements the contract View that the presenter reports to, and handles clicks on the submit and
 * prompt views itself.
 */
public class PrimaryAuthenticationActivity extends BaseTitleActivity implements PrimaryAuthenticationContract.View, View.OnClickListener {
    /**
     * Extra key for the face-check flag; the origin extra uses the literal "intent_from_where" in
     * both startActivity and initDataFromFront, so the two must stay in sync.
     */
    private static final String INTENT_NEED_CHECKFACE = "intent_need_checkface";

    /**
     * Created in initDataForActivity; the instance passed to setPresenter is ignored.
     */
    private PrimaryAuthenticationPresenter mPresenter;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private View mSubmitTv;
    private CwProgressHUD mProcessDialog;
    /**
     * Created in initCustomSoftInput, which runs from onCreateContentView; onBackPressed and the
     * focus listeners dereference it, so they rely on the content view having been built.
     */
    private CustomKeyboard mCustomKeyboard;
    /**
     * Defaults to 2 when the launching intent has no origin extra.
     */
    private int mFromWhere;
    /**
     * Chooses between basic and advance audit status in checkCardFail, and chooses the dialog text
     * and follow-up flow in changeBoundLogc.
     */
    private boolean mNeedFaceCheck;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the return analytics event before closing the screen.
                SensorsDataUtils.track("HRAReturn",null);
                finish();
            }
        }).setTitle(R.string.primary_authentication_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_primary_authentication, null);
        mSubmitTv = contentView.findViewById(R.id.tv_submit);
        mSubmitTv.setOnClickListener(this);
        contentView.findViewById(R.id.tv_prompt).setOnClickListener(this);

        mNameEt = (EditText) contentView.findViewById(R.id.et_real_name);
        // Both fields get a watcher so that an edit in either one re-evaluates the submit button.
        mNameEt.addTextChangedListener(new PhoneTextWatcher());

        mIdCardEt = (EditText) contentView.findViewById(R.id.et_identity_card);
        mIdCardEt.addTextChangedListener(new PhoneTextWatcher());
        // Non-cancellable spinner; the presenter drives it through showLoadingDialog and
        // dismissLoadingDialog.
        mProcessDialog = CwProgressHUD.create(this)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        initCustomSoftInput(contentView);
        // A tap on the blank content area closes the custom keyboard and the system keyboard
        // together.
        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.hideKeyboard();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });

        //获取personalId
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if(info != null && info.getData() != null) {
            TNPUserNewAuditInfoData data = info.getData();
            mPersionalId = data.getPersonalId();
        }
        return contentView;
    }

    /**
     * Passed as the last argument of every checkCard request.
     */
    String mPersionalId;

    /**
     * Recomputes the submit state from both fields whichever one changed, so only afterTextChanged
     * does any work.
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are trimmed, so a name of only spaces counts as empty and leaves submit
            // disabled with the inactive background.
            if (mNameEt.getText().toString().trim().length() > 0
                    && mIdCardEt.getText().toString().trim().length() > 0) {
                mSubmitTv.setEnabled(true);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            } else {
                mSubmitTv.setEnabled(false);
                mSubmitTv.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }
    }

    /**
     *
     * @param context
     * @param fromwhere
     * @param needfacecheck whether a face check is required
     */
    public static void startActivity(Context context, int fromwhere, boolean needfacecheck) {
        Intent in = new Intent();
        in.setClass(context, PrimaryAuthenticationActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        in.putExtra(INTENT_NEED_CHECKFACE, needfacecheck);
        context.startActivity(in);
    }

    private void initCustomSoftInput(View contentView) {
        // API level 10 or lower has no setShowSoftInputOnFocus, so the input type is cleared to
        // keep the system keyboard away from the ID field; newer levels keep the input type and
        // suppress the keyboard instead.
        if (Build.VERSION.SDK_INT <= 10) {
            mIdCardEt.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The method is found and called by reflection; on any exception the trace is printed
            // and setup continues, so the system keyboard may still show on focus.
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mIdCardEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MyKeyboardView keyboardView = (MyKeyboardView) contentView.findViewById(R.id.customKeyboard);
        // Binds the custom keyboard to the ID field, so its keys edit mIdCardEt.
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, mIdCardEt);

        // A tap reopens the custom keyboard even when the field already has focus and the focus
        // listener does not fire again.
        mIdCardEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HRAIDNumber");
                mCustomKeyboard.showKeyboard();
            }
        });

        mIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                } else {
                    // The system keyboard is hidden before the custom one is shown so the two
                    // never overlap.
                    CustomKeyboard.hideSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });

        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the name field closes the custom keyboard and asks for the system
                // keyboard.
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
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
    public void initDataForActivity() {
        mPresenter = new PrimaryAuthenticationPresenter(this);
    }

    @Override
    public void initDataFromFront() {

        // Without extras the origin becomes 2 and the face check is off.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
        mNeedFaceCheck = getIntent().getBooleanExtra(INTENT_NEED_CHECKFACE, false);
    }

    /**
     * Left empty because the presenter is built in initDataForActivity.
     */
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
        if (id == R.id.tv_submit) {
            SensorsDataUtils.track("HRAConfirm",null);
            // A direct submit uses the screen's face-check flag and isChange 0; only the rebind
            // flow in changeBoundLogc sends 1.
            checkInputAndCheckCard(mNeedFaceCheck, 0);
        } else if (id == R.id.tv_prompt) {
            Intent intent = new Intent();
            intent.setClass(PrimaryAuthenticationActivity.this, AuthProtocolActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Stops at the first failing check. The checkName and checkIdCard branches show nothing here,
     * and no request is sent when the network check returns false. mAutoId is null on a first
     * submit and is filled later by the success, fail or rebind callbacks.
     */
    private void checkInputAndCheckCard(boolean needFaceCheck,int isChange) {
        String nameStr = mNameEt.getText().toString().trim();
        String idCardStr = mIdCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!CheckInputUtil.checkName(this, nameStr)) {
        } else if (TextUtils.isEmpty(idCardStr)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else if (!CheckInputUtil.checkIdCard(this, idCardStr)) {
        } else if (CheckNetUtil.getNetStatus(this)) {
            mPresenter.checkCard(idCardStr, mAutoId, nameStr, needFaceCheck,isChange,mPersionalId);
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    /**
     * Without a face check the success page opens and this screen finishes. With one, both fields
     * are locked, the returned autoId is kept, and a living check starts with the validateId and
     * the ID card number.
     */
    @Override
    public void checkCardSucc(String cardFlagStr, String passFlagStr, String nameStr, String toonnumberStr,
                                 boolean isCheckFace, String autoId, String validateId, String idCardStr,
                                 int isChange,String cardBase64) {
        if (!isCheckFace) {
            AuthSuccessActivity.startActivity(PrimaryAuthenticationActivity.this, cardFlagStr, passFlagStr, nameStr, toonnumberStr,
                    0, cardBase64, 0);
            finish();
        } else {
            // Both fields stop taking focus so the submitted values cannot change while the face
            // check runs.
            mNameEt.setFocusable(false);
            mNameEt.setFocusableInTouchMode(false);
            mIdCardEt.setFocusable(false);
            mIdCardEt.setFocusableInTouchMode(false);
            // A null autoId keeps the value stored from an earlier callback.
            if (autoId != null) {
                mAutoId = autoId;
            }

            new FaceCheckLogic(PrimaryAuthenticationActivity.this, false, autoId, validateId, idCardStr,
                    isChange,cardFlagStr).startLivingCheck();
        }

    }

    private String mAutoId;

    /**
     * 身份证验证失败
     */
    @Override
    public void checkCardFail(String operateId, final int count) {
        // Writes the remaining attempt count into the cached status, into the basic audit entry
        // without a face check and into the advance entry with one. The update runs only when the
        // basic entry exists, even in the advance case.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status != null && status.getData() != null && status.getData().getBasicAuditStatus() != null) {
            if (!mNeedFaceCheck) {
                AuditStatusBean statusBean = status.getData().getBasicAuditStatus();
                statusBean.setCardCheckNum(count);
                RealNameAuthUtil.getInstance().saveRealNameStatus(status);
            } else {
                AuditStatusBean statusBean = status.getData().getAdvanceAuditStatus();
                if (null != statusBean) {
                    statusBean.setCardCheckNum(count);
                    RealNameAuthUtil.getInstance().saveRealNameStatus(status);
                }
                // With a face check, a count of 0 broadcasts the refresh_auto_success action on
                // RxBus.
                if(count == 0) {
                    RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                }
            }
        }

        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setHasChanceCount(count)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // The screen closes only when no attempts remain; otherwise the dialog
                        // just closes and the user can edit and resubmit.
                        if (count <= 0) {
                            goToFailPage();
                        }
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
        // Unlike the other paths, this assignment has no null check, so a null operateId clears
        // the stored id before the next request.
        mAutoId = operateId;
    }

    private void goToFailPage() {
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set to true once the user confirms a rebind, which turns the isChange argument into 1.
     */
    private boolean mIsBundle;

    @Override
    public void promptIdCardPrimaryAuthed(String idCard,String persionalId, final String autoId) {
        changeBoundLogc(idCard,persionalId,autoId);
    }

    @Override
    public void promptIdCardHighAuthed(String idCard, String mobile,String persionalId,final String autoId) {
        changeBoundLogc(idCard,persionalId,autoId);
    }

    /**
     * Shared by the primary-authed and high-authed prompts. It stores the returned ids, then
     * formats the chosen message with the ID card and the stored mobile number.
     */
    private void changeBoundLogc(String idCard, final String persionalId, final String autoId) {
        mPersionalId = persionalId;
        if (autoId != null) {
            mAutoId = autoId;
        }

        //弹窗
        String changeBoundStr;
        if (mNeedFaceCheck) {
            changeBoundStr = getResources().getString(R.string.primary_change_bound_l2);
        } else {
            changeBoundStr = getResources().getString(R.string.primary_change_bound_l1);
        }

        SpannableStringBuilder span = new SpannableStringBuilder(String.format(changeBoundStr, idCard, SharedPreferencesUtil.getInstance().getMobile()));

        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(PrimaryAuthenticationActivity.this, false, getResources().getString(R.string.auth_dialog_title),
                span, null, new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                mIsBundle = true;
                // Without a face check, a selection dialog comes first and its callback resubmits
                // with the face check on; with a face check, the resubmit happens at once. In both
                // cases mIsBundle is already true, so isChange is 1.
                if (!mNeedFaceCheck) {
                    AuthL2SelectDialog dialog = new AuthL2SelectDialog(PrimaryAuthenticationActivity.this, false, mIsBundle);
                    dialog.setNameStr(mNameEt.getText().toString());
                    dialog.setIdCardStr(mIdCardEt.getText().toString());
                    dialog.setListener(new AuthL2SelectDialog.OnClickSelectListener() {
                        @Override
                        public void changeBoundForCheckFace() {
                            checkInputAndCheckCard(true,mIsBundle ? 1 : 0);
                        }
                    });
                    dialog.show();
                } else {
                    checkInputAndCheckCard(true,mIsBundle ? 1 : 0);
                }
            }

            @Override
            public void doCancle() {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //提示主账号审核中
    @Override
    public void promptIdCardPrimaryAuthing(String idCard) {
        //弹窗
        SpannableStringBuilder span = new SpannableStringBuilder(String.format(getResources().getString(
                R.string.primary_auditing), idCard));
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, true,
                getResources().getString(R.string.auth_dialog_title), span, null, new AuthenticationResponseDialog
                .OnDialogClickListener() {
            @Override
            public void doOk() {
                // OK opens the main activity with menu argument 2, and cancel closes this screen.
                MainProvider mainProvider = new MainProvider();
                if(mainProvider != null){
                    mainProvider.openMainActivityFromMenu(getContext(),2);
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
        // Back first closes a visible custom keyboard and leaves the screen only when it is
        // already hidden.
        if (mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDisableMsg() {
        // Shows an error dialog titled with the disabled-authentication text and no attempt count.
        new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(getResources().getString(R.string.auth_error_disable))
                .build().show();
    }
}
