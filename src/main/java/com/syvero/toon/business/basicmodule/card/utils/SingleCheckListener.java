/*
 * Shows a one-column NumberPicker inside a CardSelectPopWindow and reports the chosen string
 * through IWheelDataChangeCallback. handleCheck builds the picker from the list, starts it on the
 * row whose text matches showView, and wires the window's confirm button. Confirming only reports
 * the value and dismisses the window, so the caller must update showView itself. Each call builds
 * a new picker and window; the only state kept between calls is the Activity.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.view.CardSelectPopWindow;

import java.util.List;

/**
 * Single-column picker in a CardSelectPopWindow. The row shown first is the one matching the
 * text of showView; confirming only reports the chosen row, the caller shows it.
 */
public class SingleCheckListener {

    private final Activity context;

    public SingleCheckListener(Activity context) {
        this.context = context;
    }

    public void handleCheck(View parentView, TextView showView, final List<String> items,
                            final IWheelDataChangeCallback iWheelDataChangeCallback) {
        // Without a parent or rows there is nothing to pick, so no window is built and the
        // callback never fires.
        if (parentView == null || items == null || items.isEmpty()) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Values run from 0 to size - 1, so a picker value is always a valid index into items.
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        picker.setWrapSelectorWheel(false);
        // indexOf returns the first match, so duplicate texts select the earliest row. Example:
        // items [A, B, C] with showView showing "B" gives 1; an unknown text or a null showView
        // gives -1, and the next line maps that to row 0.
        int current = showView == null ? -1 : items.indexOf(showView.getText().toString());
        picker.setValue(current < 0 ? 0 : current);
        final CardSelectPopWindow pw = new CardSelectPopWindow(context, parentView, picker);
        pw.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iWheelDataChangeCallback != null) {
                    // A null callback still lets confirm close the window.
                    iWheelDataChangeCallback.wheelDataChangeCallback(items.get(picker.getValue()));
                }
                pw.dismiss();
            }
        });
    }
}
