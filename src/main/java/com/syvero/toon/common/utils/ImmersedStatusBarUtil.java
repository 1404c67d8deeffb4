/*
 * Sets up status bar layouts that draw under the status bar, and controls the status bar text
 * color. On API 21 and above, setContentView and onCreateView wrap the caller's layout in
 * activity_immersed_status_bar and size its top_placeholder and top_overlay views to the status
 * bar height. They then inflate the caller's layout into the wrapper's container; below API 21
 * they inflate the layout directly. The color and visibility setters later find those two views by
 * id. Dark or light text is switched through the API 23 system UI flag and, where
 * isMiuiVerLargerThanV6 holds, through a reflected window call; the version behind that check is
 * read once and cached in static fields.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.common.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class ImmersedStatusBarUtil {

    /**
     * Filled lazily by isMiuiVerLargerThanV6: null means not checked yet, and after the first
     * check it stays true or false for the life of the process.
     */
    private static Boolean isMiuiVerLargerThanV6;                      // 标记miui版本大于等于6.0
    /**
     * "None" marks that getMiuiVersion has not read build.prop yet; afterwards the field holds the
     * version name that was read, or null.
     */
    private static String miuiVer = "None";

    /**
     * 沉浸式状态栏：设置Activity内容的布局
     *
     * @param activity
     * @param layoutResID
     */
    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        if (isImmersedStatusBar()) {//5.0以上
            Window window = activity.getWindow();
            // 地雷1：此处需要清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the status bar with the
            // setStatusBarColor value; without it the transparent color set next has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The wrapper layout is installed first, so the findViewById calls below search the
            // wrapper, and the caller's layout is added only as a child of its container.
            activity.setContentView(R.layout.activity_immersed_status_bar);

            View rootView = activity.findViewById(R.id.root);
            // LAYOUT_FULLSCREEN lets the root lay out under the status bar, and LAYOUT_STABLE
            // keeps that inset fixed when the system bars show or hide.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // 设置状态栏占位高度
            View topPlaceholderView = activity.findViewById(R.id.top_placeholder);
            setViewHeightByStatusBarHeight(topPlaceholderView);
            View topOverlayView = activity.findViewById(R.id.top_overlay);
            setViewHeightByStatusBarHeight(topOverlayView);
            // 往container添加layoutResId
            ViewGroup parent = (ViewGroup) activity.findViewById(R.id.container);
            // With a non-null parent and no attachToRoot argument, inflate attaches the caller's
            // layout to container.
            activity.getLayoutInflater().inflate(layoutResID, parent);
        } else {//5.0以下
            // No wrapper exists below API 21, so the top_placeholder and top_overlay setters find
            // nothing unless the caller's own layout has those ids.
            activity.setContentView(layoutResID);
        }
    }

    /**
     * 沉浸式状态栏：用于Fragment的onCreateView()中的inflater.inflate(R.layout.xxx, container, false)语句
     *
     * @param inflater      inflater
     * @param container     container
     * @param layoutResId   inflate的布局ID
     * @return
     */
    public static View onCreateView(LayoutInflater inflater,
                                    ViewGroup container,
                                    @LayoutRes int layoutResId) {
        View view;
        if (isImmersedStatusBar()) {
            // attachToRoot is false so the fragment machinery can add the returned wrapper to
            // container itself, while the caller's layout is attached directly into the wrapper's
            // container below.
            view = inflater.inflate(R.layout.activity_immersed_status_bar, container, false);

            // 设置状态栏占位高度
            View topPlaceholderView = view.findViewById(R.id.top_placeholder);
            setViewHeightByStatusBarHeight(topPlaceholderView);
            View topOverlayView = view.findViewById(R.id.top_overlay);
            setViewHeightByStatusBarHeight(topOverlayView);
            // inflate布局
            ViewGroup parent = (ViewGroup) view.findViewById(R.id.container);
            inflater.inflate(layoutResId, parent);
        } else {
            view = inflater.inflate(layoutResId, container, false);//5.0以下
        }
        // On API 21 and above the returned view is the wrapper, not the caller's layout root, so
        // code expecting its own root type must look that root up by id.
        return view;
    }

    /**
     * 设置View的高度(用于状态栏重叠的View)为状态栏的高度，起到占位作用
     * @param view
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        // A null view is ignored; a non-null view must already have layout params, as views
        // inflated from the wrapper do.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only the height changes and the other params stay as they are; setLayoutParams is
            // the call that requests the new layout pass.
            layoutParams.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否支持沉浸式状态栏
     * @return
     */
    private static boolean isImmersedStatusBar() {
        // API 21 is the first level with Window.setStatusBarColor, which setContentView relies on.
        return Build.VERSION.SDK_INT >= 21;     // 5.0
    }

    /**
     * 设置ImmersedStatusBarHelper占位高度View的颜色
     *
     * @param view
     * @param color
     */
    public static void setTopPlaceholderColor(View view, @ColorInt int color) {
        // Searches under the given view, so pass the wrapper or the activity root; nothing happens
        // when the view is null or no top_placeholder is found.
        if (view != null) {
            View topPlaceholderView = view.findViewById(R.id.top_placeholder);
            if (topPlaceholderView != null) {
                topPlaceholderView.setBackgroundColor(color);
            }
        }
    }

    /**
     * 设置与状态栏重叠的View的颜色
     *
     * @param view
     * @param color
     */
    public static void setTopOverlayColor(View view, @ColorInt int color) {
        if (view != null) {
            View topOverlayView = view.findViewById(R.id.top_overlay);
            if (topOverlayView != null) {
                topOverlayView.setBackgroundColor(color);
            }
        }
    }

    /**
     * Shows or hides the top_placeholder found under the view using View.VISIBLE, INVISIBLE or
     * GONE, where GONE also removes its height from layout; a null view or a missing id does
     * nothing.
     */
    public static void setTopPlaceholderVisibility(View view, int visibility) {
        if (view != null) {
            View topPlaceholderView = view.findViewById(R.id.top_placeholder);
            if (topPlaceholderView != null) {
                topPlaceholderView.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置与状态栏重叠的View的显示隐藏
     *
     * @param view
     * @param visibility
     */
    public static void setTopOverlayVisibility(View view, int visibility) {
        if (view != null) {
            View topOverlayView = view.findViewById(R.id.top_overlay);
            if (topOverlayView != null) {
                topOverlayView.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置状态栏为浅色文字模式
     * <p>
     * 如果使用这种功能,请在目标android版本中包含android 6.0+(API 23+).
     *
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            // The flag exists only from API 23, so older versions rely on the vendor path below
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0之上
                View decorView = activity.getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility();
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light icons; the check skips
                // setSystemUiVisibility when the flag is already clear, and all other bits in
                // option are kept.
                if ((option & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//去掉Android支持的状态栏深色文字
                    decorView.setSystemUiVisibility(option);
                }
            }
            // This runs regardless of the API check above, so on a qualifying device both
            // mechanisms are applied.
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * 是否支持设置深色状态栏模式
     * @return
     */
    public static boolean isSupportLightStatusBar(){
        // Android系统API >= 6.0 以上 或 Miui版本大于等于6，可修改状态栏模式
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6();
    }

    /**
     * 设置状态栏深色浅色模式
     *
     * 由于状态栏背景颜色总是与主题背景相同,直接读取主题
     * 标题背景色,再设置状态栏深浅模式
     *
     * @param activity
     */
    public static void setStatusBarColorWithTheme(Activity activity) {
        // Android系统API >= 6.0 以上 或 Miui版本大于等于6，可修改状态栏模式
        if (isSupportLightStatusBar() && activity != null) {
            // ThemeUtil supplies the color; only this one exact value selects dark text, so any
            // other background gets light text.
            int titleBgColor = ThemeUtil.getTitleBgColor();
            // 浅灰色标题背景 0xFFF9F9F9
            if (titleBgColor == -394759) {
                // 背景色是浅色则设置状态栏深色文字
                ImmersedStatusBarUtil.setDarkStatusBar(activity);
            } else {
                // 其他背景色设置状态栏浅色文字
                ImmersedStatusBarUtil.setLightStatusBar(activity);
            }
        }
    }

    /**
     * 设置状态栏为深色文字模式
     *
     * 如果使用这种功能,请在目标android版本中包含android 6.0+(API 23+).
     *
     * @param activity
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0之上
                View decorView = activity.getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility();
                // Mirrors setLightStatusBar: the flag is added only when it is absent, and the
                // other bits of option are kept.
                if ((option & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//添加Android支持的状态栏深色文字
                    decorView.setSystemUiVisibility(option);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    /**
     * 判断当前设备是否是小米手机
     */
    private static boolean isMiui() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 检查 miui 版本是否大于等于 v6
     *
     * @return Miui版本是否大于等于6
     */
    private static boolean isMiuiVerLargerThanV6() {
        // The check is computed once; later calls return the cached Boolean without calling
        // getMiuiVersion.
        if (isMiuiVerLargerThanV6 == null) {
            String ver = getMiuiVersion();

            if (ver != null && ver.startsWith("V")) {
                try {
                    // The text after "V" must be a whole number: "V12" gives 12 and true, "V5"
                    // gives false, and any non-numeric remainder throws and is treated as false.
                    int version = Integer.valueOf(ver.substring(1));
                    isMiuiVerLargerThanV6 = version >= 6 ? true : false;
                } catch (Exception e) {
                    isMiuiVerLargerThanV6 = false;
                }
            } else {
                isMiuiVerLargerThanV6 = false;
            }
        }
        return isMiuiVerLargerThanV6;
    }

    /**
     * 获取Miui版本名,如V6
     * @return
     */
    @Nullable
    private static String getMiuiVersion() {
        // build.prop is read only on the matching manufacturer and only while miuiVer still holds
        // the "None" marker; every other call sets miuiVer to null.
        if (isMiui() && "None".equals(miuiVer)) {
            Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            }
            // If loading failed, prop stays empty, so this lookup also yields null and replaces
            // the null set in the catch.
            miuiVer = prop.getProperty("ro.miui.ui.version.name", null);
        } else {
            miuiVer = null;
        }
        return miuiVer;
    }

    /**
     * 设置Miui状态栏深色浅色模式
     *
     * @param isDarkMode
     * @param activity
     */
    private static void setMiuiStatusBarDarkMode(boolean isDarkMode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // The class and field are looked up by name at runtime; on devices without them,
            // Class.forName or getField throws and the catch turns the whole call into a no-op.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: with darkModeFlag as the mask, passing the
            // flag turns dark mode on and passing 0 clears only that bit.
            extraFlagField.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
