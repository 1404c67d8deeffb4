/*
 * Carries a forum list payload: a version string plus a list of group entries, each with a feed
 * id, two image links, a member count, a name, an enroll type and a spread title. The outer class
 * implements IRouter, and both classes override toString to print their fields; the outer one
 * embeds the list's own string form, which in turn calls TNPGroupOutput.toString for each entry.
 */
package com.syvero.content.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class ForumMainForumInfo implements IRouter {

    private List<TNPGroupOutput> list;
    /**
     * The version is kept as an opaque string; nothing here parses or compares it.
     */
    private String version;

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
     * Declared as a non-static inner class, so creating an instance in Java code needs an
     * enclosing ForumMainForumInfo, as in info.new TNPGroupOutput().
     */
    public class TNPGroupOutput {

        private String feedId;
        private String groupBlackImg;
        private String groupLogo;
        /**
         * The member count is a string, not a number, so any arithmetic or sorting on it needs the
         * caller to parse it first.
         */
        private String groupMemberCount;
        private String name;
        private String enrollType;
        private String spreadTitle;

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public void setSpreadTitle(String spreadTitle) {
            this.spreadTitle = spreadTitle;
        }

        @Override
        public String toString() {
            // Null fields print as the word null inside the quotes, for example name='null' for an
            // entry whose name was never set.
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
    }
}
