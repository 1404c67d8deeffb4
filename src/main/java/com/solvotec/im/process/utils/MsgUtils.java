/*
 * Static helpers for instant-message beans: they parse Gson JSON payloads into chat, notice and
 * notify beans, serialize outgoing message bodies back into content strings, and normalize chat
 * and session ids. Incoming text flows through buildChatMessageBeanWithContent, whose content type
 * picks one of three paths: the notice path (buildMessageNotice, rebuildNoticeWithContentBean,
 * buildNoticeWithContentBean), the notify path (buildMessageNotify, buildIMSysDes,
 * buildAttributeBean), or a parse of the inner body. Notify text is resolved from feed ids through
 * the MessageModel singleton, and a notify bean is written back into its wrapper when its build
 * flag is set, which buildIMSysDes does after resolving every attribute. The message builders log
 * caught failures through IMLog and return null or partly filled beans, while the generic JSON
 * helpers return null or an empty string without logging. No state is shared apart from the log
 * tag.
 */
package com.solvotec.im.process.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.MessageBean;
import com.solvotec.im.process.MessageContentBean;
import com.solvotec.im.process.chat.ChatMessageBean;
import com.solvotec.im.process.chat.MessageBodyContentBean;
import com.solvotec.im.process.chat.MessageFileBean;
import com.solvotec.im.process.chat.MessageImageBean;
import com.solvotec.im.process.chat.MessageVideoBean;
import com.solvotec.im.process.chat.MessageVoiceBean;
import com.solvotec.im.process.notice.MessageNoticeContentBean;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.im.process.notify.MessageNotifyAttributeBean;
import com.solvotec.im.process.notify.MessageNotifyContentBean;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNSession;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

public class MsgUtils {
    private static final String TAG = MsgUtils.class.getSimpleName();

    /**
     * Builds a notice bean for a message, deriving any missing wrapper or notice content from the
     * message's raw content via MessageMsgUtils and reading the result back off the message. For
     * chat messages it also marks type 6 and stores the notice on the message. Any exception is
     * logged, and the return is then null or a notice whose fields were only partly copied.
     */
    private static NoticeMessageBean buildMessageNotice(Gson gsonUtils, MessageBean message, MessageContentBean contentBean,
                                                        MessageNoticeContentBean noticeContentBean) {
        if (message == null) return null;
        NoticeMessageBean messageNotice = null;
        try {
            if (contentBean == null) {
                // Gson is created lazily, so a caller-supplied instance is reused across both
                // derivation steps.
                if (gsonUtils == null) gsonUtils = new Gson();
                MessageMsgUtils.buildContentBeanWithPacketContent(gsonUtils, message, message.getContent());
                contentBean = message.getContentBean();
            }
            if (noticeContentBean == null) {
                if (gsonUtils == null) gsonUtils = new Gson();
                // This runs after the content bean is resolved because the notice content is
                // derived from it.
                MessageMsgUtils.buildNoticeContentBeanWithPacketContent(gsonUtils, message, contentBean);
                noticeContentBean = message.getNoticeContentBean();
            }

            messageNotice = new NoticeMessageBean(noticeContentBean);
            rebuildNoticeWithContentBean(messageNotice, message, contentBean);

            // Only chat beans carry a message type and notice slot, so other message kinds just
            // get the returned notice.
            if (message instanceof ChatMessageBean) {
                final ChatMessageBean chatBean = (ChatMessageBean) message;
                chatBean.setMsgType(6);
                chatBean.setNoticeContentBean(messageNotice);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "build Message Notice is failed:" + e.getMessage());
        }

        return messageNotice;
    }

    /**
     * Completes a type-7 reminder. With an existing notify bean, it copies summary and catalog id
     * from the wrapper and marks the message type 7; otherwise it parses the notify bean from the
     * wrapper's inner JSON. It then resolves display text and, when the build flag is set, writes
     * the notify bean back as the wrapper's content so the resolved texts travel with it.
     */
    private static void buildMessageNotify(ChatMessageBean messageBean, MessageContentBean contentBean, MessageNotifyContentBean notifyContentBean) {
        //build contentBean
        if (messageBean == null || contentBean == null) return;

        if (notifyContentBean != null) {
            notifyContentBean.setSummary(contentBean.getSummary());
            notifyContentBean.setCatalogId(contentBean.getCatalogId());

            messageBean.setMsgType(7);
            messageBean.setSysMsgDes(contentBean.getSummary());
        } else {
            final Gson gsonUtils = new Gson();
            final Type typeNoticeContentBean = new TypeToken<MessageNotifyContentBean>() {
            }.getType();
            // This branch leaves the message type unchanged; a null or empty inner content makes
            // Gson return null, which buildIMSysDes ignores.
            notifyContentBean = gsonUtils.fromJson(contentBean.getContent(), typeNoticeContentBean);
        }
        messageBean.setNotifyContentBean(notifyContentBean);
        buildIMSysDes(messageBean, notifyContentBean);

        if (messageBean.getPriority() == 0 && !isRelationMe(notifyContentBean)) {
            messageBean.setIsRelationMe(1);
        }
        // A bean whose attributes failed to resolve has its build flag cleared by buildIMSysDes,
        // so the wrapper keeps its original content.
        if (notifyContentBean != null && notifyContentBean.isBuildNotify()) {
            contentBean.setContent(new Gson().toJson(notifyContentBean));
        }

    }

    /**
     * Copies routing and state fields from the message onto the notice: the talker becomes from,
     * the own feed id becomes to, the unread count is reset to 0, and the timestamp goes to
     * setKaiTime. The wrapper's display fields follow via buildNoticeWithContentBean. Any null
     * argument makes it a no-op.
     */
    public static void rebuildNoticeWithContentBean(NoticeMessageBean messageNotice, MessageBean message, MessageContentBean contentBean) {
        if (messageNotice == null || message == null || contentBean == null) return;
        messageNotice.setContent(contentBean.getContent());
        messageNotice.setSeqId(message.getSeqId());
        messageNotice.setFrom(message.getTalker());
        messageNotice.setTo(message.getMyFeedId());
        messageNotice.setReadSeqId(message.getReadSeqId());
        messageNotice.setUnReadNum(0);
        messageNotice.setSessionVersion(message.getSessionVersion());
        messageNotice.setCount(message.isCount());
        messageNotice.setBelongToApp(message.isBelongToApp());

        // An explicit push flag wins. When it is null, push is inferred from whether push info
        // text is present; for example, a null flag with non-empty info gives true.
        if (message.getPush() == null) {
            messageNotice.setPush(!TextUtils.isEmpty(message.getPushInfo()));
        } else {
            messageNotice.setPush(message.getPush());
        }

        messageNotice.setPushInfo(message.getPushInfo());
        messageNotice.setMsgId(message.getMsgId());
        messageNotice.setKaiTime(message.getTimestamp());
        buildNoticeWithContentBean(messageNotice, contentBean);
    }

    /**
     * Parses a whole notice bean straight from JSON. Empty input or malformed JSON gives null,
     * with the syntax error logged; other exception types are not caught here.
     */
    static NoticeMessageBean buildNoticeWithJson(Gson gsonUtils, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                if (gsonUtils == null) gsonUtils = new Gson();
                final Type typeNoticeMessageBean = new TypeToken<NoticeMessageBean>() {
                }.getType();
                return gsonUtils.fromJson(content, typeNoticeMessageBean);
            } catch (JsonSyntaxException e) {
                IMLog.log_e(TAG, "buildBeanWithPacket is failed :" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Accepts either of two inputs. One is the wrapper JSON, recognized by a literal "content":
     * key, whose inner content string holds the notice fields; the other is the notice JSON
     * itself. In the first case, wrapper fields such as catalog and summary are copied onto the
     * notice. In the second, the wrapper stays null and only the parsed notice content is used.
     * Failures are logged and null is returned.
     */
    public static NoticeMessageBean buildNoticeWithContent(Gson gsonUtils, String content) {
        if (gsonUtils == null) gsonUtils = new Gson();
        NoticeMessageBean messageNotice = null;
        try {
            final Type typeNoticeContentBean = new TypeToken<MessageNoticeContentBean>() {
            }.getType();
            final Type typeMessageContentBean = new TypeToken<MessageContentBean>() {
            }.getType();

            MessageContentBean contentBean = null;
            String realContent = null;
            // The key test is a plain substring check, so any JSON containing that key anywhere is
            // treated as a wrapper.
            if (!TextUtils.isEmpty(content) && content.contains("\"content\":")) {
                contentBean = gsonUtils.fromJson(content, typeMessageContentBean);
                if (contentBean != null) {
                    realContent = contentBean.getContent();
                }
            } else realContent = content;
            // A null realContent makes Gson return null, so the notice is then built around a null
            // content bean.
            MessageNoticeContentBean noticeContentBean = gsonUtils.fromJson(realContent, typeNoticeContentBean);
            messageNotice = new NoticeMessageBean(noticeContentBean);

            buildNoticeWithContentBean(messageNotice, contentBean);
        } catch (Exception e) {
            IMLog.log_e(TAG, "build Notice With Content is failed:" + e.getMessage());
        }
        return messageNotice;
    }


    /**
     * Parses a received content string into the chat bean. A wrapper with a "content": key is
     * stored and its content type routes it; otherwise the whole string is taken as the message
     * body. Types 0, 6 and 7 leave realContent empty, so Gson returns null below and no body is
     * set. Every other type parses the wrapper's inner content as the body. Errors are logged and
     * leave the bean partly filled.
     */
    public static void buildChatMessageBeanWithContent(Gson gsonUtils, ChatMessageBean chatMessageBean, String content) {
        int msgType;
        if (gsonUtils == null) gsonUtils = new Gson();
        if (chatMessageBean == null) chatMessageBean = new ChatMessageBean();
        if (!TextUtils.isEmpty(content)) {
            try {
                final Type typeMessageContentBean = new TypeToken<MessageContentBean>() {
                }.getType();

                final MessageContentBean contentBean = gsonUtils.fromJson(content, typeMessageContentBean);
                String realContent = "";
                if (contentBean != null && content.contains("\"content\":")) {
                    chatMessageBean.setContentBean(contentBean);
                    msgType = contentBean.getContentType();
                    switch (msgType) {
                        case 0:
                            break;
                        case 6:
                            // Passes the bean's existing notice content so that buildMessageNotice
                            // only derives it when it is absent.
                            buildMessageNotice(gsonUtils, chatMessageBean, contentBean, chatMessageBean.getNoticeContentBean());
                            break;
                        case 7:
                            //提醒消息
                            buildMessageNotify(chatMessageBean, contentBean, chatMessageBean.getNotifyContentBean());
                            break;
                        default:
                            realContent = contentBean.getContent();
                            break;
                    }
                } else {
                    realContent = content;
                }

                final Type typeMessageChatContentBean = new TypeToken<MessageBodyContentBean>() {
                }.getType();
                // For content type 3, for example, this parses the wrapper's inner string; for
                // type 6 it parses "" and the bean keeps whatever body it had.
                final MessageBodyContentBean bodyContentBean = gsonUtils.fromJson(realContent, typeMessageChatContentBean);
                if (bodyContentBean != null) {
                    chatMessageBean.setBodyContentBean(bodyContentBean);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, "build ChatMessageBean With Content is failed:" + e.getMessage());
            }
        }
    }

    /**
     * Copies the wrapper's display, timing and catalog fields onto the notice. It does nothing
     * when either side is null, which is how callers without a wrapper skip it.
     */
    private static void buildNoticeWithContentBean(NoticeMessageBean messageNotice, MessageContentBean contentBean) {
        if (messageNotice == null || contentBean == null) return;
        messageNotice.setActionType(contentBean.getActionType());
        messageNotice.setAppInfo(contentBean.getAppInfo());
        messageNotice.setBizNo(contentBean.getBizNo());
        messageNotice.setBubbleFlag(contentBean.getBubbleFlag());
        messageNotice.setCatalog(contentBean.getCatalog());
        messageNotice.setCatalogId(contentBean.getCatalogId());
        messageNotice.setContentType(contentBean.getContentType());
        messageNotice.setFinishFlag(contentBean.getFinishFlag());
        messageNotice.setSubCatalog(contentBean.getSubCatalog());
        messageNotice.setSubCatalogId(contentBean.getSubCatalogId());
        messageNotice.setShowFlag(contentBean.getShowFlag());

        messageNotice.setHeadFeed(contentBean.getHeadFeed());
        messageNotice.setHeadFlag(contentBean.getHeadFlag());
        messageNotice.setEndTime(contentBean.getEndTime());
        messageNotice.setExpireTime(contentBean.getExpireTime());
        messageNotice.setStartTime(contentBean.getStartTime());
        messageNotice.setSummary(contentBean.getSummary());
    }

    /**
     * Prepares an outgoing chat message. Media details for the message type are copied into the
     * body bean, reusing the existing body when present. Then either the operate content or the
     * body is serialized with Gson into the message's content string. Types outside 2, 3, 5, 10,
     * 12 and 14 serialize the body unchanged.
     */
    public static void buildSendMessageBean(ChatMessageBean chatMessageBean) {
        if (chatMessageBean != null) {
            MessageBodyContentBean messageContentBean;
            messageContentBean = chatMessageBean.getBodyContentBean();
            if (messageContentBean == null)
                messageContentBean = new MessageBodyContentBean();
            switch (chatMessageBean.getMsgType()) {
                case 2:
                    MessageVoiceBean voiceInfo = chatMessageBean.getVoiceBean();
                    if (voiceInfo != null) {
                        messageContentBean.setUrl(voiceInfo.getVoiceUrl());
                        messageContentBean.setTime(String.valueOf(voiceInfo.getVoiceLen()));
                    }
                    break;
                case 3:
                    MessageImageBean imgInfo = chatMessageBean.getImageBean();
                    if (imgInfo != null) {
                        messageContentBean.setW(imgInfo.getImageWidth());
                        messageContentBean.setH(imgInfo.getImageHeigh());
                        // Original images send the local path URL and their size; other images
                        // send the big image URL and no size.
                        messageContentBean.setUrl(imgInfo.isOriginal() ? imgInfo.getImagePathUrl() : imgInfo.getBigImageUrl());
                        messageContentBean.setOriginal(imgInfo.isOriginal());
                        if (imgInfo.isOriginal())
                            messageContentBean.setSize(imgInfo.getImageSize().intValue());
                    }
                    break;
                case 5:
                    MessageImageBean locationImg = chatMessageBean.getImageBean();
                    if (locationImg != null) {
                        messageContentBean.setUrl(locationImg.getBigImageUrl());
                    }
                    break;
                case 12:
                    MessageImageBean gifImgInfo = chatMessageBean.getImageBean();
                    if (gifImgInfo != null) {
                        messageContentBean.setUrl(gifImgInfo.getBigImageUrl());
                    }
                    break;
                case 10:
                    MessageVideoBean videoInfo = chatMessageBean.getVideoBean();
                    if (videoInfo != null) {
                        messageContentBean.setUrl(videoInfo.getVideoUrl());
                        messageContentBean.setW(videoInfo.getVideoPicWidth());
                        messageContentBean.setH(videoInfo.getVideoPicHeight());
                        messageContentBean.setTime(String.valueOf(videoInfo.getVideoLen()));
                        messageContentBean.setSize(videoInfo.getVideoNowSize());
                    }
                    break;
                case 14:
                    MessageFileBean fileInfo = chatMessageBean.getFileBean();
                    if (fileInfo != null) {
                        messageContentBean.setUrl(fileInfo.getUrl());
                        messageContentBean.setDesc(fileInfo.getTitle());
                        messageContentBean.setSize(fileInfo.getSize());
                        String type = fileInfo.getMimeType();
                        if (TextUtils.isEmpty(type)) {
                            // The suffix is the text after the last dot, so "report.pdf" gives
                            // "pdf". A title with no dot has lastIndexOf -1, so the whole title
                            // becomes the suffix.
                            String suffix = TextUtils.isEmpty(fileInfo.getTitle()) ? "" : fileInfo.getTitle().substring(fileInfo.getTitle().lastIndexOf(".") + 1);
                            type = ChatUtils.getInstance().getMimeTypeBySuffix(suffix);
                        }
                        messageContentBean.setFormat(type);
                        messageContentBean.setW(fileInfo.getVideoPicWidth());
                        messageContentBean.setH(fileInfo.getVideoPicHeight());
                    }
                    break;
                default:
                    break;
            }
            Gson gsonUtils = new Gson();
            // Operate content takes precedence over the built body, so the media fields filled
            // above are not sent in that case.
            if (chatMessageBean.getOperateContentBean() != null) {
                String strBody = gsonUtils.toJson(chatMessageBean.getOperateContentBean());
                chatMessageBean.setContent(strBody == null ? "" : strBody);
            } else {
                String strBody = gsonUtils.toJson(messageContentBean);
                chatMessageBean.setContent(strBody);
            }
        }
    }

    /**
     * Lets the message body render itself into the content and addition strings; a message without
     * a body is left unchanged.
     */
    public static void buildSendMessageBean(CTNMessage messageBean) {
        if (messageBean != null) {
            MessageBody body = messageBean.getMsgBody();
            if (body != null) {
                messageBean.setContent(body.formatBody());
                messageBean.setAddition(body.formatAddition());
            }
        }
    }

    /**
     * Tells whether any feed id in the notify bean belongs to the current user. It tries
     * getAfeedIdList, then getPfeedIdList, then getFeedIdList, and stops at the first list that
     * yields one of the user's feed ids. A null bean counts as not related.
     */
    private static boolean isRelationMe(MessageNotifyContentBean notifyContentBean) {
        boolean isRelation = true;
        if (notifyContentBean != null) {
            List<String> feedIds = notifyContentBean.getAfeedIdList();
            List<String> myFeedIdList = MessageModel.getInstance().getMyFeedIdFromFeedIds(feedIds);

            if (myFeedIdList == null || myFeedIdList.size() == 0) {
                feedIds = notifyContentBean.getPfeedIdList();
                myFeedIdList = MessageModel.getInstance().getMyFeedIdFromFeedIds(feedIds);

                if (myFeedIdList == null || myFeedIdList.size() == 0) {
                    feedIds = notifyContentBean.getFeedIdList();
                    myFeedIdList = MessageModel.getInstance().getMyFeedIdFromFeedIds(feedIds);

                    if (myFeedIdList == null || myFeedIdList.size() <= 0) {
                        isRelation = false;
                    }
                }
            }
        } else {
            isRelation = false;
        }
        return isRelation;
    }

    /**
     * Joins the notify bean's attributed text pieces into one display string and stores each
     * piece's resolved text back on it. The result becomes both the notify summary and the chat
     * message's system description. Nothing happens without a non-null attributed text array.
     */
    public static void buildIMSysDes(ChatMessageBean chatMessageBean, MessageNotifyContentBean content) {
        if (chatMessageBean == null || content == null || content.getAttributedText() == null)
            return;

        // Plain text, when present, is set as the summary first, so it remains the summary if
        // attribute resolution fails below.
        if (!TextUtils.isEmpty(content.getText())) {
            content.setSummary(content.getText());
            chatMessageBean.setSysMsgDes(content.getText());
        }

        String attText;
        MessageNotifyAttributeBean[] attributeBeans;
        StringBuilder stringBuilder = new StringBuilder();
        attributeBeans = content.getAttributedText();

        // Without an own feed id, the message adopts the first of the user's ids found among the
        // show feed ids; buildAttributeBean then uses it to look up remark titles.
        if (TextUtils.isEmpty(chatMessageBean.getMyFeedId())) {
            List<String> myFeedIdt = MessageModel.getInstance().getMyFeedIdFromFeedIds(content.getShowFeedIdList());
            if (myFeedIdt != null && myFeedIdt.size() > 0) {
                final String myFeedIdT = myFeedIdt.get(0);
                chatMessageBean.setMyFeedId(myFeedIdT);
            }
        }

        // Each piece is resolved in order and appended. One unresolved piece clears the build flag
        // and returns, leaving the summary untouched while earlier pieces keep their resolved
        // text.
        for (MessageNotifyAttributeBean attributeBean : attributeBeans) {
            attText = buildAttributeBean(chatMessageBean.getMyFeedId(), attributeBean);
            if (TextUtils.isEmpty(attText)) {
                content.setBuildNotify(false);
                return;//要是不全都停止
            }
            stringBuilder.append(attText);
            attributeBean.setText(attText);
        }
        content.setSummary(stringBuilder.toString());
        // The flag tells buildMessageNotify that the summary is complete and the bean may be
        // re-serialized into its wrapper.
        content.setBuildNotify(true);
        chatMessageBean.setSysMsgDes(stringBuilder.toString());
    }

    /**
     * Applies the same resolution to a notice body about to be sent. toPersonFeedId is the viewer
     * whose remarks are used, falling back to the first own feed id in the body's show list. On
     * success, the joined string becomes both summary and text; on any unresolved piece, only the
     * build flag is cleared.
     */
    public static void buildIMSysDes(ToonBizBody.IMNoticeBody body, String toPersonFeedId) {
        if (body == null || body.getAttributedText() == null)
            return;
        String attText;
        String myFeedId = toPersonFeedId;
        MessageNotifyAttributeBean[] attributeBeans;
        StringBuilder stringBuilder = new StringBuilder();
        attributeBeans = body.getAttributedText();

        if (TextUtils.isEmpty(myFeedId)) {
            List<String> myFeedIdt = MessageModel.getInstance().getMyFeedIdFromFeedIds(body.getShowFeedIdList());
            if (myFeedIdt != null && myFeedIdt.size() > 0) {
                myFeedId = myFeedIdt.get(0);
            }
        }
        for (MessageNotifyAttributeBean attributeBean : attributeBeans) {
            attText = buildAttributeBean(myFeedId, attributeBean);
            if (TextUtils.isEmpty(attText)) {
                body.setBuildNotify(false);
                return;//要是不全都停止
            }
            stringBuilder.append(attText);
            attributeBean.setText(attText);
        }
        body.setBuildNotify(true);
        body.setSummary(stringBuilder.toString());
        body.setText(stringBuilder.toString());
    }

    /**
     * Turns one attribute into display text, and existing text is returned as is. Type 1 content
     * is a comma-separated feed id list: the user's own cards become "你", others become their
     * remark feed title, and all are joined by commas. Any other type shows the content verbatim.
     * For example, "f1,f2", where f1 is the user's and f2 has title T, gives "你,T".
     */
    private static String buildAttributeBean(String myFeedId, MessageNotifyAttributeBean attributeBean) {
        if (attributeBean == null) {
            return "";
        }
        if (!TextUtils.isEmpty(attributeBean.getText())) {
            return attributeBean.getText();
        }

        String content = attributeBean.getContent();
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        StringBuilder showContent = new StringBuilder();
        if (attributeBean.getType() == 1) {
            String[] feedIds = content.split(",");

            for (String feedId : feedIds) {
                if (MessageModel.getInstance().isMyCard(feedId)) {
                    showContent.append("你");
                } else {
                    BusinessNoticeModel noticeModel = new BusinessNoticeModel();
                    TNPFeed remarkFeed = noticeModel.getFeedForRemark(myFeedId, feedId);
                    // One feed without a usable title fails the whole attribute with an empty
                    // string, which makes buildIMSysDes abandon the summary.
                    if (remarkFeed == null || TextUtils.isEmpty(remarkFeed.getTitle())) {
                        return "";
                    }
                    showContent.append(remarkFeed.getTitle());

                }
                showContent.append(",");
            }
            // Removes the comma appended after the last feed id.
            showContent.deleteCharAt(showContent.length() - 1);
        } else {
            showContent.append(content);
        }

        return showContent.toString();
    }

    /**
     * Creates a chat bean of the given type and parses its body JSON. An empty body returns null,
     * and a parse failure returns the bean without a body.
     */
    public static ChatMessageBean buildChatBeanByBody(int contentType, String body) {
        ChatMessageBean chatMessageBean = null;
        if (!TextUtils.isEmpty(body)) {
            chatMessageBean = new ChatMessageBean();
            chatMessageBean.setMsgType(contentType);
            try {
                final Gson gsonUtils = new Gson();
                final Type typeMessageChatContentBean = new TypeToken<MessageBodyContentBean>() {
                }.getType();
                final MessageBodyContentBean bodyContentBean = gsonUtils.fromJson(body, typeMessageChatContentBean);
                if (bodyContentBean != null) {
                    chatMessageBean.setBodyContentBean(bodyContentBean);
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, "build ChatMessageBean With body is failed:" + e.getMessage());
            }
        }
        return chatMessageBean;
    }

    /**
     * Creates a raw message carrying the body string and content type; an empty body returns null.
     */
    public static CTNMessage buildCTNMessageByBody(int contentType, String body) {
        CTNMessage chatMessageBean = null;
        if (!TextUtils.isEmpty(body)) {
            chatMessageBean = new CTNMessage<>();
            chatMessageBean.setContent(body);
            chatMessageBean.setContentType(contentType);
            chatMessageBean.getMsgBody();
        }
        return chatMessageBean;
    }

    /**
     * Catalog ids 1, 3, 4, 5 and 6 count as related sub catalogs; 2 or any other value does not.
     */
    public static boolean isRelationSubCatalog(int catalogId) {
        return 1 == catalogId
                || 3 == catalogId
                || 4 == catalogId
                || 5 == catalogId
                || 6 == catalogId;
    }

    //默认没有C_前缀，加上
    public static String rebuildId(final int chatType, final String chatId) {
        // Empty or "-1" ids give "". Type 51 ids, and ids already carrying c_, s_, g_ or o_, pass
        // through unchanged. Types 52 and 62 get a us_ prefix and all other types get gc_, each
        // only if not already present. For example, type 52 with "123" gives "us_123", and type 53
        // with "gc_9" stays "gc_9".
        if (TextUtils.isEmpty(chatId) || TextUtils.equals("-1", chatId)) return "";
        if (chatType == 51) return chatId;
        if (chatId.startsWith("c_") || chatId.startsWith("s_") || chatId.startsWith("g_") || chatId.startsWith("o_"))
            return chatId;
        switch (chatType) {
            case 52:
            case 62:
                return chatId.startsWith("us_") ? chatId : "us_" + chatId;
            case 53:
            case 63:
                return chatId.startsWith("gc_") ? chatId : "gc_" + chatId;
            default:
                return chatId.startsWith("gc_") ? chatId : "gc_" + chatId;
        }
    }

    /**
     * Reverses the gc_ prefixing: "gc_42" gives "42", while null, empty and other ids are returned
     * unchanged.
     */
    public static String rebuildChatId(final String chatId) {
        if (!TextUtils.isEmpty(chatId) && chatId.startsWith("gc_"))
            return chatId.substring(3);
        return chatId;
    }


    /**
     * Serializes with Gson using a yyyy-MM-dd date pattern. Null input returns null, and a
     * serialization exception returns an empty string.
     */
    public static String objectToJson(Object obj) {
        if (obj == null) {
            return null;
        }
        String json = "";
        try {
            GsonBuilder gsonb = new GsonBuilder();
            //转换时间字符串成date
            gsonb.setDateFormat("yyyy-MM-dd");
            Gson gson = gsonb.create();
            json = gson.toJson(obj);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Parses a JSON array into a list of clazzT elements using the same date pattern; empty input
     * or a parse failure returns null.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazzT) {
        List<T> list = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            GsonBuilder gsonb = new GsonBuilder();
            //转换时间字符串成date
            gsonb.setDateFormat("yyyy-MM-dd");
            Gson gson = gsonb.create();
            // A parameterized List type is needed so that Gson builds elements of clazzT instead
            // of generic maps.
            Type type = TypeToken.getParameterized(List.class, clazzT).getType();
            list = gson.fromJson(json, type);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Returns a random UUID in its standard 36-character hyphenated form.
     */
    public static String generateId() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * Maps a session onto a recent-conversation row: the topic becomes the chat id, the own feed
     * id becomes the feed id, and the last message id, text and time become message id, digest and
     * conversation time.
     */
    public static RecentConversation buildConversationBean(CTNSession session) {
        RecentConversation recentConversation = new RecentConversation();
        recentConversation.setAvatarId(session.getAvatarId());
        recentConversation.setChatId(session.getTopic());
        recentConversation.setChatType(session.getType());
        recentConversation.setConversationName(session.getTitle());
        recentConversation.setFeedId(session.getMyFeedId());
        recentConversation.setMsgId(session.getLastMsgId());
        recentConversation.setDigest(session.getLastMsg());
        recentConversation.setConversationTime(session.getLastTime());

        return recentConversation;
    }

    /**
     * Types 51 and 53 use the chat id directly. Types 52 and 62 order the two feed ids
     * lexicographically so that both participants derive the same id: my "b" with chat "a" and my
     * "a" with chat "b" both give "a_b". Any other type returns the fixed fallback string.
     */
    public static String getSessionId(int chatTpe, String myFeedId, String chatId) {
        String sessionId = "otrherSessionType_16843169";
        switch (chatTpe) {
            case 51:
            case 53: {

                sessionId = chatId;
            }

            break;

            case 52:
            case 62: {

                if (myFeedId.compareTo(chatId) > 0) {
                    sessionId = chatId + "_" + myFeedId;

                } else {
                    sessionId = myFeedId + "_" + chatId;

                }
            }

            break;

        }
        return sessionId;
    }
}
