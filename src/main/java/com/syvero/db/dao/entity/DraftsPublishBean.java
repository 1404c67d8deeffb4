/*
 * Holds one row of the draftspublish table as five nullable strings, with uuid as the primary key
 * in DraftsPublishBeanDao. The time value is kept as a plain String, so any parsing or date
 * ordering is left to callers. The five-argument constructor takes values in the table's column
 * order, which DraftsPublishBeanDao.readEntity depends on.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "draftspublish".
 */
public class DraftsPublishBean {

    private String uuid;
    private String feedId;
    private String content;
    private String time;
    private String backup;

    public DraftsPublishBean() {
    }

    public DraftsPublishBean(String uuid, String feedId, String content, String time, String backup) {
        this.uuid = uuid;
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.backup = backup;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }
}
