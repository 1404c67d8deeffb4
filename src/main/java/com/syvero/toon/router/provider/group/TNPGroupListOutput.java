/*
 * Nests three data classes. TNPGroupListOutput holds a long version and a list of TNPGroupOutput.
 * Each TNPGroupOutput holds its own version, the group fields and two lists, whose entries are
 * PluginBackGroundListBean and TNPGroupTagOutput objects. Data moves only through getters and
 * setters, and no method computes, validates or copies anything. Every version field is a
 * primitive long, so each reads 0 until set, and nothing keeps the outer, per-group and per-tag
 * versions in step.
 */
package com.syvero.toon.router.provider.group;

import java.util.List;

public class TNPGroupListOutput {
    /**
     * Version of the list as a whole; it starts at 0 and is not derived from the versions of the
     * entries.
     */
    private long version;
    /**
     * Null until setList is called; setList stores the caller's list itself, so adding to or
     * clearing that list afterwards changes what getList returns.
     */
    private List<TNPGroupOutput> list;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TNPGroupOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutput> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances can be built with new TNPGroupListOutput.TNPGroupOutput()
     * without an outer instance.
     */
    public static class TNPGroupOutput {

        private long version;

        private String feedId;
        private String name;
        private String des;
        /**
         * userId is a String in this class, while TNPGroupOutputForm stores userId as a long.
         */
        private String userId;
        private String groupLogo;
        private String groupNo;
        /**
         * This is an int here, a long in TNPGroupOutputForm and a String in TNPGroupIds, so values
         * moved between them need widening, narrowing or parsing; casting 2147483648L to int, for
         * example, gives -2147483648.
         */
        private int groupMemberCount;
        private String broadcastCategory;
        private String broadcastSubCategory;
        /**
         * Primitive int, so an unset enrollType reads 0 and cannot be told apart from an explicit
         * 0.
         */
        private int enrollType;
        /**
         * lat and lng are primitive doubles that default to 0.0, so an object never given a
         * location reports 0.0, 0.0.
         */
        private double lat;
        private double lng;
        private String address;
        /**
         * isDel is an int here but a String in TNPGroupOutputForm, TNPGroupIds and
         * TNPAcceptJoinGroupInputForm, so the same value needs conversion when copied across.
         */
        private int isDel;
        /**
         * createTime and operateTime are raw longs, and this class enforces no unit or format for
         * them.
         */
        private long createTime;
        private long operateTime;
        /**
         * isSpecifyLocation, isOperationHide and membersIsOpenToOut are ints rather than booleans,
         * so any int can be stored and nothing limits them to two values.
         */
        private int isSpecifyLocation;
        private int isOperationHide;
        private int membersIsOpenToOut;
        private String cardFeedId;
        private String dissolutionReason;
        private String spreadTitle;
        private String topic;
        /**
         * Both lists are null until set and are stored by reference, so a reader must null-check
         * before iterating them.
         */
        private List<TNPGroupTagOutput> groupTagList;
        private List<PluginBackGroundListBean> pluginBackGroundList;


        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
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

        public int getEnrollType() {
            return enrollType;
        }

        public void setEnrollType(int enrollType) {
            this.enrollType = enrollType;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }

        public int getIsSpecifyLocation() {
            return isSpecifyLocation;
        }

        public void setIsSpecifyLocation(int isSpecifyLocation) {
            this.isSpecifyLocation = isSpecifyLocation;
        }

        public int getIsOperationHide() {
            return isOperationHide;
        }

        public void setIsOperationHide(int isOperationHide) {
            this.isOperationHide = isOperationHide;
        }

        public int getMembersIsOpenToOut() {
            return membersIsOpenToOut;
        }

        public void setMembersIsOpenToOut(int membersIsOpenToOut) {
            this.membersIsOpenToOut = membersIsOpenToOut;
        }

        public String getCardFeedId() {
            return cardFeedId;
        }

        public void setCardFeedId(String cardFeedId) {
            this.cardFeedId = cardFeedId;
        }

        public String getDissolutionReason() {
            return dissolutionReason;
        }

        public void setDissolutionReason(String dissolutionReason) {
            this.dissolutionReason = dissolutionReason;
        }

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public void setSpreadTitle(String spreadTitle) {
            this.spreadTitle = spreadTitle;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public List<TNPGroupTagOutput> getGroupTagList() {
            return groupTagList;
        }

        public void setGroupTagList(List<TNPGroupTagOutput> groupTagList) {
            this.groupTagList = groupTagList;
        }

        public List<PluginBackGroundListBean> getPluginBackGroundList() {
            return pluginBackGroundList;
        }

        public void setPluginBackGroundList(List<PluginBackGroundListBean> pluginBackGroundList) {
            this.pluginBackGroundList = pluginBackGroundList;
        }

        /**
         * Element type of pluginBackGroundList, made of a backgroundURL string, an int id and a
         * name, each set independently.
         */
        public static class PluginBackGroundListBean {

            private String backgroundURL;
            /**
             * Primitive int, so an entry built without setId reports id 0.
             */
            private int id;
            private String name;

            public String getBackgroundURL() {
                return backgroundURL;
            }

            public void setBackgroundURL(String backgroundURL) {
                this.backgroundURL = backgroundURL;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Element type of groupTagList. Its simple name matches the TNPGroupTagOutput that
         * TNPGroupOutputForm uses without an import, which Java resolves to a top-level class in
         * this package rather than to this nested one, so the two are separate types and cannot be
         * assigned to each other.
         */
        public static class TNPGroupTagOutput {

            /**
             * Each tag carries its own long version, 0 until set and independent of the group's
             * version.
             */
            private long version;

            private String tag;
            /**
             * tagType is an int with no range check, stored alongside the tag text.
             */
            private int tagType;

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getTagType() {
                return tagType;
            }

            public void setTagType(int tagType) {
                this.tagType = tagType;
            }

        }
    }
}
