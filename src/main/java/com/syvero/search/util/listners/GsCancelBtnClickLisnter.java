/*
 * Turns a view click into a call to the cancel-button callback; a null callback makes clicks
 * no-ops.
 */
package com.syvero.search.util.listners;

import android.view.View;

import com.syvero.search.util.ListnerUtils;

public class GsCancelBtnClickLisnter implements View.OnClickListener {

    public ListnerUtils.CancelBtnClickListner cancelBtnClickListner;

    public GsCancelBtnClickLisnter(ListnerUtils
                                           .CancelBtnClickListner cancelBtnClickListner) {
        super();
        this.cancelBtnClickListner = cancelBtnClickListner;

    }

    @Override
    public void onClick(View v) {
        // The check runs on every click because the public field may be cleared or replaced after
        // construction.
        if (cancelBtnClickListner != null) {
            cancelBtnClickListner.onCancleBtnClick();
        }
    }
}
