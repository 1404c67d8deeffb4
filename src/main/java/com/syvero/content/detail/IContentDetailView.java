/*
 * Declares what a content detail screen shows and reports. This covers error, empty, placeholder
 * and loading states; the detail, like and dislike results as AContentDetailBinder items; delete
 * and collection outcomes; tab switching; the comment input; and list change notices. Extending
 * IDetailActivityBack makes each implementor also set the title bar's right button.
 */
package com.syvero.content.detail;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.db.dao.entity.Feed;

import java.util.List;

/**
 * 收发痕迹 用户交互体系
 */

public interface IContentDetailView extends IDetailActivityBack{

    void showErrorVersionView();

    void showNetErrorView();

    void showNoDataView();

    void showSpaceHolderView();

    void dismissLoading();

    /**
     * The flag form sits alongside dismissLoading, so loading can be hidden either way.
     */
    void showLoading(boolean show);

    void setOnDetailActivityBack(IDetailActivityBack activityBack);

    /**
     * 绑定点赞的返回
     */
    <O extends AContentDetailBinder> void bindLikeToView(@NonNull O likeRes);

    /**
     * Failures carry the exception; onDetailDeleteSuccess and onCollectionSuccess below are the
     * success side.
     */
    void onDetailDeleteFailure(Exception e);

    void onCollectionFailure(boolean isCollection, Exception e);

    <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O dislikeRes);

    /**
     * 绑定删除的返回值
     */
    void onDetailDeleteSuccess();

    /**
     * 绑定收藏的返回值
     */
    void onCollectionSuccess(boolean isCollected);

    /**
     * 显示占位布局
     */
    void showPlaceHolder(boolean show);

    /**
     * Returns the concrete AContentDetailPresenter, not the IContentDetailPresenter interface.
     */
    AContentDetailPresenter getPresenter();

    /**
     * 显示痕迹详情
     */
    <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> detailItemList);

    /**
     * 显示输入框容器
     */
    void showInputContainerView(boolean show);
    /**
     * 显示提示文字
     */
    void showTextViewPrompt(@StringRes int resId);

    /**
     * 滑动到指定position
     */
    void scrollToTargetView(int position);

    //切换评论页面和点赞页面的按钮
    void scrollToTabView(int position);

    <O extends AContentDetailBinder> void onTabToCommentListView(int visibility);

    <O extends AContentDetailBinder> void onTabToLikeListView(int visibility);

    /**
     * 跳转至编辑器
     *
     * @param requestCode
     * @param feed
     * @param cardNickName
     * @param feedId
     * @param rssId
     * @param trendsId
     */
    void openCommentEditActivity(int requestCode, Feed feed, String cardNickName, String feedId, String rssId, String trendsId);

    void showNetErrorToast();

    void initCommentInput(Feed feed);

    /**
     * Counterpart of initCommentInput, but takes no feed.
     */
    void resetCommentInput();

    //列表更新
    void notifyItemChange(int position);
    /**
     * Takes only a start position, with no item count.
     */
    void notifyItemRangeRemoved(int positionStart);
    void notifyItemInserted(int positionStart);

    void bindLikeStatus();

}
