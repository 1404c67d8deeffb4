/*
 * Callbacks carrying a new title string and whether to show it.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * 标题变更监听
 */
public interface TitleChangeListener {
    void onTitleChange(String title);
    void isShowTitle(boolean show);
}
