/*
 * Response body parsed from the config endpoint's JSON: a version string, which the network model
 * stores as the new local version, and the list of config entries it persists.
 */
package com.syvero.configcenter.bean;

import java.io.Serializable;
import java.util.List;

public class TNPConfigCenterOutput implements Serializable{
    String version;

    List<ConfigCenterBean> configList;

    public String getVersion() {
        return version;
    }

    public List<ConfigCenterBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigCenterBean> configList) {
        this.configList = configList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
