package com.syvero.content.feed;

import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Feed获取结果回调
 */
public interface FeedResponder {

    /**
     * 获取完Feed列表后执行
     *
     * @param feedSupplier  Feed列表的提供者
     */
    void onFeedsFetched(FeedSupplier feedSupplier);

    /**
     * Feed切换了的回调。
     *
     * @param feed  切换为的Feed
     */
    void onFeedChanged(TNPFeed feed);

    /**
     * Feed删除之后的回调。
     *
     * @param feed  当前Feed的下一个Feed
     */
    void onDeleteFeed(TNPFeed feed);
}
