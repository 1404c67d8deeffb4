/*
 * Holds the chat module's shared constants: extra and preference key strings, numeric limits,
 * texts shown to users, and nested groups of codes for send, download and playback states, list
 * row layouts, session flags and MIME types. Every member of an interface is implicitly public,
 * static and final, and nested interfaces only act as namespaces, so callers write
 * ChatConfig.Group.NAME. Primitive and String values are compile-time constants that get inlined
 * into the classes using them, so a changed value reaches a caller only once that caller is
 * rebuilt. IMG_SEND_LIMIT works out to 30 * 1024 * 1024 = 31,457,280, and as a boxed Integer it is
 * not inlined.
 */
package com.solvotec.im.process.chat;

/**
 * A class that implements this interface can use the constants without qualification; any other
 * class qualifies them with the interface name.
 */
public interface ChatConfig {

    String TOON_JOIN_CHAT_GROUP = "toon_join_chat_group";
    String TOON_CREATE_CHAT_GROUP = "toon_create_chat_group";
    String TOON_TITLE = "toon_title";

    String MSG_ID = "msgId";
    String MY_FEED_ID= "myFeedId";
    /**
     * 10001 is also the value of ChatListViewItemType.VIDEO_FILE_RIGHT, so the two codes must
     * never be checked against the same field.
     */
    int CREATE_CHAT_GROUP = 10001;
    int CHAT_PAGE_COUNT = 15; //聊天列表页每次加载的数量
    // 限制发送消息最大长度
    int TEXT_SEND_LIMUT = 2048;
    // 限制发送视频的最大值
    Integer VIDEO_MAX_TIME = 300;
    // 图片发送在30M以内
    Integer IMG_SEND_LIMIT = 30 * 1024 * 1024;
    /**
     * 99 * 2 + 1 evaluates to 199, which keeps it apart from CREATE_CHAT_GROUP (10001).
     */
    int SINGLE_CHAT_BACK_REFRESH = 99 * 2 + 1;  // 聊天界面退出时刷新列表

    // 达到筛选的最大值
    String MAX_SELECTOR_COUNT = "max_selector_count";
    /**
     * Pairs with MAX_SELECTOR_COUNT: both are key names, one for the selection cap and one for the
     * prompt text, not the cap or the text themselves.
     */
    String MAX_SELECTOR_PROMPT_MESSAGE = "max_selector_prompt_message";
    int STRANGER_CHAT_TYPE = 1;
    String CHAT_MSG = "chatMsg";
    String CHAT_SEQ_ID = "chatSeqId";
    String CHAT_MSG_POLYMERIZATION = "messagePolymerization";
    String CHAT_UNREAD_COUNT = "chatUnreadCount";
    String CHAT_AVATAR_ID = "chatAvatarId";  //单聊对方或群组的头像id

    String BROADCAST_SYN_CENTER_CODE = "messagecenter_code";
    String MESSAGE_CENTER_SEND_RADIO = "message_center_send_radio";   //发送广播

    // 名片面板
    String CARD_PANEL_HIDE = "-100";    //隐藏名片面板

    // 普通人屏蔽圈主
    String BLACK_NOTIFY = "消息已发出,但被对方拒收了。";
    /**
     * Like BLACK_NOTIFY, this value and NOT_GROUP_MEMBER, CANT_COMMUNICATION, TAKED_BACK_STAFF and
     * CARD_PERMIT_MSG are literal texts shown to users, not lookup keys, so editing them changes
     * what people read.
     */
    String NOT_FRIEND_NOTIFY = "名片不存在";

    /**
     * These three are key names under which a path is stored, not paths.
     */
    String KEY_CAMERA_PATH = "camera_path";
    String VIDEO_LOCAL_PATH = "video_local_path";
    String VIDEO_THUMBNAIL_LOCAL_PATH = "video_thumbnail_local_path";
    // 不是该群组成员禁止发言
    String NOT_GROUP_MEMBER = "你已不在该群,请先加入该群";

    // 单聊背景
    String CHAT_BACKGROUND_PATH = "chat_background_path";
    String TALKER = "talker";
    String CANT_COMMUNICATION = "名片不支持聊天";
    String TAKED_BACK_STAFF = "该名片未被使用，暂时无法沟通";
    String CARD_PERMIT_MSG = "消息功能禁用，请检查名片设置！";

    String CHAT_BACK_TYPE = "chatBackType";
    String CHAT_IS_DIALOG = "isDialog";

    String CACHE_PREFIX = "save_";


    interface ChatBackType{
        int BACK_MAIN   =   0;  //返回主界面
        int BACK_FINISH =   1;  //仅作finish处理
    }

    /**
     * 媒体文件后缀
     */
    interface MediaFormat{
         /**
          * These suffixes include the leading dot, unlike FileSuffix, so they can be appended
          * straight to a base file name.
          */
         String VIDEO_FORMAT = ".mp4";
         String VOICE_FORMAT = ".amr";
         String VIDEO_THUMBNAIL_FORMAT = ".png";
    }

    /**
     * 消息发送状态
     */
    interface MsgSendStatus {
         /**
          * Codes start at 1, so an int field that was never set (0) matches none of them.
          */
         int DEFAULT_SEND_MSG_ING = 1;//消息发送中
         int DEFAULT_SEND_MSG_OK  = 2;//消息发送成功
         int DEFAULT_SEND_MSG_FAIL= 3;//消息发送失败
         int DEFAULT_DELETED = 4; //消息已经被删除
         int DEFAULT_SEND_MSG_CANCEL = 5; // 消息发送被取消
    }

    /**
     * VOICE_UNREAD is 0, which is also the default of an int field that was never set.
     */
    interface VoiceStatus{
         int VOICE_UNREAD    =   0;  //未读
         int VOICE_PLAY      =   1;  //播放
         int VOICE_RECORD    =   2;  //正在录制
         int VOICE_READED    =   3;  //已读
    }

    interface VideoStatus{
         /**
          * VIDEO_UN_DOWNLOAD is 0, which is also the default of an unset int field.
          */
         int VIDEO_UN_DOWNLOAD = 0;
         int VIDEO_DOWNLOADING = 1;
         int VIDEO_DOWNLOADED = 2;
         int VIDEO_DOWNLOAD_FAIL = 3;
    }

    /**
     * Uses the same 0 to 3 numbering as VideoStatus and adds 4 for a cancelled download.
     */
    interface FileStatus{
         int FILE_UN_DOWNLOAD = 0;
         int FILE_DOWNLOADING = 1;
         int FILE_DOWNLOADED = 2;
         int FILE_DOWNLOAD_FAIL = 3;
         int FILE_DOWNLOAD_CANCEL = 4;
    }

    interface ChatListPosition{
         /**
          * The sign gives the side: -1 left, 0 centre, 1 right.
          */
         int ITEM_CENTER    =   0;  //icon居中，文字居中
         int ITEM_LEFT      =   -1; //icon居左，文字居左
         int ITEM_RIGHT     =   1;  //icon居右，文字居右
    }

    /**
     * Incoming rows are negative and own rows positive with the same absolute value, so TEXT_LEFT
     * -1 and TEXT_RIGHT 1 both give 1 under Math.abs. NOTICE, INVITE and PARTNER have no negative
     * partner, and the divider and loading rows (-30000, -30001) lie far outside the message
     * codes.
     */
    interface ChatListViewItemType {
         int MSG_DIVER   = -30000;    //分割线
         int MSG_LOADING = -30001;    //消息加载
         int TEXT_LEFT   =   -1;      //文本消息(对方,负数方便计算去正))
         int VOICE_LEFT  =   -2;      //语音消息
         int PIC_LEFT    =   -3;      //图片消息
         int CARD_LEFT   =   -4;      //名片消息
         int LOCATION_LEFT = -5;      //位置消息
         int VIDEO_LEFT    = -10;     //视频消息
         int VIDEO_FILE_LEFT = -10001;  //视频元文件消息
         int GIFT_LEFT   =   -11;     //打赏消息
         int GIF_LEFT = -12;//gif
         int FILE_LEFT = -14;
         int SHARE_LEFT = -15;
         int RICH_TEXT_LEFT = -17;
         int COLLECT_LEFT = -8;
        int RECOMMEND_LEFT = -21;

        int TEXT_RIGHT  =    1;      //文本消息(自己)
         int VOICE_RIGHT =   2;      //语音
         int PIC_RIGHT   =   3;      //图片
         int CARD_RIGHT  =   4;      //名片
         int LOCATION_RIGHT = 5;     //位置
         int NOTICE  =   6;          //通知
         int INVITE      =   7;      //邀请
         int COLLECT_RIGHT = 8;
         int VIDEO_RIGHT    = 10;     //视频消息
         int VIDEO_FILE_RIGHT = 10001;  //视频元文件消息
         int GIFT_RIGHT  =   11;     //打赏消息
        int GIF_RIGHT = 12;//gif
        int PARTNER        = 13;
        int FILE_RIGHT = 14;
        int SHARE_RIGHT = 15;
        int RICH_TEXT_RIGHT = 17;
        int RECOMMEND_RIGHT = 21;

        /**
         * This fixed number is not computed from the constants above, so adding a row type does
         * not change it.
         */
        int ITEM_TYPE_COUNT = 32;
    }

    interface ChatGroupDisturb {
         int OPEN_DISTURB = 1; //开启免打扰
         int CLOSE_DISTURB = 0; //关闭免打扰
    }

    /**
     * 音频媒体类型
     */
    interface AudioMIMEType {
        /**
         * Field names match those in FileSuffix, so a suffix name picks the MIME type with the
         * same name; m4a and mp3 map to the same string here.
         */
        String m4a = "audio/mpeg";
        String mp3 = "audio/mpeg";
        String wav = "audio/x-wav";
        String wma = "audio/x-ms-wma";
        String amr = "audio/amr";
        String flac = "audio/flac";
        String midi = "audio/midi";
    }

    /**
     * Values carry no leading dot, unlike MediaFormat.
     */
    interface FileSuffix {
        String m4a = "m4a";
        String mp3 = "mp3";
        String wav = "wav";
        String wma = "wma";
        String amr = "amr";
        String flac = "flac";
        String midi = "midi";
    }

    interface FileMIMEType {
        String txt = "text/plain";
        String pdf = "application/pdf";
        String doc = "application/msword";
        String docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        String xls = "application/vnd.ms-excel";
        String xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        String ppt = "application/vnd.ms-powerpoint";
        String pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        String pages = "application/x-iwork-pages-sffpages";
        String numbers = "application/x-iwork-numbers-sffnumbers";
        String key = "application/x-iwork-keynote-sffkey";
        String uof = "text/uof";
        String rtf = "text/rtf";
        String rar = "application/x-rar";
        String zip = "application/zip";
        String apk = "application/vnd.android.package-archive";
    }

    /**
     * 视频媒体类型
     */
    interface VideoMIMEType {
        String MP4 = "video/mp4";
        String MOV = "video/quicktime";
        String THREEGP = "video/3gpp";
    }

    /**
     * Each cancel code is the negation of its set code: TOP_CHAT 1 and -1, HIDE_CONVERSATION 2 and
     * -2. DELETE_STATUS_TYPE 4 has no cancel code, and 0 is the normal state.
     */
    interface SessionStatusType{
        int NORMAL_STATUS_TYPE = 0;
        int TOP_CHAT_STATUS_TYPE_CANCEL = -1;
        int HIDE_CONVERSATION_STATUS_TYPE_CANCEL = -2;
        int TOP_CHAT_STATUS_TYPE = 1;
        int HIDE_CONVERSATION_STATUS_TYPE = 2;
        int DELETE_STATUS_TYPE = 4;
    }

    interface ChooseGroupMemberType{
        int COMMON_CHOOSE = 0;
        int TRANSFER_CHAT_GROUP = 1;
    }

    /**
     * These codes are Strings ("1" to "3") and compare with equals, while SearchIMType uses ints.
     */
    interface SearchChatGroupType{
         String TYPE_GROUP = "1";
         String TYPE_MEMBER_REMARK = "2";
         String TYPE_MEMBER_TITLE = "3";
    }

    interface SearchIMType{
        int TYPE_CARD = 1;
        int TYPE_GROUP = 2;
    }

    /**
     * Codes start at 1, so 0 matches no format.
     */
    interface ImageFormat{
        int IMAGE_JPEG = 1;
        int IMAGE_PNG  = 2;
        int IMAGE_WEBP = 3;
        int IMAGE_GIF  = 4;
    }

    interface NoticeEventType{
        int DEFAULT_EVENT = 0;
        int UNREAD_EVENT = 1;
        int GROUP_CHANGED_EVENT = 2;  // 圈附属资源变化
        int GROUP_MEMBER_CHANGE_EVENT = 3;  // 圈成员变化
        int SESSION_CHANGE_EVENT = 4;
        int IMPORTANT_MESSAGE_EVENT = 5;
        int SYNC_SESSION = 6;
    }

    interface MsgPolymerizationType{
        int POLY_FOCUS = 1;
        int POLY_AT = 2;
    }

    /**
     * 操作框显示位置
     */
    interface OperateDialogPosition{
        int POSITION_CENTER = 0;
        int POSITION_BOTTOM = 1;
    }
}
