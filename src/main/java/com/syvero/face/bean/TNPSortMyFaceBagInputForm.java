/*
 * Request carrying the user and the new order of packs as SortMyFaceBean entries; the list is
 * stored by reference.
 */
package com.syvero.face.bean;

import java.util.List;

/**
 * Request of /user/sortMyFaceBag.
 */
public class TNPSortMyFaceBagInputForm {
    private String userId;//用户ID
    private List<SortMyFaceBean> myFaceBagsList;//排序后的表情包

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMyFaceBagsList(List<SortMyFaceBean> myFaceBagsList) {
        this.myFaceBagsList = myFaceBagsList;
    }
}
