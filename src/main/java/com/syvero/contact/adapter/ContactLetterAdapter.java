/*
 * Only fixes the mode passed to ContactFriendAdapter as TYPE_LETTER. The list and context go to
 * the parent unchanged, and any grouping happens there.
 */
package com.syvero.contact.adapter;

import android.content.Context;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The friend list grouped under the initial letter stored with each friend (A-Z, then #).
 */
public class ContactLetterAdapter extends ContactFriendAdapter {
    /**
     * The value the parent receives as its mode for every instance of this class.
     */
    private static final int TYPE_LETTER = 1;

    public ContactLetterAdapter(Context context, List<TNPFeed> data) {
        super(context, data, TYPE_LETTER);
    }
}
