/*
 * Resolves skin-overridable strings, drawables and colors by name. Each lookup first uses the
 * Resources and package name taken from SkinResouresLoad, and falls back to the app's own
 * resources when that lookup throws. The singleton copies the loader's current state when it is
 * built. If that state is incomplete, it asks the loader to load the skin archive whose path is
 * stored in SharedPreferences, or to reuse what the loader already holds, and the async callback
 * later replaces both fields. Until that callback arrives the fields may stay null, and every
 * lookup then falls back to the app.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.File;

public class SkinResourcesManager {
    private static final String TAG = "SkinResourcesManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SkinResourcesManager instance;
    private String mPackageName;
    private Resources mResources;
    private Context mContext;

    private OnSkinChangeListener onSkinChangeListener;

    private SkinResourcesManager(Context context) {
        mContext = context;
        mResources = SkinResouresLoad.getInstance(mContext).mResources;
        mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
        // Both fields must be usable together, because every lookup passes this package name to
        // getIdentifier on these Resources.
        if (mResources == null || TextUtils.isEmpty(mPackageName)) {
            // 如果mResources或mPackageName中的某一个为空~则都重新赋值
            String themePath = SharedPreferencesUtil.getInstance().getObject("current_skin_local_path", String.class);
            if (!TextUtils.isEmpty(themePath)) {
                //如果当前的path不为空且主题确实存在
                File themeFile = new File(themePath);
                // A missing file is treated like no stored path. With an empty path the loader
                // skips loading and reports whatever Resources it already holds, or reports
                // failure, which selects the app's own resources.
                if (themeFile.exists()) {
                    initSkin(themePath);
                } else {
                    initSkin("");
                }
            } else {
                initSkin("");
            }
        }
    }

    /**
     * Builds from AppContextUtils.getAppContext(), so getInstance needs no context from the
     * caller.
     */
    private SkinResourcesManager() {
        this(AppContextUtils.getAppContext());
    }

    public static SkinResourcesManager getInstance() {
        if (instance == null) {
            synchronized (SkinResourcesManager.class) {
                if (instance == null) {
                    instance = new SkinResourcesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton so the next getInstance rebuilds it and re-reads the loader's current
     * state.
     */
    public static void clean() {
        instance = null;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmResources(Resources mResources) {
        this.mResources = mResources;
    }

    /**
     * A null mResources throws NullPointerException, and an unknown name gives id 0, which makes
     * getString throw Resources.NotFoundException. Both land in the catch and use the app's string
     * instead.
     */
    public String getString(String code) {
        String string;
        try {
            int resId = mResources.getIdentifier(code, "string", mPackageName);
            string = mResources.getString(resId);
        } catch (Exception e) {
            string = getLocalString(code);
        }
        return string;
    }

    /**
     * Returns the empty string when the app has no such string either, so getString never hands
     * back null.
     */
    private String getLocalString(String code) {
        Resources resources = AppContextUtils.getAppContext().getResources();
        String s = "";
        try {
            s = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
        } catch (Exception e) {

        }
        return s;
    }

    public Drawable getDrawable(String name) {
        Drawable drawable;
        try {
            int resId = mResources.getIdentifier(name, "drawable", mPackageName);
            drawable = mResources.getDrawable(resId);
        } catch (Exception e) {
            drawable = getLocalDrawable(name);
        }
        return drawable;
    }

    /**
     * Returns null when the drawable is missing from the app as well.
     */
    private Drawable getLocalDrawable(String name) {
        Resources resources = AppContextUtils.getAppContext().getResources();
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
        } catch (Exception e) {

        }
        return drawable;
    }

    /**
     * Follows the same fallback path as getString. A color missing everywhere comes back as -1,
     * which as an ARGB int is opaque white.
     */
    public int getColor(String name) {
        int color;
        try {
            int resId = mResources.getIdentifier(name, "color", mPackageName);
            color = mResources.getColor(resId);
        } catch (Exception e) {
            color = getLocalColor(name);
        }
        return color;
    }

    private int getLocalColor(String name) {
        Resources resources = AppContextUtils.getAppContext().getResources();
        int i = -1;
        try {
            i = resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
        } catch (Exception e) {

        }
        return i;
    }

    /**
     * The callback runs inside the task the loader submits to ThreadPool, so these fields are
     * written from that task rather than from the caller of the constructor.
     */
    private void initSkin(String themePath) {
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(themePath, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                // Takes the package name from the loader, which keeps its previous value when the
                // archive's package info could not be read.
                mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
                mResources = res == null ? mContext.getResources() : res;
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }

            @Override
            public void loadSkinFail() {
                // On failure both fields point at the app itself, so later lookups resolve against
                // the app package directly instead of through the exception fallback.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }
        });
    }

    public interface OnSkinChangeListener {
        void onSkinChange(Resources resources, String packageName);
    }
}
