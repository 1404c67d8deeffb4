package com.syvero.toon.monitor.blockcanary;

import android.content.Context;

import com.syvero.toon.monitor.blockcanary.internal.BlockInfo;

/**
 * Callback invoked with the details of each detected block.
 */
public interface BlockInterceptor {
    /**
     * Called when a block is detected.
     *
     * @param blockInfo
     */
    public void onBlock(Context context, BlockInfo blockInfo);
}
