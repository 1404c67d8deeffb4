/*
 * Uploads one local image and reports it back as a single-item ImageItem list. The pixel size is
 * read first with bounds-only decoding. The upload manager's callback then sets the returned URL
 * and forwards success or an error code to the caller's UploadImageCallBack.
 */
package com.syvero.interact.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.network.utils.scould.QiNiuUploadMgr;
import com.syvero.network.utils.scould.inteface.QiNiuUploadCallback;

import java.util.ArrayList;
import java.util.List;

public class InteractCommentUtil {

    /**
     * onSuccess receives a list holding the one uploaded image with its URL, width and height;
     * onError receives the upload manager's code and message unchanged.
     */
    public interface UploadImageCallBack{
        void onSuccess(List<ImageItem> picList);
        void onError(int errorCode, String errorMessage);
    }

    /**
     * 上传图片
     *
     * @param imgPath 图片路径
     */
    public static void uploadPictures(String imgPath, final UploadImageCallBack callBack) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the image header without allocating a bitmap. If the file
        // cannot be decoded, outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        final ImageItem picInput = new ImageItem();
        picInput.setWidth(options.outWidth);
        picInput.setHeight(options.outHeight);
        final List<ImageItem> picList = new ArrayList<>();

        QiNiuUploadMgr.getInstance().uploadImage(imgPath, new QiNiuUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // An empty or null URL triggers neither onSuccess nor onError, so the caller gets
                // no callback in that case.
                if (!TextUtils.isEmpty(fileUrl)) {
                    if (callBack != null) {
                        picInput.setUrl(fileUrl);
                        picList.add(picInput);
                        callBack.onSuccess(picList);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A null callBack is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }
}
