/*
 * Shows a popup with two phone-code entries and forwards a tap on either to a listener set by the
 * caller; this class never dismisses the popup on a choice.
 */
package com.syvero.toon.business.company.view.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syvero.org.R;

public class SelectPhoneCodePopWindow extends PopupWindow implements View.OnClickListener {

    private PopupWindow pw = this;

    private onPhonecodeClickListener listener;

    /**
     * Sized to its content, with a fully transparent background; it is focusable and
     * outside-touchable, so a tap outside dismisses it. The soft keyboard resizes the window
     * instead of covering it.
     */
    protected SelectPhoneCodePopWindow(@NonNull Activity context, View parentView) {
        super(context);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View pwView = inflater.inflate(R.layout.layout_company_phonecode, null);

        pwView.findViewById(R.id.tv_code_china).setOnClickListener(this);
        pwView.findViewById(R.id.tv_code_business).setOnClickListener(this);
        pw.setContentView(pwView);
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setOutsideTouchable(true);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on either entry do nothing.
        if (listener == null) {
            return;
        }
        // Views other than the two code entries are ignored.
        int id = v.getId();
        if (id == R.id.tv_code_china) {
            listener.onChinaPhoneCodeClick();

        } else if (id == R.id.tv_code_business) {
            listener.onBusinessCodeClick();
        }
    }

    public void setOnPhonecodeClickListener(onPhonecodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller, with one method for each entry in the popup.
     */
    public interface onPhonecodeClickListener {

        void onChinaPhoneCodeClick();

        void onBusinessCodeClick();

    }


}
