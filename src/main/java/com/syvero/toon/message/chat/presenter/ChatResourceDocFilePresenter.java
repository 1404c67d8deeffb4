/*
 * Lists the file messages of one chat whose MIME type is in a chosen set, tracks a selected flag
 * for each listed position, and broadcasts each toggle on RxBus as a MessageFileResourceEvent.
 * getDocFiles reads talker, feed id, chat type and view type from the view's arguments, picks
 * archive and package types for view type 1003 and document types otherwise, and sizes the
 * selection array to the result. chooseDocFile indexes that array, so getDocFiles has to run
 * first, and refreshState clears all flags and sends an empty event.
 */
package com.syvero.toon.message.chat.presenter;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.bean.MessageFileResourceEvent;
import com.syvero.toon.message.chat.contract.ChatResourceDocFileContact;
import com.syvero.toon.message.chat.model.ChatResourcesModel;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

public class ChatResourceDocFilePresenter implements ChatResourceDocFileContact.Presenter {

    private ChatResourceDocFileContact.View mView;
    private ChatResourcesModel mModel;
    /**
     * One flag per listed file, 0 unselected and 1 selected; each getDocFiles call makes a new
     * array, which drops earlier picks.
     */
    private int[] mSelected;
    private int mViewType;

    public ChatResourceDocFilePresenter(ChatResourceDocFileContact.View view) {
        mView = view;
        mModel = new ChatResourcesModel();
    }

    @Override
    public List<CommonBody.FileBody> getDocFiles() {
        String talker = mView.getMyArguments().getString("talker");
        String myFeedId = mView.getMyArguments().getString("myFeedId");
        int chatType = mView.getMyArguments().getInt("chatType", 0);
        // A missing view_type falls back to 1002, which takes the document list.
        mViewType = mView.getMyArguments().getInt("view_type",
                1002);

        String[] OTHER_FILES = {"application/x-rar",
                "application/zip",
                "application/vnd.android.package-archive"};

        String[] DOC_FILES = {"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/x-iwork-pages-sffpages",
                "application/x-iwork-numbers-sffnumbers",
                "application/x-iwork-keynote-sffkey",
                "text/plain",
                "text/rtf",
                "text/uof"
        };
        String[] mimeTypes = DOC_FILES;

        // view type 1003 lists archives and packages instead of documents
        if (mViewType == 1003)
            mimeTypes = OTHER_FILES;

        List<CommonBody.FileBody> beans = mModel.getChatFileByMimeType(talker, myFeedId,
                chatType, mimeTypes);
        // A null result from the model gives a zero-length array, so the flags stay aligned with
        // the list shown.
        mSelected = new int[beans != null ? beans.size() : 0];
        mView.showDocFiles(beans);
        return beans;
    }

    @Override
    public void chooseDocFile(CommonBody.FileBody bean, int position) {
        MessageFileResourceEvent beanWithState = new MessageFileResourceEvent();
            if (bean != null) {
            // Toggles the flag at the position: a 0 becomes 1 and the event carries selected true,
            // and a 1 becomes 0 with selected false.
            boolean selectState = mSelected[position] > 0;
            if (selectState) {
                mSelected[position] = 0;
            } else {
                mSelected[position] = 1;
            }
            mView.refreshAdapter(mSelected);
            beanWithState.setSelected(!selectState);
            beanWithState.setFileBean(bean);
            RxBus.getInstance().send(beanWithState);
        }
    }

    @Override
    public void refreshState() {
        if (mSelected == null) return;
        for (int i = 0; i < mSelected.length; i++) {
            mSelected[i] = 0;
        }
        // After all flags are reset, an event with no file and its default selection state is
        // broadcast.
        RxBus.getInstance().send(new MessageFileResourceEvent());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
