package com.syvero.interact.listener;

/**
 * Lets a detail screen push new like and comment counts back to the list row at currentPosition.
 */
public interface OnUpdateLikeCommentNumListener {

    /**
     *  更新 点赞和评论
     * @param numLike  点赞数
     * @param numComment  评论数
     * @param currentPosition 列表的positin
     */
    void updateLikeComment(int numLike, int numComment, int currentPosition);

}
