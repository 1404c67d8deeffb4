/*
 * Runs the bank-card binding form: it collects the card number, account address, name, ID number
 * and the phone number linked to the card, and passes them to the presenter. The card number and
 * phone fields are reformatted with spaces as the user types, and every text change updates
 * whether the confirm button is enabled. Confirm first asks the presenter to check the input, then
 * opens a verify-code screen with request code 10010. Only when that screen returns result 986 are
 * the values, with spaces removed, sent to the presenter through onComfireClick. Back navigation
 * from the header or the system always goes through a give-up confirmation dialog.
 */
package com.syvero.toonpay.wallet.view;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.presenter.WalletAddBankCardPresenter;
import com.syvero.toonpay.wallet.utils.wheelutil.IWheelDataChangeCallback;
import com.syvero.toonpay.wallet.utils.wheelutil.RegionCheckListener;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

/**
 * 绑定银行卡界面
 */
public class WalletAddBankCardActivity extends BaseTitleActivity implements WalletAddBankCardContract.View {

    /**
     * The text in these fields can include display spaces added by the watchers below, so any
     * value that leaves this class goes through replaceAll or trimSpace first.
     */
    private EditText bankCardEt, nameEt, idCardEt, bankPhoneNumberEt;
    private TextView tvAccountAddress;
    private Button comfireBtn;
    private WalletAddBankCardContract.Presenter mPresenter;

    private View rootView;
    private RelativeLayout rlAccountAddress;
    /**
     * Null until the address row is first tapped, then kept and reused for later taps.
     */
    private RegionCheckListener regionCheckListener;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getResources().getString(R.string.wallet_tied_card));
        // Back does not close the screen at once; showDialog decides, so unsaved input is only
        // dropped after confirmation.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new WalletAddBankCardPresenter(this);
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_add_bank, null);
        bankCardEt = (EditText) rootView.findViewById(R.id.ed_bank_card);
        rlAccountAddress = (RelativeLayout) rootView.findViewById(R.id.rl_account_address);
        tvAccountAddress = (TextView) rootView.findViewById(R.id.tv_value_account_address);
        nameEt = (EditText) rootView.findViewById(R.id.ed_name);
        idCardEt = (EditText) rootView.findViewById(R.id.ed_id_card);
        bankPhoneNumberEt = (EditText) rootView.findViewById(R.id.ed_bank_phone_number);
        comfireBtn = (Button) rootView.findViewById(R.id.btn_comfire);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        rlAccountAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(regionCheckListener == null){
                    regionCheckListener = new RegionCheckListener((Activity) getContext());
                }
                regionCheckListener.handleRegionCheck(rlAccountAddress, tvAccountAddress, new IWheelDataChangeCallback() {

                    @Override
                    public void wheelDataChangeCallback(String wheelData) {
                        // The chosen region text goes to the presenter; showAccountAddress is the
                        // view method that writes text into tvAccountAddress.
                        mPresenter.updateAccountAddress(wheelData);
                    }
                });

            }
        });

        comfireBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInput receives the raw field text, display spaces included, plus the
                // address label text.
                boolean isLegalInput = mPresenter.checkInput(bankCardEt.getText().toString(), tvAccountAddress.getText().toString(), nameEt.getText().toString(), idCardEt.getText().toString(), bankPhoneNumberEt.getText().toString());
                if (isLegalInput) {
                    // The phone number is passed without spaces; the request code 10010 must match
                    // the check in onActivityResult for submission to happen.
                    OpenWalletAssist.getInstance().openWalletAddBankCardVerifyCodeActivity(WalletAddBankCardActivity.this, bankPhoneNumberEt.getText().toString().replaceAll(" ", ""), 10010);
                }
            }
        });
        bankCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 对输入内容进行格式化
                if (s == null || s.length() == 0) return;
                // Rebuilds the text in groups of four digits. Spaces are kept only at indexes 4,
                // 9, 14 and 19, and a space is inserted before the fifth, tenth, fifteenth or
                // twentieth character if one is missing. For example, typing "12345" gives "1234"
                // and then "12345", which has length 5 and ends in '5', so a space is inserted at
                // 4, giving "1234 5".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19 || s.charAt(i) != ' ') {//4,9,14,19位为空格分隔
                        sb.append(s.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) &&
                                sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // 判断输入内容是否已经格式化
                if (!sb.toString().equals(s.toString())) {// 未格式化
                    // The cursor goes one past the edit point. If a space now sits at the edit
                    // point, the cursor skips over it on typing (before == 0) and steps back on
                    // deletion; otherwise a one-character deletion moves it back by one.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {// 新输入的字符
                            index++;
                        } else {// 删除的字符
                            bankCardEt.setText(sb.subSequence(0, sb.length() - 1));
                            index--;
                        }
                    } else {
                        if (before == 1) {// 删除的字符
                            index--;
                        }
                    }
                    // 设置格式化字符串
                    bankCardEt.setText(sb.toString());
                    // Math.min keeps the cursor within the new text when the rebuilt string is
                    // shorter than start + 1.
                    bankCardEt.setSelection(Math.min(index, sb.length()));                        // 光标定位
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change, including the reformatted text, so the button state
                // follows the final text.
                showComfireBtn();
            }
        });
        nameEt.addTextChangedListener(textWatcher);
        idCardEt.addTextChangedListener(textWatcher);

        bankPhoneNumberEt.addTextChangedListener(new TextWatcher() {

            // Number of characters that replace the changed range, recorded in beforeTextChanged;
            // afterTextChanged reads 0 as "this edit only deleted".
            private int mAfter;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                this.mAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                CharSequence subSequence1 = charSequence.subSequence(0, start);
                CharSequence subSequence2 = charSequence.subSequence(start, start + count);
                // A space is added when an insertion begins after 3 or 8 characters. The phone number
                // is shown as 3-4-4, for example "138 0013 8000". The inserted part and the rest of
                // the text after the edit point are kept after the prefix.
                if (count > 0 && (subSequence1.length() == 3 || subSequence1.length() == 8))
                    bankPhoneNumberEt.setText(subSequence1 + " " + subSequence2 + charSequence.subSequence(start + count, charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // After a pure deletion a trailing separator is dropped too. For example, deleting
                // the "0" from "138 0" leaves "138 ", which becomes "138".
                if (mAfter == 0 && text.endsWith(" ")) {
                    text = text.substring(0, text.length() - 1);
                    bankPhoneNumberEt.setText(text);
                }
                Editable text1 = bankPhoneNumberEt.getText();
                // Puts the cursor at the end of the text, since setText above may have moved it.
                if (text1 instanceof Spannable) {
                    Spannable spanText = text1;
                    Selection.setSelection(spanText, text1.length());
                }
                showComfireBtn();
            }
        });

    }

    /**
     * 去除空格后提交银行卡信息
     */
    private void realAddBankCard() {
        // Runs only from onActivityResult after the verification step succeeds; every field,
        // including the address label, has all spaces removed.
        mPresenter.onComfireClick(trimSpace(bankCardEt.getText().toString()), trimSpace(tvAccountAddress.getText().toString()),
                trimSpace(nameEt.getText().toString()), trimSpace(idCardEt.getText().toString()),
                trimSpace(bankPhoneNumberEt.getText().toString()));
    }

    private String trimSpace(String original) {
        // Empty or null input is returned unchanged; only ' ' is removed, so "6222 0202" becomes
        // "62220202", while tabs or other whitespace stay.
        return TextUtils.isEmpty(original) ? original : original.replaceAll(" ", "");
    }

    @Override
    public void showAccountAddress(String address) {
        tvAccountAddress.setText(address);
    }

    private void showDialog() {
        CPromise promise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog), getResources().getString(R.string.wallet_give_up_bind_bank_card), getResources().getString(R.string.wallet_give_up_password_no), getResources().getString(R.string.wallet_give_up_password_ok));
        // If the router returns no promise, no dialog appears and the screen stays open.
        if (promise != null) {
            promise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer i) {
                    // Only result 1 closes the form; any other choice keeps the input.
                    if (i == 1) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 确认按键的状态
     */
    private void showComfireBtn() {
        // Enabled only when the card, name, ID and phone fields are all non-empty; the account
        // address is not part of this test and is only checked by checkInput on confirm.
        if (!TextUtils.isEmpty(bankCardEt.getText().toString()) && !TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(idCardEt.getText().toString()) && !TextUtils.isEmpty(bankPhoneNumberEt.getText().toString())) {
            comfireBtn.setEnabled(true);
        } else {
            comfireBtn.setEnabled(false);
        }
    }

    @Override
    public void setPresenter(WalletAddBankCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released once and the field set to null so it is not used after
        // destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }

    /**
     * Shared by the name and ID card fields, which need no formatting, only a refresh of the
     * button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            showComfireBtn();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match: the 10010 request from the confirm button and a 986 result from
        // the verify-code screen.
        if (10010 == requestCode && 986 == resultCode) {
            realAddBankCard();
        }
    }
}
