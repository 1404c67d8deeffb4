/*
 * Every static method has an empty body, so calls have no effect; NAME holds the same preferences
 * file name that CommentInputRecorder opens.
 */
package com.syvero.content.comment.impl;

public final class ContentCommentCache {

    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    public static void addToCache() {
    }

    public static void queryInCache() {
    }

    public static void delInCache() {
    }

    public static void clearCache(){ }

}
