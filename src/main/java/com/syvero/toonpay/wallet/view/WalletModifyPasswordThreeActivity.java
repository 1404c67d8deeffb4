/*
 * The final step of changing the payment password: the user types the new password again to
 * confirm it. The old password and the first new password come from the intent extras, read once
 * in onCreateContentView. Each entry passes the typed confirmation with both values to
 * presenter.checkPwd. The back button asks before giving up the change, and reInput lets the
 * presenter restart the entry. A one-button notice closes the page.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletModifyPasswordThreeContract;
import com.syvero.toonpay.wallet.presenter.WalletModifyPasswordThreePresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletModifyPasswordThreeActivity extends BaseTitleActivity implements WalletModifyPasswordThreeContract.View {
    private WalletModifyPasswordThreeContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;
    /**
     * Read from the "newPassWord1" extra; null if the intent has no extras.
     */
    private String newPwd1;
    /**
     * Read from the "oldPassWord" extra; null if the intent has no extras.
     */
    private String oldPwd;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_modify_pwd);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not finish at once; it opens a give-up confirmation dialog, and a null
                // promise leaves the page open.
                CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(WalletModifyPasswordThreeActivity.this, getResources().getString(R.string.wallet_title_tip_dialog), getResources().getString(R.string.wallet_give_up_password), getResources().getString(R.string.wallet_give_up_password_no), getResources().getString(R.string.wallet_give_up_password_ok));
                if (cPromise != null) {
                    cPromise.call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Result 1 abandons the change and finishes the page; result 2 clears
                            // the input and attaches a new listener so entry continues.
                            if (result == 1) {
                                //取消修改密码.返回
                                WalletModifyPasswordThreeActivity.this.finish();
                            }

                            if (result == 2) {
                                mView.clearPwdText();
                                mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                                    @Override
                                    public void next(String password) {
                                        mPresenter.checkPwd(password, newPwd1, oldPwd);
                                    }
                                });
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
        mView = new WalletPaymentManageInputPasswordView(this);
        mView.getmTitle().setText(R.string.wallet_insert_pwd_again);
        // The constructor registers the presenter through setPresenter, so mPresenter is set
        // before any listener can fire.
        new WalletModifyPasswordThreePresenter(this);
        // This is the activity's own setIntentData, which stores the extras in fields rather than
        // passing them to the presenter.
        setIntentData(getIntent());
        return mView.createView();
    }

    public void setIntentData(Intent intent) {
        // A null intent or missing extras leave both fields null, and they are passed to checkPwd
        // as null.
        if (intent != null) {
            if (intent.getExtras() != null) {
                oldPwd = intent.getStringExtra("oldPassWord");
                newPwd1 = intent.getStringExtra("newPassWord1");
            }
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears any half-typed entry and attaches a new listener for the
        // confirmation.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password, newPwd1, oldPwd);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Has no null check; it relies on the presenter having been created in
        // onCreateContentView.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletModifyPasswordThreeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 重输新密码
     */
    @Override
    public void reInput() {
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password, newPwd1, oldPwd);
            }
        });
    }

    @Override
    public void showOneButtonNoticeDialog(String message) {
        // Result 1 from the one-button notice finishes the page; other results and a null promise
        // leave it open.
        final CPromise cPromise = ToonPayRouter.getInstance().showCallbackDialogOneBtn(this, message);
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        //点击提示框后关闭页面
                        finish();
                    }
                }
            });

        }
    }
}
