/*
 * Describes one entry in a circle timeline: author and sharer ids, text, pictures, location,
 * counters and link data, plus view state such as single-image size and a prepared
 * SpannableString. Like handling spans two pieces. likeStatus is read through getZanStatus and set
 * by setZanStatusDone. zanTaskState is a bit set in which the animation and the network reply each
 * set one flag, and isZanTaskEnd reports when both have. Boxed fields start as null and throw if
 * unboxed while unset.
 */
package com.syvero.trends.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.syvero.toon.router.provider.feed.Feed;

import java.util.List;

public class MyCircleRssItem {
    private String authorFeedId;
    private String commentContent;
    private String coordinate;
    private Long createTime;
    private String iconUrl;
    private String linkUrl;
    private String location;
    private List<ImageItem> pictureList;
    private String rssId;
    private Long shareId;
    private String sharerFeedId;
    private String textContent;
    private Long type;
    private Feed feed;
    private Integer likeCount;
    private Integer commentCount;
    private String likeStatus;
    private String appId;
    /**
     * Width and height of the single-image view are plain ints, so they read 0 until set.
     */
    private int oneImgViewW;
    private int oneImgViewH;
    private Integer status;
    private String imgLoadArg;
    /**
     * Starts at 0, meaning neither the animation flag nor the network flag is set.
     */
    private int zanTaskState = 0;
    /**
     * Cached formatted text, stored and returned as-is; nothing here builds or clears it.
     */
    private SpannableString textChengedToLine5;
    private String detailUrl;

    public SpannableString getTextChengedToLine5() {
        return textChengedToLine5;
    }

    public void setTextChengedToLine5(SpannableString textChengedToLine5) {
        this.textChengedToLine5 = textChengedToLine5;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    /**
     * TextUtils.equals is null-safe, so a null likeStatus returns false; only the exact string "1"
     * returns true, e.g. "0" or "true" give false.
     */
    public boolean getZanStatus(){
        if(TextUtils.equals(likeStatus, "1")){
            return true;
        } else {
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
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    /**
     * (0x10):点赞动画已结束  (0x01):点赞网络请求已返回
     */
    public int getZanTaskState() {
        return zanTaskState;
    }

    public void setZanTaskState(int zanTaskState) {
        this.zanTaskState = zanTaskState;
    }

    /**
     * OR keeps any bit already set, so the order of this call and setZanTaskNetBack does not
     * matter, and repeating it changes nothing.
     */
    public void setZanTaskAnimationEnd(){
        zanTaskState = zanTaskState | 0x10;
    }
    /**
     * Sets the low flag; after both this and setZanTaskAnimationEnd the state is 0x10 | 0x01 =
     * 0x11.
     */
    public void setZanTaskNetBack(){
        zanTaskState = zanTaskState | 0x01;
    }
    /**
     * Exact equality, not a bit test: true only when the state is exactly 0x11, so any extra bit
     * written through setZanTaskState keeps it false.
     */
    public boolean isZanTaskEnd(){
        return zanTaskState == 0x11;
    }

    /**
     * Only changes likeStatus to "1", which makes getZanStatus true; likeCount and zanTaskState
     * are left unchanged, so the counter must be updated separately.
     */
    public void setZanStatusDone() {
        likeStatus = "1";
    }
}
