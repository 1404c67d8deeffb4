/*
 * Lists what a content detail presenter does for a view type V. It loads the detail; deletes,
 * dislikes, reports, collects and likes the trend; fetches the like and comment lists; and adds or
 * deletes comments. It also pages up and down, and has the lifecycle steps invisiblePresenter and
 * destroyPresenter.
 */
package com.syvero.content.detail;

import com.syvero.content.comment.IContentCommentAddInput;

/**
 * 收发痕迹 操作体系
 */

public interface IContentDetailPresenter<V extends IContentDetailView> {
    /**
     * 初始化数据
     */
    void initDetail();

    /**
     * 删除痕迹
     */
    void requestDelete();

    void requestDislike();

    /**
     * 举报痕迹
     */
    void requestReport();

    /**
     * 收藏痕迹
     */
    void requestCollections();

    /**
     * 给痕迹点赞
     */
    void requestDoLike();

    /**
     * 请求点赞列表
     */
    void requestLikeList();

    /**
     * 请求评论列表
     */
    void requestCommentList();

    /**
     * 评论痕迹
     *
     * @param addCommentInput
     */
    void requestAddComment(IContentCommentAddInput addCommentInput);

    /**
     * 删除评论
     */
    void requestDelComment(int position, String detailJsonString);

    /**
     * 上拉加载更多
     */
    void pullUpToRefresh();

    /**
     * 下拉刷新
     */
    void pullDownToRefresh();

    /**
     * 不可见
     */
    void invisiblePresenter();

    /**
     * 销毁Presenter
     */
    void destroyPresenter();


}
