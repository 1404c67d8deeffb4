/*
 * Serializable record of a light app's nameSpace, stoid, url and version, written through setters;
 * the class has no getters.
 */
package com.syvero.toon.apps.bean;

import java.io.Serializable;

/**
 * 轻应用的基础信息，随参数传给H5
 */
public class H5BaseInfoBean implements Serializable {

    private String nameSpace;
    private String stoid;
    private String url;
    private String version;

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setStoid(String stoid) {
        this.stoid = stoid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
