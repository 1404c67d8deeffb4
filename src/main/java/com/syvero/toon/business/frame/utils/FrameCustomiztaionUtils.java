/*
 * Applies appearance values looked up from ToonConfigs to Android views: text color and size,
 * width and height, backgrounds with and without a pressed state, images and text. Each method
 * pairs a config key with a fallback value and passes both to ToonConfigs, which picks the value
 * to use. A null view makes every method that takes a view do nothing. The methods are independent
 * and need no call order.
 */
package com.syvero.toon.business.frame.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;

public class FrameCustomiztaionUtils {

    /**
     * 设置Textview 简单文本配置
     */
    public static void customizationTextConfig(TextView tv,String textColorStr,int textColorDef,String textSizeStr,float textSizeDef){
        if(tv != null){
            // A null or empty key skips that property entirely and leaves the view's current
            // value, so the paired default is only used when a key is given.
            if( !TextUtils.isEmpty(textColorStr)) {
                int customizationColor = ToonConfigs.getInstance().getColor(textColorStr, textColorDef);
                tv.setTextColor(customizationColor);
            }
            if( !TextUtils.isEmpty(textSizeStr)) {
            float customizationSize=ToonConfigs.getInstance().getFloat(textSizeStr, textSizeDef);
            // The size is applied in dip units rather than the sp unit of the one-argument
            // setTextSize, so it does not follow the system font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,customizationSize);
            }
        }
    }

    /**
     * 设置View 宽高
     * @param Layouttype
     * 1=LinearLayout
     * 2=RelativeLayout
     */
    public static void customizationViewWH(View rl,int Layouttype ,String WKey,int WDef,String HKey,float HDef){
        if(rl != null) {

            // Layouttype must match the parent's layout, since the cast needs the existing params
            // to be of that class. Any value other than 1 or 2 changes nothing.
            if(Layouttype==1){
                LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) rl.getLayoutParams();
                // The configured float is truncated toward zero, so 48.9 becomes 48; the int
                // default is widened to float for the lookup.
                pram.width =(int)ToonConfigs.getInstance().getFloat(WKey, WDef);
                pram.height = (int)ToonConfigs.getInstance().getFloat(HKey, HDef);
                // Setting the params back is what makes the view request a new layout with the
                // changed size.
                rl.setLayoutParams(pram);
            }
            if(Layouttype==2){
                RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                pram.width = (int)ToonConfigs.getInstance().getFloat(WKey, WDef);
                pram.height = (int)ToonConfigs.getInstance().getFloat(HKey, HDef);
                rl.setLayoutParams(pram);
            }

        }
    }

    /**
     * 设置view 单独样式 带 点击效果
     * @param bgNormalKey 正常背景颜色key
     * @param bgNormalDef 正常背景 色号
     * @param bgEnableKey 点击背景颜色key
     * @param bgEnableDef 点击背景颜色
     */
    public static void customizationViewBG(View rl, String bgNormalKey, int bgNormalDef, String bgEnableKey, int bgEnableDef){
        if(rl != null) {
            // Both key and default pairs go to ToonConfigs, which returns the state-dependent
            // background; this class does no color lookup itself.
            rl.setBackground(ToonConfigs.getInstance().getEnablerFromResources(bgNormalKey, bgNormalDef,
                    bgEnableKey, bgEnableDef));
        }
    }

    /**
     * 设置view 单一图片
     * @param ResKey 图片key
     * @param ResDef 默认图片资源
     */
    public static void customizationViewRes(ImageView iv,String ResKey,int ResDef){
        if(iv != null) {
            iv.setImageDrawable(ToonConfigs.getInstance().getDrawable(ResKey, ResDef));
        }
    }

    /**
     * 设置view 单独样式 通过配置中心实现背景，无 点击效果
     * @param SolidDefKey 颜色key
     * @param RadiusDefKey 圆角key
     * @param StrokeColorDefKey 边框颜色key
     * @param StrokeWidthDefKey 边框宽度key
     */
    public static void customizationViewStyle(View rl,String RadiusDefKey,int RadiusDefVal,
                                              String SolidDefKey,int SolidDefVal,
                                              String StrokeWidthDefKey,int StrokeWidthDefVal,
                                              String StrokeColorDefKey,int StrokeColorDefVal
    ){
        if(rl != null) {
            // All four setters run even with null or empty keys, leaving it to TCShape how such a
            // key falls back to its default; the overload below skips empty keys instead.
            TCShape shape1 = new TCShape();
            shape1.setCornersRadius(RadiusDefKey, RadiusDefVal);
            shape1.setSolid(SolidDefKey, SolidDefVal);
            shape1.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
            shape1.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);
            rl.setBackground(shape1.createDrawable());
        }
    }
    /**
     * 设置view 单独样式 通过配置中心实现背景，　带点击效果
     * @param SolidDefKey 颜色key
     * @param RadiusDefKey 圆角key
     * @param StrokeColorDefKey 边框颜色key
     * @param StrokeWidthDefKey 边框宽度key
     * @param bgEnableKey 点击背景颜色key
     * @param bgEnableDef 点击背景颜色
     * @param bgNormalKey 正常背景颜色key
     * @param bgNormalDef 正常背景 色号
     */
    public static void customizationViewStyle(View rl, String RadiusDefKey, int RadiusDefVal,
                                              String SolidDefKey, int SolidDefVal,
                                              String StrokeWidthDefKey, int StrokeWidthDefVal,
                                              String StrokeColorDefKey, int StrokeColorDefVal,
                                              String bgNormalKey, int bgNormalDef,
                                              String bgEnableKey, int bgEnableDef
    ){
        if(rl != null) {
            TCShape shape1 = new TCShape();
            // Only non-empty keys are applied, so a property with an empty key keeps TCShape's own
            // starting value rather than being set from the paired default.
            if(!TextUtils.isEmpty(RadiusDefKey))
                shape1.setCornersRadius(RadiusDefKey, RadiusDefVal);
            if(!TextUtils.isEmpty(SolidDefKey))
                shape1.setSolid(SolidDefKey, SolidDefVal);
            if(!TextUtils.isEmpty(StrokeWidthDefKey))
                shape1.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefVal);
            if(!TextUtils.isEmpty(StrokeColorDefKey))
                shape1.setStrokeColor(StrokeColorDefKey, StrokeColorDefVal);
            // The finished shape is handed to ToonConfigs together with the normal and pressed
            // color pairs to build the final background.
            rl.setBackground(ToonConfigs.getInstance().getEnablerFromColor(shape1, bgNormalKey, bgNormalDef,
                    bgEnableKey, bgEnableDef));

        }
    }

    /**
     * 设置Textview 简单文本
     */
    public static void setConfigString(TextView tv, String key, int DefString){
        if(tv!=null){
            tv.setText(ToonConfigs.getInstance().getString(key, DefString));
        }
    }

    /**
     * 返回String
     */
    public static String getConfigString(String key,String Def){
        return ToonConfigs.getInstance().getString(key, Def);
    }
}
