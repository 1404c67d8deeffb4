/*
 * Copies each listed field of a TNPFeed into a subclass instance and adds an unread count that is
 * kept apart from the copied data.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 描述: 未读消息&名片
 * */
public class UnReadFeedBean extends TNPFeed {

    public UnReadFeedBean(TNPFeed feed) {
        // A null feed leaves every inherited field at its default, giving an empty bean.
        if (feed != null) {
            setFeedId(feed.getFeedId());
            setTitle(feed.getTitle());
            setSubtitle(feed.getSubtitle());
            setAvatarId(feed.getAvatarId());
            setVersion(feed.getVersion());
            setCount(feed.getCount());
            setSocialLevel(feed.getSocialLevel());
            setConsumeLevel(feed.getConsumeLevel());
            setServiceLevel(feed.getServiceLevel());
            setUserId(feed.getUserId());
            setTitlePinYin(feed.getTitlePinYin());
            setSex(feed.getSex());
            setBirthday(feed.getBirthday());
            setKeyword(feed.getKeyword());
            setExchangeMode(feed.getExchangeMode());
            setTag(feed.getTag());
            setComId(feed.getComId());
            setReserved(feed.getReserved());
        }
    }

    /**
     * Not taken from the feed; it stays 0 until setUnReadCount is called.
     */
    private long unReadCount;

    public long getUnReadCount() {

        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
