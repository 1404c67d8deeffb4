/*
 * Screen for sending a red packet to one recipient: the user types an amount and an optional
 * greeting, and the send button is enabled only while the amount is above zero.
 * onCreateContentView builds the views, the request object `input` and the sender and recipient
 * fields taken from the intent. onComplete checks the amount range and the recipient, fills the
 * remaining request fields and hands the amount to the presenter. The presenter then drives the
 * pay popup, password-error dialogs and finishActivity, while createRedPacket and gotoPay pass
 * calls back to it.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneySendSingleRedPacketContract;
import com.syvero.toonpay.luckymoney.presenter.LuckyMoneySendSingleRedPacketPresenter;
import com.syvero.toonpay.luckymoney.utils.AntiQAMMFastClick;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyEditTextLengthFilter;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

public class LuckyMoneySendSingleRedPacketActivity extends BaseTitleActivity
		implements LuckyMoneySendSingleRedPacketContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener, LuckyMoneyInputPayPopupView.ILuckyMoneyPayListener {

	private ImageView leftBack;//手机返回按钮
	private TextView mAccount;//红包所有金额
	private TextView leftBackText;//取消

	private RippleView mSendRedPacket;//发红包

	private View view;
	private RelativeLayout titleContainer;//标题背景

	private LuckyMoneySendSingleRedPacketContract.Presenter mPresenter;

	private EditText edRedPacketAccount;//请输入金额
	private EditText edRedPacketText;//请输入祝福语或最佳手气

	/**
	 * Upper bound in the same unit as the typed amount; onComplete rejects anything strictly above
	 * it, so exactly 200 passes.
	 */
	private static final int RED_PACKET_ACCOUNT_BIGGER_LIMIT = 200;
	/**
	 * Lower bound, checked with a strict less-than in onComplete, so 0.01 itself is accepted.
	 */
	private static final double RED_PACKET_ACCOUNT_LITTER_LIMIT = 0.01;

	private static final int EDIT_LENGTH_LIMIT = 20; //红包祝福语的字数限制

	/**
	 * Starts true so the send button stays disabled until afterTextChanged sees a positive amount.
	 */
	private boolean redPacketAccountIsEmpty = true;//红包金额是否为空

	// 防连点
	private AntiQAMMFastClick antiQAMMFastClick;

	/**
	 * Stays "0" until the presenter calls updateBalance; getBalance returns whatever was last
	 * stored.
	 */
	private String balanceStr = "0";//钱包余额

	/**
	 * Request filled in two stages, recipient and sender in setIntentData and count, type and
	 * remark in onComplete, then passed whole to genRedPacketId.
	 */
	private TNPCreateRedPacketInput input;

	private TNPRedPacketParam params;


	@Override
	public Header onCreateHeader(RelativeLayout mRlContainer) {
		Header.Builder builder = new Header.Builder(this,mRlContainer);
		return builder.build();
	}

	@Override
	public View onCreateContentView() {
		setHeaderVisibility(View.GONE);
		view=initView();
		antiQAMMFastClick=new AntiQAMMFastClick();
		// The created presenter is not stored here; mPresenter is assigned only through
		// setPresenter.
		new LuckyMoneySendSingleRedPacketPresenter(this);
		// Must come before setIntentData, which writes into input straight away.
		input=new TNPCreateRedPacketInput();
		setIntentData(getIntent());
		setTopPlaceholderVisibility(View.GONE);
		return view;
	}

	public void setIntentData(Intent intentData){
		// Without extras nothing is filled in and params stays null.
		if (intentData == null || intentData.getExtras() == null)
			return;
		params = (TNPRedPacketParam) intentData.getExtras().getSerializable("TNPRedPacketParam");

		TNPFeed feedInfo = ToonPayRouter.getInstance().getFeedById(params.getToId());
		if (feedInfo != null) {
			// The recipient name is set only when the feed lookup succeeds and has a non-empty
			// title; otherwise it keeps its default.
			if (!TextUtils.isEmpty(feedInfo.getTitle()))
			input.setRecvName(feedInfo.getTitle());
		}
		// onComplete later treats a user id of "0" for this recipient as not existing.
		input.setRecvId(ToonPayRouter.getInstance().getUserIdById(params.getToId()));
		input.setRecvFeedId(params.getToId());//姓名和头像
		input.setPacketType(params.getPacketType());
		input.setFromFeedId(params.getFromId());//谁发的红包标题
		TNPFeed fromFeedInfo = ToonPayRouter.getInstance().getFeedById(params.getFromId());
		if (fromFeedInfo != null) {
			if (!TextUtils.isEmpty(fromFeedInfo.getTitle()))
			input.setFromFeedTitle(fromFeedInfo.getTitle());
		}
	}

	private View initView() {

		view = View.inflate(this, R.layout.activity_luck_money_send_single_red_packet, null);

		titleContainer=(RelativeLayout)view.findViewById(R.id.rl_title_container);
		// With a translucent status bar the content starts under it, so the title container is
		// pushed down by the status bar height; the cast requires the container's parent to be a
		// LinearLayout.
		if(Build.VERSION.SDK_INT >= 19 ) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
			layoutParams.setMargins(0,statusBarHeight,0,0);
			titleContainer.setLayoutParams(layoutParams);
		}

		leftBack = (ImageView) view.findViewById(R.id.iv_back);
		leftBackText = (TextView) view.findViewById(R.id.tv_cancel);
		leftBackText.setOnClickListener(this);
		edRedPacketAccount = (EditText) view.findViewById(R.id.ed_red_packet_account);
		edRedPacketText = (EditText) view.findViewById(R.id.edit_red_packet_text);
		mAccount = (TextView) view.findViewById(R.id.tv_red_packet_account);
		mSendRedPacket = (RippleView) view.findViewById(R.id.rv_create_red_packet);
		// Initial disabled, gray, no-ripple state; checkButtonColor switches between this and the
		// enabled red state.
		mSendRedPacket.setEnabled(false);
		mSendRedPacket.setRippleDuration(0);
		mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
		return view;
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		// Uses mPresenter, so setPresenter must already have run by the time this is called.
		mPresenter.setRefreshReceiver();
		leftBack.setOnClickListener(this);
		mSendRedPacket.setOnRippleCompleteListener(this);
		edRedPacketAccount.addTextChangedListener(textWatcher1);
		// Caps the greeting at 20 characters through the filter, which is given the limit message
		// string.
		edRedPacketText.setFilters(new InputFilter[]{
				new LuckyMoneyEditTextLengthFilter(getContext(), EDIT_LENGTH_LIMIT, getResources().getString(R.string.luck_money_input_limit))});
		// Turning off long click removes the long-press selection and paste menu on the amount
		// field.
		edRedPacketAccount.setLongClickable(false);
	}

	/**
	 * Set while this watcher handles an edit; the setText in resetAccountText fires the callbacks
	 * again, the nested beforeTextChanged skips saving, and the nested onTextChanged only clears
	 * the flag.
	 */
	private boolean resetText1 = false;
	/**
	 * Text before the current edit, restored by resetAccountText when an edit breaks a rule.
	 */
	private String beforeEdit1;
	public TextWatcher textWatcher1 = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!resetText1) {
				Selection.getSelectionEnd(s);
				beforeEdit1 = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!resetText1) {
				resetText1 = true;//防止重置文本时重复处理
				// The characters just inserted by this edit.
				CharSequence input = s.subSequence(start, start + count);
				// A "." typed into an empty field is undone, so the amount cannot start with a
				// point.
				if (TextUtils.isEmpty(beforeEdit1)) {
					if (TextUtils.equals(".", input)) {
						resetAccountText(beforeEdit1, edRedPacketAccount);
					}
				}
				String text = s.toString();
				if (text.contains(".")) {

					//小数点后最多两位
					String xiaoshu = text.substring(text.lastIndexOf(".") + 1, text.length());
					if (xiaoshu.length() > 2) {
						resetAccountText(beforeEdit1, edRedPacketAccount);
					}
					//整数部分最多五位
					String zhenshu = text.substring(0, text.lastIndexOf("."));
					// For "123456.7" the integer part has six digits, so the edit is undone.
					if (zhenshu.length() > 5) {
						resetAccountText(beforeEdit1, edRedPacketAccount);
					}
				} else {
					// Without a point, "123456" (six digits) is rejected while "12345" is kept.
					if (text.length() > 5) {
						resetAccountText(beforeEdit1, edRedPacketAccount);
					}
				}
				resetText1 = false;
			} else {
				resetText1 = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			String accountStr = edRedPacketAccount.getText().toString();
			// parseDouble works on the text after the length checks. Text of "0", "0.0" or "0.00",
			// or a lone "." left by deleting the digits before it, counts as empty and leaves the
			// send button disabled.
			if (TextUtils.isEmpty(accountStr) || TextUtils.equals(".", accountStr)
					|| (!TextUtils.isEmpty(accountStr) && Double.parseDouble(accountStr) <= 0)) {
				redPacketAccountIsEmpty = true;
				mAccount.setText("\uFFE50.00");
			} else {
				redPacketAccountIsEmpty = false;
				mAccount.setText("\uFFE5" + LuckyMoneyUtils.showFormatAmount(Double.parseDouble(accountStr)));
			}
			checkButtonColor();
		}

	};

	/**
	 * Restores the given text (null becomes empty) and moves the caret to the end so typing
	 * continues after the last digit.
	 */
	private void resetAccountText(String reset, EditText view) {
		view.setText(reset == null ? "" : reset);
		CharSequence text = view.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable)text;
			Selection.setSelection(spanText, text.length());
		}
	}

	private void checkButtonColor(){
		if (!redPacketAccountIsEmpty) {
			mSendRedPacket.setEnabled(true);
			mSendRedPacket.setRippleDuration(400);
			mSendRedPacket.setBackgroundResource(R.drawable.shape_lucky_money_btn_bg_red);
		} else {
			mSendRedPacket.setEnabled(false);
			mSendRedPacket.setRippleDuration(0);
			mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
		}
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
	public void setPresenter(LuckyMoneySendSingleRedPacketContract.Presenter presenter) {
		mPresenter=presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_cancel){//头部返回按钮，以及取消
			finish();
		}
	}

	@Override
	public void onComplete(RippleView rippleView) {
		if (rippleView.getId() == R.id.rv_create_red_packet) {//发红包函数
			// Ignores repeated taps that AntiQAMMFastClick reports as too fast.
			if (antiQAMMFastClick.isFastClick()) {
				return;
			}
			String redPacketAccount = edRedPacketAccount.getText().toString().trim().replaceAll(" ", "");
			// The amount is sent in Double.toString form, so "12.50" becomes "12.5" and "3"
			// becomes "3.0".
			String redPacketAccountCreate = String.valueOf(Double.parseDouble(redPacketAccount));
			if (Double.parseDouble(redPacketAccount) > RED_PACKET_ACCOUNT_BIGGER_LIMIT) {
				ToastUtil.showTextViewPrompt(getString(R.string.luck_money_amount_cannot_more_than_max, RED_PACKET_ACCOUNT_BIGGER_LIMIT));
				return;
			}
			if (Double.parseDouble(redPacketAccount) < RED_PACKET_ACCOUNT_LITTER_LIMIT) {
				ToastUtil.showTextViewPrompt(getString(R.string.luck_money_amount_cannot_less_than_min, String.valueOf(RED_PACKET_ACCOUNT_LITTER_LIMIT)));
				return;
			}

			// Hides the soft keyboard before the recipient check and any popup the presenter
			// shows.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);

			// The recipient must resolve to a feed and to a user id other than "0"; otherwise only
			// a prompt is shown and nothing is sent.
			if(ToonPayRouter.getInstance().getFeedById(params.getToId()) == null || "0".equalsIgnoreCase(ToonPayRouter.getInstance().getUserIdById(params.getToId()))) {
				ToastUtil.showTextViewPrompt(getString(R.string.luck_money_red_packet_card_not_exist));
			} else {
				// Count 1 and receive type 1 mark a single-chat packet; an empty greeting is
				// replaced by the default remark string.
				input.setCount("1");//个数
				String typeCommon = "1";
				input.setRecvType(typeCommon);//单聊传1
				input.setRemark(TextUtils.isEmpty(edRedPacketText.getText().toString()) ?
					getString(R.string.luck_money_default_remark) : edRedPacketText.getText().toString());
				mPresenter.createRedPacketLogic(redPacketAccountCreate);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	private LuckyMoneyInputPayPopupView payPopupView;

	@Override
	public void showCreateRedPacketPopup(String account, String balance, boolean isCreateRedPacket) {
		payPopupView =
				new LuckyMoneyInputPayPopupView(this,isCreateRedPacket, account, balance);//弹出支付框
		payPopupView.setLuckyMoneyPayListener(this);
		payPopupView.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void finishActivity(Intent intent) {
		//关闭弹出框并退出,返回id
		if (payPopupView != null && payPopupView.isShowing()) {
			payPopupView.dismiss();
		}
		// The presenter's intent is returned to the caller with RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void showDialogPromptByTwoBtnHaveCallBack(boolean isLock) {
		// Not locked: a wrong-password dialog where retry clears the popup's password and
		// forget-password closes the popup before the presenter's password flow.
		if (!isLock) {
			CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(
				this,
				getResources().getString(R.string.wallet_title_tip_dialog),
				getResources().getString(R.string.wallet_password_error_remark),
				getResources().getString(R.string.wallet_forget_password),
				getResources().getString(R.string.wallet_retry));
			if (cPromise != null) {
				cPromise.call(new Resolve<Integer>() {
					@Override
					public void call(Integer result) {
						if (result == 1) {//重试
							if (payPopupView != null && payPopupView.isShowing()) {
								payPopupView.clearPwdText();
							}
						}
						if (result == 2){//忘记密码
							if (payPopupView != null && payPopupView.isShowing()) {
								payPopupView.dismiss();
							}
							mPresenter.toCallbackPwd();
						}
					}
				});
			}
		} else {//密码锁屏
			// Locked: the pay popup is closed first, and only result 2 from the dialog starts the
			// presenter's password flow.
			if (payPopupView != null && payPopupView.isShowing()) {
				payPopupView.dismiss();
			}
			CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(
				this,
				getResources().getString(R.string.wallet_title_tip_dialog),
				getResources().getString(R.string.wallet_password_lock_remark),
				getResources().getString(R.string.wallet_take_password),
				getResources().getString(R.string.Cancel));
			if (cPromise != null) {
				cPromise.call(new Resolve<Integer>() {
					@Override
					public void call(Integer result) {
						if (result == 2){
							mPresenter.toCallbackPwd();
						}
					}
				});
			}
		}
	}

	@Override
	public void dissMissPopupView() {
		if (payPopupView != null && payPopupView.isShowing()) {
			payPopupView.dismiss();
		}
	}

	@Override
	public void updateBalance(String avaBalance) {
		balanceStr = avaBalance;
	}

	@Override
	public String getBalance() {
		return balanceStr;
	}

	@Override
	public void gotoPay() {
		mPresenter.gotoWalletPay();
	}

	@Override
	public void createRedPacket(String pwd, String account) {
		// Sends the password, the amount and the request built in setIntentData and onComplete to
		// the presenter.
		mPresenter.genRedPacketId(pwd, account, input);
	}
}
