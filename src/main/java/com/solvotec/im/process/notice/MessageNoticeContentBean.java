/*
 * Carries the content of a notice message on top of BaseMessageBean: text, media references,
 * friend and card details, link targets, payment and group fields, recommendation data, and
 * NoticeCustomFieldBean entries for the body, top images, buttons, click target and status. Every
 * member is a plain getter and setter pair with no checks or conversion. Each field declared here
 * is a reference type, so it is null until set, except screenScale, which starts as "60".
 */
package com.solvotec.im.process.notice;

import com.solvotec.im.process.BaseMessageBean;

import java.util.List;

/**
 * 消息内容
 */

public class MessageNoticeContentBean extends BaseMessageBean {
    private String img;
    private String friendUserId;
    private String msg;
    private String friendTitle;
    private String video;
    private String voice;
    private String loadingImage;
    private String card;//好友时，名片消息的好友名片id
    /**
     * buttonTitle, pcurl and the other text fields are stored exactly as given, so an empty string
     * stays distinct from null.
     */
    private String buttonTitle;
    private String pcurl;
    private String feedId;
    /**
     * Typed as Object, so it can hold a value of any type; callers need an instanceof check before
     * casting.
     */
    private Object args;
    /**
     * A plain String; the trailing comment shows it carrying JSON text with a version and an
     * action array, which the reader has to parse itself.
     */
    private String toonUrl;//{"version":"6.1","action":["1week_url_cashphase2", 1]}
    private String url;
    // Pay Action
    private String isSucceed;
    /**
     * Object like args, so its shape is decided by whoever sets it.
     */
    private Object kindNames;
    private String nameSpace;
    private String mobilePhone;
    /**
     * Separate from mobilePhone; the two phone fields are set independently and never compared
     * here.
     */
    private String reqMobilePhone;
    // Group Info
    private String storeId;
    private String type;
    // Recommend Friends Info
    private String version;
    private String recommend;
    private String relationId;
    /**
     * The setter stores the caller's array and the getter hands back that same array, so element
     * changes made through either side show up in the bean.
     */
    private String[] iphoneList;
    private String chatSceneType;
    /**
     * The only field here with a starting value: a new bean reports "60" as a String, and
     * setScreenScale can replace it with null or any text.
     */
    private String screenScale = "60";
    private String groupIncreaseType;
    private String finishUrl;
    private String urlParams;
    /**
     * Each list setter keeps the caller's list reference, so adding to or clearing that list later
     * changes what the getters return; a null list stays null.
     */
    private List<NoticeCustomFieldBean> contentDetail;//列表信息
    private List<NoticeCustomFieldBean> imageDetail;//配置顶部图片
    private List<NoticeCustomFieldBean> handleButton;//set底部button按钮信息
    private List<NoticeCustomFieldBean> msgEntry;//set浏览详情 button按钮信息
    /**
     * A single NoticeCustomFieldBean, unlike the four lists above.
     */
    private NoticeCustomFieldBean msgUrl;//set View消息列表中消息点击事件信息
    private NoticeCustomFieldBean msgStatus;//MsgStatusBean回ack消息信息

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getPcurl() {
        return pcurl;
    }

    public void setPcurl(String pcurl) {
        this.pcurl = pcurl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Object getArgs() {
        return args;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public String getToonUrl() {
        return toonUrl;
    }

    public void setToonUrl(String toonUrl) {
        this.toonUrl = toonUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReqMobilePhone() {
        return reqMobilePhone;
    }

    public void setReqMobilePhone(String reqMobilePhone) {
        this.reqMobilePhone = reqMobilePhone;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public Object getKindNames() {
        return kindNames;
    }

    public void setKindNames(Object kindNames) {
        this.kindNames = kindNames;
    }

    public String[] getIphoneList() {
        return iphoneList;
    }

    public void setIphoneList(String[] iphoneList) {
        this.iphoneList = iphoneList;
    }

    public String getChatSceneType() {
        return chatSceneType;
    }

    public void setChatSceneType(String chatSceneType) {
        this.chatSceneType = chatSceneType;
    }

    public String getScreenScale() {
        return screenScale;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

    public String getGroupIncreaseType() {
        return groupIncreaseType;
    }

    public void setGroupIncreaseType(String groupIncreaseType) {
        this.groupIncreaseType = groupIncreaseType;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public void setFinishUrl(String finishUrl) {
        this.finishUrl = finishUrl;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public List<NoticeCustomFieldBean> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<NoticeCustomFieldBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public List<NoticeCustomFieldBean> getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(List<NoticeCustomFieldBean> imageDetail) {
        this.imageDetail = imageDetail;
    }

    public List<NoticeCustomFieldBean> getHandleButton() {
        return handleButton;
    }

    public void setHandleButton(List<NoticeCustomFieldBean> handleButton) {
        this.handleButton = handleButton;
    }

    public List<NoticeCustomFieldBean> getMsgEntry() {
        return msgEntry;
    }

    public void setMsgEntry(List<NoticeCustomFieldBean> msgEntry) {
        this.msgEntry = msgEntry;
    }

    public NoticeCustomFieldBean getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(NoticeCustomFieldBean msgUrl) {
        this.msgUrl = msgUrl;
    }

    public NoticeCustomFieldBean getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(NoticeCustomFieldBean msgStatus) {
        this.msgStatus = msgStatus;
    }
}
