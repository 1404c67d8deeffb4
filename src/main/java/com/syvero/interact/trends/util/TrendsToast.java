/*
 * Shows a short toast centred on screen whose body is a custom layout, with the given text placed
 * in its trends_toast_text view.
 */
package com.syvero.interact.trends.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.interact.R;
import com.syvero.toon.common.utils.AppContextUtils;

public class TrendsToast {

    public static void showSuccess(String text) {
        Toast toast = new Toast(AppContextUtils.getAppContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The layout is inflated from the application context with a null parent, because the
        // toast, not a view group, takes ownership of the view.
        View view = LayoutInflater.from(AppContextUtils.getAppContext()).inflate(R.layout.interact_item_trens_save_photo_toalbum, null);
        TextView tv = (TextView) view.findViewById(R.id.trends_toast_text);
        tv.setText(text);
        toast.setView(view);
        toast.show();
    }
}
