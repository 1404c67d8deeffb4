/*
 * Looks up theme colours and icons by resource name through the ToonResourcesManager singleton,
 * which is built on the application context. The colour getters are thin wrappers over getColor
 * with fixed names. The icon getters fetch a named drawable and tint it with a named colour. The
 * selectors combine two looked-up values by selected state, for tabs and for title bar text.
 */
package com.syvero.toon.common.utils;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.toon.common.utils.skin.ToonResourcesManager;

/**
 * Colours and icons of the current theme, looked up by name in the theme resources.
 */
public class ThemeUtil {

    /**
     * The manager is fetched on every call rather than cached, so every lookup goes through its
     * current resources.
     */
    private static ToonResourcesManager manager() {
        return ToonResourcesManager.getInstance(AppContextUtils.getAppContext());
    }

    public static int getColor(String name) {
        return manager().getColor(name);
    }

    public static int getThemeColor() {
        return getColor("theme_color");
    }

    public static int getTitleBgColor() {
        return getColor("title_bar_bg_color");
    }

    public static int getTitleTxtColor() {
        return getColor("title_bar_txt_color");
    }

    public static int getTitleBarLeftTxtColor() {
        return getColor("title_bar_left_txt_color");
    }

    public static int getTitleBarRightTxtColor() {
        return getColor("title_bar_right_txt_color");
    }

    public static int getTitleBarBackTxtColor() {
        return getColor("title_bar_back_txt_color");
    }

    public static int getTitleBarRightIconColor() {
        return getColor("title_bar_right_icon_color");
    }

    public static Drawable getTitleBarBackIcon() {
        return getDrawableWithColor("common_back_new", "title_bar_left_icon_color");
    }

    public static Drawable getTitleBarCloseIcon() {
        return getDrawableWithColor("common_close_new", "title_bar_left_icon_color");
    }

    public static Drawable getTitleBarActionIndicatorIcon() {
        return getDrawableWithColor("common_action_indicator_new", "title_bar_txt_color");
    }

    /**
     * The named drawable tinted with the named colour; null when the drawable is missing.
     */
    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        Drawable drawable = manager().getDrawable(drawableName);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(getIconColorFilter(colorName));
        return drawable;
    }

    /**
     * The drawable tinted with the colour; null stays null.
     */
    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha but paints every visible pixel in the
        // colour, so the icon becomes a one-colour silhouette.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    public static Drawable getDrawableWithColor(Drawable drawable, String colorName) {
        // The colour name is resolved first, then the int overload does the tinting, including its
        // null check.
        return getDrawableWithColor(drawable, getColor(colorName));
    }

    public static ColorFilter getIconColorFilter(String colorName) {
        return new PorterDuffColorFilter(getColor(colorName), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The first drawable while selected, the second otherwise.
     */
    public static Drawable getDrawableSelector(String selectedName, String normalName) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the empty set, which
        // matches everything, must be added last as the fallback.
        drawable.addState(new int[]{android.R.attr.state_selected}, manager().getDrawable(selectedName));
        drawable.addState(new int[]{}, manager().getDrawable(normalName));
        return drawable;
    }

    /**
     * Tab text: the theme colour while selected, grey otherwise.
     */
    public static ColorStateList getTabTextSelector() {
        // The same first-match rule applies here: the selected entry must come before the
        // catch-all {}.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getThemeColor(), getColor("guide_gray")});
    }

    /**
     * Tabs in the title bar: the title colour while selected, the left text colour otherwise.
     */
    public static ColorStateList getTitleTabTextSelector() {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getTitleTxtColor(), getTitleBarLeftTxtColor()});
    }
}
