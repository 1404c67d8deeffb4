package com.syvero.content.like;

/**
 * @Description : 点赞列表输入参数
 * @see {@link IContentLikeModel#requestLikeList}
 */
public interface IContentLikeListInput extends IContentLikeInput {

    /**
     * 获取点赞列表的开始id
     * 默认可不传
     *
     * @return
     */
    String getStartId();

    /**
     * 获取点赞列表的结束id
     * 默认可不传
     *
     * @return
     */
    String getEndId();

    /**
     * 获取点赞列表的每次请求条数
     * 默认可不传
     *
     * @return
     */
    String getLine();

}
