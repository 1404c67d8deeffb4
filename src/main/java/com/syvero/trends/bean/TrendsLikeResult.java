package com.syvero.trends.bean;

/**
 * A post's like state after a like or unlike, with its like count.
 */
public class TrendsLikeResult {

    private int likeStatus;
    private int likeCount;

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
