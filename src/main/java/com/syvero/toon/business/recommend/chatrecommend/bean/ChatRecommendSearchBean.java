/*
 * Tagged wrapper for one search result. object holds the data as a plain Object, dataType and
 * itemType label what it is, relativeRatio ranks it, and key stores the search term. Three static
 * makeupSearchBean overloads set different subsets of these. itemType is set only by the first,
 * relativeRatio only by the second and third, and key only by the second. compareTo orders results
 * ascending by relativeRatio.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ChatRecommendSearchBean implements Serializable, Comparable<ChatRecommendSearchBean> {
    private String dataType;
    /**
     * Untyped, so callers must cast using dataType. Java serialization of this bean throws
     * NotSerializableException if the held object is not Serializable.
     */
    private Object object;
    private int relativeRatio;
    private String key;//search key
    private String itemType;

    public ChatRecommendSearchBean() {
    }

    /**
     * Accepts only a ChatRecommendSendCardBean. relativeRatio stays 0 and key and itemType stay
     * null.
     */
    public ChatRecommendSearchBean(String dataType, ChatRecommendSendCardBean object) {
        this.dataType = dataType;
        this.object = object;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }


    /**
     * Leaves relativeRatio at 0, so these beans sort before any with a positive ratio.
     */
    public static ChatRecommendSearchBean makeupSearchBean(Object object, String dataType,
                                                           String itemType) {
        ChatRecommendSearchBean bean = new ChatRecommendSearchBean();
        bean.setObject(object);
        bean.setDataType(dataType);
        bean.setItemType(itemType);
        return bean;
    }

    public static ChatRecommendSearchBean makeupSearchBean(Object object, String dataType, int
            relativeRatio, String key) {
        ChatRecommendSearchBean bean = new ChatRecommendSearchBean();
        bean.setObject(object);
        bean.setDataType(dataType);
        bean.setRelativeRatio(relativeRatio);
        bean.setKey(key);
        return bean;
    }

    public static ChatRecommendSearchBean makeupSearchBean(Object object, String dataType,
                                                           int relativeRatio) {
        ChatRecommendSearchBean bean = new ChatRecommendSearchBean();
        bean.setObject(object);
        bean.setDataType(dataType);
        bean.setRelativeRatio(relativeRatio);
        return bean;
    }

    public int getRelativeRatio() {
        return relativeRatio;
    }

    public void setRelativeRatio(int relativeRatio) {
        this.relativeRatio = relativeRatio;
    }

    /**
     * Ascending: ratios 10 and 3 give 7, so the 3 sorts first. The sign is correct only while the
     * ratios differ by no more than Integer.MAX_VALUE.
     */
    @Override
    public int compareTo(@NonNull ChatRecommendSearchBean o) {
        return this.relativeRatio - o.getRelativeRatio();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
