/*
 * No-argument callback fired when a text span is clicked.
 */
package com.syvero.content.detail;

/**
 * 文本块点击事件
 */
public interface OnTextSpanClickListener {
    void clickTextSpan();
}
