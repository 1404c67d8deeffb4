/*
 * Serializable reply record of a numeric code, a path, an error text and an mssp id. It is created
 * through the nested Builder, whose setters each return the builder so calls chain before build().
 * The private constructor copies the builder's four values through the public setters, so later
 * builder edits don't reach an object already built. GetReportHelper builds it with code 0 or -1,
 * optionally adds an mssp id, and serializes it to JSON.
 */
package com.syvero.toon.business.oauth.bean;

import java.io.Serializable;

public class ToonMetaBean implements Serializable {

    /**
     * Primitive int, so a builder that never calls setCode yields 0, the same value as
     * GetReportHelper's success status.
     */
    private int code;
    private String path;
    private String errorDescript;
    private String msspId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private ToonMetaBean(Builder builder) {
        setMsspId(builder.msspId);
        setCode(builder.code);
        setPath(builder.path);
        setErrorDescript(builder.errorDescript);
    }

    @Override
    public String toString() {
        return "CSTAuthModuleMetaBean{" +
                "code=" + code +
                ", path=" + path +
                ", errorDescript=" + errorDescript +
                ", msspid=" + msspId +
                '}';
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getErrorDescript() {
        return errorDescript;
    }

    public void setErrorDescript(String errorDescript) {
        this.errorDescript = errorDescript;
    }

    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public static class Builder {
        int code;
        String path;
        String errorDescript;
        String msspId;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setErrorDescript(String errorDescript) {
            this.errorDescript = errorDescript;
            return this;
        }

        public Builder setMsspId(String msspId) {
            this.msspId = msspId;
            return this;
        }

        public ToonMetaBean build() {
            return new ToonMetaBean(this);
        }

    }

}
