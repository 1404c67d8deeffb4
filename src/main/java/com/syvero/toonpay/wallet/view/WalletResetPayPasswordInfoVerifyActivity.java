/*
 * Shows the chosen bank card as its bank name plus last four digits, and sends the trimmed id card
 * number, phone and code to the presenter when confirm is tapped. The contract callbacks finish
 * the flow: success opens the next password step with authKey and the verified input, and failure
 * empties only the code field. The presenter built in onCreateContentView is given this view,
 * while mPresenter itself is only assigned by setPresenter.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.contract.WalletResetPayPasswordInfoVerifyContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.presenter.WalletResetPayPasswordInfoVerifyPresenter;

/**
 * 忘记密码，信息验证: the holder proves the chosen bank card before a new pay password is set.
 */
public class WalletResetPayPasswordInfoVerifyActivity extends BaseTitleActivity implements WalletResetPayPasswordInfoVerifyContract.View {
    /**
     * Every use (loading data, confirm taps, the bank card lookup and onDestroy) assumes
     * setPresenter has run.
     */
    private WalletResetPayPasswordInfoVerifyPresenter mPresenter;
    /**
     * Read from the 'authKey' extra and passed on unchanged on success; getStringExtra gives null
     * when the extra is absent.
     */
    private String authKey;
    private TextView cardTv;
    private EditText idCardEt;
    private EditText phoneEt;
    private EditText codeEt;
    private Button confirmBtn;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_reset_pay_password_title);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletResetPayPasswordInfoVerifyActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_wallet_reset_pay_password_info_verify, null);
        cardTv = (TextView) rootView.findViewById(R.id.tv_verify_card);
        idCardEt = (EditText) rootView.findViewById(R.id.et_verify_id_card);
        phoneEt = (EditText) rootView.findViewById(R.id.et_verify_phone);
        codeEt = (EditText) rootView.findViewById(R.id.et_verify_code);
        confirmBtn = (Button) rootView.findViewById(R.id.btn_comfire);
        authKey = getIntent().getStringExtra("authKey");
        new WalletResetPayPasswordInfoVerifyPresenter(this);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadAndParseInfo();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is id card, phone, code; nothing here checks them, even when empty.
                mPresenter.verifyInfo(idCardEt.getText().toString().trim(), phoneEt.getText().toString().trim(),
                        codeEt.getText().toString().trim());
            }
        });
    }

    @Override
    public void initDefaultInfo() {
        TNPGetListBindBankCardOutput card = mPresenter.getBankCard();
        // The length guard keeps substring in range, and a shorter or null number leaves the text
        // as laid out. For example, card number '12345678' puts '5678' into the wallet_tail_label
        // string after the bank name.
        if (card != null && card.getCardNo() != null && card.getCardNo().length() >= 4) {
            cardTv.setText(card.getBankName() + getString(R.string.wallet_tail_label,
                    card.getCardNo().substring(card.getCardNo().length() - 4)));
        }
    }

    @Override
    public void onVerifyInfoSuccess(TNPWalletResetPayPasswordInfoVerifyInput outPut) {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordTwoActivity(this, authKey, outPut);
    }

    @Override
    public void onVerifyInfoFail() {
        // Only the code is cleared, so id card and phone stay filled for another try.
        codeEt.setText("");
    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletResetPayPasswordInfoVerifyContract.Presenter presenter) {
        // Casts to the concrete presenter; any other Presenter implementation throws
        // ClassCastException.
        mPresenter = (WalletResetPayPasswordInfoVerifyPresenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
