/*
 * Serializable result holding a stoid String and a version; version is a boxed Long, so it reads
 * null when never set rather than 0.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGetServiceInfoOutput implements Serializable{

    /*
       业务模式
     */
    private String stoid;
    /*
    版本号
     */
    private Long version;

    public String getStoid() {
        return stoid;
    }

    public void setStoid(String stoid) {
        this.stoid = stoid;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
