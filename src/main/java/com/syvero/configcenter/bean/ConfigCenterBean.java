/*
 * Plain serializable holder for one config-center entry. The fields are set only through the
 * setters, and nothing checks or converts them.
 */
package com.syvero.configcenter.bean;

import java.io.Serializable;

/**
 * One entry of the config center list: a key, its value and its status ("1" = in force).
 */
public class ConfigCenterBean implements Serializable {

    private String key;
    private String value;
    /**
     * Kept as text, so a status check must compare strings, for example "1".equals(status).
     */
    private String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
