/*
 * Collects a total amount, a packet count and a wish, checks them, and hands a filled
 * TNPCreateRedPacketInput to the presenter. The intent's TNPRedPacketParam sets the sender, group
 * and packet type, and the sender title, group name and group size are looked up through
 * ToonPayRouter. One TextWatcher on the amount and count fields keeps the total display and the
 * send button in step. The send tap runs the limit checks and calls createRedPacketLogic. From
 * there the presenter drives the pay popup, the password dialogs and finishActivity, and the popup
 * calls back through gotoPay and createRedPacket.
 */
package com.syvero.toonpay.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toonpay.luckymoney.bean.TNPFeedGroupChat;
import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.luckymoney.contract.LuckyMoneySendGroupRedPacketContract;
import com.syvero.toonpay.luckymoney.presenter.LuckyMoneySendGroupRedPacketPresenter;
import com.syvero.toonpay.luckymoney.utils.AntiQAMMFastClick;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyEditTextLengthFilter;
import com.syvero.toonpay.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toonpay.router.ToonPayRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

/**
 * Screen for sending a red packet into a group chat: total amount and number of packets; the
 * group's member count is shown as a hint.
 */
public class LuckyMoneySendGroupRedPacketActivity extends BaseTitleActivity
        implements LuckyMoneySendGroupRedPacketContract.View, View.OnClickListener, RippleView.OnRippleCompleteListener, LuckyMoneyInputPayPopupView.ILuckyMoneyPayListener {

    /**
     * Checked in onComplete: at most 200 in total, at most 100 packets, and at least 0.01 per
     * packet on average.
     */
    private static final int RED_PACKET_ACCOUNT_BIGGER_LIMIT = 200;
    private static final double RED_PACKET_ACCOUNT_LITTER_LIMIT = 0.01;
    private static final int RED_PACKET_NUMBER_LIMIT = 100;
    private static final int EDIT_LENGTH_LIMIT = 20; //红包祝福语的字数限制

    private View view;
    private ImageView leftBack;
    private TextView leftBackText;
    private EditText edRedPacketCount;//红包个数
    private TextView tvGroupMemberNum;//群成员人数
    private EditText edRedPacketAccount;//总金额
    private EditText edRedPacketText;//祝福语
    private TextView mAccount;
    private RippleView mSendRedPacket;

    private LuckyMoneySendGroupRedPacketContract.Presenter mPresenter;
    private LuckyMoneyInputPayPopupView payPopupView;
    private AntiQAMMFastClick antiQAMMFastClick;
    /**
     * Balance last reported through refreshBalance; stays "0" until the presenter sends one.
     */
    private String balanceStr = "0";
    /**
     * Filled partly from the intent and partly on send, then passed whole to genRedPacketId.
     */
    private TNPCreateRedPacketInput input;
    /**
     * Stays null when the intent has no extras.
     */
    private TNPRedPacketParam params;

    @Override
    public Header onCreateHeader(RelativeLayout mRlContainer) {
        Header.Builder builder = new Header.Builder(this, mRlContainer);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        view = initView();
        antiQAMMFastClick = new AntiQAMMFastClick();
        // The new presenter is not kept here; mPresenter is assigned only through setPresenter,
        // which therefore must have run before setViewListener uses it.
        new LuckyMoneySendGroupRedPacketPresenter(this);
        input = new TNPCreateRedPacketInput();
        // Runs after input is created, because setIntentData writes into it.
        setIntentData(getIntent());
        setTopPlaceholderVisibility(View.GONE);
        return view;
    }

    private void setIntentData(Intent intentData) {
        if (intentData == null || intentData.getExtras() == null) {
            return;
        }
        // The group id from getToId becomes recvFeedId.
        params = (TNPRedPacketParam) intentData.getExtras().getSerializable("TNPRedPacketParam");
        input.setRecvFeedId(params.getToId());//群id
        input.setPacketType(params.getPacketType());
        input.setFromFeedId(params.getFromId());
        TNPFeed fromFeedInfo = ToonPayRouter.getInstance().getFeedById(params.getFromId());
        // The title, and the group name below it, are set only when non-empty; otherwise those
        // fields stay null.
        if (fromFeedInfo != null && !TextUtils.isEmpty(fromFeedInfo.getTitle())) {
            input.setFromFeedTitle(fromFeedInfo.getTitle());
        }
        TNPFeedGroupChat groupChat = ToonPayRouter.getInstance().getChatGroupDesByChatId(params.getToId());
        if (groupChat != null) {
            if (!TextUtils.isEmpty(groupChat.getGroupName())) {
                input.setRecvName(groupChat.getGroupName());
            }
            // The current member count goes through a string and back to an int in
            // showGroupMemberNum.
            showGroupMemberNum(String.valueOf(groupChat.getCurrNum()));
        }
    }

    private View initView() {
        view = View.inflate(this, R.layout.activity_luck_money_send_group_red_packet, null);
        leftBack = (ImageView) view.findViewById(R.id.iv_back);
        leftBackText = (TextView) view.findViewById(R.id.tv_cancel);
        edRedPacketCount = (EditText) view.findViewById(R.id.ed_red_packet_count);
        tvGroupMemberNum = (TextView) view.findViewById(R.id.tv_group_member_num);
        edRedPacketAccount = (EditText) view.findViewById(R.id.ed_red_packet_account);
        edRedPacketText = (EditText) view.findViewById(R.id.edit_red_packet_text);
        mAccount = (TextView) view.findViewById(R.id.tv_red_packet_account);
        mSendRedPacket = (RippleView) view.findViewById(R.id.rv_create_red_packet);
        // The button starts disabled, with no ripple and a grey background; only the text watcher
        // turns it on.
        mSendRedPacket.setEnabled(false);
        mSendRedPacket.setRippleDuration(0);
        mSendRedPacket.setBackgroundResource(R.drawable.shape_wallet_btn_bg_gray);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mPresenter.setRefreshReceiver();
        leftBack.setOnClickListener(this);
        leftBackText.setOnClickListener(this);
        mSendRedPacket.setOnRippleCompleteListener(this);
        edRedPacketAccount.addTextChangedListener(textWatcher);
        edRedPacketCount.addTextChangedListener(textWatcher);
        // The wish is capped at EDIT_LENGTH_LIMIT by LuckyMoneyEditTextLengthFilter, which is also
        // given the limit message.
        edRedPacketText.setFilters(new InputFilter[]{
                new LuckyMoneyEditTextLengthFilter(getContext(), EDIT_LENGTH_LIMIT, getResources().getString(R.string.luck_money_input_limit))});
        // Long press is off on the amount field, so no text-selection menu opens there.
        edRedPacketAccount.setLongClickable(false);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields share this watcher, so every change re-reads both fields, not only the
            // one being edited.
            double amount = parse(edRedPacketAccount.getText().toString());
            // Unparsable amount text shows as 0.00.
            mAccount.setText("\uFFE5" + LuckyMoneyUtils.showFormatAmount(amount));
            // For example, amount "5" with count "3" gives a red button with a ripple of 400; an
            // empty or unparsable count gives 0 and keeps the button grey.
            boolean enable = amount > 0 && parse(edRedPacketCount.getText().toString()) > 0;
            mSendRedPacket.setEnabled(enable);
            mSendRedPacket.setRippleDuration(enable ? 400 : 0);
            mSendRedPacket.setBackgroundResource(enable ? R.drawable.shape_lucky_money_btn_bg_red : R.drawable.shape_wallet_btn_bg_gray);
        }
    };

    /**
     * Empty or non-numeric text, e.g. ".", gives 0 instead of throwing, so half-typed input never
     * breaks the watcher.
     */
    private static double parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Ignores other ripple views, and taps that antiQAMMFastClick judges too soon after the
        // last one.
        if (rippleView.getId() != R.id.rv_create_red_packet || antiQAMMFastClick.isFastClick()) {
            return;
        }
        double amount = parse(edRedPacketAccount.getText().toString().trim());
        // The count is truncated to an int after parsing, e.g. "3.7" gives 3.
        int count = (int) parse(edRedPacketCount.getText().toString().trim());
        // The checks run in this order and stop at the first failure, each showing a toast with
        // the limit.
        if (count > RED_PACKET_NUMBER_LIMIT) {
            ToastUtil.showTextViewPrompt(getString(R.string.luck_money_count_cannot_more_than_max, RED_PACKET_NUMBER_LIMIT));
            return;
        }
        if (amount > RED_PACKET_ACCOUNT_BIGGER_LIMIT) {
            ToastUtil.showTextViewPrompt(getString(R.string.luck_money_amount_cannot_more_than_max, RED_PACKET_ACCOUNT_BIGGER_LIMIT));
            return;
        }
        // every packet holds at least the minimum
        if (amount / count < RED_PACKET_ACCOUNT_LITTER_LIMIT) {
            // For example, 0.5 over 60 packets is about 0.0083, below 0.01, so it is refused; 1
            // over 100 packets is exactly 0.01 and passes.
            ToastUtil.showTextViewPrompt(getString(R.string.luck_money_amount_cannot_less_than_min, String.valueOf(RED_PACKET_ACCOUNT_LITTER_LIMIT)));
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the presenter continues with payment.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        input.setCount(String.valueOf(count));
        input.setRecvType(params.getPacketType());//群聊传2
        // An empty wish is replaced by the default wish string.
        input.setRemark(TextUtils.isEmpty(edRedPacketText.getText().toString()) ?
                getString(R.string.luck_money_default_remark) : edRedPacketText.getText().toString());
        // The amount is sent as String.valueOf of a double, e.g. 5 becomes "5.0".
        mPresenter.createRedPacketLogic(String.valueOf(amount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCreateRedPacketPopup(String account, String balance, boolean isCreateRedPacket) {
        // Each call makes a new popup and overwrites the reference; an older popup is not
        // dismissed here.
        payPopupView = new LuckyMoneyInputPayPopupView(this, isCreateRedPacket, account, balance);
        payPopupView.setLuckyMoneyPayListener(this);
        payPopupView.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void refreshBalance(String balance) {
        balanceStr = balance;
    }

    @Override
    public void showGroupMemberNum(String memberNum) {
        // memberNum must be an integer string, e.g. "12" fills the persons string with 12; other
        // text throws NumberFormatException.
        tvGroupMemberNum.setText(getString(R.string.toonpay_many_persons_int, Integer.parseInt(memberNum)));
    }

    @Override
    public void dissMissPopupView() {
        if (payPopupView != null && payPopupView.isShowing()) {
            payPopupView.dismiss();
        }
    }

    @Override
    public String getBalance() {
        return balanceStr;
    }

    @Override
    public void showDialogPromptByTwoBtnHaveCallBack(boolean isLock) {
        // When locked, the pay popup closes before the dialog opens; otherwise it stays open, so
        // the password can be entered again.
        if (isLock) {
            dissMissPopupView();
        }
        CPromise cPromise = ToonPayRouter.getInstance().openDialogUtils(this,
                getResources().getString(R.string.wallet_title_tip_dialog),
                getResources().getString(isLock ? R.string.wallet_password_lock_remark : R.string.wallet_password_error_remark),
                getResources().getString(isLock ? R.string.wallet_take_password : R.string.wallet_forget_password),
                getResources().getString(isLock ? R.string.Cancel : R.string.wallet_retry));
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    // Result 1 empties the password field if the popup is still showing; result 2
                    // closes the popup and calls toCallbackPwd; any other result does nothing.
                    if (result == 1 && payPopupView != null && payPopupView.isShowing()) {
                        payPopupView.clearPwdText();
                    }
                    if (result == 2) {
                        dissMissPopupView();
                        mPresenter.toCallbackPwd();
                    }
                }
            });
        }
    }

    @Override
    public void finishActivity(Intent data) {
        // Dismisses the popup first, then returns RESULT_OK with data to the caller.
        dissMissPopupView();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(LuckyMoneySendGroupRedPacketContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void gotoPay() {
        // Forwarded from the pay popup to the presenter.
        mPresenter.gotoWalletPay();
    }

    @Override
    public void createRedPacket(String pwd, String account) {
        // Passes the entered password and the account, together with the input filled in
        // onComplete.
        mPresenter.genRedPacketId(pwd, account, input);
    }
}
