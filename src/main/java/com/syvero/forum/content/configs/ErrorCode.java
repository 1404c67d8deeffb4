/*
 * Integer error codes for the forum content code, in two groups: small ones (1001-1003, 2001) and
 * six-digit ones from the 120000, 128000 and 500000 ranges. Callers compare a received code
 * against these constants. Two of them, 500001 and 128205, carry the same muted meaning, so a
 * check for muting has to test both.
 */
package com.syvero.forum.content.configs;

public final class ErrorCode {

    public static final int ERROR_CODE_FORUM_DISMISS =1001;//圈子解散，页面关闭
    public static final int ERROR_CODE_NO_DATA       =1002;//云端没有返回数据体
    public static final int ERROR_CODE_UNKNOWN       =1003;//未知错误

    public static final int ERROR_CODE_ERROR_NET = 2001; //网络接触异常,网络错误或网络连接不通


    /*自定义错误参数*/
    public static final int ERROR_CODE_128213 = 128213; //该圈子已解散
    public static final int ERROR_CODE_128214 = 128214; //该圈子不存在
    //刷新用户类型后走的底层错误
    public static final int ERROR_CODE_120006 = 120006; //该用户已经不再该圈子
    public static final int ERROR_CODE_120009 = 120009; //feedId与token 不匹配

    public static final int ERROR_CODE_120010 = 120010; //备注名太长
    public static final int ERROR_CODE_120003 = 120003; // 身份非法  不对的身份

    public static final int ERROR_CODE_500001 = 500001; //禁言了
    public static final int ERROR_CODE_128205 = 128205; //禁言了
    public static final int ERROR_CODE_128247 = 128247; //已经被拉黑

    /**
     * The limit of 50 in its comment matches ForumContentConfigs.TYPE_LIST_MAX_SIZE; change both
     * together.
     */
    public static final int ERROR_CODE_GROUP_TOPIC_TYPE_MAX = 128240;//圈子主题类别数量超过最大值(50)
    public static final int ERROR_CODE_TYPE_DELETED = 128241;  //该类别已删除
}
