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
 * Footer of the topline pull-to-refresh frame: a spinner and a hint for loading more.
 */
public class ToplinePtrClassicFooter extends LinearLayout implements PtrUIHandler {

    private ProgressBar mProgressBar;
    private TextView mTitle;

    public ToplinePtrClassicFooter(Context context) {
        this(context, null);
    }

    public ToplinePtrClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.topline_ptr_classic_header, this);
        mProgressBar = (ProgressBar) findViewById(R.id.topline_ptr_progress);
        mTitle = (TextView) findViewById(R.id.topline_ptr_title);
        mProgressBar.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.topline_ptr_pull_up);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTitle.setText(R.string.topline_ptr_pull_up);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitle.setText(R.string.topline_ptr_pull_up);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (frame.getPtrIndicator().isHeader()) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.topline_ptr_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean hasData) {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (ptrIndicator.isHeader() || status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        mTitle.setText(ptrIndicator.isOverOffsetToRefresh() ? R.string.topline_ptr_release_load
                : R.string.topline_ptr_pull_up);
    }
}
