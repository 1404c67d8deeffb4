package com.syvero.toon.business.workbench.utils;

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
 * Static helpers that apply ToonConfigs overrides to views, falling back to the given defaults;
 * every method is a no-op on a null view.
 */
public class WorkbenchCustomiztaionUtils {

    /**
     * description:
     * 美化textView
     *
     * @param textView  控件
     * @param colorKey  如果为空 不对控件进行颜色美化
     * @param colorDeff 默认颜色
     * @param fontKey   如果为空 不对控件进行字号美化
     * @param fontDeff  默认value值
     */

    public static void customizationTextConfig(TextView textView, String colorKey, int colorDeff, String fontKey, float fontDeff) {
        if (textView != null) {
            ToonConfigs configs = ToonConfigs.getInstance();
            if (!TextUtils.isEmpty(colorKey)) {
                // Color is skipped entirely for an empty key, leaving the view's existing color
                // rather than applying colorDeff.
                textView.setTextColor(configs.getColor(colorKey, colorDeff));
            }
            if (!TextUtils.isEmpty(fontKey)) {
                // The configured value is treated as dip, e.g. 16 becomes 32px on a 2.0 density
                // screen.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configs.getFloat(fontKey, fontDeff));
            }

        }
    }

    /**
     * description:
     * 美化 控件的WH
     *
     * @param view         控件
     * @param Layouttype   1 为LinearLayout，2 为RelativeLayout
     * @param WKey         美化用的key
     * @param WDefVal      默认宽度
     * @param HKey         美化用的key
     * @param HDefVal      默认高度
     */
    public static void customizationViewWH(View view, int Layouttype, String WKey, int WDefVal, String HKey, float HDefVal) {
        if (view != null) {
            ToonConfigs configs = ToonConfigs.getInstance();
            if (Layouttype == 1) {
                LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Float values are truncated, not rounded, when cast to int pixel sizes, e.g. 12.9
                // becomes 12.
                pram.width = (int) (configs.getFloat(WKey, WDefVal));
                pram.height = (int) configs.getFloat(HKey, HDefVal);
                view.setLayoutParams(pram);
            }
            if (Layouttype == 2) {
                RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) view.getLayoutParams();
                pram.width = (int) (configs.getFloat(WKey, WDefVal));
                pram.height = (int) configs.getFloat(HKey, HDefVal);
                view.setLayoutParams(pram);
            }
        }
    }

    /**
     * description:
     * 美化 控件的 使用资源的背景样式
     *
     * @param view
     * @param bgNormalKey
     * @param bgNormalDefRes
     * @param bgEnableKey
     * @param bgEnableDefRes
     */
    public static void customizationViewBG(View view, String bgNormalKey, int bgNormalDefRes, String bgEnableKey, int bgEnableDefRes) {
        if (view != null) {
            ToonConfigs configs = ToonConfigs.getInstance();

            // Builds a background from two resources, one for the normal state and one for the
            // enabled state.
            view.setBackground(configs.getEnablerFromResources(bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));
        }
    }

    /**
     * description:
     * 美化 ImageView 的图片
     *
     * @param view
     * @param ResKey
     * @param ResDef
     */
    public static void customizationViewRes(ImageView view, String ResKey, int ResDef) {
        if (view != null) {
            ToonConfigs configs = ToonConfigs.getInstance();

            view.setImageDrawable(configs.getDrawable(ResKey, ResDef));
        }
    }


    /**
     * description:
     * 美化 控件的 使用shape create的背景样式
     *
     * @param view
     * @param RadiusDefKey
     * @param RadiusDefVal
     * @param SolidDefKey
     * @param SolidDefVal
     * @param StrokeWidthDefKey
     * @param StrokeWidthDefVal
     * @param StrokeColorDefKey
     * @param StrokeColorDefVal
     * @param bgNormalKey
     * @param bgNormalDefRes
     * @param bgEnableKey
     * @param bgEnableDefRes
     */

    public static void customizationViewStyle(View view, String RadiusDefKey, float RadiusDefVal, String SolidDefKey, int SolidDefVal, String StrokeWidthDefKey, int StrokeWidthDefVal, String StrokeColorDefKey, int StrokeColorDefVal, String bgNormalKey, int bgNormalDefRes, String bgEnableKey, int bgEnableDefRes) {
        // Shape values come from config keys with defaults; the state background is then built
        // from the shape plus the normal and enabled resources.
        if (view != null) {
            ToonConfigs configs = ToonConfigs.getInstance();
            TCShape mTCShape = new TCShape();
            mTCShape.setCornersRadius(RadiusDefKey, RadiusDefVal);
            mTCShape.setSolid(SolidDefKey, SolidDefVal);
            mTCShape.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
            mTCShape.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);
            view.setBackground(configs.getEnablerFromColor(mTCShape, bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));
        }
    }


    /**
     * description:
     * 美化 控件的 使用shape create的背景样式
     *
     * @param view
     * @param RadiusDefKey
     * @param RadiusDefVal
     * @param SolidDefKey
     * @param SolidDefVal
     * @param StrokeWidthDefKey
     * @param StrokeWidthDefVal
     * @param StrokeColorDefKey
     * @param StrokeColorDefVal
     */

    public static void customizationViewStyle(View view, String RadiusDefKey, float RadiusDefVal, String SolidDefKey, int SolidDefVal, String StrokeWidthDefKey, float StrokeWidthDefVal, String StrokeColorDefKey, int StrokeColorDefVal) {
        // Unlike the overload above, this one takes a float stroke width and sets a single shape
        // drawable with no state variants.
        if (view != null) {
            TCShape mTCShape = new TCShape();
            mTCShape.setCornersRadius(RadiusDefKey, RadiusDefVal);
            mTCShape.setSolid(SolidDefKey, SolidDefVal);
            mTCShape.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
            mTCShape.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);
            view.setBackground(mTCShape.createDrawable());
        }
    }
}
