/*
 * Receives like updates from LikePresenter: optimize is true for the immediate local toggle and
 * false for a server-driven correction, alongside errors and a finishRequest call when the server
 * agrees.
 */
package com.syvero.trends.module.like;

import android.support.annotation.Nullable;

public interface LikeResponder {

    void onStateChanged(boolean optimize,
                        int likeState,
                        int count);

    void onError(int errorState,
                 @Nullable String errorMsg);

    void finishRequest();
}
