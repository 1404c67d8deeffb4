/*
 * Declares local storage of VIP marks per owner and target feed id pair: set with a create time,
 * cancel, list all as TNPFeed, and look up one as ContactFeed.
 */
package com.syvero.contact.contract;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface IContactVipDBModel {
    void setVip(String myFeedId, String toFeedId, long createTime);

    void cancelVip(String myFeedId, String toFeedId);

    List<TNPFeed> getVipList();

    ContactFeed getVip(String myFeedId, String toFeedId);
}
