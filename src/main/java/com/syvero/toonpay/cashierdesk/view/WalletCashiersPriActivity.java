/*
 * Collects a purchase amount for the order passed in under "buyResult" and hands it to the
 * presenter when confirm is pressed. A TextWatcher filters each edit: it turns a lone leading "."
 * into "0.", refuses a third decimal digit and an eighth digit before the point, and enables
 * confirm only for amounts above zero. The requestCode from the intent goes to the presenter with
 * the amount and is later used to match the returned result. That result is passed back up and
 * closes this screen unless its result is "3", the same code the header back button sends.
 */
package com.syvero.toonpay.cashierdesk.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.cashierdesk.bean.WalletCreatePayOrderInputForm;
import com.syvero.toonpay.cashierdesk.contract.WalletCashiersPriContract;
import com.syvero.toonpay.cashierdesk.presenter.WalletCashiersPriPresenter;

/**
 * 购买输入金额的页面
 */
public class WalletCashiersPriActivity extends BaseTitleActivity implements View.OnClickListener, WalletCashiersPriContract.View {

    private WalletCashiersPriContract.Presenter mPresenter;
    private View rootView;
    private Button confirmBtn;
    private TextView tvOrderName;
    private EditText etAmount;
    private String beforeEdit;
    private ImageView ivDel;
    private WalletCreatePayOrderInputForm inputData;
    /**
     * Set while onTextChanged rewrites the text itself, so the nested watcher calls neither
     * overwrite beforeEdit nor filter the rewrite again.
     */
    private boolean resetText = false;
    /**
     * Defaults to 0 when the intent carries none; used both for the presenter call and to match
     * returned results.
     */
    private int requestCode;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.wallet_cashiers_pri_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button returns result "3" with the order's outOrderNo, while
                // onBackPressed goes through the presenter instead.
                TNPWalletCashiersOutput cashiersOutput = new TNPWalletCashiersOutput();
                cashiersOutput.setResult("3");
                cashiersOutput.setOutOrderNo(inputData.getOutOrderNo());
                Intent intent = new Intent();
                intent.putExtra("buyResult", cashiersOutput);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_cashiers_pri, null);
        tvOrderName = (TextView) rootView.findViewById(R.id.order_name);
        etAmount = (EditText) rootView.findViewById(R.id.amount_input);
        confirmBtn = (Button) rootView.findViewById(R.id.btn_confirm);
        confirmBtn.setEnabled(false);
        ivDel = (ImageView) rootView.findViewById(R.id.iv_clear);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        inputData = (WalletCreatePayOrderInputForm) getIntent().getSerializableExtra("buyResult");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        mPresenter = new WalletCashiersPriPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (inputData != null) {
            tvOrderName.setText(inputData.getSubject());
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        confirmBtn.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!resetText) {
                    Selection.getSelectionEnd(charSequence);
                    // Snapshot of the text before the edit, used to undo an edit the filters
                    // refuse.
                    beforeEdit = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!resetText) {
                    resetText = true;

                    String curInput = charSequence.toString();
                    // Only the characters just inserted, e.g. "." when a dot is typed.
                    String inputStr = charSequence.subSequence(start, start + count).toString();
                    // Typing "." into an empty field becomes "0.", and resetText() moves the
                    // cursor after it.
                    if (TextUtils.isEmpty(beforeEdit)) {
                        if (TextUtils.equals(".", inputStr)) {
                            etAmount.setText("0.");
                            resetText();
                            resetText = false;
                            return;
                        }
                    }

                    // at most two decimal places
                    if (!TextUtils.isEmpty(curInput) && curInput.contains(".")) {
                        // The part after the last dot. For "12.345" it is "345", three digits, so
                        // the field goes back to beforeEdit, e.g. "12.34".
                        String decimalInput = curInput.substring(curInput.lastIndexOf(".") + 1, curInput.length());
                        if (decimalInput.length() > 2) {
                            etAmount.setText(beforeEdit);
                            resetText();
                            resetText = false;
                            return;
                        }
                    }

                    resetText = false;
                } else {
                    // Reached by the nested call that a rewrite's setText triggers, which ends the
                    // guard.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String curInput = etAmount.getText().toString();
                // An empty field or a lone "." is checked as "0", so the substring below always
                // has a character to take.
                if (TextUtils.isEmpty(curInput) || TextUtils.equals(".", curInput)) {
                    curInput = "0";
                }
                String lastNum = curInput.substring(curInput.length() - 1);
                // A trailing dot is dropped for the length check, so "12." is checked as "12".
                if (TextUtils.equals(".", lastNum)) {
                    curInput = curInput.substring(0, curInput.length() - 1);
                }

                // at most seven digits before the decimal point
                String controlInput = curInput;
                if (curInput.contains(".")) {
                    // For "12345678.5" the integer part is "12345678", eight digits, so beforeEdit
                    // is restored. This setText runs with resetText false, so the watcher handles
                    // the restored text as a fresh edit.
                    controlInput = curInput.substring(0, curInput.lastIndexOf("."));
                }
                if(!TextUtils.isEmpty(controlInput)) {
                    if (controlInput.length() > 7) {
                        etAmount.setText(beforeEdit);
                        resetText();
                    }
                }

                setNextButtonStatus();
            }
        });
    }

    /**
     * Parses the field as a Float. "0" or "0.00" disable confirm, "0.01" enables it, and text that
     * fails to parse disables it.
     */
    private void setNextButtonStatus() {
        String curInput = etAmount.getText().toString();
        if(TextUtils.isEmpty(curInput)){
            confirmBtn.setEnabled(false);
        }else{
            try {
                Float amount = Float.parseFloat(curInput);
                if (amount > 0){
                    confirmBtn.setEnabled(true);
                }else{
                    confirmBtn.setEnabled(false);
                }
            }catch (Exception e){
                e.printStackTrace();
                confirmBtn.setEnabled(false);
            }
        }
    }

    /**
     * Moves the cursor to the end of the text after a programmatic setText, when the text is a
     * Spannable.
     */
    private void resetText() {
        CharSequence charSequence = etAmount.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirmBtn) {
            // The raw field text goes to the presenter unparsed, together with the order form and
            // requestCode.
            mPresenter.next(etAmount.getText().toString(), inputData, requestCode);
        } else if (view == ivDel) {
            // Clearing the field runs the watcher, which disables confirm.
            etAmount.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        mPresenter.onBackClicked(inputData);
    }

    @Override
    public void setPresenter(WalletCashiersPriContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this screen's requestCode is handled. A missing intent or output is
        // passed up and closes this screen, while an output whose result is "3" keeps it open.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    TNPWalletCashiersOutput cashiersOutput = (TNPWalletCashiersOutput) data.getSerializableExtra("buyResult");
                    if (cashiersOutput != null) {
                        String payResult = cashiersOutput.getResult();
                        if (!"3".equals(payResult)) {
                            setResult(resultCode, data);
                            finish();
                        }
                    } else {
                        setResult(resultCode, data);
                        finish();
                    }
                } else {
                    setResult(resultCode, data);
                    finish();
                }
            }
        }
    }
}
