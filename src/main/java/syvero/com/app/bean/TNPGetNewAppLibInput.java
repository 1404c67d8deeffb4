package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 获取应用库的参数
 */
public class TNPGetNewAppLibInput implements Serializable {

    private String feedId;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
