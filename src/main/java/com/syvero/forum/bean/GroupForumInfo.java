/*
 * Wraps a versioned list of group entries. Each entry is a GroupOutput with one group's feed ID,
 * images, member count, name, join type, deletion mark, category IDs and spread title. The outer
 * class holds only the list and a version string. GroupOutput is a non-static inner class, so each
 * entry is bound to an enclosing GroupForumInfo instance. Every value, counts included, is kept as
 * a string.
 */
package com.syvero.forum.bean;

import java.util.List;

public class GroupForumInfo {

    /** 我的论坛信息列表 */
    private List<GroupOutput> list;
    /**版本号**/
    private String version;

    /**
     * Renders the list through each GroupOutput's own toString, so each entry shows only the
     * fields that method prints.
     */
    @Override
    public String toString() {
        return "ForumMainForumInfo{" +
                "list=" + list +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Returns the stored list reference, so callers that add or remove entries change this
     * object's contents.
     */
    public List<GroupOutput> getList() {
        return list;
    }

    public void setList(List<GroupOutput> list) {
        this.list = list;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * As an inner class, an instance can only be made from an existing GroupForumInfo, for example
     * outer.new GroupOutput(). It declares no constructor and starts with every field null.
     */
    public class GroupOutput{
        /*圈的feedID*/
        private String feedId;
        /*圈的黑色背景图片 url*/
        private String groupBlackImg;
        /*圈的logo*/
        private String groupLogo;
        /*圈的成员数量*/
        private String groupMemberCount;
        /*圈的名字*/
        private String name;
        /** 参与方式*/
        private String enrollType;
        /** 是否删除 */
        private String isDel;
        /**圈类型****/
        private String bbsType;
        /** 广播分类ID**/
        private String broadcastCategory;
        /** 广播分类子id**/
        private String broadcastSubCategory;
        /**主圈标识*/
        private String groupNo;
        /**主圈广播的位置信息地址*/
        private String spreadTitle;

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public void setSpreadTitle(String spreadTitle) {
            this.spreadTitle = spreadTitle;
        }

        /**
         * Prints feedId, groupBlackImg, groupLogo, groupMemberCount, spreadTitle and name. It
         * leaves out enrollType, isDel, bbsType, the two broadcast category fields and groupNo.
         */
        @Override
        public String toString() {
            return "GroupOutput{" +
                    "feedId='" + feedId + '\'' +
                    ", groupBlackImg='" + groupBlackImg + '\'' +
                    ", groupLogo='" + groupLogo + '\'' +
                    ", groupMemberCount='" + groupMemberCount + '\'' +
                    ", spreadTitle='" + spreadTitle + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getGroupBlackImg() {
            return groupBlackImg;
        }

        public void setGroupBlackImg(String groupBlackImg) {
            this.groupBlackImg = groupBlackImg;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        /**
         * The member count is a string, so any parsing into a number is left to the caller, and a
         * null or non-numeric value must be handled there.
         */
        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(String groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        /**
         * The deletion mark stays as raw text, and no boolean conversion happens here.
         */
        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getBbsType() {
            return bbsType;
        }

        public void setBbsType(String bbsType) {
            this.bbsType = bbsType;
        }

        public String getBroadcastCategory() {
            return broadcastCategory;
        }

        public void setBroadcastCategory(String broadcastCategory) {
            this.broadcastCategory = broadcastCategory;
        }

        public String getBroadcastSubCategory() {
            return broadcastSubCategory;
        }

        public void setBroadcastSubCategory(String broadcastSubCategory) {
            this.broadcastSubCategory = broadcastSubCategory;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }
    }
}
