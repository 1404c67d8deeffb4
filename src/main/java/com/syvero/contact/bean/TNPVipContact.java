/*
 * Serializable holder for one long, vipUpdateTime, read and written through a plain getter and
 * setter.
 */
package com.syvero.contact.bean;

import java.io.Serializable;

public class TNPVipContact implements Serializable {
    private long vipUpdateTime;

    public long getVipUpdateTime() {
        return vipUpdateTime;
    }

    public void setVipUpdateTime(long vipUpdateTime) {
        this.vipUpdateTime = vipUpdateTime;
    }
}
