/*
 * Read-only comment data: image URL and size, sender and target names, text, and long ids for the
 * comment, its reply target and feeds.
 */
package com.syvero.content2.widget.comment;

import com.syvero.content2.widget.IWidgetBean;

public interface ICommentWidgetBean extends IWidgetBean{
    String getImageUrl();

    int getImageWidth();

    int getImageHeight();

    String getFromName();

    long getToCommentId();

    String getToName();

    String getContent();

    long getCommentId();

    long getFromFeedId();

    String getRssId();

    long getToFeedId();
}
