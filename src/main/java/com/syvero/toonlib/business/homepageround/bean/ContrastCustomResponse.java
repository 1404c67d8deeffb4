/*
 * Carries the server's result of comparing saved custom apps, namely the latest custom app list,
 * which stays null until set.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增保存到服务端数据对比结果
 */
public class ContrastCustomResponse implements Serializable {

    List<FirstPageInfo> customApps; //返回服务器上最新的自定义应用数据

    public List<FirstPageInfo> getCustomApps() {
        return customApps;
    }

    public void setCustomApps(List<FirstPageInfo> customApps) {
        this.customApps = customApps;
    }
}
