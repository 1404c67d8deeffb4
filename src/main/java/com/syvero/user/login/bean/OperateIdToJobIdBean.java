/*
 * Serializable mapping between a job number and a login account, holding jobId, operateId, the
 * account password and a display name.
 */
package com.syvero.user.login.bean;

import java.io.Serializable;

/**
 * 工号与登录账号的对应
 */
public class OperateIdToJobIdBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobId;
    /**
     * This is the login account that jobId maps to, per the class note.
     */
    private String operateId;
    private String password;
    private String name;

    public String getJobId() {
        return jobId;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
