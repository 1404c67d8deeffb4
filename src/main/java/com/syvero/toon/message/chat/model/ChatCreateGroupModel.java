/*
 * Serves group-chat creation, renaming and membership checks by handing each call to a fresh
 * ChatGroupMemberModel, which does the actual work. No state is held between calls, so each method
 * stands alone and its result or listener callback comes straight from the delegate.
 */
package com.syvero.toon.message.chat.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.message.chat.contract.ChatCreateGroupNameContract;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.List;

import rx.Observable;

public class ChatCreateGroupModel implements ChatCreateGroupNameContract.Model {

    @Override
    public TNPFeedGroupChat getChatGroupInfo(String chatGroupId) {
        return new ChatGroupMemberModel().getGroupChatInfoFromDB(chatGroupId);
    }

    @Override
    public void createChatGroup(String myFeedId, List<TNPFeed> feeds,String groupName, ModelListener<TNPFeedGroupChat> listener) {
        // The fourth argument is passed as null, so creation uses only the feed list and group
        // name given here.
        new ChatGroupMemberModel().createChatGroup( myFeedId, feeds,null,groupName,listener);
    }


    @Override
    public Observable<Pair<MetaBean, Object>> updateChatGroupName(String myFeedId, String chatGroupId, String desc) {
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        return chatGroupMemberModel.updateChatGroupName(myFeedId, chatGroupId, desc);
    }

    @Override
    public boolean isChatGroupMember(String myFeedId, String chatGroupId) {
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        // The answer comes straight from the delegate.
        return chatGroupMemberModel.isChatGroupMember(myFeedId, chatGroupId);
    }
}
