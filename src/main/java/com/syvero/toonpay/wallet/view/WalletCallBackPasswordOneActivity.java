/*
 * Verifies the account holder by a 4-digit SMS code as the first step of resetting the wallet pay
 * password. The name, ID number and code typed here are sent to the presenter's authAccount, and
 * the bound phone number is shown through showPhone. mPresenter is assigned only through
 * setPresenter and is used on resume, on clicks and on destroy. The presenter drives the get-code
 * button through updateGetCodeButton and owns a countdown timer that onDestroy cancels. A result
 * code of 10000 from a later screen closes this one, so the whole reset flow unwinds.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.router.ToonPayRouter;
import com.syvero.toonpay.wallet.contract.WalletCallBackPasswordOneContract;
import com.syvero.toonpay.wallet.presenter.WalletCallBackPasswordOnePresenter;

public class WalletCallBackPasswordOneActivity extends BaseTitleActivity
		implements WalletCallBackPasswordOneContract.View, View.OnClickListener {

	private WalletCallBackPasswordOneContract.Presenter mPresenter;
	private EditText        bindBankName;
	private EditText        idNumber;    //证件号
	private TextView        phoneNumber; //手机号码
	private EditText        msgCode;     //短信验证码
	private TextView        testCode;    //获取验证码按钮
	private Button          comfireBtn;  //确定按钮
	/**
	 * Each flag is true while its field holds no text and is rewritten by that field's
	 * TextWatcher; only msgCodeIsEmpty decides whether the confirm button is enabled.
	 */
	private boolean nameIsEmpty  = true;
	private boolean idNoIsEmpty  = true;
	private boolean msgCodeIsEmpty = true;

	@Override
	public Header onCreateHeader(RelativeLayout layout) {
		Header.Builder builder = new Header.Builder(this, layout);
		builder.setTitle(R.string.wallet_callback_password_one_title);
		builder.setBackButton("", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		return builder.build();
	}

	@Override
	public View onCreateContentView() {
		View view = initView();
		// The constructed presenter is not stored here; mPresenter gets its value only when
		// setPresenter is called.
		new WalletCallBackPasswordOnePresenter(this);
		return view;
	}

	private View initView(){
		View view = View.inflate(this,R.layout.activity_wallet_call_back_password_one,null);
		bindBankName = (EditText) view.findViewById(R.id.et_name);
		idNumber = (EditText) view.findViewById(R.id.et_id_number);
		msgCode = (EditText) view.findViewById(R.id.et_verify_code);
		phoneNumber = (TextView) view.findViewById(R.id.tv_phone_num);
		testCode = (TextView) view.findViewById(R.id.tv_test_code);
		comfireBtn = (Button) view.findViewById(R.id.btn_comfire);
		return view;
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		testCode.setOnClickListener(this);
		comfireBtn.setOnClickListener(this);

		bindBankName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// TextUtils.isEmpty counts only zero length as empty, so a field holding just
				// spaces counts as filled here; the spaces are stripped later in onClick.
				if(TextUtils.isEmpty(s)){
					nameIsEmpty = true;
				}else {
					nameIsEmpty = false;
				}
				checkButtonColor();
			}
		});

		idNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					idNoIsEmpty = true;
				}else {
					idNoIsEmpty = false;
				}
				checkButtonColor();
			}
		});
		msgCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					msgCodeIsEmpty = true;
				}else {
					msgCodeIsEmpty = false;
				}
				checkButtonColor();
			}
		});
	}

	/**
	 * Enables confirm purely on whether the SMS code field has text, for example "1" enables it
	 * and clearing the field disables it; the name and ID flags are not read.
	 */
	private void checkButtonColor(){
		if(!msgCodeIsEmpty){
			comfireBtn.setEnabled(true);
		}else {
			comfireBtn.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the phone number is requested again whenever the user comes
		// back to this screen.
		mPresenter.loadPhone();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against running the teardown twice; cancelling the timer stops further
		// updateGetCodeButton calls once the screen is gone.
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			mPresenter.cancelCountDownTimer();
			mPresenter = null;
		}
	}

	@Override
	public void setPresenter(WalletCallBackPasswordOneContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.tv_test_code){
			mPresenter.sendVerifyCode();
		}else if (view.getId() == R.id.btn_comfire){
			String strName = bindBankName.getText().toString().trim();
			// trim removes only leading and trailing spaces, so replaceAll also drops inner ones:
			// "1101 0119" becomes "11010119".
			String strIdNum = idNumber.getText().toString().trim().replaceAll(" ","");
			String strMsgCode = msgCode.getText().toString().trim().replaceAll(" ", "");
			// The code must be exactly 4 characters after spaces are removed: "12 34" becomes
			// "1234" and passes, while "123" or "12345" shows the prompt and stops before
			// authAccount.
			if(TextUtils.isEmpty(strMsgCode) || strMsgCode.length() != 4){
				ToastUtil.showTextViewPrompt(R.string.wallet_insert_correct_verify_code);
				return;
			}
			mPresenter.authAccount(strName,strIdNum,strMsgCode);
		}
	}

	@Override
	public void showPhone(String phone) {
		phoneNumber.setText(phone);
	}

	@Override
	public void updateGetCodeButton(String message, boolean enabled,int colorResId, int backgroundResId) {
		testCode.setEnabled(enabled);
		testCode.setText(message);
		// colorResId is a color resource id, so it is resolved to an actual color before being
		// applied.
		testCode.setTextColor(this.getResources().getColor(colorResId));
		testCode.setBackgroundResource(backgroundResId);
	}

	@Override
	public void showOneButtonNoticeDialog(String title, String msg) {
		ToonPayRouter.getInstance().showDialogOneBtn(this,title,msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// 10000 is the result code that the other password-reset screens in this package set when
		// the reset finishes; receiving it closes this screen too.
		if(resultCode == 10000){
			finish();
		}
	}
}
