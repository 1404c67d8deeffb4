/*
 * Holds one profile label. Because equality goes by name alone, a HashSet refuses {name "a", color
 * red} after {name "a", color blue}, and the blue one stays.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import android.text.TextUtils;

/**
 * 名片个人简介标签; kept as a JSON list in the field value of the card
 */
public class CardSelfIntrolLabelBean {
    /**
     * 颜色
     */
    private String color;
    /**
     * 标签名
     */
    private String name;
    /**
     * 适用性别 "0" 男 "1" 女, empty for both
     */
    private String sex;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Two labels are the same label when their names match (the color is given later).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardSelfIntrolLabelBean)) {
            return false;
        }
        // TextUtils.equals treats two null names as equal, so two unnamed labels match.
        return TextUtils.equals(name, ((CardSelfIntrolLabelBean) o).name);
    }

    @Override
    public int hashCode() {
        // Kept in line with equals: equal names give equal hashes, and a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }
}
