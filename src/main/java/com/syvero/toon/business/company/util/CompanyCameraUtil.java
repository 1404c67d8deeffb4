/*
 * Builds and checks camera photo paths under the app's big-image cache folder. getImagePath joins
 * that folder, a name from CameraUtils and ".jpg".
 */
package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.configs.CommonFilePathConfig;

public class CompanyCameraUtil {

    public static final int IMAGE_AVATAR = 0;
    public static final int IMAGE_BACKGROUND = 1;
    private static final String ImageFormat = ".jpg";//image format
    private static final String CAMERADIR = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/";
    /**
     * 头像拍照照片路径
     */
    public static String getImagePath() {
        String TEMPFILENAME = CameraUtils.getIntance().getCameraName();
        return CAMERADIR + TEMPFILENAME + ImageFormat;
    }

    /**
     * 判断imagePath是否合法
     */
    public static boolean illegalImagePath(String imagePath) {
        // True, meaning illegal, for an empty path, or for one that is outside that folder or does
        // not end in ".jpg".
        return TextUtils.isEmpty(imagePath) || !imagePath.startsWith(CAMERADIR) || !imagePath.endsWith(ImageFormat);
    }
}
