/*
 * Pairs a UserCommonSetting object with a version string. Both stay null until set, so readers of
 * getCommonSetting must handle a missing setting.
 */
package com.syvero.user.common.tnp;

public class TNPAPICommonSettingResult {

    private UserCommonSetting commonSetting;
    private String version;

    public UserCommonSetting getCommonSetting() {
        return commonSetting;
    }

    public void setCommonSetting(UserCommonSetting commonSetting) {
        this.commonSetting = commonSetting;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
