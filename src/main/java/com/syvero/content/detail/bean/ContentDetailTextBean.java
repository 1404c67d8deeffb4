/*
 * A text row with a settable type; left unset, the type reads 0, which is the text row's own type,
 * so a plain text row works without setting it.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * A text row of a content detail (type 0).
 */
public class ContentDetailTextBean implements IContentDetailItemBean {

    private int type;
    private String text;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
