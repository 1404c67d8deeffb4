/*
 * Reads, stores and removes a chat's background image path through DataProvider. Each entry is
 * keyed by a session id built with ChatUtil.getSession.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.message.chat.bean.ChatBackgroundBean;
import com.syvero.toon.message.chat.contract.ChatSetBackgroundContract;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.util.ChatUtil;

public class ChatSetBackgroundModel implements ChatSetBackgroundContract.Model {
    @Override
    public String getChatBackground(String chatId) {
        // The chatId is used as the key unchanged, so callers must pass the same session-form id
        // that the add and delete methods build.
        return DataProvider.getChatBackground(chatId);
    }

    @Override
    public void addOrUpdateChatBackground(ChatBackgroundBean bean) {
        if (bean != null) {
            // A null bean is ignored. The key comes from the chat type, the feed id and the
            // rebuilt chat id, and the value stored is the thumbnail path.
            String chatId = ChatUtil.getSession(bean.getChatType(), bean.getMyFeedId(), MsgUtils.rebuildId(bean.getChatType(), bean.getChatId()));
            DataProvider.setChatBackground(chatId, bean.getBackGroundThumbPath());
        }
    }

    @Override
    public void deleteChatBackground(String chatId, String myFeedId, int type) {
        // The key is built the same way as in addOrUpdateChatBackground, so the same three values
        // remove what was saved there.
        String chatIds = ChatUtil.getSession(type, myFeedId, MsgUtils.rebuildId(type, chatId));
        DataProvider.deleteChatBackground(chatIds);
    }
}
