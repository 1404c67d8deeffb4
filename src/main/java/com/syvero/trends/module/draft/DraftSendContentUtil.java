/*
 * Sends one draft at a time for the draft center. It checks the content and the network, runs a
 * RichPublishUploadUtils upload and publish, and reports every stage as an EventSendContent to the
 * single IDraftSendBack. mSendIng is true only from the publishing event until a success or
 * failure callback, and DraftCenterManager reads it to avoid starting a second send. The upload
 * and publish callbacks also save the input returned on some failures into the draft's database
 * row.
 */
package com.syvero.trends.module.draft;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichPublishUploadUtilBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.util.RichPublishUploadUtils;

import java.util.List;

/**
 * Function: 发送处理 草稿中心使用的发送临时类。
 *           其他地方不能使用
 */
public class DraftSendContentUtil {
    /**
     * Lazily created in the synchronized getInstance.
     */
    private volatile static DraftSendContentUtil mSendContentUtil;
    private static String TAG = "DraftSendContentUtil";
    /**
     * Read by DraftCenterManager before it starts a send. Every outcome path sets it back to
     * false.
     */
    private boolean mSendIng = false;
    /**
     * The one receiver of events. sendEvent drops events while this is null.
     */
    private IDraftSendBack mSendBack;

    private DraftSendContentUtil() {
    }

    /**
     * The whole method is synchronized, so only one instance is ever created.
     */
    public static synchronized DraftSendContentUtil getInstance() {
        if (mSendContentUtil == null) {
            mSendContentUtil = new DraftSendContentUtil();
        }
        return mSendContentUtil;
    }

    boolean isSendIng() {
        return mSendIng;
    }

    /**
     * 真正发送的方法
     */
    void doSendContent(final Context context, final String draftId, final int sourceChannel, final TrendsAddContentInput input) {
        ContentLog.log_d(TAG, "doSendContent " + Thread.currentThread().getName());
        // Missing arguments report an empty-content failure (102) without touching the network.
        if (context == null || input == null || draftId == null) {
            mSendIng = false;
            sendEvent(draftId, null, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_NULL);
            return;
        }
        final String feedId = input.getFeedId();
        List<ContentBean> beanList = input.getDetailContent();
        // Content with no detail list fails as empty content. A present but empty list still goes
        // on to be sent.
        if (beanList == null) {
            mSendIng = false;
            sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_NULL);
        } else {
            // The network check runs before the flag is set, so an offline attempt never shows as
            // sending.
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                mSendIng = false;
                sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_NETWORK_UNAVAILABLE);
                return;
            }
            //设置发送中状态
            mSendIng = true;
            // The flag is set before the publishing event, so any observer that checks isSendIng
            // then sees true.
            sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISHING);
            RichPublishUploadUtilBean richPublishUploadUtilBean = new RichPublishUploadUtilBean();
            richPublishUploadUtilBean.setmContentInput(input);
            richPublishUploadUtilBean.setmSourceCannel(sourceChannel);
            RichPublishUploadUtils richPublishUploadUtils = new RichPublishUploadUtils(richPublishUploadUtilBean);
            // The upload and publish run through this helper. Its results arrive through the two
            // listeners set below.
            richPublishUploadUtils.stepExec();
            richPublishUploadUtils.setmRichPublishInterface(new RichPublishUploadUtils.RichPublishInterface() {
                @Override
                public void onPublishSuccess(String result) {
                    ContentLog.log_d(TAG, "doSendContent publish  onNext" + Thread.currentThread().getName());
                    // The flag is cleared before the event so the manager can start another send
                    // when it handles the success. The server result string goes along as the
                    // event data.
                    mSendIng = false;
                    sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_SUCCEED, result);
                }

                @Override
                public void onPublishCompleted() {

                }

                @Override
                public void onPublishError(Throwable e, TrendsAddContentInput input) {
                    ContentLog.log_d(TAG, "publish onError " + Thread.currentThread().getName());
                    // The input returned with the error is saved to the draft's row right here, on
                    // the callback's thread.
                    if (input != null) {
                        IDraftCenterManager manager = DraftCenterManager.getInstance();
                        manager.updateDB(input);
                    }
                    mSendIng = false;
                    // An RxError with no message reports its errorCode (107); with a message, it
                    // reports that text (106). Any other throwable gives the generic publish
                    // failure (105).
                    if (e instanceof RxError) {
                        String msg = e.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            //提示 content 服务器返回错误
                            sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_FAIL_CODE,
                                    ((RxError) e).errorCode);
                        } else {
                            //提示 错误的 msg
                            sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_FAIL_MSG,
                                    msg);
                        }

                    } else {
                        sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_FAIL);
                    }
                }

                @Override
                public void onMappingVideoError(Exception e) {
                }

                @Override
                public void onError(String msg) {
                    ContentLog.log_d(TAG, "publish onError " + Thread.currentThread().getName());
                    // Failures reported only as a message text map to the generic publish failure
                    // (105), and the text is not passed on.
                    mSendIng = false;
                    sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_FAIL);
                }
            });
            richPublishUploadUtils.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {
                @Override
                public void onUploadSuccess(List<ContentBean> beanList) {
                }

                @Override
                public void onUplodaFail(String msg, TrendsAddContentInput input) {
                    // As with publish errors, the returned input is saved before the upload
                    // failure (104) is reported with its message.
                    if (input != null) {
                        IDraftCenterManager manager = DraftCenterManager.getInstance();
                        manager.updateDB(input);
                    }
                    mSendIng = false;
                    sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_FILE_UPLOAD_FAIL_MSG, msg);
                }

                @Override
                public void onUploadError(Throwable e) {
                    mSendIng = false;
                    sendEvent(draftId, feedId, sourceChannel, EventSendContent.EVENT_TYPE_FILE_UPLOAD_FAIL);
                }
            });
        }
    }

    /**
     * Sends an event with no data attached.
     */
    private void sendEvent(String draftId, String feedId, int sourceChannel, int eventType) {
        sendEvent(draftId, feedId, sourceChannel, eventType, null);
    }

    /**
     * Builds the event and hands it over synchronously on the current thread. The receiver decides
     * which thread does the work.
     */
    private void sendEvent(String draftId, String feedId, int sourceChannel, int eventType, Object msg) {
        EventSendContent eventSendContent = new EventSendContent(draftId, sourceChannel, feedId);
        eventSendContent.setEventType(eventType);
        eventSendContent.setData(msg);
        if (mSendBack != null) {
            mSendBack.draftSendBack(eventSendContent);
        }
    }

    /**
     * Installed by DraftCenterManager's constructor. A later call replaces the earlier receiver.
     */
    void setSendBack(IDraftSendBack sendBack) {
        this.mSendBack = sendBack;
    }

    /**
     * The receiver of send results and input updates. DraftCenterManager moves both onto worker
     * threads.
     */
    public interface IDraftSendBack {
        void draftSendBack(EventSendContent event);

        void updateDB(TrendsAddContentInput input);
    }


    /**
     * Carries a draft id, channel, feed id, event type and optional data, such as a result string,
     * an error code or a message.
     */
    public static class EventSendContent {
        /**
         * All failure types lie from 100 up to 199, because DraftCenterManager treats that whole
         * range as a failed send. New failure codes must stay below 200.
         */
        static final int EVENT_TYPE_CONTENT_ERR = 100;
        static final int EVENT_TYPE_NETWORK_UNAVAILABLE = 101;
        static final int EVENT_TYPE_CONTENT_NULL = 102;
        static final int EVENT_TYPE_FILE_UPLOAD_FAIL = 103;
        static final int EVENT_TYPE_FILE_UPLOAD_FAIL_MSG = 104;
        static final int EVENT_TYPE_CONTENT_PUBLISH_FAIL = 105;
        static final int EVENT_TYPE_CONTENT_PUBLISH_FAIL_MSG = 106;
        static final int EVENT_TYPE_CONTENT_PUBLISH_FAIL_CODE = 107;
        /**
         * Publishing (200) and success (300) sit outside the failure range and are each matched
         * exactly.
         */
        static final int EVENT_TYPE_CONTENT_PUBLISHING = 200;
        static final int EVENT_TYPE_CONTENT_PUBLISH_SUCCEED = 300;

        private Object data;
        private int eventType;
        private String id;
        private int sourceChannel;
        private String feedId;

        EventSendContent(String id, int sourceChannel, String feedId) {
            this.id = id;
            this.sourceChannel = sourceChannel;
            this.feedId = feedId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        int getEventType() {
            return eventType;
        }

        void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        int getSourceChannel() {
            return sourceChannel;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }
}
