/*
 * Applies configurable text colors and sizes, view dimensions, backgrounds, images and shape
 * styles to contact-module views. Each value is read by key from a shared ToonConfigs instance,
 * with a default supplied by the caller. Callers obtain the object through getInstance, which also
 * fills the static toonConfigs field that every other method reads, so getInstance must run before
 * any of them. Each method returns without doing anything when it is given a null view.
 */
package com.syvero.contact.util;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;

/**
 * 需求在通讯录模块使用 toonconfigs 提供的相关方法
 */
public class ContactCustomiztaionUtils {
    /**
     * Created on the first getInstance call and returned unchanged on each later call.
     */
    private static volatile ContactCustomiztaionUtils mInstance;
    /**
     * Static rather than per instance, so all callers share the one ToonConfigs reference that
     * getInstance sets.
     */
    private static ToonConfigs toonConfigs;

    /**
     * Checks each static field separately, so toonConfigs is still filled in even if mInstance was
     * already set.
     */
    public static ContactCustomiztaionUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ContactCustomiztaionUtils();
        }
        if (toonConfigs == null) {
            toonConfigs = ToonConfigs.getInstance();
        }
        return mInstance;
    }

    /**
     * 定制化字色字号
     *
     */
    public void customizationTextConfig(TextView v, String colorKey, int colorDefVal, String fontKey,
                                        float fontDefVal) {
        if (null == v) return;
        // A null or empty key leaves the view's current color untouched; the default is not
        // applied in that case.
        if (!TextUtils.isEmpty(colorKey)) {
            v.setTextColor(toonConfigs.getColor(colorKey, colorDefVal));
        }
        // Likewise, a null or empty font key leaves the current text size as it is.
        if (!TextUtils.isEmpty(fontKey)) {
            float customizationSize = toonConfigs.getFloat(fontKey, fontDefVal);
            // The configured number is taken as dp, so 16 gives 16 density-independent units, not
            // scaled sp.
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, customizationSize);
        }

    }

    /**
     * 定制化宽高  1 为 LinearLayout，2 为 RelativeLayout
     *
     */
    public void customizationViewWH(View v, int Layouttype, String WKey, int WDefVal, String HKey, float HDefVal) {
        if (null == v) return;
        // For type 1 the view's layout params must already be LinearLayout.LayoutParams, and for
        // type 2 RelativeLayout.LayoutParams. Any other type value leaves the size unchanged.
        if (Layouttype == 1) {
            LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) v.getLayoutParams();
            // The int cast truncates the float, so a configured 48.9 becomes a width of 48.
            pram.width = (int) toonConfigs.getFloat(WKey, WDefVal);
            pram.height = (int) toonConfigs.getFloat(HKey, HDefVal);
            // Setting the params again makes the view request a layout with the new size.
            v.setLayoutParams(pram);
        }
        if (Layouttype == 2) {
            RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) v.getLayoutParams();
            pram.width = (int) toonConfigs.getFloat(WKey, WDefVal);
            pram.height = (int) toonConfigs.getFloat(HKey, HDefVal);
            v.setLayoutParams(pram);
        }

    }

    /**
     * 定制化背景
     *
     *
     */
    public void customizationViewBG(View v, String bgNormalKey, int bgNormalDefRes, String bgEnableKey, int bgEnableDefRes) {
        if (null == v) return;
        // The drawable returned for the normal and enable key/default pairs replaces any existing
        // background.
        v.setBackground(toonConfigs.getEnablerFromResources(bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));

    }

    /**
     * 定制化imgview   图片或者icon
     *
     *
     *
     */
    public void customizationViewRes(ImageView v, String ResKey, int ResDef) {
        if (null == v) return;
        // ResDef is passed as the default for the ResKey lookup, and the result replaces the
        // current image.
        v.setImageDrawable(toonConfigs.getDrawable(ResKey, ResDef));

    }

    /**
     * 定制化背景样式（圆角、填充色、描边）
     */
    public void customizationViewStyle(View v, String RadiusDefKey, float RadiusDefVal, String SolidDefKey, int SolidDefVal, String StrokeWidthDefKey,
                                       float StrokeWidthDefVal, String StrokeColorDefKey, int StrokeColorDefVal) {
        if (null == v) return;
        //对背景样式化
        TCShape shape = new TCShape();
        // Only properties with a non-empty key are set on the shape; the others keep whatever a
        // new TCShape starts with.
        if (!TextUtils.isEmpty(RadiusDefKey))
            shape.setCornersRadius(RadiusDefKey, RadiusDefVal);
        if (!TextUtils.isEmpty(SolidDefKey))
            shape.setSolid(SolidDefKey, SolidDefVal);
        if (!TextUtils.isEmpty(StrokeWidthDefKey))
            shape.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
        if (!TextUtils.isEmpty(StrokeColorDefKey))
            shape.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);

        // Passes empty keys and -1 defaults in the background slots, which is the only difference
        // from the overload below.
        v.setBackground(toonConfigs.getEnablerFromColor(shape, "", -1, "", -1));

    }

    /**
     * 对背景和样式可能都有定制化的情况处理
     */
    public void customizationViewStyle(View v, String RadiusDefKey, float RadiusDefVal, String SolidDefKey, int SolidDefVal, String StrokeWidthDefKey,
                                       float StrokeWidthDefVal, String StrokeColorDefKey, int StrokeColorDefVal, String bgNormalKey, int bgNormalDefRes,
                                       String bgEnableKey, int bgEnableDefRes) {
        if (null == v) return;
        //对背景样式化
        TCShape shape = new TCShape();
        if (!TextUtils.isEmpty(RadiusDefKey))
            shape.setCornersRadius(RadiusDefKey, RadiusDefVal);
        if (!TextUtils.isEmpty(SolidDefKey))
            shape.setSolid(SolidDefKey, SolidDefVal);
        if (!TextUtils.isEmpty(StrokeWidthDefKey))
            shape.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
        if (!TextUtils.isEmpty(StrokeColorDefKey))
            shape.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);

        // Unlike the previous overload, the caller's background keys and defaults are passed along
        // with the shape, for views where both can be configured.
        v.setBackground(toonConfigs.getEnablerFromColor(shape, bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));

    }

    /**
     * 获取string val，为空时返回默认值
     */
    public String getStringValue(String key, String DefVal) {
        String StrValue = toonConfigs.getString(key, DefVal);
        // Falls back to DefVal whenever the config yields null or an empty string, so a stored ""
        // under the key still returns DefVal.
        StrValue = !TextUtils.isEmpty(StrValue) ? StrValue : DefVal;
        return StrValue;
    }
}
