/*
 * Holds a version string and a funDesc string for a request, as a plain bean that is not
 * Serializable.
 */
package com.syvero.user.common.tnp;

public class TnpUserGetFunDescInput {

    private String version;
    private String funDesc;

    public String getFunDesc() {
        return funDesc;
    }

    public void setFunDesc(String funDesc) {
        this.funDesc = funDesc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
