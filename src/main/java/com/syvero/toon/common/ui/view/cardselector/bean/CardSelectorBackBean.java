/*
 * Result handed back when the selector is confirmed: the chosen card, or null if none was chosen,
 * plus the text the user typed. Both are plain fields with no checks.
 */
package com.syvero.toon.common.ui.view.cardselector.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class CardSelectorBackBean {
    /**
     * 回调用户选择的名片。如果没有选择任何的卡片，返回空
     */
    private TNPFeed tnpFeed;

    /**
     * 用户输入的消息
     */
    private String editTextStr;

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    public String getEditTextStr() {
        return editTextStr;
    }

    public void setEditTextStr(String editTextStr) {
        this.editTextStr = editTextStr;
    }
}
