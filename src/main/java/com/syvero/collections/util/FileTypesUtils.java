/*
 * Maps a MIME type string to a FileInfo holding a drawable icon and, for known types, a short
 * format label. The checks run in order as one if-else chain and use exact, case-sensitive
 * matches, except for the audio group, which ignores case and also accepts bare names like "mp3".
 * Null, empty or unknown input gets the unknown icon, and then no format label is set.
 */
package com.syvero.collections.util;

import com.syvero.collections.R;
import com.syvero.collections.bean.FileInfo;

/**
 * @description 获取文件类型对应的图片icon & fileSize
 */
public class FileTypesUtils {

    /**
     * Returns a new FileInfo on each call and reads no instance state, so any instance gives the
     * same result.
     */
    public FileInfo getIconResFromMime(String mime) {
        int imgResId;
        FileInfo fileInfo = new FileInfo();
        // Null and "" both skip the chain and fall to the unknown icon in the else below.
        if (mime != null && mime.length() != 0) {
            // 1.文档类
            if (mime.equals("application/msword") || mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                imgResId = R.drawable.file_docx;
                fileInfo.setFileFormat("WORD");
            } else if (mime.equals("application/vnd.ms-excel") || mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                imgResId = R.drawable.file_xls;
                fileInfo.setFileFormat("XLSX");
            } else if (mime.equals("application/pdf")) {
                imgResId = R.drawable.file_pdf;
                fileInfo.setFileFormat("PDF");
            } else if (mime.equals("application/vnd.ms-powerpoint") || mime.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                imgResId = R.drawable.file_ppt;
                fileInfo.setFileFormat("PPT");
            } else if (mime.equals("text/plain")) {
                imgResId = R.drawable.file_txt;
                fileInfo.setFileFormat("TXT");
            }
            // 2.压缩类
            else if (mime.equals("application/zip")) {
                imgResId = R.drawable.file_zip;
                fileInfo.setFileFormat("ZIP");
            } else if (mime.equals("application/x-rar")) {
                imgResId = R.drawable.file_zip;
                fileInfo.setFileFormat("RAR");
            }
            // 3.Mac类
            else if (mime.equals("application/x-iwork-keynote-sffkey")) {
                imgResId = R.drawable.file_keynote;
                fileInfo.setFileFormat("KEYNOTE");
            } else if (mime.equals("application/x-iwork-pages-sffpages")) {
                imgResId = R.drawable.file_pages;
                fileInfo.setFileFormat("PAGES");
            } else if (mime.equals("application/x-iwork-numbers-sffnumbers")) {
                imgResId = R.drawable.file_numbers;
                fileInfo.setFileFormat("NUMBERS");
            }
            // 4.apk
            else if (mime.equals("application/vnd.android.package-archive")) {
                imgResId = R.drawable.file_apk;
                fileInfo.setFileFormat("APK");
            }
            // 5.音频
            else if (mime.equalsIgnoreCase("mp3") || mime.equalsIgnoreCase("audio/mpeg")
                    || mime.equalsIgnoreCase("audio/mpeg") || mime.equalsIgnoreCase("audio/amr")
                    || mime.equalsIgnoreCase("audio/x-wav") || mime.equalsIgnoreCase("audio/x-ms-wma")
                    || mime.equalsIgnoreCase("audio/x-pn-realaudio") || mime.equalsIgnoreCase("audio/midi")
                    || mime.equalsIgnoreCase("audio/flac") || mime.equalsIgnoreCase("cda")
                    || mime.equalsIgnoreCase("realAudio")) {
                imgResId = R.drawable.file_voice;
                fileInfo.setFileFormat("VOICE");
            }
            // 6.视频
            else if (mime.equals("video/mp4") || mime.equals("video/3gpp") || mime.equals("video/quicktime")) {
                imgResId = R.drawable.file_video;
                fileInfo.setFileFormat("VIDEO");
            }
            // 7.未知类型
            else {
                // Any other type, such as "image/png", gets the unknown icon and leaves the format
                // unset.
                imgResId = R.drawable.file_unknow;
            }
        } else {
            imgResId = R.drawable.file_unknow;
        }
        // Every branch above assigns imgResId, so the icon is always set before returning.
        fileInfo.setFileImg(imgResId);
        return fileInfo;
    }
}
