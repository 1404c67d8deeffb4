/*
 * Holds the category id of a deletion result, in the form View.delOneItem receives it.
 */
package com.syvero.forum.content.bean;

public class DelTypeItemOutput {

    private long classifyId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }
}
