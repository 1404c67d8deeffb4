/*
 * Serializable entry of the country and region picker: a display name and its dialling code.
 * SelectCountryActivity passes the code to its presenter when an entry is tapped.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 国家/地区及区号
 */
public class TNPUserSelectCountryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
