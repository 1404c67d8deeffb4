/*
 * Builds the intent that starts the comment input screen for a result, carrying the hint, draft
 * text, picture path, scroll tag and, when a feed is given, its feed id. The extra keys are
 * package-private and shared with that screen.
 */
package com.syvero.content.modular.input;

import android.app.Activity;
import android.content.Intent;

import com.syvero.db.dao.entity.Feed;

/**
 * Opens the comment input of a content detail; its reply carries the text ("txt") and the
 * picture ("path"), RESULT_OK when it is to be sent.
 */
public class CommentEditInputOpen {

    static final String EXTRA_HINT = "hint";
    static final String EXTRA_TXT = "txt";
    static final String EXTRA_PATH = "path";
    static final String EXTRA_SCROLL_TAG = "scrollTag";
    static final String EXTRA_FEED_ID = "feedId";

    public static void open(Activity activity, int requestCode, Feed feed, String hint, String txt,
                            String imgPath, String scrollTag) {
        // A null activity opens nothing, so no result will ever arrive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CommentEditInputActivity.class);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_TXT, txt);
        intent.putExtra(EXTRA_PATH, imgPath);
        intent.putExtra(EXTRA_SCROLL_TAG, scrollTag);
        // Without a feed, the feed id extra is simply absent.
        if (feed != null) {
            intent.putExtra(EXTRA_FEED_ID, feed.getFeedId());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
