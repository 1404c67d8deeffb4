/*
 * A plain Dialog on the given context, with nothing added to it.
 */
package com.syvero.trends.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that asks before a card is taken off a trends list; the presenter closes it when it
 * goes away.
 */
public class TrendsDeleteDialogView extends Dialog {

    public TrendsDeleteDialogView(Context context) {
        super(context);
    }
}
