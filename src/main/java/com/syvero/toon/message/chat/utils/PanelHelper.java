/*
 * Computes chat panel sizes in pixels from dp units chosen by screen size, and checks a stored
 * keyboard height against the panel's default height. getPanelContainerHeight adds the content and
 * bottom defaults through getBothHeight and compares the sum with the height stored for the
 * current input method. When the stored height is out of range, it resets the record and returns
 * the default. The lazily created singleton holds no state; every sizing method is static.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Context;
import android.provider.Settings;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

public class PanelHelper {

    /**
     * 单例对象
     */
    private static volatile PanelHelper mInstance;

    /**
     * 私有构造函数
     */
    private PanelHelper() {
        // Throws if a second instance is constructed after mInstance has been set.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    /**
     * PanelHelper的获取函数，使用此方法获取PanelHelper的实例
     *
     * @return PanelHelper
     */
    public static PanelHelper getInstance() {
        // Double-checked locking
        PanelHelper result = mInstance;
        if (result == null) {
            synchronized (PanelHelper.class) {
                // mInstance is read again under the lock, so two threads that pass the first check
                // still create only one instance. volatile makes the published object visible to
                // other threads.
                result = mInstance;
                if (result == null) {
                    mInstance = result = new PanelHelper();
                }
            }
        }
        return result;
    }

    private static int getDefaultContentPanelHeight(Context context) {
        // Four standard units: a 60 dp standard gives 240 dp, and a null context gives 300 dp.
        return context != null ?
                ScreenUtil.dp2px(getHeightStandardSize(context) * 4) :
                ScreenUtil.dp2px(300.0F);
    }

    public static int getDefaultBottomContainerHeight(Context context) {
        // Uses 60% of the standard, truncated to int: 55 gives 33 dp, and a null context gives 30
        // dp.
        return context != null ?
                ScreenUtil.dp2px((int) (getHeightStandardSize(context) * 0.6)) :
                ScreenUtil.dp2px(30.0F);
    }

    public static int getDefaultBottomChildWidth(Context context) {
        // Uses 90% of the width standard, truncated: 60 gives 54 dp, and a null context gives 45
        // dp.
        return context != null ? ScreenUtil.dp2px((int) (getWidthStandardSize(context) * 0.9)) : ScreenUtil.dp2px(45.0F);
    }


    public static int getPanelContainerHeight(Context context) {
        int panelHeight = getBothHeight(context);//默认值
        int realHeight = getInputMethodHeight(context);
        // A stored 0 means no record, so the default is used.
        if (realHeight == 0)
            realHeight = panelHeight;
        // A stored height below about half the default, or more than 120 above it, is rejected.
        // Example: with a default of 600, values from 350 to 720 are kept.
        if (realHeight < (panelHeight + 100) / 2 || realHeight - panelHeight > 120) {
            //当前键盘高度异常，清除记录并使用默认值
            String inputMothodName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // Writes 0 for the current input method so the rejected value is not read again.
            SharedPreferencesUtil.getInstance().putKeyboardHeight(inputMothodName, 0);
            realHeight = panelHeight;
        }
        return realHeight;
    }

    private static int getBothHeight(Context context) {
        return getDefaultContentPanelHeight(context) + getDefaultBottomContainerHeight(context);
    }

    private static int getHeightStandardSize(Context context) {
        if (context != null) {
            // Thresholds on ScreenUtil.heightPixels. Heights under 600 and a null context both get
            // 60.
            if (ScreenUtil.heightPixels >= 800)
                return 60;
            else if (ScreenUtil.heightPixels >= 720)
                return 55;
            else if (ScreenUtil.heightPixels >= 650)
                return 50;
            else if (ScreenUtil.heightPixels >= 600)
                return 45;
        }
        return 60;
    }

    private static int getWidthStandardSize(Context context) {
        if (context != null) {
            // Positive widths under 600 use a sixth of the width, so 540 gives 90. A width of zero
            // or less gives 50, and a null context gives 40.
            if (ScreenUtil.widthPixels >= 800)
                return 60;
            else if (ScreenUtil.widthPixels >= 650)
                return 55;
            else if (ScreenUtil.widthPixels >= 600)
                return 50;
            else if (ScreenUtil.widthPixels > 0)
                return ScreenUtil.widthPixels / 6;
            else
                return 50;
        }
        return 40;
    }

    public static int getInputMethodHeight(Context context) {
        //读取当前使用的输入法记录的键盘高度
        String inputMothodName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        // The height is stored per default input method id, so each keyboard app keeps its own
        // record.
        return SharedPreferencesUtil.getInstance().getKeyboardHeight(inputMothodName);
    }

}
