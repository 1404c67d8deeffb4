/*
 * Registration reply that adds a newly assigned person token and a version string to the fields
 * inherited from TNPUserRegisterOutput.
 */
package com.syvero.user.login.bean;

import com.syvero.user.common.tnp.TNPUserRegisterOutput;

public class TNPUserRegisterWithPTokenOutput extends TNPUserRegisterOutput {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A new tianyi identity token is assigned to the user
     */
    private String personToken;

    /**
     * Version
     */
    private String version;

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
