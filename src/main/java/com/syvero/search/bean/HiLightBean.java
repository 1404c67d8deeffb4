/*
 * Highlighted text for a result row: a SpannableString plus the index where the shown text was
 * cut.
 */
package com.syvero.search.bean;

import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HiLightBean extends CheckHasKeyBean implements Serializable{
    private SpannableString span;
    private int cutStartIndex;

    public SpannableString getSpan() {
        return span;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }

    public int getCutStartIndex() {
        return cutStartIndex;
    }

    public void setCutStartIndex(int cutStartIndex) {
        this.cutStartIndex = cutStartIndex;
    }

    /**
     * Writes span as null and keeps only cutStartIndex, because SpannableString does not implement
     * Serializable. After reading back, the span is null and must be rebuilt.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("span", null);
        fields.put("cutStartIndex", cutStartIndex);
        out.writeFields();
    }
}
