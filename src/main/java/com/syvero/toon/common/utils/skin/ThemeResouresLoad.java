/*
 * Loads an external archive's resources into shared fields, like SkinResouresLoad, but through an
 * AsyncTask and with its own separate singleton state. It reports start, success or failure
 * through loadSkinCallBack. Following AsyncTask's contract, the start and result callbacks run on
 * the main thread, and only the archive parsing runs in the background. ToonResourcesManager reads
 * the public mResources and mPackageName after a load.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Method;

public class ThemeResouresLoad {

    private static volatile ThemeResouresLoad instance;
    private Context mContext;
    public Resources mResources;
    public String mPackageName;
    private ThemeResouresLoad(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The context is used only by the call that creates the instance; arguments to later calls are
     * ignored.
     */
    public static ThemeResouresLoad getInstance(Context context) {
        if (instance == null) {
            synchronized (ThemeResouresLoad.class) {
                if (instance == null) {
                    instance = new ThemeResouresLoad(context);
                }
            }
        }
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    public void loadSkinAsync(String dexPath, loadSkinCallBack callback) {
        new AsyncTask<String, Void, Resources>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // startLoadSkin fires here, before any background work begins.
                if (callback != null) {
                    callback.startLoadSkin();
                }
            }

            @Override
            protected Resources doInBackground(String... params) {
                try {
                    // execute passes exactly one path, so this branch is the normal one.
                    if (params.length == 1) {
                        String dexPath_tmp = params[0];
                        PackageManager mpm = mContext.getPackageManager();
                        if (mpm != null) {
                            PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath_tmp, PackageManager.GET_ACTIVITIES);
                            // When the archive's package info is null, nothing new is built, and
                            // the Resources left by an earlier load are returned unchanged.
                            if (mInfo != null) {
                                mPackageName = mInfo.packageName;
                                AssetManager assetManager = AssetManager.class.newInstance();
                                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                                addAssetPath.invoke(assetManager, dexPath_tmp);
                                Resources superRes = mContext.getResources();
                                // Built with the app's display metrics and configuration so that
                                // qualifiers resolve as they do for the app.
                                mResources = new Resources(assetManager, superRes.getDisplayMetrics(),
                                        superRes.getConfiguration());
                            }
                        }
                        return mResources;
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    // Any reflective or parsing failure yields null, which onPostExecute then
                    // stores, clearing an earlier result.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Resources result) {
                super.onPostExecute(result);
                // Stores exactly what doInBackground returned, so the success check below and
                // later readers of the field agree.
                mResources = result;
                if (callback != null) {
                    if (mResources != null) {
                        callback.loadSkinSuccess(mResources);
                    } else {
                        callback.loadSkinFail();
                    }
                }
            }
        }.execute(dexPath);
    }

    public interface loadSkinCallBack {

        void startLoadSkin();

        void loadSkinSuccess(Resources res);

        void loadSkinFail();
    }

}
