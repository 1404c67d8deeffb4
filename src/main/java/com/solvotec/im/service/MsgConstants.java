/*
 * Integer and string codes for the IM layer, grouped by purpose: top-level session and chat types,
 * group error codes, send acknowledgements, message content types, recommendation kinds, in-group
 * notice kinds, message operate actions, notification layouts, call commands, network states,
 * do-not-disturb flags and one broadcast action. Values repeat across groups (51, 53 and 63 each
 * appear twice), so a code is meaningful only when compared within its own group. DBMigrateUtils
 * uses the top-level chat types to choose legacy tables and to decide how sender and receiver
 * fields are mapped.
 */
package com.solvotec.im.service;

/**
 * 工程名称：Toon-App
 * 文件名称：MsgConstants
 * IM 消息相关常量
 */
public interface MsgConstants {

    /**
     * Negative, so these cannot collide with the positive top-level type codes; DBMigrateUtils
     * stores CHAT_MSG messages in the same table as group chat.
     */
    int CHAT_MSG = -1;
    int CHATS_MSG = -2;

    /**
     * Lies outside every table mapping in DBMigrateUtils, so looking up a table for this type
     * yields null.
     */
    int CHAT_DEFINED_MSG = 1000;
    /**
     * 群成员变化通知消息
     */
    int GROUP_NOTIFICATION_MSG = 50;
    /**
     * 个人通知消息
     */
    int PERSONAL_NOTIFICATION_MSG = 51;
    /**
     * 聊天单聊消息通知
     */
    int CHAT_SINGLE_MSG = 52;
    /**
     * 聊天群聊通知
     */
    int CHAT_GROUP_MSG = 53;
    /**
     * 朋友圈新鲜事通知
     */
    int FRIEND_CIRCLE_MSG = 55;
    /**
     * 同步消息回执
     */
    int SYNC_MSG = 54;

    /**
     * These sit above MsgType.MSG_REVOKE_TYPE (2000) and are not part of the MsgType group.
     */
    int TYPE_CLIENT_ATMESSAGE = 2001;
    int TYPE_CLIENT_FOLLOWMESSAGE = 2002;
    /**
     * DBMigrateUtils maps group-operate messages the same way as CHAT_GROUP_MSG, swapping the
     * legacy from and to client ids.
     */
    int TYPE_MSG_GROUP_OPERATE = 63;
    int TYPE_MSG_SINGLE_OPERATE = 62;


    /**
     * Server error codes, all in the 118xxx range, which keeps them apart from the small
     * acknowledgement codes below.
     */
    interface ChatGroupErrorCode {
        /**
         * 群名称含有禁用词
         */
        int ERROR_GROUP_NAME_FORBID = 118109;
        /**
         * 更多片面
         */
        int ERROR_MORE_CARD = 118007;

        /**
         * 超出群人数限制
         */
        int ERROR_OVER_LIMIT = 118110;
        /**
         * 群不可见
         */
        int JOIN_GROUP_ERROR_NOT_VISIBLE_CODE = 118113;
    }

    /**
     * Ack codes passed as ackCode to OnMsgSendListener: 0 is success, and every other value is a
     * failure.
     */
    interface MessageSendACK{
        /**
         * 发送成功
         */
        int ACK_SUCCESS = 0;
        /**
         * The only negative ack code; the positive codes 1 to 8 each carry a specific reason.
         */
        int ACK_FAIL = -1;
        /**
         * 用户身份不合法
         */
        int ACK_VIOLATE = 1;
        /**
         * 发送者信息有误或被封禁
         */
        int ACK_FROM_ERROR = 2;
        /**
         * 接收者信息有误或被封禁
         */
        int ACK_TO_ERROR = 3;
        /**
         * 该用户绑定了超级片面
         */
        int ACK_SUPER = 4;
        /**
         * Has no description of its own; it is one of the positive failure codes.
         */
        int ACK_SERVER_ERROR = 5;
        /**
         * 消息格式有误
         */
        int ACK_MSG_ERROR = 6;
        /**
         * 该用户不属于群成员
         */
        int ACK_NOT_IN_GROUP = 7;
        /**
         * 该用户绑定了多张谈appCard
         */
        int ACK_CARD_FORBIDDEN = 8;
    }


    /**
     * Content types are not contiguous (9 and 19 are unused), so they cannot be used as array
     * indexes or loop bounds.
     */
    interface MsgType {
        int MSG_NO_TYPE = 0;
        int MSG_TEXT = 1; //文字信息
        int MSG_VOICE = 2; //语音信息
        int MSG_IMG = 3; //图片
        int MSG_CARD = 4; //名片
        int MSG_LOCATION = 5; //位置
        int MSG_NOTICES = 6;//普通通知
        int MSG_IM_NOTICES = 7;//im内部消息，例如加入群，退出群
        int MSG_COLLECT = 8;//收藏
        int MSG_VIDEO = 10;//视频消息
        int MSG_GIFT = 11;//礼物消息通知类型
        int MSG_GIF = 12;//gif消息通知类型
        int MSG_PARTNER = 13;//片面消息通知类型
        int MSG_FILE = 14;//文件类消息通知类型
        int MSG_SHARE = 15;//分享类型
        int MSG_RED_PACKAGE = 16;  //红包类型
        int MSG_RICH_TEXT = 17;  //富文本
        int MSG_URL = 18;  //url类型
        int MSG_RICH_NOTICE_CONTENT = 20;
        int MSG_RECOMMEND = 21; //名片推荐
        int MSG_CALL_OPERATION = 22;//音视频消息操作类型
        int MSG_REVOKE_TYPE = 2000;//撤销消息类型
        /**
         * Negative values keep these list-only markers from being mistaken for real content types
         * received from the server.
         */
        int MSG_DIVER = -30000; //特殊消息分割
        int MSG_LOADING = -30001; //特殊消息loading
    }

    /**
     * Kinds of item carried by an MSG_RECOMMEND (21) message.
     */
    interface RecommendType {
        int REC_CARD = 1;
        int REC_GROUP = 2;
        int REC_GROUP_CHAT = 3;
        int REC_PHONE_CANTACTER = 4;
    }

    /**
     * Sub-types of in-group notices; 51, 53 and 63 also appear as top-level chat types, so never
     * compare these against a chat type.
     */
    interface IMNoticeConstant {
        /**
         * 邀请类型（A邀请B删除）
         */
        int IM_NOTIFY_INVITE_TYPE = 45;
        /**
         * 改变群聊名称(群头像)
         */
        int IM_NOTIFY_SHOW_TYPE = 46;

        /**
         * 改变群聊名称（群名称）
         */
        int IM_NOTIFY_CHANGE_TYPE = 47;
        /**
         * 加入群聊
         */
        int IM_NOTIFY_JOIN_TYPE = 49;
        /**
         * 删除类型（A删除B）
         */
        int IM_NOTIFY_QUIT_TYPE = 51;
        /**
         * 踢出群聊（踢人）
         */
        int IM_NOTIFY_KICKED_TYPE = 53;
        /**
         * 自己退出群聊
         */
        int IM_NOTIFY_QUIT_BY_KICKED_TYPE = 63;
    }

    /**
     * 群聊的消息操作类型
     */
    interface ChatOperateMessage {
        //撤销消息
        int OPERATE_REVOKE = 1;
        //删除消息
        int OPERATE_DELETE = 2;
        //部署完成
        int OPERATE_FINISH = 3;
        //音视频呼叫
        int OPERATE_CALL_DEPRECATED = 4;

        /**
         * A call operation has two codes: 4 under the deprecated name, and this one at 11.
         */
        int OPERATE_CALL = 11;
    }

    /**
     * 新消息消息通知数据类型
     */
    interface IMNotifyType {
        /**
         * 纯文本类型
         */
        int NOTIFY_TEXT = 0;
        /**
         * 包含icon跳转的类型
         */
        int NOTIFY_FEED = 1;
        /**
         * 包含icon无跳转的类型
         */
        int NOTIFY_ICON = 2;

        /**
         * 消息点击外的任何区域跳转
         */
        int NOTIFY_CLICK = 3;
    }

    /**
     * One-to-one calls use 100 to 112 and multi-party conferences use 150 to 156; in both ranges
     * video takes the lower code (100 and 150) and audio the next (101 and 151).
     */
    interface CallOperateCmd {

        //发起音视频呼叫
        int OPERATE_CALL_INITIATE_VIDEO = 100;
        /**
         * Shares the comment above with the video code.
         */
        int OPERATE_CALL_INITIATE_AUDIO = 101;

        //挂断通话
        int OPERATE_CALL_HANGUP = 102;
        //接听通话
        int OPERATE_CALL_ANSWER = 103;
        //拒绝通话
        int OPERATE_CALL_REJECT = 104;

        //暂停视频资源
        int OPERATE_CALL_STATUS_PAUSE_VIDEO = 105;
        //暂停音频资源
        int OPERATE_CALL_STATUS_PAUSE_AUDIO = 106;
        //恢复视频资源
        int OPERATE_CALL_STATUS_RESUME_VIDEO = 107;
        //恢复音频资源
        int OPERATE_CALL_STATUS_RESUME_AUDIO = 108;
        //视频模式切换
        int OPERATE_CALL_SWITCH_VIDEO_MODE = 109;
        //语音模式切换
        int OPERATE_CALL_SWITCH_AUDIO_MODE = 110;

        //忙状态
        int OPERATE_CALL_STATUS_BUSY = 111;

        //版本不匹配！
        int OPERATE_CALL_VERSION_NOT_MATCH = 112;

        //发出语音多方通话邀请
        int OPERATE_CONFERENCE_INVITE_AUDIO = 151;
        //发出视频多方通话邀请
        int OPERATE_CONFERENCE_INVITE_VIDEO = 150;
        //发起者接受已接受
        int OPERATE_CONFERENCE_INVITE_ANSWER = 152;
        //发起者接受已拒绝
        int OPERATE_CONFERENCE_INVITE_REJECT = 153;

        //多方通话参与人员挂断
        int OPERATE_CONFERENCE_MEMBER_HANGUP = 154;
        //多方通话发起人解散
        int OPERATE_CONFERENCE_INITIATOR_DESTROY = 155;
        //多方通话邀请者忙状态
        int OPERATE_CONFERENCE_STATUS_BUSY = 156;

    }

    /**
     * 网络连接状态
     */
    interface NetStatusType {
        //无网
        int NET_STATUS_NO = 0;
        //正在连接
        int NET_STATUS_CONNECTING = 1;
        //连接成功
        int NET_STATUS_CONNECTED = 2;
        //退出登录
        int NET_STATUS_LOG_OUT = 3;
        //收取数据
        int NET_STATUS_RECEIVE_DATA = 4;
        //未知状态
        int NET_STATUS_UNKNOW = 5;
        //网络状态发生改变
        int NET_STATUS_CHANGE = 6;
    }

    /**
     * 消息免打扰，状态
     */
    interface DisturbStatus {
        /**
         * 接收消息
         */
        String DISTURB_NO = "0";
        /**
         * 消息免打扰
         */
        String DISTURB_SET = "1";
    }

    /**
     * Intent action string for network status change broadcasts; sender and receiver must use
     * exactly this value.
     */
    String BROADCASTER_NET_STATUS_CHANGE_NOTIFY = "com.solvotec.im.action.notify";

}
