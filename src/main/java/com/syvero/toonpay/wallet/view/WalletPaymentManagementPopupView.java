/*
 * A full-screen popup that takes a six-digit payment password from a custom number pad. Taps on
 * the GridView keypad append or delete characters in the WalletPasswordView. A TextWatcher on that
 * view reports the trimmed text to the caller's OnClickListener once its length reaches six.
 * Touches outside the inner panel, the back icon and the forgot-password link all dismiss the
 * popup. The forgot-password link then opens the password recovery screen. clearPassword lets the
 * caller reset the field, for example after a wrong entry.
 */
package com.syvero.toonpay.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toonpay.R;
import com.syvero.toonpay.wallet.mutual.OpenWalletAssist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalletPaymentManagementPopupView extends BasePopWindow {

    private LayoutInflater inflater;

    private Context mContext;
    private GridView mGridView;
    private WalletPasswordView mPwdView;
    private TextView mForgetPwd;
    private View mView;

    /**
     * The constructor inflates the layout, attaches the keypad adapter and listeners, and then
     * configures the window; setContentView comes last, once mView is fully wired.
     */
    public WalletPaymentManagementPopupView(Activity context, OnClickListener onClick) {
        super(context);

        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.wallet_payment_management_popwindow, null);
        mPwdView = (WalletPasswordView) mView.findViewById(R.id.pwd_view);
        mForgetPwd = (TextView) mView.findViewById(R.id.pws_forget);
        ImageView cancel = (ImageView) mView.findViewById(R.id.iv_back);

        mGridView = (GridView) mView.findViewById(R.id.gv_keyboard);
        mGridView.setAdapter(new InputPwdAdapter(mContext));
        setViewListener(onClick);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A fully transparent color drawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        darkenBackGround(0.4f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mView);
    }

    /**
     * onClick may be null; in that case typing still fills the field but nothing is reported.
     */
    private void setViewListener(final OnClickListener onClick) {
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six non-blank characters; for example
                // the sixth tap of "1","2","3","4","5","6" calls next("123456").
                if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() == 6) {
                    if (onClick != null) {
                        onClick.next(s.toString().trim());
                    }
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the adapter's key labels, so position 11 yields "*" and position 9
                // yields "#".
                String str = (String) mGridView.getAdapter().getItem(position);
                if (TextUtils.equals("*", str)) {
                    // The guard keeps delete from running with a negative start index when the
                    // field is already empty.
                    if(mPwdView.getText().length() != 0){
                        mPwdView.getText().delete(mPwdView.getText().length()-1,
                                mPwdView.getText().length());
                    }
                } else if (TextUtils.equals("#", str)) {
                } else {
                    mPwdView.getText().append(str);
                }
            }
        });

        // Giving the inner panel a click listener makes it consume its own touches, so taps inside
        // it do not reach the root touch listener below and the popup stays open.
        mView.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        // Any touch that reaches the root view, meaning one outside the inner panel, dismisses the
        // popup and is consumed.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        mForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup before the recovery screen opens on top.
                dismiss();
                OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mContext);
            }
        });
    }

    /**
     * Supplies the twelve keypad cells; the "#" cell is a blank gray key and the "*" cell is a
     * gray key showing a delete icon instead of text.
     */
    public static class InputPwdAdapter extends BaseAdapter {

        private List<String> data;
        private Context mContext;

        public InputPwdAdapter(Context c) {
            mContext = c;

            // The order fixes the key positions: digits 1 to 9 at positions 0 to 8, then "#", "0"
            // and "*" at 9 to 11.
            data = new ArrayList<>(Arrays.asList("1", "2", "3",
                    "4", "5", "6", "7", "8", "9", "#", "0", "*"));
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
                // Cells are reused through convertView, and ViewHolder.get looks up the label
                // inside whichever cell is passed.
                convertView = View.inflate(mContext, R.layout.item_wallet_payment_input_pwd_list, null);
            }
            TextView mKey = ViewHolder.get(convertView, R.id.tv_keys);
            String s = data.get(position);
            if (TextUtils.equals("*", s)) {
                mKey.setBackgroundColor(Color.parseColor("#D1D5DB"));
                mKey.setPadding(0, ScreenUtil.dp2px(20), 0, 0);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_wallet_pwd_cancle);
                // setCompoundDrawables uses the given bounds as is, so they are set to the
                // drawable's minimum size first; the top padding pushes the icon down inside the
                // key.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mKey.setCompoundDrawables(null, drawable, null, null);
            } else if (TextUtils.equals("#", s)) {
                mKey.setBackgroundColor(Color.parseColor("#D1D5DB"));
            } else {
                mKey.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_wallet_payment_manage_input_password));
                mKey.setText(s);
            }
            return convertView;
        }

    }

    /**
     * Callback for a completed entry; next receives the trimmed six-character text.
     */
    public interface OnClickListener {
        void next(String pwd);
    }

    public void clearPassword() {
        // Emptying the field triggers afterTextChanged with zero length, which does not call next,
        // so the next six digits are reported again.
        mPwdView.setText("");
    }
}
