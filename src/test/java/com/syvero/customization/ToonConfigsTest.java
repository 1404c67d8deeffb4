/*
 * Checks ToonConfigs lookups when no customisation file has been written for the archive name
 * given to init, so every getter must fall back to the default it is handed. Defaults come in
 * several forms: an Android resource id resolved through the context, a literal value, a colour
 * string parsed to ARGB, or a dp value scaled by display density. The instance from getInstance is
 * initialised before each test.
 */
package com.syvero.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.customization.bean.TCShape;
import com.syvero.customization.bean.TCStateItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Without a customisation file, ToonConfigs answers every key with the caller's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToonConfigsTest {

    private Context context;
    private ToonConfigs configs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        configs = ToonConfigs.getInstance();
        configs.init(context, "toonconfigsVcd57b9.zip");
    }

    @Test
    public void defaultsAreGivenAndResourceIdsResolved() {
        // A resource-id default comes back resolved to the colour value, not as the id, so the
        // expected value is read through the same Resources.
        int red = context.getResources().getColor(android.R.color.holo_red_dark);
        assertEquals(red, configs.getColor("107_0_text_color", android.R.color.holo_red_dark));
        assertEquals(context.getString(R.string.app_name), configs.getString("share_title", R.string.app_name));
        assertEquals(16f, configs.getFloat("9_0_text_title_font", 16f), 0f);
        assertEquals("api.host.example", configs.getString("net_user_domain", "api.host.example"));
        assertEquals(true, configs.getBoolean("card_grade_is_show", true));
        // A colour string default is parsed with its alpha: "#503395FF" gives the int 0x503395FF.
        assertEquals(0x503395FF, configs.getColor("25_1_button_color", "#503395FF"));
        float density = context.getResources().getDisplayMetrics().density;
        // The dp default is multiplied by screen density: 45 dp is 45 px at density 1.0 and 90 px
        // at density 2.0.
        assertEquals(45 * density, configs.getPxFromDp("25_0_button_high", 45), 0.001f);
    }

    @Test
    public void zeroDefaultsMeanNothingCustomised() {
        // A zero default comes back as zero and is not resolved as a resource id, and drawable and
        // frame-animation lookups with zero give null. The overload at the next line takes the
        // default first and behaves the same.
        assertEquals(0, configs.getColor("72_0_text_keywords_color", 0));
        assertEquals(0, configs.getColor(0, "63_0_button_color_normal"));
        assertNull(configs.getDrawable("m55_0", 0));
        assertNull(configs.getFrameAnimation(150, "m55_0", "m55_1"));
    }

    @Test
    public void statesPickTheirColoursAndDrawables() {
        // The shape gives the corner radius, keyed with a default of 4, and a white solid fill
        // with no key. Each state drawable is built from this shape.
        TCShape shape = new TCShape().setCornersRadius("25_0_corner", 4).setSolid(null, android.R.color.white);
        // The normal state falls back to black and the pressed state to white. fill reads the
        // colour back for a given state.
        StateListDrawable selector = (StateListDrawable) configs.getSelectorFromColor(shape,
                "25_0_button_color_normal", android.R.color.black, "25_0_button_color_press", android.R.color.white);
        assertEquals(Color.WHITE, fill(selector, android.R.attr.state_pressed));
        // With no state set, the selector shows the normal entry.
        assertEquals(Color.BLACK, fill(selector));

        // -1 keeps the shape's own fill
        StateListDrawable enabler = (StateListDrawable) configs.getEnablerFromColor(shape, "", -1, "", -1);
        // Both keys are empty here, so only the shape's own white fill can reach the result.
        assertEquals(Color.WHITE, fill(enabler));

        // The first pair sets the colour for the default state and the second pair the colour for
        // the selected state.
        ColorStateList text = configs.getTextSelectorFromResources("73_0_text_normal_color",
                android.R.color.black, "73_1_text_seleced_color", android.R.color.white);
        assertEquals(Color.WHITE, text.getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(Color.BLACK, text.getColorForState(new int[]{}, 0));

        ColorDrawable checked = new ColorDrawable(Color.RED);
        ColorDrawable other = new ColorDrawable(Color.GRAY);
        Drawable states = configs.customStatesDrawable(
                new TCStateItem(android.R.attr.state_checked, checked), new TCStateItem(-1, other));
        states.setState(new int[]{android.R.attr.state_checked});
        assertEquals(checked, states.getCurrent());
        states.setState(new int[]{});
        assertEquals(other, states.getCurrent());
    }

    /**
     * Calling with no state arguments sets an empty state set. The current state drawable is cast
     * to GradientDrawable and its default fill colour is read.
     */
    private static int fill(StateListDrawable drawable, int... state) {
        drawable.setState(state);
        return ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor();
    }
}
