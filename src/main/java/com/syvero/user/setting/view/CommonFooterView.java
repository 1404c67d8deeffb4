/*
 * Footer view for a list. It inflates its own layout and exposes the add button and its label, so
 * the owning list can set the label text and hear taps on the ripple button.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.RippleView;

import syvero.com.user.R;

/**
 * List footer with an "add" button (common information / common positions).
 */
public class CommonFooterView extends RelativeLayout {

    private RippleView btnAdd;
    private TextView tvAdd;

    public CommonFooterView(Context context) {
        super(context);
        init(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout to the footer and returns the
        // footer itself, so the lookups below search its new children.
        View view = inflate(context, R.layout.view_common_footer, this);
        btnAdd = (RippleView) view.findViewById(R.id.rv_item_add);
        tvAdd = (TextView) view.findViewById(R.id.tv_common_footer_add);
    }

    /**
     * The listener hears the add button.
     */
    public void setOnClickListener(RippleView.OnRippleCompleteListener listener) {
        // This is an overload, not an override: it takes a ripple listener and sets it on the add
        // button. A View.OnClickListener passed to the inherited method still goes to the whole
        // footer.
        btnAdd.setOnRippleCompleteListener(listener);
    }

    public View getBtnAdd() {
        return btnAdd;
    }

    public TextView getTvAdd() {
        return tvAdd;
    }
}
