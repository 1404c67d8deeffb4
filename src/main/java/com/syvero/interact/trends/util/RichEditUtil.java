/*
 * Uploads a list of local picture files through QiNiuUploadMgr, starting one upload per file
 * within the loop without waiting for the previous one to finish. Each file reports back on its
 * own: success gives the listener the remote url together with the local path it came from,
 * failure gives only the error message.
 */
package com.syvero.interact.trends.util;

import com.syvero.network.utils.scould.QiNiuUploadMgr;
import com.syvero.network.utils.scould.inteface.QiNiuUploadCallback;

import java.util.List;

/**
 * Uploads the pictures of a post to Qiniu storage, one by one.
 */
public class RichEditUtil {

    /**
     * Each uploaded file reports its url with its local path; a failure reports its message.
     */
    public void upload(List<String> files, final IUploadCallBackListener listener) {
        // Callbacks may arrive in any order, and one file's failure does not stop the others; the
        // listener gets one call per file.
        for (final String file : files) {
            QiNiuUploadMgr.getInstance().uploadImage(file, new QiNiuUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // The local path is passed along so the caller can match each url to its
                    // picture.
                    listener.onSuccess(url, file);
                }

                @Override
                public void onError(int code, String errMsg) {
                    listener.onFail(errMsg);
                }
            });
        }
    }

    public interface IUploadCallBackListener {
        void onFail(String msg);

        void onSuccess(String url, String localUrl);
    }
}
