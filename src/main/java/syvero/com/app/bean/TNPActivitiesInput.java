/*
 * Serializable carrier of three strings, null until set. fid and mark have getters and setters;
 * frame has a setter but no getter in this class.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 获取活动的参数
 */
public class TNPActivitiesInput implements Serializable {

    private String fid;
    private String frame;
    private String mark;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
