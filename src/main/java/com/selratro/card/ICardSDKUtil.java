package com.selratro.card;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

@SuppressWarnings("ALL")
public interface ICardSDKUtil extends Library {

    /**
     * Loads the native "softcard" library when the interface is first used; if it is missing,
     * class initialization fails.
     */
    ICardSDKUtil INSTANCE = Native.loadLibrary("softcard", ICardSDKUtil.class);

    /**
     * 初始化卡文件
     *
     * @param se2_ctx             ; se2的上下文
     * @param se1_ctx             ；se1的上下文
     * @param ccks_id             ；证书id
     * @param CCKS_ID_size        ；证书id长度
     * @param cardfile_path       ；卡文件存放路径
     * @param cardfile_path_size  ；卡文件存放路径长度
     * @param softkey_file_path   ；软密钥存放路径
     * @param softkey_filesize    ；软密钥存放路径长度
     * @param softcard_log_path   ；日志路径
     * @param softcard_pathe_size ：日志路径长度
     * @return 0——成功  其他——失败
     */
    int load_file_system(Pointer se2_ctx, Pointer se1_ctx,
                         String ccks_id, int CCKS_ID_size,
                         String cardfile_path, int cardfile_path_size,
                         String softkey_file_path, int softkey_filesize,
                         String softcard_log_path, int softcard_pathe_size);


    /**
     * 卡命令传输接口
     *
     * @param rec                  主机发往IC卡的命令
     * @param recSize              命令的长度
     * @param git_card_reply_buff  IC卡的返回数据存放区
     * @param git_card_reply_size  返回数据的实际长度
     * @return 执行结果码
     */
    int command_proxy(byte[] rec, int recSize, byte[] git_card_reply_buff, Pointer git_card_reply_size);

    /**
     * 释放卡文件占用的资源
     */
    void free_cardfile();

    /**
     * 初始化debug日志
     */
    @Deprecated
    int init_log_android(byte[] DEBUG_FILE_PATH, int DEBUG_FILE_PATH_SIZE);

    /**
     * 结束debug日志
     */
    @Deprecated
    int end_log_android();
}
