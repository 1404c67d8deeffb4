/*
 * Default configuration for the block monitor, with each method returning a fixed value: a
 * threshold of 1000, a monitor duration of -1, notification display and stop-while-debugging both
 * on, and a /blockcanary/ path. upload and onBlock do nothing here, so a subclass must override
 * them to act on blocks or zipped logs.
 */
package com.syvero.toon.monitor.blockcanary;

import android.content.Context;

import com.syvero.toon.monitor.blockcanary.internal.BlockInfo;

import java.io.File;

/**
 * Settings of the block monitor; an app subclasses it to change them.
 */
public class BlockCanaryContext implements BlockInterceptor {

    public String provideQualifier() {
        return "unknown";
    }

    public String provideUid() {
        return "uid";
    }

    public String provideNetworkType() {
        return "unknown";
    }

    public int provideMonitorDuration() {
        return -1;
    }

    public int provideBlockThreshold() {
        return 1000;
    }

    public boolean displayNotification() {
        return true;
    }

    public boolean stopWhenDebugging() {
        return true;
    }

    public String providePath() {
        return "/blockcanary/";
    }

    public void upload(File zippedFile) {
    }

    public long getLogFileSize() {
        return 0;
    }

    @Override
    public void onBlock(Context context, BlockInfo blockInfo) {
    }
}
