/*
 * Write-only pair of pack id and position, built by the caller and sent in
 * TNPSortMyFaceBagInputForm; it has no getters.
 */
package com.syvero.face.bean;

/**
 * One pack and its place in /user/sortMyFaceBag.
 */
public class SortMyFaceBean {
    private String faceBagId;//表情包ID
    private int orderBy;//排序

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
