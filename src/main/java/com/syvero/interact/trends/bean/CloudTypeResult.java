/*
 * Wraps a single nullable Integer cloud type with a getter and setter.
 */
package com.syvero.interact.trends.bean;

public class CloudTypeResult {

    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }

}
