/*
 * Runs the bank card authentication screen, which collects a name, ID number, bank card number and
 * reserved phone number and hands them to an AuthenticationBankCardContract.Presenter. Callers
 * start it through launch, which puts the extras that initDataFromFront reads; initDataForActivity
 * then pre-fills and locks fields from them. Text watchers reformat the card number into groups of
 * four and enable the Next button once the required fields are filled. On Next the inputs are
 * checked and packed into a CheckBankInfoInput, or phone verification is reopened when
 * onActivityResult has stored a bank token. The ID field gets a custom keyboard instead of the
 * system one.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoData;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.presenter.AuthenticationBankCardPresenter;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.lang.reflect.Method;

/**
 * 添加银行卡页面 其中填写信息 : 姓名 证件号 银行卡号 预留手机号
 */
public class AuthenticationBankCardActivity extends BaseTitleActivity implements AuthenticationBankCardContract.View {

    private EditText authBankCardNameEt;
    private EditText authBankCardIdEt;
    /**
     * Row holding the ID field; it is hidden when a name is known but no ID number was passed.
     */
    private RelativeLayout authBankCardIdRl;
    /**
     * Card number field; its watcher rewrites the text with a space after every four digits.
     */
    private EditTextWithDel authBankCardCardnumEt;
    private EditTextWithDel authBankCardPhoneEt;
    private Button authBankCardBtn;
    /**
     * A non-empty name means the identity is already known, so the ID check is skipped and the ID
     * field is not required to enable the button.
     */
    String name;
    /**
     * Only "1" is treated as a change request; any other value, including null, is sent as "0".
     */
    private String isChange;

    public static final String NAME = "name";
    public static final String AUTHCARD = "auth_card";
    public static final String SOURCE = "source";
    public static final String IS_CHANGE = "is_change";
    public static final int SOURCE_DEFAULT=0;
    /**
     * 扫码跳转需要注意的变量
     */
    public static final int SOURCE_SCAN=1;
    /**
     * Read from the SOURCE extra, or -1 when missing; SOURCE_SCAN skips the ID check and routes
     * the request to changeBoundForScan.
     */
    int source;

    /**
     * Created in initDataFromFront only when not already set, and released in onDestroy.
     */
    AuthenticationBankCardContract.Presenter presenter;

    /**
     * Both launch overloads go through start; this one passes no prefilled card data.
     */
    public static void launch(Activity activity, int source, String name, String authCard, String isChange) {
        start(activity,source,name,authCard,isChange,null);
    }

    public static void launch(Activity activity, int source, String name, String authCard, String isChange, QueryByToonNoData data) {
        start(activity,source,name,authCard,isChange,data);
    }

    /**
     * Each extra put here is read back in initDataFromFront under the same key.
     */
    private static void start(Activity activity, int source, String name, String authCard, String isChange, QueryByToonNoData data) {
        Intent intent = new Intent(activity, AuthenticationBankCardActivity.class);
        intent.putExtra(SOURCE, source);
        intent.putExtra(NAME, name);
        intent.putExtra(AUTHCARD, authCard);
        intent.putExtra(IS_CHANGE, isChange);
        // Read back with getSerializableExtra and cast to QueryByToonNoData.
        intent.putExtra("intent_card_data", data);
        activity.startActivity(intent);
    }

    /**
     * Prefilled name and certification number; when present they override the name extra in
     * initDataForActivity.
     */
    private QueryByToonNoData mCardData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // In this two-argument variant, a missing SOURCE extra reads as -1, so any value other
        // than SOURCE_DEFAULT throws before super.onCreate runs.
        if(getIntent().getIntExtra(SOURCE,-1)!=SOURCE_DEFAULT){
            throw new RuntimeException("启动方式错误：请使用AuthenticationBankCardActivity.launch()启动AuthenticationBankCardActivity");
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The back button logs an analytics event and then goes through onBackPressed, so an open
        // custom keyboard is hidden first.
        Header.Builder hbuilder = new Header.Builder(this, rootView);
        hbuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HBCCReturn");
                onBackPressed();
            }
        }).setTitle("银行卡认证");
        return hbuilder.build();
    }

    @Override
    public View onCreateContentView() {
        // All views must be looked up before setControlsState and initCustomSoftInput, which use
        // them.
        View authenticationFragmentView = View.inflate(this, R.layout.activity_auth_bank_card, null);
        authBankCardNameEt = (EditText) authenticationFragmentView.findViewById(R.id.auth_bank_card_name_et);
        authBankCardIdRl = (RelativeLayout) authenticationFragmentView.findViewById(R.id.auth_bank_card_id_rl);
        authBankCardIdEt = (EditText) authenticationFragmentView.findViewById(R.id.auth_bank_card_id_et);
        authBankCardCardnumEt = (EditTextWithDel) authenticationFragmentView.findViewById(R.id.auth_bank_card_cardnum_et);
        authBankCardPhoneEt = (EditTextWithDel) authenticationFragmentView.findViewById(R.id.auth_bank_card_phone_et);
        authBankCardBtn = (Button) authenticationFragmentView.findViewById(R.id.auth_bank_card_btn);
        // Tapping this background area hides both keyboards; the listener is set in
        // setViewListener.
        rlContent = (RelativeLayout) authenticationFragmentView.findViewById(R.id.rl_bank_content);
        // Starts with all four input fields enabled.
        setControlsState(true);
        // Creates mCustomKeyboard, which the background click listener and onBackPressed use
        // later.
        initCustomSoftInput(authenticationFragmentView);
        return authenticationFragmentView;
    }

    private RelativeLayout rlContent;

    @Override
    public void setViewListener() {
        // Each field's beforeTextChanged logs its analytics event once per activity instance,
        // guarded by its own flag, and afterTextChanged rechecks the button; programmatic setText
        // also counts as a change.
        authBankCardNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if(!nameIsInputed) {
                    SensorsDataUtils.track("HBCCName");
                    nameIsInputed=true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonColor();
            }
        });
        authBankCardIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if(!idCardIsInputed) {
                    SensorsDataUtils.track("HBCCIDNumber");
                    idCardIsInputed=true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonColor();
            }
        });
        authBankCardCardnumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if(!cardNumInputed) {
                    SensorsDataUtils.track("HBCCBankCardNumber");
                    cardNumInputed=true;
                }
            }

            // Rebuilds the whole text as digits grouped by four, then sets it and moves the
            // cursor; setText re-enters this watcher, and the equality check below stops the loop
            // because formatted text formats to itself.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to format when the field was cleared.
                if(s==null||s.length()==0){
                    return;
                }
                // 每四位数字后插入一个空格
                StringBuilder sb=new StringBuilder();
                // Spaces typed outside the separator positions are dropped, so the digits are
                // regrouped from scratch.
                for(int i=0;i<s.length();i++){
                    // Indices 4, 9, 14, 19 and 24 are the separator positions; the character there
                    // is kept even when it is a space.
                    if(i==4||i==9||i==14||i==19||i==24){
                        sb.append(s.charAt(i));
                        // At lengths 5, 10, 15, 20 and 25 the last appended character must follow
                        // a space; e.g. "12345" becomes "1234" plus '5', length 5, and a space is
                        // inserted before the '5', giving "1234 5".
                        if(sb.length()==5||sb.length()==10||sb.length()==15||sb.length()==20||sb.length()==25){
                            if(sb.charAt(sb.length()-1)!=' '){
                                sb.insert(sb.length()-1,' ');
                            }
                        }
                    }else {
                        if(s.charAt(i)!=' '){
                            sb.append(s.charAt(i));
                            if(sb.length()==5||sb.length()==10||sb.length()==15||sb.length()==20||sb.length()==25){
                                if(sb.charAt(sb.length()-1)!=' '){
                                    sb.insert(sb.length()-1,' ');
                                }
                            }
                        }
                    }
                }
                // Already formatted, e.g. after deleting the last digit of "1234 5" the text "1234
                // " formats to itself, so nothing is rewritten.
                if(sb.toString().equals(s.toString())){
                    return;
                }
                // Cursor goes just after the edited character by default; e.g. typing the fifth
                // digit gives start 4, before 0, and the space now at index 4 moves it to 6, the
                // end of "1234 5".
                int index=start+1;
                // A space now sits where the edit happened, so the cursor must skip it on insert
                // or step back on delete.
                if(sb.charAt(start)==' '){
                    if(before==0){
                        index++;
                    }else{
                        // This intermediate setText re-enters the watcher with one character
                        // trimmed before the full text is set below.
                        authBankCardCardnumEt.setText(sb.subSequence(0,sb.length()-1));
                        index--;
                    }
                }else{
                    // A single-character delete that did not land on a space: e.g. deleting '2'
                    // from "1234 5678" gives "1345 678" and the cursor ends at 1, right after the
                    // '1'.
                    if(before==1){
                        index--;
                    }
                }
                // Replacing the text moves the cursor, so the selection is set again right after.
                authBankCardCardnumEt.setText(sb.toString());
                authBankCardCardnumEt.setSelection(index);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonColor();
            }
        });
        authBankCardPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if(!phoneInputed) {
                    SensorsDataUtils.track("HBCCPhoneNumber");
                    phoneInputed=true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonColor();
            }
        });
        // Hides both the custom ID keyboard and the system keyboard.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.hideKeyboard();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        authBankCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataUtils.track("HBCCNext");
                // A bank token stored by onActivityResult that is not yet flagged as effective
                // sends the user back to phone verification with the stored mobile instead of
                // resubmitting the form.
                if (!TextUtils.isEmpty(bankToken) && !isTokenEffect) {
                    presenter.openVerifyPhone(AuthenticationBankCardActivity.this, bankToken, "0", bankMobile, isChangeCard);
                } else {
                    String personName = authBankCardNameEt.getText().toString().trim();
                    String authBankCard = authBankCardIdEt.getText().toString().trim();
                    // This local shadows the bankMobile field; from here on the typed phone number
                    // is used.
                    String bankMobile = authBankCardPhoneEt.getText().toString().trim();
                    String bankNum = authBankCardCardnumEt.getText().toString().trim();
                    // Stays empty unless the text holds a space, so the length check below depends
                    // on the watcher having inserted spaces.
                    String newBankNum = "";
                    if (bankNum.contains(" ")) {
                        newBankNum = bankNum.replaceAll(" ", "");
                    }

                    // CheckInputUtil shows its own prompt on failure, so each failed check just
                    // returns.
                    if (!CheckInputUtil.checkName(AuthenticationBankCardActivity.this, personName)) {
                        return;
                    }
                    // The ID is checked only for non-scan launches with no known name.
                    if(source!=SOURCE_SCAN) {
                        if (TextUtils.isEmpty(name)) {//判断当前activity是否有name传递过来，如果没有 根据输入框判断
                            if (!CheckInputUtil.checkIdCard(AuthenticationBankCardActivity.this, authBankCard)) {
                                return;
                            }
                        }
                    }
                    // At least 14 digits once spaces are removed.
                    if (newBankNum.length() < 14) {
                        ToastUtil.showTextViewPrompt(AuthenticationBankCardActivity.this, "银行卡号格式不正确");
                        return;
                    } else if (bankMobile.length() < 11) {
                        ToastUtil.showTextViewPrompt(AuthenticationBankCardActivity.this, "预留手机号格式不正确");
                        return;
                    } else {
                        CheckBankInfoInput input = new CheckBankInfoInput();
                        input.setBankAccountNo(newBankNum);
                        input.setName(personName);
                        input.setBankMobile(bankMobile);
                        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
                        // Null or any value other than "1" is sent as "0".
                        if("1".equals(isChange)){
                            input.setIsChange("1");
                        }else{
                            input.setIsChange("0");
                        }
                        // With a known identity, the stored personal ID and the passed ID number
                        // are sent; otherwise the typed ID number is sent with an empty personal
                        // ID.
                        if (!TextUtils.isEmpty(name)) {
                            TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
                            if (info != null && info.getData() != null) {
                                String mPersionalId = info.getData().getPersonalId();
                                input.setPersonalId(mPersionalId);
                            }
                            if(!TextUtils.isEmpty(authCard)){
                                input.setCertificationNo(authCard);
                            }else{
                                input.setCertificationNo("");
                            }
                        } else {
                            input.setCertificationNo(authBankCard);
                            input.setPersonalId("");
                        }
                        // A scan launch uses changeBoundForScan; other launches use onNext with
                        // isChange.
                        if(source==SOURCE_SCAN){
                            presenter.changeBoundForScan(input, bankMobile);
                        }else{
                            presenter.onNext(input, bankMobile, isChange);
                        }
                    }
                }
            }
        });
    }

    /**
     * 自定义键盘
     */
    private CustomKeyboard mCustomKeyboard;

    /**
     * Keeps the system keyboard away from the ID field so that only the custom keyboard is used to
     * type into it.
     */
    private void initCustomSoftInput(View contentView) {
        //API < =10 不支持切换软键盘
        if (Build.VERSION.SDK_INT <= 10) {
            // On API 10 and lower, input type TYPE_NULL stops the system keyboard from opening for
            // the ID field.
            authBankCardIdEt.setInputType(InputType.TYPE_NULL);
        } else {
            // Starts with the system keyboard hidden for the whole window.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method method;
                // Looked up by reflection; if the lookup or call fails, the exception is only
                // printed and setup continues.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(authBankCardIdEt, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView)
                contentView.findViewById(R.id.customKeyboard);
        // The custom keyboard is bound to the ID field and drawn in the layout's customKeyboard
        // view.
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, authBankCardIdEt);
        authBankCardIdEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //响应点击事件弹出自定义键盘
                mCustomKeyboard.showKeyboard();
            }
        });

        // Focus on the ID field swaps the system keyboard for the custom one; losing focus hides
        // the custom one.
        authBankCardIdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                } else {
                    CustomKeyboard.hideSystemSofeKeyboard(AuthenticationBankCardActivity.this,
                            authBankCardIdEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });


        // The name, card number and phone fields all follow this pattern: on focus, the custom
        // keyboard is hidden and CustomKeyboard.showSystemSofeKeyboard is called.
        authBankCardNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(AuthenticationBankCardActivity.this, authBankCardIdEt);
                }
            }
        });

        authBankCardCardnumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(AuthenticationBankCardActivity.this, authBankCardIdEt);
                }
            }
        });

        authBankCardPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(AuthenticationBankCardActivity.this, authBankCardIdEt);
                }
            }
        });
    }

    /**
     * Only rechecks the Next button after each edit.
     */
    class CardInfoTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            updateButtonColor();
        }
    }

    /**
     * These four flags let each field's first edit be logged once per activity instance.
     */
    private boolean cardNumInputed;
    private boolean nameIsInputed;
    private boolean phoneInputed;
    private boolean idCardIsInputed;
    /**
     * Set from the verification result in onActivityResult; a non-empty value locks all four
     * fields.
     */
    private String bankToken;
    /**
     * When false and bankToken is set, Next reopens phone verification instead of submitting.
     */
    private boolean isTokenEffect;
    /**
     * Passed to openVerifyPhone with the token; 0 when the result had no is_change extra.
     */
    private int isChangeCard;
    private String bankMobile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0, the value of Activity.RESULT_CANCELED, with result data is handled
        // here.
        if (resultCode == 0) {
            if (data != null) {
                bankToken = data.getStringExtra("bank_token");
                isTokenEffect = data.getBooleanExtra("isTokenEffect",false);
                isChangeCard = data.getIntExtra("is_change",0);
                bankMobile = data.getStringExtra("bank_mobile");
                // A token means the card details are already bound to it, so the fields are
                // locked; without one they are unlocked, and the phone field, enabled last, keeps
                // focus.
                if (!TextUtils.isEmpty(bankToken)) {
                    isEdit(false, authBankCardNameEt);
                    isEdit(false, authBankCardIdEt);
                    isEdit(false, authBankCardCardnumEt);
                    isEdit(false, authBankCardPhoneEt);
                } else {
                    isEdit(true, authBankCardNameEt);
                    isEdit(true, authBankCardIdEt);
                    isEdit(true, authBankCardCardnumEt);
                    isEdit(true, authBankCardPhoneEt);
                }
            }
        }
    }

    @Override
    public void initDataFromFront() {
        // Must run before initDataForActivity, which reads name, authCard and mCardData set here.
        source=getIntent().getIntExtra(SOURCE,-1);
        name = getIntent().getStringExtra(NAME);
        isChange = getIntent().getStringExtra(IS_CHANGE);
        authCard = getIntent().getStringExtra(AUTHCARD);
        mCardData = (QueryByToonNoData) getIntent().getSerializableExtra("intent_card_data");
        if (presenter == null) {
            setPresenter(new AuthenticationBankCardPresenter(this));
        }

        // When no name was passed and the stored real-name status is L1 or L2, the stored user
        // name is used, which makes the ID optional.
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if(info!=null&&info.getData()!=null&&TextUtils.isEmpty(name)){
            if(info.getData().getStatusCode().equals("L1")||info.getData().getStatusCode().equals("L2")){
                name=info.getData().getUserName();
            }
        }
    }

    private String authCard;

    @Override
    public void initDataForActivity() {
        // With a known name, the ID row is shown locked when an ID number was passed and hidden
        // otherwise; focus moves to the card number field.
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(authCard)) {
                authBankCardIdRl.setVisibility(View.VISIBLE);
                authBankCardIdEt.setText(authCard);
                isEdit(false, authBankCardIdEt);
            } else {
                // The hidden ID field is not used by updateButtonColor in this case, because name
                // is non-empty.
                authBankCardIdRl.setVisibility(View.GONE);
                authBankCardIdEt.setEnabled(true);
            }
            authBankCardNameEt.setText(name);
            authBankCardNameEt.setEnabled(true);
            authBankCardCardnumEt.requestFocus();
        }
        // Prefilled card data runs after the name branch, so its values win; the name stays
        // editable and takes focus, and the ID is locked.
        if (mCardData != null) {
            String certificationNo = mCardData.getCertificationNo();
            // This local shadows the name field, which is left unchanged.
            String name = mCardData.getName();
            authBankCardNameEt.setText(name);
            authBankCardIdEt.setText(certificationNo);
            isEdit(true, authBankCardNameEt);
            isEdit(false, authBankCardIdEt);
        }
    }

    @Override
    public void setControlsState(boolean isEnabled) {
        authBankCardNameEt.setEnabled(isEnabled);
        authBankCardIdEt.setEnabled(isEnabled);
        authBankCardCardnumEt.setEnabled(isEnabled);
        authBankCardPhoneEt.setEnabled(isEnabled);

    }

    @Override
    public void showToast(String toast) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showTextViewPrompt(toast);
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String noticeText, String btnRightStr, AuthErrorDialog.OnDialogClickListener onDialogClickListener) {
        //创建dialog并显示
        AuthErrorDialog authErrorDialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(noticeText)
                .setBtnStr(btnRightStr)
                .setOnClickListener(onDialogClickListener)
                .build();
        // Not cancelable, so the dialog can only be closed through its button.
        authErrorDialog.setCancelable(false);
        authErrorDialog.show();
    }

    @Override
    public void showTwoButtonNoticeDialog(String isBankCardChange) {
        // The message shows the ID number currently in the field and the stored account mobile.
        String certID = authBankCardIdEt.getText().toString().trim();
        String conentStr = "检测到身份证号(" + certID + ")已被认证，继续操作将此信息换绑到当前" + SharedPreferencesUtil.getInstance().getMobile() + "手机号上，确认继续？";
        showDialogTwoBtn(conentStr, "确认", new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                String personName = authBankCardNameEt.getText().toString().trim();
                String authBankCard = authBankCardIdEt.getText().toString().trim();
                String bankMobile = authBankCardPhoneEt.getText().toString().trim();
                String bankNum = authBankCardCardnumEt.getText().toString().trim();
                CheckBankInfoInput input = new CheckBankInfoInput();
                // The card number is set only when the text contains a space, as in the Next
                // handler.
                if (bankNum.contains(" ")) {
                    String newBankNum = bankNum.replaceAll(" ", "");
                    input.setBankAccountNo(newBankNum);
                }
                input.setName(personName);
                input.setBankMobile(bankMobile);
                input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
                input.setIsChange(isBankCardChange);
                // Unlike the Next handler, no certification number is set when the name is known.
                if(!TextUtils.isEmpty(name)){
                    TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
                    if (info != null && info.getData() != null) {
                        String mPersionalId = info.getData().getPersonalId();
                        input.setPersonalId(mPersionalId);
                    }
                }else{
                    input.setCertificationNo(authBankCard);
                }
                // Always submits through onNext, even for scan launches, with the change flag the
                // presenter passed in.
                presenter.onNext(input, bankMobile, isBankCardChange);
            }

            @Override
            public void doCancle() {

            }
        });
    }

    /**
     * Shows a two-button confirmation that cannot be dismissed by back or by tapping outside.
     */
    public void showDialogTwoBtn(String content, String btnRig, AuthenticationResponseDialog.OnDialogClickListener onDialogClickListener) {
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false,
                "", content, btnRig, onDialogClickListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Enables Next and swaps its background when every required field is non-empty; the card
     * number is counted without trimming, so a lone space counts.
     */
    private void updateButtonColor() {
        String personName = authBankCardNameEt.getText().toString().trim();
        String authBankCard = authBankCardIdEt.getText().toString().trim();
        String bankMobile = authBankCardPhoneEt.getText().toString().trim();
        String cardNum = authBankCardCardnumEt.getText().toString();
        // A known name makes the ID field optional, matching the case where its row is hidden.
        if(!TextUtils.isEmpty(name)){
            if (personName.length() > 0 && bankMobile.length() > 0 && cardNum.length() > 0) {
                authBankCardBtn.setEnabled(true);
                authBankCardBtn.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            } else {
                authBankCardBtn.setEnabled(false);
                authBankCardBtn.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }else {
            if (personName.length() > 0 && bankMobile.length() > 0 && cardNum.length() > 0 && authBankCard.length() > 0) {
                authBankCardBtn.setEnabled(true);
                authBankCardBtn.setBackgroundResource(R.drawable.verifyphonecode_sure_bg);
            } else {
                authBankCardBtn.setEnabled(false);
                authBankCardBtn.setBackgroundResource(R.drawable.verifyphonecode_sure_notenable_bg);
            }
        }
    }
    @Override
    public void setPresenter(AuthenticationBankCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Enabling restores focusability and requests focus, so the last field enabled takes focus;
     * disabling also blocks focus.
     */
    private void isEdit(boolean isEdit, EditText et) {
        if (isEdit) {
            et.setFocusableInTouchMode(true);
            et.setFocusable(true);
            et.requestFocus();
            et.setEnabled(true);
        } else {
            et.setEnabled(false);
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Back first closes the custom keyboard when it is showing; only a second press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        //返回虚拟键隐藏
        if (mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // Tells the presenter to clean up and drops the reference before the activity is
        // destroyed.
        presenter.onDestroyPresenter();
        presenter = null;
        super.onDestroy();
    }
}
