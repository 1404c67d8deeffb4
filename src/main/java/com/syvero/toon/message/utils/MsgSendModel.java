/*
 * Routes outgoing chat messages to the IM layer and passes send results on to registered
 * listeners. sendMessage sends plain messages at once. Attachment messages (voice, image, video,
 * file and GIF, going by the body types cast in handleUpload) are first stored locally with status
 * 1, then handed to ChatAttachmentManager for upload unless they already carry a remote address.
 * handleSend forwards statuses 1 and 2 to MessageDocker and treats any other status as a local
 * failure, which onSendFail records and reports through onLocalSendResult. The listener list is
 * the only shared state; it is guarded by this instance's lock and copied before each callback
 * loop.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.im.process.chat.ChatConfig;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnMsgSendListener;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgSendModel{

    /**
     * Event value posted on RxBus once a prepared image that is not marked original is ready, just
     * before its upload starts.
     */
    public static final int COMPRESS_COMPLETE = 1001;

    private static final String TAG = MsgSendModel.class.getSimpleName();

    /**
     * Created eagerly at class load, so getInstance needs no locking and every caller shares the
     * same listener list.
     */
    private static MsgSendModel instance = new MsgSendModel();

    private List<OnMsgSendListener> mSendListeners;

    private MsgSendModel(){
        mSendListeners = new ArrayList<>();
    }

    public static MsgSendModel getInstance(){
        return instance;
    }


    /**
     * Adding a listener that is already present is ignored, so each listener receives each
     * callback once.
     */
    public synchronized void registerMessageSendListener(OnMsgSendListener listener){
        if(!mSendListeners.contains(listener)){
            mSendListeners.add(listener);
        }
    }

    public synchronized void unRegisterMessageSendListener(OnMsgSendListener listener){
        if(listener != null){
            mSendListeners.remove(listener);
        }
    }

    public void dispatchMsgAck(String sessionId,String msgId,long seq, int result){
        // Result 0 also emits a tracking event carrying the message id. An exception while
        // tracking is only logged and does not stop delivery to the listeners below, which happens
        // for every result value.
        if(result == 0){
            JSONObject object = new JSONObject();
            try {
                object.put("msg_id",msgId);
                SensorsDataUtils.track("MMessageSuccess",object);
            }catch (Exception e){
                IMLog.log_e(TAG,"msg ack track error!!!");
            }
        }
        // The loop runs over a copy taken under the lock that guards register and unregister, so a
        // listener that registers or unregisters from inside its callback does not change the list
        // being iterated.
        List<OnMsgSendListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mSendListeners);
        }
        for(OnMsgSendListener listener:listeners){
            listener.onSendResult(sessionId,msgId,seq, result);
        }
    }

    public void sendMessage(TNMessage bean) {
        // Null is ignored. Attachment types take the upload path; all others go straight to
        // sendChatMessage with status 1 and upload marked finished, which sends immediately.
        if (bean != null) {
            if (isAttachMessage(bean)) {
                handleUpload(bean);
            } else {
                sendChatMessage(bean, 1, true);
            }
        }
    }

    /**
     * Delegates directly to ChatManager; no listener registered here is told about the revoke.
     */
    public void revokeMessage(String session, String msgId, String doId, String doName) {
        ChatManager.getInstance().revokeMessage(session, msgId, doId, doName);
    }


    //发送聊天消息
    private void sendChatMessage(TNMessage bean, int sendStatus, boolean isUpLoadFinish) {
        // A message without an id is dropped silently. The talker is rewritten through
        // MsgUtils.rebuildId before storing or sending, so the stored row and the sent message
        // carry the same rebuilt id. Only attachment messages are written to the local store here,
        // with the given status, so the chat can show them while the upload runs. With
        // isUpLoadFinish false the method stops after that write.
        if (bean != null && !TextUtils.isEmpty(bean.getMsgId())) {
            if (bean.getMyFeedId() == null)
                bean.setMyFeedId(bean.getFeedId());
            final String talker = bean.getTalker();
            bean.setTalker(MsgUtils.rebuildId(bean.getType(), talker));
            if (isAttachMessage(bean)) {
                bean.setSendStatus(sendStatus);
                new ChatBaseModel().addChatMsg(bean);
            }
            if (isUpLoadFinish) {
                handleSend(bean, sendStatus);
            }
        }
    }

    // 视频、图片、语音、文件、GIF 消息需要先上传附件
    private boolean isAttachMessage(CTNMessage bean) {
        // onSendFail also calls this to decide whether the local store must be updated, so adding
        // a type here changes both the upload path and the failure bookkeeping.
        return bean != null && (bean.getContentType() == 10
                || bean.getContentType() == 3
                || bean.getContentType() == 2
                || bean.getContentType() == 14
                || bean.getContentType() == 12);
    }

    /**
     * 处理发送的消息函数
     */

    void handleSend(TNMessage bean, int status) {
        // Package-private, so other classes in this package can finish a send after an upload.
        // Example: handleSend(bean, 3) skips MessageDocker and marks the message failed.
        if (status == 1 || status == 2) {
            MessageDocker.getInstance().sendMessage(bean);
        } else
            onSendFail(bean, status);
    }

    //发送状态失败
    private void onSendFail(TNMessage bean, int status) {
        // Non-attachment messages were never written to the local store here, so for them only the
        // listeners are told. For attachments the stored status is overwritten and the session
        // entry is refreshed through BusinessNoticeModel.
        if (isAttachMessage(bean)) {
            bean.setSendStatus(status);
            final String sessionId = ChatUtil.getSession(bean.getType(), bean.getMyFeedId(), MsgUtils.rebuildId(bean.getType(), bean.getTalker()));
            new ChatBaseModel().updateMessageSendStatus(sessionId, bean.getMsgId(), status);
            new BusinessNoticeModel().addSession(bean);
        }
        List<OnMsgSendListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mSendListeners);
        }
        for (OnMsgSendListener listener : listeners) {
            listener.onLocalSendResult(bean.getMsgId(), status);
        }
    }

    //开启线程上传文件
    private void handleUpload(final TNMessage bean) {
        // Each case follows one pattern. If the body already has a remote address, the message is
        // stored and sent at once; otherwise it is stored without sending and the upload is
        // started. A body that does not match its content type fails the cast and throws, which
        // the catch below turns into status 3.
        if (bean == null || bean.getMsgBody() == null) {
            IMLog.log_e(TAG, "handleUpload is failed: bean is null");
            return;
        }
        try {
            switch (bean.getContentType()) {
                case 2:
                    final CommonBody.VoiceBody voiceBean = (CommonBody.VoiceBody) bean.getMsgBody();
                    if (!TextUtils.isEmpty(voiceBean.getUrl())) {
                        sendChatMessage(bean, 1, true);
                    } else {
                        sendChatMessage(bean, 1, false);
                        ChatAttachmentManager.peekInstance().uploadFile(bean);
                    }
                    break;
                case 3:
                    final CommonBody.ImageBody imgInfo = (CommonBody.ImageBody) bean.getMsgBody();

                    if (!TextUtils.isEmpty(imgInfo.getUrl())) {
                        sendChatMessage(bean, 1, true);
                    } else {
                        sendChatMessage(bean, 1, false);
                        // Image preparation runs on the computation scheduler and the result is
                        // handled on the main thread. Example: an image with no URL is stored with
                        // status 1. The prepared file is then measured, its width and height are
                        // written into the body, and its path is used for both the big and the
                        // thumbnail image before the upload.
                        ChatUtils.getInstance().setImgChatInfo(bean)
                                .subscribeOn(Schedulers.computation())
                                .flatMap(new Func1<File, Observable<File>>() {
                                             @Override
                                             public Observable<File> call(File file) {
                                                 // Index 0 is taken as the width and index 1 as the
                                                 // height of the prepared file.
                                                 int[] imageSize = ChatUtils.getInstance().getImageSize(file.getAbsolutePath());
                                                 imgInfo.setW(imageSize[0]);
                                                 imgInfo.setH(imageSize[1]);
                                                 return Observable.just(file);
                                             }
                                         }
                                )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<File>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any failure while preparing the image ends the send with
                                        // status 3, after the message bean is rebuilt.
                                        MsgUtils.buildSendMessageBean(bean);
                                        handleSend(bean, 3);
                                    }

                                    @Override
                                    public void onNext(File file) {
                                        // A missing file is reported as failed like a preparation
                                        // error, and an original image over the size limit is never
                                        // uploaded. filterImg has already reported the oversized
                                        // case as failed.
                                        if (!file.exists()) {
                                            MsgUtils.buildSendMessageBean(bean);
                                            handleSend(bean, 3);
                                        } else if (!filterImg(bean)) {
                                            String imgPath = file.getAbsolutePath();
                                            imgInfo.setBigImagePath(imgPath);
                                            imgInfo.setThumbImagePath(imgPath);
                                            if (!imgInfo.isOriginal()) {
                                                RxBus.getInstance().send(MsgSendModel.COMPRESS_COMPLETE);
                                            }
                                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                                        }
                                    }
                                });
                    }
                    break;
                case 10:
                    final CommonBody.VideoBody videoBean = (CommonBody.VideoBody) bean.getMsgBody();
                    if (!TextUtils.isEmpty(videoBean.getVideoUrl())) {
                        sendChatMessage(bean, 1, true);
                    } else {
                        sendChatMessage(bean, 1, false);
                        ChatAttachmentManager.peekInstance().uploadFile(bean);
                    }
                    break;
                case 14:
                    final CommonBody.FileBody fileBean = (CommonBody.FileBody) bean.getMsgBody();
                    if (!TextUtils.isEmpty(fileBean.getUrl())) {
                        sendChatMessage(bean, 1, true);
                    } else {
                        sendChatMessage(bean, 1, false);
                        ChatAttachmentManager.peekInstance().uploadFile(bean);
                    }
                    break;
                case 12:
                    CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                    // GIF reverses the test: an empty local path means there is nothing to upload,
                    // so the message is sent directly; a non-empty path is uploaded first.
                    if (TextUtils.isEmpty(gifBody.getLocalPath())) {
                        sendChatMessage(bean, 1, true);

                    } else {
                        sendChatMessage(bean, 1, false);
                        ChatAttachmentManager.peekInstance().uploadFile(bean);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, " is failed:");
            onSendFail(bean, 3);
        }
    }

    /**
     * 过滤过大图片
     */
    private boolean filterImg(TNMessage ctnMessage) {
        // Returns true only for an ImageBody marked original whose size exceeds
        // ChatConfig.IMG_SEND_LIMIT, after reporting status 3. A non-original image passes
        // whatever its size, and any other body type returns false.
        MessageBody msgBody = ctnMessage.getMsgBody();
        if (msgBody instanceof CommonBody.ImageBody) {
            CommonBody.ImageBody b = (CommonBody.ImageBody) msgBody;
            long imgSize = b.getSize();
            if (imgSize > ChatConfig.IMG_SEND_LIMIT && b.isOriginal()) {
                onSendFail(ctnMessage, 3);
                return true;
            }
        }
        return false;
    }
}
