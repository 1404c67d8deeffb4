/*
 * handleCheck turns a list of strings into a NumberPicker wheel and hands it to a
 * CardSelectPopWindow. The confirm listener maps the wheel's index back into the same list, so the
 * list must stay unchanged while the window is open. The shorter overload passes no callback.
 */
package com.syvero.toon.business.company.view.customview;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Single-column picker in a CardSelectPopWindow. The row shown first is the one matching the
 * text of showView; confirming writes the chosen row into showView and reports it.
 */
public class SingleCheckListener {

    private final Activity context;

    public SingleCheckListener(Activity context) {
        this.context = context;
    }

    public void handleCheck(View parentView, TextView showView, List<String> items) {
        handleCheck(parentView, showView, items, null);
    }

    public void handleCheck(View parentView, final TextView showView, final List<String> items,
                            final IWheelDataChangeCallback iWheelDataChangeCallback) {
        // A null parent or a null or empty list returns without showing anything; an empty list
        // would otherwise give a max value of -1.
        if (parentView == null || items == null || items.isEmpty()) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        // Without wrapping, the wheel stops at the first and last item instead of cycling round.
        picker.setWrapSelectorWheel(false);
        // Preselects by text: with items [A, B, C] and showView reading "B" the index is 1;
        // unmatched text or no showView gives -1, and the wheel starts at 0.
        int current = showView == null ? -1 : items.indexOf(showView.getText().toString());
        picker.setValue(current < 0 ? 0 : current);
        final CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, picker);
        pw.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value is an index into items, kept in 0..size-1 by the bounds set
                // above.
                String value = items.get(picker.getValue());
                if (showView != null) {
                    showView.setText(value);
                }
                if (iWheelDataChangeCallback != null) {
                    iWheelDataChangeCallback.wheelDataChangeCallback(value);
                }
                pw.dismiss();
            }
        });
    }
}
