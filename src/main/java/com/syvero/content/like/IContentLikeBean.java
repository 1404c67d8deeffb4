package com.syvero.content.like;

/**
 * @Description : 圈子点赞Bean对象
 */
public interface IContentLikeBean {

    /**
     * 获取点赞的创建时间
     *
     * @return
     */
    Long getCreateTime();

    /**
     * 获取点赞feed的id
     *
     * @return
     */
    String getFeedId();

    /**
     * 获取点赞feed的title
     *
     * @return
     */
    String getFeedTitle();

    /**
     * 获取点赞的id
     *
     * @return
     */
    String getLikeId();

    /**
     * 获取点赞的帖子id
     *
     * @return
     */
    String getRssId();
}
