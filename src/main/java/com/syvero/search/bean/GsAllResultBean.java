/*
 * Serializable container gathering several result sets in one object: a GreatSearchKeyWordResult,
 * plus lists of GsTNPFeed, GsGroupChatBean2, GreatSearchKeyWordResult.BbsBean and GsChatLogBean
 * entries. Each part has a plain getter and setter and is null until set.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes every non-null list and its elements, so each
 * element type must be Serializable at runtime or writing fails with NotSerializableException.
 */
public class GsAllResultBean implements Serializable {
    /**
     * Fields are package-private, so code in this package can read and write them without the
     * accessors.
     */
    GreatSearchKeyWordResult netResult;
    List<GsTNPFeed> targetCardList;
    List<GsGroupChatBean2> targetGroupChatList;
    List<GreatSearchKeyWordResult.BbsBean> localBBsList;
    List<GsChatLogBean> targetChatLogList;

    public GreatSearchKeyWordResult getNetResult() {
        return netResult;
    }

    public void setNetResult(GreatSearchKeyWordResult netResult) {
        this.netResult = netResult;
    }

    public List<GsTNPFeed> getTargetCardList() {
        return targetCardList;
    }

    public void setTargetCardList(List<GsTNPFeed> targetCardList) {
        this.targetCardList = targetCardList;
    }

    public List<GsGroupChatBean2> getTargetGroupChatList() {
        return targetGroupChatList;
    }

    public void setTargetGroupChatList(List<GsGroupChatBean2> targetGroupChatList) {
        this.targetGroupChatList = targetGroupChatList;
    }

    public List<GreatSearchKeyWordResult.BbsBean> getLocalBBsList() {
        return localBBsList;
    }

    public void setLocalBBsList(List<GreatSearchKeyWordResult.BbsBean> localBBsList) {
        this.localBBsList = localBBsList;
    }

    public List<GsChatLogBean> getTargetChatLogList() {
        return targetChatLogList;
    }

    public void setTargetChatLogList(List<GsChatLogBean> targetChatLogList) {
        this.targetChatLogList = targetChatLogList;
    }

    /**
     * Prints localBBsList last, after targetChatLogList, which differs from the field order; null
     * parts print as null.
     */
    @Override
    public String toString() {
        return "GsAllResultBean{" +
                "netResult=" + netResult +
                ", targetCardList=" + targetCardList +
                ", targetGroupChatList=" + targetGroupChatList +
                ", targetChatLogList=" + targetChatLogList +
                ", localBBsList=" + localBBsList +
                '}';
    }
}
