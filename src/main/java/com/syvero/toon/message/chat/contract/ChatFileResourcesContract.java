/*
 * Manages a chat's files. The Presenter receives the target id, the user's own feed id and the
 * chat type through setInfo. It then collects or resends a list of FileBody items, or deletes a
 * chat file, while the View supplies the chosen files.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

public interface ChatFileResourcesContract {
    interface View extends IBaseView<Presenter> {
        List<CommonBody.FileBody> getChooseFiles();

        void initFragments();
    }

    interface Presenter extends IBasePresenter<View> {
        void setInfo(String targetId, String myFeedId, int chatType);
        void collectChatFiles(List<CommonBody.FileBody> fileBodies);
        void reSendChatFiles(List<CommonBody.FileBody> fileBodies);
        void deleteChatFile();
    }
}
