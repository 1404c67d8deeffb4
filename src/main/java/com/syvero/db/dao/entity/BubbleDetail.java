package com.syvero.db.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * <p>
 * 气泡提醒模块 本地表 bubbledetail
 * 两个Feed之间的气泡提醒的具体信息，状态信息
 */
@Entity
public class BubbleDetail {
    @Id
    private Long id;//数据库_id

    //发送方FeedId
    @Property(nameInDb = "FROM_FEED_ID")
    private String fromFeedId;

    //接收方FeedId
    @Property(nameInDb = "TO_FEED_ID")
    private String toFeedId;

    //气泡提醒ID
    @Property(nameInDb = "PROMPTING_ID")
    private String promptingId;

    //未读数
    @Property(nameInDb = "UNREAD")
    private Integer unread;

    //已读数
    @Property(nameInDb = "READ")
    private Integer read;

    //气泡类型
    @Property(nameInDb = "TYPE")
    private Integer type;

    //预留字段
    @Property(nameInDb = "RESERVED")
    private String reserved;

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public String getPromptingId() {
        return promptingId;
    }

    public void setPromptingId(String promptingId) {
        this.promptingId = promptingId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BubbleDetail(Long id, String fromFeedId, String toFeedId, String promptingId, Integer unread,
                        Integer read, Integer type, String reserved) {
        this.id = id;
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.promptingId = promptingId;
        this.unread = unread;
        this.read = read;
        this.type = type;
        this.reserved = reserved;
    }

    @Generated
    public BubbleDetail() {
    }
}
