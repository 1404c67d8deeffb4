/*
 * Holds a list of group entries together with a version string. Each entry is an inner
 * TNPGroupOutput made of plain string fields behind getters and setters. No method validates,
 * sorts or derives anything: values go in through the setters and come out through the getters
 * unchanged. Both toString methods only join fields into display text, and the outer object keeps
 * whatever list reference it is given.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
 * Fields start null until set, so callers reading getList must handle a null list as well as an
 * empty one.
 */
public class ForumMainForumInfo {

    /**
     * list
     */
    private List<TNPGroupOutput> list;

    /**
     * 版本号
     */
    private String version;

    /**
     * Joining the list calls each entry's own toString, so the output includes the six fields that
     * TNPGroupOutput prints; a null list or version appears as the text null.
     */
    @Override
    public String toString() {
        return "ForumMainForumInfo{" +
                "list=" + list +
                ", version='" + version + '\'' +
                '}';
    }

    public List<TNPGroupOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutput> list) {
        this.list = list;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Declared as a non-static inner class, so Java requires an enclosing ForumMainForumInfo to
     * construct one with outer.new TNPGroupOutput(), and each instance keeps a hidden reference to
     * that outer object. Every value, including the member count, is stored as a String.
     */
    public class TNPGroupOutput {
        /**
         * feedId
         */
        private String feedId;
        /**
         * 论坛封面
         */
        private String groupBlackImg;
        /**
         * 论坛logo
         */
        private String groupLogo;
        /**
         * 论坛规模
         */
        private String groupMemberCount;
        /**
         * 论坛推广语
         */
        private String spreadTitle;
        /**
         * 论坛名称
         */
        private String name;

        /**
         * 加入操作
         */
        private String enrollType;

        /**
         * 是否解散
         */
        private String isDel;

        /**
         * 视频的bbsType
         */
        private String bbsType;

        /**
         * “全部分类”广场
         */
        private String broadcastCategory;

        /**
         * “小分类”广场
         */
        private String broadcastSubCategory;

        /**
         * 群号
         */
        private String groupNo;

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public void setSpreadTitle(String spreadTitle) {
            this.spreadTitle = spreadTitle;
        }

        /**
         * Prints only feedId through name; enrollType, isDel, bbsType, the two broadcast category
         * fields and groupNo are left out, so two entries that differ only in those fields print
         * the same text.
         */
        @Override
        public String toString() {
            return "TNPGroupOutput{" +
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
         * Member count is kept as text, so any numeric use needs parsing by the caller.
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
