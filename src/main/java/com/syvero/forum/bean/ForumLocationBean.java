/*
 * Holds a location's address text and a type string; each setter stores its value as given, with
 * no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumLocationBean implements Serializable {
    private String locationAddress;
    private String type;

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
