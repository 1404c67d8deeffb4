/*
 * Serializable, cloneable label on a card with a color, an id, a name and a checked flag. equals
 * and hashCode draw only on the id and the name, so the same label with a different color or
 * checked state counts as equal, and a set or a contains check treats them as one.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPUserCardSelfIntrolLabel implements Cloneable, Serializable{
    /**
     * 颜色
     */
    private String color;

    /**
     * 标签Id
     */
    private Integer labelId;

    /**
     * 标签名
     */
    private String name;

    /**
     * 是否选择
     */
    private boolean isCheck;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Compares labelId first and then name, null matching only null; color and isCheck are
     * ignored, and a different runtime class is never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            equal = true;
        } else if (o == null || getClass() != o.getClass()) {
            equal =  false;
        } else {
            TNPUserCardSelfIntrolLabel that = (TNPUserCardSelfIntrolLabel) o;

            if (labelId != null ? !labelId.equals(that.labelId) : that.labelId != null) {
                equal =  false;
            } else if (name != null) {
                equal = name.equals(that.name);
            } else if (that.name != null) {
                equal =  false;
            }
        }
        return equal;
    }

    /**
     * Mixes the same two fields as equals, 0 for null; labelId 5 with a null name gives 5 × 31 =
     * 155.
     */
    @Override
    public int hashCode() {
        int result;
        result = (labelId != null ? labelId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * Object.clone copies all four fields, which are immutable objects or a primitive, so the copy
     * shares no mutable state. The catch cannot be reached because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        TNPUserCardSelfIntrolLabel selfIntrolLabel = null;
        try {
            selfIntrolLabel = (TNPUserCardSelfIntrolLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return selfIntrolLabel;
    }
}
