/*
 * Screen where the user types the six-digit SMS code to confirm a bank-card top-up. It reads the
 * pre-charge order, the bound card, the amount and the original pre-charge input from the intent.
 * On creation it starts the presenter's resend countdown, and it enables the confirm ripple only
 * while the field holds exactly six characters. Finishing the ripple asks the presenter to charge.
 * Resending asks for a new code and, on success, restarts the countdown and stores the new flow
 * number in the order. Success, and most failures, open the payment detail page and close this
 * screen with result 985.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayErrorCodeUtil;
import com.syvero.toonpay.wallet.bean.TNPDoChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeInput;
import com.syvero.toonpay.wallet.bean.TNPPreChargeOutput;
import com.syvero.toonpay.wallet.bean.TNPResendValcodeNewOutput;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.contract.WalletVerifyCodeContract;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;
import com.syvero.toonpay.wallet.presenter.WalletVerifyCodePresenter;
import com.syvero.toonpay.wallet.utils.WalletUtils;
import com.solvotec.logger.log.ToonLog;

/**
 * 验证码界面
 */
public class WalletVerifyCodeActivity extends BaseTitleActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, WalletVerifyCodeContract.View {
    private static final String TAG = WalletVerifyCodeActivity.class.getSimpleName();
    private WalletVerifyCodeContract.Presenter mPresenter;
    private TextView teleCode;
    private TextView phoneNum;
    public EditTextWithDel verifyCode;
    protected TextView btnEnter;
    private RippleView rvEnter;
    private Button againSendCode;
    private String moble;
    private String code;
    private int retry = 0;
    private TNPPreChargeOutput orderData;
    private TNPGetListBindBankCardOutput cardData;
    private int payAmount;
    private TNPPreChargeInput oriPreInput;

    /**
     * 控制shape资源的类
     */
    private TCShape shape = new TCShape()
            .setCornersRadius("25_0_corner", 4.0f)
            .setStrokeColor("25_0_button_border_color", R.color.transparent);

    //通过ToonConfigs获得shape的样式,在init之前初始化的
    Drawable enableDrawable = ToonConfigs.getInstance().getSelectorFromColor(shape,
            "25_0_button_color_normal",
            R.color.c3,
            "25_0_button_color_press",
            R.color.c6
    );

    /**
     * Like enableDrawable, this is built during field initialization, so shape must be declared
     * above both: Java runs instance initializers in textual order, and a shape declared later
     * would still be null here. Both states use the same color pair, so the disabled button gives
     * no press feedback.
     */
    Drawable disableDrawable = ToonConfigs.getInstance().getSelectorFromColor(shape,
            "25_1_button_color_transparent",
            R.color.lightc3,
            "25_1_button_color_transparent",
            R.color.lightc3
    );


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        orderData = (TNPPreChargeOutput) getIntent().getSerializableExtra("order_data");
        cardData = (TNPGetListBindBankCardOutput) getIntent().getSerializableExtra("card_data");
        // A missing pay_amount leaves 0, while missing serializable extras come back as null.
        payAmount = getIntent().getIntExtra("pay_amount", 0);
        oriPreInput = (TNPPreChargeInput) getIntent().getSerializableExtra("ori_pre_input");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter and the text views are assigned in onCreateContentView, so these lines depend
        // on super.onCreate having built the content view first.
        mPresenter.startCountDownTimer();
        code = mPresenter.getTeleCode();
        teleCode.setText(mPresenter.getSelectTeleCode(code));
        // Without card data the phone field gets null, which a TextView shows as empty text.
        if (cardData != null) {
            moble = cardData.getBankMobile();
        }
        phoneNum.setText(moble);

    }

    @Override
    public Header onCreateHeader(RelativeLayout titlebar) {
        Header.Builder builder = new Header.Builder(this, titlebar);
        builder.setTitle(R.string.wallet_charge_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletVerifyCodeActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Created before the views are looked up; onCreate, the touch dispatch and every listener
        // below use this instance until onDestroy clears it.
        mPresenter = new WalletVerifyCodePresenter(this);
        View mView = View.inflate(this, R.layout.activity_wallet_verify_phone_code, null);
        againSendCode = (Button) mView.findViewById(R.id.btn_code_again);
        teleCode = (TextView) mView.findViewById(R.id.tele_code);
        phoneNum = (TextView) mView.findViewById(R.id.phone_num);
        verifyCode = (EditTextWithDel) mView.findViewById(R.id.et_verify_code);
        btnEnter = (TextView) mView.findViewById(R.id.btn_enter);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        // The confirm ripple starts disabled with a zero ripple duration; PhoneTextWatcher
        // switches both once six characters are entered.
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);
        verifyCode.addTextChangedListener(new PhoneTextWatcher());
        rvEnter.setOnRippleCompleteListener(this);
        againSendCode.setOnClickListener(this);
        //定制确认按钮样式
        staticInitCustom();
        // Runs after staticInitCustom, so the disabled drawable replaces the background set there
        // and the button first appears in its disabled look.
        initCustom(false);
        return mView;
    }

    /**
     * 设置全局背景
     */
    private void staticInitCustom() {


        rvEnter.setBackground(ToonConfigs.getInstance().getSelectorFromColor(shape,
                "25_0_button_color_normal",
                R.color.c1,
                "25_1_button_color_transparent",
                R.color.lightc3
        ));

        btnEnter.setTextColor(ToonConfigs.getInstance().getColor("25_0_text_color", R.color.c20));
        btnEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getInt("25_0_text_font", 17));

        // Configured sizes fall back to the layout's own width and height, so without a configured
        // value the size stays as inflated.
        int width = ToonConfigs.getInstance().getInt("25_0_button_width", rvEnter.getLayoutParams().width);
        int height = ToonConfigs.getInstance().getInt("25_0_button_high", rvEnter.getLayoutParams().height);
        ToonLog.log_d(TAG, "width:" + width + "\nheight" + height);
        rvEnter.getLayoutParams().width = width;
        rvEnter.getLayoutParams().height = height;

    }

    /**
     * 设置样式
     *
     * @param isBtnEnable 按钮是否可用
     */
    private void initCustom(boolean isBtnEnable) {
        if (isBtnEnable) {

            rvEnter.setBackground(enableDrawable);
        } else {

            rvEnter.setBackground(disableDrawable);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Stops the countdown so it no longer updates againSendCode once the screen is gone,
            // then drops the presenter reference.
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the presenter first, then through normal dispatch, whose result is
        // returned unchanged.
        mPresenter.onClickCloseKeyBoard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateGetCodeButton(String text, boolean enable, int colorId) {
        // The label, enabled state and color resource all come from the caller, so this method
        // sets the resend button's whole look.
        againSendCode.setEnabled(enable);
        againSendCode.setText(text);
        againSendCode.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public void updateEditTextContext() {
        // Clearing the field also triggers PhoneTextWatcher, which disables the confirm ripple
        // again.
        verifyCode.setText("");
    }

    @Override
    public void onReGainMsgVerifyCodeSuccess() {
        mPresenter.startCountDownTimer();
    }

    @Override
    public void onReGainMsgVerifyCodeFail(Throwable t) {
    }

    /**
     * The countdown is cancelled before the detail page opens with status "1" and this screen
     * finishes.
     */
    @Override
    public void onChargeSuccess(TNPDoChargeOutput doChargeOutput) {
        //充值成功
        mPresenter.cancelCountDownTimer();
        //提示业务
        openWalletPayDetailActivity("1");
    }

    @Override
    public void onChargeFail(RxError error) {
        ToastUtil.showTextViewPrompt(PayErrorCodeUtil.getMessage(error).userMessage);
        // Only these two error codes keep the user here after the toast, so a new code can be
        // typed; any other error opens the detail page with status "0" and closes this screen.
        if (error.errorCode == 124535 || error.errorCode == 124536) {
            //提示业务
        } else {
            openWalletPayDetailActivity("0");
        }
    }

    @Override
    public void onReGainMsgVerifyCodeSuccessNew(TNPResendValcodeNewOutput result) {
        mPresenter.startCountDownTimer();
        if (orderData != null && result != null) {
            // Storing the returned recharge flow number in orderData means the next charge and the
            // detail page's txFlowNo use it instead of the old one.
            orderData.setRechargeFlowNo(result.getRechargeFlowNo());
        }
    }

    @Override
    public void setPresenter(WalletVerifyCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_code_again) {
            retry += 1;
            // A resend sends the original pre-charge input along with the current order and card.
            mPresenter.reGainMsgVerifyCodeNew(orderData, cardData, oriPreInput);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.rv_enter) {
            // The ripple is enabled only while the code has six characters; that text is sent
            // together with payAmount.
            mPresenter.charge(orderData, cardData, verifyCode.getText().toString(), payAmount);
        }
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Exactly six characters enable the ripple with a duration of 400. Typing the sixth
            // digit enables it, while deleting one or typing a seventh disables it and sets the
            // duration back to 0.
            if (verifyCode.getText().toString().length() == 6) {
                rvEnter.setEnabled(true);
                initCustom(true);
                rvEnter.setRippleDuration(400);
            } else {
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                initCustom(false);
            }
        }
    }

    /**
     * Builds the bean for the detail page, with status "1" after success and "0" after failure.
     * cardData and orderData must be non-null and the card number at least four characters long.
     */
    private void openWalletPayDetailActivity(String status) {
        WalletDetailBean bean = new WalletDetailBean();
        bean.setType("0");
        bean.setStatus(status);
        String bankRemark = getContext().getResources().getString(R.string.wallet_bankcard_end);
        // Keeps the last four characters: a card number ending in 7890 gives "7890", shown as the
        // bank name followed, in parentheses, by the resource text and 7890.
        String bankNo = cardData.getCardNo().substring(cardData.getCardNo().length() - 4);
        String remark = bankRemark + bankNo;
        bean.setBankName(cardData.getBankName() + "(" + remark + ")");
        // payAmount is turned into a string and formatted by WalletUtils before the currency sign
        // is prepended.
        bean.setPayMoney("￥" + WalletUtils.getIntance().countShowAmount("" + payAmount));
        bean.setTxFlowNo(orderData.getRechargeFlowNo());
        OpenWalletAssist.getInstance().openWalletPayDetailActivity(this, bean);
        // Result 985 is set on every path that reaches here, both success and failure, before
        // finishing.
        setResult(985);
        finish();
    }

}
