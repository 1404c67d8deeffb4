/*
 * Immutable record of one match: its offsets in the searched text, the matched substring and its
 * mode. The constructor is package-private, so only code in this package creates items.
 */
package com.syvero.content.widget.body.text;

/**
 * One link found in a text: where it starts and ends, what it says and what kind it is.
 */
public class AutoLinkItem {

    private final int startPoint;
    private final int endPoint;
    private final String matchedText;
    private final AutoLinkMode autoLinkMode;

    AutoLinkItem(int startPoint, int endPoint, String matchedText, AutoLinkMode autoLinkMode) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.matchedText = matchedText;
        this.autoLinkMode = autoLinkMode;
    }

    public int getStartPoint() {
        return startPoint;
    }

    /**
     * AutoLinkTextView passes this as the end of setSpan, so it is the index just after the last
     * matched character.
     */
    public int getEndPoint() {
        return endPoint;
    }

    public String getMatchedText() {
        return matchedText;
    }

    public AutoLinkMode getAutoLinkMode() {
        return autoLinkMode;
    }
}
