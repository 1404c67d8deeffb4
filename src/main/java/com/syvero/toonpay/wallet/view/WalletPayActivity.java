/*
 * Wallet recharge screen: the user picks a bound bank card or goes to add one, types an amount and
 * taps next. initDataForActivity builds the presenter from the Intent's "accountInfoOutput" extra.
 * The presenter then drives the view through the contract methods: the card icon and texts, which
 * bank row is visible, the button state, the amount text and the tips. A successful pre-charge
 * opens WalletVerifyCodeActivity for a result, every activity result is passed back to the
 * presenter, and onDestroy tells the presenter to clean up and drops it.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.contract.WalletPayContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.presenter.WalletPayPresenter;

public class WalletPayActivity extends BaseTitleActivity implements View.OnClickListener, WalletPayContract.View {
    private WalletPayInputPasswordPopupView popupView;
    private ImageView bankIcon;
    private TextView bankTitle;
    private TextView bankContent;
    private EditTextWithDel payMoneyEt;
    private Button nextStepBtn;
    private RelativeLayout bankRl;
    private RelativeLayout bankAddRl;
    private WalletPayContract.Presenter mPresenter;
    private View rootView;
    /**
     * Image settings for the card icon, built in initDataForActivity; showBankIcon relies on them
     * being set.
     */
    private ToonDisplayImageConfig options;
    private TextView tvTipEntrance;
    private TextView tvTips;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getResources().getString(R.string.wallet_pay_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletPayActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_pay, null);
        bankIcon = (ImageView) rootView.findViewById(R.id.icon_bank);
        bankTitle = (TextView) rootView.findViewById(R.id.title_bank);
        bankContent = (TextView) rootView.findViewById(R.id.content_bank);
        bankRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank);
        bankAddRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank_add);
        payMoneyEt = (EditTextWithDel) rootView.findViewById(R.id.et_pay_money);
        nextStepBtn = (Button) rootView.findViewById(R.id.btn_next_step);
        tvTipEntrance = (TextView) rootView.findViewById(R.id.wallet_pay_tips_entrance);
        tvTips = (TextView) rootView.findViewById(R.id.pay_tips);

        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        bankRl.setOnClickListener(this);
        bankAddRl.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        tvTipEntrance.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {

        // The default bank image is shown while loading, for an empty URL and on failure, and
        // images are cached both in memory and on disk.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.wallet_bank_default)
                .showImageForEmptyUri(R.drawable.wallet_bank_default)
                .showImageOnFail(R.drawable.wallet_bank_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();


        TNPGetAccountInfoOutput accountInfoOutput = (TNPGetAccountInfoOutput) getIntent().getSerializableExtra("accountInfoOutput");
        // mPresenter is assigned directly from the constructor here; a later setPresenter call
        // would overwrite it.
        mPresenter = new WalletPayPresenter(this, accountInfoOutput);
        mPresenter.setRefreshReceiver();
    }

    @Override
    public void onClick(View v) {

        // Each clickable id maps to one presenter action, except the tips entrance, which opens
        // its screen without the presenter.
        if (v.getId() == R.id.btn_next_step) {//下一步
            mPresenter.preChargeNew();
        } else if (v.getId() == R.id.rl_bank) {//银行卡选择
            mPresenter.onCheckClick();
        } else if (v.getId() == R.id.rl_bank_add) {//添加银行卡
            mPresenter.onAddBankClick();
        } else if (v.getId() == R.id.wallet_pay_tips_entrance) {
            OpenWalletAssist.getInstance().openWalletRechargeTipsActivity(this);
        }
    }

    @Override
    public void showBankIcon(String url) {
        ToonImageLoader.getInstance().displayImage(url, bankIcon, options);
    }

    @Override
    public void showBankName(String url) {
        // Empty or null text is ignored, so the bank name shown before stays on screen.
        if (!TextUtils.isEmpty(url)) {
            bankTitle.setText(url);
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        nextStepBtn.setEnabled(enabled);
    }

    @Override
    public void showBankContent(String url) {
        // Same rule as showBankName: empty text leaves the previous content in place.
        if (!TextUtils.isEmpty(url)) {
            bankContent.setText(url);
        }
    }

    @Override
    public String getPayMoney() {
        // Returns the raw text, possibly empty; parsing and checks are left to the caller.
        return payMoneyEt.getText().toString();
    }

    @Override
    public void showBankLayout(boolean isShow) {
        // Exactly one of the chosen-card row and the add-card row is visible at a time.
        if (isShow) {
            bankRl.setVisibility(View.VISIBLE);
            bankAddRl.setVisibility(View.GONE);
        } else {
            bankRl.setVisibility(View.GONE);
            bankAddRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetText(String payMoney) {
        // Null becomes an empty string. After the text is set the cursor moves to the end, so for
        // "12.5" the selection lands at 4 and typing continues after the last digit.
        if (payMoney == null) payMoney = "";
        payMoneyEt.setText(payMoney);
        Editable etext = payMoneyEt.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }
    }

    @Override
    public void setTextWatcherClick(TextWatcher textWatcher) {
        // Watchers are added, not replaced; each call adds one more watcher to the amount field.
        payMoneyEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPreChargeSuccess(TNPPreChargeOutput content, TNPGetListBindBankCardOutput cardOutput, int money, TNPPreChargeInput preChargeInput) {
        // The verify-code screen gets the pre-charge order, the chosen card, the amount as an int
        // and the original pre-charge input. It is started with request code 0, and its result
        // comes back through onActivityResult to the presenter.
        Intent intent = new Intent();
        intent.setClass(this, WalletVerifyCodeActivity.class);
        intent.putExtra("order_data", content);
        intent.putExtra("card_data", cardOutput);
        intent.putExtra("pay_amount", money);
        intent.putExtra("ori_pre_input", preChargeInput);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPreChargeFail(Throwable t) {
        // Nothing is shown when the error is null or has no message; otherwise the toast is the
        // failure prefix followed directly by the message.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            ToastUtil.showTextViewPrompt(new StringBuilder(getString(R.string.wallet_pre_pay_fail)).append(t.getMessage()).toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletPayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked and then cleared, so a repeated call does nothing and the field no longer
        // holds the destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void showBankTips(boolean canRecharge, String tips) {
        // The tip text is always replaced and the amount always cleared; canRecharge only decides
        // whether the amount field accepts input.
        tvTips.setText(tips);
        if (canRecharge) {
            payMoneyEt.setText("");
            payMoneyEt.setEnabled(true);
        } else {
            payMoneyEt.setText("");
            payMoneyEt.setEnabled(false);
        }

    }
}
