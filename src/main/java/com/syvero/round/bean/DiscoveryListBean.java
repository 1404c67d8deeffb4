/*
 * Holds one item of the discovery list, with fields for several card kinds (common fields,
 * community, welfare, recruitment, topic group, plain card and topic), and tells a multi-type
 * adapter which layout the item needs. getViewType is the only method with logic. It asks
 * FeedModuleRouter for a card type, built from feedId and, when a feed is set, the feed's tag, and
 * then maps that card type to an item type string. Every other member is a plain getter or setter,
 * and nothing is checked when a value is stored.
 */
package com.syvero.round.bean;

import com.syvero.round.adapter.DiscoveryMultiTypeAdapter;
import com.syvero.round.router.FeedModuleRouter;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * The adapter interface asks for getViewType, which is overridden below. Serializable lets a whole
 * item be passed on or stored as one object.
 */
public class DiscoveryListBean implements DiscoveryMultiTypeAdapter.BasicMultiTypeBean, Serializable{
    /**
     * 发现页公共字段
     */
    private double distance = -1; //距离
    private String feedId;//帖子id
    private String name;//名称
    private String image;//名片头像
    private String phone;//手机号
    private String address;//地址
    private String source;
    private String count;//浏览量

    /**
     * 社区专用
     */
    private String cardFeedId;//超级名片feedId字段

    /**
     * 福利社专用
     */
    private String companyName;

    /**
     * 招聘信息 ,,楼盘专用
     */
    private String title;

    /**
     * 话题组专用
     */
    private int counts;//话题数量
    /**
     * 招聘信息专用
     */
    private String benefits;
    private String recruitLevel;
    private String salaryUnitName;
    private String jobName;
    private String publishedJobId;


    private String toonparkNumber;
    private double longitude;//经度
    private double latitude;//纬度
    private String type;//待定

    /**
     * 普通名片专用字段
     */
    private int id;//名片id
    private String scoptype;
    private int needAd;//待定字端
    private String personName;  //个人名称
    private int applierCount;//招讯相关
    private int sex;            //性别
    /**
     * getViewType reads this feed's tag and checks whether the feed is null, so setting or
     * clearing it can change the item's layout.
     */
    private TNPFeed feed;       //发现页接口的返回(包括type的值、tpid)
    private String tpId;        //用户名片tpId
    /**
     * 话题组相关
     */
    private List<String> basicCategory;
    private List<String> basicSubCategory;

    /**
     * 话题
     */
    private String topicId;

    /**
     * 是否是推荐的数据
     */
    private boolean promotion = false;

    /**
     * With feed, this field decides whether card types "1" and "3" get an item type at all.
     */
    private TNPGetListCardResult netFeed;
    /**
     * 根据名片类型判断实体的 itemType
     */
    @Override
    public String getViewType() {
        // The empty string is returned whenever no case below sets a value. This covers unknown
        // card types and card type "1" or "3" when both feeds are null.
        String itemType = "";
        String cardType = "";
        // With no feed there is no tag to pass, so the router gets only the feedId with a null
        // tag.
        if (getFeed() == null){
            cardType = new FeedModuleRouter().getCardType(getFeedId(), null);
            new FeedModuleRouter().getCardType(getFeedId(), null);
        }else {
            cardType = new FeedModuleRouter().getCardType(getFeedId(), getFeed().getTag());
        }
        // cardType must not be null here, because a switch on a null String throws
        // NullPointerException.
        switch (cardType) {
            // Card types map to item types as follows: "103" to "6", "1" or "3" to "1", "2" to
            // "7", "9" to "5" and "5" to "2". For example, a router result of "9" makes this
            // method return "5".
            case "103":
                itemType = "6";
                break;
            case "1":
            case "3":
                // For card types "1" and "3", at least one of netFeed or feed must be set.
                // Otherwise itemType stays "" and the adapter gets no layout type for the item.
                if(getNetFeed() != null || getFeed() != null) {
                    itemType = "1";
                }
                break;
            case "2":
                itemType = "7";
                break;
            case "9":
                itemType = "5";
                break;
            case "5":
                itemType = "2";
                break;
            // Any card type not listed above leaves itemType as the empty string.
            default:
                break;
        }
        return itemType;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Besides its plain use, getViewType reads this value both for the null check and for the tag
     * handed to the router.
     */
    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public int getNeedAd() {
        return needAd;
    }

    public void setNeedAd(int needAd) {
        this.needAd = needAd;
    }

    public String getScoptype() {
        return scoptype;
    }

    public void setScoptype(String scoptype) {
        this.scoptype = scoptype;
    }

    /**
     * This value is passed to the router on every getViewType call, whether or not a feed is set.
     */
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToonparkNumber() {
        return toonparkNumber;
    }

    public void setToonparkNumber(String toonparkNumber) {
        this.toonparkNumber = toonparkNumber;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Returns -1 if no distance has been set. See the field's default.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getApplierCount() {
        return applierCount;
    }

    public void setApplierCount(int applierCount) {
        this.applierCount = applierCount;
    }

    public List<String> getBasicCategory() {
        return basicCategory;
    }

    public void setBasicCategory(List<String> basicCategory) {
        this.basicCategory = basicCategory;
    }

    public List<String> getBasicSubCategory() {
        return basicSubCategory;
    }

    public void setBasicSubCategory(List<String> basicSubCategory) {
        this.basicSubCategory = basicSubCategory;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getPublishedJobId() {
        return publishedJobId;
    }

    public void setPublishedJobId(String publishedJobId) {
        this.publishedJobId = publishedJobId;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getRecruitLevel() {
        return recruitLevel;
    }

    public void setRecruitLevel(String recruitLevel) {
        this.recruitLevel = recruitLevel;
    }

    public String getSalaryUnitName() {
        return salaryUnitName;
    }

    public void setSalaryUnitName(String salaryUnitName) {
        this.salaryUnitName = salaryUnitName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * getViewType only tests this value for null, so any non-null result lets card types "1" and
     * "3" map to item type "1".
     */
    public TNPGetListCardResult getNetFeed() {
        return netFeed;
    }

    public void setNetFeed(TNPGetListCardResult netFeed) {
        this.netFeed = netFeed;
    }
}
