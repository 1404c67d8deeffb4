/*
 * Startup runs in a fixed order. The instance and contexts come first, then the configs, logging,
 * the image loader, the activity lifecycle hook, the special-name prefix and the route fetch, and
 * the background init last. Because each step can rely on the ones before it, new setup that reads
 * configs or contexts belongs after those calls. The time the whole method takes is logged at
 * debug level.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.logger.log.ToonLog;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.io.File;

/**
 * Application of the app: sets up the context, the customisation values, logging, the image
 * loader, the activity stack and the routing table before any activity runs, and starts the
 * async init tasks that WelcomeActivity waits for.
 */
public class ToonApplication extends MultiDexApplication {

    /**
     * Tag for the startup timing log.
     */
    private static final String TAG = ToonApplication.class.getSimpleName();

    //图片加载内存缓存的最大值
    private final static int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    /**
     * Images bigger than 240 by 240 pixels are kept in the memory cache at no more than that size.
     */
    private final static int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private final static int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
    /**
     * At most five image loads run at once.
     */
    private final static int THREAD_POOL_MAX = 5;

    //北京通版本的类名前缀(SpecialStartActivitiesUtil 取 BJ* 类)
    private final static String SPECIAL_NAME_PREFIX = "BJ";

    /**
     * Null until onCreate runs; every reader gets the one application object.
     */
    private static ToonApplication sInstance;

    /**
     * Init work that runs off the main thread; WelcomeActivity enters the app once it is done.
     */
    public AsyncInitializer asyncInitializer = new AsyncInitializer();

    public static ToonApplication getInstance() {
        // Returns null if called before onCreate has run.
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Taken before super.onCreate so the logged cost covers the whole method.
        long start = System.currentTimeMillis();
        super.onCreate();
        // Set right after super.onCreate so that getInstance works in every init step below.
        sInstance = this;
        // The context and the configs come first: ToonMetaData and the services read them when
        // their classes load.
        AppContextUtils.initApp(this);
        IMContextUtils.initApp(this);
        //初始化配置文件
        ToonConfigs.getInstance().init(this, "toonconfigsVcd57b9.zip");
        // True when the manifest marks the build as debuggable; it decides how ToonLog is set up.
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The package name and Log.ERROR are passed to ToonLog together with the debug flag.
        ToonLog.initLog(isDebug, getPackageName(), Log.ERROR);
        // Set up before any activity exists, so no screen can ask for an image before the loader
        // is ready.
        initImageLoader();
        // Registered in onCreate so the stack sees the very first activity resume.
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        SpecialStartActivitiesUtil.getInstance().initSpecialName(SPECIAL_NAME_PREFIX);
        //获取路由表
        RouterManager.getBasicRouterIps();
        // Runs last so that the background work finds the contexts and configs already set.
        initAsyncTasks();
        // Startup cost in milliseconds, measured from the start of onCreate.
        Log.d(TAG, "ToonApplication.onCreate cost " + (System.currentTimeMillis() - start) + " ms.");
    }

    private void initImageLoader() {
        File imgCache = new File(CommonFilePathConfig.DIR_APP_CACHE);
        // Memory cache of 10 * 1024 * 1024 = 10485760 bytes. Loader threads run at NORM_PRIORITY -
        // 4 = 5 - 4 = 1, the lowest Java priority, and tasks are served oldest first. The disk
        // cache under the app cache directory has no size limit.
        ToonImageConfig config = new ToonImageConfig.Builder(getApplicationContext())
                .threadPoolSize(THREAD_POOL_MAX)
                .threadPriority(Thread.NORM_PRIORITY - 4)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(imgCache))
                .build();
        ToonImageLoader.getInstance().init(config);
    }

    /**
     * Work that need not hold up the first screen.
     */
    private void initAsyncTasks() {
        // Runs off the main thread, so the tracking calls inside it must not touch views.
        asyncInitializer.addTask(new Runnable() {
            @Override
            public void run() {
                //神策统计
                SensorsDataUtils.initSensorsData();
                SensorsDataUtils.trackInstallation();
            }
        });
        // Tasks are added first and start is called last.
        asyncInitializer.start();
    }

    /**
     * Keeps AppContextUtils' stack of foreground activities for every activity of the app.
     */
    private static class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Called for every activity of the process, whichever base class it uses.
            AppContextUtils.pushActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Popped on pause and again on destroy; the other lifecycle steps leave the stack
            // alone.
            AppContextUtils.popActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppContextUtils.popActivity(activity);
        }
    }
}
