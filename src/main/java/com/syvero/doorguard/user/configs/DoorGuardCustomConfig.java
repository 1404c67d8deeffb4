/*
 * Keeps one process-wide version type in a static int that starts at 0, so setting it through any
 * instance changes it for all.
 */
package com.syvero.doorguard.user.configs;

public class DoorGuardCustomConfig {

    // 当前版本类型
    public static int versionType = 0;

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        DoorGuardCustomConfig.versionType = versionType;
    }

}
