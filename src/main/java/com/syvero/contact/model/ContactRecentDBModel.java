/*
 * Serves recent contacts from a local store through the ContactRecentDBManager singleton. Writes
 * and deletes pass straight through, and clearData turns a retention span into an absolute cutoff.
 * getContactRecent drops entries the feed router cannot resolve, keeps only ContactFeed entries
 * whose black status is not "1", and trims the result to count.
 */
package com.syvero.contact.model;

import android.text.TextUtils;

import com.syvero.contact.contract.IContactRecentDBModel;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class ContactRecentDBModel implements IContactRecentDBModel {
    @Override
    public boolean addAccessTime(String myFeedId, String friendFeedId) {
        // The manager's result is not checked, so this always reports true.
        ContactRecentDBManager.getInstance().addOrUpdateRecent(myFeedId, friendFeedId);
        return true;
    }

    @Override
    public List<TNPFeed> getContactRecent(int count) {
        List<TNPFeed> deleteData = new ArrayList<>();
        List<TNPFeed> tempList = ContactRecentDBManager.getInstance().getContactRecent();
        if (tempList == null || tempList.size() == 0) {
            // Null is returned only for an empty store; if every entry is filtered out below, an
            // empty list is returned instead, so callers must handle both.
            return null;
        }
        FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
        for (int i = 0; i < tempList.size(); i++) {
            TNPFeed tNPFeed = tempList.get(i);
            if (feedModuleRouter.getFeedById(tNPFeed.getFeedId()) == null) {
                deleteData.add(tNPFeed);
            }
        }
        // Removal happens after the index loop so the list is not resized while it is being
        // walked.
        tempList.removeAll(deleteData);
        List<TNPFeed> feedList = new ArrayList<>();
        for (TNPFeed feed : tempList) {
            if (feed instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) feed;
                if (TextUtils.isEmpty(contactFeed.getBlackStatus())) {
                    feedList.add(feed);
                } else {
                    if (!"1".equals(contactFeed.getBlackStatus())) {
                        feedList.add(feed);
                    }
                }
            }
        }
        if (feedList.size() > count) {
            // For example, with 8 survivors and a count of 5, the first 5 are returned in store
            // order as a view of feedList; count must not be negative.
            feedList = feedList.subList(0, count);
        }

        return feedList;
    }

    @Override
    public int clearData(long clearTime) {
        Long currentTime = System.currentTimeMillis();
        // For example, now = 10000 and clearTime = 3000 give the cutoff string "7000", which is
        // passed to the manager as text.
        Long agoTime = currentTime - clearTime;
        String agoTimeString = String.valueOf(agoTime);
        return ContactRecentDBManager.getInstance().clearData(agoTimeString);
    }

    @Override
    public void deleteRecent(String friendFeedId, String myFeedId) {
        ContactRecentDBManager.getInstance().deleteRecent(friendFeedId, myFeedId);
    }
}
