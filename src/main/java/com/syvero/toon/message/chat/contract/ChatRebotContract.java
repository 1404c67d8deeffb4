/*
 * Groups the presenter, model and view interfaces for the Rebot chat screen. Each extends the
 * matching ChatBaseContract interface, so these members sit on top of the base chat contract. An
 * implementation must satisfy both the base members and these.
 */
package com.syvero.toon.message.chat.contract;

import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatRebotContract {

    interface ChatRebotPresenter extends ChatBaseContract.Presenter {

        void getMsgListByHandleStatus(String feedType);

        void clearTotalMessages();

    }

    interface Model extends ChatBaseContract.Model {

        List<CTNMessage> getRebotMessagesByContentType(String contentType);

        boolean addRebotMsg(CTNMessage message);

        List<CTNMessage> getChatRebotMessages(String feedId, long time, int num);

        String getLastMsgMyFeedId(String feedId);

    }

    interface ChatRebotView extends ChatBaseContract.View {

        void showToast(int idsId);

        void showBottomMenuPop(List<String> stringList);
    }


}
