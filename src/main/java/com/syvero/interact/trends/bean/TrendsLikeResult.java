/*
 * Both values are primitive ints, so a missing field reads 0.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * Answer of a like or unlike: my like state and the like count.
 */
public class TrendsLikeResult implements Serializable {
    private int likeStatus;
    private int likeCount;

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
