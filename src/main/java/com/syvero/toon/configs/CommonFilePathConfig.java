/*
 * Builds every app folder path once, when the class is first loaded, from the external storage
 * root, so that root is read a single time. Each cache path is the root plus a fixed suffix; for a
 * root of /storage/emulated/0 the cache folder is /storage/emulated/0/toon/cache. Only
 * DIR_APP_NAME is not final, and changing it later leaves the derived paths as they were first
 * computed. The annotation is kept at runtime, so the marked fields can be found by reflection.
 */
package com.syvero.toon.configs;

import android.os.Environment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Folders of the app on the external storage. The fields marked with
 * {@link FilePathAnnotation#localFilePath()} true are created at start (WelcomeActivity.initFile).
 */
public class CommonFilePathConfig {

    /**
     * Marks a path that must exist on the device.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface FilePathAnnotation {
        /**
         * Has no default value, so every use of the annotation must set this flag explicitly.
         */
        boolean localFilePath();
    }

    //应用目录名
    public static final String APP_DIR_NAME = "toon";

    //应用根目录, 没有外部存储时改为内部缓存目录
    @FilePathAnnotation(localFilePath = true)
    public static String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;

    //缓存目录
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE = DIR_APP_NAME + "/cache";

    //大图
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_CACHE + "/imageBig";

    //拍照
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_CAMERA = DIR_APP_CACHE + "/camera";

    //语音
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_VOICE = DIR_APP_CACHE + "/voice";

    //视频
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_VIDEO = DIR_APP_CACHE + "/video";

    //文件
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_FILE = DIR_APP_CACHE + "/file";

    //压缩图片
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_IMAGE_COMPRESS = DIR_APP_CACHE + "/imageCompress";

    //视频缩略图
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_VIDEO_THUMBNAIL = DIR_APP_CACHE + "/videoThumbnail";

    //截屏
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_CACHE_IMAGE_SCREEN_SHOT = DIR_APP_CACHE + "/screenShot";

    //日志
    @FilePathAnnotation(localFilePath = true)
    public static final String DIR_APP_LOG = DIR_APP_NAME + "/log";
}
