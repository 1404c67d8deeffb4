/*
 * Callback through which LikeModel reports a confirmed like state or an error code.
 */
package com.syvero.trends.module.like;

import android.support.annotation.Nullable;

public interface LikeListener {

    int STATE_NON_NETWORK = 0;

    int STATE_ERROR_UNKNOWN = 1;

    int STATE_ERROR_NOT_EXISTS = 2;

    void onLikeChanged(int likeState);

    void onError(int errorState, @Nullable String msg);
}
