/*
 * Holds the fields returned after adding trends content: its ids, the from and to values, show and
 * source types, the creation time and two sync tokens. The numeric fields are boxed Long and
 * Integer, so a value absent from the response reads as null, and unboxing it into a primitive
 * throws NullPointerException.
 */
package com.syvero.trends.bean;

public class TrendsAddContentResult {

    /**
     * The first eight field names match Trends getters read by the ToonTrends copy constructor:
     * getChannelId, getCreateTime, getFrom, getRssId, getShowType, getSrcType, getTo and
     * getTrendsId. No code here converts between the two types.
     */
    private String channelId;
    private Long createTime;
    private String from;
    private String rssId;
    private Integer showType;
    private Integer srcType;
    private String to;
    private Long trendsId;
    //同步标识
    private String syncToken;
    //同步类型标识
    private String flagSyncToken;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getSrcType() {
        return srcType;
    }

    public void setSrcType(Integer srcType) {
        this.srcType = srcType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public String getFlagSyncToken() {
        return flagSyncToken;
    }

    public void setFlagSyncToken(String flagSyncToken) {
        this.flagSyncToken = flagSyncToken;
    }
}
