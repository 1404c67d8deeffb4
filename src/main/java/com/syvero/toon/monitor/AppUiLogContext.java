package com.syvero.toon.monitor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.syvero.toon.monitor.blockcanary.BlockCanaryContext;
import com.syvero.toon.monitor.blockcanary.internal.BlockInfo;

import java.io.File;

/**
 * BlockCanary settings: blocks are only written to logcat, with no notification and no upload.
 */
public class AppUiLogContext extends BlockCanaryContext {
    private final static String TAG = "AppUiLog";
    private final Application appContext;

    public AppUiLogContext(Application context) {
        appContext = context;
    }

    /**
     * Get the UI qualifier, contains package info version
     *
     * @return should not be null
     */
    @Override
    public String provideQualifier() {
        // Starts as "" so a failed lookup still returns a non-null qualifier.
        String qualifier = "";
        try {
            PackageInfo info = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            // For example, versionCode 120 and versionName "3.1" give "120_3.1".
            qualifier += info.versionCode + "_" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "provideQualifier exception", e);
        }
        return qualifier;
    }

    /**
     * Uses the current process id as the uid.
     *
     * @return process id as string
     */
    @Override
    public String provideUid() {
        return String.valueOf(android.os.Process.myPid());
    }

    /**
     * Network type
     *
     * @return {@link String} like 2G, 3G, 4G, wifi, etc.
     */
    @Override
    public String provideNetworkType() {
        return super.provideNetworkType();
    }

    /**
     * Config monitor duration.
     *
     * @return monitor last duration
     */
    @Override
    public int provideMonitorDuration() {
        return 9999;
    }

    /**
     * Config block threshold (in millis), dispatch over this duration is regarded as a BLOCK.
     *
     * @return threshold in mills
     */
    @Override
    public int provideBlockThreshold() {
        // Matches the lowest level in onBlock, so every reported block is logged.
        return 24;
    }

    @Override
    public boolean displayNotification() {
        return false;
    }

    @Override
    public boolean stopWhenDebugging() {
        // Monitoring continues under a debugger, so pauses at breakpoints can be reported as
        // blocks.
        return false;
    }

    /**
     * Path to save log.
     *
     * @return path of log files
     */
    @Override
    public String providePath() {
        return "/toon/toon block/";
    }

    /**
     * Upload is not implemented.
     *
     * @param zippedFile zipped log file
     */
    @Override
    public void upload(File zippedFile) {

    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
        // 500 ms or more logs as error, 200–499 as warning, 24–199 as debug; anything shorter is
        // not logged.
        if (blockInfo.getTimeCost() >= 500) {
            Log.e(TAG, blockInfo.toString());
        } else if (blockInfo.getTimeCost() >= 200) {
            Log.w(TAG, blockInfo.toString());
        } else if (blockInfo.getTimeCost() >= 24) {
            Log.d(TAG, blockInfo.toString());
        }

    }

    @Override
    public long getLogFileSize() {
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        return 8 * 1024 * 1024;//允许最大存储日志
    }
}
