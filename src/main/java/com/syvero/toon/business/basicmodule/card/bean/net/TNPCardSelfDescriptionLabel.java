/*
 * Self-introduction label with a color, an id, a name and a sex code. equals and hashCode both use
 * all four fields and treat nulls null-safely, so they agree with each other. clone returns a
 * shallow copy.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.io.Serializable;

public class TNPCardSelfDescriptionLabel implements Cloneable, Serializable {
    private String color;
    private Integer selfIntroLabelId;
    private String name;
    private Integer sex; //对应TNPCardConstant. 1：男，2：女，3：绅士，4：小仙女

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getSelfIntroLabelId() {
        return selfIntroLabelId;
    }

    public void setSelfIntroLabelId(Integer selfIntroLabelId) {
        this.selfIntroLabelId = selfIntroLabelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TNPCardSelfDescriptionLabel that = (TNPCardSelfDescriptionLabel) o;

        // Each field counts as equal when both sides are null or when equals holds, so two labels
        // with all fields null are equal.
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (selfIntroLabelId != null ? !selfIntroLabelId.equals(that.selfIntroLabelId) : that.selfIntroLabelId != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return sex != null ? sex.equals(that.sex) : that.sex == null;
    }

    @Override
    public int hashCode() {
        // The fields are mixed in the same order as in equals, with a factor of 31. All null gives
        // 0; only sex = 1 gives ((0·31+0)·31+0)·31+1 = 1.
        int result = color != null ? color.hashCode() : 0;
        result = 31 * result + (selfIntroLabelId != null ? selfIntroLabelId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() {
        // The class implements Cloneable, so super.clone does not throw and the null result is not
        // reached. The copy shares the String and Integer values, which cannot change.
        TNPCardSelfDescriptionLabel selfIntrolLabel = null;
        try {
            selfIntrolLabel = (TNPCardSelfDescriptionLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return selfIntrolLabel;
    }
}
