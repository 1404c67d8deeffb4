/*
 * Two overloads for opening a share action from a view, one of which also takes extra content as a
 * string map.
 */
package com.syvero.interact.contract;

import android.view.View;

import java.util.Map;

public interface ShareContract {
    void openShare(View view, String shareUrl, String shareTitle);
    void openShare(View view, String shareUrl, String shareTitle, Map<String, String> shareContent);
}
