/*
 * Carries a birthday string together with a safeCode string as one serializable request. The class
 * neither checks nor formats either value.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Description：修改生日接口。
 */

public class TNPUserBirthdayInput implements Serializable {

    private static final long serialVersionUID = 1L;
    private String safeCode;
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }
}
