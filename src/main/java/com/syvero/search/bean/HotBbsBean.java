/*
 * Holds the list of hot groups, each with a feed id, name, type, level and member count. The outer
 * class has only a getter, so its list is filled by direct field writes such as deserialization,
 * and is null until then.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门小组
 */
public class HotBbsBean implements Serializable {

    private List<HotGroupdataBean> hotGroupdata;

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<HotGroupdataBean> getHotGroupdata() {
        return hotGroupdata;
    }

    public static class HotGroupdataBean implements Serializable {
        private String feedId;
        private String groupName;
        private String type;
        private String level;
        /**
         * A primitive, so it is 0 when never set, while the string fields stay null.
         */
        private int groupMemberCount;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

    }
}
