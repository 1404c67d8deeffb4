package com.syvero.forum.listener;

import android.widget.AdapterView;

/**
 * Callback that asks the host to show the change-leader step for the item at position in parent.
 */
public interface ForumChangeLeaderInterface {

    /**
     * 显示变更群主
     * @param parent
     * @param position
     */
    void showChangeLeader(final AdapterView<?> parent, final int position);
}
