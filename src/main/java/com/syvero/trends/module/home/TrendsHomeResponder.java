/*
 * Callbacks a home presenter uses to drive its list screen. They cover the context, pull-refresh
 * completion, visible-range refresh and scrolling to the top. They also cover the placeholder,
 * empty, error and loading states, the has-more and load-more state, and teardown.
 */
package com.syvero.trends.module.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public interface TrendsHomeResponder {

    /**
     * 获得上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 上拉/下拉刷新结束
     */
    void onPullFinished(boolean pull);

    /**
     * 刷新可视区域
     */
    void refreshVisibleRange();

    /**
     * 滚动到顶部
     */
    void scrollToFirst();

    /**
     * 显示空占位UI
     */
    void showPlaceHolderView();

    /**
     * @return 返回布局管理器
     */
    LinearLayoutManager getLinearLayoutManager();

    /**
     * 设置列表列表加载状态
     */
    void setHasMoreState(int direction, int state);

    /**
     * 空页面UI展示
     * @param isEmpty
     */
    void showEmptyView(boolean isEmpty);

    /**
     * 加载错误
     */
    void onCardLoadError();

    /**
     * 加载更多状态（花轮、加载完毕/无网络）
     */
    void onCardLoadStateChanged(int action, int type);

    /**
     * 加载中
     */
    void onCardLoading();

    /**
     * 销毁
     */
    void onDestroy();
}
