/*
 * Extends CheckHasKeyBean with a highlighted span and an index where the original string should be
 * cut.
 */
package com.syvero.toon.bean;

import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HiLightBean extends CheckHasKeyBean implements Serializable {

    //转换过后的拼音子串
    private SpannableString span;

    //原字符串要从这个索引处进行截取
    private int cutStartIndex;

    public SpannableString getSpan() {
        return span;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }

    /**
     * Not checked against any string length.
     */
    public int getCutStartIndex() {
        return cutStartIndex;
    }

    public void setCutStartIndex(int cutStartIndex) {
        this.cutStartIndex = cutStartIndex;
    }

    /**
     * Custom serialization of this class's own fields: span is always written as null, so a
     * deserialized copy has no span and keeps only cutStartIndex. Fields inherited from
     * CheckHasKeyBean are serialized by that class.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("span", null);
        fields.put("cutStartIndex", cutStartIndex);
        out.writeFields();
    }
}
