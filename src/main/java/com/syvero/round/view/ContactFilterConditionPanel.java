/*
 * A focusable popup, full width and as tall as its content, inflated from
 * view_contact_filter_panel. Callers add their own views to the FrameLayout from getContainer
 * before showing it.
 */
package com.syvero.round.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.syvero.round.R;

/**
 * @desc （下拉面板，内容由调用方放入容器）
 */
public class ContactFilterConditionPanel extends PopupWindow {

    private ViewGroup mContainer;

    public ContactFilterConditionPanel(Context context) {
        super(View.inflate(context, R.layout.view_contact_filter_panel, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContainer = (FrameLayout) getContentView().findViewById(R.id.fl_filter_container);
        // A transparent background is set together with setOutsideTouchable. On older platforms a
        // PopupWindow without a background ignores outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public ViewGroup getContainer() {
        return mContainer;
    }
}
