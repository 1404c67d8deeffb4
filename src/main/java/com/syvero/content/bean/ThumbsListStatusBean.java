/*
 * Holds one boolean flag that starts as true, so a new instance reports isCutTextViewString() as
 * true until the setter changes it.
 */
package com.syvero.content.bean;

public class ThumbsListStatusBean {
    private boolean isCutTextViewString = true;

    public boolean isCutTextViewString() {
        return isCutTextViewString;
    }

    public void setCutTextViewString(boolean cutTextViewString) {
        isCutTextViewString = cutTextViewString;
    }
}
