/*
 * Shows the per-transaction and daily limits of one bound bank card, read from the serializable
 * extra "bankCardDetails", and lets the user remove that card after entering a password. Tapping
 * delete goes to the presenter, which may call showPopWindow. The password popup reports back
 * through clickListener: success asks the presenter to remove the stored card, and failures open
 * showErrorDialog. finished closes the screen, returning RESULT_OK with the given intent when
 * there is one. mPresenter is only set through setPresenter, so the presenter built in
 * onCreateContentView must call it before deletes, dialogs or onDestroy use it.
 */
package com.syvero.toonpay.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.contract.WalletBankCardDetailsContract;
import com.syvero.toonpay.wallet.interfaces.OnWalletPayInputClickListener;
import com.syvero.toonpay.wallet.presenter.WalletBankCardDetailsPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

/**
 * activity解绑银行卡
 */
public class WalletBankCardDetailsActivity extends BaseTitleActivity implements WalletBankCardDetailsContract.View {

    private WalletBankCardDetailsContract.Presenter mPresenter;
    private TextView mDelete;
    private TextView mQuotaEveryTv;
    private TextView mQuotaDailyTv;
    /**
     * The inflated root is kept here because showPopWindow anchors the password popup to it.
     */
    private View view;
    private WalletPayInputPasswordPopupView popupView;
    private TNPGetListBindBankCardOutput output;

    @Override
    public Header onCreateHeader(RelativeLayout rl_root) {
        Header.Builder builder = new Header.Builder(this, rl_root);
        builder.setTitle(R.string.wallet_bank_card_detail);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The local variable shadows the field, but initView has already stored the same root in
        // the field.
        View view = initView();
        new WalletBankCardDetailsPresenter(this);
        // The limits are filled in after the views exist, because showQuotaEvery and
        // showQuotaDaily write to them.
        setIntentData(getIntent());
        return view;
    }

    public void setIntentData(Intent data) {
        if (data != null && data.getExtras() != null) {
            output = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankCardDetails");
            if (output != null) {
                // An empty or unparsable value stays 0. Because parseInt needs a whole number,
                // "5000.00" also falls back to 0.
                int quotaEvery = 0;
                try {
                    if (!TextUtils.isEmpty(output.getQuotaEvery()))
                        quotaEvery = Integer.parseInt(output.getQuotaEvery());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int quotaDaily = 0;
                try {
                    if (!TextUtils.isEmpty(output.getQuotaDaily()))
                        quotaDaily = Integer.parseInt(output.getQuotaDaily());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String quotaEveryStr;
                // A positive limit is shown as the number, 0 shows wallet_none and a negative
                // value shows wallet_not_support. For example, "5000" shows "5000", "" shows none
                // and "-1" shows not supported.
                if (quotaEvery > 0) {
                    quotaEveryStr = String.valueOf(quotaEvery);
                } else if (quotaEvery > -1) {
                    quotaEveryStr = getString(R.string.wallet_none);
                } else {
                    quotaEveryStr = getString(R.string.wallet_not_support);
                }

                String quotaDailyStr;
                // The daily limit uses the same mapping as the per-transaction limit.
                if (quotaDaily > 0) {
                    quotaDailyStr = String.valueOf(quotaDaily);
                } else if (quotaDaily > -1) {
                    quotaDailyStr = getString(R.string.wallet_none);
                } else {
                    quotaDailyStr = getString(R.string.wallet_not_support);
                }

                showQuotaEvery(quotaEveryStr);
                showQuotaDaily(quotaDailyStr);
            }
        }
    }

    private View initView() {
        view = View.inflate(this, R.layout.activity_wallet_bank_card_details, null);
        mQuotaEveryTv = (TextView) view.findViewById(R.id.tv_single_limit);
        mQuotaDailyTv = (TextView) view.findViewById(R.id.tv_single_day_limit);
        mDelete = (TextView) view.findViewById(R.id.tv_delete);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete tap only informs the presenter, which decides whether to ask for the
                // password.
                mPresenter.deleteBankClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletBankCardDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showQuotaDaily(String quotaDaily) {
        mQuotaDailyTv.setText(quotaDaily);
    }

    @Override
    public void showQuotaEvery(String quotaEvery) {
        mQuotaEveryTv.setText(quotaEvery);
    }


    @Override
    public void finished(Intent intent) {
        // With a null intent the screen closes without setting a result; otherwise the caller gets
        // RESULT_OK along with the intent.
        if (intent == null) {
            finish();
        } else {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 弹框提示是否忘记密保或者重试
     *
     * @param msg
     */
    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(String title, String msg) {
        // The body always shows wallet_password_error. Index 1 reopens the password popup and
        // index 2 asks the presenter to open password recovery.
        CPromise promise = ToonPayRouter.getInstance().openDialogUtils(this,
                title,
                getResources().getString(R.string.wallet_password_error),
                getResources().getString(R.string.wallet_forget_password),
                getResources().getString(R.string.wallet_retry));
        if (promise != null) {
            promise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer index) {
                    if (index == 1) {
                        //输入密码
                        showPopWindow();
                    }
                    if (index == 2) {
                        //打开找回密码
                        mPresenter.openCallBackPwd();
                    }
                }
            });
        }
    }

    /**
     * Links the password popup to this screen. It is created when the activity is, so it already
     * exists when showPopWindow passes it on.
     */
    private OnWalletPayInputClickListener clickListener = new OnWalletPayInputClickListener() {

        @Override
        public void onDismiss() {
            // The popup is dismissed only while it is showing, so a repeated callback does
            // nothing.
            if (null != popupView && popupView.isShowing()) {
                popupView.dismiss();
            }
        }

        @Override
        public void showError(boolean type) {
            showErrorDialog(type);
        }

        @Override
        public void showSuccessCallback(String md5Password) {
            // A correct password triggers removal of the card read from the intent extra.
            mPresenter.removeBankCard(output);
        }

        @Override
        public void showLoading(boolean cancelable) {
            // The popup is closed first so it does not stay on top of the loading dialog.
            if (null != popupView && popupView.isShowing()) {
                popupView.dismiss();
            }
            showLoadingDialog(cancelable);
        }

        @Override
        public void dismissLoading() {
            dismissLoadingDialog();
        }
    };

    /**
     * 弹框提示是否忘记密保或者重试
     *
     * @param type 是否锁定
     */
    @Override
    public void showErrorDialog(boolean type) {
        //密码错误次数未锁定
        if (!type) {
            // In the unlocked case the user can retry (index 1 opens a new popup) or start
            // password recovery (index 2).
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(this, getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_error_remark),
                    getResources().getString(R.string.wallet_forget_password),
                    getResources().getString(R.string.wallet_retry));
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer index) {
                        if (index == 1) {
                            //输入密码
                            showPopWindow();
                        }
                        if (index == 2) {
                            //打开找回密码
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }
        } else {
            //密码错误次数已锁定
            CPromise promise = ToonPayRouter.getInstance().openDialogUtils(this, getResources().getString(R.string.wallet_title_tip_dialog),
                    getResources().getString(R.string.wallet_password_lock_remark),
                    getResources().getString(R.string.wallet_take_password),
                    getResources().getString(R.string.Cancel));
            // In the locked case there is no retry: only index 2 starts recovery, and the cancel
            // button does nothing.
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer index) {
                        if (index == 2) {
                            //打开找回密码
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showPopWindow() {
        // Each call creates a new popup and replaces the reference, so clickListener only
        // dismisses the latest one. It is shown at the bottom center of the root view.
        popupView = new WalletPayInputPasswordPopupView(this, clickListener);
        popupView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
