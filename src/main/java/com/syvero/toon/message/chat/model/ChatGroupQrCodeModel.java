/*
 * Gives the group QR code screen a group's stored chat info by handing the lookup to
 * ChatGroupMemberModel.
 */
package com.syvero.toon.message.chat.model;

import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

public class ChatGroupQrCodeModel implements ChatGroupQrCodeContract.Model {

    @Override
    public TNPFeedGroupChat getChatGroupInfo(String groupId) {
        return new ChatGroupMemberModel().getGroupChatInfoFromDB(groupId);
    }
}
