/*
 * Lazily created singleton that must receive init before any getter that calls res(), because
 * mContext is null until then. Getters ignore their key and answer with the caller's default,
 * turning resource ids into values through Resources. The builder methods put those values into
 * StateListDrawables and ColorStateLists. TCShape calls back into getFloat, getColor and
 * getPxFromDp, so shapes also come out with their defaults.
 */
package com.syvero.customization;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.customization.bean.TCShape;
import com.syvero.customization.bean.TCStateItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Customisable look and texts of the app (colours, drawables, sizes, strings, flags).
 * Every getter takes a key and the caller's default. The values of a customised build come from
 * the assets file named in init(); that file is not part of this build, so every key answers with
 * the caller's default, resource ids resolved through the app's Resources.
 */
public class ToonConfigs {

    private static final String TAG = "ToonConfigs";

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed, which
     * the double-checked getInstance relies on.
     */
    private static volatile ToonConfigs instance;

    /**
     * Null until init. Every getter that calls res() throws a NullPointerException before then.
     */
    private Context mContext;

    private String mConfigFileName;

    private ToonConfigs() {
    }

    public static ToonConfigs getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ToonConfigs.class) {
                if (instance == null) {
                    instance = new ToonConfigs();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the app context and looks for the customisation file: first in the app's files folder
     * (a file chosen through CustomizationProvider), then in assets.
     * @param context any context of the app
     * @param fileName name of the file with the customised values
     */
    public void init(Context context, String fileName) {
        // Keeps the application context when there is one, so a process-wide singleton does not
        // hold on to an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfigFileName = fileName;
        // A file in the files folder wins, and init returns without opening assets.
        if (new File(mContext.getFilesDir(), fileName).isFile()) {
            Log.i(TAG, "customisation file " + fileName + " found in files, its values are not read by this build");
            return;
        }
        InputStream in = null;
        // Opening the asset only tests that it exists. Nothing is read, and the stream is closed
        // in finally.
        try {
            in = mContext.getAssets().open(fileName);
            Log.i(TAG, "customisation file " + fileName + " found in assets, its values are not read by this build");
        } catch (IOException e) {
            // no customisation file: every key answers with its default
            Log.i(TAG, "no customisation file " + fileName + ", defaults are used");
        } finally {
            // in stays null when open threw, so only an opened stream is closed. A failure to
            // close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Name of the customisation file given to init(), null before.
     */
    public String getConfigFileName() {
        return mConfigFileName;
    }

    private Resources res() {
        return mContext.getResources();
    }

    /**
     * Colour of the key: the colour resource defaultColorRes (0 gives 0).
     */
    public int getColor(String key, int defaultColorRes) {
        // 0 is never a valid resource id, so it gives 0, fully transparent, without touching
        // Resources.
        if (defaultColorRes == 0) {
            return 0;
        }
        // Resources.getColor throws Resources.NotFoundException for an id it does not know.
        return res().getColor(defaultColorRes);
    }

    /**
     * Colour of the key: the colour string defaultColor ("#RRGGBB" or "#AARRGGBB").
     */
    public int getColor(String key, String defaultColor) {
        if (TextUtils.isEmpty(defaultColor)) {
            return 0;
        }
        // parseColor throws IllegalArgumentException on a malformed string such as "#12". A null
        // or empty string gives 0.
        return Color.parseColor(defaultColor);
    }

    /**
     * Colour of the key: the colour value defaultColor itself.
     */
    public int getColor(int defaultColor, String key) {
        // The argument order (int, String) is what separates this overload from the resource-id
        // one. The value is returned untouched.
        return defaultColor;
    }

    /**
     * Image of the key: the drawable resource defaultDrawableRes (0 gives null).
     */
    public Drawable getDrawable(String key, int defaultDrawableRes) {
        // 0 gives null without a Resources lookup. getFrameAnimation relies on this when it passes
        // 0.
        if (defaultDrawableRes == 0) {
            return null;
        }
        return res().getDrawable(defaultDrawableRes);
    }

    public float getFloat(String key, float defaultValue) {
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    /**
     * Text of the key: the string resource defaultStringRes.
     */
    public String getString(String key, int defaultStringRes) {
        // Every id, 0 included, goes straight to Resources.getString.
        return res().getString(defaultStringRes);
    }

    /**
     * Size of the key (defaultDp) in pixels.
     */
    public float getPxFromDp(String key, float defaultDp) {
        // Scaled by screen density and not rounded: 8 dp at density 2.0 gives 16.0 px.
        return getFloat(key, defaultDp) * res().getDisplayMetrics().density;
    }

    /**
     * Frame animation of the customised images of the keys, each frame shown duration ms.
     * @return null when no frame is customised
     */
    public AnimationDrawable getFrameAnimation(int duration, String... keys) {
        AnimationDrawable animation = new AnimationDrawable();
        for (String key : keys) {
            // getDrawable(key, 0) always returns null here, so no frame is added and the check
            // below returns null.
            Drawable frame = getDrawable(key, 0);
            if (frame != null) {
                animation.addFrame(frame, duration);
            }
        }
        if (animation.getNumberOfFrames() == 0) {
            return null;
        }
        // Loops the frames instead of stopping on the last one.
        animation.setOneShot(false);
        return animation;
    }

    /**
     * The shape filled with the normal colour, and with the pressed colour while pressed.
     */
    public Drawable getSelectorFromColor(TCShape shape, String normalKey, int normalColorRes,
                                         String pressKey, int pressColorRes) {
        return pressSelector(shape, normalKey, normalColorRes, pressKey, pressColorRes);
    }

    /**
     * The shape filled with the normal colour, and with the pressed colour while pressed. A
     * colour default of -1 with no customised value keeps the shape's own fill.
     */
    public Drawable getEnablerFromColor(TCShape shape, String normalKey, int normalColorRes,
                                        String pressKey, int pressColorRes) {
        // Same builder as getSelectorFromColor, so both give equal drawables for equal arguments.
        return pressSelector(shape, normalKey, normalColorRes, pressKey, pressColorRes);
    }

    private Drawable pressSelector(TCShape shape, String normalKey, int normalColorRes,
                                   String pressKey, int pressColorRes) {
        // Two separate drawables from the same shape, so setting one colour does not change the
        // other.
        GradientDrawable normal = shape.createDrawable();
        GradientDrawable press = shape.createDrawable();
        // A value of -1 skips setColor, keeping the fill that createDrawable set from the shape.
        if (normalColorRes != -1) {
            normal.setColor(getColor(normalKey, normalColorRes));
        }
        if (pressColorRes != -1) {
            press.setColor(getColor(pressKey, pressColorRes));
        }
        StateListDrawable drawable = new StateListDrawable();
        // Pressed comes first because StateListDrawable uses the first matching entry. The empty
        // state set matches everything, so if it came first it would hide the pressed entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The normal drawable, and the pressed one while pressed.
     */
    public Drawable getEnablerFromResources(String normalKey, int normalDrawableRes,
                                            String pressKey, int pressDrawableRes) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed before default, for the same first-match reason as in pressSelector.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable(pressKey, pressDrawableRes));
        drawable.addState(new int[]{}, getDrawable(normalKey, normalDrawableRes));
        return drawable;
    }

    /**
     * The normal drawable, and the selected one while selected.
     */
    public Drawable getSelectorFromResources(String normalKey, int normalDrawableRes,
                                             String selectedKey, int selectedDrawableRes) {
        StateListDrawable drawable = new StateListDrawable();
        // Selected before default, because the empty state set would otherwise match first.
        drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable(selectedKey, selectedDrawableRes));
        drawable.addState(new int[]{}, getDrawable(normalKey, normalDrawableRes));
        return drawable;
    }

    /**
     * Text colours: the normal colour, and the selected one while selected.
     */
    public ColorStateList getTextSelectorFromResources(String normalKey, int normalColorRes,
                                                       String selectedKey, int selectedColorRes) {
        // The arrays pair up by index: state_selected gets the selected colour and the empty set
        // gets the normal one. ColorStateList also takes the first match, so this order matters.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getColor(selectedKey, selectedColorRes), getColor(normalKey, normalColorRes)});
    }

    /**
     * One drawable per state, in the given order; a state of -1 matches every state.
     */
    public Drawable customStatesDrawable(TCStateItem... items) {
        StateListDrawable drawable = new StateListDrawable();
        for (TCStateItem item : items) {
            // -1 becomes the empty state set, which matches any state, so items placed after such
            // an item are never used.
            int[] states = item.getState() == -1 ? new int[]{} : new int[]{item.getState()};
            drawable.addState(states, item.getDrawable());
        }
        return drawable;
    }
}
