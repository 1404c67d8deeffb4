/*
 * Serializable result holding a list of TNPActivitiesDetail plus two strings. Only list has a
 * setter; url and appId are read through getters and have no setter in this class.
 */
package syvero.com.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
public class TNPActivitiesOutput implements Serializable {

    private List<TNPActivitiesDetail> list;  //活动
    private String url;
    private String appId;

    /** The activity list page. */
    public String getUrl() {
        return url;
    }

    /** The app that shows the activities. */
    public String getAppId() {
        return appId;
    }

    public List<TNPActivitiesDetail> getList() {
        return list;
    }

    public void setList(List<TNPActivitiesDetail> list) {
        this.list = list;
    }
}
