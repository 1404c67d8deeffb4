/*
 * Builds outgoing chat messages of each content kind and either hands them to MsgSendModel or,
 * when sending is not allowed, stores them locally next to an IM notice. Callers must call
 * setSendInfo first: it sets the chat type, own feed id and talker id, picks a default error text
 * and resolves mToUserId, which later messages are addressed to. Each public send method turns its
 * input into a message body and wraps it in a TNMessage.Builder addressed by chat type. It then
 * passes the builder to handleMessage, which runs msgCanSendCheck, stamps status, sender name,
 * push flag and timestamp, and then sends the message or pairs it with a notice. Batch image and
 * file sends check once, build every message without sending, and then send them together through
 * an Rx stream.
 */
package com.syvero.toon.message.chat.utils;

import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.bean.ChatRichTextBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCollection;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatRebotModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.NoticeCatalogModel;
import com.syvero.toon.message.utils.MsgSendModel;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageSender {

    public static final String TAG = "MessageSender";

    /**
     * Text used as the body of the IM notice added when a message cannot be sent; setSysMsgNotify
     * sets it first and msgCanSendCheck overwrites it on each check.
     */
    private String mSendErrorDesc;
    /**
     * Starts true, so a chat type not handled in msgCanSendCheck keeps whatever value was last set
     * here.
     */
    private boolean mIsCanSend = true;
    /**
     * False when mMyFeedId is empty or not one of the user's own cards; in that case blocked
     * messages are neither saved nor added to a session.
     */
    private boolean mIsMyCard = true;
    /**
     * Push flag copied onto every built message; for chat type 52 it is only updated when the
     * talker passes the existence checks, otherwise it keeps its previous value.
     */
    private boolean mIsPush;

    private int mChatType;
    private String mMyFeedId;
    /**
     * Receiver id derived from mTalkerId by setChatUserId; for type 52 it may be filled later by
     * an asynchronous callback, and sendCallVideo can strip a prefix from it.
     */
    private String mToUserId;
    private String mTalkerId;

    private MsgSendModel mSendModel;
    /**
     * Voice body shared between sendEmptyVoice and buildChatVoice, so a later voice send fills in
     * the same object the placeholder used until clearEmptyVoice drops it.
     */
    private CommonBody.VoiceBody mVoiceInfo;

    /**
     * Only the send model is set here; setSendInfo must run before any send, or builders get null
     * ids and chat type 0.
     */
    public MessageSender() {
        mSendModel = MsgSendModel.getInstance();
    }

    /**
     * Call order matters: the chat type and talker must be stored before setSysMsgNotify and
     * setChatUserId read them.
     */
    public void setSendInfo(int chatType, String myFeedId, String talkerId) {
        this.mChatType = chatType;
        this.mMyFeedId = myFeedId;
        this.mTalkerId = talkerId;

        setSysMsgNotify();
        setChatUserId();
    }

    /**
     * Default error text by chat type: type 53 gets its own text and every other type shares one;
     * msgCanSendCheck replaces it whenever it runs.
     */
    private void setSysMsgNotify() {
        switch (mChatType) {
            case 53:
                mSendErrorDesc = "\u4f60\u5df2\u4e0d\u5728\u8be5\u7fa4,\u8bf7\u5148\u52a0\u5165\u8be5\u7fa4";
                break;
            default:
                mSendErrorDesc = "\u540d\u7247\u4e0d\u5b58\u5728";
                break;
        }
    }

    /**
     * send text message
     *
     * @param text
     * @return sendMessageBean
     */
    public List<CTNMessage> sendText(String text) {
        return sendText(text, null);
    }

    /**
     * send text message
     *
     * @param text
     * @param atMembersMap members to mention
     * @return sendMessageBean
     */
    public List<CTNMessage> sendText(String text, Map<String, Feed> atMembersMap) {
        // Empty or null text yields a null builder, so nothing is built or sent and null is
        // returned.
        TNMessage.Builder builderText = buildChatText(text);
        if (builderText == null) {
            return null;
        }

        // Mentions are kept only when the member's title occurs in the text. For example, a map
        // with one entry titled "Tom" and the text "hi @Tom" adds that Feed to atSomebody.
        if (atMembersMap != null && atMembersMap.size() > 0) {
            // key "-1" stands for mentioning everyone
            if (atMembersMap.containsKey("-1")) {
                // When the "-1" key is present, every other entry is ignored, and atAll is applied
                // only if that entry's title occurs in the text.
                Feed allFeed = atMembersMap.get("-1");
                if (allFeed != null && !TextUtils.isEmpty(allFeed.getTitle()) && text.contains(allFeed.getTitle())) {
                    builderText.atAll();
                }

            } else {
                List<Feed> atMembers = new ArrayList<>();
                for (Map.Entry<String, Feed> entry : atMembersMap.entrySet()) {
                    if (entry.getValue() != null) {
                        if (!TextUtils.isEmpty(entry.getValue().getTitle()) && text.contains(entry.getValue().getTitle())) {
                            atMembers.add(entry.getValue());
                        }
                    }
                }
                // Called even when no title matched, which passes an empty list.
                builderText.atSomebody((ArrayList<Feed>) atMembers);
            }
        }
        // Passing true makes handleMessage run the send check and send the message directly.
        return handleMessage(builderText, true);
    }

    private TNMessage.Builder buildChatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        CommonBody.TextBody textInfo = new CommonBody.TextBody();
        textInfo.setText(text);

        return buildTNMessage(textInfo);
    }

    /**
     * send image message
     *
     * @param imagePath
     * @param bigPath
     * @param w
     * @param h
     * @param isOriginal
     * @return sendMessageBean
     */
    public List<CTNMessage> sendImg(String imagePath, String bigPath, int w, int h, boolean isOriginal) {
        // A null body (for example an empty path detected as a GIF) makes handleMessage return
        // null.
        MessageBody imageBody = buildChatImg(imagePath, bigPath, w, h, isOriginal);
        return handleMessage(imageBody);
    }

    /**
     * send image lists
     *
     * @param paths
     * @param isOriginal
     * @return sendMessageBean
     */
    public List<CTNMessage> sendImgs(List<String> paths, boolean isOriginal) {
        // A null or empty list returns null before any check or build.
        if (paths == null || paths.size() == 0) return null;
        // The check runs once for the whole batch; the loop passes false so handleMessage neither
        // re-checks nor sends each message on its own.
        msgCanSendCheck();

        List<CTNMessage> chatMessageBeans = new ArrayList<>();

        List<CTNMessage> sendMsgBeans = new ArrayList<>();
        for (String path : paths) {
            MessageBody body = buildChatImg(path, null, 0, 0, isOriginal);
            TNMessage.Builder builder = buildTNMessage(body);
            // Each result holds the message itself first and, when sending is blocked, a notice
            // message second; only the first is queued for sending.
            List<CTNMessage> beans = handleMessage(builder, false);
            chatMessageBeans.addAll(beans);
            sendMsgBeans.add(beans.get(0));
        }

        // When blocked, handleMessage has already stored the messages locally, so none are queued
        // for sending.
        if (mIsCanSend) {
            sendMessages(sendMsgBeans);
        }

        return chatMessageBeans;
    }

    private MessageBody buildChatImg(String imagePath, String bigPath, int w, int h, boolean isOriginal) {
        MessageBody imgBody;
        // A path that ChatUtils reports as a GIF becomes a GifBody with only a local path, and the
        // size, width and height arguments are ignored.
        if (ChatUtils.getInstance().isGif(imagePath)) {
            imgBody = buildChatGif(imagePath);
        } else {
            CommonBody.ImageBody imageInfo = new CommonBody.ImageBody();

            if (!TextUtils.isEmpty(imagePath)) {
                imageInfo.setImagePath(imagePath);
            }
            if (!TextUtils.isEmpty(bigPath)) {
                imageInfo.setBigImagePath(bigPath);
            }
            imageInfo.setOriginal(isOriginal);

            // Size is the file length in bytes cast to int, and is set only when the local file
            // exists.
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                imageInfo.setSize((int) new File(imagePath).length());
            }
            // Given dimensions win only when both are positive. Otherwise the big image is
            // measured if bigPath is set, else imagePath. For example, w=0, bigPath empty and
            // imagePath "/a.jpg" measures "/a.jpg".
            if (w > 0 && h > 0) {
                imageInfo.setW(w);
                imageInfo.setH(h);
            } else if (!TextUtils.isEmpty(bigPath) || !TextUtils.isEmpty(imagePath)) {
                int path = TextUtils.isEmpty(bigPath) ? 0 : 1;
                int[] ints = ChatUtils.getInstance().getImageSize(path == 0 ? imagePath : bigPath);
                imageInfo.setW(ints[0]);
                imageInfo.setH(ints[1]);
            }

            imageInfo.setPicFormat(1);
            imgBody = imageInfo;
        }

        return imgBody;
    }

    /**
     * send voice message
     *
     * @param localVoicePath voice local path
     * @param voiceLength    voice length
     * @return sendMessageBean
     */
    public List<CTNMessage> sendVoice(String localVoicePath, int voiceLength) {
        // Reuses the shared voice body, so a placeholder created by sendEmptyVoice becomes this
        // message's body.
        MessageBody voiceBody = buildChatVoice(localVoicePath, voiceLength);
        return handleMessage(voiceBody);
    }

    private CommonBody.VoiceBody buildChatVoice(String localVoicePath, int voiceLength) {
        // A fresh body is made only when none is held, which keeps one body across the empty-voice
        // and real-voice steps.
        if (mVoiceInfo == null) {
            mVoiceInfo = new CommonBody.VoiceBody();
        }
        if (!TextUtils.isEmpty(localVoicePath)) {
            mVoiceInfo.setLocalPath(localVoicePath);
        }
        mVoiceInfo.setTime(voiceLength);
        // Status 3 here, versus status 2 on the placeholder from sendEmptyVoice.
        mVoiceInfo.setStatus(3);

        return mVoiceInfo;
    }

    /**
     * send the empty voice message
     *
     * @return sendMessageBean
     */
    public CTNMessage sendEmptyVoice() {
        // Forces the sendable flag without running msgCanSendCheck, so the placeholder always gets
        // send status 1 unless the network check later changes it.
        mIsCanSend = true;
        mVoiceInfo = new CommonBody.VoiceBody();
        mVoiceInfo.setStatus(2);

        TNMessage.Builder builder = buildTNMessage(mVoiceInfo);
        // The message is only built and stamped here; it is not passed to the send model.
        return setGEContentAndSendMsg(builder);
    }

    /**
     * clear the empty voice message
     */
    public void clearEmptyVoice() {
        // Dropping the held body makes the next voice send start with a new VoiceBody.
        if (mVoiceInfo != null) {
            mVoiceInfo = null;
        }
    }

    /**
     * send red packet message
     *
     * @param richTextBean
     * @return sendMessageBean
     */
    public List<CTNMessage> sendRichText(ChatRichTextBean richTextBean) {
        // Null input returns null, and no message or notice is created.
        if (richTextBean == null) {
            return null;
        }
        MessageBody richTextBody = buildChatRichText(richTextBean);

        return handleMessage(richTextBody);
    }

    /**
     * Each field is copied only when it is non-empty, leaving unset fields at the body's own
     * defaults.
     */
    private ToonBizBody.RedPacketBody buildChatRichText(ChatRichTextBean richTextBean) {
        if (richTextBean == null) {
            return null;
        }

        ToonBizBody.RedPacketBody richTextBody = new ToonBizBody.RedPacketBody();
        if (!TextUtils.isEmpty(richTextBean.getTitle())) {
            richTextBody.setTitle(richTextBean.getTitle());
        }
        if (!TextUtils.isEmpty(richTextBean.getIconUrl())) {
            richTextBody.setIconUrl(richTextBean.getIconUrl());
        }
        if (!TextUtils.isEmpty(richTextBean.getBgColor())) {
            richTextBody.setBgColor(richTextBean.getBgColor());
        }
        if (!TextUtils.isEmpty(richTextBean.getName())) {
            richTextBody.setName(richTextBean.getName());
        }
        if (!TextUtils.isEmpty(richTextBean.getSubTitle())) {
            richTextBody.setSubTitle(richTextBean.getSubTitle());
        }
        if (!TextUtils.isEmpty(richTextBean.getUrl())) {
            richTextBody.setUrl(richTextBean.getUrl());
        }

        return richTextBody;
    }

    /**
     * send recommend feed message
     *
     * @param contactBean
     * @return sendMessageBean
     */
    public List<CTNMessage> sendRecommend(TNPFeed contactBean) {
        if (contactBean == null) {
            return null;
        }

        ToonBizBody.RecommendBody recommendBody = buildChatRecommend(contactBean);

        return handleMessage(recommendBody);
    }

    /**
     * Maps the feed's avatar id to the body url, its title to nick and its subtitle to desc,
     * skipping empty values.
     */
    private ToonBizBody.RecommendBody buildChatRecommend(TNPFeed contactBean) {
        if (contactBean == null) {
            return null;
        }

        ToonBizBody.RecommendBody recommendBody = new ToonBizBody.RecommendBody();
        if (!TextUtils.isEmpty(contactBean.getFeedId())) {
            recommendBody.setFeedId(contactBean.getFeedId());
        }
        if (!TextUtils.isEmpty(contactBean.getAvatarId())) {
            recommendBody.setUrl(contactBean.getAvatarId());
        }
        if (!TextUtils.isEmpty(contactBean.getTitle())) {
            recommendBody.setNick(contactBean.getTitle());
        }
        if (!TextUtils.isEmpty(contactBean.getSubtitle())) {
            recommendBody.setDesc(contactBean.getSubtitle());
        }

        return recommendBody;
    }

    /**
     * send location message
     *
     * @param mapLocationInfo
     * @return sendMessageBean
     */
    public List<CTNMessage> sendLocation(PluginMapLocationBean mapLocationInfo) {
        if (mapLocationInfo == null) {
            return null;
        }
        CommonBody.LocationBody locationBody = buildChatLocation(mapLocationInfo);

        return handleMessage(locationBody);
    }

    private CommonBody.LocationBody buildChatLocation(PluginMapLocationBean mapLocationInfo) {
        if (mapLocationInfo == null) {
            return null;
        }

        CommonBody.LocationBody locationBody = new CommonBody.LocationBody();
        // One map url fills the url, the big image url and a thumbnail url derived by ChatUtils.
        if (!TextUtils.isEmpty(mapLocationInfo.getUrl())) {
            locationBody.setUrl(mapLocationInfo.getUrl());
            locationBody.setBigImageUrl(mapLocationInfo.getUrl());
            locationBody.setThumbImageUrl(ChatUtils.getInstance().getImgThumbUrl(mapLocationInfo.getUrl()));
        }
        if (!TextUtils.isEmpty(mapLocationInfo.getContent())) {
            locationBody.setDesc(mapLocationInfo.getContent());
        }
        // Coordinates and title are copied without any empty check, unlike the fields above.
        locationBody.setLat(mapLocationInfo.getLatitude());
        locationBody.setLon(mapLocationInfo.getLongitude());
        locationBody.setTitle(mapLocationInfo.getLocation());

        return locationBody;
    }

    /**
     * send collect
     *
     * @param collectionInfo
     * @return sendMessageBean
     */
    public List<CTNMessage> sendCollect(TNPUserCollection collectionInfo) {
        if (collectionInfo == null) {
            return null;
        }

        ToonBizBody.CollectBody collectBody = buildChatCollect(collectionInfo);

        return handleMessage(collectBody);
    }

    /**
     * Maps the collection's subtitle to content, its avatar id to url and its feed id to favId,
     * each only when non-empty.
     */
    private ToonBizBody.CollectBody buildChatCollect(TNPUserCollection collectionInfo) {
        if (collectionInfo == null) {
            return null;
        }

        ToonBizBody.CollectBody collectBody = new ToonBizBody.CollectBody();
        if (!TextUtils.isEmpty(collectionInfo.getTitle())) {
            collectBody.setTitle(collectionInfo.getTitle());
        }
        if (!TextUtils.isEmpty(collectionInfo.getSubtitle())) {
            collectBody.setContent(collectionInfo.getSubtitle());
        }
        if (!TextUtils.isEmpty(collectionInfo.getAvatarId())) {
            collectBody.setUrl(collectionInfo.getAvatarId());
        }
        if (!TextUtils.isEmpty(collectionInfo.getFeedId())) {
            collectBody.setFavId(collectionInfo.getFeedId());
        }

        return collectBody;
    }

    /**
     * send emoji message, gif or emoji
     *
     * @param emojiItem emojiList item
     * @return sendMessageBean
     */
    public List<CTNMessage> sendGif(EmojiItem emojiItem) {
        if (emojiItem == null) {
            return null;
        }
        CommonBody.GifBody emojiBody = buildChatGif(emojiItem);

        return handleMessage(emojiBody);
    }

    private CommonBody.GifBody buildChatGif(EmojiItem emojiItem) {
        if (emojiItem == null) {
            return null;
        }

        CommonBody.GifBody gifBody = new CommonBody.GifBody();
        // A non-empty GIF name takes precedence. Otherwise the icon name is used as the text even
        // if empty, and its url is set only when non-empty.
        if (!TextUtils.isEmpty(emojiItem.getEmojiGif())) {
            gifBody.setText(emojiItem.getEmojiGif());
            if (!TextUtils.isEmpty(emojiItem.getEmojiGifUrl())) {
                gifBody.setUrl(emojiItem.getEmojiGifUrl());
            }
        } else {
            gifBody.setText(emojiItem.getEmojiIcon());
            if (!TextUtils.isEmpty(emojiItem.getEmojiIconUrl())) {
                gifBody.setUrl(emojiItem.getEmojiIconUrl());
            }
        }

        if (!TextUtils.isEmpty(emojiItem.getEmojiPackId())) {
            gifBody.setFbId(emojiItem.getEmojiPackId());
        }

        if (!TextUtils.isEmpty(emojiItem.getEmojiDesc())) {
            gifBody.setDesc(emojiItem.getEmojiDesc());
        }
        return gifBody;
    }

    /**
     * Used by buildChatImg for local GIF files; the fixed description marks it as an animated
     * emoji body. An empty path gives null.
     */
    private CommonBody.GifBody buildChatGif(String gifPath) {
        if (TextUtils.isEmpty(gifPath)) {
            return null;
        }

        CommonBody.GifBody gifBody = new CommonBody.GifBody();
        gifBody.setLocalPath(gifPath);
        gifBody.setDesc("\u52a8\u753b\u8868\u60c5");

        return gifBody;
    }

    /**
     * send video message
     *
     * @param localPath
     * @param time
     * @param w
     * @param h
     * @return sendMessageBean
     */
    public List<CTNMessage> sendVideo(String localPath, int time, int w, int h) {
        // Size is always passed as 0 from here.
        CommonBody.VideoBody videoBody = buildChatVideo(localPath, time, 0, w, h);
        return handleMessage(videoBody);
    }

    private CommonBody.VideoBody buildChatVideo(String localPath, int time, int size, int w, int h) {
        CommonBody.VideoBody videoBody = new CommonBody.VideoBody();
        if (!TextUtils.isEmpty(localPath)) {
            videoBody.setVideoLocalPath(localPath);
        }
        videoBody.setVideoPicWidth(w);
        videoBody.setVideoPicHeight(h);
        videoBody.setVideoLen(time);
        videoBody.setVideoNowSize(size);

        // Status 2 when the local file exists, otherwise 0.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            videoBody.setStatus(2);
        } else {
            videoBody.setStatus(0);
        }

        return videoBody;
    }

    /**
     * send operation msg such as revoke the message
     *
     * @param sessionId
     * @param chatMessageBean
     */
    public void sendOperateMessage(String sessionId, CTNMessage chatMessageBean) {
        // A null message, a failed check or an empty own feed id all return without any revoke
        // call.
        if (chatMessageBean == null) {
            return;
        }
        msgCanSendCheck();
        if (!mIsCanSend) {
            return;
        }

        if (!TextUtils.isEmpty(chatMessageBean.getMyFeedId())) {
            // The sender name sent with the revoke is the title column of the local feed row for
            // the message's own feed id.
            String myName = MessageModel.getInstance().getFeedByColumnName(chatMessageBean.getMyFeedId(), FeedDao.Properties.Title.columnName);
            mSendModel.revokeMessage(sessionId, chatMessageBean.getMsgId(), chatMessageBean.getMyFeedId(), myName);
        }

    }

    public List<CTNMessage> sendFiles(List<CommonBody.FileBody> fileInfos) {
        // Mirrors sendImgs: one check for the batch, messages built without per-item sending, and
        // only the first message of each result queued.
        if (fileInfos == null || fileInfos.size() == 0) {
            return null;
        }
        msgCanSendCheck();

        List<CTNMessage> chatMessageBeans = new ArrayList<>();
        List<CTNMessage> sendMsgBeans = new ArrayList<>();
        for (CommonBody.FileBody fileInfo : fileInfos) {
            MessageBody fileBody = buildChatFile(fileInfo);
            TNMessage.Builder builder = buildTNMessage(fileBody);
            List<CTNMessage> beans = handleMessage(builder, false);
            chatMessageBeans.addAll(beans);
            sendMsgBeans.add(beans.get(0));
        }

        if (mIsCanSend) {
            sendMessages(sendMsgBeans);
        }

        return chatMessageBeans;

    }

    private CommonBody.FileBody buildChatFile(CommonBody.FileBody fileBody) {
        if (fileBody == null) {
            return null;
        }
        // Mutates the caller's FileBody in place, setting status 2, instead of copying it.
        fileBody.setStatus(2);

        return fileBody;

    }

    /**
     * 音视频通话信令发送
     * @param ext 扩展字段信息
     */
    public void sendCallVideo(String ext, String pushInfo) {
        // Sends a signalling message through ChatManager.sendOperationMessage rather than through
        // the send model, so no send check or local save happens.
        IMLog.log_d(TAG, "send call operation:" + ext);

        // For type 52 a leading "us_" is removed from the stored receiver id itself, so later
        // messages also use the shortened id. For example, "us_123" becomes "123".
        if (mChatType == 52 && mToUserId != null && mToUserId.startsWith("us_")) {
            mToUserId = mToUserId.substring(new String("us_").length());
        }
        // For type 52 the talker is the second builder argument; for other types the receiver id
        // is used in both places.
        TNMessage msg = new TNMessage.Builder(mMyFeedId, mChatType == 52 ? mTalkerId : mToUserId, mToUserId).build();
        msg.setType(mChatType == 52 ? 62 : 63);
        // Timestamp is in whole seconds.
        msg.setTimestamp(System.currentTimeMillis() / 1000);
        msg.setCatalogId(11);
        try {
            ChatManager.getInstance().sendOperationMessage(msg, ext);
        } catch (JSONException e) {
            e.printStackTrace();
            IMLog.log_e(TAG, e, "sendOperationMessage invalid format");
        }
    }

    /**
     * Returns null for an empty text, which leaves the notice builder without content.
     */
    private ToonBizBody.IMNoticeBody buildChatIMNotice(String notifyText) {
        if (TextUtils.isEmpty(notifyText)) {
            return null;
        }

        ToonBizBody.IMNoticeBody imNoticeBody = new ToonBizBody.IMNoticeBody();
        imNoticeBody.setText(notifyText);

        return imNoticeBody;
    }

    /**
     * Only builds and stamps the message; sending is left to the caller.
     */
    private TNMessage setGEContentAndSendMsg(TNMessage.Builder builder) {
        if (mChatType == 51) {
            builder.up2App();
        }

        // Sender name comes from the local feed row's title column and is skipped when empty.
        String myName = MessageModel.getInstance().getFeedByColumnName(mMyFeedId, FeedDao.Properties.Title.columnName);
        if (!TextUtils.isEmpty(myName)) {
            builder.senderName(myName);
        }
        builder.push(mIsPush);

        TNMessage bean = builder.build();

        // Status 1 for sendable messages and 3 otherwise.
        if (mIsCanSend) {
            bean.setSendStatus(1);
        } else {
            bean.setSendStatus(3);
        }

        // When offline, content types 3, 14, 10 and 2 are forced to status 3 even if the check
        // passed; other types keep status 1.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            if (bean.getContentType() == 3 ||
                    bean.getContentType() == 14 ||
                    bean.getContentType() == 10 ||
                    bean.getContentType() == 2) {
                bean.setSendStatus(3);
            }
        }

        if (!TextUtils.isEmpty(mMyFeedId)) {
            bean.setFeedId(mMyFeedId);
            bean.setMyFeedId(mMyFeedId);
        }
        if (!TextUtils.isEmpty(mTalkerId)) {
            bean.setTalker(mTalkerId);
        }
        // The timestamp is reset in whole seconds and the type overwritten with the chat type,
        // after the builder has run.
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setType(mChatType);

        return bean;
    }

    /**
     * Each message is emitted on a computation thread and handed to the send model on the main
     * thread; errors are ignored.
     */
    private void sendMessages(List<CTNMessage> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }

        Observable.from(beans)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CTNMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CTNMessage ctnMessage) {
                        mSendModel.sendMessage((TNMessage) ctnMessage);
                    }
                });
    }

    /**
     * send message long click message
     *
     * @param chatMessageBean chatMessageBean
     */
    public List<CTNMessage> sendMessage(CTNMessage chatMessageBean) {
        // A message without a body cannot be rebuilt, so it is logged and null is returned.
        if (chatMessageBean == null || chatMessageBean.getMsgBody() == null) {
            IMLog.log_e(TAG, "buildSendMessage bean is null");
            return null;
        }

        // Rebuilds from the existing message, readdressed with the current ids and chat type.
        TNMessage.Builder builder = buildTNMessage(chatMessageBean);
        int contentType = chatMessageBean.getContentType();
        switch (contentType) {
            case 3:
                CommonBody.ImageBody imgBody = (CommonBody.ImageBody) chatMessageBean.getMsgBody();
                if (imgBody != null) {
                    // An image with no uploaded url is sent again as a new image from its local
                    // paths; one with a url is resent as is.
                    if (TextUtils.isEmpty(imgBody.getUrl())) {
                        return sendImg(imgBody.getImagePath(), imgBody.getBigImagePath(), imgBody.getW(),
                                imgBody.getH(), imgBody.isOriginal());
                    } else {
                        return handleMessage(builder, true);
                    }
                }
                return null;
            case 14:
                CommonBody.FileBody fileBody = (CommonBody.FileBody) chatMessageBean.getMsgBody();
                if (fileBody != null) {
                    // A file with no url goes through sendFiles as a one-item batch, which sets
                    // status 2 again on the same FileBody.
                    if (TextUtils.isEmpty(fileBody.getUrl())) {
                        List<CommonBody.FileBody> fileInfos = new ArrayList<>();
                        fileInfos.add(fileBody);
                        return sendFiles(fileInfos);
                    } else {
                        return handleMessage(builder, true);
                    }
                }
                return null;
            case 2:
                // Voice messages drop the held voice body before the resend, so the next recording
                // starts with a new one.
                clearEmptyVoice();
                break;
        }

        return handleMessage(builder, true);
    }

    private TNMessage.Builder buildTNMessage(MessageBody messageBody) {
        TNMessage.Builder builder;
        // Type 52 adds the talker as a third builder argument; other types address only the
        // receiver id.
        if (mChatType == 52) {
            builder = new TNMessage.Builder(mMyFeedId, mTalkerId, mToUserId);
        } else {
            builder = new TNMessage.Builder(mMyFeedId, mToUserId);
        }
        builder.content(messageBody);

        return builder;
    }

    /**
     * Keeps the fields copied from the existing message but replaces its addressing through
     * buildSingleMessage or buildGroupMessage, depending on the chat type.
     */
    private TNMessage.Builder buildTNMessage(CTNMessage sendBean) {
        TNMessage.Builder builder = new TNMessage.Builder(sendBean);
        if (mChatType == 52) {
            builder.buildSingleMessage(mMyFeedId, mTalkerId, mToUserId);
        } else {
            builder.buildGroupMessage(mMyFeedId, mToUserId);
        }
        builder.content(sendBean.getMsgBody());

        return builder;
    }

    /**
     * A null body stops here, so builders are never given empty content on this path.
     */
    private List<CTNMessage> handleMessage(MessageBody messageBody) {
        if (messageBody == null) {
            return null;
        }
        return handleMessage(buildTNMessage(messageBody), true);
    }

    private List<CTNMessage> handleMessage(TNMessage.Builder builder, boolean isSend) {
        if (builder == null) {
            return null;
        }
        // Batch callers pass false because they have already run the check.
        if (isSend) {
            msgCanSendCheck();
        }

        List<CTNMessage> beans = new ArrayList<>();
        TNMessage bean = setGEContentAndSendMsg(builder);
        beans.add(bean);

        // mToUserId may still be empty because setChatUserId can resolve it asynchronously, so it
        // is resolved again here. A later callback result then serves only later messages.
        if (mIsCanSend) {
            if (TextUtils.isEmpty(mToUserId)) {
                setChatUserId();
            }
            bean.setToClientId(mToUserId);

            if (isSend) {
                mSendModel.sendMessage(bean);
            }
        } else {
            // A blocked message is paired with a notice carrying mSendErrorDesc, stamped one
            // second later so it sorts after the message.
            ToonBizBody.IMNoticeBody noticeBody = buildChatIMNotice(mSendErrorDesc);
            TNMessage.Builder notifyBuilder = buildTNMessage(noticeBody);
            TNMessage notFriendBean = setGEContentAndSendMsg(notifyBuilder);
            notFriendBean.setTimestamp(bean.getTimestamp() + 1);
            beans.add(notFriendBean);
            // Blocked messages and their notice are saved and added to a session only when the own
            // card check passed; otherwise the list is returned without being stored.
            if (mIsMyCard) {
                for (CTNMessage sendMessageBean : beans) {
                    saveMessage(sendMessageBean);
                    new BusinessNoticeModel().addSession(sendMessageBean);
                }
            }
        }

        return beans;
    }

    /**
     * Only types 51, 52 and 53 are handled; other types leave mToUserId unchanged.
     */
    private void setChatUserId() {
        switch (mChatType) {
            case 52:
                if (!TextUtils.isEmpty(mTalkerId)) {
                    // First reads the user id column of the talker's local feed row.
                    mToUserId = MessageModel.getInstance()
                            .getFeedByColumnName(mTalkerId, FeedDao.Properties.UserId.columnName);
                    // When the talker id starts with "s_" or no user id is stored locally, the
                    // feed is fetched, and the result replaces mToUserId only if its user id is
                    // non-empty and not "0".
                    if (mTalkerId.startsWith("s_") || TextUtils.isEmpty(mToUserId)) {
                        MessageModel.getInstance().obtainFeed(mTalkerId, new ModelListener<TNPFeed>() {
                            @Override
                            public void onSuccess(TNPFeed tnpFeed) {
                                if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getUserId())
                                        && !"0".equals(tnpFeed.getUserId())) {
                                    mToUserId = tnpFeed.getUserId();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                IMLog.log_i(TAG, "get user is failed");
                            }
                        });
                    } else {
                        // Otherwise the card list for the talker is fetched off the main thread,
                        // and a result with status 0 deletes the local contact and feed row.
                        MessageModel.getInstance().getListCard(mTalkerId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(Schedulers.computation())
                                .subscribe(new Subscriber<TNPGetListCardResult>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        //nothing to do
                                    }

                                    @Override
                                    public void onNext(TNPGetListCardResult result) {
                                        if (result != null && result.getStatus().intValue() == 0) {
                                            MessageModel.getInstance().deleteContact(mMyFeedId, mTalkerId, null);
                                            MessageModel.getInstance().deleteFeedByFeedId(mTalkerId);
                                        }
                                    }
                                });
                    }
                }
                break;
            case 51:
                // Types 51 and 53 derive the receiver id through MsgUtils.rebuildId.
                mToUserId = MsgUtils.rebuildId(mChatType, mTalkerId);
                break;
            case 53:
                mToUserId = MsgUtils.rebuildId(mChatType, mTalkerId);
                break;
        }
    }

    private void msgCanSendCheck() {
        // An empty own feed id or one that is not the user's own card blocks sending for every
        // chat type, before the type-specific checks run.
        mIsMyCard = !TextUtils.isEmpty(mMyFeedId) && MessageModel.getInstance().isMyCard(mMyFeedId);
        if (!mIsMyCard) {
            mIsCanSend = false;
            mSendErrorDesc = "\u540d\u7247\u4e0d\u5b58\u5728";
            return;
        }

        switch (mChatType) {
            case 52:
                if (TextUtils.isEmpty(mTalkerId)) {
                    mIsCanSend = false;
                } else {

                    // For type 52 the talker must have a local feed row.
                    mIsCanSend = MessageModel.getInstance().getFeedByFeedId(mTalkerId) != null;
                    boolean isTakeBackStaff = false;
                    // For talker ids starting with "s_", the stored user id decides instead: an
                    // empty or "0" user id blocks sending and selects its own error text.
                    if (mTalkerId.startsWith("s_")) {
                        String userId = MessageModel.getInstance()
                                .getFeedByColumnName(mTalkerId, FeedDao.Properties.UserId.columnName);
                        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "0")) {
                            isTakeBackStaff = true;
                        }

                        mIsCanSend = !TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "0");
                    }

                    if (mIsCanSend) {
                        //1.check the relation has black
                        int black = MessageModel.getInstance().getRelationByFeedIdAndType(mTalkerId, mMyFeedId, 1);
                        //2.check the relation has interruption
                        int interruption = MessageModel.getInstance().getRelationByFeedIdAndType(mTalkerId, mMyFeedId, 2);
                        // Relation type 1 blocks sending when bit 0 is set. For example, a value
                        // of 3 gives 3 & 1 = 1, so sending is blocked, while -1 means no relation
                        // and allows it.
                        mIsCanSend = (black == -1) || ((black & 1) != 1);
                        // Relation type 2 turns push off when bit 1 is set. For example, a value
                        // of 2 gives 2 & 2 = 2, so there is no push.
                        mIsPush = (interruption == -1) || ((interruption & 2) != 2);
                        // Set even when sending is allowed, since this text is only read when a
                        // message is blocked.
                        mSendErrorDesc = "\u6d88\u606f\u5df2\u53d1\u51fa,\u4f46\u88ab\u5bf9\u65b9\u62d2\u6536\u4e86\u3002";
                    } else {
                        if (isTakeBackStaff) {
                            mSendErrorDesc = "\u8be5\u540d\u7247\u672a\u88ab\u4f7f\u7528\uff0c\u6682\u65f6\u65e0\u6cd5\u6c9f\u901a";
                        } else {
                            mSendErrorDesc = "\u540d\u7247\u4e0d\u5b58\u5728";
                        }
                    }
                }
                break;
            case 53:
                // Push is always on for type 53, and sending requires group membership for the
                // group id rebuilt from the talker id.
                mIsPush = true;

                String groupId = MsgUtils.rebuildChatId(mTalkerId);
                mIsCanSend = new ChatGroupMemberModel().isChatGroupMember(mMyFeedId, groupId);

                break;
            case 51:
                // For type 51 sending is allowed only when NoticeCatalogModel reports auto reply
                // for this session id.
                mIsCanSend = new NoticeCatalogModel().isAutoReplyBySessionId(mTalkerId);
                break;
        }
    }

    private void saveMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean == null) {
            return;
        }

        // The message is prepared by MsgUtils before it is stored in the table that matches the
        // chat type.
        MsgUtils.buildSendMessageBean(chatMessageBean);
        switch (mChatType) {
            case 52:
                new ChatBaseModel().addChatMsg(chatMessageBean);
                break;
            case 53:
                // Type 53 messages are stored only when the own feed is still a member of the
                // group.
                String groupId = MsgUtils.rebuildChatId(mTalkerId);
                //Check if you are a member of the group
                if (new ChatGroupMemberModel().isChatGroupMember(mMyFeedId, groupId)) {
                    new ChatBaseModel().addChatMsg(chatMessageBean);
                }
                break;
            case 51:
                // Type 51 messages go to the separate store of ChatRebotModel.
                new ChatRebotModel().addRebotMsg(chatMessageBean);
                break;
        }
    }

}
