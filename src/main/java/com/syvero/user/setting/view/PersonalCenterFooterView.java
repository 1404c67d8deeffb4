/*
 * Footer for a personal-centre screen that inflates a re-enter row and a quit label into itself.
 * The host attaches the row's click listener and may restyle the quit label through the setters.
 * Each setter does nothing if the label was not found in the layout.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvero.com.user.R;

public class PersonalCenterFooterView extends RelativeLayout {

    private RelativeLayout againEnterItem;
    private TextView tvQuit;

    public PersonalCenterFooterView(Context context) {
        super(context);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_personal_center_footer, this);
        againEnterItem = (RelativeLayout) view.findViewById(R.id.rl_again_enter);
        tvQuit = (TextView) view.findViewById(R.id.tv_setting_quit);

    }

    /**
     * Only the re-enter row gets the listener; the quit label is not wired to it here.
     */
    public void setViewOnClickListener(OnClickListener clickListener) {
        againEnterItem.setOnClickListener(clickListener);
    }

    /**
     * The int goes to TextView.setTextSize(float), which reads the value as scaled pixels.
     */
    public void setQuitTextSize(int textSize) {
        if (tvQuit != null) {
            tvQuit.setTextSize(textSize);
        }
    }

    /**
     * Takes a colour value, not a colour resource id, because it is passed straight to
     * setTextColor(int).
     */
    public void setQuitTextColor(int textColor) {
        if (tvQuit != null) {
            tvQuit.setTextColor(textColor);
        }
    }

    public void setQuitTextContent(String content) {
        if (tvQuit != null) {
            tvQuit.setText(content);
        }
    }
}
