/*
 * Maps each search result category to the string key sent in the type field and to an integer view
 * type. The two static lookups scan values() in declaration order and return the first constant
 * whose key matches, or null if none does. The view types shown are all distinct, so each integer
 * finds at most one constant.
 */
package com.syvero.search.util;

import com.solvotec.logger.log.ToonLog;

/**
 * 搜索结果分类，这里对应接口中返回的type值
 */
public enum SearchTypeEnum {
    TYPE("type", 100000),
    SERVICE("service", 1),
    ACTIVITY("activity", 2),
    CARD("card", 3),
    GROUP("group", 4),
    APP("app", 5),
    PEIBAN("peiban", 6),
    SCENIC("scenic", 7),
    SCHOOL("school", 8),
    COMMUNITY("neighbourhood", 9),
    OFFICEBUILDING("office", 10),
    NEWHOUSE("newBuilding", 11),
    TRENDS("trends", 12),
    PLACE("place", 13),
    NOTICE("notice", 14),
    NOTICE_CONTACT("contact", 200),//好友
    NOTICE_CHATGROUP("chatgroup", 201),//加入的群聊
    NOTICE_RNOTICE("rnotice", 202),//文章
    NOTICE_RCONVERSATION("rconversation", 203);// 聊天记录

    public int getViewType() {
        return viewType;
    }

    public String getSearchType() {
        return searchType;
    }

    public String searchType;
    public int viewType;

    SearchTypeEnum(String searchType, int viewType) {
        this.searchType = searchType;
        this.viewType = viewType;
    }

    /**
     * Returns null for any integer not listed, such as 0, so callers must check the result before
     * using it.
     */
    public static SearchTypeEnum getTypeEnum(int viewType) {
        for (SearchTypeEnum te : SearchTypeEnum.values()) {
            if (te.viewType == viewType) {
                return te;
            }
        }
        return null;
    }

    /**
     * A null argument never matches, because String.equals returns false for null, so it falls
     * through to the debug log and returns null.
     */
    public static SearchTypeEnum getTypeEnum(String searchType) {
        for (SearchTypeEnum te : SearchTypeEnum.values()) {
            if (te.searchType.equals(searchType)) {
                return te;
            }
        }
        ToonLog.log_d("", "没有该类型的 searchType");
        return null;
    }
}
