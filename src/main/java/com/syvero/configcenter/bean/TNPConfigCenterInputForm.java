/*
 * Request form for the config endpoint; the network model sets only the timestamp, filled with the
 * locally stored config version, and leaves moduleCode unset.
 */
package com.syvero.configcenter.bean;

import java.io.Serializable;

public class TNPConfigCenterInputForm implements Serializable {
    String moduleCode;

    String timestamp;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String miduleCode) {
        this.moduleCode = miduleCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
