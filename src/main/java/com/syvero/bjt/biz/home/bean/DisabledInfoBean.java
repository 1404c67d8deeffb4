/*
 * Serializable holder for three strings: a name, a gender and a card number. Its accessors read
 * and write the fields directly and do no checks, so any field stays null until it is set.
 */
package com.syvero.bjt.biz.home.bean;

import java.io.Serializable;

public class DisabledInfoBean implements Serializable{
    private String disabledName;
    private String disableGender;
    private String disabledCardNum;

    public String getDisabledName() {
        return disabledName;
    }

    public void setDisabledName(String disabledName) {
        this.disabledName = disabledName;
    }

    public String getDisableGender() {
        return disableGender;
    }

    public void setDisableGender(String disableGender) {
        this.disableGender = disableGender;
    }

    public String getDisabledCardNum() {
        return disabledCardNum;
    }

    public void setDisabledCardNum(String disabledCardNum) {
        this.disabledCardNum = disabledCardNum;
    }
}
