/*
 * Defines what a chat screen asks of its presenter: switching input tags, managing @-mentioned
 * members, sending message lists, starting and stopping voice recording and audio, and forwarding
 * activity results and back presses. It also returns the talker and own feed IDs, and takes the
 * message sender through setChatMessageSender.
 */
package com.syvero.toon.message.chat.interfaces;

import android.content.Intent;

import com.syvero.toon.message.chat.utils.MessageSender;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;
import java.util.Map;

public interface InnerChatPresenter {

    void onTagChanged(int tag);

    void onChatAtMember();

    void clearChatAtMembers();

    void sendChatMsgs(List<CTNMessage> msgEntity);

    void startSoundRecording();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void stopSoundRecording();

    void setChatMessageSender(MessageSender sender);

    boolean onBackPress();

    void onNormalIconClick();

    String getTalker();

    String getMyFeedId();

    Map<String, Feed> getChatAtMembers();

    void stopAudio();
}
