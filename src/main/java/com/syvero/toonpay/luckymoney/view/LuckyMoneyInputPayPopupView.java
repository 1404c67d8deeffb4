/*
 * Full-screen payment popup for a lucky money packet that shows the amount and the account
 * balance. In create mode it shows a password field that is filled only through an on-screen digit
 * grid. When the field reports it is finished, the listener gets the password and the amount. In
 * the other mode it hides the password input and shows low-balance tips with a pay button that
 * dismisses the popup and calls gotoPay. Listener callbacks read the field at click time, so
 * setLuckyMoneyPayListener may be called after construction.
 */
package com.syvero.toonpay.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.view.WalletPaymentManageInputPasswordView;

import java.lang.ref.SoftReference;

/**
 * 红包支付输入密码弹窗
 */
public class LuckyMoneyInputPayPopupView extends BasePopWindow {
    /**
     * The activity is held only through a soft reference, and it is read once during construction.
     */
    private SoftReference<Activity> mActivity;
    private View mView;
    private GridView mGridView;
    private LuckyMoneyPayPwdEditText payPwdEditText;

    private ILuckyMoneyPayListener listener;

    public void setLuckyMoneyPayListener(ILuckyMoneyPayListener listener) {
        this.listener = listener;
    }

    /**
     * strings must hold at least two entries: index 0 is the amount and index 1 is the balance.
     * Fewer entries throw an ArrayIndexOutOfBoundsException in initView.
     */
    public LuckyMoneyInputPayPopupView(Activity context, boolean isCreateRedPacket, String... strings) {
        super(context);
        //获取上下文
        this.mActivity = new SoftReference<>(context);
        //初始化视图
        initView(mActivity.get(), isCreateRedPacket, strings);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A transparent drawable lets the popup's own layout cover the full screen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        darkenBackGround(0.4f);
        // mView is only assigned inside initView, so this call must stay after it.
        setContentView(mView);
    }

    //初始化view
    private void initView(Activity context, boolean isCreateRedPacket, final String[] strings) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_lucky_money_input_pay_popwindow, null);

        // 控件点击事件
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        ImageView ivBalance = (ImageView) mView.findViewById(R.id.iv_icon); //余额图标
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView account = (TextView) mView.findViewById(R.id.tv_account);
        // An empty amount shows the zero-amount text, and anything else is formatted as currency.
        account.setText(TextUtils.isEmpty(strings[0]) ? context.getString(R.string.toonpay_amount_zero) :
                        context.getString(R.string.toonpay_currency_many_str, strings[0]));
        TextView balance = (TextView) mView.findViewById(R.id.tv_balance);
        balance.setText(TextUtils.isEmpty(strings[1]) ? context.getString(R.string.toonpay_empty_str) :
                context.getString(R.string.luck_money_balance, strings[1]));
        TextView balanceTips = (TextView) mView.findViewById(R.id.tv_balance_tips);
        TextView toPay = (TextView) mView.findViewById(R.id.tv_goto_pay);
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before gotoPay runs, so the listener starts from a dismissed
                // popup.
                dismiss();
                if (listener != null) {
                    listener.gotoPay();
                }
            }
        });
        payPwdEditText = (LuckyMoneyPayPwdEditText) mView.findViewById(R.id.pwd_view);
        payPwdEditText.initStyle(R.drawable.shape_lucky_money_bg,
                6, 0.33f, R.color.c7, R.color.c12, 25);
        payPwdEditText.setOnTextFinishListener(new LuckyMoneyPayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                if (listener != null) {
                    // The finished password goes out with strings[0], the displayed amount, as the
                    // account argument.
                    listener.createRedPacket(str, strings[0]);
                }
            }
        });
        mGridView = (GridView) mView.findViewById(R.id.gv_keyboard);
        mGridView.setAdapter(new WalletPaymentManageInputPasswordView.WalletPaymentManageInputPwdAdapter(context));
        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is a String. "*" deletes the last char, "#" does nothing, and any
                // other key appends its text.
                String number = (String) mGridView.getAdapter().getItem(position);//点击的数字
                if (TextUtils.equals("*", number)) {
                    //不能无限删
                    if (payPwdEditText.getEditText().getText().length() != 0) {
                        payPwdEditText.getEditText().getText().delete(payPwdEditText.getEditText().getText().length() - 1,
                                payPwdEditText.getEditText().getText().length());
                    }
                } else if (!TextUtils.equals("#", number)) { // # 键不处理
                    // Input stops once the text reaches the field's password length, so extra key
                    // taps are ignored.
                    if (payPwdEditText.getEditText().getText().length() != payPwdEditText.getPwdlength()) {
                        payPwdEditText.getEditText().getText().append(number);
                    }
                }
            }
        });
        LinearLayout mContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        LinearLayout mLLGridView = (LinearLayout) mView.findViewById(R.id.ll_keyboard);
        // Create mode shows the password field and keypad pinned to the bottom. The other mode
        // hides them and centres the low-balance tips and pay button.
        if (isCreateRedPacket) {
            ivBalance.setImageResource(R.drawable.icon_lucky_money_balance);
            balanceTips.setVisibility(View.GONE);
            toPay.setVisibility(View.GONE);
            payPwdEditText.setVisibility(View.VISIBLE);
            mLLGridView.setVisibility(View.VISIBLE);
            mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            balance.setTextColor(context.getResources().getColor(R.color.c12));
        } else {
            ivBalance.setImageResource(R.drawable.icon_lucky_money_balance_lack);
            balanceTips.setVisibility(View.VISIBLE);
            toPay.setVisibility(View.VISIBLE);
            payPwdEditText.setVisibility(View.GONE);
            mLLGridView.setVisibility(View.GONE);
            mContainer.setGravity(Gravity.CENTER);
            balance.setTextColor(context.getResources().getColor(R.color.c7));
        }
    }

    /**
     * Empties the password field, for example so the same popup can take another attempt.
     */
    public void clearPwdText() {
        if (payPwdEditText != null) {
            payPwdEditText.clearText();
        }
    }

    /**
     * Callbacks for the two user actions: choosing to pay, or finishing a password in create mode.
     */
    public interface ILuckyMoneyPayListener {
        void gotoPay();
        void createRedPacket(String psd, String account);
    }
}
