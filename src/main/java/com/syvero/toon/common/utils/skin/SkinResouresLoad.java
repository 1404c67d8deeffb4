/*
 * Loads an external archive's resources into a shared Resources object and reports the result
 * through a callback, doing the work in a task passed to ThreadPool. The loaded Resources and
 * package name stay in public fields that SkinResourcesManager reads directly.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ThreadPool;

import java.lang.reflect.Method;

public class SkinResouresLoad {

    private static volatile SkinResouresLoad instance;
    private Context mContext;
    public Resources mResources;
    public String mPackageName;

    private SkinResouresLoad(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The context is used only by the call that creates the instance; arguments to later calls are
     * ignored.
     */
    public static SkinResouresLoad getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinResouresLoad.class) {
                if (instance == null) {
                    instance = new SkinResouresLoad(context);
                }
            }
        }
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    public void loadSkinAsync(String dexPath, LoadSkinCallBack callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Success is judged purely from mResources after loading, so an empty path reports
                // whatever an earlier load left there.
                syncLoadSkin(dexPath);
                if (callback != null) {
                    if (mResources != null) {
                        callback.loadSkinSuccess(mResources);
                    } else {
                        callback.loadSkinFail();
                    }
                }
            }
        });
    }

    private void syncLoadSkin(String dexPath) {
        if (TextUtils.isEmpty(dexPath)) {
            return;
        }
        // Cleared first so that any failure below leaves null and the callback reports
        // loadSkinFail.
        mResources = null;
        try {
            PackageManager mpm = mContext.getPackageManager();
            if (mpm != null) {
                PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
                if (mInfo != null) {
                    // The package name is replaced only when the archive's package info is
                    // readable; otherwise the previous name is kept.
                    mPackageName = mInfo.packageName;
                }
                // addAssetPath is invoked by reflection to point a fresh AssetManager at the
                // archive file.
                AssetManager assetManager = AssetManager.class.newInstance();
                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                if (addAssetPath != null) {
                    addAssetPath.invoke(assetManager, dexPath);
                }
                Resources superRes = mContext.getResources();
                if (superRes != null) {
                    // Reusing the app's display metrics and configuration lets the archive's
                    // resources resolve density and locale qualifiers the same way the app's own
                    // do.
                    mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public interface LoadSkinCallBack {

        void startLoadSkin();

        void loadSkinSuccess(Resources res);

        void loadSkinFail();
    }

}
