/*
 * Converts messages between the IM layer's CTNMessage/TNMessage and the ChatMessageBean family
 * used by the chat code, in both directions, and also produces search and notice beans from a
 * message. getChatMessageBean flattens a message's header fields, parses its JSON content into a
 * MessageBodyContentBean and, depending on content type, copies the parsed MessageBody into a
 * typed media bean. getChatMessage goes the other way: it builds a TNMessage and then calls
 * buildAddition to push the bean's local state (paths, status, progress) back into the message
 * body before the addition string is serialized. Both directions derive myFeedId and talker with
 * the same rule from chat type and isMyMsg. handleChatMessage post-processes received notice and
 * file messages in place.
 */
package com.solvotec.tnim.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.bean.FullTextSearchMessageBean;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.process.chat.ChatMessageBean;
import com.solvotec.im.process.chat.MessageBodyContentBean;
import com.solvotec.im.process.chat.MessageFileBean;
import com.solvotec.im.process.chat.MessageImageBean;
import com.solvotec.im.process.chat.MessageVideoBean;
import com.solvotec.im.process.chat.MessageVoiceBean;
import com.solvotec.im.process.notice.MessageNoticeContentBean;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.session.CTNSession;

import org.json.JSONObject;

//CTNMessage 与 ChatMessageBean 等bean对象之间的转换
public class BeanTransformUtil {
    /**
     * Log tag used by every error and info log in this class.
     */
    private final static String TAG = BeanTransformUtil.class.getSimpleName();
    /**
     * Builds a ChatMessageBean from a message. Parse failures in the content or body are logged
     * and swallowed, so the bean always comes back with its header fields and a body content bean
     * attached, even if that bean is empty.
     */
    public static ChatMessageBean getChatMessageBean(CTNMessage message) {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setOperateStatus(message.getStatus());
        // Content type 2000 forces operate status to 1, overriding the status copied on the line
        // above.
        if (message.getContentType() == 2000) {
            chatMessageBean.setOperateStatus(1);
        }
        chatMessageBean.setMsgId(message.getMsgId());
        chatMessageBean.setChatType(message.getType());
        chatMessageBean.setContent(message.getContent());
        chatMessageBean.setSeqId(message.getSeqId());
        chatMessageBean.setIsMySend(message.isMyMsg());
        chatMessageBean.setCatalogId(0);
        chatMessageBean.setToUserId(message.getToClientId());
        chatMessageBean.setFeedId(message.getFrom());
        // For chat types 53 and 63, talker is always the recipient, and myFeedId is set only for
        // my own messages (otherwise null). Every other type swaps the pair by direction: isMyMsg
        // 1 with from A and to B gives myFeedId A and talker B, while isMyMsg 0 gives myFeedId B
        // and talker A.
        switch (message.getType()) {
            case 53:
            case 63:
                chatMessageBean.setMyFeedId(message.isMyMsg() > 0?message.getFrom():null);
                chatMessageBean.setTalker(message.getTo());
                break;
            default:
                chatMessageBean.setMyFeedId(message.isMyMsg() > 0?message.getFrom():message.getTo());
                chatMessageBean.setTalker(message.isMyMsg()  > 0?message.getTo():message.getFrom());
                break;
        }

        chatMessageBean.setSenderName(message.getSenderName());
        chatMessageBean.setFromUserId(message.getFromClientId());
        chatMessageBean.setAtType(message.getAtType());
        chatMessageBean.setAtFeeds(message.getAtFeeds());
        chatMessageBean.setMsgType(message.getContentType());
        chatMessageBean.setTimestamp(message.getTimestamp());
        chatMessageBean.setSendStatus(message.getSendStatus());
        // Filled from the JSON content when there is any. Every field is read with opt*, so a
        // missing key gives an empty string or 0 instead of throwing.
        MessageBodyContentBean bodyContentBean = new MessageBodyContentBean();
        try {
            String messageContent = message.getContent();
            if (!TextUtils.isEmpty(messageContent)) {
                // Content that is not a JSON object throws here, which skips all typed body
                // handling below and goes straight to the catch.
                JSONObject bodyJsonObject = new JSONObject(messageContent);
                bodyContentBean.setText(bodyJsonObject.optString("text"));
                bodyContentBean.setTitle(bodyJsonObject.optString("title"));
                bodyContentBean.setTime(bodyJsonObject.optString("time"));
                bodyContentBean.setW(bodyJsonObject.optInt("w"));
                bodyContentBean.setH(bodyJsonObject.optInt("h"));
                bodyContentBean.setFormat(bodyJsonObject.optString("format"));
                // isOriginal is an integer flag, and only exactly 1 counts as original.
                bodyContentBean.setOriginal(bodyJsonObject.optInt("isOriginal") == 1);
                bodyContentBean.setFeedId(bodyJsonObject.optString("feedId"));
                bodyContentBean.setNick(bodyJsonObject.optString("nick"));
                bodyContentBean.setLon(bodyJsonObject.optString("lon"));
                bodyContentBean.setLat(bodyJsonObject.optString("lat"));
                bodyContentBean.setType(bodyJsonObject.optString("type"));
                bodyContentBean.setContent(bodyJsonObject.optString("content"));
                bodyContentBean.setFavId(bodyJsonObject.optString("favId"));
                bodyContentBean.setUrl(bodyJsonObject.optString("url"));
                bodyContentBean.setDesc(bodyJsonObject.optString("desc"));
                bodyContentBean.setRecId(bodyJsonObject.optString("recId"));
                bodyContentBean.setSize(bodyJsonObject.optInt("size"));
                bodyContentBean.setFbId(bodyJsonObject.optString("fbId"));

                bodyContentBean.setIconUrl(bodyJsonObject.optString("iconUrl"));
                bodyContentBean.setShareUrl(bodyJsonObject.optString("shareUrl"));
                bodyContentBean.setToonProtocolUrl(bodyJsonObject.optString("toonProtocolUrl"));
                bodyContentBean.setSubTitle(bodyJsonObject.optString("subTitle"));

                bodyContentBean.setBgColor(bodyJsonObject.optString("bgColor"));
                bodyContentBean.setName(bodyJsonObject.optString("name"));

                //虚拟礼物
                bodyContentBean.setGiftId(bodyJsonObject.optString("giftId"));
                bodyContentBean.setPrice(bodyJsonObject.optString("price"));
                bodyContentBean.setIntegral(bodyJsonObject.optString("integral"));
            }

            // Each branch below checks the concrete body class before casting. A body of a
            // different class leaves the typed bean empty, but it is still attached to the chat
            // bean.
            MessageBody messageBody = message.getMsgBody();


            // Size, format and path fields are copied straight from the ImageBody; the URL logic
            // below decides which URL is used as the big image.
            if (message.getContentType() == 3) {//图片
                MessageImageBean messageImageBean = new MessageImageBean();
                if (messageBody instanceof CommonBody.ImageBody) {
                    CommonBody.ImageBody body = (CommonBody.ImageBody) messageBody;
                    messageImageBean.setBigImagePath(body.getBigImagePath());
                    messageImageBean.setImageWidth(body.getW());
                    messageImageBean.setImageHeigh(body.getH());
                    messageImageBean.setOriginal(body.isOriginal());
                    messageImageBean.setImageSize(body.getSize());
                    String url = body.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Original images get a resized URL from MessageThumbUtils (bounded at
                        // 1280 by 1280, webp) as the big image, while the untouched URL is kept as
                        // the image path URL. Non-original images use the URL directly as the big
                        // image.
                        if (body.isOriginal()) {
                            // 原图的thumbor大图处理
                            String bigImageThumburl = MessageThumbUtils.buildPicThumbUrl(url,
                                    3,1280,1280,"webp");
                            messageImageBean.setBigImageUrl(bigImageThumburl);
                            // 原图保存原图地址
                            messageImageBean.setImagePathUrl(url);
                        } else {
                            messageImageBean.setBigImageUrl(url);
                        }
                    }

                    messageImageBean.setThumbImageUrl(body.getThumbImageUrl());
                    //没有缩略图地址时，由原地址生成
                    if (TextUtils.isEmpty(body.getThumbImageUrl()) && !TextUtils.isEmpty(url)) {
                        messageImageBean.setThumbImageUrl(MessageThumbUtils.getImgThumbUrl(url));
                    }
                    messageImageBean.setImagePath(body.getImagePath());
                    messageImageBean.setPicFormat(body.getPicFormat());
                    messageImageBean.setThumbImagePath(body.getThumbImagePath());
                }
                chatMessageBean.setImageBean(messageImageBean);

            } else if (message.getContentType() == 12) {
                // Content type 12 carries a GifBody, and only url, fbId, text and desc are copied
                // from it.
                MessageBodyContentBean bodyBean = new MessageBodyContentBean();
                if (messageBody instanceof CommonBody.GifBody) {
                    CommonBody.GifBody body = (CommonBody.GifBody) messageBody;
                    bodyBean.setUrl(body.getUrl());
                    bodyBean.setFbId(body.getFbId());
                    bodyBean.setText(body.getText());
                    bodyBean.setDesc(body.getDesc());
                }
                chatMessageBean.setBodyContentBean(bodyBean);

            } else if (message.getContentType() == 2) {//语音
                // Voice length comes from the body's time field and the current size from its size
                // field.
                MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
                if (messageBody instanceof CommonBody.VoiceBody) {
                    CommonBody.VoiceBody body = (CommonBody.VoiceBody) messageBody;
                    messageVoiceBean.setVoiceLocalPath(body.getLocalPath());
                    messageVoiceBean.setVoiceLen(body.getTime());
                    messageVoiceBean.setVoiceNowSize(body.getSize());
                    messageVoiceBean.setStatus(body.getStatus());
                    messageVoiceBean.setVoiceUrl(body.getUrl());
                }
                chatMessageBean.setVoiceBean(messageVoiceBean);

            } else if (message.getContentType() == 10) {//视频
                MessageVideoBean videoBean = new MessageVideoBean();
                if (messageBody instanceof CommonBody.VideoBody) {
                    CommonBody.VideoBody body = (CommonBody.VideoBody) messageBody;
                    videoBean.setStatus(body.getStatus());
                    videoBean.setDigest(body.getDigest());
                    videoBean.setDownloadInfo(body.getDownloadInfo());
                    videoBean.setFeedId(body.getFeedId());
                    videoBean.setLastModifyTime(body.getLastModifyTime());
                    videoBean.setVideoLen(body.getVideoLen());
                    videoBean.setVideoLocalPath(body.getVideoLocalPath());
                    videoBean.setVideoNowSize(body.getVideoNowSize());
                    videoBean.setVideoUrl(body.getVideoUrl());
                    videoBean.setVideoPicWidth(body.getVideoPicWidth());
                    videoBean.setVideoPicLocalPath(body.getVideoPicLocalPath());
                    // The preview picture URL is derived from the video URL rather than read from
                    // the body. An empty video URL gives an empty preview URL.
                    videoBean.setVideoPicUrl(TextUtils.isEmpty(body.getVideoUrl()) ? "" : MessageThumbUtils.getVideoThumbnail(body.getVideoUrl()));
                    videoBean.setVideoPicHeight(body.getVideoPicHeight());
                }
                chatMessageBean.setVideoBean(videoBean);

            }else if(message.getContentType() == 14){//文件
                MessageFileBean  messageFileBean = new MessageFileBean();
                if (messageBody instanceof CommonBody.FileBody){
                    CommonBody.FileBody body = (CommonBody.FileBody) messageBody;
                    messageFileBean.setLocalPath(body.getLocalPath());
                    messageFileBean.setTitle(body.getDesc());
                    messageFileBean.setUrl(body.getUrl());
                    // The suffix is the text after the last dot of the title: "report.pdf" gives
                    // "pdf". A title with no dot has lastIndexOf -1, so the whole title becomes
                    // the suffix.
                    String s = (TextUtils.isEmpty(messageFileBean.getTitle())?"":messageFileBean.getTitle().substring(messageFileBean.getTitle().lastIndexOf(".")+1));
                    String mimeType = body.getFormat();
                    // The body's own format wins, and the suffix lookup happens only when that
                    // format is empty.
                    if(TextUtils.isEmpty(mimeType)) {
                        mimeType = ChatUtils.getInstance().getMimeTypeBySuffix(s);
                    }
                    messageFileBean.setMimeType(mimeType);
                    messageFileBean.setProgress(body.getProgress());
                    messageFileBean.setResourceType(body.getResourceType());
                    messageFileBean.setSize(body.getSize());
                    messageFileBean.setStatus(body.getStatus());
                    messageFileBean.setTimeLine(body.getTimeLine());
                    messageFileBean.setVideoPicWidth(body.getVideoPicWidth());
                    messageFileBean.setVideoPicHeight(body.getVideoPicHeight());
                }
                chatMessageBean.setFileBean(messageFileBean);
            }else if (message.getContentType() == 7){//图文通知消息

                MessageNotifyContentBean noticeContentBean = new MessageNotifyContentBean();
                if (messageBody instanceof ToonBizBody.IMNoticeBody){
                    ToonBizBody.IMNoticeBody body = (ToonBizBody.IMNoticeBody) messageBody;
                    noticeContentBean.setCatalogId(body.getCatalogId());
                    noticeContentBean.setAttributedText(body.getAttributedText());
                    noticeContentBean.setText(body.getText());
                    noticeContentBean.setSummary(body.getSummary());
                    noticeContentBean.setBuildNotify(body.isBuildNotify());
                    // The notice text is also stored as the chat bean's system message
                    // description.
                    chatMessageBean.setSysMsgDes(body.getText());
                }

                chatMessageBean.setNotifyContentBean(noticeContentBean);
            } else if (message.getContentType() == 6) {//通知公告

                // The raw content must be a JSON notice object. If Gson returns null (for example
                // on empty content), the call on the next line throws, the catch below logs it,
                // and no notice bean is set.
                String content = message.getContent();

                Gson gson = new Gson();
                NoticeMessageBean noticeMessageBean = gson.fromJson(content, NoticeMessageBean.class);
                // The notice time comes from the message timestamp, not from the JSON.
                noticeMessageBean.setKaiTime(message.getTimestamp());
                chatMessageBean.setNoticeContentBean(noticeMessageBean);

            }
        } catch (Exception e) {
            // Failures are only logged. Fields set before the failure remain, and the body content
            // bean is still attached after the catch.
            IMLog.log_e(TAG, e,"getChatMessageBean is failed");
        }
        chatMessageBean.setBodyContentBean(bodyContentBean);
        return chatMessageBean;
    }

    //构建成功之后需要填充MyFeedId talker
    public static void buildCTNMessage(CTNMessage message) {
        // Null messages are ignored. feedId is always the sender, and myFeedId and talker follow
        // the same chat-type rule as getChatMessageBean, so the two places must change together.
        if (message != null) {
            message.setFeedId(message.getFrom());
            switch (message.getType()) {
                case 53:
                case 63:
                    message.setMyFeedId(message.isMyMsg() > 0?message.getFrom():null);
                    message.setTalker(message.getTo());
                    break;
                default:
                    message.setMyFeedId(message.isMyMsg() > 0?message.getFrom():message.getTo());
                    message.setTalker(message.isMyMsg() > 0?message.getTo():message.getFrom());
                    break;
            }

            // The return value is dropped. Any exception raised while the body is produced is
            // logged, and the message is left as it is.
            try {
                //预先解析消息体
                message.getMsgBody();
            } catch (Exception e) {
                IMLog.log_e(TAG, e,"buildCTNMessage is failed");
            }
        }
    }

    /**
     * Builds an outgoing TNMessage from a bean, or returns null for a null bean. The
     * do-while(false) exists only so break can exit early.
     */
    public static TNMessage getChatMessage(ChatMessageBean chatMessageBean) {
        TNMessage message = null;
        do {
            if (chatMessageBean == null) {
                break;
            }
            TNMessage.Builder builder;
            // For chat types 52 and 62, the recipient client id goes to the builder with a leading
            // "us_" removed, so "us_123" becomes "123". Ids without the prefix pass through
            // unchanged.
            if (chatMessageBean.getChatType() == 52 || chatMessageBean.getChatType() == 62){
                //toClientId去掉us_前缀
                String toClientId = chatMessageBean.getToUserId();
                if (toClientId != null && toClientId.startsWith("us_")) {
                   toClientId = toClientId.substring(3);
                }
                builder = new TNMessage.Builder(chatMessageBean.getMyFeedId(), chatMessageBean.getTalker(), toClientId);
            } else {
                builder = new TNMessage.Builder(chatMessageBean.getMyFeedId(), chatMessageBean.getTalker());
            }
            message = builder.build();
            message.setType(chatMessageBean.getChatType());
            message.setPriority(chatMessageBean.getPriority());
            if (chatMessageBean.getIsSendToApp() != 0) {
                builder.up2App(); //不为0，则发到app
            }
            // Content and content type are set from the bean before getMsgBody is consulted. When
            // a body is available, its formatted form replaces the raw content, so the stored
            // content follows the body's own serialization.
            message.setContent(chatMessageBean.getContent());
            message.setContentType(chatMessageBean.getMsgType());
            if (message.getMsgBody() != null) {
                message.setContent(message.getMsgBody().formatBody());
            }
            message.setPushInfo(chatMessageBean.getPushInfo());
            message.setMsgId(chatMessageBean.getMsgId());
            message.setSenderName(chatMessageBean.getSenderName());
            message.setFromClientId(chatMessageBean.getFromUserId());
            message.setSendStatus(chatMessageBean.getSendStatus());
            message.setAtType(chatMessageBean.getAtType());
            message.setAtFeeds(chatMessageBean.getAtFeeds());
            message.setTimestamp(chatMessageBean.getTimestamp());
            // Must run before formatAddition below, so the local paths and status copied from the
            // bean end up in the serialized addition.
            buildAddition(message, chatMessageBean);
            if (message.getMsgBody() != null) {
                message.setAddition(message.getMsgBody().formatAddition());
            }

        } while (false);

        return message;
    }

    /**
     * Copies local media state from the bean's typed sub-bean into the message's body for content
     * types 3, 2, 10, 14 and 12. Other types, null arguments, a missing sub-bean or a body of
     * another class change nothing. Null boxed numbers are written as 0.
     */
    public static void buildAddition (CTNMessage message, ChatMessageBean chatMessageBean){
        if (message != null && chatMessageBean != null) {
            MessageBody messageBody = message.getMsgBody();
            switch (message.getContentType()){
                case 3:{
                    MessageImageBean imageBean = chatMessageBean.getImageBean();
                    if (imageBean != null && messageBody instanceof CommonBody.ImageBody) {
                        CommonBody.ImageBody imagebody = (CommonBody.ImageBody) messageBody;

                        imagebody.setBigImagePath(imageBean.getBigImagePath());
                        imagebody.setImagePath(imageBean.getImagePath());
                        imagebody.setPicFormat(Integer2zero(imageBean.getPicFormat()));
                        imagebody.setThumbImageUrl(imageBean.getThumbImageUrl());
                        imagebody.setThumbImagePath(imageBean.getThumbImagePath());
                    }

                    break;
                }
                case 2:{
                    MessageVoiceBean voiceBean = chatMessageBean.getVoiceBean();
                    if (voiceBean != null && messageBody instanceof CommonBody.VoiceBody) {
                        CommonBody.VoiceBody voicebody = (CommonBody.VoiceBody) messageBody;
                        voicebody.setLocalPath(voiceBean.getVoiceLocalPath());
                        voicebody.setSize(Integer2zero(voiceBean.getVoiceNowSize()));
                        voicebody.setStatus(Integer2zero(voiceBean.getStatus()));
                    }
                    break;
                }
                case 10:{
                    MessageVideoBean videoBean = chatMessageBean.getVideoBean();
                    if (videoBean != null && messageBody instanceof CommonBody.VideoBody) {
                        CommonBody.VideoBody videoBody = (CommonBody.VideoBody) messageBody;
                        videoBody.setStatus(Integer2zero(videoBean.getStatus()));
                        videoBody.setDigest(videoBean.getDigest());
                        videoBody.setDownloadInfo(videoBean.getDownloadInfo());
                        videoBody.setFeedId(videoBean.getFeedId());
                        videoBody.setLastModifyTime(Long2zero(videoBean.getLastModifyTime()));
                        videoBody.setVideoLocalPath(videoBean.getVideoLocalPath());
                        videoBody.setVideoPicLocalPath(videoBean.getVideoPicLocalPath());
                    }
                    break;
                }
                case 14:{
                    MessageFileBean  fileBean = chatMessageBean.getFileBean();
                    if (fileBean != null && messageBody instanceof CommonBody.FileBody) {
                        CommonBody.FileBody fileBody = (CommonBody.FileBody) messageBody;
                        fileBody.setLocalPath(fileBean.getLocalPath());
                        fileBody.setProgress(Integer2zero(fileBean.getProgress()));
                        fileBody.setResourceType(fileBean.getResourceType());
                        fileBody.setStatus(Integer2zero(fileBean.getStatus()));
                        fileBody.setTimeLine(Long2zero(fileBean.getTimeLine()));
                    }
                    break;
                }
                // Type 12 reads the general body content bean, because there is no dedicated
                // sub-bean for it.
                case 12:{
                    MessageBodyContentBean bodyBean = chatMessageBean.getBodyContentBean();
                    if (bodyBean != null && messageBody instanceof CommonBody.GifBody) {
                        CommonBody.GifBody gifBody = (CommonBody.GifBody) messageBody;
                        gifBody.setUrl(bodyBean.getUrl());
                        gifBody.setFbId(bodyBean.getFbId());
                        gifBody.setText(bodyBean.getText());
                        gifBody.setDesc(bodyBean.getDesc());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns the addition string for a bean without a real message. A scratch CTNMessage with
     * only the content type set receives the bean's local state, and its body's formatAddition is
     * returned. A null bean or a missing body gives an empty string.
     */
    public static String buildAddition(ChatMessageBean chatMessageBean) {
        String msgBody = "";
        do {
            if (chatMessageBean == null) {
                break;
            }

            CTNMessage message = new CTNMessage<>();
            message.setContentType(chatMessageBean.getMsgType());
            buildAddition(message, chatMessageBean);
            if (message.getMsgBody() != null) {
                msgBody = message.getMsgBody().formatAddition();
            }

        } while (false);

        return msgBody;
    }

    /**
     * Returns a full-text search entry only for messages whose body is a TextBody with non-empty
     * text, and null otherwise.
     */
    public static FullTextSearchMessageBean getSearchBeanFromMessage(CTNMessage message) {
        FullTextSearchMessageBean searchBean = null;
        do
        {
            if (message == null ||!(message.getMsgBody() instanceof CommonBody.TextBody)) {
                break;
            }
            CommonBody.TextBody text = (CommonBody.TextBody) message.getMsgBody();
            if (text != null && !TextUtils.isEmpty(text.getText())) {
                searchBean = new FullTextSearchMessageBean();
                searchBean.setSeqId(message.getSeqId());
                searchBean.setMsgId(message.getMsgId());
                // Chat type 53 sets only the talker (the recipient) and leaves myFeedId unset.
                // Type 63 takes the default branch here, which uses the same direction rule as
                // getChatMessageBean.
                switch (message.getType()) {
                    case 53:
                        searchBean.setTalkerFeedId(message.getTo());
                        break;
                    default:
                        searchBean.setMyFeedId(message.isMyMsg() > 0?message.getFrom():message.getTo());
                        searchBean.setTalkerFeedId(message.isMyMsg() > 0?message.getTo():message.getFrom());
                        break;
                }
                searchBean.setBody(text.getText());
                searchBean.setSeqId(message.getSeqId());
                // Search type is "1" for chat type 52 and "2" for every other type.
                searchBean.setType(message.getType() == 52 ?"1":"2");
            } else {
                IMLog.log_i(TAG,"message is not text type");
            }
        } while (false);
        return searchBean;
    }

    /**
     * Unboxes with null mapped to 0, so unset numeric bean fields don't throw a
     * NullPointerException on unboxing.
     */
    private static int Integer2zero(Integer param) {
        return param == null?0:param;
    }
    private static long Long2zero(Long param) {
        return param == null?0:param;
    }


    /**
     * Builds a notice bean from a message. The content is parsed as a NoticeMessageBean, and that
     * bean's own content string, when non-empty, is parsed again as a MessageNoticeContentBean. If
     * parsing fails before a bean exists, an empty one is created, so a non-null message always
     * gives a non-null result.
     */
    public static NoticeMessageBean getNoticeBeanFromChatMessage(CTNMessage message) {
        NoticeMessageBean noticeMessageBean = null;
        do{
            if (message == null) {
                break;
            }

            try{

                Gson gson = new Gson();
                noticeMessageBean = gson.fromJson(message.getContent(), NoticeMessageBean.class);
                if (noticeMessageBean != null && !TextUtils.isEmpty(noticeMessageBean.getContent())) {
                    noticeMessageBean.setContentBean(gson.fromJson(noticeMessageBean.getContent(), MessageNoticeContentBean.class));
                }
            }catch (Exception e){
                IMLog.log_e(TAG, e,"get notice bean from chat message is failed");
            }

            if (noticeMessageBean == null) {
                noticeMessageBean = new NoticeMessageBean();
            }
            // Header fields from the message overwrite whatever the JSON supplied for the same
            // fields.
            noticeMessageBean.setFrom(message.getFrom());
            noticeMessageBean.setTo(message.getTo());
            noticeMessageBean.setSeqId(message.getSeqId());
            noticeMessageBean.setCatalogId(message.getCatalogId());
            noticeMessageBean.setSubCatalogId(message.getSubCatalogId());
            noticeMessageBean.setPushInfo(message.getPushInfo());
            // Resets content to the raw message content, replacing the inner content string that
            // was parsed from the JSON.
            noticeMessageBean.setContent(message.getContent());
            noticeMessageBean.setMsgId(message.getMsgId());
            noticeMessageBean.setFromUserId(message.getFromClientId());
            noticeMessageBean.setKaiTime(message.getTimestamp());
            noticeMessageBean.setContentType(message.getContentType());
        }while(false);
        return noticeMessageBean;
    }
    /**
     * Post-processes a received message in place by content type. Notices get their body
     * reformatted and persisted, and files get a MIME type filled in. Other types and a null
     * message are left alone.
     */
    public static void handleChatMessage(CTNMessage message) {
        int msgType;
        do{
            if (message == null) {
                IMLog.log_i(TAG,"handleChatMessage message is empty");
                break;
            }
            msgType = message.getContentType();
            switch (msgType) {
                case 7:
                {
                    if (message.getMsgBody() instanceof ToonBizBody.IMNoticeBody) {
                        ToonBizBody.IMNoticeBody body = (ToonBizBody.IMNoticeBody) message.getMsgBody();
                        // The body is reformatted after buildIMSysDes and written back as the
                        // content, so what is stored reflects the body's state after that call.
                        MsgUtils.buildIMSysDes(body, null);
                        message.setContent(body.formatBody());
                        //并更新会话和消息
                        ChatBaseModel chatBaseModel = new ChatBaseModel();

                        chatBaseModel.updateContent(message.getMsgId(),message.getSessionId(),message.getContent());
                        BusinessNoticeModel  businessNoticeModel = new BusinessNoticeModel();
                        CTNSession session = businessNoticeModel.getSession(message.getSessionId());
                        // The session preview is updated only when this message is the session's
                        // last message, so updating an older notice doesn't overwrite a newer
                        // preview.
                        if (session != null && TextUtils.equals(session.getLastMsgId(), message.getMsgId())) {
                            businessNoticeModel.updateSessionContent(message.getSessionId(),body.getText());
                        }
                    }
                }
                break;
                case 14:{//文件
                    // Requires the body to be a FileBody: the cast is unchecked, and nothing in
                    // this method catches an exception.
                    CommonBody.FileBody body = (CommonBody.FileBody) message.getMsgBody();
                    // Same suffix rule as in getChatMessageBean: the text after the last dot of
                    // desc, or the whole desc if it has no dot.
                    String s = (TextUtils.isEmpty(body.getDesc())?"":body.getDesc().substring(body.getDesc().lastIndexOf(".")+1));
                    String mimeType = body.getFormat();
                    if(TextUtils.isEmpty(mimeType)) {
                        mimeType = ChatUtils.getInstance().getMimeTypeBySuffix(s);
                    }
                    body.setFormat(mimeType);
                }
                break;
                default :
                    break;

            }

        }while(false);
    }
}
