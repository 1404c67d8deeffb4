/*
 * Serializable carrier for one feedId string, stored and returned as given and null until set.
 */
package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 获取应用库的参数
 */
public class TNPGetNewAppLibInput implements Serializable {

    private String feedId;  //要安装应用的名片

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
