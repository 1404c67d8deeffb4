/*
 * Holds the one status string of a subscribe or unsubscribe result, and keeps the value without
 * checks.
 */
package com.syvero.search.bean;

import java.io.Serializable;

/**
 * 关注或取消关注的结果
 */
public class ClickSubscriptionOrCancelOutput implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
