/*
 * Keeps the chat partner, the user's feed id and the chat type given by setInfo, plus a
 * ChatResourcesModel it creates itself. deleteChatFile clears the view's chosen-file list and then
 * posts a RefreshChatActivityEvent with refresh type 3 on the RxBus.
 */
package com.syvero.toon.message.chat.presenter;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.contract.ChatFileResourcesContract;
import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.syvero.toon.message.chat.model.ChatResourcesModel;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

public class ChatFileResourcesPresenter implements ChatFileResourcesContract.Presenter {
    private ChatResourcesContract.Model mModel;
    private ChatFileResourcesContract.View mView;

    private String talker;
    private String myFeedId;
    private int chatType;

    public ChatFileResourcesPresenter(ChatFileResourcesContract.View mView) {
        this.mView = mView;
        this.mModel = new ChatResourcesModel();
    }


    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mView = null;
    }

    @Override
    public void deleteChatFile() {
        mView.getChooseFiles().clear();

        RefreshChatActivityEvent event = new RefreshChatActivityEvent();
        event.setRefreshType(3);
        RxBus.getInstance().send(event);
    }

    @Override
    public void reSendChatFiles(List<CommonBody.FileBody> fileBeans) {

    }

    @Override
    public void collectChatFiles(List<CommonBody.FileBody> fileBeans) {
        // Reads the user id from SharedPreferencesUtil into a local that hides the myFeedId field
        // stored by setInfo.
        String myFeedId = SharedPreferencesUtil.getInstance().getUserId();
    }

    @Override
    public void setInfo(String talker, String myFeedId, int chatType) {
        this.talker = talker;
        this.myFeedId = myFeedId;
        this.chatType = chatType;
    }
}
