/*
 * Output bean for a recommend check holding recomRelationCode and version, both as Strings, unlike
 * the long version kept by the list and count outputs in this package.
 */
package com.syvero.toon.router.provider.group;

public class TNPCheckGroupRecommendOutput {
    private String recomRelationCode;
    private String version;

    public String getRecomRelationCode() {
        return recomRelationCode;
    }

    public void setRecomRelationCode(String recomRelationCode) {
        this.recomRelationCode = recomRelationCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
