package com.solvotec.tnim.listener;

import com.solvotec.tnim.message.MessageBody;

/**
 * 文件上传监听
 *
 */
public interface FileUploadListener {

    /**
     * 进行文件上传
     * @param filePath 文件路径
     * @param sessionId 聊天id
     * @param callback 上传回调
     */
    void upload(String filePath, String sessionId, FileUploadCallback callback);

    /**
     * 填充文件链接和缩略图链接
     * @param url 文件链接
     * @param sessionId 聊天id
     * @param contentBody msgBody 文件内容
     */
    void fillBodyWithUrl(String url, String sessionId, MessageBody contentBody);

    /**
     * The uploader reports back through this once the upload ends.
     */
    interface FileUploadCallback {
        /**
         * 上传成功
         * @param filePath 文件路径
         * @param thumpPath 缩略图路径
         */
        void onFinish(String filePath, String thumpPath);

        /**
         * 上传失败
         */
        void onFailed();
    }

}
