/*
 * Tracks one pull gesture for a pull-to-refresh layout. onPressDown marks the touch and stores its
 * y, each onMove returns the damped step since the previous event, and onRelease ends the touch.
 * The caller adds the steps up, stores the result with setCurrentPos, and compares it with the
 * refresh offset to decide whether releasing should refresh.
 */
package com.syvero.topline.widget.ptr.indicator;

/**
 * Keeps the pull distance of a PtrFrameLayout and whether it is the header (pull down) or the
 * footer (pull up) that is being pulled.
 */
public class PtrIndicator {

    public final static int POS_START = 0;

    private int mCurrentPos = 0;
    private int mOffsetToRefresh = 0;
    private boolean mIsUnderTouch = false;
    private boolean mIsHeader = true;
    private float mLastMoveY;

    public boolean isHeader() {
        return mIsHeader;
    }

    public void setIsHeader(boolean isHeader) {
        mIsHeader = isHeader;
    }

    public void onPressDown(float y) {
        mIsUnderTouch = true;
        mLastMoveY = y;
    }

    /**
     * Distance moved since the last event, halved so the pull feels heavier than the finger.
     */
    public float onMove(float y) {
        // Example: from y 100 to y 140 the offset is 20, and a move upward gives a negative
        // offset. Before any onPressDown, mLastMoveY is 0, so the first onMove returns half of y.
        float offset = (y - mLastMoveY) / 2f;
        mLastMoveY = y;
        return offset;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public void setCurrentPos(int current) {
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == POS_START;
    }

    /**
     * Reaching the offset exactly counts as over. While the offset is still 0, every position
     * counts as over, even the start position.
     */
    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }
}
