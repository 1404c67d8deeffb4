/*
 * Wraps another item click listener and drops repeat clicks on the same row that come within one
 * second. A click on a different row always goes through at once.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 防止重复点击的OnItemClickListener
 */
public class UnDoubleOnItemClickListener implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener mOrigin;
    private long mLastClick = 0;
    /**
     * Starts at -1 so the first click always passes, because adapter positions are never negative.
     */
    private int mCurrentPosition = -1;

    UnDoubleOnItemClickListener(AdapterView.OnItemClickListener origin) {
        mOrigin = origin;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, row 2 at 0 ms passes, row 2 at 500 ms is dropped, and row 2 at 1200 ms
        // passes. A click on row 3 passes at any time. Dropped clicks do not reset the timer.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            mOrigin.onItemClick(parent, view, position, id);
            mLastClick = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - mLastClick >= 1000) {
            mOrigin.onItemClick(parent, view, position, id);
            mLastClick = System.currentTimeMillis();
        }
    }
}
