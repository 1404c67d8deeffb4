/*
 * Base for wheel adapters whose items are text. A subclass supplies the item count and each item's
 * text, and getItem turns them into centred 18sp TextViews, reusing a passed-in TextView when it
 * gets one. An index outside 0 to count-1 gives null, so callers may ask past the ends of the
 * wheel.
 */
package com.syvero.toon.common.ui.view.wheel.wheelAdapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a wheel given as texts: subclasses give the item count and the text of each item; the
 * adapter makes a centred text view per item.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The view of the item at index (reusing convertView when it is a text view); null outside
     * the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convertView that is not a TextView, or null, is ignored and a new TextView is made.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp units.
        text.setTextSize(18);
        text.setText(getItemText(index));
        return text;
    }
}
