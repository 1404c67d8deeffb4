/*
 * Represents one entry of the trends home list. It inherits from ThumbsListStatusBean and adds
 * optional parts: a draft marker and draft id, a message count bean, a feed list, a single feed, a
 * ToonTrends item and FrumListInfos data. Every part stays null or zero until set, so an entry
 * fills only the parts it uses, and readers must null-check the rest.
 */
package com.syvero.trends.bean;

import com.syvero.content.bean.ThumbsListStatusBean;
import com.syvero.content.bean.TrendsMessageCountBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 *  动态首页数据
 */
public class TrendsHomePageListItem extends ThumbsListStatusBean implements Serializable{

    /**
     * A primitive byte, so it reads 0 until setDraftState is called; only the value 1 is given a
     * meaning here.
     */
    private byte draftState;//草稿状态  :  1 有草稿状态

    private TrendsMessageCountBean message;
    private List<TNPFeed> list;
    private TNPFeed feed;
    private ToonTrends trends;
    private FrumListInfos frumListInfos;  // 圈子信息
    private String draftId;

    public byte getDraftState() {
        return draftState;
    }

    public void setDraftState(byte draftState) {
        this.draftState = draftState;
    }

    public TrendsMessageCountBean getMessage() {
        return message;
    }

    public void setMessage(TrendsMessageCountBean message) {
        this.message = message;
    }

    public List<TNPFeed> getList() {
        return list;
    }

    public void setList(List<TNPFeed> list) {
        this.list = list;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public ToonTrends getTrends() {
        return trends;
    }

    public void setTrends(ToonTrends trends) {
        this.trends = trends;
    }

    public FrumListInfos getFrumListInfos() {
        return frumListInfos;
    }

    public void setFrumListInfos(FrumListInfos frumListInfos) {
        this.frumListInfos = frumListInfos;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
}
