/*
 * Carries one version string, while the result class holds version as a long.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetListRelationItemInput {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
