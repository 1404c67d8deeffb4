/*
 * Reads and writes one talker's chat messages through ChatDBManager, using a session id that
 * ChatUtil.getSession builds from type 51, no feed id, and the talker. Two of the contract's
 * lookups return null whatever the input.
 */
package com.syvero.toon.message.chat.model;

import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatRebotContract;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.util.List;

public class ChatRebotModel extends ChatBaseModel implements ChatRebotContract.Model {

    /**
     * 从数据库获取返回的数据
     *
     * @param talker id
     * @param seqId  消息序列号
     * @param limit  总共条数
     * @return 获取机器人消息
     */
    @Override
    public List<CTNMessage> getChatRebotMessages(String talker, long seqId, int limit) {
        // An empty talker returns null rather than an empty list.
        if (!TextUtils.isEmpty(talker)) {
            //判断limit参数
            if (limit <= 0) {
                // A zero or negative limit falls back to 15 messages.
                limit = 15;
            }
            String session = ChatUtil.getSession(51, null, talker);
            return ChatDBManager.getMessages(session, seqId, limit);
        }
        return null;
    }


    @Override
    public List<CTNMessage> getRebotMessagesByContentType(String talker) {
        return null;
    }

    @Override
    public String getLastMsgMyFeedId(String talker) {
        return null;
    }

    @Override
    public boolean addRebotMsg(CTNMessage msg) {
        // A null message, or one without a talker, is rejected with false before the database is
        // touched.
        if (msg == null || TextUtils.isEmpty(msg.getTalker())) {
            return false;
        }
        return ChatDBManager.addMessage(msg);
    }

}
