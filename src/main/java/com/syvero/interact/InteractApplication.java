/*
 * Sets up app-wide services when the process starts: the app context, the packaged config,
 * analytics with an install event, and then one shared image loader. onCreate runs these steps in
 * a fixed order and logs how long the whole startup took. initImageLoader builds a single
 * configuration and hands it to the loader singleton. That configuration uses a frequency-limited
 * memory cache, an unlimited disk cache in the app cache directory and a low-priority FIFO thread
 * pool.
 */
package com.syvero.interact;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.io.File;

public class InteractApplication extends MultiDexApplication{

    //图片加载内存缓存的最大值
    private final static int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    private final static int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private final static int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
    /**
     * Number of threads the image loader may use at once.
     */
    private final static int THREAD_POOL_MAX = 5;

    @Override
    public void onCreate() {
        long start = System.currentTimeMillis();
        // Runs before super.onCreate and before every other setup step below.
        AppContextUtils.initApp(InteractApplication.this);
        //初始化配置文件
        ToonConfigs.getInstance().init(InteractApplication.this, "toonconfigsVcd57b9.zip");
        SensorsDataUtils.initSensorsData();//sensors
        SensorsDataUtils.trackInstallation();
        super.onCreate();
        // Runs after super.onCreate, so the loader is built from a fully created application.
        initImageLoader();
        Log.d("InteractApplication", "InteractApplication.onCreate cost " + (System
                .currentTimeMillis() - start) + " ms.");
    }

    private void initImageLoader() {
        File imgCache = new File(CommonFilePathConfig.DIR_APP_CACHE);
        // The thread priority is NORM_PRIORITY minus 4, which is 5 - 4 = 1, the lowest Java
        // priority. Loader threads therefore rank below normal-priority threads.
        ToonImageConfig config = new ToonImageConfig.Builder(
                getApplicationContext()).threadPoolSize(THREAD_POOL_MAX).threadPriority(Thread.NORM_PRIORITY - 4).memoryCache
                (new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX)).memoryCacheExtraOptions
                (MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE).tasksProcessingOrder
                (ToonImageConfig.TQueueProcessingType.FIFO).diskCache(new ToonUnlimitedDiskCache(imgCache)).build();
        // Installs the config on the shared loader instance, which the banner adapters later reach
        // through getInstance.
        ToonImageLoader.getInstance().init(config);
    }
}
