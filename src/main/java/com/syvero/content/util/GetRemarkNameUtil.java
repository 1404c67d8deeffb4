/*
 * Looks up the remark name one card holds for another through the contact module router, falling
 * back to a given title when there is none.
 */
package com.syvero.content.util;

import android.text.TextUtils;

import com.syvero.content.router.ContactModuleRouter;
import com.syvero.toon.router.provider.contact.ContactFeed;

/**
 * The remark name the user gave a contact, from the contact module.
 */
public class GetRemarkNameUtil {

    /**
     * The remark one card gave the other, or null when there is none.
     */
    public static String getRemarkName(String myFeedId, String friendFeedId) {
        // Empty ids skip the lookup altogether.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(friendFeedId)) {
            return null;
        }
        ContactFeed contactFeed = new ContactModuleRouter().getContactFeed(myFeedId, friendFeedId);
        // An empty remark is treated the same as no contact, so callers only ever see a non-empty
        // name or null.
        if (contactFeed == null || TextUtils.isEmpty(contactFeed.getRemarkName())) {
            return null;
        }
        return contactFeed.getRemarkName();
    }

    /**
     * The remark name when there is one, else the title.
     */
    public static String getName(String title, String myFeedId, String friendFeedId) {
        String remarkName = getRemarkName(myFeedId, friendFeedId);
        return TextUtils.isEmpty(remarkName) ? title : remarkName;
    }
}
