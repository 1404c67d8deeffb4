/*
 * Screen for creating a managed company account. On start it shows a loading state and asks the
 * presenter whether the user is already registered. setData then either expands the code area with
 * an editable account field, or collapses it and locks the account field to the stored mobile
 * number. Each field has a matcher that filters characters and then rechecks the whole form to
 * enable or disable the next button. The use-password link fills a placeholder and clears the
 * presenter's MD5 flag, and the next password edit restores the flag.
 */
package com.syvero.toon.business.companymanage.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.companymanage.contract.CreateAccountContract;
import com.syvero.toon.business.companymanage.presenter.CreateAccountPresenter;
import com.syvero.toon.business.companymanage.util.CompanyManageUtil;
import com.syvero.toon.business.companymanage.util.NumAndLetterFilter;
import com.syvero.toon.business.companymanage.view.custom.DelEditTextWithMatcher;
import com.syvero.toon.business.companymanage.view.custom.ExpandableLinearLayout;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import rx.functions.Action1;

/**
 * 创建管理账号界面
 */
public class CreateAccountActivity extends BaseTitleActivity implements View.OnClickListener, CreateAccountContract.View, View.OnFocusChangeListener {
    private final String TAG = this.getClass().getSimpleName();
    private CreateAccountContract.Presenter presenter;
    private DelEditTextWithMatcher mLoginAccountET;
    private DelEditTextWithMatcher mVerifyCodeET;
    private DelEditTextWithMatcher mPasswordET;
    private ExpandableLinearLayout mVerifyCodeInputLL;
    private VerifyButton mVerifyCodeBtn;
    private Button mLoginBtn;
    private TextView mCompanyExitTextView;
    private TextView mUseToonPasswordTextView;
    /**
     * Placeholder written into the password field by the use-password link while the presenter's
     * MD5 flag is off.
     */
    private final String DEFUALT_TOON_PWD = "12345678";
    /**
     * Fraction of the first value from getScreenInfo used for the intro text size: 1080 gives 54
     * px, which px2dp converts to the dp size.
     */
    private final double RATE_TEXT_SIZE = 0.05;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.company_create_managed_account);
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Back always ends the screen with result -1, the platform's RESULT_OK value, whether or
        // not an account was made.
        setResult(-1);
        finish();
    }

    @Override
    public void initDataFromFront() {
        presenter = new CreateAccountPresenter(this);
        presenter.getIntentData(getIntent());
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The no-data view stays until setData answers the registration check and dismisses it.
        showLoadingNoData(true);
        presenter.checkToonAccountRegisted();
    }

    @Override
    public View onCreateContentView() {
        View loginView = CompanyManageUtil.getView(this, R.layout.activity_company_create_managed_account);
        int size = ScreenUtil.px2dp((float) (ScreenUtil.getScreenInfo()[0] * RATE_TEXT_SIZE));
        TextView mTVIntroduction1 = (TextView) loginView.findViewById(R.id.tv_introduction1);
        mTVIntroduction1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        TextView mTVIntroduction2 = (TextView) loginView.findViewById(R.id.tv_introduction2);
        mTVIntroduction2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mLoginAccountET = (DelEditTextWithMatcher) loginView.findViewById(R.id.et_email_phonenum);
        mVerifyCodeET = (DelEditTextWithMatcher) loginView.findViewById(R.id.et_verify_code);
        mPasswordET = (DelEditTextWithMatcher) loginView.findViewById(R.id.et_password);
        mVerifyCodeInputLL = (ExpandableLinearLayout) loginView.findViewById(R.id.ell_verifycode);
        mCompanyExitTextView = (TextView) loginView.findViewById(R.id.company_admin_exit);
        mUseToonPasswordTextView = (TextView) loginView.findViewById(R.id.use_toon_password_tv);
        mUseToonPasswordTextView.setVisibility(View.GONE);
        mVerifyCodeBtn = (VerifyButton) loginView.findViewById(R.id.btn_code_again);
        mLoginBtn = (Button) loginView.findViewById(R.id.btn_enter);
        mLoginBtn.setText(R.string.next);
        mVerifyCodeBtn.init(this);
        initListener();
        return loginView;
    }

    @Override
    public void setData(boolean isToonRegistered) {
        dismissNoDataView();
        showVerifyCodeLayout(isToonRegistered);
    }

    @Override
    public void resetVericodeButton() {
        if (mVerifyCodeBtn != null) {
            mVerifyCodeBtn.cancel();
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    private String getToonPhoneNum() {
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
        return spu.getMobile();
    }

    private String getToonPassword() {
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
        return spu.getToken();
    }


    /**
     * Clearing the account field or focusing it reopens the code area, and each field gets a
     * matcher that filters input and refreshes the next button.
     */
    protected void initListener() {
        mLoginAccountET.setListener(new EditTextWithDel.OnTextDeleteListener() {
            @Override
            public void onTextDelete() {
                showVerifyCodeLayout(true);
            }
        });
        mLoginAccountET.setOnFocusChangeListener(this);
        // The account field keeps letters, digits, @, . and _, and the code field keeps only
        // letters and digits. The password field uses the subclass that also handles the
        // placeholder.
        mLoginAccountET.addMatcher(new PasswordStringMatcher(NumAndLetterFilter.ACCOUNT));
        mVerifyCodeET.addMatcher(new PasswordStringMatcher(NumAndLetterFilter.PASSWORD));
        mPasswordET.addMatcher(new useToonPwdFilter(NumAndLetterFilter.PASSWORD));
        mPasswordET.setListener(new EditTextWithDel.OnTextDeleteListener() {
            @Override
            public void onTextDelete() {
                // Deleting password text turns the MD5 flag back on, since the field no longer
                // holds the untouched placeholder.
                if(!presenter.isNeedMd5Pwd()){
                    presenter.setNeedMd5Pwd(true);
                }
            }
        });

        mUseToonPasswordTextView.setOnClickListener(this);
        mVerifyCodeBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        // The exit link goes through the throttled click stream, and the id check lets only that
        // link open the admin login.
        CompanyManageUtil.clickThrottleListener(mCompanyExitTextView).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer id) {
                if (id == R.id.company_admin_exit) {
                    presenter.openLoginAdminView();
                }
            }
        });
    }

    /**
     * show input mVerifyCodeET box
     *
     * @param needVerifyCode whether the verify code input is shown
     */
    private void showVerifyCodeLayout(boolean needVerifyCode) {
        // Editable mode expands the code area and types the account as visible text. Its filter
        // returns null, which lets every edit through unchanged.
        if (needVerifyCode) {//input verify code
            mVerifyCodeInputLL.expand();
            presenter.setHasToonRegister(needVerifyCode);
            mLoginAccountET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mLoginAccountET.setTextColor(this.getResources().getColor(R.color.c12));
            mLoginAccountET.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return null;
                }
            }});
        } else { // don't input verify mVerifyCodeET
            // Locked mode fills the account with the stored mobile number before installing the
            // blocking filter, because setText also passes through input filters.
            presenter.setHasToonRegister(needVerifyCode);
            mVerifyCodeInputLL.collapse(false);
            mLoginAccountET.setText(getToonPhoneNum());
            mLoginAccountET.setTextColor(this.getResources().getColor(R.color.c12));
            mLoginAccountET.setInputType(InputType.TYPE_NULL);
            mLoginAccountET.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // An insertion, with a non-empty source, is replaced by nothing. A deletion,
                    // with an empty source, returns the removed span of dest, so the characters
                    // are put back and the text never changes.
                    if (source.length() < 1) return dest.subSequence(dstart, dend);
                    else return "";
                }
            }});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginAccountET = null;
        mVerifyCodeET = null;
        mPasswordET = null;
        mVerifyCodeBtn.cancel();
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }

    }

    @Override
    public void onClick(View view) {
        // Only the account is left untrimmed, so the presenter receives it exactly as typed.
        String account = mLoginAccountET.getText().toString();
        String password = mPasswordET.getText().toString().trim();
        String verifycode = mVerifyCodeET.getText().toString().trim();
        if(view.getId() == R.id.btn_code_again){
            presenter.onRequestVerifyCode(account);
        }else if(view.getId() == R.id.btn_enter){
            presenter.onCreatedAccount(account,password,verifycode);
        }else if (view.getId() == R.id.use_toon_password_tv) {
            // Any typed password is replaced by the placeholder, and the cursor goes to its end.
            // The MD5 flag is cleared only after the text is set.
            if (!TextUtils.isEmpty(password)) {
                this.mPasswordET.setText("");
            }
            password = DEFUALT_TOON_PWD;
            this.mPasswordET.setText(password);
            mPasswordET.setSelection(password.length());
            presenter.setNeedMd5Pwd(false);
        }
    }

    @Override
    public void showToast(String content) {
        toastTest(content);
    }

    @Override
    public void showDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void startTimeRunning() {
        mVerifyCodeBtn.start();
    }

    @Override
    public void setBtnLoginStatus(boolean isEnable) {
        // Enabled state and background always change together.
        if (isEnable) {
            mLoginBtn.setEnabled(true);
            mLoginBtn.setBackgroundResource(R.drawable.company_btn_login_blue);
        } else {
            mLoginBtn.setEnabled(false);
            mLoginBtn.setBackgroundResource(R.drawable.btn_login_gray);
        }
        // -1 is 0xFFFFFFFF, opaque white, applied in both states.
        mLoginBtn.setTextColor(-1);
    }

    @Override
    public void setPresenter(CreateAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 102 and 104 both pass a child's -2 result up by finishing this screen with
        // -2. Any other result leaves it open.
        switch (requestCode) {
            case 102:
                if (resultCode == -2) {
                    setResult(-2);
                    finish();
                }
                break;
            case 104:
                if (resultCode == -2) {
                    setResult(-2);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus switches to editable mode, and losing focus leaves the layout as it is.
        if (hasFocus) {
            showVerifyCodeLayout(true);
        }
    }

    /**
     * Password matcher that undoes the placeholder on the first edit after it was filled. Trace:
     * with the flag off and mResetPassword false, the next call sets mResetPassword, turns the
     * flag on and empties the field. Any later call finds the flag on and resets mResetPassword to
     * false.
     */
    private class useToonPwdFilter extends PasswordStringMatcher {
        boolean mResetPassword = false;

        useToonPwdFilter(String contentTag) {
            super(contentTag);
        }

        @Override
        public void doOnPostMatcher(String source) {
            // The parent runs first, so the next button is re-evaluated before the field may be
            // emptied.
            super.doOnPostMatcher(source);
            if(presenter != null){
                if(!presenter.isNeedMd5Pwd() && !mResetPassword){
                    mResetPassword = true;
                    presenter.setNeedMd5Pwd(true);
                    mPasswordET.setText("");
                }else {
                    mResetPassword = false;
                }
            }
        }
    }

    private class PasswordStringMatcher extends NumAndLetterFilter {

        PasswordStringMatcher(String contentTag) {
            super(contentTag);
        }

        @Override
        public void doOnPostMatcher(String source) {
            String account = mLoginAccountET.getText().toString();
            String password = mPasswordET.getText().toString();
            String verifycode = mVerifyCodeET.getText().toString();
            if (checkAccountInfo(account, password, verifycode) && (password.length() >= 8))
                setBtnLoginStatus(true);
            else
                setBtnLoginStatus(false);
        }

        boolean checkAccountInfo(String account, String password, String verifycode) {
            boolean ret = false;
            // When the presenter reports a registered account, the code field becomes required as
            // well.
            if (presenter.hasToonRegistered()) {
                ret = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifycode);
            } else {
                ret = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
            }

            return ret;
        }
    }
}
