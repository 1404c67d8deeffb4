/*
 * Bottom-sheet dialog with two buttons: OK dismisses the sheet and then calls the optional
 * callback, while cancel only dismisses it.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;

import com.syvero.toon.R;

public class RefreshQRCodeDialog extends BottomSheetDialog {

    private Callback callback;

    /**
     * The click handler reads this field at click time, so it can be set after construction and
     * before show().
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RefreshQRCodeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.pop_window_refresh_qr_code);

        // rv_option_2 acts as OK and rv_option_1 as cancel.
        Button btnOK = (Button) findViewById(R.id.rv_option_2);
        Button btnCancel = (Button) findViewById(R.id.rv_option_1);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onClickOK();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public interface Callback {
        void onClickOK();
    }
}
