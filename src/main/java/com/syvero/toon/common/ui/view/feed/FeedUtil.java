/*
 * Scales feed row dimensions and text sizes. Each size starts from a fixed default and is passed
 * to FontConvertUtil.getRealFloatValue with a key: FONT_KEY for text sizes, ICON_KRY for icons and
 * spacing. The float result is then rounded to an int. Instances hold no state, so each row view
 * creates one inside its changeSize and discards it.
 */
package com.syvero.toon.common.ui.view.feed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;

public class FeedUtil {
    public static final String FONT_KEY = "DX1";
    public static final String ICON_KRY = "DX2";
    public static final int DIMEN_LEFT_AVATAR_WIDTH = 50;
    public static final int DIMEN_LEFT_AVATAR_HEIGHT = 50;

    public static final int DIMEN_TITLE_TEXT_SIZE = 16;
    public static final int DIMEN_SUB_TITLE_TEXT_SIZE = 13;
    public static final int DIMEN_TITLE_PADDING_LEFT = 10;

    public static final int DIMEN_LABEL_TEXT_SIZE = 10;

    /**
     * The default is converted with ScreenUtil.dp2px before FontConvertUtil sees it, and the
     * rounded result is used as a pixel size in layout params, margins and padding. For example,
     * default 10 becomes dp2px(10), and the float that comes back goes through Math.round.
     */
    public int getRealSPIntValue(String key,int defaultValue){
        return Math.round(FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defaultValue)));
    }

    /**
     * Unlike getRealSPIntValue, the default is passed unconverted, and the result is used as an SP
     * text size. For example, 16 goes in for titles and the returned float is rounded, so any
     * fractional size is dropped.
     */
    public int getRealDPIntValue(String key,int defaultValue){
        return Math.round(FontConvertUtil.getRealFloatValue(key, defaultValue));
    }


    public void changeLeftAvatarSize(ShapeImageView imageView){
        changeIconSize(imageView, DIMEN_LEFT_AVATAR_WIDTH, DIMEN_LEFT_AVATAR_HEIGHT);
    }

    /**
     * Parameter order is height, then width. The view must already have layout params, for example
     * from being inflated into a parent, or getLayoutParams returns null here. The params are
     * changed in place and passed back through setLayoutParams so the new size is applied.
     */
    public void changeIconSize(ImageView imageView, int height, int width){
        ViewGroup.LayoutParams params= imageView.getLayoutParams();
        params.height = getRealSPIntValue(ICON_KRY, height);
        params.width = getRealSPIntValue(ICON_KRY, width);
        imageView.setLayoutParams(params);
    }

    public void changeTitleSize(TextView textView){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getRealDPIntValue(FONT_KEY, DIMEN_TITLE_TEXT_SIZE));
    }

    public void changeSubTitleSize(TextView textView){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getRealDPIntValue(FONT_KEY, DIMEN_SUB_TITLE_TEXT_SIZE));
    }

    public void changeLabelSize(TextView textView){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getRealDPIntValue(FONT_KEY, DIMEN_LABEL_TEXT_SIZE));
    }

    /**
     * Left padding comes from ICON_KRY with a default of 10. Right padding is a fixed
     * ScreenUtil.dp2px(20) and is not scaled by a key. Top and bottom padding are always set to 0,
     * overwriting any values from the layout.
     */
    public void setContentPadding(View view){
        FeedUtil resUtil = new FeedUtil();
        int paddingLeft = resUtil.getRealSPIntValue(ICON_KRY, DIMEN_TITLE_PADDING_LEFT);
        int paddingRight = ScreenUtil.dp2px(20);
        view.setPadding(paddingLeft, 0, paddingRight, 0);
    }
}
