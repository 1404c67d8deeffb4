/*
 * Starts chat-related screens, deletes stored chat data and sends messages on behalf of the chat
 * contract. Chat-type codes pick both what gets deleted and which screen or fragment opens: 50
 * dynamics, 51 robot, 52 single chat and 53 group chat, as the inline comments mark them. Most
 * openers pass their arguments as Intent extras or Bundle strings, so the key names must match
 * what the target screens read. The send-confirmation dialog works in two steps: a header (avatar
 * and name) is built from the chat type, then showMessageView fills in a preview of the message
 * body. The static video and conference helpers take plain holder objects.
 */
package com.syvero.toon.message.chat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.call.ChatVideoCallActivity;
import com.syvero.toon.message.chat.call.GroupChatVideoCallActivity;
import com.syvero.toon.message.chat.contract.ChatContract;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.syvero.toon.message.chat.view.ChatGroupJoinByQrCodeFragment;
import com.syvero.toon.message.chat.view.ChatGroupOperateFragment;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.chat.view.ChatReportActivity;
import com.syvero.toon.message.chat.view.ChatResourcesActivity;
import com.syvero.toon.message.chat.view.ChatSingleOperateFragment;
import com.syvero.toon.message.chat.view.ChatTotalGroupActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every method works only from its arguments and from freshly created helper
 * models.
 */
public class ChatModel implements ChatContract.Model {

    /**
     * A group chat (53) drops only the group and its members; every other type clears sessions and
     * messages, either for one conversation or for every conversation of myFeedId.
     */
    @Override
    public void deleteChatInfo(int chatType, String talker, String myFeedId) {
        // All three helper models are built before the switch, whichever branch then uses them.
        ChatGroupMemberModel model = new ChatGroupMemberModel();
        ChatBaseModel baseModel = new ChatBaseModel();
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        // Types 50, 51 and 52 take the same path as any unknown type, so only 53 behaves
        // differently.
        switch (chatType) {
            // 小组聊天
            case 53:
                //删除组和组员
                model.deleteGroupByChatId(talker);
                break;

            // 智能机器人　　 群行情动态　单聊
            case 50:
            case 51:
            case 52:
            default:
                //删除会话(聊天记录)，删除未读更新
                boolean isEmptyFeedId = TextUtils.isEmpty(myFeedId) ||
                        TextUtils.equals("-1", myFeedId);
                boolean isEmptyTalker = TextUtils.equals("-1", talker) || TextUtils.isEmpty(talker);
                // A bulk delete needs only myFeedId. For example, talker "-1" with myFeedId "f1"
                // deletes every group f1 belongs to, plus all of f1's messages and sessions. If
                // myFeedId is missing, nothing is deleted.
                if (isEmptyFeedId || isEmptyTalker) {
                    //其一为空情况，此时删除该[我]下所有聊天记录
                    if (!isEmptyFeedId) {
                        List<String> chatGroupIds = model.getChatGroupIdsByMemberIdFromDB(myFeedId);
                        // A null or empty group list skips the group deletion, and the message and
                        // session clearing still run.
                        if (chatGroupIds != null && chatGroupIds.size() > 0) {
                            for (String chatGroupId : chatGroupIds) {
                                model.deleteGroupByChatId(chatGroupId);
                            }
                        }
                        baseModel.clearChatMessageByFeedId(myFeedId);
                        businessNoticeModel.deleteSessionByFeedId(myFeedId);
                    }
                } else {
                    //双方都不为空的情况，此时删除该[我]和该[人]的所有聊天记录
                    String sessionId = ChatUtil.getSession(chatType, myFeedId, talker);
                    // The session id comes from the chat type and both ids, and the same id is
                    // used to clear the messages and to delete the notice session.
                    baseModel.clearChatMessage(sessionId, talker, myFeedId, chatType);
                    businessNoticeModel.deleteSession(sessionId);
                }
                break;
        }
    }

    /**
     * Opens the conversation as a single chat (52), with no starting sequence id.
     */
    @Override
    public void openChatSingleActivity(Activity activity, String myFeedID, String chatID, int
            backType) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        // The chat type is fixed here, not taken from the caller, so this always opens the
        // single-chat layout.
        it.putExtra("chatType", 52);
        it.putExtra("chatBackType", backType);
        activity.startActivity(it);
    }

    /**
     * Same as openChatSingleActivity, plus a "chatSeqId" extra the chat screen can use as its
     * starting position.
     */
    @Override
    public void openChatSingleActivityBySeqId(Activity activity, String myFeedID, String chatID,
                                              long seqId, int backType) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        it.putExtra("chatSeqId", seqId);
        it.putExtra("chatType", 52);
        it.putExtra("chatBackType", backType);
        activity.startActivity(it);
    }

    /**
     * Group-chat (53) twin of openChatSingleActivity, with the same extra keys.
     */
    @Override
    public void openChatGroupActivity(Activity activity, String myFeedID, String chatID, int
            backType) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        it.putExtra("chatType", 53);
        it.putExtra("chatBackType", backType);
        activity.startActivity(it);
    }

    @Override
    public void openChatGroupActivityBySeqId(Activity activity, String myFeedID, String chatID,
                                             long seqId, int backType) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        it.putExtra("chatSeqId", seqId);
        it.putExtra("chatType", 53);
        it.putExtra("chatBackType", backType);
        activity.startActivity(it);
    }

    /**
     * Dynamics (50) and robot (51) screens take no back type from the caller; both always send
     * chatBackType 1.
     */
    @Override
    public void openGroupDynamicsActivity(Activity activity, String myFeedID, String chatID) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        it.putExtra("chatType", 50);
        it.putExtra("chatBackType", 1);
        activity.startActivity(it);
    }

    @Override
    public void openChatRebotActivity(Activity activity, String myFeedID, String chatID) {
        Intent it = new Intent(activity, ChatActivity.class);
        it.putExtra("myFeedId", myFeedID);
        it.putExtra("talker", chatID);
        it.putExtra("chatType", 51);
        it.putExtra("chatBackType", 1);
        activity.startActivity(it);
    }

    /**
     * Only myFeedId is passed; the screen gets no chat id.
     */
    @Override
    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatTotalGroupActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivity(intent);
    }

    /**
     * Started for a result, so the caller's onActivityResult gets requestCode when the report
     * screen finishes.
     */
    @Override
    public void openChatReportActivity(Activity activity, String myFeedId, String talker, int
            chatType, int requestCode) {
        Intent intent = new Intent(activity, ChatReportActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", chatType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the group directly if the user is already a member, otherwise opens the join-by-QR
     * fragment. An empty talker returns without doing anything.
     */
    @Override
    public void joinAndOpenChatGroupActivity(Activity activity, String myFeedId, String talker, int
            backType) {
        if (TextUtils.isEmpty(talker)) {
            return;
        }
        ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
        // The stored group id is the rebuilt form of talker, and every membership lookup below
        // uses that form.
        String groupId = MsgUtils.rebuildChatId(talker);
        // The feed id used for the membership check and for opening the chat comes from the member
        // store for this group, not from the myFeedId argument.
        String currentFeedId = memberModel.getMyFeedIdByChatId(groupId);
        if (memberModel.isChatGroupMember(currentFeedId, groupId)) {
            //已是群成员，直接打开群聊
            openChatGroupActivity(activity, currentFeedId, talker, backType);
        } else {
            //非群成员，打开加入群聊界面
            Bundle bundle = new Bundle();
            // The join fragment gets the rebuilt group id, the caller's myFeedId as the invite
            // source, and join type 1.
            bundle.putString("group_id", groupId);
            bundle.putString(ChatGroupJoinByQrCodeFragment.INVITE_SOURCE_FEED_ID, myFeedId);
            bundle.putInt(ChatGroupJoinByQrCodeFragment.JOIN_CHAT_GROUP_TYPE, 1);
            MessageModel.getInstance().openSingleFragment(activity, "", bundle,
                    ChatGroupJoinByQrCodeFragment.class);
        }
    }

    /**
     * A chatType of 52 opens the single-chat settings fragment; every other value, including 50
     * and 51, opens the group settings fragment.
     */
    @Override
    public void openChatSettingActivity(Activity activity, int chatType, String myFeedId, String
            talker, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("talker", talker);
        MessageModel.getInstance().openSingleFragment(activity, "", requestCode, bundle,
                chatType == 52 ? ChatSingleOperateFragment.class :
                        ChatGroupOperateFragment.class);
    }

    @Override
    public void openChatFilesActivity(Activity activity, String talker, String myFeedId, int
            chatType) {
        Intent intent = new Intent(activity, ChatResourcesActivity.class);
        intent.putExtra("talker", talker);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    /**
     * Hands the whole message object to the preview screen as an extra, so CTNMessage must be
     * storable in an Intent.
     */
    @Override
    public void openFilePreviewActivity(Activity activity, CTNMessage msgBean) {
        Intent it = new Intent(activity, ChatFilePreviewActivity.class);
        it.putExtra("message_bean", msgBean);
        activity.startActivity(it);
    }

    /**
     * Opens the relay picker in RELAY mode for this message. isOpenChat is passed through, and the
     * result comes back under requestCode.
     */
    @Override
    public void openChatSendList(Activity activity, String myFeedId, CTNMessage bean, boolean
            isOpenChat, int requestCode) {
        Intent intent = new Intent(activity, ChatRelayActivity.class);
        intent.putExtra("chatMsg", bean);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("sendType", ChatRelayActivity.SendType.RELAY);
        intent.putExtra("isOpenChat", isOpenChat);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the dialog content, the placeholder images and the button callback, then hands
     * everything to MessageModel.showSendDialog. The feedIDs varargs are not read here.
     */
    @Override
    public void showSendMessageDialog(final Activity activity, String operatorName, int chatType,
                                      String myFeedId, String chatter, CTNMessage bean,
                                      final ChatDialogListener listener, String... feedIDs) {
        DialogUtilsSendBean dialogBean = new DialogUtilsSendBean();
        dialogBean.setBtnLeftContent(activity.getString(R.string.cancel));
        dialogBean.setBtnRightContent(activity.getString(R.string.chat_send_button_title));
        dialogBean.setBtnLeftTextColor(activity.getResources().getColor(R.color.c25));
        dialogBean.setBtnRightTextColor(activity.getResources().getColor(R.color.c25));
        // Lets the dialog be dismissed by the user, because cancelling is not switched off.
        dialogBean.setNotCancel(false);
        dialogBean.setTvOperator(operatorName);
        // The fallback avatar drawable is chosen per chat type; the image config uses it for the
        // loading, empty-URI and failure states.
        int optionAvatar;
        switch (chatType) {
            case 53:
                ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
                // A null group record from the database gives an empty avatar URL and an empty
                // name rather than an exception.
                TNPFeedGroupChat chat = memberModel.getGroupChatInfoFromDB(chatter);
                // Group headers use the fixed card type "15"; single chats ask MessageModel for
                // the card type of the chatter.
                dialogBean.setAvatarCardType("15");
                dialogBean.setUrlAvatar(chat != null ? chat.getGroupHeadImage() : "");
                dialogBean.setTvName(chat != null ? chat.getGroupName() : "");
                optionAvatar = R.drawable.default_head_chatgroup;
                break;
            case 52:
            default:
                BusinessNoticeModel noticeModel = new BusinessNoticeModel();
                TNPFeed feed = noticeModel.getFeedForRemark(myFeedId, chatter);
                dialogBean.setAvatarCardType(MessageModel.getInstance().getCardType(chatter, null));
                dialogBean.setUrlAvatar(feed != null ? feed.getAvatarId() : "");
                dialogBean.setTvName(feed != null ? feed.getTitle() : "");
                optionAvatar = R.drawable.default_head_person132;
                break;
        }
        // 设置信息的显示
        showMessageView(bean, dialogBean);

        // Share messages (content type 15) fall back to the link icon; every other type falls back
        // to the generic image drawable.
        int optionPic;
        switch (bean.getContentType()) {
            case 15:
                optionPic = R.drawable.chat_share_url_icon;
                break;
            default:
                optionPic = R.drawable.chat_img_default;
                break;
        }

        // Avatar images are cached in memory and on disk, and EXIF orientation is taken into
        // account.
        ToonDisplayImageConfig avatarConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(optionAvatar)
                .showImageForEmptyUri(optionAvatar)
                .showImageOnFail(optionAvatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Preview pictures are decoded as RGB_565 at the exact target size. The stored token is
        // passed as the downloader extra so the image loader can send it with the picture request.
        ToonDisplayImageConfig pictureConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(optionPic)
                .showImageForEmptyUri(optionPic)
                .showImageOnFail(optionPic)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance().getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
        // The dialog reports the pressed button as an integer index to this callback.
        MessageModel.getInstance().showSendDialog(activity, dialogBean, avatarConfig,
                pictureConfig, new Resolve<Integer>() {
                    @Override
                    public void call(Integer which) {
                        if (listener != null) {
                            // Only index 1 counts as confirm; any other value, including a
                            // dismissal reported as another index, calls onCancelListener. A null
                            // listener ignores the result.
                            if (which == 1) {
                                listener.onConfirmListener();
                            } else {
                                listener.onCancelListener();
                            }
                        }
                    }
                });
    }

    /**
     * Picks the dialog's text, picture URL and picture size according to the message content type.
     * A null message or a null body leaves the dialog without a preview.
     */
    private void showMessageView(CTNMessage bean, DialogUtilsSendBean dialogBean) {
        if (bean == null || bean.getMsgBody() == null) {
            return;
        }
        // Shared buffer for the text-style cases below; types 1, 3, 15 and 10 do not use it.
        StringBuilder resp = new StringBuilder();
        switch (bean.getContentType()) {
            case 1:
                // Content type 1 shows the raw text with no label prefix.
                CommonBody.TextBody textBody = (CommonBody.TextBody) (bean.getMsgBody());
                String text = textBody.getText();
                dialogBean.setTvContent(text);
                break;
            // Location, file and GIF messages get a bracketed Chinese label followed by the body's
            // description. For location, a null cast body leaves only the label.
            case 5:
                CommonBody.LocationBody locationBody = (CommonBody.LocationBody) bean.getMsgBody();
                resp.append("[位置]");
                if (locationBody != null) {
                    resp.append(locationBody.getDesc());
                }
                dialogBean.setTvContent(resp.toString());
                break;
            case 14:
                resp.append("[文件]" + ((CommonBody.FileBody) bean.getMsgBody()).getDesc());
                dialogBean.setTvContent(resp.toString());
                break;
            case 12:
                resp.append("[表情]");
                resp.append(((CommonBody.GifBody) bean.getMsgBody()).getDesc());
                dialogBean.setTvContent(resp.toString());
                break;
            case 3:
                String imgUrl = null;
                int w = 0;
                int h = 0;
                CommonBody.ImageBody imgInfo = ((CommonBody.ImageBody) bean.getMsgBody());
                if (imgInfo != null) {
                    if (!TextUtils.isEmpty(imgInfo.getThumbImagePath()) && new File(imgInfo
                            .getThumbImagePath()).exists()) {
                        //如果存在缩略图，用缩略图
                        imgUrl = "file://" + imgInfo.getThumbImagePath();
                    } else if (!TextUtils.isEmpty(imgInfo.getBigImagePath()) && new File(imgInfo
                            .getBigImagePath()).exists()) {
                        //如果存在大图，用大图
                        imgUrl = "file://" + imgInfo.getBigImagePath();
                    } else if (!TextUtils.isEmpty(imgInfo.getImagePath()) && new File(imgInfo
                            .getImagePath()).exists()) {
                        //如果存在原始图，用原始图
                        imgUrl = "file://" + imgInfo.getImagePath();
                    } else {
                        //默认情况下取缩略图Url,做展示
                        imgUrl = imgInfo.getThumbImageUrl();
                    }
                    // The dialog receives the width and height stored in the image body as they
                    // are; a null body leaves both at 0.
                    w = imgInfo.getW();
                    h = imgInfo.getH();
                }
                // Reached when no local file exists and the remote thumbnail URL is empty. The
                // full image URL is then turned into a thumbnail URL by ChatUtils.
                if (TextUtils.isEmpty(imgUrl)) {
                    //若以上情况还是不存在，由原图地址生成缩略图地址
                    imgUrl = imgInfo.getUrl();
                    if (imgUrl != null) {
                        imgUrl = ChatUtils.getInstance().getImgThumbUrl(imgUrl);
                    }
                }
                dialogBean.setUrlPicture(imgUrl);
                dialogBean.setPictureWidth(w);
                dialogBean.setPictureHeight(h);
                break;
            case 4:
                resp = new StringBuilder();
                ToonBizBody.CardBody cardBody = (ToonBizBody.CardBody) bean.getMsgBody();
                // The card id is the recId, or the feedId when recId is empty. An id starting with
                // "g_" gets the group label; anything else, including an empty id, gets the card
                // label.
                String cardID = TextUtils.isEmpty(cardBody.getRecId()) ? cardBody.getFeedId() :
                        cardBody.getRecId();
                if (!TextUtils.isEmpty(cardID) && cardID.startsWith("g_")) {
                    resp.append("[小组]");
                } else {
                    resp.append("[名片]");
                }
                resp.append(TextUtils.isEmpty(cardBody.getNick()) ? "" : cardBody.getNick());
                dialogBean.setTvContent(resp.toString());
                break;
            // Share messages show the share icon as the picture, the title as the main text and
            // the description as the secondary text.
            case 15:
                ToonBizBody.ShareBody shareBody = (ToonBizBody.ShareBody) bean.getMsgBody();
                //设置缩略图地址
                dialogBean.setUrlPicture(shareBody.getIconUrl());
                dialogBean.setTvContent(shareBody.getTitle());
                dialogBean.setTvDec(shareBody.getDesc());
                break;
            case 21:
                ToonBizBody.RecommendBody recommendBody = (ToonBizBody.RecommendBody) bean.getMsgBody();
                resp = new StringBuilder();
                // The recommend type is held as a string and parsed as an int; a non-numeric value
                // makes parseInt throw NumberFormatException.
                switch (Integer.parseInt(recommendBody.getType())) {
                    case 1:
                    case 2:
                    case 3:
                        resp.append("[" + recommendBody.getTitle() + "]");
                        resp.append(" ");
                        resp.append(TextUtils.isEmpty(recommendBody.getNick()) ? "" : recommendBody.getNick());
                        break;
                    // Type 4 puts the nickname before the description. Types outside 1 to 4 leave
                    // the buffer empty, so the dialog text becomes "".
                    case 4:
                        resp.append(TextUtils.isEmpty(recommendBody.getNick()) ? "" : recommendBody.getNick());
                        resp.append(" ");
                        resp.append(recommendBody.getDesc());
                        break;
                }
                dialogBean.setTvContent(resp.toString());
                break;
            // Video previews use a display size from buildViewSize instead of the raw frame size.
            case 10:
                dialogBean.setVideoType(true);
                CommonBody.VideoBody videoInfo = (CommonBody.VideoBody) bean.getMsgBody();
                String videoImageUrl = null;
                Point point = null;
                if (videoInfo != null) {
                    int videoW = videoInfo.getVideoPicWidth();
                    int videoH = videoInfo.getVideoPicHeight();
                    point = buildViewSize(videoW, videoH);
                    // Looks for a picture in this order: local first-frame file, local video file,
                    // remote picture URL. Only if all are missing is a URL built from the video
                    // URL, asking for a jpg frame at 1 and sized to the computed point.
                    if (!TextUtils.isEmpty(videoInfo.getVideoPicLocalPath()) && new File(videoInfo
                            .getVideoPicLocalPath()).exists()) {
                        //如果存在视频首帧，用本地视频首帧
                        videoImageUrl = "file://" + videoInfo.getVideoPicLocalPath();
                    } else if (!TextUtils.isEmpty(videoInfo.getVideoLocalPath()) && new File(videoInfo
                            .getVideoLocalPath()).exists()) {
                        //如果存在本地视频，取本地视频首帧
                        videoImageUrl = "file://" + videoInfo.getVideoLocalPath();
                    } else if (!TextUtils.isEmpty(videoInfo.getPicUrl())) {
                        //默认情况下取缩略图Url,做展示
                        videoImageUrl = videoInfo.getPicUrl();
                    } else {
                        //由视频地址生成首帧缩略图地址
                        videoImageUrl = MessageThumbUtils.buildVideoThumbUrl(videoInfo.getVideoUrl(),
                                "jpg",
                                1L,
                                point.x, point.y, null);
                    }
                }
                // point is set only when a video body exists, so a null body leaves the picture
                // fields of the dialog untouched.
                if (point != null) {
                    dialogBean.setPictureWidth(point.x);
                    dialogBean.setPictureHeight(point.y);
                    dialogBean.setUrlPicture(videoImageUrl);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fits a media preview into a box between 118dp and 204dp on each side, keeping the aspect
     * ratio until it hits the box limits. Zero sizes follow double division: a zero height with a
     * positive width gives an infinite ratio, and both sides zero take the square branch.
     */
    private Point buildViewSize(int bizImgW, int bizImgH) {
        Point point = new Point();
        double maxLength = ScreenUtil.dp2px(204.0F) * 1.0;
        double minLength = ScreenUtil.dp2px(118.0F) * 1.0;
        // If dp2px returned 204 and 118, this ratio would be about 1.73; it is the widest shape
        // the box can show before one side is capped at the minimum.
        double optimalRatio = (maxLength / minLength);
        if (bizImgW > bizImgH) {
            //宽>高
            double ratio = (bizImgW * 1.0) / bizImgH;
            if (ratio < optimalRatio) {
                //图片的宽高比小于转发框的宽高比
                point.x = (int) (maxLength);
                point.y = (int) (maxLength / ratio);
            } else {
                //大于
                point.x = (int) (maxLength);
                point.y = (int) (minLength);
            }
        } else if (bizImgW == bizImgH) {
            //宽=高
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        } else {
            //宽<高
            double ratio = (bizImgH * 1.0) / bizImgW;
            // Portrait mirror of the landscape case. Example: 300x400 gives 153x204, and 200x1000
            // clamps to 118x204.
            if (ratio < optimalRatio) {
                //图片的宽高比小于转发框的宽高比
                point.x = (int) (maxLength / ratio);
                point.y = (int) (maxLength);
            } else {
                //大于
                point.x = (int) (minLength);
                point.y = (int) (maxLength);
            }
        }
        return point;

    }

    /**
     * Sends only when myFeedId and talker are non-empty and bean is non-null; otherwise nothing
     * happens. The return value is null on every path, and the sent messages reach listeners only
     * through the RxBus event.
     */
    @Override
    public List<CTNMessage> sendMessage(int chatType, String myFeedId, String talker, CTNMessage bean) {
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(talker) && bean != null) {
            MessageSender sender = new MessageSender();
            // The sender is given the rebuilt chat id, the same form joinAndOpenChatGroupActivity
            // looks up.
            sender.setSendInfo(chatType, myFeedId, MsgUtils.rebuildChatId(talker));
            // Clears any existing message id before sending, so a forwarded or resent bean goes to
            // the sender without its old id.
            if (!TextUtils.isEmpty(bean.getMsgId())) {
                //msgID不为空，置为空
                bean.setMsgId(null);
            }
            List<CTNMessage> beans = sender.sendMessage(bean);
            // Refresh type 1 carries the list the sender returned, so open chat screens can add
            // these messages.
            RefreshChatActivityEvent event = new RefreshChatActivityEvent();
            event.setRefreshType(1);
            event.setMsgBeans(beans);
            RxBus.getInstance().send(event);
        }
        return null;
    }

    /**
     * Turns a chat-type code into the matching opener. Unknown codes do nothing, and types 50 and
     * 51 ignore backType because their openers always use 1.
     */
    @Override
    public void openChatActivity(Activity activity, int type, String myFeedID, String
            chatID, int backType) {
        switch (type) {
            case 50:
                //动态
                openGroupDynamicsActivity(activity, myFeedID, chatID);
                break;

            case 51:
                //机器人
                openChatRebotActivity(activity, myFeedID, chatID);
                break;

            case 52:
                //单聊
                openChatSingleActivity(activity, myFeedID, chatID, backType);
                break;

            case 53:
                //群聊
                openChatGroupActivity(activity, myFeedID, chatID, backType);
                break;

            default:
                break;
        }
    }

    /**
     * Like openChatActivity, but single and group chats carry lastSeqId. Dynamics and robot
     * screens drop the seq id.
     */
    @Override
    public void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId, String
            talker, long lastSeqId, int backType) {
        switch (chatType) {
            case 50:
                //动态
                new ChatModel().openGroupDynamicsActivity(activity, myFeedId, talker);
                break;

            case 51:
                //机器人
                new ChatModel().openChatRebotActivity(activity, myFeedId, talker);
                break;

            case 52:
                //单聊
                new ChatModel().openChatSingleActivityBySeqId(activity, myFeedId, talker, lastSeqId, backType);
                break;

            case 53:
                //群聊
                new ChatModel().openChatGroupActivityBySeqId(activity, myFeedId, talker, lastSeqId, backType);
                break;

            default:
                break;
        }
    }

    /**
     * 开单聊提示连话界面
     */
    public static void openVideoActivity(Context context, VideoCallBundle bundle) {
        // Always sends the operation "INITIATE". The bundle's ext and operatorName fields are not
        // passed on. Java picks this overload when the argument's declared type is
        // VideoCallBundle, even if the object is a VideoCallBundleOperation.
        Intent intent = new Intent(context, ChatVideoCallActivity.class);
        intent.putExtra("sessionId", bundle.sessionId)
                .putExtra("myFeedId", bundle.myFeedId)
                .putExtra("talker", bundle.talker)
                .putExtra("singleChat", bundle.singleChat)
                .putExtra("operation", "INITIATE");
        context.startActivity(intent);
    }

    /**
     * 开单聊提示连话界面-指定操作类型
     */
    public static void openVideoActivity(Context context, VideoCallBundleOperation bundle) {
        // Chosen when the argument is declared as VideoCallBundleOperation. It passes the caller's
        // operation and operatorName instead of the fixed "INITIATE".
        Intent intent = new Intent(context, ChatVideoCallActivity.class);
        intent.putExtra("sessionId", bundle.sessionId)
                .putExtra("myFeedId", bundle.myFeedId)
                .putExtra("talker", bundle.talker)
                .putExtra("singleChat", bundle.singleChat)
                .putExtra("operatorName", bundle.operatorName)
                .putExtra("operation", bundle.operation);
        context.startActivity(intent);
    }

    /**
     * 开群聊提示连话界面
     */
    public static void openConferenceActivity(Context context, ConferenceBundle bundle) {
        // Opens the group video-call screen with every field of the bundle as a separate extra.
        Intent intent = new Intent(context, GroupChatVideoCallActivity.class);
        intent.putExtra("sessionId", bundle.sessionId)
                .putExtra("myFeedId", bundle.myFeedId)
                .putExtra("feeds", bundle.feeds)
                .putExtra("fromId", bundle.fromId)
                .putExtra("toId", bundle.toId)
                .putExtra("operation", bundle.operation)
                .putExtra("exContent", bundle.exContent);
        context.startActivity(intent);
    }

    /**
     * Plain field holder for openConferenceActivity. Null fields are passed on as null extras, and
     * this code does not check them.
     */
    public static class ConferenceBundle {
        public String operation;
        public String sessionId;
        public String myFeedId;
        public ArrayList<String> feeds;
        public String fromId;
        public String toId;
        public String exContent;
    }

    /**
     * Fields for a single-chat call. Only sessionId, myFeedId, talker and singleChat are sent by
     * the first overload; the second also sends operatorName.
     */
    public static class VideoCallBundle {
        public String sessionId;
        public String myFeedId;
        public String talker;
        public boolean singleChat;
        public String ext;
        public String operatorName;
    }

    /**
     * Adds the operation string; declaring the argument as this type is what routes a call to the
     * overload that sends it.
     */
    public static class VideoCallBundleOperation extends VideoCallBundle {
        public String operation;
    }
}
