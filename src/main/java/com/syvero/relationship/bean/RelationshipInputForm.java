/*
 * A request form carrying one version string, sent by the new-friend calls of
 * RelationshipNetworkModel.
 */
package com.syvero.relationship.bean;

/**
 * 新朋友相关请求的参数：本地数据版本
 */
public class RelationshipInputForm {

    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
