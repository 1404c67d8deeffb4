/*
 * Builds a footer in code: a centered row with a small spinner and a hint text. The base
 * LoadingLayout calls createLoadingView from its constructor and then one state hook per state
 * change. Each hook sets the hint text and whether the spinner shows; only the refreshing hook
 * shows it.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer that loads more: a spinner and a text for each state.
 */
public class FooterLoadingLayout extends LoadingLayout {

    /**
     * Assigned in createLoadingView, which runs inside the superclass constructor before this
     * class's field initializers. These fields therefore carry no initializer, since one would
     * overwrite the views.
     */
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        // Keeps the row at least 48dp tall, so the measured height that getContentSize reports is
        // never smaller than that once laid out.
        container.setMinimumHeight(dp(48));
        mProgressBar = new ProgressBar(context);
        int size = dp(20);
        container.addView(mProgressBar, new LinearLayout.LayoutParams(size, size));
        // Hidden from the start; onRefreshing is the only place that shows it.
        mProgressBar.setVisibility(View.GONE);
        mHintView = new TextView(context);
        mHintView.setTextSize(13);
        mHintView.setPadding(dp(8), 0, 0, 0);
        container.addView(mHintView);
        mHintView.setText("上拉加载更多");
        return container;
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onPullToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onReleaseToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("松开加载更多");
    }

    @Override
    protected void onRefreshing() {
        // The base routes both REFRESHING and LOADING here, so the spinner shows for either.
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText("正在加载…");
    }

    @Override
    protected void onNoMoreData() {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setText("没有更多了");
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds to nearest: at density 1.33, dp(48) is 63.84, plus 0.5
        // gives 64.34, truncated to 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
