/*
 * Serializable request for the full list of security questions, carrying one update time string
 * that is stored and returned as given.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取全部密保问题
 */
public class TNPUserGetListAllSecretQuestionInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
