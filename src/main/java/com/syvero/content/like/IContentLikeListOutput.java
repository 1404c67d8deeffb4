package com.syvero.content.like;

import java.util.List;

/**
 * @Description : 点赞列表输出参数
 */
public interface IContentLikeListOutput extends IContentLikeOutput {
    /**
     * 获取点赞列表数据
     *
     * @return
     */
    List<? extends IContentLikeBean> getLikeList();

}
