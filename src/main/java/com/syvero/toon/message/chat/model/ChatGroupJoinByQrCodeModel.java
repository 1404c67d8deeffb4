/*
 * Opens the join-group-by-QR-code screen and adds members to a chat group. The first method packs
 * the group id, inviting feed id and member count into a Bundle and opens
 * ChatGroupJoinByQrCodeFragment through MessageModel with an empty title. The second hands its
 * arguments unchanged to a new ChatGroupMemberModel and returns its Observable.
 */
package com.syvero.toon.message.chat.model;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.contract.ChatGroupJoinByQrCodeContract;
import com.syvero.toon.message.chat.view.ChatGroupJoinByQrCodeFragment;
import com.syvero.toon.message.moudle.MessageModel;

import rx.Observable;

public class ChatGroupJoinByQrCodeModel implements ChatGroupJoinByQrCodeContract.Model {

    @Override
    public void openJoinChatGroupFromQrCodeFragment(Activity context, String groupId, String inviteSourceFeedId, int groupMenBerCount) {
        // The keys written here, "group_id", INVITE_SOURCE_FEED_ID and "groupMenBerCount", must
        // match the ones the fragment reads back.
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putString(ChatGroupJoinByQrCodeFragment.INVITE_SOURCE_FEED_ID, inviteSourceFeedId);
        bundle.putInt("groupMenBerCount",groupMenBerCount);
        MessageModel.getInstance().openSingleFragment(context, "", bundle, ChatGroupJoinByQrCodeFragment.class);
    }

    @Override
    public Observable<Pair<MetaBean, Object>> addMembersToChatGroup(String myFeedId, String chatGroupId, String inviteSourceFeedId, String inviteSourceTittle,int joinType) {
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        return chatGroupMemberModel.addMembersToChatGroup(myFeedId, chatGroupId, inviteSourceFeedId, inviteSourceTittle,joinType);
    }
}
