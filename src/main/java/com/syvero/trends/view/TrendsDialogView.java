/*
 * Wraps an Android Dialog that shows one message and a single button that closes it, with
 * chainable setters. The constructor only stores the default display. builder() has to run before
 * setCancelable and setCanceledOnTouchOutside, which use dialog directly. It also has to run
 * before setText, which does nothing while textView is null, and show and dismiss do nothing until
 * it has run. A typical chain is new TrendsDialogView(ctx).builder().setText(msg).show().
 */
package com.syvero.trends.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.content.util.CustomizationUtils;
import com.syvero.trends.R;

public class TrendsDialogView {

    private Context context;
    private TextView textView;
    private Dialog dialog;
    private Display display;

    public TrendsDialogView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Has no effect before builder() creates textView.
     */
    public TrendsDialogView setText(String text) {
        if (null != textView) {
            textView.setText(text);
        }
        return this;
    }

    public TrendsDialogView builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trends_dialog_view, null);
        textView = (TextView) view.findViewById(R.id.item_trends_dialog_text);
        TextView canvelView = (TextView) view.findViewById(R.id.item_trends_dialog_know);

        CustomizationUtils.customizationFontSizeAndColor(textView, "77_0_text_title_font",17f, "77_0_text_title_color",R.color.c12);
        CustomizationUtils.customizationFontSizeAndColor(canvelView, "77_0_text_subtitle_font",17f, "77_0_text_subtitle_color",R.color.c1);

        // The single button only closes the dialog.
        canvelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The minimum width equals the display width, so the content spans the full screen width.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the left edge and centered vertically, with zero offsets, so nothing shifts
        // the dialog from that spot.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }

    public TrendsDialogView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TrendsDialogView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
