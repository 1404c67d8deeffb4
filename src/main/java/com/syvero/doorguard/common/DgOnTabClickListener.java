/*
 * Callback for tab selection state changes and for tab clicks by position.
 */
package com.syvero.doorguard.common;

import android.view.View;

/**
 * 管理界面tab 切换监听
 */
public interface DgOnTabClickListener {

    /**
     * 选中
     */
    void onTabSelect(View v, boolean isSelect);

    void onTabClick(int postion);
}
