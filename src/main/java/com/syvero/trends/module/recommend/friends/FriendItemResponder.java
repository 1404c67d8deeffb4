/*
 * State codes that FriendItemPresenter passes to its view, which decides what to show for each.
 */
package com.syvero.trends.module.recommend.friends;

import android.content.Context;

public interface FriendItemResponder {
    int STATE_EXCHANGE_FAIL = 0;
    int STATE_EXCHANGE_SUCCESS = 1;
    int ERROR_NON_NETWORK = 2;
    int ERROR_UNKNOWN = 3;

    void onExchangeState(Context context, int state, String msg);
}
