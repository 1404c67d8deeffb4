/*
 * Holds one item: author and sharer ids, text and image content, counts, like status, and a bit
 * field that tracks a like task. getZanStatus reads likeStatus and setZanStatusDone writes it.
 * setZanTaskNetBack and setZanTaskAnimationEnd each set one bit of zanTaskState, and isZanTaskEnd
 * reports when both bits are set, whichever order the calls came in. oneImgViewW, oneImgViewH and
 * textChengedToLine5, an Android SpannableString, are stored alongside the other fields.
 */
package com.syvero.interact.trends.bean;

import android.text.SpannableString;

import com.syvero.toon.router.provider.feed.Feed;

import java.util.List;

public class MyCircleRssItem {
	
	private String appId;
	private String authorFeedId;
	private String commentContent;
	/**
	 * commentCount and likeCount are boxed Integers that start as null. setZanStatusDone leaves
	 * likeCount unchanged, so any count update must be made separately.
	 */
	private Integer commentCount;
	private String coordinate;
	private Long createTime;
	private String detailUrl;
	private Feed feed;
	private String iconUrl;
	private String imgLoadArg;
	private Integer likeCount;
	private String likeStatus;
	private String linkUrl;
	private String location;
	private int oneImgViewH;
	private int oneImgViewW;
	private List<ImageItem> pictureList;
	private String rssId;
	private Long shareId;
	private String sharerFeedId;
	private Integer status;
	private SpannableString textChengedToLine5;
	private String textContent;
	private Long type;

	private int zanTaskState = 0;  //点赞任务  0  1  16  17

	public SpannableString getTextChengedToLine5() {
		return textChengedToLine5;
	}

	public void setTextChengedToLine5(SpannableString textChengedToLine5) {
		this.textChengedToLine5=textChengedToLine5;
	}

	public String getDetailUrl() {
		return this.detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl=detailUrl;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId=appId;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status=status;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount=commentCount;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount=likeCount;
	}

	public String getLikeStatus() {
		return likeStatus;
	}

	public void setLikeStatus(String likeStatus) {
		this.likeStatus=likeStatus;
	}

	/**
	 * Returns true only when likeStatus is exactly "1"; null, "0" or any other text gives false.
	 * Because equals is called on the literal, a null likeStatus does not throw.
	 */
	public boolean getZanStatus() {
		if("1".equals(likeStatus)){
			return true;
		}else{
			return false;
		}
	}

	public String getImgLoadArg() {
		return imgLoadArg;
	}

	public void setImgLoadArg(String imgLoadArg) {
		this.imgLoadArg = imgLoadArg;
	}


	public Feed getFeed() {
		return feed;
	}

	public void setFeed(Feed feed) {
		this.feed = feed;
	}

	public int getOneImgViewW() {
		return oneImgViewW;
	}

	public void setOneImgViewW(int oneImgViewW) {
		this.oneImgViewW = oneImgViewW;
	}

	public int getOneImgViewH() {
		return oneImgViewH;
	}

	public void setOneImgViewH(int oneImgViewH) {
		this.oneImgViewH = oneImgViewH;
	}

	public String getAuthorFeedId() {
		return authorFeedId;
	}

	public void setAuthorFeedId(String authorFeedId) {
		this.authorFeedId = authorFeedId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<ImageItem> getPictureList() {
		return pictureList;
	}

	public void setPictureList(List<ImageItem> pictureList) {
		this.pictureList = pictureList;
	}

	public String getRssId() {
		return rssId;
	}

	public void setRssId(String rssId) {
		this.rssId = rssId;
	}

	public Long getShareId() {
		return shareId;
	}

	public void setShareId(Long shareId) {
		this.shareId = shareId;
	}

	public String getSharerFeedId() {
		return sharerFeedId;
	}

	public void setSharerFeedId(String sharerFeedId) {
		this.sharerFeedId = sharerFeedId;
	}

	public String getTextContent() {
		return this.textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent=textContent;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public int getZanTaskState() {
		return zanTaskState;
	}

	/**
	 * Replaces the whole value, so passing 0 clears both the animation bit and the network bit.
	 */
	public void setZanTaskState(int zanTaskState) {
		this.zanTaskState = zanTaskState;
	}

	/**
	 * ORs in 0x10 and keeps the low bit, so calling it twice changes nothing; starting from 0 it
	 * gives 16, and from 1 it gives 17.
	 */
	public void setZanTaskAnimationEnd() {
		this.zanTaskState = this.zanTaskState | 0x10;
	}

	/**
	 * ORs in 0x01, so starting from 16 it gives 17, which isZanTaskEnd accepts.
	 */
	public void setZanTaskNetBack(){
		this.zanTaskState = this.zanTaskState | 0x01;
	}

	/**
	 * Compares the whole value rather than masking it, so 17 gives true, but a value with extra
	 * bits set through setZanTaskState, such as 19, gives false. Trace: from 0,
	 * setZanTaskAnimationEnd gives 16, then setZanTaskNetBack gives 17, and this returns true.
	 */
	public boolean isZanTaskEnd(){
		return this.zanTaskState == (0x10 | 0x01); //判断动画结束和网络都回来了;
	}

	/**
	 * Sets likeStatus to "1", after which getZanStatus returns true. It does not touch
	 * zanTaskState.
	 */
	public void setZanStatusDone() {
		likeStatus="1";
	}
}
