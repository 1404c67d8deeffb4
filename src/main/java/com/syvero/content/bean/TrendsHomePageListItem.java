/*
 * One row of the personal trends list on top of what ThumbsListStatusBean carries, holding several
 * optional payloads side by side: a feed list, a single subscribed room card, a trend, a
 * FrumListInfos and a message-count block. Each field is null until its setter runs, and nothing
 * here ties which of them are set together, so readers must check each one.
 */
package com.syvero.content.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 个人房子动态列表item
 */
public class TrendsHomePageListItem extends ThumbsListStatusBean implements Serializable {

    private List<TNPFeed> list;
    //订阅房间卡片
    private TNPFeed feed;
    private ToonTrends trends;
    private FrumListInfos frumListInfos;

    private TrendsMessageCountBean message;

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
}
