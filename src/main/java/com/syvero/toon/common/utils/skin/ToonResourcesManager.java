/*
 * Resolves themed strings, drawables and colors by name against the Resources and package name
 * held by ThemeResouresLoad. It falls back to the app's own resources when nothing is loaded or
 * the name is not found there. The singleton copies the loader's fields when built and, if either
 * is missing, starts a load with an empty path. That load's callback later replaces both fields,
 * either with the loaded Resources or with the app's own. Lookups never throw: failures yield an
 * empty string, a null drawable or the color -1.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

public class ToonResourcesManager {
    private static final String TAG = "ToonResourcesManager";

    private static volatile ToonResourcesManager instance;
    private Context mContext;
    private Resources mResources;
    private String mPackageName;
    private OnThemeChangeListener onThemeChangeListener;

    private ToonResourcesManager(Context context) {
        mContext = context;
        mResources = ThemeResouresLoad.getInstance(mContext).mResources;
        mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
        if (mResources == null || TextUtils.isEmpty(mPackageName)) {
            // The callback sets both fields: on success to the loader's result, on failure to the
            // app's own resources and package.
            initTheme("");
        }
    }

    /**
     * The context is used only by the call that creates the instance; arguments to later calls are
     * ignored.
     */
    public static ToonResourcesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToonResourcesManager.class) {
                if (instance == null) {
                    instance = new ToonResourcesManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton so the next getInstance rebuilds it and re-reads ThemeResouresLoad's
     * fields.
     */
    public static void clean() {
        instance = null;
    }

    public String getString(String code) {
        // Starts empty, so any failure, including a name missing from both the theme and the app,
        // returns the empty string rather than null.
        String s = "";
        try {
            // Until the async load finishes, mResources can still be null, so the app's resources
            // are used directly.
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                s = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
            } else {
                // getIdentifier returns 0 for a name the loaded package does not define, which
                // selects the branch below.
                int resId = mResources.getIdentifier(code, "string", mPackageName);
                if (resId == 0) {
                    //给string多加一层保护~避免传入一个当前包名的string出现错误
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    s = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
                } else {
                    s = mResources.getString(resId);
                }
            }
        } catch (Exception e) {

        }
        return s;
    }

    public Drawable getDrawable(String name) {
        // Stays null when neither the theme nor the app has the drawable.
        Drawable drawable= null;
        try {
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                drawable = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
            } else {
                int resId = mResources.getIdentifier(name, "drawable", mPackageName);
                if (resId == 0) {
                    //给drawable多加一层保护
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    drawable = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
                } else {
                    drawable = mResources.getDrawable(resId);
                }
            }
        }catch (Exception ex){
            ex.getStackTrace();
        }

        return drawable;
    }

    public int getColor(String name) {
        int color ;
        try{
            // Same null case as getString: before a load completes, colors come straight from the
            // app.
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                color = resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
            } else {
                int resId = mResources.getIdentifier(name, "color", mPackageName);
                if (resId == 0) {
                    //给color多加一层保护
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    color = resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
                } else {
                    color = mResources.getColor(resId);
                }
            }
        }catch (Exception ex){
            ex.getStackTrace();
            // -1 is the failure value; as an ARGB int it is opaque white.
            return -1;
        }
        return color;
    }

    /**
     * The result callbacks arrive on the main thread through AsyncTask. They overwrite both fields
     * together and then notify the listener if one is set.
     */
    private void initTheme(String themePath) {
        ThemeResouresLoad.getInstance(mContext).loadSkinAsync(themePath, new ThemeResouresLoad.loadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
                mResources = res == null ? mContext.getResources() : res;
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }
            }

            @Override
            public void loadSkinFail() {
                // After a failure, lookups resolve against the app package itself, so the id-0
                // fallback in the getters is not needed.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }
            }
        });
    }


    public interface OnThemeChangeListener {
        void onThemeChange(Resources resources, String packageName);
    }
}
