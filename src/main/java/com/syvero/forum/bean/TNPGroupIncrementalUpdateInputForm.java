/*
 * Request bean carrying only a user id, which stays null until setUserId is called.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGroupIncrementalUpdateInputForm implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
