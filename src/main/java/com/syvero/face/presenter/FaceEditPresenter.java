/*
 * Manages the list of downloaded packs for editing. loadData queries all groups on a pool thread
 * and passes them to setData on the UI thread, which shows either an empty state or the list with
 * a delete listener. A delete first asks the server to remove the pack, and only on success
 * removes the database rows and files, refreshes the recommendations and reloads the list.
 * isChanged records a deletion or a matching result from the order screen, and
 * finishAndSendBroadcast reads it to decide whether to broadcast before closing. Removal
 * subscriptions go into mSubscription so onDestroyPresenter can cancel them.
 */
package com.syvero.face.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.adapter.FaceEditAdapter;
import com.syvero.face.bean.TNPRemoveMyFaceBagInputForm;
import com.syvero.face.configs.FaceConfig;
import com.syvero.face.contract.FaceEditContract;
import com.syvero.face.model.FaceModel;
import com.syvero.face.mutual.OpenFaceAssist;
import com.syvero.face.util.DownloadEmojiUtil;
import com.syvero.face.util.EmojiUtils;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 表情编辑页面
 */

public class FaceEditPresenter implements FaceEditContract.Presenter {
    private FaceEditContract.View mView;
    /**
     * Request code for opening the order screen; onActivityResult compares the returned result
     * code against this same value.
     */
    private final int REQUEST_CODE_FOR_ACTIVITY = 1001;
    private CompositeSubscription mSubscription;
    private FaceEditContract.Model mModel;

    /**
     * Set after a server-confirmed deletion or a matching activity result, and read only when the
     * page finishes.
     */
    private boolean isChanged = false;

    public FaceEditPresenter(FaceEditContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        mModel = FaceModel.getInstance();
    }

    /**
     * load data
     */
    @Override
    public void loadData() {
        // The database query runs off the main thread, and setData is posted back to the UI
        // thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    // mView is checked before and after the query; it may be nulled by
                    // onDestroyPresenter before the posted runnable runs, which setData guards
                    // against.
                    final List<EmojiGroup> dataList = mModel.queryAllEmojiGroup();
                    final FaceEditContract.View view = mView;
                    if (view == null) {
                        return;
                    }
                    ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData(dataList);
                        }
                    });
                }
            }
        });
    }

    /**
     * @param lists set data
     */
    private void setData(final List<EmojiGroup> lists) {
        if (mView == null) {
            return;
        }

        if (lists == null || lists.isEmpty()) {
            // An empty list shows the empty state and hides the right button.
            mView.showNoDataView(R.drawable.icon_empty_download,"face_download_quick", 204, 183);
            mView.isShowRightButton(false);
        } else {
            if (lists.size() == 1) {
                mView.isShowRightButton(false);
            }
            mView.isShowRightButton(true);
            // A non-empty list hides the empty view and binds the items with a delete listener.
            mView.dismissNoDataView();
            mView.updateData(lists, new FaceEditAdapter.MyEditFaceItemListener() {
                @Override
                public void onClick(final EmojiGroup emojiGroup) {
                    if (emojiGroup == null) {
                        return;
                    }
                    // 删除服务中的表情
                    TNPRemoveMyFaceBagInputForm tnpRemoveMyFaceBagInputForm = new TNPRemoveMyFaceBagInputForm();
                    // Asks the server to remove this pack for the current user; local data stays
                    // until the server confirms.
                    tnpRemoveMyFaceBagInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                    tnpRemoveMyFaceBagInputForm.setFaceBagId(emojiGroup.getPackId());

                    Subscription removeSub = mModel.removeMyFaceBag(tnpRemoveMyFaceBagInputForm)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        // Looks up a message for the error code and falls back to
                                        // the generic string resource when the user message is
                                        // empty.
                                        if (TextUtils.isEmpty(ErrorCodeUtil.getMessage(((RxError) e)
                                                .errorCode).userMessage)){

                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                                    .getString(R.string.common_000_023));

                                        }else {

                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(
                                                    ((RxError) e).errorCode).userMessage);
                                        }

                                    }
                                }

                                @Override
                                public void onNext(Object o) {
                                    // 到这一步才删除数据库中，和sd中的表情
                                    // 删除数据库中的表情
                                    mModel.removeEmojiGroup(emojiGroup);
                                    // Detail rows for the pack are removed after the group row
                                    // itself.
                                    mModel.deleteEmojiDetailByPakId(emojiGroup.getPackId());
                                    // A file deletion failure is only logged and does not stop the
                                    // rest of the cleanup.
                                    try {
                                        // 删除sd中的表情，失败不影响逻辑
                                        FileUtils.deleteAllFilesSafely(FaceConfig.EMOJI_ZIP_PATH + File.separator + emojiGroup.getPackId());
                                    } catch (Exception e) {
                                        ToonLog.log_e("FaceEditPresenter", "remove emoji from sd fail");
                                    }
                                    EmojiUtils.getInstance().updateRecommend();
                                    // Reloading runs setData again, which rebinds the list or
                                    // shows the empty state after the last pack is removed.
                                    loadData();
                                    isChanged = true;
                                }
                            });
                    // Tracked so onDestroyPresenter can cancel a removal that is still in flight.
                    mSubscription.add(removeSub);
                }
            });
        }
    }

    /**
     * @param item         表情包
     * @param titleContent 标题头的名字
     */
    @Override
    public void openFaceDetail(Object item, String titleContent) {
        // item is cast to EmojiGroup and opens the detail screen with the variant that expects no
        // result.
        if (item != null && !TextUtils.isEmpty(((EmojiGroup) item).getPackId())) {
            new OpenFaceAssist().openFaceDetailActivity((Activity) mView.getContext(), ((EmojiGroup) item).getPackId(), titleContent);
        }
    }

    /**
     * @param titleContent 标题头的名字
     */
    @Override
    public void openFaceOrder(String titleContent) {
        // Opens the order screen for a result using request code 1001.
        new OpenFaceAssist().openFaceOrderActivity((Activity) mView.getContext(), REQUEST_CODE_FOR_ACTIVITY, titleContent);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, and the request code is ignored.
        if (resultCode == REQUEST_CODE_FOR_ACTIVITY) {
            isChanged = true;
        }
    }

    /**
     * finish页面并发送广播
     */
    @Override
    public void finishAndSendBroadcast() {
        // Broadcast code 2 is sent only when something changed, and then the activity finishes.
        if (isChanged) {
            sendEmojiBroadCastReceiver();
        }
        if (mView != null) {
            ((Activity) mView.getContext()).finish();
        }
    }

    private void sendEmojiBroadCastReceiver() {
        new DownloadEmojiUtil().sendEmojiBroadCastReceiver(2);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Unsubscribing stops delivery to pending removal observers, and nulling mView makes
            // the load callbacks return early.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
