package com.syvero.db.dao.entity;

/**
 * 存储好友通讯录表数据。
 */
public class FriendContact {
	private Long id;
	/**
	 * 好友的feedId
	 */
	private String feedId;
	/**
	 * 当前用户的feedId
	 */
	private String myFeedId;
	/**
	 * 个人名片/公众号的title 此名称就是手机号升级成个人名片或公众号的名称
	 */
	private String myCardName;
	/**
	 * myCardName的拼音
	 */
	private String pinyin;
	/**
	 * 备注名称
	 */
	private String remarkName;
	/**
	 * 是否vip身份
	 */
	private String vipStatus;
	/**
	 * 是否黑名单
	 */
	private String blackStatus;
	/**
	 * FriendContact 和myFeedId的topic关系
	 */
	private String topic;
	/**
	 * FriendContact 和myFeedId的关系状态
	 */
	private String status;
	/**
	 * 好友标签id
	 */
	private String tagId;
	/**
	 * 好友加入时间
	 */
	private String increasedTime;
	/**
	 * 上次联系时间，方便查询联系人时间区间
	 */
	private String contactTime;
	/**
	 * 此好友和我的联系人总次数
	 */
	private Integer accessTimes;
	/**
	 * 按好友加入的次序排序
	 */
	private Integer FriendUserId;
	/**
	 * 是否为VIP认证
	 */
	private Short isVip;
	/**
	 * 0:显示，1：隐藏
	 */
	private Short showStatus;
	/**
	 * 已读消息数量
	 */
	private Long readedNum;
	/**
	 * 未读消息数量
	 */
	private Short unReadNum;
	/**
	 * 关系的主键
	 */
	private String keyId;
	/**
	 * 一个备用字段
	 */
	private Integer reserved;
	/**
	 * 首字母分组
	 */
	private String SFTitlePinYin;
	/**
	 * 名称的简写
	 */
	private String titleShortPY;
	/**
	 * 名称的全拼
	 */
	private String SFRenamePinYin;
	/**
	 * 备注的简写
	 */
	private String renameShortPY;
	
	private Long vipUpdateTime;
	
	public Long getVipUpdateTime() {
		return vipUpdateTime;
	}
	public void setVipUpdateTime(Long vipUpdateTime) {
		this.vipUpdateTime = vipUpdateTime;
	}
	public String getRenameShortPY() {
		return renameShortPY;
	}
	public void setRenameShortPY(String renameShortPY) {
		this.renameShortPY = renameShortPY;
	}
	public String getSFRenamePinYin() {
		return SFRenamePinYin;
	}
	public void setSFRenamePinYin(String sFRenamePinYin) {
		SFRenamePinYin = sFRenamePinYin;
	}
	public String getTitleShortPY() {
		return titleShortPY;
	}
	public void setTitleShortPY(String titleShortPY) {
		this.titleShortPY = titleShortPY;
	}
	public String getSFTitlePinYin() {
		return SFTitlePinYin;
	}
	public void setSFTitlePinYin(String sFTitlePinYin) {
		SFTitlePinYin = sFTitlePinYin;
	}
	public Integer getReserved() {
		return reserved;
	}
	public void setReserved(Integer reserved) {
		this.reserved = reserved;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public Short getUnReadNum() {
		return unReadNum;
	}
	public void setUnReadNum(Short unReadNum) {
		this.unReadNum = unReadNum;
	}
	public Long getReadedNum() {
		return readedNum;
	}
	public void setReadedNum(Long readedNum) {
		this.readedNum = readedNum;
	}
	public Short getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(Short showStatus) {
		this.showStatus = showStatus;
	}
	public Short getIsVip() {
		return isVip;
	}
	public void setIsVip(Short isVip) {
		this.isVip = isVip;
	}
	public Integer getFriendUserId() {
		return FriendUserId;
	}
	public void setFriendUserId(Integer friendUserId) {
		FriendUserId = friendUserId;
	}
	public Integer getAccessTimes() {
		return accessTimes;
	}
	public void setAccessTimes(Integer accessTimes) {
		this.accessTimes = accessTimes;
	}
	/**
	 * @return the contactTime
	 */
	public String getContactTime() {
		return contactTime;
	}
	/**
	 * @param contactTime
	 *            the contactTime to set
	 */
	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}
	/**
	 * @return the increasedTime
	 */
	public String getIncreasedTime() {
		return increasedTime;
	}
	/**
	 * @param increasedTime
	 *            the increasedTime to set
	 */
	public void setIncreasedTime(String increasedTime) {
		this.increasedTime = increasedTime;
	}
	/**
	 * @return the tagId
	 */
	public String getTagId() {
		return tagId;
	}
	/**
	 * @param tagId
	 *            the tagId to set
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the topic
	 */
	public String getTopic() {
		return topic;
	}
	/**
	 * @param topic
	 *            the topic to set
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}
	/**
	 * @return the blackStatus
	 */
	public String getBlackStatus() {
		return blackStatus;
	}
	/**
	 * @param blackStatus
	 *            the blackStatus to set
	 */
	public void setBlackStatus(String blackStatus) {
		this.blackStatus = blackStatus;
	}
	/**
	 * @return the vipStatus
	 */
	public String getVipStatus() {
		return vipStatus;
	}
	/**
	 * @param vipStatus
	 *            the vipStatus to set
	 */
	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}
	/**
	 * @return the pinyin
	 */
	public String getPinyin() {
		return pinyin;
	}
	/**
	 * @param pinyin
	 *            the pinyin to set
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	/**
	 * @return the remarkName
	 */
	public String getRemarkName() {
		return remarkName;
	}
	/**
	 * @param remarkName
	 *            the remarkName to set
	 */
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	/**
	 * @return the myCardName
	 */
	public String getMyCardName() {
		return myCardName;
	}
	/**
	 * @param myCardName
	 *            the myCardName to set
	 */
	public void setMyCardName(String myCardName) {
		this.myCardName = myCardName;
	}
	/**
	 * @return the myFeedId
	 */
	public String getMyFeedId() {
		return myFeedId;
	}
	/**
	 * @param myFeedId
	 *            the myFeedId to set
	 */
	public void setMyFeedId(String myFeedId) {
		this.myFeedId = myFeedId;
	}
	/**
	 * @return the feedId
	 */
	public String getFeedId() {
		return feedId;
	}
	/**
	 * @param feedId
	 *            the feedId to set
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Argument order differs from the field declaration order: remarkName comes before pinyin.
	 * Callers passing values by position must follow this signature.
	 */
	public FriendContact(Long id, String feedId, String myFeedId, String myCardName, String remarkName, String pinyin,
			String vipStatus, String blackStatus, String topic, String status, String tagId, String increasedTime,
			String contactTime, Integer accessTimes, Integer friendUserId, Short isVip, Short showStatus,
			Long readedNum, Short unReadNum, String keyId, Integer reserved, String sFTitlePinYin, String titleShortPY,
			String sFRenamePinYin, String renameShortPY,Long vipUpdateTime) {
		super();
		this.id = id;
		this.feedId = feedId;
		this.myFeedId = myFeedId;
		this.myCardName = myCardName;
		this.remarkName = remarkName;
		this.pinyin = pinyin;
		this.vipStatus = vipStatus;
		this.blackStatus = blackStatus;
		this.topic = topic;
		this.status = status;
		this.tagId = tagId;
		this.increasedTime = increasedTime;
		this.contactTime = contactTime;
		this.accessTimes = accessTimes;
		// FriendUserId is capitalised, so it is assigned without this. to avoid colliding with the
		// parameter friendUserId.
		FriendUserId = friendUserId;
		this.isVip = isVip;
		this.showStatus = showStatus;
		this.readedNum = readedNum;
		this.unReadNum = unReadNum;
		this.keyId = keyId;
		this.reserved = reserved;
		// SFTitlePinYin and SFRenamePinYin are capitalised fields assigned directly from
		// differently cased parameters, as with FriendUserId.
		SFTitlePinYin = sFTitlePinYin;
		this.titleShortPY = titleShortPY;
		SFRenamePinYin = sFRenamePinYin;
		this.renameShortPY = renameShortPY;
		this.vipUpdateTime = vipUpdateTime;
	}
	public FriendContact() {
		super();
	}

}
