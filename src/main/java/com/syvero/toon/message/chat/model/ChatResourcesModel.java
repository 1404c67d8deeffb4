/*
 * Fetches one session's messages of a given content type from ChatDBManager, and deletes lists of
 * messages one by one through ChatBaseModel. The four-argument lookup only builds the session id
 * and then hands off to the two-argument one.
 */
package com.syvero.toon.message.chat.model;

import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.util.List;

public class ChatResourcesModel implements ChatResourcesContract.Model {

    @Override
    public List<CTNMessage> getTotalAdditionResources(String chatId, String feedId, int chatType, int stype) {
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        // The session id is built from the chat type, the feed id and the chat id as rewritten by
        // MsgUtils.rebuildId for that type. This is the form the two-argument overload expects.
        String sessionId = ChatUtil.getSession(chatType, feedId, MsgUtils.rebuildId(chatType, chatId));
        return getTotalAdditionResources(sessionId, stype);
    }

    @Override
    public List<CTNMessage> getTotalAdditionResources(String sessionId, int stype) {
        if (TextUtils.isEmpty(sessionId)) {
            // An empty session id returns null, not an empty list.
            return null;
        }
        return ChatDBManager.getMessageByContentType(sessionId, stype);
    }

    @Override
    public void deleteMessageByFile(List<CTNMessage> deleteList) {
        ChatBaseModel chatBaseModel = new ChatBaseModel();
        // A null or empty list does nothing. Otherwise messages are deleted one at a time, in list
        // order.
        if (deleteList == null || deleteList.isEmpty()) {
            return;
        }
        for (CTNMessage entity : deleteList) {
            chatBaseModel.deleteChatMessage(entity);
        }
    }

    public List<CommonBody.FileBody> getChatFileByMimeType(String talker, String myFeedId, int chatType, String... mimeType) {
        // Returns null for every argument.
        return null;
    }
}
