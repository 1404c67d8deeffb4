/*
 * Styles Android views from values looked up by key in the ToonConfigs singleton. Each method logs
 * a warning and does nothing when the view is null; otherwise it passes a key and a default to
 * ToonConfigs and applies the result to the view.
 */
package com.syvero.toon.message.chat.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.solvotec.im.utils.log.IMLog;

public class IMCustomizationUtils {
    public static void customizationTextConfig(TextView textView, String colorDefKey, int colorDefVal, String fontDefKey, float fontDefVal) {
        if (textView == null) {
            IMLog.log_w("IMCustomizationUtils", "customizationTextConfig is failed");
        } else {
            // Color and size are handled separately. An empty key skips that attribute and leaves
            // the view's current value.
            if (!TextUtils.isEmpty(colorDefKey)) {
                textView.setTextColor(ToonConfigs.getInstance().getColor(colorDefKey, colorDefVal));
            }
            if (!TextUtils.isEmpty(fontDefKey)) {
                float customizationSize = ToonConfigs.getInstance().getFloat(fontDefKey, fontDefVal);
                // The size is applied in sp, so it scales with the system font-size setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, customizationSize);
            }
        }
    }

    public static void customizationViewBG(View view, String bgDefKey, int bgDefRes) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils", "customizationViewBG is failed");
        } else {
            // Unlike the text method, there is no empty-key check here; the key and default
            // resource go straight to ToonConfigs.
            view.setBackground(ToonConfigs.getInstance().getDrawable(bgDefKey, bgDefRes));
        }
    }

    public static void customizationViewRes(ImageView view, String resDefKey, int resDef) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils", "customizationViewRes is failed");
        } else {
            view.setImageDrawable(ToonConfigs.getInstance().getDrawable(resDefKey, resDef));
        }
    }

    public static void customizationViewStyle(View view, String cornDefKey, float cornerDefVal, String solidDefKey, int solidDefVal, String strokeWidthDefKey, float strokeWidthDefVal, String strokeColorDefKey, int strokeColorDefVal) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils", "customizationViewStyle is failed");
        } else {
            TCShape shape = new TCShape();
            // Each chained setter pairs a key with its default. The drawable built from the shape
            // replaces the view's whole background.
            shape.setCornersRadius(cornDefKey, cornerDefVal).setSolid(solidDefKey, solidDefVal).setStrokeWidth(strokeWidthDefKey, strokeWidthDefVal).setStrokeColor(strokeColorDefKey, strokeColorDefVal);
            view.setBackground(shape.createDrawable());
        }
    }
}
