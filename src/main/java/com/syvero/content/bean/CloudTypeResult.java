/*
 * Holds a single nullable cloud type code, which stays null until it is set.
 */
package com.syvero.content.bean;

public class CloudTypeResult {
    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }
}
