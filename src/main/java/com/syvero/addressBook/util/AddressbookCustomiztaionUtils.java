package com.syvero.addressBook.util;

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
 * 自定义属性设置
 */
public class AddressbookCustomiztaionUtils {

	private static volatile AddressbookCustomiztaionUtils mInstance;
	private static ToonConfigs toonConfigs;

	/**
	 * 功能：单例模式，同时初始化toonConfigs
	 * @return
	 */
	public static AddressbookCustomiztaionUtils getInstance() {
		// The check isn't synchronized, so two threads can each create an instance; volatile only
		// makes the write visible.
		if (mInstance == null) {
			mInstance = new AddressbookCustomiztaionUtils();
		}
		// toonConfigs is static and set lazily here, so the other methods rely on getInstance
		// having run first.
		if (toonConfigs == null) {
			toonConfigs = ToonConfigs.getInstance();
		}
		return mInstance;
	}

	/***
	 *
	 * 功能： 配置TextView的属性
	 * 说明： key为空时不修改对应属性
	 *
	 * @param tv             配置的TextView
	 * @param colorkey     字体颜色的key
	 * @param colorDefValue 字体颜色的默认值
	 * @param sizekey      字体大小的Key
	 * @param sizeDefValue  字体大小的默认值（dp）
	 *
	 */
	public void customizationTextConfig(TextView tv,
							String colorkey, int colorDefValue,
							String sizekey, float sizeDefValue) {
		if (null == tv) {
			return;
		}
		// An empty key leaves the current text color untouched instead of applying the default.
		if (!TextUtils.isEmpty(colorkey)) {//修改_TextColor
			int customizationColor = toonConfigs.getColor(colorkey, colorDefValue);
			tv.setTextColor(customizationColor);
		}

		if (!TextUtils.isEmpty(sizekey)) {//修改_TextSize
			float customizationSize = toonConfigs.getFloat(sizekey, sizeDefValue);
			// Sizes are applied in dp, not sp, so they don't follow the system font scale.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, customizationSize);
		}
	}

	/***
	 * 功能：配置View的宽高参数
	 *
	 * @param view  配置的View
	 * @param Layouttype 父布局类型，1为LinearLayout，2为RelativeLayout
	 * @param WidthDefKey 宽，Key
	 * @param WidthDefValue  宽，默认值
	 * @param HeightDefKey 高，Key
	 * @param HeightDefValue 高，默认值
	 */
	public void customizationViewWH(View view, int Layouttype, String WidthDefKey, int WidthDefValue, String HeightDefKey, float HeightDefValue) {
		if (null == view) {
			return;
		}
		// The cast must match the parent layout type given by Layouttype, or a ClassCastException
		// is thrown; any other value leaves the view unchanged.
		if (Layouttype == 1) {
			LinearLayout.LayoutParams pram = (LinearLayout.LayoutParams) view.getLayoutParams();
			// The float value is truncated, so 48.9 becomes 48.
			pram.width = (int) toonConfigs.getFloat(WidthDefKey, WidthDefValue);
			pram.height = (int) toonConfigs.getFloat(HeightDefKey, HeightDefValue);
			view.setLayoutParams(pram);
		}

		if (Layouttype == 2) {
			RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) view.getLayoutParams();
			pram.width = (int) toonConfigs.getFloat(WidthDefKey, WidthDefValue);
			pram.height = (int) toonConfigs.getFloat(HeightDefKey, HeightDefValue);
			view.setLayoutParams(pram);
		}
	}

	/***
	 *
	 * 功能：设置View的背景，两个selector源文件
	 *
	 * @param view   配置的view
	 * @param bgNormalKey   正常背景，Key
	 * @param bgNormalDefRes 正常背景，默认值
	 * @param bgEnableKey     按下背景，Key
	 * @param bgEnableDefRes   按下的背景，默认值
	 */
	public void customizationViewBG(View view, String bgNormalKey, int bgNormalDefRes, String bgEnableKey, int bgEnableDefRes) {
		if (null == view) {
			return;
		}
		view.setBackground(toonConfigs.getEnablerFromResources(bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));
	}

	/***
	 * 功能：设置ImageView的图片
	 *
	 * @param view  配置的view
	 * @param ResKey  图标ResKey
	 * @param ResDef  图标ResDef
	 */
	public void customizationViewRes(ImageView view, String ResKey, int ResDef) {
		if (null == view) {
			return;
		}
		view.setImageDrawable(toonConfigs.getDrawable(ResKey, ResDef));
	}

	/***
	 *
	 * 功能：设置View的背景，一个selector源文件 ；两个颜色
	 *
	 * @param view  配置的view
	 * @param RadiusDefKey  角度，KEY
	 * @param RadiusDefValue 角度，默认值
	 * @param SolidDefKey 填充色，Key
	 * @param SolidDefValue 填充色，默认值
	 * @param StrokeWidthDefKey 边框宽度，Key
	 * @param StrokeWidthDefValue 边框宽度，默认值
	 * @param StrokeColorDefKey 边框颜色，Key
	 * @param StrokeColorDefValue 边框颜色，默认值
	 */
	public void customizationViewStyle(View view,
									   String RadiusDefKey, float RadiusDefValue,
									   String SolidDefKey, int SolidDefValue,
									   String StrokeWidthDefKey, float StrokeWidthDefValue,
									   String StrokeColorDefKey, int StrokeColorDefValue) {
		if (null == view) {
			return;
		}
		// Only properties with a non-empty key are set on the shape; the rest keep the shape's own
		// defaults.
		TCShape shape1 = new TCShape();

		if (!TextUtils.isEmpty(RadiusDefKey)) {
			shape1.setCornersRadius(RadiusDefKey, RadiusDefValue);
		}
		if (!TextUtils.isEmpty(SolidDefKey)) {
			shape1.setSolid(SolidDefKey, SolidDefValue);
		}

		if (!TextUtils.isEmpty(StrokeWidthDefKey)) {
			shape1.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefValue);
		}
		if (!TextUtils.isEmpty(StrokeColorDefKey)) {
			shape1.setStrokeColor(StrokeColorDefKey, StrokeColorDefValue);
		}
		// Empty keys and -1 defaults are passed for the normal and pressed backgrounds, so only
		// the shape drives this background.
		view.setBackground(toonConfigs.getEnablerFromColor(shape1, "", -1, "", -1));
	}

	/***
	 *
	 * 功能：设置View的背景，一个selector源文件 ；两种颜色
	 *
	 * @param view  配置的view
	 * @param RadiusDefKey  角度，KEY
	 * @param RadiusDefValue 角度，默认值
	 * @param SolidDefKey 填充色，Key
	 * @param SolidDefValue 填充色，默认值
	 * @param StrokeWidthDefKey 边框宽度，Key
	 * @param StrokeWidthDefValue 边框宽度，默认值
	 * @param StrokeColorDefKey 边框颜色，Key
	 * @param StrokeColorDefValue 边框颜色，默认值
	 * @param bgNormalKey 正常背景，Key
	 * @param bgNormalDefRes 正常背景，默认值
	 * @param bgEnableKey 按下背景，Key
	 * @param bgEnableDefRes 按下背景，默认值
	 */
	public void customizationViewStyle(View view,
									   String RadiusDefKey, float RadiusDefValue,
									   String SolidDefKey, int SolidDefValue,
									   String StrokeWidthDefKey, float StrokeWidthDefValue,
									   String StrokeColorDefKey, int StrokeColorDefValue,
									   String bgNormalKey, int bgNormalDefRes,
									   String bgEnableKey, int bgEnableDefRes) {
		if (null == view) {
			return;
		}
		TCShape shape1 = new TCShape();

		if (!TextUtils.isEmpty(RadiusDefKey)) {
			shape1.setCornersRadius(RadiusDefKey, RadiusDefValue);
		}
		if (!TextUtils.isEmpty(SolidDefKey)) {
			shape1.setSolid(SolidDefKey, SolidDefValue);
		}

		if (!TextUtils.isEmpty(StrokeWidthDefKey)) {
			shape1.setStrokeWidth(StrokeWidthDefKey, StrokeWidthDefValue);
		}
		if (!TextUtils.isEmpty(StrokeColorDefKey)) {
			shape1.setStrokeColor(StrokeColorDefKey, StrokeColorDefValue);
		}
		view.setBackground(toonConfigs.getEnablerFromColor(shape1, bgNormalKey, bgNormalDefRes, bgEnableKey, bgEnableDefRes));
	}

	public String getStringValue(String Key, String DefVal) {
		String StrValue = toonConfigs.getString(Key, DefVal);
		// An empty stored value falls back to DefVal too, not just a missing one.
		if(TextUtils.isEmpty(StrValue)){
			StrValue =DefVal;
		}
		return StrValue;
	}
}
