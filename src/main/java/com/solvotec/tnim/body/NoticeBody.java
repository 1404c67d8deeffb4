/*
 * Holds the fields of a notice message and converts the whole object to and from JSON with Gson.
 * formatBody writes each field declared here by reflection, with the key named exactly as the Java
 * field. toBody parses such a string back into a new NoticeBody the same way, so renaming a field
 * changes the JSON it reads and writes. Gson leaves out null fields but always writes primitives.
 * getPushInfo hands the summary on as the push text, and the getters and setters hold no logic of
 * their own.
 */
package com.solvotec.tnim.body;

import com.google.gson.Gson;
import com.solvotec.tnim.message.MessageBody;

import java.io.Serializable;
import java.util.List;

/**
 * 通知消息body
 */
public class NoticeBody extends MessageBody<NoticeBody> implements Serializable {

    private String feedId;
    private String storeId;
    private String friendUserId;//好友id
    private String msg;//好友 要发送信息
    private String friendTitle;//好友 title
    private String img;//图片address
    private String video;//视频
    private String voice;//声音
    private String loadingImage;//加载图片
    private String card;//卡片
    private String buttonTitle;
    private String pcurl;
    /**
     * Every new instance starts with "60". Gson builds NoticeBody through its no-argument
     * constructor, so a body parsed from JSON without a screenScale key still holds "60".
     * formatBody writes it unless it was set to null.
     */
    private String screenScale = "60";
    /**
     * Typed as Object, so Gson turns the JSON under args into its generic forms: an object becomes
     * a map, an array a list and a number a Double. For example, {"args":{"n":3}} yields a map
     * whose n is 3.0 rather than an Integer.
     */
    private Object args;
    private String nameSpace;
    private String type;
    private String toonUrl;
    private String url;
    private String urlParams;
    private String version;
    private String recommend;
    private String relationId;
    private String isSucceed;
    /**
     * Gson fills this from a JSON array of strings. The getter and setter hand over the array
     * reference itself, so a caller editing the returned array changes this body.
     */
    private String[] iphoneList;
    /**
     * Like args, Gson reads this into a map, list, string, number or boolean, depending on the
     * JSON.
     */
    private Object kindNames;
    private String reqMobilePhone;
    private String mobilePhone;
    private String chatSceneType;
    private String groupIncreaseType;
    private String finishUrl;
    /**
     * Gson builds these lists and the msgUrl and msgStatus beans from nested JSON. A missing key
     * leaves them null, not empty, so check them before iterating.
     */
    private List<NoticeCustomBean> contentDetail;
    private List<NoticeCustomBean> imageDetail;
    private List<NoticeCustomBean> handleButton;
    private List<NoticeCustomBean> msgEntry;
    private NoticeCustomBean msgUrl;
    private NoticeCustomBean msgStatus;
    /**
     * These package-private fields have getters but no setters in this class. Their values arrive
     * through Gson in toBody, which writes fields directly, or through code in the same package.
     */
    String catalog;
    String subCatalog;
    String headFeed;
    String summary;
    String bizNo;
    String appInfo;
    int catalogId;
    int subCatalogId;
    int headFlag;
    int finishFlag;
    int actionType;
    int bubbleFlag;
    int showFlag;
    /**
     * Primitive fields stay 0 when their key is missing from parsed JSON. formatBody still writes
     * that 0, because Gson drops only null values.
     */
    long expireTime;

    /**
     * 获取好友id
     *
     * @return friendUserId
     */
    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    /**
     * 获取消息内容
     *
     * @return message
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 获取title
     *
     * @return title
     */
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

    /**
     * 获取feedId
     *
     * @return feedId
     */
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

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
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

    /**
     * 获取type
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取version
     *
     * @return version
     */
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

    /**
     * 获取relationId
     *
     * @return relationId
     */
    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * 获取isSucceed
     *
     * @return isSucceed
     */
    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    /**
     * 获取kindName
     *
     * @return kindNames
     */
    public Object getKindNames() {
        return kindNames;
    }

    public void setKindNames(Object kindNames) {
        this.kindNames = kindNames;
    }

    /**
     * 获取iphoneList
     *
     * @return iphoneList
     */
    public String[] getIphoneList() {
        return iphoneList;
    }

    public void setIphoneList(String[] iphoneList) {
        this.iphoneList = iphoneList;
    }

    /**
     * 对话的类型
     *
     * @return chatSceneType
     */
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
        // Passing null removes the key from the formatBody output, and a later parse of that
        // output restores "60" from the constructor.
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

    public List<NoticeCustomBean> getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(List<NoticeCustomBean> contentDetail) {
        this.contentDetail = contentDetail;
    }

    public List<NoticeCustomBean> getImageDetail() {
        return imageDetail;
    }

    public void setImageDetail(List<NoticeCustomBean> imageDetail) {
        this.imageDetail = imageDetail;
    }

    public List<NoticeCustomBean> getHandleButton() {
        return handleButton;
    }

    public void setHandleButton(List<NoticeCustomBean> handleButton) {
        this.handleButton = handleButton;
    }

    public List<NoticeCustomBean> getMsgEntry() {
        return msgEntry;
    }

    public void setMsgEntry(List<NoticeCustomBean> msgEntry) {
        this.msgEntry = msgEntry;
    }

    public NoticeCustomBean getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(NoticeCustomBean msgUrl) {
        this.msgUrl = msgUrl;
    }

    public NoticeCustomBean getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(NoticeCustomBean msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public int getHeadFlag() {
        return headFlag;
    }

    public String getHeadFeed() {
        return headFeed;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public String getSummary() {
        return summary;
    }

    public int getActionType() {
        return actionType;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public String getBizNo() {
        return bizNo;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public String getAppInfo() {
        return appInfo;
    }

    @Override
    public String getPushInfo() {
        // The push text is summary, not msg, so a body parsed from JSON without a summary key
        // returns null here.
        return summary;
    }

    @Override
    public String formatBody() {
        // Builds a fresh default Gson on each call, so nulls are omitted and no naming policy
        // changes the keys. For example, a body with only msg "hi" set writes msg "hi",
        // screenScale "60" and each primitive at 0, with no other keys from this class.
        return new Gson().toJson(this);
    }

    @Override
    public NoticeBody toBody(final String bodyFormat, final String additionFormat) {
        // Ignores additionFormat and the receiver and returns a separate instance. A null or empty
        // bodyFormat makes Gson return null rather than a body. Malformed JSON, or a type mismatch
        // such as "catalogId":"x", throws JsonSyntaxException, which is not caught here. For
        // {"summary":"Hi","expireTime":5} the result has summary "Hi", expireTime 5 and
        // screenScale "60".
        return new Gson().fromJson(bodyFormat, NoticeBody.class);
    }
}
