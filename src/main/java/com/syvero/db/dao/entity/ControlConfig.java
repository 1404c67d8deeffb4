/*
 * Holds one row of control_config as four nullable strings, with configKey acting as the row's
 * key. ControlConfigDao fills it through the four-argument constructor when loading and through
 * the setters when refreshing, and reads it back through the getters when writing.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "control_config".
 */
public class ControlConfig {

    /**
     * Primary key of the row; it must be non-null before an insert, since the table declares it
     * NOT NULL.
     */
    private String configKey;
    private String configValue;
    private String status;
    private String ext;

    public ControlConfig() {
    }

    public ControlConfig(String configKey, String configValue, String status, String ext) {
        this.configKey = configKey;
        this.configValue = configValue;
        this.status = status;
        this.ext = ext;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
