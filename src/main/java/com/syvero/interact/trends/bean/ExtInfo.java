/*
 * Holds a single text value behind getContent; no setter exists here.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * One entry of a title block's extra information.
 */
public class ExtInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
