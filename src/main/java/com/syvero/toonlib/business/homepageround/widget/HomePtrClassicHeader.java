package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syvero.toonlib.business.homepageround.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 首页下拉刷新头：刷新时转圈，并把下拉距离和刷新状态交给监听者（首页天气背景随下拉变化）
 */
public class HomePtrClassicHeader extends FrameLayout implements PtrUIHandler {

    /**
     * 下拉距离变化（px）
     */
    public interface onUIChangeListener {
        void currentPos(int posy);
    }

    /**
     * 刷新状态变化
     */
    public interface onStatusListener {
        void onUIReset();

        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();
    }

    private ProgressBar mProgressBar;
    private onUIChangeListener mUiChangeListener;
    private onStatusListener mStatusListener;

    public HomePtrClassicHeader(Context context) {
        this(context, null);
    }

    public HomePtrClassicHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePtrClassicHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int padding = DensityUtil.dip2px(context, 15);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context);
        int size = DensityUtil.dip2px(context, 30);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        addView(mProgressBar, params);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    public void setUiChangeListener(onUIChangeListener uiChangeListener) {
        this.mUiChangeListener = uiChangeListener;
    }

    public void setStatusListener(onStatusListener statusListener) {
        this.mStatusListener = statusListener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.INVISIBLE);
        if (mStatusListener != null) {
            mStatusListener.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.VISIBLE);
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.INVISIBLE);
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (mUiChangeListener != null) {
            mUiChangeListener.currentPos(ptrIndicator.getCurrentPosY());
        }
    }
}
