/*
 * Collects a bank card number and an account region, then passes both to the presenter for a
 * card-type check. The presenter is built in onCreateContentView, and mPresenter is only assigned
 * in setPresenter, so that presenter must call setPresenter before any click, result or onDestroy
 * reaches it. Three flags (card text present, address text present, box ticked) are updated by
 * watchers, and checkButtonColor recomputes whether Next is enabled from them. The region picker
 * sends its result to the presenter, which returns it through showAccountAddress. Both the header
 * back button and the system back key ask for confirmation before closing.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletAddBankCardFirstOneContract;
import com.syvero.toonpay.wallet.presenter.WalletAddBankCardFirstOnePresenter;
import com.syvero.toonpay.wallet.utils.wheelutil.IWheelDataChangeCallback;
import com.syvero.toonpay.wallet.utils.wheelutil.RegionCheckListener;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletAddBankCardFirstOneActivity extends BaseTitleActivity implements WalletAddBankCardFirstOneContract.View, View.OnClickListener {
    private static final int RIPPLE_DURATION_START = 0;
    private static final int RIPPLE_DURATION_END = 400;
    private WalletAddBankCardFirstOneContract.Presenter mPresenter;
    private EditText mCardNumber;
    private RelativeLayout rlAccountAddress;
    private TextView tvAccountAddress;
    private TextView tvProtocol;
    private Button nextBtn;
    private CheckBox mCheckBox;

    private RegionCheckListener regionCheckListener;
    private String accountAddress;

    /**
     * Gate flags for Next. The empty flags start true, so any checkButtonColor call keeps Next
     * disabled until both the card field and the address view hold text.
     */
    private boolean cardNoIsEmpty = true, addressIsEmpty = true, checkBoxIsChecked = true;

    @Override
    public Header onCreateHeader(RelativeLayout rl_root) {
        Header.Builder builder = new Header.Builder(this, rl_root);
        builder.setTitle(R.string.wallet_add_bank_card);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button shows the same give-up dialog as onBackPressed, so both
                // exits behave alike.
                CPromise promise = ToonPayRouter.getInstance().openDialogUtils(WalletAddBankCardFirstOneActivity.this,
                        getResources().getString(R.string.wallet_title_tip_dialog),
                        getResources().getString(R.string.wallet_give_up_bind_bank_card),
                        getResources().getString(R.string.wallet_give_up_password_no),
                        getResources().getString(R.string.wallet_give_up_password_ok));
                // If the router returns no promise, nothing happens and the screen stays open.
                if (promise != null) {
                    promise.call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer index) {
                            // Only the button reported as index 1 closes the screen; any other
                            // index leaves the form as it is.
                            if (index == 1) {
                                finish();
                            }
                        }
                    });
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        new WalletAddBankCardFirstOnePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet_add_bank_card_first_one, null);
        mCardNumber = (EditText) view.findViewById(R.id.ed_bank_card);
        mCheckBox = (CheckBox) view.findViewById(R.id.cb_add_bank_card_protocol_choice);
        rlAccountAddress = (RelativeLayout) view.findViewById(R.id.rl_account_address);
        tvAccountAddress = (TextView) view.findViewById(R.id.tv_value_account_address);
        tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
        nextBtn = (Button) view.findViewById(R.id.btn_next);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlAccountAddress.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxIsChecked = true;
                } else {
                    checkBoxIsChecked = false;
                }
                checkButtonColor();
            }
        });

        mCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field returns here without reformatting; afterTextChanged still
                // marks the card number as empty.
                if (s == null || s.length() == 0) return;
                // Rebuilds the text in groups of four digits. Typing "12345" appends "1234", then
                // '5' makes the length 5, so a space goes in before it, giving "1234 5".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // spaces are kept only at the separator positions
                    if (i != 4 && i != 9 && i != 14 && i != 19 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        builder.append(s.charAt(i));
                        // At the lengths 5, 10, 15 and 20, the character before the last one must
                        // be a separator, so a space is inserted there unless the last character
                        // is already one.
                        if (builder.length() == 5 || builder.length() == 10 || builder.length() == 15 || builder.length() == 20) {
                            if (builder.charAt(builder.length() - 1) != ' ') builder.insert(builder.length() - 1, ' ');
                        }
                    }
                }
                // setText re-enters this watcher, so text is only replaced when it differs from
                // the formatted form; this equality check ends the recursion.
                if (!builder.toString().equals(s.toString())) {
                    // The cursor normally lands just after the edited character. Example: typing
                    // the fifth digit has start 4 and before 0, builder.charAt(4) is a space, so
                    // index becomes 6, just after the '5'.
                    int index = start + 1;
                    if (builder.charAt(start) == ' ') {
                        if (before == 0)
                            index++;
                        else {
                            // A deletion (before != 0) that lands on a separator moves the cursor
                            // back one, so it sits before the space.
                            mCardNumber.setText(builder.subSequence(0, builder.length() - 1));
                            index--;
                        }
                    } else {
                        // A one-character deletion elsewhere also moves the cursor back, to the
                        // deleted position.
                        if (before == 1)
                            index--;
                    }
                    // Setting this text triggers the watcher again, but it now matches its
                    // formatted form, so the check above stops further work.
                    mCardNumber.setText(builder.toString());
                    mCardNumber.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after any reformatting, so the flag reflects the final
                // text.
                if (TextUtils.isEmpty(s))
                    cardNoIsEmpty = true;
                else
                    cardNoIsEmpty = false;
                checkButtonColor();
            }
        });

        tvAccountAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The address view changes only through setText, here from showAccountAddress, so
                // this watcher is what unlocks Next once a region is chosen.
                if (TextUtils.isEmpty(editable))
                    addressIsEmpty = true;
                else
                    addressIsEmpty = false;
                checkButtonColor();
            }
        });
    }

    private void checkButtonColor() {
        // Next is enabled only when the card text is non-empty, the address text is non-empty and
        // the protocol box is ticked.
        if (cardNoIsEmpty || addressIsEmpty || !checkBoxIsChecked) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This assumes setPresenter has already run; if it has not, mPresenter is null here.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletAddBankCardFirstOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_account_address) {
            // The region listener is created on the first tap and reused for later taps.
            if (regionCheckListener == null) {
                regionCheckListener = new RegionCheckListener(this);
            }
            regionCheckListener.handleRegionCheck(v, tvAccountAddress, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    // The chosen region goes to the presenter rather than straight into
                    // accountAddress; the field is only filled when the presenter calls
                    // showAccountAddress.
                    mPresenter.updateAccountAddress(data);
                }
            });
        } else if (v.getId() == R.id.tv_protocol) {
        } else if (v.getId() == R.id.btn_next) {
            // Separators are removed before validation. For example, "1234 5678 9012 3456" becomes
            // 16 digits.
            String cardNo = mCardNumber.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_card_no);
                return;
            } else if (!(cardNo.length() == 16 || cardNo.length() == 19)) {
                ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_card_no);
                return;
            } else if (TextUtils.isEmpty(accountAddress)) {
                ToastUtil.showTextViewPrompt(R.string.wallet_choose_bank_address);
                return;
            } else {
                mPresenter.checkoutCardType(cardNo, accountAddress);
            }
        }
    }

    @Override
    public void showAccountAddress(String address) {
        // setText on the address view fires its watcher, which clears addressIsEmpty and rechecks
        // the Next button.
        accountAddress = address;
        tvAccountAddress.setText(address);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the presenter are forwarded to it for handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only closes the screen through the
        // dialog's index 1.
        CPromise promise = ToonPayRouter.getInstance().openDialogUtils(this,
                getResources().getString(R.string.wallet_title_tip_dialog),
                getResources().getString(R.string.wallet_give_up_bind_bank_card),
                getResources().getString(R.string.wallet_give_up_password_no),
                getResources().getString(R.string.wallet_give_up_password_ok));
        if (promise != null) {
            promise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer index) {
                    if (index == 1) {
                        finish();
                    }
                }
            });
        }
    }
}
