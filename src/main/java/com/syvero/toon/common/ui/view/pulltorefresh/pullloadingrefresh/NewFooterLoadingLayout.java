/*
 * Builds a pull-up footer in code: a small square mark and a hint text centered in a row. The base
 * class calls createLoadingView from its constructor and a state hook on each change. The hooks
 * set the hint text, and onReset and onNoMoreData also stop the mark's turn. startMove,
 * setMoveView and setMoveView4 are public so the owner can turn, hide or spin the mark directly;
 * no state hook starts the spin.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-up footer: a mark that turns with the pull distance (startMove), keeps turning while
 * refreshing (setMoveView4), and a text for the state.
 */
public class NewFooterLoadingLayout extends LoadingLayout {

    /**
     * Assigned in createLoadingView during the superclass constructor, so these fields must stay
     * without initializers or the views would be overwritten with null.
     */
    private View mMoveView;
    private TextView mHintView;

    public NewFooterLoadingLayout(Context context) {
        super(context);
    }

    public NewFooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewFooterLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setMinimumHeight(dp(60));
        mMoveView = new View(context);
        mMoveView.setBackgroundColor(0xFF2B8EF3);
        int size = dp(8);
        container.addView(mMoveView, new LinearLayout.LayoutParams(size, size));
        mHintView = new TextView(context);
        mHintView.setTextSize(13);
        mHintView.setPadding(dp(8), 0, 0, 0);
        mHintView.setText("上拉加载更多");
        container.addView(mHintView);
        return container;
    }

    /**
     * Shows or hides the moving mark.
     */
    public void setMoveView(boolean visible) {
        mMoveView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turns the mark by the pulled distance in pixels.
     */
    public void startMove(int distance) {
        // The angle is the distance modulo 360, so 400 px gives 40 degrees. Java keeps the sign of
        // %, so -30 gives -30 degrees.
        mMoveView.setRotation(distance % 360);
    }

    /**
     * Starts (true) or stops the refreshing turn of the mark.
     */
    public void setMoveView4(boolean refreshing) {
        if (refreshing) {
            // Each call adds one full 600 ms turn starting from the current angle and does not
            // repeat; a steady spin needs repeated calls.
            mMoveView.animate().rotationBy(360).setDuration(600).start();
        } else {
            // Cancelling stops the turn where it is and leaves the mark at its current angle.
            mMoveView.animate().cancel();
        }
    }

    @Override
    protected void onReset() {
        // Stops any spin still running from a load before showing the idle text.
        setMoveView4(false);
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setText("上拉加载更多");
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setText("松开加载更多");
    }

    @Override
    protected void onRefreshing() {
        mHintView.setText("正在加载…");
    }

    @Override
    protected void onNoMoreData() {
        setMoveView4(false);
        // GONE, unlike the INVISIBLE used by setMoveView(false), lets the row close up around the
        // text. setMoveView(true) is the only call here that shows the mark again.
        mMoveView.setVisibility(View.GONE);
        mHintView.setText("没有更多了");
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 1.5, dp(8) is 12.0, plus 0.5 gives 12.5,
        // truncated to 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
