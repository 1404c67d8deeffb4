/*
 * Lists a chat's video attachments and tracks which ones the user has ticked. getVideoFiles reads
 * talker, myFeedId and chatType from the view's arguments. It asks ChatResourcesModel for files
 * with three video MIME types, sizes a selection array to the result and hands the list to the
 * view. chooseVideo toggles one slot and broadcasts that file with its new state over RxBus, and
 * refreshState clears every slot and broadcasts an empty event. chooseVideo relies on
 * getVideoFiles having run first, because mSelected is only created there.
 */
package com.syvero.toon.message.chat.presenter;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.bean.MessageFileResourceEvent;
import com.syvero.toon.message.chat.contract.ChatResourceVideoFileContact;
import com.syvero.toon.message.chat.contract.ChatVideoFileResourceContact;
import com.syvero.toon.message.chat.model.ChatResourcesModel;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

public class ChatResourceVideoFilePresenter implements ChatVideoFileResourceContact.Presenter {

    private ChatResourceVideoFileContact.View mView;
    private ChatResourcesModel mModel;

    /**
     * One flag per listed file, 1 for selected and 0 otherwise, indexed by the same position the
     * view's list uses.
     */
    private int[] mSelected;

    public ChatResourceVideoFilePresenter(ChatResourceVideoFileContact.View view) {
        this.mView = view;
        mModel = new ChatResourcesModel();
    }

    @Override
    public List<CommonBody.FileBody> getVideoFiles() {
        List<CommonBody.FileBody> fileBeans = null;
        if (mView != null && mView.getMyArguments() != null) {
            String chatId = mView.getMyArguments().getString("talker");
            String myFeedId = mView.getMyArguments().getString("myFeedId");
            int chatType = mView.getMyArguments().getInt("chatType", 0);
            String[] videoType = new String[]{"video/mp4", "video/3gpp", "video/quicktime"};
            fileBeans = mModel.getChatFileByMimeType(chatId, myFeedId, chatType, videoType);
            // A null result gives a zero-length array, so any position passed to chooseVideo
            // afterwards is out of range.
            mSelected = new int[fileBeans != null ? fileBeans.size() : 0];

            mView.showVideoFiles(fileBeans);
        }
        return fileBeans;
    }

    @Override
    public void refreshState() {
        if (mSelected != null) {
            for (int i = 0; i < mSelected.length; i++) {
                mSelected[i] = 0;
            }

            // The event carries no file bean, and it is sent only once getVideoFiles has created
            // the array.
            RxBus.getInstance().send(new MessageFileResourceEvent());
        }
    }

    @Override
    public void chooseVideo(CommonBody.FileBody bean, int position) {
        MessageFileResourceEvent beanWithState = new MessageFileResourceEvent();
        if (bean != null) {
            // Example: position 2 at 0 becomes 1 and the event says selected=true; a second tap
            // resets it to 0 and the event says false.
            boolean isSelected = mSelected[position] > 0;
            if (isSelected) {
                mSelected[position] = 0;
            } else {
                mSelected[position] = 1;
            }

            mView.refreshAdapter(mSelected);
            beanWithState.setSelected(!isSelected);
            beanWithState.setFileBean(bean);
            RxBus.getInstance().send(beanWithState);
        }
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        this.mModel = null;
    }
}
