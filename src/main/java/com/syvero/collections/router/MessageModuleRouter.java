/*
 * Opens chat-module screens on the "messageProvider" host: a file preview, a send-message dialog
 * and a collection chooser. There is no scheme field here, so every call uses the inherited static
 * BaseModuleRouter.scheme, which is "toon". Each method packs its arguments into a new map under
 * fixed key names and passes it to AndroidRouter. The preview and chooser log their route on
 * rejection; the dialog instead hands the caller's Resolve to the router.
 */
package com.syvero.collections.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class MessageModuleRouter extends BaseModuleRouter {
    /**
     * Route paths on messageProvider, shared by the open call and the matching printLog call, so
     * the logged path always matches the path that was opened.
     */
    private static final String OPEN_CHAT_FILE_PREVIEW_ACTIVITY = "/openChatFilePreviewActivity";
    private static final String SHOW_SEND_MESSAGE_DIALOG = "/showSendMessageDialog";
    private static final String OPEN_CHAT_COLLECTION_CHOOSE_ACTIVITY = "/openChatCollectionChooseActivity";

    /**
     * Parameter key names. Their text matches the literal keys used in the methods below, so
     * renaming a key means changing both the constant and the literal.
     */
    private static final String URL = "url";
    private static final String SIZE = "size";
    private static final String MIME_TYPE = "mimeType";
    private static final String COLLECTION_ID = "collectionId";
    private static final String VIDEO_WIDTH = "videoWidth";
    private static final String VIDEO_HEIGHT = "videoHeight";
    private static final String TALKER = "talker";
    private static final String CHAT_TYPE = "chatType";
    private static final String MSG_BODY = "msgBody";
    private static final String IS_SEND_MSG = "isSendMsg";

    public void openChatFilePreviewActivity(Activity activity,
                                            String title,
                                            String url,
                                            long size,
                                            String mimeType,
                                            String collectionId,
                                            int videoWidth,
                                            int videoHeight) {
        // Capacity 14 gives room for the eight entries below without a resize.
        HashMap<String, Object> params = new HashMap<>(14);
        params.put("activity", activity);
        params.put("title", title);
        params.put("url", url);
        // size is boxed to a Long, and videoWidth and videoHeight to Integer objects; the
        // receiving provider must cast to these same types.
        params.put("size", size);
        params.put("mimeType", mimeType);
        params.put("collectionId", collectionId);
        params.put("videoWidth", videoWidth);
        params.put("videoHeight", videoHeight);
        AndroidRouter.open(scheme, "messageProvider", OPEN_CHAT_FILE_PREVIEW_ACTIVITY, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                MessageModuleRouter.this.printLog(scheme, "messageProvider", OPEN_CHAT_FILE_PREVIEW_ACTIVITY);
            }
        });
    }

    public void showSendMessageDialog(Activity activity,
                                      String title,
                                      int chatType,
                                      String myFeedId,
                                      String talker,
                                      int msgType,
                                      String msgBody,
                                      boolean isSendMsg,
                                      Resolve<Integer> vPromise) {
        HashMap<String, Object> params = new HashMap<>(14);
        params.put("activity", activity);
        params.put("title", title);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        params.put("msgType", msgType);
        params.put("msgBody", msgBody);
        params.put("isSendMsg", isSendMsg);
        // The caller's Resolve<Integer> receives the dialog's result. No Reject is given, so
        // printLog is not called from this method.
        AndroidRouter.open(scheme, "messageProvider", SHOW_SEND_MESSAGE_DIALOG, params).call(vPromise);
    }

    public void openChatCollectionChooseActivity(Activity activity,
                                                 int msgType,
                                                 String msgBodyContent) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("activity", activity);
        params.put("msgType", msgType);
        // The message body travels under "msgBodyContent", not under the "msgBody" key used by
        // showSendMessageDialog.
        params.put("msgBodyContent", msgBodyContent);
        AndroidRouter.open(scheme, "messageProvider", OPEN_CHAT_COLLECTION_CHOOSE_ACTIVITY, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                MessageModuleRouter.this.printLog(scheme, "messageProvider", OPEN_CHAT_COLLECTION_CHOOSE_ACTIVITY);
            }
        });
    }

}
