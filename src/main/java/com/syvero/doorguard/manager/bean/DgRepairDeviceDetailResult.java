/*
 * Serializable bean that pairs a community id and title with a list of
 * DgRepairDeviceDetailListBean entries, one per request.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

import java.util.List;

/**
 * A lock under repair with its repair requests.
 */
public class DgRepairDeviceDetailResult implements Serializable {
    private String communityId;
    private String title;
    /**
     * The list has only a getter and starts null, so it is filled when the bean is built from
     * data, and callers check it for null before iterating.
     */
    private List<DgRepairDeviceDetailListBean> reqairInfoList;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DgRepairDeviceDetailListBean> getReqairInfoList() {
        return reqairInfoList;
    }
}
