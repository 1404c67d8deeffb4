/*
 * Defines four callback interfaces that views use to report clicks to a listener: list and pager
 * items pass a string flag with position and id, plain views pass position and the view, and the
 * lock callback carries no arguments.
 */
package com.syvero.doorguard.user.interfaces;

import android.view.View;
import android.widget.AdapterView;

public class ViewCallBackListener {
    /**
     * listView的点击事件回调
     */
    public interface OnViewItemClickListener {
        public void onViewItemClick(String flag, AdapterView<?> view, View v,
                                    int position, long id);
    }

    /**
     * ViewPager的点击事件回调
     */
    public interface OnPageViewItemClickListener {
        public void onViewItemClick(String flag, View view, int position,
                                    long id);
    }

    /**
     * View的点击事件回调
     */
    public interface OnViewClickListener {
        public void onClick(int position, View view);
    }

    public interface OnLockClickListener {
        public void onViewItemClick();
    }
}
