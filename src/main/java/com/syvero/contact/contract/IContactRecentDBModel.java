/*
 * Declares local storage of recently accessed contacts: record an access, delete one entry, clear
 * by a time value with an int result, and read a given number of recent feeds.
 */
package com.syvero.contact.contract;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface IContactRecentDBModel {
    boolean addAccessTime(String myFeedId, String toFeedId);

    void deleteRecent(String myFeedId, String toFeedId);

    int clearData(long time);

    List<TNPFeed> getContactRecent(int size);
}
