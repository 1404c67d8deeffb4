/*
 * Wraps the single text of one title-row extra line; nothing in this class writes it, so it is
 * only filled from the reply and then read.
 */
package com.syvero.content.bean;

/**
 * One extra line of a content's title row (its source, its type); two of them are shown joined.
 */
public class ExtInfo {

    private String content;

    public String getContent() {
        return content;
    }
}
