/*
 * Request parameters for listing registered apps: the requesting feed, company, paging values and
 * organization feed, plus an optional filter on the kind of link. Paging values are strings and
 * are passed through unchanged.
 */
package syvero.com.app.bean;

import java.io.Serializable;

public class TNPGetListRegisterAppInput implements Serializable {
    private String feedId;
    private String companyId;
    private String pageNum;
    private String pageSize;
    private String orgFeedId;//机构feedId 为空时为传9999
    /**
     * A boxed Integer, so it can stay null when no filter is wanted, where an int would default to
     * 0.
     */
    private Integer onlyFindGroupChatLink;//1:只查询群聊链接;2:只查询机构创建的链接

    public Integer getOnlyFindGroupChatLink() {
        return onlyFindGroupChatLink;
    }

    public void setOnlyFindGroupChatLink(Integer onlyFindGroupChatLink) {
        this.onlyFindGroupChatLink = onlyFindGroupChatLink;
    }

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }



    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

}
