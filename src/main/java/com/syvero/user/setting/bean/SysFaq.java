/*
 * Serializable request about FAQ content; its note says it covers layout data and helpful or
 * unhelpful votes. It names an entry by int id and carries a timestamp, a token, a type string and
 * a data version. It also carries the yes and no counts.
 */
package com.syvero.user.setting.bean;

import java.io.Serializable;

/**
 * 常见问题请求(排版结构/有用无用)
 */
public class SysFaq implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private long currentTimeMillis;
    private String token;
    private String toonType;
    private String dataVersion;
    /**
     * yesCount and noCount default to 0 until their setters are called.
     */
    private int yesCount;
    private int noCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setYesCount(int yesCount) {
        this.yesCount = yesCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }
}
