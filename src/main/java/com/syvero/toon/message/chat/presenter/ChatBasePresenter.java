/*
 * Abstract presenter for one chat session: it loads messages from the local store on background
 * threads, turns taps on message bubbles into previews, downloads, voice playback and menu
 * actions, and passes send results and incoming messages to the view. The constructor registers
 * the instance with the send model and the message docker. onDestroyPresenter undoes those
 * registrations and drops the RxBus subscriptions. Calls must come in order: setChatBaseView
 * creates the model and the subscription container, setChatMessageSender supplies the sender, and
 * only then can setChatInfo fix the session id that every query and event filter compares against.
 * Subclasses fill in hooks such as getFeedByMessageHeadLongClick and the empty listener callbacks.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.bean.ChatSetBgEvent;
import com.syvero.toon.message.chat.bean.ContinueUpLoadEvent;
import com.syvero.toon.message.chat.contract.ChatBaseContract;
import com.syvero.toon.message.chat.interfaces.InnerChatPresenter;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.chat.utils.VoicePlayHelper;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.syvero.toon.message.chat.view.ChatMessageDetailFragment;
import com.syvero.toon.message.chat.view.ChatPhotoPreviewActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.syvero.toon.message.utils.MsgSendModel;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.im.service.OnMsgSendListener;
import com.solvotec.im.service.OnNoticeEventListener;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.BeanTransformUtil;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Package-private and abstract, so only subclasses in this package are created. One instance is
 * the view's presenter, the send listener and the receive and notice listener at once, so it gets
 * every callback for its session.
 */
abstract class ChatBasePresenter implements ChatBaseContract.Presenter, InnerChatPresenter, OnMsgSendListener, OnChatMsgReceiveListener, OnNoticeEventListener {
    /**
     * Log tag taken from the runtime class, so subclasses log under their own name.
     */
    public String TAG = getClass().getName();

    /**
     * Request code passed to the chat send list when forwarding a message; onActivityResult in
     * this class ignores results, so any handling of it belongs to a subclass.
     */
    private final int CHAT_RELAY_REQUEST = 1011;
    protected String mMyFeedId;

    protected String mTalker;
    private int mChatType;

    /**
     * Injected through setChatMessageSender. initChatInfo, recording, revoke and resend all
     * dereference it without a check, so it must be set before setChatInfo.
     */
    private MessageSender mMessageSender;
    /**
     * Created lazily on the first voice tap and dropped in onDestroyPresenter; every use checks it
     * for null.
     */
    private VoicePlayHelper mVoicePlayHelper;

    /**
     * Key built in initChatInfo from chat type, own feed and talker; it decides which incoming
     * messages, operate responses and offline notices this presenter reacts to.
     */
    String mSessionId;
    public ChatActivity mContext;
    ChatBaseContract.View mBaseView;
    ChatBaseModel mChatBaseModel;
    /**
     * Holds every RxBus subscription made in receiveRxBus so that onDestroyPresenter can
     * unsubscribe them together.
     */
    protected CompositeSubscription mSubscription;

    /**
     * Registration happens as soon as the object exists; the matching unregistration happens only
     * in onDestroyPresenter.
     */
    ChatBasePresenter() {
        MsgSendModel.getInstance().registerMessageSendListener(this);
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        MessageDocker.getInstance().registerSessionListener(this);
    }

    @Override
    public void setChatBaseView(ChatBaseContract.View baseView) {
        mBaseView = baseView;
        // The view's context is cast to ChatActivity, so this presenter only works under that
        // activity type; mContext is later used for starting activities and transitions.
        mContext = (ChatActivity) mBaseView.getContext();
        mChatBaseModel = new ChatBaseModel();
        // Must exist before receiveRxBus runs, because that method adds each subscription to it.
        mSubscription = new CompositeSubscription();
        receiveRxBus();
    }

    @Override
    public void setChatInfo(String myFeedId, String talker, int chatType) {
        initChatInfo(myFeedId, talker, chatType);
        initChatMessages(mBaseView.getLocationSeqId());
    }

    void initChatInfo(String myFeedId, String talker, int chatType) {
        this.mMyFeedId = myFeedId;
        this.mTalker = talker;
        this.mChatType = chatType;
        // MsgUtils.rebuildId converts the talker only for the session key, while mTalker keeps the
        // value passed in, which the RxBus filter later compares against MsgUtils.rebuildChatId of
        // an event's talker.
        this.mSessionId = ChatUtil.getSession(chatType, myFeedId, MsgUtils.rebuildId(chatType, talker));

        // Hands the same chat identity to the sender, so messages it builds belong to this
        // session.
        mMessageSender.setSendInfo(chatType, myFeedId, mTalker);

        // A fresh model is built for this lookup. When a stored session exists, its draft refills
        // the input bar and its unread count feeds the offline view.
        CTNSession mSession = new BusinessNoticeModel().getSession(mSessionId);
        if (mSession != null) {
            mBaseView.setControlBarText(mSession.getDraft());
            int unReadCount = mSession.getUnreadCount();
            mBaseView.setOfflineView(unReadCount);
        }

        // Sync runs when nothing is stored yet or when unread messages remain; a known session
        // with zero unread skips it.
        if (mSession == null || mSession.getUnreadCount() > 0)
            syncSessionStatus(mSessionId);

        // Records the current talker id in shared preferences.
        SharedPreferencesUtils.getInstance().putTalkerID(talker);
    }

    @Override
    public void initChatMessages(final long seqId) {
        Observable.just(seqId)
                .map(new Func1<Long, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(Long seqId) {
                        List<CTNMessage> beans;
                        if (seqId == 0) {
                            beans = mChatBaseModel.getChatMsgList(mSessionId, 0l, 15);
                        }else {
                            beans = mChatBaseModel.getMessagesBetween(mSessionId, seqId);
                            // A null result from getMessagesBetween skips the supplement, and null
                            // is passed on to the view.
                            if (beans != null && beans.size() < 15) {
                                List<CTNMessage> beansSupplement = mChatBaseModel.getChatMsgList(mSessionId, seqId, 15);
                                if (beansSupplement != null && beansSupplement.size() > 0)
                                    beans.addAll(0, beansSupplement);
                            }
                        }
                        if (beans != null) {
                            for (CTNMessage bean : beans) {
                                // Each message is stamped with the own feed id, as the pull-down
                                // and arrival paths also do.
                                bean.setMyFeedId(mMyFeedId);
                            }
                        }
                        return beans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "initChatMessages is failed");
                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBeans) {
                        // 0 shows the list as a plain page; a positive seqId asks the view to
                        // place the list at that message.
                        if (seqId <= 0) {
                            mBaseView.showMessages(chatMessageBeans);
                        }else {
                            mBaseView.showLocationMessages(chatMessageBeans, seqId);
                        }
                    }
                });
    }

    @Override
    public void getPullDownChatMessages(long seqId, final int offset) {
        Observable.just(seqId)
                .map(new Func1<Long, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(Long seqId) {
                        List<CTNMessage> beans = mChatBaseModel.getChatMsgList(mSessionId, seqId, 15);
                        if (beans != null) {
                            for (CTNMessage bean : beans) {
                                bean.setMyFeedId(mMyFeedId);
                            }
                        }
                        return beans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBean) {
                        mBaseView.showPullDownMessages(chatMessageBean, offset);
                    }
                });
    }

    /**
     * The base version keeps no @-members, so clearing does nothing.
     */
    @Override
    public void clearChatAtMembers() {

    }

    /**
     * Returns null in the base class, so callers must handle null unless a subclass overrides
     * this.
     */
    @Override
    public Map<String, Feed> getChatAtMembers() {
        return null;
    }

    /**
     * Hook for subclasses, called by onMessageHeadLongClick once the feed is found locally or
     * fetched; the base class does nothing.
     */
    protected void getFeedByMessageHeadLongClick(TNPFeed feed) {

    }

    /**
     * 获取内部接口方法
     */
    @Override
    public InnerChatPresenter getInnerChatPresenter() {
        return this;
    }

    @Override
    public void onDestroyPresenter() {
        syncSessionStatus(mSessionId);
        MsgSendModel.getInstance().unRegisterMessageSendListener(this);
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        MessageDocker.getInstance().unRegisterSessionListener(this);
        mBaseView = null;
        if (mMessageSender != null) {
            mMessageSender.clearEmptyVoice();
            mMessageSender = null;
        }
        mContext = null;

        // stopVoicePlay runs after mBaseView is nulled, so it only stops the helper and skips the
        // view's cancel.
        stopVoicePlay();
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper = null;
        }

        // Unsubscribes all four RxBus subscriptions made in receiveRxBus at once.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 发送数据
     */
    @Override
    public void sendChatMsgs(List<CTNMessage> chatMessageBeans) {
        mBaseView.addChatMessages(chatMessageBeans);
    }

    /**
     * TAG 标志改变
     */
    @Override
    public void onTagChanged(int tagMark) {
        mBaseView.listViewToBottom();
        switch (tagMark) {
            case 3:
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mMyFeedId, "1", "GT0021", null, null, "4");
                break;
            default:
                break;
        }
    }

    /**
     * 停止播放语音
     */
    @Override
    public void stopAudio() {
        stopVoicePlay();
    }

    /**
     * 开始录音
     */
    @Override
    public void startSoundRecording() {
        // The sender creates a placeholder voice message that is shown at once; stopSoundRecording
        // removes it from both the sender and the view.
        mBaseView.addChatMessage(mMessageSender.sendEmptyVoice());
    }

    /**
     * 中断录音
     */
    @Override
    public void stopSoundRecording() {
        mMessageSender.clearEmptyVoice();
        mBaseView.deleteEmptyVoice();
    }

    /**
     * 设置发送消息的对象
     */
    @Override
    public void setChatMessageSender(MessageSender messageSender) {
        mMessageSender = messageSender;
    }

    /**
     * 点击自己或者@的个人进入名片夹
     */
    @Override
    public void onGoFrame(String beVisitedFeedId) {
        // Empty feed ids are ignored; the keyboard is hidden, when a view exists, before the card
        // page opens with an empty extra argument.
        if (!TextUtils.isEmpty(beVisitedFeedId)) {
            if (null != mBaseView) {
                mBaseView.dismissKeyBoard();
            }
            MessageModel.getInstance().openFrameActivity(mContext, mMyFeedId, beVisitedFeedId, "");
        }
    }

    /**
     * 点击图片跳转超大图页面
     */
    @Override
    public void onGoBigImg(View v, CTNMessage chatMessageBean) {
        // Content type 3 opens the shared preview activity in image mode; other types and null
        // messages are ignored.
        if (chatMessageBean != null && chatMessageBean.getContentType() == 3) {
            openPreview(v, chatMessageBean.getMsgId(), 3);
        }
    }

    /**
     * 点击地图 跳转地图详情页面
     */
    @Override
    public void onGoLocation(CTNMessage chatMessageBean) {
        // Content type 5 carries a LocationBody whose latitude and longitude open the map page; a
        // missing body does nothing.
        if (chatMessageBean != null && chatMessageBean.getContentType() == 5) {
            CommonBody.LocationBody bean = (CommonBody.LocationBody) chatMessageBean.getMsgBody();
            if (bean != null) {
                MessageModel.getInstance().openMapShowActivity(mContext, "", bean.getLat(), bean.getLon());
            }
        }
    }

    /**
     * 外链
     */
    @Override
    public void onGoUrl(CTNMessage chatMessageBean) {
        if (chatMessageBean != null && chatMessageBean.getMsgBody() != null) {
            // Any message with a body opens the web page; the whole message is passed along with
            // the own feed id and mode 0.
            MessageModel.getInstance().openCommonWebActivity(mContext, mMyFeedId, chatMessageBean, 0);
        }
    }

    @Override
    public void onGoVideoPlay(CTNMessage chatMessageBean, View view, boolean noSound) {
        // Handles content type 10 only. The body is first written back into the message's content
        // and addition, and the body's status then chooses between download, a toast and playback.
        if (chatMessageBean != null && chatMessageBean.getContentType() == 10) {
        	buildMessageContent(chatMessageBean);
        	
            CommonBody.VideoBody videoBody = (CommonBody.VideoBody) chatMessageBean.getMsgBody();
            
            if (videoBody != null) {
                int status = videoBody.getStatus();
                switch (status) {
                    case 0://未下载
                    case 3://下载失败
                        // Both the not-yet-downloaded and the failed state start a new download,
                        // which marks the body as status 1 first.
                        downloadVideo(chatMessageBean);
                        break;
                    case 1://已点击，下载中
                        ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.chat_file_video_downloading);
                        break;
                    case 2://已下载,并跳转到视频播放界面
                        openVideoPreview(chatMessageBean, view);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
	@Override
	public void onGoFileShow(CTNMessage chatMessageBean) {
		if (chatMessageBean != null && chatMessageBean.getContentType() == 14) {
			CommonBody.FileBody fileInfo = (CommonBody.FileBody) chatMessageBean.getMsgBody();
			if (fileInfo != null) {
				int status = fileInfo.getStatus();
				switch (status) {
				case 0:// 未下载
					showDownloadFileDialog(chatMessageBean);
					break;
				case 1:// 已点击，下载中
					if (isDisplayVideo(fileInfo)) {
						ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.chat_file_video_downloading);
					} else {
						openFilePreview(chatMessageBean);
					}
					break;
				case 2:// 已下载
					openFilePreview(chatMessageBean);
					break;
				case 3://下载失败
				case 4:
					showDownloadFileDialog(chatMessageBean);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * True only for the MP4, QuickTime and 3GPP mime types; a null body, a null format or any
	 * other type gives false.
	 */
	private boolean isDisplayVideo(CommonBody.FileBody fileInfo) {
		if (fileInfo == null) {
			return false;
		}
		if (TextUtils.equals(fileInfo.getFormat(), "video/mp4") || TextUtils.equals(fileInfo.getFormat(), "video/quicktime")
				|| TextUtils.equals(fileInfo.getFormat(), "video/3gpp")) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Writes the body into the message's content first, so the message put in the intent carries
     * its current state. The extra from=101 is added for own messages whose send status is not 2,
     * which is the status handleSendStatus assigns on success.
     */
    private void openFilePreview(CTNMessage chatMessageBean) {
    	buildMessageContent(chatMessageBean);
        Intent it = new Intent(mBaseView.getContext(), ChatFilePreviewActivity.class);
        it.putExtra("message_bean", chatMessageBean);
        if(chatMessageBean.isMyMsg() == 1 && chatMessageBean.getSendStatus() != 2){
            it.putExtra("from", 101);
        }
        mBaseView.getContext().startActivity(it);
    }

    /**
     * Copies the body's formatted body and addition into the message's content and addition
     * fields; a message without a body is left untouched.
     */
    private void buildMessageContent(CTNMessage message) {
        if (message.getMsgBody() != null) {
            message.setContent(message.getMsgBody().formatBody());
            message.setAddition(message.getMsgBody().formatAddition());
        }
    }
	
    private void openVideoPreview(CTNMessage messageInfo, View view) {
        openPreview(view, messageInfo.getMsgId(), 10);
    }

    /**
     * Passes the session id, message id and a type (3 for image, 10 for video) rather than the
     * message itself. When a view is given, its on-screen position and size go along so the
     * preview knows where the bubble sits; with a null view those extras are absent. The
     * transition call needs the activity, which is why mContext is used here.
     */
    private void openPreview(View view, String msgId, int msgType) {
        Intent intent = new Intent(mContext, ChatPhotoPreviewActivity.class);
        intent.putExtra("session_id", mSessionId);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", msgType);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("width", view.getWidth());
            intent.putExtra("height", view.getHeight());
            intent.putExtra("x", location[0]);
            intent.putExtra("y", location[1]);
        }
        mContext.startActivity(intent);
        mContext.overridePendingTransition(com.solvotec.im.R.anim.popwindow_alpha_in, 0);
    }
    
    @Override
	public void onPlayVoice(CTNMessage chatMessageBean) {
    	
        if (mBaseView != null && chatMessageBean != null && chatMessageBean.getContentType() == 2) {
            CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) chatMessageBean.getMsgBody();
            if (voiceBody != null) {
                if(null == mVoicePlayHelper){
                    mVoicePlayHelper = new VoicePlayHelper(mContext);
                    registerSensor();//接听器
                }

                String voiceUrl = null;
                switch (voiceBody.getStatus()) {
                    case 0:
                        voiceBody.setStatus(3);
                        if (mChatBaseModel != null){
                            mChatBaseModel.updateAddition(chatMessageBean);
                        }
                        break;
                    case 1:
                        voiceBody.setStatus(3);
                        mBaseView.updateChatMessage(chatMessageBean);
                        stopVoicePlay();
                        return;
                    case 3:
                        break;
                    default:
                        return;
                }

                // These two checks only log; the choice of source is made below.
                if (TextUtils.isEmpty(voiceBody.getLocalPath()) || !new File(voiceBody.getLocalPath()).exists()) {
                    IMLog.log_i(TAG, "local voiceUrl is null");
                }
                if (TextUtils.isEmpty(voiceBody.getUrl())) {
                    IMLog.log_i(TAG, "http voiceUrl is null");
                }

                if (!TextUtils.isEmpty(voiceBody.getLocalPath()) && new File(voiceBody.getLocalPath()).exists()) {
                    voiceUrl = voiceBody.getLocalPath();
                }

                // Stops whatever is playing and resets the view's voice state before a new
                // playback starts.
                stopVoicePlay();

                if (!TextUtils.isEmpty(voiceUrl)) {
                    playVoice(voiceUrl, chatMessageBean);
                } else if (!TextUtils.isEmpty(voiceBody.getUrl())){
                    // If the download fails, playback stops and the status stays 3 from the switch
                    // above, so another tap tries again.
                    ChatAttachmentManager.peekInstance().downloadFile(chatMessageBean, new FileTransferCallback() {
                        @Override
                        public void onFinish(int referenceId, String data) {
                            playVoice(data, chatMessageBean);
                        }

                        @Override
                        public void onFail(int referenceId) {
                            stopVoicePlay();
                        }
                    });
                }
            }
        }
    }

    /**
     * 跳转 toon://协议
     */
    @Override
    public void onGoToonProtocal(String uriString) {
        // Empty uris are ignored; if MessageModel reports it cannot open the uri, a not-supported
        // toast is shown.
        if (!TextUtils.isEmpty(uriString)) {
            if (null != mBaseView) {
                mBaseView.dismissKeyBoard();
            }
            boolean canHandled = MessageModel.getInstance().openToonProtocal(mContext, mMyFeedId, uriString);
            if (!canHandled) {
                ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.chat_not_support_message);
            }
        }
    }

    /**
     * 长按文本msg 拷贝文本内容
     */
    @Override
    public void onCopyChatMessage(CTNMessage chatMessageBean) {
        // Copies only content type 1, taking the text from its TextBody under the label chat_text;
        // other types do nothing.
        if (chatMessageBean != null) {
            int type = chatMessageBean.getContentType();
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                MessageBody body = chatMessageBean.getMsgBody();
                if (body != null) {
                    if (type == 1) {
                        ClipData clip = ClipData.newPlainText("chat_text", ((CommonBody.TextBody) body).getText());
                        clipboard.setPrimaryClip(clip);
                    }
                }
            }
        }
    }

    /**
     * 长按删除 当前 chatMessageBean
     */
    @Override
    public void onDeleteMessage(CTNMessage chatMessageBean) {
        // Deletes from the store, then from the list; the type 3 refresh event in receiveRxBus
        // also calls this for each listed message.
        if (chatMessageBean != null) {
            mChatBaseModel.deleteChatMessage(chatMessageBean);
            mBaseView.deleteChatMessage(chatMessageBean);
        }
    }

    @Override
    public void onMessageLongClick(CTNMessage chatMessageBean) {
        // Long-pressing a voice message stops any playback; other types do nothing here.
        if(null != chatMessageBean){
            if(chatMessageBean.getContentType() == 2){
                stopVoicePlay();
            }
        }
    }

    @Override
    public void onMessageManyClick(CTNMessage chatMessageBean) {
        // Opens the detail fragment with the message serialized into a bundle under
        // chat_message_detail, first stopping playback for voice messages.
        if (chatMessageBean != null) {
            if(chatMessageBean.getContentType() == 2){
                stopVoicePlay();
            }
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("chat_message_detail", chatMessageBean);
            MessageModel.getInstance().openSingleFragment(mContext, "", mBundle, ChatMessageDetailFragment.class);
        }
    }

    @Override
    public void onMessageHeadLongClick(String feedId) {
        // Looks up the feed locally and falls back to fetching it. Either way the result goes to
        // getFeedByMessageHeadLongClick, and a failed fetch is ignored.
        if(!TextUtils.isEmpty(feedId)){
            TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(feedId);
            if(null != feed){
                getFeedByMessageHeadLongClick(feed);
            }else {
                MessageModel.getInstance().obtainFeed(feedId, new ModelListener<TNPFeed>() {
                    @Override
                    public void onSuccess(TNPFeed tnpFeed) {
                        getFeedByMessageHeadLongClick(tnpFeed);
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        }
    }

    /**
     * 收回消息
     */
    @Override
    public void onRevokeMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean != null) {
            boolean isTimeOut;
            // Integer division by 120 sets a two-minute limit, with the timestamp compared in
            // seconds. Sent at 1000 with the time now 1119 gives 0, so the revoke is sent; at 1120
            // it gives 1, and the view shows a dialog instead.
            long currentTime = System.currentTimeMillis() / 1000;
            int timeOut = 120;
            long spaceTime = (currentTime - chatMessageBean.getTimestamp()) / timeOut;
            if (spaceTime >= 1) {
                isTimeOut = true;
            } else {
                isTimeOut = false;
            }
            if (isTimeOut) {
                mBaseView.showOperateMessageDialog();
            } else {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mMyFeedId, "1", "TZ0068", null, null, "4");
                mMessageSender.sendOperateMessage(mSessionId, chatMessageBean);
            }
        }
    }

    /**
     * 取消发送文件
     */
    @Override
    public void onCancelSendFile(CTNMessage bean) {
        // Finds the cloud upload by the file's local path and cancels it; only file messages
        // qualify, and only while the model and the view are alive.
        if (bean != null && bean.getContentType() == 14 && mChatBaseModel != null && mBaseView != null) {
            CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
            if (fileBody != null) {
                int referenceId = SysCloudManager.getInstance().getUploadReferenceId(fileBody.getLocalPath());
                SysCloudManager.getInstance().cancel(referenceId);
            }
        }
    }

    /**
     * 取消下载文件
     */
    @Override
    public void onCancelDownloadFile(CTNMessage bean) {
        // Same for downloads, keyed by the file URL with a null second key.
        if (bean != null && bean.getContentType() == 14 && mChatBaseModel != null && mBaseView != null) {
            CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
            if (fileBody != null) {
                int referenceId = SysCloudManager.getInstance().getDownloadReferenceId(fileBody.getUrl(), null);
                SysCloudManager.getInstance().cancel(referenceId);
            }
        }
    }

    /***
     * 消息转发
     */
    @Override
    public void onRelayMessage(CTNMessage chatBean) {
        // A new chat model opens the target list for forwarding, tagged with CHAT_RELAY_REQUEST.
        ChatModel chatModel = new ChatModel();
        chatModel.openChatSendList(mContext, mMyFeedId, chatBean, false, CHAT_RELAY_REQUEST);
    }

    /***
     * 消息收藏
     */
    @Override
    public void onCollectMessage(CTNMessage chatBean) {
        // Messages without a body cannot be collected and return at once.
        if(chatBean == null || chatBean.getMsgBody() == null)
            return;
        // Builds the collection content from the body's JSON and adds a picUrl key, which holds a
        // thumbnail URL for videos and is empty otherwise. If the body is not valid JSON, the
        // unmodified string is sent.
        String content = chatBean.getMsgBody().formatBody();
        String picUrl = "";
        if (chatBean.getMsgBody()instanceof CommonBody.VideoBody){
            picUrl = getPicUrl((CommonBody.VideoBody) chatBean.getMsgBody());
        }
        try {
            JSONObject object = new JSONObject(content);
            object.put("picUrl", picUrl);
            content = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String from;
        // The source is the other party's feed for received messages (isMyMsg 0) and the own feed
        // otherwise.
        if (chatBean.isMyMsg() == 0) {
            from = chatBean.getFeedId();
        } else {
            from = mMyFeedId;
        }
        MessageModel.getInstance().addCollection(
                SharedPreferencesUtil.getInstance().getUserId(), chatBean.getMsgId(),
                String.valueOf(chatBean.getContentType()), content, from, null, mMyFeedId, new Resolve<Observable<String>>() {
                    @Override
                    public void call(Observable<String> observable) {
                        // The returned observable is subscribed on a computation thread. The
                        // collected toast is shown on the main thread after the reply parses as
                        // JSON; parse errors are only printed.
                        observable.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        IMLog.log_e(TAG, "addCollection exception: " + e.toString());

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (s != null && jsonObject.optString("collectId") != null) {
                                                ToastUtil.showTextViewPrompt(com.solvotec.im.R.string.message_has_collect);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "onCollectMessage is failed");
                    }
                });
    }

    /**
     * Sizes the thumbnail request to the size the video bubble would have. The long side is 35% of
     * the screen width, and the short side is at least 35% of that. The aspect ratio is kept while
     * it stays below the limit, maxLength / minLength = 1 / 0.35, about 2.86, and is clamped
     * beyond it.
     */
    private String getPicUrl(CommonBody.VideoBody videoInfo){
        String thumbUrl = "";
        double VideoPicWidth = videoInfo.getVideoPicWidth();
        double VideoPicHeight = videoInfo.getVideoPicHeight();
        double maxLength = ScreenUtil.widthPixels * 0.35;
        double minLength = ScreenUtil.widthPixels * 0.35 * 0.35;
        double limitDiff = maxLength / minLength;
        double diff = Math.max(VideoPicWidth, VideoPicHeight) / Math.min(VideoPicWidth, VideoPicHeight);
        // Example on a 1080-pixel screen: max 378 and min 132.3. A 400x200 frame (ratio 2) becomes
        // 378x189, and 1000x200 (ratio 5) is clamped to 378x132 after int truncation. Square
        // frames become 378x378, and portrait frames mirror these rules.
        if (VideoPicWidth > VideoPicHeight) {//不等比缩放 width:height:1 or width:min:height:min
            if (diff < limitDiff) {
                VideoPicWidth = maxLength;
                VideoPicHeight = VideoPicWidth / diff;
            } else {
                VideoPicWidth = maxLength;
                VideoPicHeight = minLength;
            }
        } else if (VideoPicWidth == VideoPicHeight) {
            VideoPicWidth = maxLength;
            VideoPicHeight = VideoPicWidth;
        } else {//不等比缩放 width:min:height or max:min:height
            if (diff < limitDiff) {
                VideoPicHeight = maxLength;
                VideoPicWidth = VideoPicHeight / diff;
            } else {
                VideoPicWidth = minLength;
                VideoPicHeight = maxLength;
            }
        }
        // The computed sizes are cut to int and sent as the jpg thumbnail dimensions for the video
        // URL.
        thumbUrl = MessageThumbUtils.buildVideoThumbUrl(videoInfo.getVideoUrl(), "jpg", 1, (int) VideoPicWidth, (int) VideoPicHeight, null);
        return thumbUrl;
    }

    /**
     * 多选操作模式
     */
    @Override
    public boolean changeListMode(boolean multiOp) {
        // Switches the list in or out of multi-select and echoes the flag back to the caller.
        mBaseView.setListViewMode(multiOp);
        return multiOp;
    }

    /**
     * 重新发送消息
     */
    @Override
    public void onReSendChatMessage(CTNMessage chatMessageBean) {
        // The failed copy is removed for real from the store with realDeleteChatMessage, not the
        // delete used by onDeleteMessage, and from the list. It is then sent again, and
        // sendChatMsgs appends the list the sender returns. A resend tracking event with id,
        // content length and type follows.
        if (chatMessageBean != null) {
            mChatBaseModel.realDeleteChatMessage(chatMessageBean);
            mBaseView.deleteChatMessage(chatMessageBean);
            List<CTNMessage> lists = mMessageSender.sendMessage(chatMessageBean);
            sendChatMsgs(lists);

            // 埋点
            JSONObject object = new JSONObject();
            try {
                object.put("msg_id", chatMessageBean.getMsgId());
                object.put("msg_size", chatMessageBean.getContent().length());
                object.put("msg_type",chatMessageBean.getContentType());
            } catch (Exception e) {
               IMLog.log_e(TAG, e, "onReSendChatMessage is failed");
            }
            SensorsDataUtils.track("MMessageResend", object);
        }
    }

    @Override
    public boolean onBackPress() {
        // The base class always reports true; subclasses can override this.
        return true;
    }

    /**
     * 注册光感应
     */
    @Override
    public void registerSensor() {
        // Does nothing until onPlayVoice has created the helper.
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.registerListener();
        }
    }

    /**
     * 注销光感应
     */
    @Override
    public void unRegisterSensor() {
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.unRegisterListener();
        }
    }

    /***
     *
     * 暂停播放语音 隐藏软键盘
     */
    @Override
    public void setOnPause() {
        // Unregisters the sensor, stops playback, saves the input bar text as the session draft
        // and marks the session read in the store.
        if(null != mVoicePlayHelper){
            mVoicePlayHelper.unRegisterListener();
        }

        stopVoicePlay();
        // The draft read from the activity's control bar is what initChatInfo restores through
        // setControlBarText on the next open.
        updateDigestAndDraft((mContext).getControlBarText());
        mChatBaseModel.updateSessionRead(mSessionId);
    }

    /**
     * 获取未读消息
     */
    @Override
    public List<CTNMessage> getUnReadMessagesByCount(long seqId, int count) {
        // A zero or negative count returns null instead of a list, and that null reaches
        // scrollUnReadMessages unchanged.
        if (count <= 0) {
            return null;
        }
        return mChatBaseModel.getChatMsgList(mSessionId, seqId, count);
    }

    /**
     * 点击查新消息
     */
    @Override
    public void onUnReadMessagesClickListener(CTNMessage bean, int unReadCount) {
        // Loads unReadCount messages from the clicked bean's seqId on a computation thread and
        // asks the view to scroll through them; errors are ignored.
        Observable.just(bean)
                .map(new Func1<CTNMessage, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(CTNMessage chatMessageBean) {
                        return getUnReadMessagesByCount(chatMessageBean.getSeqId(), unReadCount);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBeen) {
                        mBaseView.scrollUnReadMessages(chatMessageBeen);
                    }
                });
    }

    /**
     * 接收活动页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 获取自己的FeedId
     */
    @Override
    public String getMyFeedId() {
        return mMyFeedId;
    }

    /**
     * 获取talker
     */
    @Override
    public String getTalker() {
        return mTalker;
    }

    /**
     * 点击新消息按钮
     */
    @Override
    public void showNewMessageCount() {
        if(null != mBaseView){
            mBaseView.showNewMessageCount();
        }
    }

    /**
     * 同步session
     */
    @Override
    public void syncSessionStatus(String sessionId) {
        // Called at open when needed, for every arrived message of this session, and on destroy.
        mChatBaseModel.syncSessionStatus(sessionId);
    }

    @Override
    public void handRelationAction(NoticeBody noticeBody, boolean isTimeOut) {

    }

    @Override
    public void onChatAtMember() {

    }

    /**
     * 消息发送之后的反馈
     */
    @Override
    public void onSendResult(String sessionId, String msgId, long seqId, int errorCode) {
        // handleSendStatus does not use the sessionId and seqId it receives; the view is updated
        // by message id alone.
        handleSendStatus(sessionId, msgId, seqId, errorCode);
    }

    /**
     * 本地错误类型反馈
     */
    @Override
    public void onLocalSendResult(String msgId, int errorCode) {
        // Local errors pass their code straight to the view as the message status, while
        // onSendResult maps codes first.
        mBaseView.changeChatMessageStatus(msgId, errorCode);
    }

    /***
     * 有消息到达
     */
    @Override
    public void onMessageArrived(CTNMessage bean) {
        // Only messages of the current session are handled. Each one is rebuilt from its stored
        // form, stamped with the own feed id, given an early voice download, passed to
        // receiveChatMessage and followed by a session sync.
        if (bean == null) {
            IMLog.log_i(TAG, "onMessageReceived bean is null");
        } else if (TextUtils.equals(bean.getSessionId(), mSessionId)) {
            BeanTransformUtil.buildCTNMessage(bean);
            bean.setMyFeedId(mMyFeedId);
            doHandleVoiceMessage(bean);
            receiveChatMessage(bean);
            syncSessionStatus(mSessionId);
        }
    }
    
	/**
	 * Voice messages start downloading as soon as they arrive, so a later tap can play the local
	 * file.
	 */
	private void doHandleVoiceMessage(CTNMessage messageBean) {
		if (messageBean.getContentType() == 2) {
			ChatAttachmentManager.peekInstance().downloadFile(messageBean);
		}
	}

    /**
     * 消息操作反馈
     */
    @Override
    public void onOperateMsgResp(String sessionId, String msgId, int type, boolean success) {
        // For this session, the message is reloaded from the store so the view shows its state
        // after the operation, for example a revoke sent by onRevokeMessage, and playback stops.
        if(mSessionId != null && mSessionId.equals(sessionId)){
            CTNMessage bean = mChatBaseModel.getChatMsgByMsgId(sessionId, msgId);
            mBaseView.updateChatMessage(bean);
            stopVoicePlay();
        }
    }

    @Override
    public void onOperateMsgResp(String feedId, String talker, int chatType, int messageId, String reason) {

    }

    /**
     * 服务器离线消息处理
     */
    @Override
    public void onOfflineMessage(String sessionId, long fistSeqId, long latestSeqId) {
        // An offline batch for this session clears the list; the seq range arguments are not used
        // here.
        if(sessionId.equals(mSessionId)){
            mBaseView.clearChatMessages();
        }
    }

    @Override
    public void onSessionChanged(String talker) {

    }

    @Override
    public void onUnreadChanged(String talker) {

    }

    @Override
    public void onSyncGroutNotice(String groutId) {

    }

    @Override
    public void onSyncGroutMemberNotice(String groutId) {

    }

    @Override
    public void onImportantMessageEvent(int type) {

    }

    /**
     * Writes only the draft, using a fresh BusinessNoticeModel for each call.
     */
    private void updateDigestAndDraft(String draft) {
        new BusinessNoticeModel().updateSessionDraft(mSessionId, draft);
    }

    /**
     * Resets the view first and then the helper; each step is skipped when its reference is null,
     * so the method can run after destroy.
     */
    private void stopVoicePlay(){
        if (mBaseView != null){
            mBaseView.cancelVoicePlay();
        }
        if(mVoicePlayHelper != null){
            mVoicePlayHelper.stopVoice();
        }
    }


    /**
     * Maps a send error code to a message status: 0 becomes 2, and every other code becomes 3.
     * Code 8 first shows a no-button dialog with a fixed message and then falls into the default
     * case, so it also ends as 3.
     */
    private void handleSendStatus(String sessionId, String msgId, long seqId, int errorCode) {
        int status;
        switch (errorCode) {
            case 0:
                status = 2;
                break;
            case 8:
                MessageModel.getInstance().showDialogWithNoBtn(mContext, null, "\u540d\u7247\u4e0d\u652f\u6301\u804a\u5929");
            default:
                status = 3;
                break;
        }
        mBaseView.changeChatMessageStatus(msgId, status);
    }

    /**
     * Rxbus监听
     */
    protected void receiveRxBus() {
        // Subscribes to four event types on the shared RxBus and keeps each subscription in
        // mSubscription, so setChatBaseView must have created that container first. Any Intent
        // posted with refresh_chat_list true refreshes the view.
        Subscription updateChatList = RxBus.getInstance().toObservable(Intent.class).subscribe(intent -> {
            if (intent != null) {
                boolean isRefresh = intent.getBooleanExtra("refresh_chat_list", false);
                if (isRefresh && mBaseView != null) {
                   mBaseView.updateView();
                }
            }
        });

        mSubscription.add(updateChatList);

        Subscription setChatBg = RxBus.getInstance().toObservable(ChatSetBgEvent.class).subscribe(new Subscriber<ChatSetBgEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ChatSetBgEvent chatSetBgEvent) {
                if (mBaseView != null && chatSetBgEvent != null) {
                    mBaseView.setChatBackground(chatSetBgEvent.getChatBackground());
                }
            }
        });
        mSubscription.add(setChatBg);

        Subscription deleteChatFiles = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class).subscribe(new Subscriber<RefreshChatActivityEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RefreshChatActivityEvent event) {
                // Null or empty message lists are ignored. Refresh type 1 adds a message and type
                // 3 deletes each listed message; other types do nothing.
                if (event != null && event.getMsgBeans() != null && event.getMsgBeans().size() != 0) {
                    switch (event.getRefreshType()) {
                        case 1:
                            // Only the first message of the list is considered for an add.
                            CTNMessage addBean = event.getMsgBeans().get(0);
                            if(addBean != null) {
                                int chatType = addBean.getType();
                                String myFeedId = addBean.getMyFeedId();
                                String talker = addBean.getTalker();
                                // The message is added only if it belongs to this chat: the same
                                // chat type, the same own feed, and a talker that rebuildChatId
                                // maps to mTalker.
                                if (chatType == mChatType && !TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(talker)
                                        && TextUtils.equals(myFeedId, mMyFeedId) && TextUtils.equals(MsgUtils.rebuildChatId(talker), mTalker)) {
                                    // The stored copy is used when the store has a message with
                                    // that id, so the list shows the saved state; otherwise the
                                    // event's own bean is shown.
                                    CTNMessage dbMessage = mChatBaseModel.getChatMsgByMsgId(ChatUtil.getSession(chatType, myFeedId, talker), addBean.getMsgId());
                                    if (!TextUtils.isEmpty(dbMessage.getMsgId())) {
                                        addBean = dbMessage;
                                    }
                                    mBaseView.addChatMessage(addBean);
                                }
                            }
                            break;
                        case 3:
                            // Deletion goes through onDeleteMessage, so each message leaves both
                            // the store and the list.
                            for (CTNMessage bean : event.getMsgBeans()) {
                                onDeleteMessage(bean);
                            }
                            break;
                    }
                }
            }
        });
        mSubscription.add(deleteChatFiles);

        // A continue-upload event resends its message through onReSendChatMessage on the main
        // thread.
        Subscription reSendFile = RxBus.getInstance().toObservable(ContinueUpLoadEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContinueUpLoadEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContinueUpLoadEvent ContinueUpLoadEvent) {
                        if (ContinueUpLoadEvent != null && ContinueUpLoadEvent.getMsgBean() != null) {
                            onReSendChatMessage(ContinueUpLoadEvent.getMsgBean());
                        }
                    }
                });
        mSubscription.add(reSendFile);

    }

    private void showDownloadFileDialog(final CTNMessage chatMessageBean) {
    	// On mobile data it first asks through the router's dialog provider, and result 1 is the
    	// continue button; on other networks it downloads at once.
    	boolean ismob = NetWorkUtils.isMOBILE(mContext);
    	if (ismob) {
    		Map<String, Object> param = new HashMap<>();
			param.put("context", mContext);// 上下文，弹出Dialog的页面的context
			param.put("title", mContext.getString(com.solvotec.im.R.string.chat_flow_tips));// 弹出框的标题
			param.put("message", mContext.getString(com.solvotec.im.R.string.chat_no_wifi_tips));// 弹出框显示的文案
			param.put("btnLeftContent", mContext.getString(com.solvotec.im.R.string.cancel));// 弹出框的左边按钮提示
			param.put("btnRightContent", mContext.getString(com.solvotec.im.R.string.chat_continue));// 弹出框的右边按钮提示
			AndroidRouter.open("toon", "viewProvider", "/dialogUtils", param).call(new Resolve<Integer>() {
				@Override
				public void call(Integer result) {
					if (result == 1) {// 点击了继续按钮
						downloadFile(chatMessageBean);
					}
				}
			});
    	} else {
    		downloadFile(chatMessageBean);
    	}
    }
    
    private void downloadFile(CTNMessage chatMessageBean) {
    	// Returns quietly without a view, a message or a body.
    	if (mBaseView == null || chatMessageBean == null || chatMessageBean.getMsgBody() == null) {
    		return;
    	}
    	CommonBody.FileBody fileInfo = (CommonBody.FileBody) chatMessageBean.getMsgBody();
    	if (!TextUtils.isEmpty(fileInfo.getUrl())) {
    		// Marks the file as downloading (status 1) before starting, so a second tap lands in
    		// the downloading branch of onGoFileShow; an empty URL does nothing.
    		fileInfo.setStatus(1);
    		ChatAttachmentManager.peekInstance().downloadFile(chatMessageBean);
    	}
    }

    private void downloadVideo(CTNMessage chatMessageBean) {
        if (chatMessageBean != null && chatMessageBean.getContentType() == 10) {
            CommonBody.VideoBody videoBody = (CommonBody.VideoBody) chatMessageBean.getMsgBody();
            if (videoBody != null && !TextUtils.isEmpty(videoBody.getVideoUrl())) {
                // As with files, the status becomes 1 before the download starts, and the bubble
                // is refreshed so the new state shows.
                videoBody.setStatus(1);
                mBaseView.updateChatMessage(chatMessageBean);
                ChatAttachmentManager.peekInstance().downloadFile(chatMessageBean);
            }
        }
    }


    private void playVoice(String localPath, CTNMessage chatBean) {
        // Returns early when the view or the helper is gone, which can happen when a download
        // finishes after onDestroyPresenter.
        if (TextUtils.isEmpty(localPath) || chatBean == null || chatBean.getMsgBody() == null || mBaseView == null) {
            return;
        }

        if (mVoicePlayHelper == null) {
            return;
        }

        final CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) chatBean.getMsgBody();
        // Status 1 marks the message as playing; onPlayVoice treats a tap in this state as a stop.
        voiceBody.setStatus(1);
        mBaseView.updateChatMessage(chatBean);

        // A new listener is set on each play. Finishing resets the status to 3, refreshes the
        // bubble and reports the message id to the view, and errors go through the same reset.
        mVoicePlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                voiceBody.setStatus(3);
                if (mBaseView != null) {
                    mBaseView.updateChatMessage(chatBean);
                    mBaseView.getVoiceMessageMsgId(chatBean.getMsgId());
                }
            }

            @Override
            public void onError() {
                onFinish();
            }
        });

        mVoicePlayHelper.startVoice(localPath);

    }
}
