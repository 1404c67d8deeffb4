package com.syvero.content.feed;

import com.syvero.content.interfaces.FeedSupplier;

/**
 * 提供Feed相关。
 *
 */

public interface FeedProvider {

    /**
     * 获取当前加载到的所有Feed
     *
     */
    FeedSupplier getSupplier();
}
