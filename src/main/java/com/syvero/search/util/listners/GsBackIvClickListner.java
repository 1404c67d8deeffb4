/*
 * Forwards a back-icon click to the callback passed to the constructor, and does nothing if that
 * callback is null.
 */
package com.syvero.search.util.listners;

import android.view.View;

import com.syvero.search.util.ListnerUtils;

public class GsBackIvClickListner implements View.OnClickListener {


    public ListnerUtils.BackIvClickListner backIvClickListner;

    public GsBackIvClickListner(ListnerUtils
                                        .BackIvClickListner backIvClickListner) {
        super();
        this.backIvClickListner = backIvClickListner;
    }

    @Override
    public void onClick(View v) {
        // The field is public and can be reassigned, so it is checked on each click.
        if (backIvClickListner != null) {
            backIvClickListner.onBackIvClick();
        }
    }
}
