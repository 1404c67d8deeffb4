/*
 * Takes the second entry of the new pay password and sends it to the presenter's checkPwd together
 * with the first entry, the auth key and the original verification input, all read from the
 * launching intent. Each time the input is cleared, the entry listener is registered again so the
 * next completed entry reaches the presenter; onResume, clearInputPwd and the back dialog's "stay"
 * branch repeat the same steps. When the success dialog is confirmed, the screen sets result 10000
 * and finishes, which tells the earlier screens to close as well.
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
import com.syvero.toonpay.wallet.bean.TNPWalletResetPayPasswordInfoVerifyInput;
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordThreeContract;
import com.syvero.toonpay.wallet.presenter.WalletCallBackPasswordThreePresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletCallBackPasswordThreeActivity
		extends BaseTitleActivity
		implements WalletCallBackPasswordThreeContract.View{

	private WalletCallBackPasswordThreeContract.Presenter mPresenter;
	private WalletPaymentManageInputPasswordView mView;
	/**
	 * These three values come from the intent extras and stay null when the intent has no extras;
	 * every checkPwd call passes them on unchanged.
	 */
	private String newPwd1;
	private String authKey;
	private TNPWalletResetPayPasswordInfoVerifyInput oriData;

	@Override
	public Header onCreateHeader(RelativeLayout layout) {
		Header.Builder builder = new Header.Builder(this,layout);
		builder.setTitle(R.string.wallet_reset_pay_password_title);
		builder.setBackButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back does not leave right away: the confirm dialog resolves with 1 to give up
				// and finish, or with 2 to stay, which clears the input and waits for a fresh
				// entry.
				CPromise promise = ToonPayRouter.getInstance().openDialogUtils(WalletCallBackPasswordThreeActivity.this,
						getResources().getString(R.string.wallet_title_tip_dialog),
						getResources().getString(R.string.wallet_give_up_password),
						getResources().getString(R.string.wallet_give_up_password_no),
						getResources().getString(R.string.wallet_give_up_password_ok));

				if (promise != null){
					promise.call(new Resolve<Integer>() {
						@Override
						public void call(Integer status) {
							if(status == 1){
								finish();
							}
							if(status == 2){
								// Clears the typed digits and registers the listener again, the
								// same steps as in onResume, so the next full entry is checked
								// against newPwd1.
								mView.clearPwdText();
								mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
									@Override
									public void next(String str) {
										mPresenter.checkPwd(str,newPwd1,authKey,oriData);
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
		new WalletCallBackPasswordThreePresenter(this);
		// Fills newPwd1, authKey and oriData before the view is returned, so they hold the intent
		// values when the listeners later pass them to checkPwd.
		setIntentData(getIntent());
		return mView.createView();
	}

	public void setIntentData(Intent intent){
		if (intent != null && intent.getExtras() != null){
			newPwd1 = intent.getStringExtra("newPassWord1");
			authKey = intent.getStringExtra("authKey");
			oriData = (TNPWalletResetPayPasswordInfoVerifyInput)intent.getSerializableExtra("data");
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts from an empty input with a fresh listener.
		mView.clearPwdText();
		mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
			@Override
			public void next(String pwd2) {
				mPresenter.checkPwd(pwd2,newPwd1,authKey,oriData);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unlike the first screen, mPresenter is not checked for null here.
		mPresenter.onDestroyPresenter();
	}

	@Override
	public void setPresenter(WalletCallBackPasswordThreeContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void clearInputPwd() {
		mView.clearPwdText();
		mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
			@Override
			public void next(String pwd2) {
				mPresenter.checkPwd(pwd2,newPwd1,authKey,oriData);
			}
		});
	}

	@Override
	public void showOneButtonNoticeDialog(String msg) {
		CPromise promise = ToonPayRouter.getInstance().showCallbackDialogOneBtn(this,msg);
		if(promise != null){
			promise.call(new Resolve<Integer>() {
				@Override
				public void call(Integer status) {
					// Only status 1 ends the flow; any other value leaves the screen open.
					if(status == 1){
						finishAndCancelPreviousActivity();
					}
				}
			});
		}
	}

	@Override
	public void finishAndCancelPreviousActivity() {
		// The caller reads 10000 in onActivityResult and finishes as well, so each screen in the
		// chain closes in turn.
		setResult(10000);
		finish();
	}
}
