/*
 * Merges three separate inputs into one group-chat search result. A full-text search hit supplies
 * type, body1 to body3 and feedId. A ChatRecommendFeedGroupChat supplies name, head image,
 * creator, version, my-feed id and group id. A CheckHasKeyBean supplies key. Each
 * dealGroupChatAndSearchData overload ignores null input and writes only its own fields, so they
 * can run in any order. Fields from an input never applied stay null or zero. Instances sort
 * ascending by order through compareTo.
 */
package com.syvero.toon.business.recommend.chatrecommend.bean;

import android.support.annotation.NonNull;

import com.syvero.toon.bean.CheckHasKeyBean;
import com.syvero.toon.bean.FullTextSearchGroupInfoBean;

import java.io.Serializable;

//"type": "GroupInfo", //搜索所得数据项的类型
//"body1": "鱼青旅游团", //对应数据项的搜索原字段，其他字段类推，可为空
//"body2": "",
//"feedId": "GCHXXXXX", //群聊号码编号
public class ChatRecommendGroupChatSearchBean implements Serializable, Comparable<ChatRecommendGroupChatSearchBean> {
    private String creatorFeedId;
    private String groupChatId;
    private String groupChatName;
    private String groupChatHeadImage;
    private String myFeedId;

    private String type;
    private String body1;
    private String body2;
    private String body3;
    private long version;
    private String feedId;
    /**
     * The sort key for compareTo. It stays 0 unless setOrder is called, so unset results sort
     * together.
     */
    private int order;
    private String key;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getBody3() {
        return body3;
    }

    public void setBody3(String body3) {
        this.body3 = body3;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Copies the five search-hit fields. Per the field notes above, body values may be empty
     * strings, which are stored unchanged.
     */
    public void dealGroupChatAndSearchData(FullTextSearchGroupInfoBean searchGroupInfoBean) {
        if (searchGroupInfoBean != null) {
            this.setBody1(searchGroupInfoBean.getBody1());
            this.setBody2(searchGroupInfoBean.getBody2());
            this.setBody3(searchGroupInfoBean.getBody3());
            this.setType(searchGroupInfoBean.getType());
            this.setFeedId(searchGroupInfoBean.getFeedId());
        }
    }

    /**
     * The group id comes from getGroupId, which reads ChatRecommendFeedGroupChat.groupChatId.
     * Fields such as topic and member counts are not carried over.
     */
    public void dealGroupChatAndSearchData(ChatRecommendFeedGroupChat groupChatData) {
        if (groupChatData != null) {
            this.setGroupChatName(groupChatData.getGroupName());
            this.setGroupChatHeadImage(groupChatData.getGroupHeadImage());
            this.setCreatorFeedId(groupChatData.getCreatorFeedId());
            this.setVersion(groupChatData.getVersion());
            this.setMyFeedId(groupChatData.getMyFeedId());
            this.setGroupChatId(groupChatData.getGroupId());
        }
    }

    /**
     * Sets only key. A null checkHasKeyBean leaves any earlier key in place.
     */
    public void dealGroupChatAndSearchData(CheckHasKeyBean checkHasKeyBean) {
        if (checkHasKeyBean != null) {
            this.setKey(checkHasKeyBean.getKey());
        }
    }

    @Override
    public int compareTo(@NonNull ChatRecommendGroupChatSearchBean o) {
        // Ascending by subtraction: order 2 against 5 gives -3, so 2 sorts first. The sign is
        // correct only while the two orders differ by no more than Integer.MAX_VALUE.
        return this.order - o.getOrder();
    }
}
