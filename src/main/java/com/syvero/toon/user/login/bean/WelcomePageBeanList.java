/*
 * Holds the locally cached start-page entries together with the server timestamp. The presenter
 * serializes it to JSON in shared preferences and sends the timestamp back on its next request.
 */
package com.syvero.toon.user.login.bean;

import java.io.Serializable;
import java.util.List;

public class WelcomePageBeanList implements Serializable {
    private String timestamp;//最新时间戳
    private List<WelcomePageBean> welcomePageBeanList;//启动页列表

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<WelcomePageBean> getWelcomePageBeanList() {
        return welcomePageBeanList;
    }

    public void setWelcomePageBeanList(List<WelcomePageBean> welcomePageBeanList) {
        this.welcomePageBeanList = welcomePageBeanList;
    }
}
