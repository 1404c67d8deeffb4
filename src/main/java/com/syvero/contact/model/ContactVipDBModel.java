/*
 * Keeps VIP marks for friend pairs through the ContactFriendDBManager singleton. setVip and
 * cancelVip return silently when either feed id is empty or "-1", while getVipList and getVip
 * forward without checks.
 */
package com.syvero.contact.model;

import android.text.TextUtils;

import com.syvero.contact.contract.IContactVipDBModel;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class ContactVipDBModel implements IContactVipDBModel {
    @Override
    public void setVip(String myFeedId, String friendFeedId, long vipUpdateTime) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(friendFeedId) || TextUtils.equals("-1", myFeedId) ||
                TextUtils.equals("-1", friendFeedId))
            return;
        // vipUpdateTime is forwarded unchanged; nothing here fills it from the clock.
        ContactFriendDBManager.getInstance().setVip(myFeedId,friendFeedId,vipUpdateTime);
    }

    @Override
    public void cancelVip(String myFeedId, String friendFeedId) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(friendFeedId) || TextUtils.equals("-1", myFeedId) ||
                TextUtils.equals("-1", friendFeedId))
            return;
        ContactFriendDBManager.getInstance().cancelVip(myFeedId,friendFeedId);
    }

    @Override
    public List<TNPFeed> getVipList() {
        return ContactFriendDBManager.getInstance().getVipList();
    }

    @Override
    public ContactFeed getVip(String myFeedId, String friendFeedId) {
        // Unlike the setters, the ids are not validated here, so empty or "-1" ids reach the
        // manager as given.
        return ContactFriendDBManager.getInstance().getVip(myFeedId,friendFeedId);
    }
}
