/*
 * Turns push broadcasts into status-bar notifications for business notices, one-to-one chats,
 * group chats and protocol-path messages. onReceive first checks the action against a
 * package-specific string, then picks a case by message type. Each case calls handleSoundAndShake,
 * which plays the sound and vibration and returns true when the app is in the foreground; in that
 * case no notification is shown. When the user has turned off message detail, every case instead
 * shows one generic count notification. All notification builders start ChatTransitActivity with
 * PUSH_INTENT_TYPE and related extras that tell it which screen to open.
 */
package com.syvero.toon.message.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatTransitActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.NoticeCatalogModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.comm.Feed;
import com.solvotec.tnim.message.AtType;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.session.CTNAppInfo;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    public static final String TAG = "PushReceiver";

    /**
     * Intent extra keys shared with the activity that handles these notification taps; the names
     * must match on both sides.
     */
    public static final String PUSH_CHAT_MSG = "pushChatMsg";
    public static final String PUSH_INTENT_TYPE = "pushIntentType";
    public static final String PUSH_TALKER = "talker";
    public static final String PUSH_MY_FEED_ID = "myFeedId";
    public static final String PUSH_INTENT_PROTOCOL_PATH = "protocolPath";
    public static final String PUSH_INTENT_PROTOCOL_PARAM = "protocolParam";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_AVATAR_ID = "avatarId";
    public static final String PUSH_CONTENT = "content";

    /**
     * Values stored under PUSH_INTENT_TYPE that tell the transit activity which target to open.
     */
    public static final int PUSH_SINGLE_INTENT = 1000;
    public static final int PUSH_GROUP_INTENT = 1001;
    public static final int PUSH_NOTICE_INTENT = 1002;
    public static final int PUSH_GROUP_NOTIFICATION_INTENT = 1003;
    public static final int PUSH_REBOT_INTENT = 1004;
    public static final int PUSH_COMMON_INTENT = 1005;
    public static final int PUSH_URL_INTENT = 1005;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The detail preference is read once and decides, in every branch, between a full
        // notification and the generic count notification.
        String action = intent.getAction();
        boolean isShowDetailMsg = SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail();
        // The push action is the resource string formatted with the package name, so only
        // broadcasts addressed to this app's package match. Any other broadcast falls through to
        // the protocol-path check.
        if (TextUtils.equals(action, String.format(context.getString(R.string.im_push_msg_action), context.getPackageName()))) {
            final CTNMessage bean = (CTNMessage) intent.getSerializableExtra(PUSH_CHAT_MSG);
            // A message with no push text has nothing to display and is dropped after logging.
            if (bean == null || TextUtils.isEmpty(bean.getPushInfo())) {
                IMLog.log_i(TAG, "msg or pushInfo is null");
                return;
            }
            switch (bean.getType()) {
                case 51: {// 通知消息
                    // The notice session id is passed so that an open chat on the same session
                    // suppresses the alert entirely.
                    if (!handleSoundAndShake(context, bean.getSessionId())) {
                        if (isShowDetailMsg) {
                            showNoticeNotify(bean);
                        } else {
                            hideDetailContentMsgNotification(context);
                        }
                    }
                }
                break;
                case 52:// 个人消息
                    // When a relation is found and has bit 2 set, the message is skipped.
                    // Short-circuit evaluation means handleSoundAndShake is not called then, so
                    // there is no sound, vibration or badge update either.
                    int relation = MessageModel.getInstance().getRelationByFeedIdAndType(bean.getTo(), bean.getFrom(), 2);
                    if ((relation != -1 && (relation & 2) == 2) || handleSoundAndShake(context, bean.getSessionId())) {
                        break;
                    }
                    if (isShowDetailMsg) {
                        showSingleChatNotify(bean);
                    } else {
                        hideDetailContentMsgNotification(context);
                    }
                    break;
                case 53: {// 群消息
                    // Group messages need the locally stored group record for the user's own feed
                    // id, the group name and the avatar; without that record nothing is shown.
                    String rebuildChatId = MsgUtils.rebuildChatId(bean.getTo());
                    ChatGroupMemberModel chatGroupModel = new ChatGroupMemberModel();
                    TNPFeedGroupChat groupChat = chatGroupModel.getGroupChatInfoFromDB(rebuildChatId);
                    if (groupChat != null) {
                        String myFeedId = groupChat.getMyFeedId();
                        boolean isAt = false;
                        boolean isNotPush = false;
                        // Disturb status 1 suppresses the alert unless the message mentions
                        // everyone or lists the user's own feed id among the mentioned feeds. In
                        // that case isAt is set and the alert goes through. Example: disturb
                        // status 1 with AT_SOME and the user's feed listed gives isAt true and
                        // isNotPush false.
                        isNotPush = groupChat.getDisturbStatus() == 1;
                        if (bean.getAtType() == AtType.AT_ALL.getValue()) {
                            isAt = true;
                            isNotPush = false;
                        } else if (bean.getAtType() == AtType.AT_SOME.getValue() && bean.getAtFeeds() != null) {
                            List<Feed> atFeeds = bean.getAtFeeds();
                            for (Feed atFeed : atFeeds) {
                                if (TextUtils.equals(myFeedId, atFeed.getFeedId())) {
                                    isAt = true;
                                    isNotPush = false;
                                    break;
                                }
                            }
                        }

                        // The group's to id is passed as the session to compare with the open
                        // chat. When isNotPush is true the sound check is skipped, so a suppressed
                        // group message makes no sound either.
                        if (!isNotPush && !handleSoundAndShake(context, bean.getTo())) {
                            if (isShowDetailMsg) {
                                showGroupChatNotify(context, isAt, bean, myFeedId, groupChat.getGroupName(), groupChat.getGroupHeadImage());
                            } else {
                                hideDetailContentMsgNotification(context);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } else if(!TextUtils.isEmpty(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH))) {
            // With a null session, the open-chat comparison matches only a chat activity whose own
            // session id is also null. The call still returns true whenever the app is in the
            // foreground.
            if (handleSoundAndShake(context, null)) {
                IMLog.log_i(TAG,"application is foreground,not push");
            } else {
                if (isShowDetailMsg) {
                    showCommonNotification(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH), intent.getStringExtra(PUSH_INTENT_PROTOCOL_PARAM)
                            ,intent.getStringExtra(PUSH_TITLE),intent.getStringExtra(PUSH_AVATAR_ID),intent.getStringExtra(PUSH_CONTENT));
                } else {
                    hideDetailContentMsgNotification(context);
                }
            }
        }
    }

    /**
     * The remark feed from the local model is used when found. Otherwise the feed is fetched
     * asynchronously and the notification appears only on success; nothing is shown on failure.
     * The feed title serves as both the notification title and the sender name.
     */
    private void showSingleChatNotify(CTNMessage bean) {
        BusinessNoticeModel businessModel = new BusinessNoticeModel();
        final TNPFeed tnpFeed = businessModel.getFeedForRemark(bean.getTo(), bean.getFrom());
        if (tnpFeed != null) {
            showChatNotification(bean.getTo(), bean.getFrom(), tnpFeed.getTitle(), tnpFeed.getAvatarId(), tnpFeed.getTitle(), bean);
        } else {
            MessageModel.getInstance().obtainFeed(bean.getFrom(), new ModelListener<TNPFeed>() {
                @Override
                public void onSuccess(TNPFeed data) {
                    showChatNotification(bean.getTo(), bean.getFrom(), data.getTitle(), data.getAvatarId(), data.getTitle(), bean);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        }
    }

    private void showGroupChatNotify(Context context, boolean isAt, CTNMessage bean, String myFeedId, String groupName, String groupAvatarId) {
        // The sender label prefers the remark title as seen from the user's own feed, then the
        // name carried in the message.
        String sendName = null;
        if (!TextUtils.isEmpty(myFeedId)) {
            BusinessNoticeModel businessModel = new BusinessNoticeModel();
            TNPFeed feed = businessModel.getFeedForRemark(myFeedId, bean.getFrom());
            if (feed != null) {
                sendName = feed.getTitle();
            }
        }
        if (TextUtils.isEmpty(sendName)) {
            sendName = bean.getSenderName();
        }

        // When the user is mentioned, the push text is replaced with a hint naming the sender, and
        // that hint becomes the notification line.
        if (bean.getAtType() > 0 && isAt && !TextUtils.isEmpty(sendName)) {
            String atHint = context.getString(R.string.push_group_at_hint, sendName);
            bean.setPushInfo(atHint);
        }


        // Group notifications use the group name and avatar as title and icon, with the group id
        // as the talker extra.
        showChatNotification(myFeedId, bean.getTo(), groupName, groupAvatarId, sendName, bean);
    }

    //处理接受到推送消息后声音震动标记
    private boolean handleSoundAndShake(Context context, String sessionId) {
        // Returns true exactly when the app is in the foreground. If the current screen is a chat
        // activity for the same session, it returns at once with no sound or vibration. Otherwise
        // sound and vibration follow the two preference flags in both states. Example: in the
        // foreground on another screen it plays sound per the preferences and returns true, so
        // callers still skip the notification. In the background it updates the badge, plays sound
        // and returns false.
        boolean isForeground = MessageDocker.getInstance().isAppForeground();
        if (isForeground) {
            IMLog.log_i(TAG,"application is foreground,not push");
            Activity activity = AppContextUtils.getCurrentActivity();
            if (activity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) activity;
                if (TextUtils.equals(sessionId, chatActivity.getSessionId())) {
                    return true;
                }
            }
        } else {
            MessageModel.getInstance().updateAppBadgeNum();
        }


        if(SharedPreferencesUtil.getInstance().isMessageNotice()) {
            SoundManager.getInstance().playPromitReceMsgVoice(context);
        }
        if(SharedPreferencesUtil.getInstance().isMessageNoticeVibrate()) {
            SoundManager.getInstance().vibrate(context);
        }

        return isForeground;
    }

    /**
     * 显示业务通知的消息
     *
     * @param bean
     */
    private void showNoticeNotify(CTNMessage bean) {
        // Only NoticeBody messages produce a notification; other bodies are ignored.
        MessageBody msgBody = bean.getMsgBody();
        if (msgBody instanceof NoticeBody) {
            NoticeBody noticeBody = (NoticeBody) msgBody;
            NoticeCatalogModel model = new NoticeCatalogModel();
            CTNAppInfo appInfo = model.getAppInfo(bean.getFrom());

            String title = null;
            String avatarId = null;
            boolean secretary = false;
            // Registered app info supplies the title, small icon and secretary flag (chat flag 1).
            // Without it, the sub-catalog is used as the title and no avatar is set.
            if (appInfo != null) {
                title = appInfo.getAppTitle();
                avatarId = appInfo.getAppLittleIcon();
                secretary = appInfo.getChatFlag() == 1;
            } else {
                title = noticeBody.getSubCatalog();
            }

            Intent intent = new Intent();
            intent.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
            // With no link, the tap opens the sender's conversation with its title and secretary
            // flag. With a link, the tap opens that link, preferring the toon URL over the plain
            // URL.
            if(TextUtils.isEmpty(noticeBody.getToonUrl()) && TextUtils.isEmpty(noticeBody.getUrl())) {
                intent.putExtra(PUSH_TALKER, bean.getFrom());
                intent.putExtra("title",title);
                intent.putExtra("secretary",secretary);
                intent.putExtra(PUSH_INTENT_TYPE, PUSH_REBOT_INTENT);
            } else {
                intent.putExtra(PUSH_INTENT_TYPE, PUSH_URL_INTENT);
                intent.putExtra("url",TextUtils.isEmpty(noticeBody.getToonUrl()) ? noticeBody.getUrl() : noticeBody.getToonUrl());
            }

            // On devices whose manufacturer string contains a specific vendor name, the launcher
            // badge is set to the total unread count across sessions.
            if(Build.MANUFACTURER != null) {
                if(Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                    int allCount = new BusinessNoticeModel().getSessionUnReadCount(null);
                    IMContextUtils.setHuaWeiCorner(allCount);
                }
            }

            // The catalog id is used as the notification id, so notices of one catalog share a
            // notification; the count passed is 1.
            NotificationUtils.getInstance().showChatNotify(title, avatarId, bean.getPushInfo(), intent,bean.getCatalogId(),1);
        }
    }

    private void showChatNotification(String myFeedId, String talker, String title, String avatarId, String userName, CTNMessage bean) {
        int intentType = 0;
        // Only single (52) and group (53) messages are shown here; any other type returns without
        // a notification.
        switch (bean.getType()) {
            case 52:
                intentType = PUSH_SINGLE_INTENT;
                break;
            case 53:
                intentType = PUSH_GROUP_INTENT;
                break;
            default: {
                return;
            }
        }

        if(Build.MANUFACTURER != null) {
            if(Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                int allCount = new BusinessNoticeModel().getSessionUnReadCount(null);
                IMContextUtils.setHuaWeiCorner(allCount);
            }
        }
        String sessionId = bean.getSessionId();
        BusinessNoticeModel noticeModel = new BusinessNoticeModel();
        // The content is prefixed with the unread count only when it exceeds 1. Example: unread 3,
        // userName "Sender" and push text "hi" give "[3条]Sender:hi", while unread 1 gives
        // "Sender:hi".
        int unReadCount = noticeModel.getUnReadMessageCount(sessionId);
        StringBuilder stringBuilder = new StringBuilder();
        if(unReadCount > 1) {
            stringBuilder.append("[").append(unReadCount).append("条").append("]");
        }
        stringBuilder.append(userName).append(":").append(bean.getPushInfo());
        Intent intent = new Intent();
        intent.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
        intent.putExtra(PUSH_INTENT_TYPE, intentType);
        intent.putExtra(PUSH_MY_FEED_ID, myFeedId);
        intent.putExtra(PUSH_TALKER, talker);
        // The id is the hash of the session id, so the same session always maps to the same
        // notification id.
        NotificationUtils.getInstance().showChatNotify(title, avatarId, stringBuilder.toString(), intent,sessionId.hashCode(), unReadCount);
    }

    private void showCommonNotification(String protocolPath, String protocolParam,String title ,String avatarId, String content) {
        if(Build.MANUFACTURER != null) {
            if(Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                int allCount = new BusinessNoticeModel().getSessionUnReadCount(null);
                IMContextUtils.setHuaWeiCorner(allCount);
            }
        }
        Intent intent = new Intent();
        intent.setClass(AppContextUtils.getAppContext(), ChatTransitActivity.class);
        intent.putExtra(PUSH_INTENT_TYPE, PUSH_COMMON_INTENT);
        intent.putExtra(PUSH_INTENT_PROTOCOL_PATH, protocolPath);
        intent.putExtra(PUSH_INTENT_PROTOCOL_PARAM, protocolParam);

        // The hash of the protocol path is the notification id, so notifications for the same path
        // share an id; the count passed is 1.
        int pathHashCode = protocolPath.hashCode();
        NotificationUtils.getInstance().showChatNotify(title, avatarId, content, intent,pathHashCode, 1);
    }

    private void hideDetailContentMsgNotification(Context context) {
        // The app label from the package manager replaces the application info name when
        // available; an empty result falls back to a fixed default title.
        String appTitle = context.getApplicationInfo().name;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            PackageManager packageManager = context.getPackageManager();
            CharSequence cs = packageManager.getApplicationLabel(applicationInfo);
            appTitle = cs.toString();
        }

        if(TextUtils.isEmpty(appTitle)) {
            IMLog.log_i(TAG,"can not get app title info,default title toon");
            appTitle = "toon";
        }

        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        int count = businessNoticeModel.getSessionUnReadCount(null);

        // The text shows the total unread count, using 1 when the count is 0 or less, so it never
        // shows zero.
        String showString = context.getString(R.string.push_receiver_rec_msg_count, String.valueOf((count > 0) ? count : 1));

        if(Build.MANUFACTURER != null) {
            if(Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                IMContextUtils.setHuaWeiCorner(count);
            }
        }

        Intent intent = new Intent();
        intent.setClass(context, ChatTransitActivity.class);
        // The fixed id 4 means every hidden-detail alert uses the same notification id; the intent
        // carries no type extra.
        NotificationUtils.getInstance().showChatNotify(appTitle, null, showString, intent,4, count);
    }
}
