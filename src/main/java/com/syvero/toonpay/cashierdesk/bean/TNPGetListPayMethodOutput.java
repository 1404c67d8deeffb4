/*
 * Serializable description of one pay method: account status, available balance, avatar, channel
 * code, name, password and summary can only be read through this class, while the check and
 * support flags can be read and written.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class TNPGetListPayMethodOutput implements Serializable {
    /**
     * The two flags are the only fields with setters, so callers can change them after the object
     * is built.
     */
    private boolean check;
    private boolean support;
    private String accountStatus;
    private String avaBalance;
    private String avatar;
    private String channelCode;
    private String name;
    private String password;
    private String summary;

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAvaBalance() {
        return avaBalance;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
