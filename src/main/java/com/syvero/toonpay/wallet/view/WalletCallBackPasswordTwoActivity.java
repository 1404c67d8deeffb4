/*
 * Takes the first entry of the new pay password and sends it to the presenter's newPwdOne together
 * with the auth key and verification input read from the launching intent. The input is cleared
 * and the listener registered again on each resume and when the user chooses to stay from the
 * back-confirmation dialog. When a later screen returns result 10000, this screen passes the same
 * code to its own caller and finishes, so the reset flow closes from the last step back to the
 * first.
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
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordTwoContract;
import com.syvero.toonpay.wallet.presenter.WalletCallBackPasswordTwoPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class WalletCallBackPasswordTwoActivity
		extends BaseTitleActivity
		implements WalletCallBackPasswordTwoContract.View{

	private WalletCallBackPasswordTwoContract.Presenter mPresenter;
	private WalletPaymentManageInputPasswordView mView;
	private String authKey;
	private TNPWalletResetPayPasswordInfoVerifyInput input;

	@Override
	public Header onCreateHeader(RelativeLayout layout) {
		Header.Builder builder = new Header.Builder(this,layout);
		builder.setTitle(R.string.wallet_reset_pay_password_title);
		builder.setBackButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button asks for confirmation; the dialog resolves with 1 to abandon the
				// reset or 2 to continue.
				CPromise promise = ToonPayRouter.getInstance().openDialogUtils(WalletCallBackPasswordTwoActivity.this,
						getResources().getString(R.string.wallet_title_tip_dialog),
						getResources().getString(R.string.wallet_give_up_password),
						getResources().getString(R.string.wallet_give_up_password_no),
						getResources().getString(R.string.wallet_give_up_password_ok));

				if (promise != null){
					promise.call(new Resolve<Integer>() {
						@Override
						public void call(Integer result) {
							if(result == 1){
								finish();
							}
							// Continuing starts the first entry again from empty, with the same
							// listener that onResume registers.
							if(result == 2){
								mView.clearPwdText();
								mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
									@Override
									public void next(String str) {
										mPresenter.newPwdOne(str,authKey,input);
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
		mView.getmTitle().setText(R.string.wallet_insert_new_pay_pwd);
		new WalletCallBackPasswordTwoPresenter(this);
		// authKey and input stay null when the intent has no extras; newPwdOne receives them as
		// they are.
		setIntentData(getIntent());
		return mView.createView();
	}
	public void setIntentData(Intent intent){
		if (intent != null && intent.getExtras() != null){
			authKey = intent.getStringExtra("authKey");
			input = (TNPWalletResetPayPasswordInfoVerifyInput)intent.getSerializableExtra("data");
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing on each resume means returning from the next screen always asks for the new
		// password from the start.
		mView.clearPwdText();
		mView.checkPwd(new WalletPaymentManageInputPasswordView.OnclickListener() {
			@Override
			public void next(String str) {
				mPresenter.newPwdOne(str,authKey,input);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mPresenter is not null-checked here, so it must have been set through setPresenter.
		mPresenter.onDestroyPresenter();
	}

	@Override
	public void setPresenter(WalletCallBackPasswordTwoContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Passes 10000 upward before finishing so that the screen which launched this one also
		// closes.
		if(resultCode == 10000){
			setResult(10000);
			finish();
		}
	}

}
