/*
 * Withdrawal screen: the user picks a bound bank card or adds one, types an amount and confirms
 * with the payment password. initDataForActivity builds the presenter from the account info in the
 * intent and shows a no-network layout when that info is absent. After that, clicks, text changes
 * and activity results go to the presenter, which drives the view back through the contract
 * methods. When the presenter calls showPopWindow, the popup's listener forwards the password to
 * the presenter, swaps the popup for a loading dialog, or shows a retry or locked-password dialog.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.contract.WalletWithdrawContract;
import com.syvero.toonpay.wallet.interfaces.OnWalletPayInputClickListener;
import com.syvero.toonpay.wallet.presenter.WalletWithdrawPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

/**
 * 提现
 */
public class WalletWithdrawActivity extends BaseTitleActivity implements View.OnClickListener, WalletWithdrawContract.View {

    private WalletWithdrawContract.Presenter mPresenter;
    private RelativeLayout noNetRl;
    private ImageView bankIcon;
    private TextView bankTitle;
    private TextView bankContent;
    private RelativeLayout bankRl;
    private RelativeLayout bankAddRl;
    private Button nextStepBtn;
    private TextView withdrawRemark;
    private TextView withdrawAll;
    private EditTextWithDel withdrawMoneyEt;
    private ToonDisplayImageConfig options;
    private View rootView;
    private WalletPayInputPasswordPopupView popupView;

    /**
     * One listener is shared by every popup instance and is the only route from the password popup
     * back to the presenter and the dialogs.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {
        @Override
        public void onDismiss() {
            // Guards against a popup that was never created or is already closed.
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean isLock) {
            showErrorDialog(isLock);
        }

        @Override
        public void showSuccessCallback(String password) {
            // The typed password goes to the presenter, which carries out the withdrawal.
            mPresenter.withdraw(password);
        }

        @Override
        public void showLoading(boolean isCancel) {
            // The popup is closed before the loading dialog appears, so the two never show at
            // once.
            if (popupView != null && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(isCancel);
        }

        @Override
        public void dismissLoading() {
            dismissLoadingDialog();

        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout titlebar) {
        Header.Builder builder = new Header.Builder(this, titlebar);
        builder.setTitle(getResources().getString(R.string.wallet_withdraw));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletWithdrawActivity.this.finish();
            }
        });
        // The right header button opens the arrival-time screen through the presenter.
        builder.setRightButton(R.string.wallet_withdraw_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openWalletWithdrawStateActivity();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_withdraw, null);
        noNetRl = (RelativeLayout) rootView.findViewById(R.id.wallet_recharging_no_net);
        bankIcon = (ImageView) rootView.findViewById(R.id.icon_bank);
        bankTitle = (TextView) rootView.findViewById(R.id.title_bank);
        bankContent = (TextView) rootView.findViewById(R.id.content_bank);
        bankRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank);
        bankAddRl = (RelativeLayout) rootView.findViewById(R.id.rl_bank_add);
        nextStepBtn = (Button) rootView.findViewById(R.id.btn_next_step);
        withdrawRemark = (TextView) rootView.findViewById(R.id.tv_withdraw_remark);
        withdrawAll = (TextView) rootView.findViewById(R.id.tv_withdraw_all);
        withdrawMoneyEt = (EditTextWithDel) rootView.findViewById(R.id.et_withdraw_money);
        //定制全部提现
        staticInitCustom();
        return rootView;
    }

    /**
     * 设置全部提现的文字颜色
     */
    private void staticInitCustom() {
        // The configured color falls back to resource c1.
        int withdrawAllColor = ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1);
        withdrawAll.setTextColor(withdrawAllColor);
    }

    /**
     * true means the account data is present, so the no-network layout is hidden; false shows it.
     */
    public void setVisibView(boolean isVisib) {
        if (isVisib) {
            noNetRl.setVisibility(View.GONE);
        } else {
            noNetRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDataForActivity() {
        // Bank logos use the default bank drawable while loading, for an empty URL and on failure,
        // and they are cached in memory and on disk.
        options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.wallet_bank_default).showImageForEmptyUri(R.drawable.wallet_bank_default)
                .showImageOnFail(R.drawable.wallet_bank_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ToonImageScaleType .NONE).build();
        TNPGetAccountInfoOutput output = (TNPGetAccountInfoOutput) getIntent().getSerializableExtra("accountInfoOutput");
        // The presenter is created even when the account info is null; the refresh receiver is
        // registered only when data exists.
        mPresenter = new WalletWithdrawPresenter(this, output);
        if (output == null) {
            setVisibView(false);
        } else {
            setVisibView(true);
            mPresenter.setRefreshReceiver();
        }
    }

    @Override
    public void setViewListener() {
        // Each of the four listeners lands in onClick, which routes the click to the presenter.
        super.setViewListener();
        bankRl.setOnClickListener(this);
        bankAddRl.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        withdrawAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            mPresenter.onNextStepClick();
        } else if (v.getId() == R.id.rl_bank) {
            mPresenter.onCheckClick();
        } else if (v.getId() == R.id.rl_bank_add) {
            mPresenter.onAddBankClick();
        } else if (v.getId() == R.id.tv_withdraw_all) {
            mPresenter.onWithdrawAllClick();
        }
    }


    @Override
    public void showBankIcon(String bankIcon) {
        ToonImageLoader.getInstance().displayImage(bankIcon, this.bankIcon, options);
    }

    @Override
    public void showBankName(String bankName) {
        // An empty name leaves the previous text in place; showBankContent below behaves the same
        // way.
        if (!TextUtils.isEmpty(bankName)) {
            bankTitle.setText(bankName);
        }

    }

    @Override
    public void setButtonEnabled(boolean isEnaled) {
        nextStepBtn.setEnabled(isEnaled);
    }

    @Override
    public void showBankContent(String bankContent) {
        if (!TextUtils.isEmpty(bankContent)) {
            this.bankContent.setText(bankContent);
        }
    }

    @Override
    public String getWithdrawMoney() {
        return withdrawMoneyEt.getText().toString();
    }

    @Override
    public void setWithdrawMoney(String money) {
        // Empty input is ignored. Otherwise the cursor moves to the end so typing continues after
        // the amount; for example, "100.00" puts it at 6.
        if (!TextUtils.isEmpty(money)) {
            withdrawMoneyEt.setText(money);
            withdrawMoneyEt.setSelection(money.length());
        }
    }

    @Override
    public void showWithdrawBalance(String withdrawMoney) {
        if (!TextUtils.isEmpty(withdrawMoney)) {
            // A non-empty balance text is shown in c27; an empty one falls back to the default
            // remark in c14.
            withdrawRemark.setTextColor(getResources().getColor(R.color.c27));
            withdrawRemark.setText(withdrawMoney);
        } else {
            withdrawRemark.setTextColor(getResources().getColor(R.color.c14));
            withdrawRemark.setText(getResources().getString(R.string.wallet_withdraw_money_remark));
        }
    }

    @Override
    public void showBankLayout(boolean isShow) {
        // Exactly one of the two bank rows is visible: the selected card or the add-card prompt.
        if (isShow) {
            bankRl.setVisibility(View.VISIBLE);
            bankAddRl.setVisibility(View.GONE);
        } else {
            bankRl.setVisibility(View.GONE);
            bankAddRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPopWindow() {
        // A new popup is created on each call; popupView always holds the latest one, which is the
        // one clickListener dismisses.
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showErrorDialog(boolean isLock) {
        // When not locked, result 1 reopens the password popup for another try and result 2 starts
        // password recovery. When locked, only result 2 acts, starting recovery. Other results are
        // ignored.
        if (!isLock) {
            CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark), getResources().getString(R.string.wallet_forget_password), getResources().getString(R.string.wallet_retry));
            // No dialog appears if the router returns null.
            if (cPromise != null) {
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(final Integer result) {
                        if (result == 1) {
                            showPopWindow();
                        }
                        if (result == 2) {
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    }
                });
            }
        } else {
            CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(getContext(), getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark), getResources().getString(R.string.wallet_take_password), getResources().getString(R.string.Cancel));
            if (cPromise != null) {
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 2) {
                            mPresenter.openWalletCallBackPasswordOneActivity();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void resetText(String money) {
        // Unlike setWithdrawMoney, null or empty input still overwrites the field, so this can
        // clear it; the cursor is then placed after the last character.
        if (money == null) {
            money = "";
        }
        withdrawMoneyEt.setText(money);
        Editable etext = withdrawMoneyEt.getText();
        // The selection is set only when the Editable is Spannable; for "50" the cursor ends at 2.
        if (etext instanceof Spannable) {
            Spannable text = etext;
            Selection.setSelection(text, etext.length());
        }
    }

    @Override
    public void setTextWatcherClick(TextWatcher textWatcher) {
        // Each call adds another watcher, and earlier ones stay attached.
        withdrawMoneyEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the framework's handling; mPresenter is still set here
        // because only onDestroy clears it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(WalletWithdrawContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter's own cleanup runs before the reference is dropped.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
