/*
 * Backs a chat's attachment list with a multi-select delete mode. loadData fetches the chat's
 * resources from the model into mFileInfoList, resets the selection array and pushes both to the
 * view. Its first call also subscribes to RefreshChatActivityEvent, so a type 2 event reloads the
 * list. An item tap previews the file, or in select mode numbers it in pick order. deleteFiles
 * removes the picked messages through the model, posts a type 3 refresh event carrying them,
 * reloads and leaves select mode. setChatInfo must run before loadData, since the query reads
 * those fields.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.contract.ChatResourcesContract;
import com.syvero.toon.message.chat.model.ChatResourcesModel;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ChatResourcesPresenter implements ChatResourcesContract.Presenter {
    private ChatResourcesContract.View mView;

    private ChatResourcesContract.Model mModel;

    private Subscription mRefreshSubscription;

    private String mChatId = null;
    private String mCurFeedId = "-1";
    private int mChatType = 0;

    private List<CTNMessage> mFileInfoList = new ArrayList<>();
    /**
     * Pick order per item: 0 when unpicked, otherwise 1..mCurNum in the order items were picked.
     * Its length follows mFileInfoList.
     */
    private int[] mSelectedIndex;
    //当前选中多少个文件
    private int mCurNum = 0;
    //多选状态(true--已经是多选状态，false--不是多选状态)
    private boolean mIsSelected = false;

    public ChatResourcesPresenter(ChatResourcesContract.View mView) {
        this.mView = mView;
        mModel = new ChatResourcesModel();
    }

    @Override
    public void onDestroyPresenter() {
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
            mRefreshSubscription = null;
        }
        this.mView = null;
        this.mModel = null;
    }

    @Override
    public void changeSelectedStatus() {
        // Leaving select mode discards every pick by swapping in a fresh zeroed array; entering it
        // keeps the current array.
        if (mIsSelected) {
            mCurNum = 0;
            mSelectedIndex = null;
            mSelectedIndex = new int[mFileInfoList.size()];
        }
        mIsSelected = !mIsSelected ? true : false;
        if (mView != null) {
            mView.changePageSelectedStatus(mIsSelected, mSelectedIndex, mFileInfoList);
        }
    }

    @Override
    public void setChatInfo(String mChatId, String mCurFeedId, int mChatType) {
        this.mChatId = mChatId;
        this.mCurFeedId = mCurFeedId;
        this.mChatType = mChatType;
    }

    @Override
    public void loadData() {
        List<CTNMessage> dataList = mModel.getTotalAdditionResources(mChatId, mCurFeedId, mChatType, 14);
        // The same list object is cleared and refilled, so the view keeps one reference. Picks are
        // lost on every reload because the selection array is rebuilt to the new size.
        if (!mFileInfoList.isEmpty()) {
            mFileInfoList.clear();
        }
        if (dataList != null) {
            mFileInfoList.addAll(dataList);
        }
        if (mFileInfoList != null) {
            mSelectedIndex = null;
            mSelectedIndex = new int[mFileInfoList.size()];
        }
        if (mView != null) {
            mView.refreshView(mIsSelected, mSelectedIndex, mFileInfoList);
        }
        // Only the first load subscribes; a type 2 event calls loadData again through it.
        if (mRefreshSubscription == null) {
            onReceiveRefreshEvent();
        }
    }

    private void onReceiveRefreshEvent() {
        // Kept in mRefreshSubscription so that onDestroyPresenter can unsubscribe it; no scheduler
        // is set here, so onNext runs wherever RxBus emits.
        mRefreshSubscription = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class).subscribe(new Subscriber<RefreshChatActivityEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RefreshChatActivityEvent event) {
                if (event != null) {
                    int type = event.getRefreshType();
                    switch (type){
                        case 2:
                            loadData();
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void handleOnItemClick(int position) {
        if (mIsSelected) {
            updateSelectedFile(position);
        } else {
            previewSelectedFile(position);
        }

    }

    private void updateSelectedFile(int position) {
        if (mFileInfoList != null) {
            // Created on demand if nothing has set it yet, sized to the current list.
            if (mSelectedIndex == null) {
                mSelectedIndex = new int[mFileInfoList.size()];
            }
            // Example: picking A, B, C gives 1, 2, 3. Unpicking B (2) lowers C to 2, sets B to 0
            // and takes mCurNum from 3 to 2, so the numbers stay contiguous. The next pick then
            // gets 3.
            int selectedIndex = mSelectedIndex[position];
            if (selectedIndex > 0) {
                for (int i = 0; i < mSelectedIndex.length; i++) {
                    if (mSelectedIndex[i] > selectedIndex) {
                        mSelectedIndex[i] = mSelectedIndex[i] - 1;
                    }
                }
                mSelectedIndex[position] = 0;
                mCurNum--;
            } else {
                mCurNum++;
                mSelectedIndex[position] = mCurNum;
            }
            if (mView != null) {
                mView.updateSelectedIndex(mSelectedIndex);
            }
        }
    }

    @Override
    public boolean isCanDelete() {
        // True only when at least one item is currently picked.
        return mCurNum > 0 && mSelectedIndex != null && mSelectedIndex.length > 0;
    }

    private void previewSelectedFile(int position) {
        if (mView != null && mFileInfoList != null) {
            CTNMessage fileInfo = mFileInfoList.get(position);
            if (fileInfo != null) {
                boolean isExit = false;
                // The body is assumed to be a FileBody. A local copy counts only when its path is
                // absolute and its on-disk length equals the recorded size, so a partial download
                // falls through to the file preview.
                CommonBody.FileBody fileBody = (CommonBody.FileBody) fileInfo.getMsgBody();
                if (!TextUtils.isEmpty(fileBody.getLocalPath())) {
                    File file = new File(fileBody.getLocalPath());
                    if (file.isAbsolute() && file.length() == fileBody.getSize()) {
                        isExit = true;
                    }
                }
                String mimeType = fileBody.getFormat();
                // Only mp4, quicktime and 3gpp files with a complete local copy open the video
                // preview; everything else uses the file preview.
                if ((TextUtils.equals(mimeType, "video/mp4")
                        || TextUtils.equals(mimeType, "video/quicktime")
                        || TextUtils.equals(mimeType, "video/3gpp"))
                        && fileBody.getLocalPath() != null && isExit) {
                    mView.openVideoPreview(fileInfo);
                } else {
                    mView.openFilePreview(fileInfo);
                }
            }
        }
    }

    @Override
    public void deleteFiles() {
        if (mSelectedIndex != null) {
            mCurNum = 0;
            List<CTNMessage> deleteList = new ArrayList<>();
            // Any positive value marks a pick; the order numbers do not matter for deletion.
            for (int i = 0; i < mSelectedIndex.length; i++) {
                if (mSelectedIndex[i] > 0) {
                    CTNMessage info = mFileInfoList.get(i);
                    if (info != null) {
                        deleteList.add(mFileInfoList.get(i));
                    }
                }
            }
            // The messages are deleted in the model first, and then the same list is broadcast as
            // a type 3 RefreshChatActivityEvent.
            mModel.deleteMessageByFile(deleteList);
            RefreshChatActivityEvent event = new RefreshChatActivityEvent();
            event.setRefreshType(3);
            event.setMsgBeans(deleteList);
            RxBus.getInstance().send(event);
            // The reload and the exit from select mode happen only while a view is attached.
            // Without one, the list and the selection keep their old contents even though mCurNum
            // is already 0.
            if (mView != null) {
                mFileInfoList.clear();
                List<CTNMessage> dataList = mModel.getTotalAdditionResources(mChatId, mCurFeedId, 
                        mChatType, 14);
                if (dataList != null) {
                    mFileInfoList.addAll(dataList);
                }
                mSelectedIndex = null;
                mSelectedIndex = new int[mFileInfoList.size()];
                mIsSelected = false;
                mView.changePageSelectedStatus(mIsSelected, mSelectedIndex, mFileInfoList);
            }
        }
    }
}
