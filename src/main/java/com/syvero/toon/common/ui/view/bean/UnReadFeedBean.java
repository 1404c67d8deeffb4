/*
 * Message-list feed entry that also carries an unread count. The constructor copies an existing
 * feed's fields through the inherited setters, and the count is set separately through its own
 * setter.
 */
package com.syvero.toon.common.ui.view.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 消息列表未读消息(订阅，群聊，个人)
 */
public class UnReadFeedBean extends TNPFeed {

    /**
     * 订阅、群聊、个人的未读数
     */
    private long unReadCount;
    /**
     * Copies eighteen fields one by one. A null feed leaves every inherited field at its default.
     * unReadCount starts at zero until setUnReadCount is called.
     */
    public UnReadFeedBean(TNPFeed feed){
        if(feed !=null) {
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

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
