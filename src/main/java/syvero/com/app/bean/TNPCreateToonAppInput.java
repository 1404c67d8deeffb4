/*
 * Serializable carrier of four strings with plain getters and setters, null until set.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 新建推荐应用的参数
 */
public class TNPCreateToonAppInput implements Serializable {

    private String feedId;  //创建到的名片
    private String appName;  //应用名称
    private String appIcon;  //应用图标
    /**
     * appOpen is a String, so the flag must be set and compared as text, for example "1", not as
     * the number 1.
     */
    private String appOpen;  //1 对外公开

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }
}
