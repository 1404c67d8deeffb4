package com.syvero.db.dao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * <p>
 * 聊天背景表 CHATBACKGROUND 对应数据模型
 */
@Entity
public class ChatBackGround {

    // 数据库_id
    @Id
    private Long id;
    // 聊天id
    @Property(nameInDb = "CHAT_ID")
    private String chatId;

    //我的FeedId
    @Property(nameInDb = "MYFEED_ID")
    private String myFeedId;

    //聊天类型
    @Property(nameInDb = "CHAT_TYPE")
    private Integer chatType;

    //缩略图路径
    @Property(nameInDb = "CHAT_BACKGROUND_THUMBPATH")
    private String backGroundThumbPath;

    //背景大图路径
    @Property(nameInDb = "CHAT_BACKGROUND_PATH")
    private String backGroundPath;

    //使用状态
    @Property(nameInDb = "USE_STATUS")
    private Integer useStatus;


    //背景类型
    @Property(nameInDb = "BACKGROUND_USETYPE")
    private Integer useType;

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getBackGroundPath() {
        return backGroundPath;
    }

    public void setBackGroundPath(String backGroundPath) {
        this.backGroundPath = backGroundPath;
    }

    public String getBackGroundThumbPath() {
        return backGroundThumbPath;
    }

    public void setBackGroundThumbPath(String backGroundThumbPath) {
        this.backGroundThumbPath = backGroundThumbPath;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ChatBackGround(Long id, String chatId, String myFeedId, Integer chatType, String backGroundThumbPath, String backGroundPath, Integer useStatus, Integer useType) {
        this.id = id;
        this.chatId = chatId;
        this.myFeedId = myFeedId;
        this.chatType = chatType;
        this.backGroundThumbPath = backGroundThumbPath;
        this.backGroundPath = backGroundPath;
        this.useStatus = useStatus;
        this.useType = useType;
    }

    @Generated
    public ChatBackGround() {
    }
}
