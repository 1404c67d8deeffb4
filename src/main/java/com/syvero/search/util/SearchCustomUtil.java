/*
 * Sets the text colour and size of up to four text views in a search row from ToonConfigs values,
 * falling back to the given resources and sizes. The four-view form applies the three-view form
 * and then handles the fourth view. setTextColorFont handles each view on its own.
 */
package com.syvero.search.util;

import android.util.TypedValue;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;

/**
 * Applies the configurable colour and font size of the search rows: each text view takes its
 * colour and size from ToonConfigs under the given keys, with the defaults given beside them. A
 * null view is skipped.
 */
public class SearchCustomUtil {

    public static void setItemTextColorFont(TextView tv1, String colorKey1, int colorRes1, String fontKey1, float font1,
                                            TextView tv2, String colorKey2, int colorRes2, String fontKey2, float font2,
                                            TextView tv3, String colorKey3, int colorRes3, String fontKey3, float font3) {
        setTextColorFont(tv1, colorKey1, colorRes1, fontKey1, font1);
        setTextColorFont(tv2, colorKey2, colorRes2, fontKey2, font2);
        setTextColorFont(tv3, colorKey3, colorRes3, fontKey3, font3);
    }

    public static void setItemTextColorFont(TextView tv1, String colorKey1, int colorRes1, String fontKey1, float font1,
                                            TextView tv2, String colorKey2, int colorRes2, String fontKey2, float font2,
                                            TextView tv3, String colorKey3, int colorRes3, String fontKey3, float font3,
                                            TextView tv4, String colorKey4, int colorRes4, String fontKey4, float font4) {
        setItemTextColorFont(tv1, colorKey1, colorRes1, fontKey1, font1, tv2, colorKey2, colorRes2, fontKey2, font2,
                tv3, colorKey3, colorRes3, fontKey3, font3);
        setTextColorFont(tv4, colorKey4, colorRes4, fontKey4, font4);
    }

    /**
     * Text colours of a selectable view: the normal one and the selected one.
     */
    public static void setCustomSelectedColor(TextView tv, String normalKey, String selectedKey, int normalColorRes, int selectedColorRes) {
        // Unlike the row setters, tv must not be null here. One call sets the colour for both the
        // normal and the selected state.
        tv.setTextColor(ToonConfigs.getInstance().getTextSelectorFromResources(normalKey, normalColorRes, selectedKey, selectedColorRes));
    }

    private static void setTextColorFont(TextView tv, String colorKey, int colorRes, String fontKey, float font) {
        if (tv == null) {
            return;
        }
        // A null key skips that property and leaves the view's current colour or size. For
        // example, a null colorKey with a fontKey changes only the size.
        if (colorKey != null) {
            tv.setTextColor(ToonConfigs.getInstance().getColor(colorKey, colorRes));
        }
        if (fontKey != null) {
            // Sizes are in dp, so they follow screen density but not the user's font scale
            // setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(fontKey, font));
        }
    }
}
