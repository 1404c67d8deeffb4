package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 新建链接应用的参数
 */
public class TNPCreateToonAppInput implements Serializable {

    private String appName;
    private String appIcon;
    private String appUrl;
    private String feedId;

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

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
