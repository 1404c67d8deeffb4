/*
 * Plain mutable holder with a getter and setter for every field. If one instance is both posted
 * and cached, later setter calls change it in both places.
 */
package com.syvero.toonlib.business.homepageround.event;

import java.io.Serializable;

/**
 * 残疾人证信息刷新事件（经 RxBus 发出，也作为残联信息缓存）
 */
public class RefreshDisabledEvent implements Serializable {

    /**
     * Primitive, so a new instance reads as holding no card until set; the string fields start as
     * null.
     */
    private boolean disabled;           //是否持有残疾人证
    private String disabledCardNum;     //残疾人证号
    private String name;                //姓名
    private String gender;              //性别

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getDisabledCardNum() {
        return disabledCardNum;
    }

    public void setDisabledCardNum(String disabledCardNum) {
        this.disabledCardNum = disabledCardNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
