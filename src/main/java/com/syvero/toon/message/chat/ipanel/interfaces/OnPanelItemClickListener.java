/*
 * Callbacks from chat input panels to their host: item events, emoji downloads, opening the face
 * shop, and a permission check that the voice panel reads before each touch.
 */
package com.syvero.toon.message.chat.ipanel.interfaces;

import com.syvero.toon.message.chat.adapter.ChatEmojiGridViewAdapter;
import com.syvero.toon.message.chat.view.TextProgressBar;

public interface OnPanelItemClickListener {

    void onPanelItemClick(int type, int subType, Object object, long time, String mBurnTime);

    void onEmojiDownloadClick(ChatEmojiGridViewAdapter chatEmojiGridViewAdapter, TextProgressBar textProgressBar);

    void onGotoFaceShop();

    boolean getPermission(String... permission);
}
