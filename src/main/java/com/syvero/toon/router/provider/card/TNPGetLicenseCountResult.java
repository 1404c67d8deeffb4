/*
 * Holds a license count as text, so callers must parse it and handle null or non-numeric values
 * themselves.
 */
package com.syvero.toon.router.provider.card;

public class TNPGetLicenseCountResult {
    //许可数量
    private String licenseCount;

    public String getLicenseCount() {
        return licenseCount;
    }

    public void setLicenseCount(String licenseCount) {
        this.licenseCount = licenseCount;
    }

}
