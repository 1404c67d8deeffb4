package com.syvero.content.widget.body.text;

public interface AutoLinkOnClickListener {
    /**
     * @param autoLinkMode   启动的pattern
     * @param matchedText pattern匹配到的文字
     */
    boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
