package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrUIHandler;
import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

/**
 * Header of the topline pull-to-refresh frame: a spinner and a hint that follows the pull, and a
 * RefreshState listener told of each refresh step.
 */
public class ToplinePtrClassicHeader extends LinearLayout implements PtrUIHandler {

    /**
     * Refresh steps, handed on to the page that shows the frame.
     */
    public interface RefreshState {
        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();

        void onUIReset();
    }

    private ProgressBar mProgressBar;
    private TextView mTitle;
    private RefreshState mRefreshState;

    public ToplinePtrClassicHeader(Context context) {
        this(context, null);
    }

    public ToplinePtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.topline_ptr_classic_header, this);
        mProgressBar = (ProgressBar) findViewById(R.id.topline_ptr_progress);
        mTitle = (TextView) findViewById(R.id.topline_ptr_title);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void setRefreshState(RefreshState refreshState) {
        mRefreshState = refreshState;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.topline_ptr_pull_down);
        if (mRefreshState != null) {
            mRefreshState.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitle.setText(R.string.topline_ptr_pull_down);
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!frame.getPtrIndicator().isHeader()) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.topline_ptr_refreshing);
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean hasData) {
        mProgressBar.setVisibility(View.INVISIBLE);
        if (frame.getPtrIndicator().isHeader()) {
            mTitle.setText(R.string.topline_ptr_complete);
        }
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!ptrIndicator.isHeader() || status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        mTitle.setText(ptrIndicator.isOverOffsetToRefresh() ? R.string.topline_ptr_release
                : R.string.topline_ptr_pull_down);
    }
}
