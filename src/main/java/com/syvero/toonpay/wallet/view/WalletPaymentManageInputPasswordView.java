/*
 * Builds a password screen in code: a title, the masked field and a 3-column keypad stacked
 * vertically. Keypad taps edit the field's text, and a TextWatcher on the field reports the
 * trimmed text to the listener each time it reaches six characters. Callers set the title through
 * getmTitle, add createView's root once, register a listener with checkPwd and call clearPwdText
 * to start over.
 */
package com.syvero.toonpay.wallet.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付密码输入页: a title, a six-digit masked field and a numeric keypad; once six digits are
 * in, the listener given to checkPwd gets them.
 */
public class WalletPaymentManageInputPasswordView {

    /**
     * Both the most digits the keypad appends and the length that reaches the listener.
     */
    private static final int PWD_LENGTH = 6;

    private final Context mContext;
    private final TextView mTitle;
    private final WalletPasswordView mPwdView;
    private final GridView mGridView;
    /**
     * Null until checkPwd; text reaching six characters before then is not reported.
     */
    private OnclickListener mListener;

    public WalletPaymentManageInputPasswordView(Context context) {
        mContext = context;
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mPwdView = new WalletPasswordView(context);
        mPwdView.setGravity(Gravity.CENTER);
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new WalletPaymentManageInputPwdAdapter(context));
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including deletes and clearPwdText; for example,
                // deleting the sixth digit and retyping it reports the password again.
                String pwd = s.toString().trim();
                if (pwd.length() == PWD_LENGTH && mListener != null) {
                    mListener.next(pwd);
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are the key labels, so the tapped position maps straight to its
                // string.
                String key = (String) mGridView.getAdapter().getItem(position);
                Editable text = mPwdView.getText();
                if (TextUtils.equals("*", key)) {
                    if (text.length() != 0) {
                        text.delete(text.length() - 1, text.length());
                    }
                } else if (!TextUtils.equals("#", key) && text.length() < PWD_LENGTH) {
                    text.append(key);
                }
            }
        });
    }

    public TextView getmTitle() {
        return mTitle;
    }

    /**
     * Call once: each call adds the same title, field and keypad to a new root, and Android
     * refuses a child that already has a parent.
     */
    public View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mPwdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the keypad all the space left below the title and field.
        LinearLayout.LayoutParams keypad = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        keypad.gravity = Gravity.BOTTOM;
        root.addView(mGridView, keypad);
        return root;
    }

    /**
     * Empties the field, so six new digits reach the listener again.
     */
    public void clearPwdText() {
        // The resulting empty text passes through afterTextChanged but, being shorter than six,
        // does not reach the listener.
        mPwdView.setText("");
    }

    public void checkPwd(OnclickListener listener) {
        // Only stores the listener, replacing any earlier one; nothing is checked here.
        mListener = listener;
    }

    public interface OnclickListener {
        void next(String password);
    }

    /**
     * Keypad 1-9, then "#", "0", "*" ("*" deletes, "#" does nothing).
     */
    public static class WalletPaymentManageInputPwdAdapter extends BaseAdapter {

        /**
         * Twelve labels fill four rows of the 3-column grid: digits 1-9, then '#', '0' and '*' at
         * positions 9, 10 and 11.
         */
        private final List<String> data = new ArrayList<>(Arrays.asList("1", "2", "3",
                "4", "5", "6", "7", "8", "9", "#", "0", "*"));
        private final Context mContext;

        public WalletPaymentManageInputPwdAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so every field below is set on each call.
                convertView = View.inflate(mContext, R.layout.item_wallet_payment_input_pwd_list, null);
            }
            TextView key = ViewHolder.get(convertView, R.id.tv_keys);
            String s = data.get(position);
            // '#' and '*' show no text. '*' gets its own background and all other keys share one;
            // setting it in both branches means a reused row drops a previous '*' background.
            key.setText(TextUtils.equals("#", s) || TextUtils.equals("*", s) ? "" : s);
            if (TextUtils.equals("*", s)) {
                key.setBackgroundResource(R.drawable.icon_wallet_pwd_cancle);
            } else {
                key.setBackgroundResource(R.drawable.selector_wallet_payment_manage_input_password);
            }
            return convertView;
        }
    }
}
