/*
 * Wraps the clear-text callback as a view click listener; it only delegates, and leaves the
 * clearing itself to the callback.
 */
package com.syvero.search.util.listners;

import android.view.View;

import com.syvero.search.util.ListnerUtils;

/**
 * 清空文字的按钮<br/>
 */
public class GsClearWordBtnLisnter implements View.OnClickListener {

    public ListnerUtils.ClearWordBtnClickListner clearWordBtnClickListner;

        public GsClearWordBtnLisnter(ListnerUtils
                .ClearWordBtnClickListner clearWordBtnClickListner)
        {
            super();
            this.clearWordBtnClickListner = clearWordBtnClickListner;
        }


        @Override
        public void onClick(View v) {
            // A null callback turns the click into a no-op, since the field is public and may be
            // set to null.
            if (clearWordBtnClickListner != null) {
                clearWordBtnClickListner.onClearWordBtnClick();
            }
        }
}
