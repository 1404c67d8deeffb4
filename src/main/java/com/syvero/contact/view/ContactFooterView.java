/*
 * Builds in code the footer row under a contact list: a centred grey TextView inside a padded
 * horizontal LinearLayout. Callers fill the text and can reach the layout through the getters.
 */
package com.syvero.contact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer under a contact list: one line that says how many contacts it shows.
 */
public class ContactFooterView extends LinearLayout {
    private final LinearLayout mNumberLayout;
    private final TextView mNumberText;

    public ContactFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mNumberLayout = new LinearLayout(context);
        mNumberLayout.setGravity(Gravity.CENTER);
        // Converts 15dp to pixels for the current screen. At a density of 2.0 this gives 30px of
        // top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mNumberLayout.setPadding(0, padding, 0, padding);
        mNumberText = new TextView(context);
        mNumberText.setTextColor(Color.GRAY);
        mNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mNumberLayout.addView(mNumberText);
        // The number row spans the full width, and its height wraps the text.
        addView(mNumberLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getNumberLayout() {
        return mNumberLayout;
    }

    public TextView getNumberText() {
        return mNumberText;
    }
}
