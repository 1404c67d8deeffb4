/*
 * Screen for managing the wallet payment password, shown only when the caller reports that a
 * password is set. onCreateContentView inflates the layout, builds the presenter (which hands
 * itself back through setPresenter) and then reads the launch intent, which is why the views must
 * exist before setIntentData runs. It shows the stored mobile number with its middle digits
 * hidden. The two rows forward taps to the presenter: changing the password passes along the
 * verified flag, while recovering it takes no arguments. The presenter is released in onDestroy.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.contract.WalletPaymentManagementContract;
import com.syvero.toonpay.wallet.presenter.WalletPaymentManagementPresenter;

/**
 * 支付密码管理主页
 */
public class WalletPaymentManagementActivity extends BaseTitleActivity implements WalletPaymentManagementContract.View{
	/**
	 * Rows for changing and recovering the password; both share the onClick listener below, which
	 * tells them apart by view id.
	 */
	private LinearLayout mChangePwd, mBackPwd;
	/**
	 * Read from the launch intent; when false the screen shows a prompt and finishes.
	 */
	private boolean isSetPassword;
	/**
	 * Read from the launch intent and passed unchanged to the presenter when the change-password
	 * row is tapped.
	 */
	private boolean isVerified;
	/**
	 * Assigned only through setPresenter, which runs while the presenter is being constructed in
	 * onCreateContentView.
	 */
	private WalletPaymentManagementContract.Presenter mPresenter;
	private TextView mPhoneNumber;
	private String mobileNumber;

	@Override
	public Header onCreateHeader(final RelativeLayout container) {
		Header.Builder builder = new Header.Builder(this, container);
		builder.setTitle(R.string.wallet_payment_management_title);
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
		// initView must run first because setIntentData ends in showMobile, which writes into
		// mPhoneNumber.
		View view = initView();
		// the presenter registers itself through setPresenter
		new WalletPaymentManagementPresenter(this);
		setIntentData(getIntent());

		return view;
	}

	/**
	 * Both flags default to false when the intent or its extras are missing, so such a launch
	 * takes the not-set branch and finishes.
	 */
	public void setIntentData(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			mobileNumber = intent.getStringExtra("accountInfoMobile");
			isVerified = intent.getBooleanExtra("isVerified", false);
			isSetPassword = intent.getBooleanExtra("isSetPassword", false);
		}
		if(!isSetPassword){
			ToastUtil.showTextViewPrompt(getString(R.string.wallet_never_bind_card));
			finish();
		}
		// The displayed number comes from the shared preferences value, not from the intent extra
		// read above.
		mobileNumber = SharedPreferencesUtil.getInstance().getMobile();
        // Empty values and values of four characters or fewer show an empty label, so substring
        // below always has at least five characters to work with.
        if(TextUtils.isEmpty(mobileNumber) || mobileNumber.length() <= 4){
        	showMobile("");
        }else{
        	StringBuffer sb = new StringBuffer();
        	// Keeps the first three and last four characters, so "13812345678" becomes
        	// "138****5678".
        	sb.append(mobileNumber.substring(0, 3)).append("****").append(mobileNumber.substring(mobileNumber.length() - 4));
        	showMobile(sb.toString());
        }
	}

	private View initView() {
		View view = View.inflate(this, R.layout.activity_wallet_payment_management, null);
		mChangePwd = (LinearLayout) view.findViewById(R.id.ll_change_password);
		mBackPwd = (LinearLayout) view.findViewById(R.id.ll_back_password);
		mPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_num);
		return view;
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		// Relies on initView having assigned both rows already.
		mChangePwd.setOnClickListener(onClick);
		mBackPwd.setOnClickListener(onClick);
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
	   // mPresenter is only non-null if the presenter's constructor called setPresenter.
	   mPresenter.onDestroyPresenter();
    }

	@Override
	public void setPresenter(WalletPaymentManagementContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMobile(String mobile) {

		mPhoneNumber.setText(mobile);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_change_password) {
				mPresenter.openChangePwd(isVerified);

			} else if (v.getId() == R.id.ll_back_password) {
				mPresenter.openCallBackPwd();
			}
		}
	};
}
