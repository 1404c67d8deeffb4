/*
 * Holds one notice message as a flat record: its own fields carry the envelope (sequence and
 * message ids, sender and receiver, catalog and sub-catalog, flags, several timestamps, push data
 * and session counters), while the parent class carries the decoded notice content.
 * setContentBean, also reached through the copy constructor, pulls the content fields over from a
 * separate MessageNoticeContentBean and lifts the status text out of its msgStatus object into
 * msgHandleStatus. The remaining members are plain getters and setters with no checks, and
 * toString renders a newline-separated subset of the envelope fields.
 */
package com.solvotec.im.process.notice;

import android.text.TextUtils;

/**
 * Being a subclass, an instance can be handed anywhere a MessageNoticeContentBean is expected,
 * with the inherited fields populated by setContentBean.
 */
public class NoticeMessageBean  extends MessageNoticeContentBean{

	private long seqId;
	private String msgId;
	private String fromUserId;
	private int catalogId;
	private String catalog;
	private String subCatalog;
	private int subCatalogId;
	private int headFlag;
	private String headFeed;
	private int bubbleFlag;
	private String from;
	private String to;
	private String content;
	private int contentType;
	private String summary;
	private int actionType;
	private String appInfo;
	private String bizNo;
	private long showFlag;
	private int finishFlag;
	private long kaiTime;
	private long expireTime;
	private long startTime;
	private long endTime;
	private String mark;
	private boolean isPush;
	private String pushInfo;
	/**
	 * Starts at 0 and changes only through setShowType.
	 */
	private int showType = 0;
	/**
	 * Set either directly by setMsgHandleStatus or by setContentBean, which copies the content of
	 * the source's msgStatus when that content is non-empty.
	 */
	private String msgHandleStatus;
	/**
	 * The initial values from here down apply to beans built by either constructor, since neither
	 * constructor touches these fields.
	 */
	private long readSeqId = 0;
	/**
	 * Starts at -1, not 0, so until setUnReadNum runs the getter returns a negative value.
	 */
	private int unReadNum = -1;
	private long sessionVersion = 0;
	private boolean isOffLine = false;
	private boolean isCount = false;
	/**
	 * Unlike isOffLine and isCount, this flag defaults to true.
	 */
	private boolean isBelongToApp = true;

	/**
	 * Leaves every inherited content field at whatever the parent constructor sets and every own
	 * field at its declared default.
	 */
	public NoticeMessageBean() {
		super();
	}

	/**
	 * Equivalent to the no-arg constructor followed by setContentBean; a null argument yields the
	 * same empty bean as the no-arg constructor.
	 */
	public NoticeMessageBean(MessageNoticeContentBean messageNoticeContentBean) {
		super();
		setContentBean(messageNoticeContentBean);
	}

	/**
	 * Overwrites this bean's inherited content fields with the source's values by passing each
	 * getter result into the matching setter; the envelope fields declared in this class are not
	 * touched, except msgHandleStatus.
	 */
	public void setContentBean(MessageNoticeContentBean messageNoticeContentBean) {
		// A null source is ignored and leaves the bean, including msgHandleStatus, unchanged.
		if (messageNoticeContentBean != null) {
			// Values are handed to the setters as they come, with no null or empty filtering here,
			// so a source field that is null is passed on as null.
			setFriendUserId(messageNoticeContentBean.getFriendUserId());
			setMsg(messageNoticeContentBean.getMsg());
			setFriendTitle(messageNoticeContentBean.getFriendTitle());
			setArgs(messageNoticeContentBean.getArgs());
			setToonUrl(messageNoticeContentBean.getToonUrl());
			setUrl(messageNoticeContentBean.getUrl());
			setNameSpace(messageNoticeContentBean.getNameSpace());
			setLoadingImage(messageNoticeContentBean.getLoadingImage());
			setCard(messageNoticeContentBean.getCard());
			setButtonTitle(messageNoticeContentBean.getButtonTitle());
			setPcurl(messageNoticeContentBean.getPcurl());
			setFeedId(messageNoticeContentBean.getFeedId());
			setImg(messageNoticeContentBean.getImg());
			setVideo(messageNoticeContentBean.getVideo());
			setVoice(messageNoticeContentBean.getVoice());
			setIsSucceed(messageNoticeContentBean.getIsSucceed());
			setType(messageNoticeContentBean.getType());
			setMobilePhone(messageNoticeContentBean.getMobilePhone());
			setReqMobilePhone(messageNoticeContentBean.getReqMobilePhone());
			setKindNames(messageNoticeContentBean.getKindNames());
			setStoreId(messageNoticeContentBean.getStoreId());
			setVersion(messageNoticeContentBean.getVersion());
			setRecommend(messageNoticeContentBean.getRecommend());
			setRelationId(messageNoticeContentBean.getRelationId());
			setIphoneList(messageNoticeContentBean.getIphoneList());
			setChatSceneType(messageNoticeContentBean.getChatSceneType());
			setScreenScale(messageNoticeContentBean.getScreenScale());
			setFinishUrl(messageNoticeContentBean.getFinishUrl());
			setUrlParams(messageNoticeContentBean.getUrlParams());
			setContentDetail(messageNoticeContentBean.getContentDetail());
			setImageDetail(messageNoticeContentBean.getImageDetail());
			setHandleButton(messageNoticeContentBean.getHandleButton());
			setMsgEntry(messageNoticeContentBean.getMsgEntry());
			setMsgUrl(messageNoticeContentBean.getMsgUrl());

			// The status object is both stored whole and, when its content text is non-empty,
			// mirrored into msgHandleStatus; a null status or empty text keeps the previous
			// msgHandleStatus, so a bean reused with a second source may keep the first source's
			// status text.
			NoticeCustomFieldBean noticeCustomFieldBean = messageNoticeContentBean.getMsgStatus();
			setMsgStatus(noticeCustomFieldBean);
			if (noticeCustomFieldBean != null && !TextUtils.isEmpty(noticeCustomFieldBean.getContent())) {
				msgHandleStatus = noticeCustomFieldBean.getContent();
			}
		}
	}

	public long getSeqId() {
		return seqId;
	}

	public void setSeqId(long seqId) {
		this.seqId = seqId;
	}

	public boolean isPush() {
		return isPush;
	}

	public void setPushInfo(String pushInfo) {
		this.pushInfo = pushInfo;
	}

	public String getPushInfo() {
		return pushInfo;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getSubCatalog() {
		return subCatalog;
	}

	public void setSubCatalog(String subCatalog) {
		this.subCatalog = subCatalog;
	}

	public int getHeadFlag() {
		return headFlag;
	}

	public void setHeadFlag(int headFlag) {
		this.headFlag = headFlag;
	}

	public String getHeadFeed() {
		return headFeed;
	}

	public void setHeadFeed(String headFeed) {
		this.headFeed = headFeed;
	}

	public int getBubbleFlag() {
		return bubbleFlag;
	}

	public void setBubbleFlag(int bubbleFlag) {
		this.bubbleFlag = bubbleFlag;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}


	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bisNo) {
		this.bizNo = bisNo;
	}

	public long getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(long showFlag) {
		this.showFlag = showFlag;
	}

	public void setKaiTime(long kaiTime) {
		this.kaiTime = kaiTime;
	}


	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getKaiTime() {
		return kaiTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public int getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(int finishFlag) {
		this.finishFlag = finishFlag;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMark() {
		return mark;
	}

	/**
	 * Setter for the isPush field, whose getter is isPush().
	 */
	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}

	public int getSubCatalogId() {
		return subCatalogId;
	}

	public void setSubCatalogId(int subCatalogId) {
		this.subCatalogId = subCatalogId;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getMsgHandleStatus() {
		return msgHandleStatus;
	}

	public void setMsgHandleStatus(String msgHandleStatus) {
		this.msgHandleStatus = msgHandleStatus;
	}

	public long getReadSeqId() {
		return readSeqId;
	}

	public void setReadSeqId(long readSeqId) {
		this.readSeqId = readSeqId;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

	public long getSessionVersion() {
		return sessionVersion;
	}

	public void setSessionVersion(long sessionVersion) {
		this.sessionVersion = sessionVersion;
	}

	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean offLine) {
		isOffLine = offLine;
	}

	public boolean isCount() {
		return isCount;
	}

	public void setCount(boolean count) {
		isCount = count;
	}

	public boolean isBelongToApp() {
		return isBelongToApp;
	}

	public void setBelongToApp(boolean belongToApp) {
		isBelongToApp = belongToApp;
	}

	@Override
	public String toString() {
		// Lists own envelope fields only, one name=value pair per line in a fixed order ending
		// with content; inherited content fields, pushInfo, isPush, readSeqId, unReadNum,
		// sessionVersion and the three boolean flags are left out, and null strings print as null.
		return 	"seqId=" + seqId +
				"\nmsgId=" + msgId +
				"\nfromUserId=" + fromUserId +
				"\ncatalogId=" + catalogId +
				"\ncatalog=" + catalog +
				"\nsubCatalog=" + subCatalog +
				"\nsubCatalogId=" + subCatalogId +
				"\nheadFlag=" + headFlag +
				"\nheadFeed=" + headFeed +
				"\nfinishFlag=" + finishFlag +
				"\nsummary=" + summary +
				"\nactionType=" + actionType +
				"\nappInfo=" + appInfo +
				"\nbubbleFlag=" + bubbleFlag +
				"\nfrom=" + from +
				"\nto=" + to +
				"\ncontentType=" + contentType +
				"\nbizNo=" + bizNo +
				"\nshowFlag=" + showFlag +
				"\nkaiTime=" + kaiTime +
				"\nexpireTime=" + expireTime +
				"\nstartTime=" + startTime +
				"\nendTime=" + endTime +
				"\nmark=" + mark +
				"\nshowType=" + showType +
				"\nmsgHandleStatus=" + msgHandleStatus +
				"\ncontent=" + content;
	}
}
