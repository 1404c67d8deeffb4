/*
 * Serializable feedback category with a display name, a type string and a selection flag. Name and
 * type are fixed at construction, while select can be changed later through setSelect.
 */
package com.syvero.user.setting.bean;

import java.io.Serializable;

/**
 * 意见反馈的问题类型
 */
public class FeedBackQuestionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private boolean select;

    public FeedBackQuestionBean(String name, String type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
