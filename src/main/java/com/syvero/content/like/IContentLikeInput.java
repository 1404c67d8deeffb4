package com.syvero.content.like;

import java.util.Map;

/**
 * @Description : 点赞输入参数
 */
public interface IContentLikeInput {

    /**
     * 获取点赞人的feedId
     *
     * @return
     */
    String getFeedId();

    /**
     * 获取点赞的rssId
     *
     * @return
     */
    String getRssId();

    /**
     * 需要点赞的postId
     *
     * @return
     */
    String getPostId();

    /**
     * 点赞时事件参数
     * 如果内部需要，可以自行添加
     *
     * @return
     */
    Map<String, Object> getExtraInputParams();

}
