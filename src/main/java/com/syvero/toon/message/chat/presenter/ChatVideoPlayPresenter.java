/*
 * Handles the actions of a video-player screen: the more-options menu, upload progress, resending,
 * deletion from a collection, and opening the file in another app. onMorePress builds parallel
 * lists of labels and colors, shows them through MessageModel's dialog, and acts on the picked
 * item by comparing its label with the string resources. Upload events for one ref id flow from
 * ChatAttachmentManager through a single callback to the view. That callback re-registers itself
 * after a cancel or a failure, and onDestroyPresenter unregisters it.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.ContinueUpLoadEvent;
import com.syvero.toon.message.chat.contract.ChatVideoPlayContract;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatVideoPlayPresenter implements ChatVideoPlayContract.Presenter {

    private ChatVideoPlayContract.View mView;
    /**
     * Ref id last passed to registerUploadListener. Unregistering uses it, so it is 0 if
     * registration never happened.
     */
    private int mUploadRefId;
    /**
     * Handler bound to the main looper, used to queue re-registration of the upload callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ChatVideoPlayPresenter(ChatVideoPlayContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        unregisterUploadListener();
    }

    @Override
    public void onMorePress(View view, CommonBody.FileBody messageInfo, String mimeType, String collectionId, int from) {
        // Playback is paused before the menu appears.
        mView.pauseVideo();
        final List<String> dataList = new ArrayList();
        List<Integer> colorList = new ArrayList<>();
        // The send-to-friend and delete entries appear only when from is 100 and a file body is
        // given; the open-in-another-app entry is always present. So from 100 with a body gives
        // three items, and any other case gives one.
        if (from == 100 && messageInfo != null) {
            dataList.add(mView.getContext().getResources().getString(R.string.chat_file_send_to_friend));
            colorList.add(0x000000);
        }
        dataList.add(mView.getContext().getResources().getString(R.string.chat_file_open_other_app));
        colorList.add(0x000000);
        if (from == 100 && messageInfo != null) {
            dataList.add(mView.getContext().getResources().getString(R.string.notice_delete));
            // The delete entry takes the c14 color resource; the other entries use 0x000000, kept
            // at the same index as their label.
            colorList.add(mView.getContext().getResources().getColor(R.color.c14));
        }
        MessageModel.getInstance().showOperateDialog(mView.getContext(), dataList,
                colorList, 1, false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        if (data != null && data >= 0) {
                            // The picked index is looked up in dataList and matched by its label
                            // text, so the dispatch works whether or not the optional entries were
                            // added.
                            String itemValue = dataList.get(data);
                            if (mView.getContext().getResources().getString(R.string.chat_file_send_to_friend).equals(itemValue)) {
                                startToSendFriends(messageInfo);
                            } else if (mView.getContext().getResources().getString(R.string.chat_file_open_other_app).equals(itemValue)) {
                                startFilePreview(messageInfo.getLocalPath(), mimeType);
                            } else if (mView.getContext().getResources().getString(R.string.notice_delete).equals(itemValue)) {
                                doDeleteVideo(collectionId);
                            }
                        }
                    }
                });
    }

    @Override
    public void registerUploadListener(int refId) {
        mUploadRefId = refId;
        // The same callback instance is registered here and unregistered later, so both calls
        // refer to one listener.
        ChatAttachmentManager.peekInstance().registerListener(refId, callback);
    }

    public void unregisterUploadListener() {
        ChatAttachmentManager.peekInstance().unRegisterListener(mUploadRefId, callback);
    }


    /**
     * ref上传取消或者失败以后,重新注册ref的回调
     */
    private void continueRegister(final int refId, final FileTransferCallback callback) {
        // Registration is queued on the main looper instead of being done inside the callback that
        // reported the cancel or failure.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatAttachmentManager.peekInstance().registerListener(refId, callback);
            }
        });
    }

    /**
     * 文件上传的回调
     */
    private FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int refId) {
            mView.onStartUpload(refId);
        }

        @Override
        public void onProgress(int refId, long current, long total) {
            mView.onProgressUpload(refId, current, total);
        }

        @Override
        public void onFinish(int refId, String fileInfo) {
            mView.onFinishUpload(refId, fileInfo);
        }

        @Override
        public void onCancel(int refId) {
            mView.onCancelUpload(refId);
            // Passing this re-registers the same callback for the same ref id, so later events for
            // that upload still reach the view.
            continueRegister(refId, this);
        }

        @Override
        public void onFail(int refId) {
            mView.onFailUpload(refId);
            continueRegister(refId, this);
        }
    };

    /**
     * 重新发送文件视频
     */
    @Override
    public void doReSendFileVideo(CTNMessage bean) {
        if (bean != null) {
            // A resend is done only by posting the message inside a ContinueUpLoadEvent on RxBus;
            // no upload starts here.
            ContinueUpLoadEvent event = new ContinueUpLoadEvent();
            event.setMsgBean(bean);
            RxBus.getInstance().send(event);
        }
    }

    /**
     * 删除视频
     */
    private void doDeleteVideo(String collectionId) {
        // With no network, only a toast is shown and the player screen stays open.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(mView.getContext().getResources().getString(R.string.message_no_net_hint));
        } else {
            //网络可用，删除视频
            MessageModel.getInstance().deleteCollection(SharedPreferencesUtil.getInstance().getUserId(), collectionId, new Reject() {
                @Override
                public void call(Exception e) {
                    //删除失败
                    ToastUtil.showErrorToast(mView.getContext().getResources().getString(R.string.chat_file_delete_fail));
                }
            }, new Resolve<Observable<String>>() {
                @Override
                public void call(Observable<String> data) {
                    // The returned value is ignored, and errors from the observable are only
                    // logged.
                    data.subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String res) {

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    IMLog.log_d("ChatVideoPlayPresenter", "delete video failed");
                                }
                            });
                }
            });
            ((Activity) mView.getContext()).finish();
        }
    }

    private void startToSendFriends(CommonBody.FileBody info) {
        // Wraps the file body in a new message so the relay screen can forward it with the
        // SHARE_RELAY send type.
        CTNMessage chatMessageBean = new TNMessage.Builder(new CTNMessage())
                .content(info).build();
        Intent intent = new Intent(mView.getContext(), ChatRelayActivity.class);
        intent.putExtra("chatMsg", chatMessageBean);
        intent.putExtra("sendType", ChatRelayActivity.SendType.SHARE_RELAY);
        mView.getContext().startActivity(intent);
    }

    /**
     * 开启应用预览
     *
     * @param localPath
     */
    public void startFilePreview(String localPath, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = mView.getContext();
        if (context == null) {
            IMLog.log_i("ChatVideoPlayPresenter", "startFilePreview -- > context is null");
            return;
        }
        // A null path, or a file that no longer exists, gives a not-found toast and nothing is
        // opened.
        if (localPath == null) {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(localPath);
        if (file == null || !file.exists()) {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri oDocument;
        try {
            // From Android N, file URIs cannot be handed to other apps. So a FileProvider content
            // URI under the authority package name + ".fileProvider" is used, and read permission
            // is granted; older versions use the file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                oDocument = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                oDocument = Uri.fromFile(file);
            }
        } catch (Exception e) {
            // Any exception while building the URI, such as a path outside the provider's
            // configured paths, is reported with the same not-found toast.
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setDataAndType(oDocument, mimeType);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        // Only when some activity can handle this URI and MIME type is the player closed and the
        // viewer started. Otherwise a cannot-open toast is shown and the player stays open.
        if (componentName != null) {
            ((Activity) mView.getContext()).finish();
            context.startActivity(intent);
        } else {
            Toast.makeText(context.getApplicationContext(), mView.getContext().getResources().getString(R.string.chat_file_not_open), Toast.LENGTH_SHORT).show();
        }
    }
}
