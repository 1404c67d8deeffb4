/*
 * The first step of changing the payment password: the user types the old password. The presenter
 * registers itself through setPresenter and is then handed the launch intent. Each onResume clears
 * the input and attaches a listener that sends the typed password to presenter.checkPwd. The
 * presenter reports results through the dialog methods below. Their button results either start a
 * new entry, open password recovery, or close the page.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletModifyPasswordOneContract;
import com.syvero.toonpay.wallet.presenter.WalletModifyPasswordOnePresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletModifyPasswordOneActivity extends BaseTitleActivity implements WalletModifyPasswordOneContract.View {
    private WalletModifyPasswordOneContract.Presenter mPresenter;
    private WalletPaymentManageInputPasswordView mView;

    @Override
    public Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setTitle(R.string.wallet_modify_pwd);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this activity.
                WalletModifyPasswordOneActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = new WalletPaymentManageInputPasswordView(this);
        // The shared input view is retitled to ask for the old password before its layout is
        // created.
        mView.getmTitle().setText(R.string.wallet_insert_old_pwd);
        new WalletModifyPasswordOnePresenter(this);
        // Needs mPresenter, which the presenter's constructor on the line above has just set.
        mPresenter.setIntentData(getIntent());
        return mView.createView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the input and attaching a new listener on each resume means that returning from
        // another page starts a fresh entry.
        mView.clearPwdText();
        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
            @Override
            public void next(String password) {
                mPresenter.checkPwd(password);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(WalletModifyPasswordOneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * 密码输入错误提示
     *
     * @param title
     * @param content
     */
    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(String title, String content) {
        // The title argument is shown, and the body is always the fixed password-error string. The
        // two button labels are the forget-password and retry strings.
        CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(this, title, getResources().getString(R.string.wallet_password_error), getResources().getString(R.string.wallet_forget_password), getResources().getString(R.string.wallet_retry));
        // openDialogUtils can return null; then no callback is registered and the page stays as it
        // is.
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    // Result 1 clears the input and attaches a new listener for another try;
                    // result 2 asks the presenter to open password recovery; other values do
                    // nothing.
                    if (result == 1) {
                        //重输
                        mView.clearPwdText();
                        mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                            @Override
                            public void next(String password) {
                                mPresenter.checkPwd(password);
                            }
                        });
                    }
                    if (result == 2) {
                        //跳转 找回 密码页.
                        mPresenter.openCallBackPwd();
                    }
                }
            });
        }
    }

    /**
     * 重输入老密码
     *
     * @param isLock
     */
    @Override
    public void showErrorDialog(boolean isLock) {
        // isLock chooses between two dialogs. When not locked, result 1 means retry. When locked,
        // no retry is offered: result 1 finishes the page and result 2 opens recovery.
        if (!isLock) {
            CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(this, getResources().getString(R.string.wallet_title_tip_dialog), getResources().getString(R.string.wallet_password_error_remark), getResources().getString(R.string.wallet_forget_password), getResources().getString(R.string.wallet_retry));
            if (cPromise != null) {
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            //重输
                            mView.clearPwdText();
                            mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
                                @Override
                                public void next(String password) {
                                    mPresenter.checkPwd(password);
                                }
                            });
                        }
                        if (result == 2) {
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }
        } else {
            // The lock dialog uses the take-password and Cancel labels instead of forget-password
            // and retry.
            CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(this, getResources().getString(R.string.wallet_title_tip_dialog), getResources().getString(R.string.wallet_password_lock_remark), getResources().getString(R.string.wallet_take_password), getResources().getString(R.string.Cancel));
            if (cPromise != null) {
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result == 1) {
                            WalletModifyPasswordOneActivity.this.finish();
                        }
                        if (result == 2) {
                            mPresenter.openCallBackPwd();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String message) {
        // A one-button notice; result 1 closes this page, and a null promise shows no callback at
        // all.
        CPromise cPromise = ToonPayRouter.getInstance().showCallbackDialogOneBtn(this, message);
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        finish();
                    }
                }
            });
        }
    }
}
