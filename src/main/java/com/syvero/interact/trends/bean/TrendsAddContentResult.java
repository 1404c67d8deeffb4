/*
 * Response holder for added content, with the same eight fields and types as ShareOutput: string
 * channelId, from, rssId and to; boxed Long createTime and trendsId; and boxed Integer showType
 * and srcType. Each is null until set.
 */
package com.syvero.interact.trends.bean;

public class TrendsAddContentResult {
    private String channelId;
    /**
     * Boxed Long, so a timestamp absent from the response stays null instead of becoming 0; check
     * for null before unboxing.
     */
    private Long createTime;
    private String from;
    private String rssId;
    /**
     * showType and srcType are boxed Integer values and may be null; switching on them or unboxing
     * them without a check throws NullPointerException.
     */
    private Integer showType;
    private Integer srcType;
    private String to;
    /**
     * The new entry's numeric id, kept alongside the string rssId; neither is computed from the
     * other in this class.
     */
    private Long trendsId;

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
}
