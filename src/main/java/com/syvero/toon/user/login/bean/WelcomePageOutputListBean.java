/*
 * Holds the parsed server response: the start-up picture entries plus a timestamp. Gson fills it
 * from the response JSON, and the presenter converts each entry into a WelcomePageBean.
 */
package com.syvero.toon.user.login.bean;

import java.util.List;

public class WelcomePageOutputListBean {
    private List<WelcomePageOutputBean> appStartUpPicOutList;
    private String timestamp;

    public List<WelcomePageOutputBean> getAppStartUpPicOutList() {
        return appStartUpPicOutList;
    }

    public void setAppStartUpPicOutList(List<WelcomePageOutputBean> appStartUpPicOutList) {
        this.appStartUpPicOutList = appStartUpPicOutList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
