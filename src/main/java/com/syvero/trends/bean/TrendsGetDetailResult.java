package com.syvero.trends.bean;

import java.util.List;

/**
 * A post's detail. The body blocks come as a JSON string (detailContent) and the forum infos as another (infos); the model parses both.
 */
public class TrendsGetDetailResult {

    private String detailContent;
    private String infos;
    private int likeCount;
    private int commentCount;
    private List<ContentBean> detailContentList;
    private FrumListInfos forumInfo;

    public String getDetailContent() {
        return detailContent;
    }

    public String getInfos() {
        return infos;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }

    public void setForumInfo(FrumListInfos forumInfo) {
        this.forumInfo = forumInfo;
    }
}
