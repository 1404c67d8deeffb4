/*
 * Chat-side helper that turns file names and suffixes into MIME types and MIME types into icon
 * resources, and prepares image and chat-background files as RxJava Observables by passing some
 * through, copying small ones or compressing the rest. It also reads image bounds with rotation
 * applied, detects GIFs from header bytes, writes video thumbnails, and converts Chinese text to
 * pinyin or initials. Custom message types are checked against a forbidden list kept in shared
 * preferences, and their view classes are built reflectively. Instance methods go through the
 * single object from getInstance; the text and format helpers are static and need no instance.
 */
package com.syvero.toon.message.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.compress.LuBan;
import com.syvero.toon.core.compress.LuBanCompress;
import com.syvero.toon.message.configure.CustomModule;
import com.syvero.toon.message.configure.CustomParse;
import com.syvero.toon.message.interfaces.ICustomImpl;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

import rx.Observable;

public class ChatUtils {
    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static ChatUtils mInstance;
    private static final String TAG = ChatUtils.class.getSimpleName();

    private ChatUtils() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static ChatUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ChatUtils();
        }
        return mInstance;
    }

    /**
     * Matching is exact and case-sensitive except for audio, which goes through the
     * case-insensitive isAudioFile; "audio/MPEG" gets the music icon but "APPLICATION/PDF" falls
     * to the default icon. The strings match what getFileFormat and setFileFormat produce, so
     * their ".unknown" result also lands on the default icon.
     */
    public int getIconResFromMime(String mime) {
        int iconRes;
        // A null or empty MIME type is treated like an unrecognised one.
        if (null == mime || mime.length() == 0) {
            iconRes = R.drawable.chat_file_default_icon;
        } else {
            if (mime.equals("application/msword")
                    || mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                iconRes = R.drawable.chat_word_icon;
            } else if (mime.equals("application/vnd.ms-excel")
                    || mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                iconRes = R.drawable.chat_excel_icon;
            } else if (mime.equals("application/pdf")) {
                iconRes = R.drawable.chat_pdf_icon;
            } else if (mime.equals("application/vnd.ms-powerpoint")
                    || mime.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                iconRes = R.drawable.chat_ppt_icon;
            } else if (mime.equals("application/x-iwork-pages-sffpages")) {
                iconRes = R.drawable.chat_pages_icon;
            } else if (mime.equals("application/x-iwork-numbers-sffnumbers")) {
                iconRes = R.drawable.chat_numbers_icon;
            } else if (mime.equals("application/x-iwork-keynote-sffkey")) {
                iconRes = R.drawable.chat_key_icon;
            } else if (mime.equals("text/plain")) {
                iconRes = R.drawable.chat_txt_icon;
            } else if (mime.equals("video/mp4")
                    || mime.equals("video/3gpp")
                    || mime.equals("video/quicktime")) {
                iconRes = R.drawable.chat_video_icon;
            } else if (mime.equals("application/vnd.android.package-archive")) {
                iconRes = R.drawable.chat_apk_icon;
            } else if (mime.equals("application/zip")
                    || mime.equals("application/x-rar")) {
                iconRes = R.drawable.chat_zip_icon;
            } else if (isAudioFile(mime)) {
                iconRes = R.drawable.chat_music_icon;
            } else {
                iconRes = R.drawable.chat_file_default_icon;
            }
        }
        return iconRes;
    }

    /**
     * The suffix must be non-null, since a String switch throws on null, and must have no leading
     * dot and be lowercase: "mp3" maps to "audio/mpeg", while ".mp3" or "MP3" returns null. Every
     * non-null result is a type that isAudioFile accepts.
     */
    public String getMimeTypeBySuffix(String suffix) {
        String mimeType;
        switch (suffix) {
            case "mp3":
                mimeType = "audio/mpeg";
                break;
            case "m4a":
                mimeType = "audio/mpeg";
                break;
            case "amr":
                mimeType = "audio/amr";
                break;
            case "wav":
                mimeType = "audio/x-wav";
                break;
            case "wma":
                mimeType = "audio/x-ms-wma";
                break;
            case "flac":
                mimeType = "audio/flac";
                break;
            case "midi":
                mimeType = "audio/midi";
                break;
            default:
                mimeType = null;
                break;
        }
        return mimeType;
    }

    /**
     * Comparison ignores case, and a null argument yields false because equalsIgnoreCase returns
     * false for null.
     */
    public boolean isAudioFile(String mimeType) {
        return "audio/mpeg".equalsIgnoreCase(mimeType)
                || "audio/mpeg".equalsIgnoreCase(mimeType)
                || "audio/amr".equalsIgnoreCase(mimeType)
                || "audio/x-wav".equalsIgnoreCase(mimeType)
                || "audio/x-ms-wma".equalsIgnoreCase(mimeType)
                || "audio/midi".equalsIgnoreCase(mimeType)
                || "audio/flac".equalsIgnoreCase(mimeType);
    }

    //设置图片消息类
    public Observable<File> setImgChatInfo(TNMessage bean) {
        // Order of checks: an existing large-image path wins, then a local path that is small,
        // then long or original images, and only the remainder is compressed; anything else emits
        // nothing.
        if (bean == null || bean.getMsgBody() == null)
            return Observable.empty();
        // The body must be an ImageBody; any other body type makes this cast throw.
        CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
        // The big-image path is returned without checking that the file exists.
        if (!TextUtils.isEmpty(imageBody.getBigImagePath())) {
            return Observable.just(new File(imageBody.getBigImagePath()));
        }
        if (!TextUtils.isEmpty(imageBody.getImagePath())) {
            int[] imgSize = getImageSize(imageBody.getImagePath());
            File localPath = new File(imageBody.getImagePath());
            // Integer division of the longer side by the shorter: 4000x1000 gives 4, which is over
            // 3, so the image counts as long, while 3500x1000 gives 3 and does not.
            boolean isBigLong = Math.max(imgSize[0], imgSize[1]) / Math.min(imgSize[0], imgSize[1]) > 3;
            boolean notCompress = isBigLong || imageBody.isOriginal();
            // 200 * 1024 = 204800 bytes; a missing file has no length check to pass, so it is
            // never small.
            boolean isSmall = localPath.exists() && localPath.length() <= 200 * 1024;
            // Small files are copied even when they are long or marked original, so this branch
            // takes priority over notCompress.
            if (isSmall) {
                if (!localPath.exists())
                    return Observable.empty();
                // The copy goes to the app cache under a millisecond timestamp name, so the
                // emitted file is separate from the sender's original.
                String newPath = CommonFilePathConfig.DIR_APP_CACHE + "/" + System.currentTimeMillis() + ".jpg";
                FileUtils.saveFile(localPath.getAbsolutePath(), newPath);
                return Observable.just(new File(newPath));
            }
            if (notCompress) {//长图，原图
                return Observable.just(new File(imageBody.getImagePath()));
            } else {
                // Compresses from the original path at gear 3; if compressByPath yields null,
                // control falls through to the empty Observable.
                LuBan luBan = LuBan.compressByPath(imageBody.getImagePath(), null).putGear(3);
                if (luBan != null)
                    return luBan.asObservable();
            }
        }
        return Observable.empty();
    }

    /**
     * Returns {width, height} as displayed; an empty path leaves both at 0.
     */
    public int[] getImageSize(String imagePath) {
        int[] res = new int[2];
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, so no pixel memory is allocated; after a failed decode the
            // out fields hold -1 per the Android API.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(imagePath, options);
            // 旋转90或270度时宽高互换
            int degree = BitmapUtils.getImageSpinAngle(imagePath);
            // Width and height swap for 90 or 270 degrees: a 3000x4000 file tagged 90 degrees
            // yields {4000, 3000}.
            if (degree != 90 && degree != 270) {
                res[0] = options.outWidth;
                res[1] = options.outHeight;
            } else {
                res[0] = options.outHeight;
                res[1] = options.outWidth;
            }
        }
        return res;
    }

    /**
     * 根据文件头3个字节判断是否是gif
     *
     * @param filePath
     * @return
     */
    public boolean isGif(String filePath) {
        // Any exception while opening or reading leaves the result false instead of propagating.
        boolean isGif = false;
        if (!TextUtils.isEmpty(filePath)) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(filePath);
                byte[] b = new byte[3];
                // read may return fewer than three bytes; unfilled slots stay 0 and the comparison
                // below then fails.
                is.read(b, 0, b.length);
                String fileTypeCode = bytesToHexString(b);
                // The first three bytes, as uppercase hex from bytesToHexString, must equal this
                // constant exactly.
                if (!TextUtils.isEmpty(fileTypeCode) && TextUtils.equals(fileTypeCode, "474946")) {
                    isGif = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released on both the success and the
                // exception path.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        IMLog.log_e(TAG, e, "is close failed");
                    }
                }
            }
        }
        return isGif;
    }

    /**
     * Returns null for null or empty input, otherwise two uppercase hex digits per byte.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "FF" rather than "FFFFFFFF".
            String hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
            // Single-digit values get a leading zero, so byte 0x0A is written as "0A".
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    //聊天背景压缩
    public Observable<File> compressChatBackground(String chatBackgroundPath) {
        if (TextUtils.isEmpty(chatBackgroundPath)){
            return Observable.empty();
        }
        File localPath = new File(chatBackgroundPath);
        if (!localPath.exists())
            return Observable.empty();
        // Files of at most 500 * 1024 = 512000 bytes are emitted unchanged; larger ones are
        // compressed by LuBanCompress.
        boolean isSmall = localPath.length() <= 500 * 1024;
        if(isSmall){//小于500K
            return Observable.just(localPath);
        }
        return LuBanCompress.get().asObservable(chatBackgroundPath);
    }

    public String getImgThumbUrl(String imgUrl) {
        // Builds the thumbnail URL with the fixed arguments 3, 300, 300 and "webp"; their meaning
        // lives in MessageThumbUtils.
        return MessageThumbUtils.buildPicThumbUrl(imgUrl, 3, 300, 300, "webp");
    }

    /**
     * 视频缩略图储存
     *
     * @param videoPath
     * @return
     */
    public String writeVideoThumbnail(String videoPath) {
        // Stays empty when any step throws, so callers get "" rather than null on failure.
        String bitmapPath = "";
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            // The file name is the current millisecond, so two thumbnails written in the same
            // millisecond share a name.
            String fileName = "" + System.currentTimeMillis();
            File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_VIDEO_THUMBNAIL);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir.setReadable(false);
            // The bitmap from createVideoThumbnail is handed on as is, and it can be null when no
            // frame can be taken.
            bitmapPath = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_VIDEO_THUMBNAIL, fileName, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapPath;
    }

    /**
     * 获取汉字字串的首字母，英文字符不变
     *
     * @param str 汉字字串
     * @return 汉字拼音首字母字串
     */
    public static String getFirstLetter(String str) {
        // Not a pinyin conversion: it splits on the listed ASCII and full-width punctuation and
        // keeps the first character of each piece, so "hello, world" splits into "hello", "" and
        // "world" and gives "hw".
        if (TextUtils.isEmpty(str))
            return "";
        String regex = "[ 、！!@#$￥%^~&*()（）+=|{}'‘’:;：；,，.。<>《》?？—【】\"”“/]";
        Pattern pattern = Pattern.compile(regex);
        String[] temp = pattern.split(str);
        // Pattern.split drops trailing empty strings, so input made only of separators such as
        // "..." yields an empty array and returns "".
        if (temp.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String aTemp : temp) {
            if (!TextUtils.isEmpty(aTemp)) {
                sb.append(aTemp.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 将字符串转换成拼音
     *
     * @param str
     * @return 拼音字符串
     */
    public static String convertToPinYin(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        StringBuilder tempStr = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 是大写的转换成小写
            if (c >= 'A' && c <= 'Z') {
                c += 32;
            }
            // Printable ASCII from 33 to 126 is kept as is; space, control characters and
            // everything above 126, Chinese included, go to getPYChar.
            if (c > 32 && c < 127) {
                // 非汉字（数字，字母，特殊字符）
                tempStr.append(String.valueOf(c));
                continue;
            }
            //接下来就是中文汉字或特殊符号了，下面我们一个个来判断
            tempStr.append(getPYChar(c));
        }
        return tempStr.toString();
    }

    /**
     * Takes the first reading pinyin4j gives, so polyphonic characters always use that one, and
     * passes it to getFirstLetter, which keeps only its leading letter: a reading like "zhong1"
     * becomes "z". Characters with no reading (null array), such as a space, come back unchanged.
     */
    private static String getPYChar(char c) {
        String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
        if (array != null)
            return getFirstLetter(array[0]);
        else
            return String.valueOf(c);
    }

    /**
     * 重新拼接字符传,英文转小写，中文，转成不带声调的全拼音
     *
     * @param beforeBuild
     * @return
     */
    public static String rebuildStringToPinyin(String beforeBuild) {
        // Null, empty or whitespace-only input is returned as it was given, not as "".
        if (TextUtils.isEmpty(beforeBuild))
            return beforeBuild;
        if (TextUtils.isEmpty(beforeBuild.trim()))
            return beforeBuild;
        int length = beforeBuild.length();
        char tempC;
        StringBuilder tempSb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            tempC = beforeBuild.charAt(i);
            //大写字母转小写
            if (tempC >= 'A' && tempC <= 'Z') {
                tempC += 32;
            }
            // Only the CJK range 0x4E00 to 0x9FA5 is converted; every other character, after
            // lowercasing A-Z, is copied.
            if (tempC >= 0x4E00 && tempC <= 0x9FA5) {
                //不是第一个字符要在前面插'
                if (i != 0) {
                    // Apostrophes mark syllable edges while building and become spaces at the end,
                    // so "中b" gives "zhong'b" and then "zhong b".
                    tempSb.append("'");
                }
                String[] tempArray = PinyinHelper.toHanyuPinyinStringArray(tempC);
                //去掉声调数字
                tempSb.append(tempArray[0].replaceAll("\\d*", ""));
                //不是最后一个字符要在后面插'，并且前面没在插过
                if (i != length - 1 && "'".charAt(0) != tempSb.charAt(tempSb.length() - 1)) {
                    tempSb.append("'");
                }
            } else {
                tempSb.append(tempC);
            }
        }
        //原'换成空格
        return tempSb.toString().replace("'", " ");
    }

    /**
     * 获取自定义消息类型
     *
     * @param contentType
     * @return
     */
    public int getCustomContentType(int contentType) {
        // Returns the module's own type when one is registered and not forbidden, and 0 for
        // unknown or forbidden types.
        CustomModule module = CustomParse.getInstance().getCustomModule(contentType);
        if (module != null && !isForbiddenContentType(module.getType())) {
            return module.getType();
        }
        return 0;
    }

    /**
     * 获取自定义类
     *
     * @param context
     * @param contentType
     * @return
     */
    public ICustomImpl getCustomViewClass(Context context, int contentType) {
        // The sign of contentType picks the view direction, so lookups and the forbidden check use
        // its absolute value; -5 and 5 resolve the same module.
        if (isForbiddenContentType(Math.abs(contentType))) {
            return null;
        }
        CustomModule module = CustomParse.getInstance().getCustomModule(Math.abs(contentType));
        if (module == null) {
            return null;
        }
        String viewClass = module.getView();
        if (TextUtils.isEmpty(viewClass)) {
            return null;
        }
        // Zero is rejected only after the module lookup, so a module registered under 0 still
        // gives no view.
        if (contentType == 0) {
            return null;
        }
        // Positive content types build the view with 1 and negative ones with -1.
        int viewType = contentType > 0 ? 1 : -1;
        try {
            // The configured class needs a public constructor taking (Context, int) and must
            // implement ICustomImpl for the cast; the listed reflection failures are logged and
            // end in null.
            Class<?> cls = Class.forName(viewClass);
            Constructor<?> con = cls.getConstructor(Context.class, int.class);
            return (ICustomImpl) con.newInstance(context, viewType);
        } catch (ClassNotFoundException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (NoSuchMethodException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (IllegalAccessException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (InstantiationException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (IllegalArgumentException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (InvocationTargetException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        } catch (SecurityException e) {
            IMLog.log_e(TAG, e, "getCustomViewClass is failed");
        }
        return null;
    }

    /**
     * 是否为被禁用的消息类型
     *
     * @param contentType
     * @return
     */
    private boolean isForbiddenContentType(int contentType) {
        // The list is read from shared preferences on every call, under a key taken from a string
        // resource; with no stored list, nothing is forbidden.
        List<Integer> list = SharedPreferencesUtil.getInstance().getObject(
                AppContextUtils.getAppContext().getString(R.string.im_forbidden_content_type_value), List.class);
        return list != null && list.contains(contentType);
    }

    /**
     * 群操作错误码判断
     *
     * @param errorCode
     * @return
     */
    public static String buildChatGroupError(int errorCode, String errorMessage) {
        // Code 118110 passes the caller's message through; any other code, or an empty message for
        // 118110, ends in the generic failure text.
        String errorContent = null;
        switch (errorCode) {
            case 118109://群名称敏感
                errorContent = AppContextUtils.getAppContext().getString(R.string.group_name_forbid);
                break;
            case 118110:
                errorContent = errorMessage;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(errorContent))
            errorContent = AppContextUtils.getAppContext().getString(R.string.option_fail);
        return errorContent;
    }

    /**
     * Same suffix-to-MIME mapping as getFileFormat, written into the body; the body must be
     * non-null. Matching is case-sensitive, so "A.PDF" becomes ".unknown".
     */
    public static void setFileFormat(CommonBody.FileBody bean, String title) {
        if (TextUtils.isEmpty(title)) {
            bean.setFormat(".unknown");
            return;
        }
        // Both old and new Office suffixes map to the older MIME types, so ".docx" yields
        // "application/msword" and still gets the Word icon from getIconResFromMime.
        if (title.endsWith(".doc") || title.endsWith(".docx")) {
            bean.setFormat("application/msword");
        } else if (title.endsWith(".xls") || title.endsWith(".xlsx")) {
            bean.setFormat("application/vnd.ms-excel");
        } else if (title.endsWith(".pdf")) {
            bean.setFormat("application/pdf");
        } else if (title.endsWith(".ppt") || title.endsWith(".pptx")) {
            bean.setFormat("application/vnd.ms-powerpoint");
        } else if (title.endsWith(".pages")) {
            bean.setFormat("application/x-iwork-pages-sffpages");
        } else if (title.endsWith(".numbers")) {
            bean.setFormat("application/x-iwork-numbers-sffnumbers");
        } else if (title.endsWith(".key")) {
            bean.setFormat("application/x-iwork-keynote-sffkey");
        } else if (title.endsWith(".txt")) {
            bean.setFormat("text/plain");
        } else if (title.endsWith(".mp4")) {
            bean.setFormat("video/mp4");
        } else if (title.endsWith(".3gp")) {
            bean.setFormat("video/3gpp");
        } else if (title.endsWith(".mov")) {
            bean.setFormat("video/quicktime");
        } else if (title.endsWith(".mp3")) {
            bean.setFormat("audio/mpeg");
        } else if (title.endsWith(".m4a")) {
            bean.setFormat("audio/mpeg");
        } else if (title.endsWith(".amr")) {
            bean.setFormat("audio/amr");
        } else if (title.endsWith(".wav")) {
            bean.setFormat("audio/x-wav");
        } else if (title.endsWith(".wma")) {
            bean.setFormat("audio/x-ms-wma");
        } else if (title.endsWith(".flac")) {
            bean.setFormat("audio/flac");
        } else if (title.endsWith(".midi")) {
            bean.setFormat("audio/midi");
        } else {
            bean.setFormat(".unknown");
        }
    }

    /**
     * Returns the MIME type for the title's suffix, or ".unknown" for an empty title or an
     * unlisted suffix; ".xlsx" gives "application/vnd.ms-excel" and ".m4a" gives "audio/mpeg".
     */
    public static String getFileFormat(String title) {
        if (TextUtils.isEmpty(title)) {
            return ".unknown";
        }
        if (title.endsWith(".doc") || title.endsWith(".docx")) {
            return "application/msword";
        } else if (title.endsWith(".xls") || title.endsWith(".xlsx")) {
            return "application/vnd.ms-excel";
        } else if (title.endsWith(".pdf")) {
            return "application/pdf";
        } else if (title.endsWith(".ppt") || title.endsWith(".pptx")) {
            return "application/vnd.ms-powerpoint";
        } else if (title.endsWith(".pages")) {
            return "application/x-iwork-pages-sffpages";
        } else if (title.endsWith(".numbers")) {
            return "application/x-iwork-numbers-sffnumbers";
        } else if (title.endsWith(".key")) {
            return "application/x-iwork-keynote-sffkey";
        } else if (title.endsWith(".txt")) {
            return "text/plain";
        } else if (title.endsWith(".mp4")) {
            return "video/mp4";
        } else if (title.endsWith(".3gp")) {
            return "video/3gpp";
        } else if (title.endsWith(".mov")) {
            return "video/quicktime";
        } else if (title.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (title.endsWith(".m4a")) {
            return "audio/mpeg";
        } else if (title.endsWith(".amr")) {
            return "audio/amr";
        } else if (title.endsWith(".wav")) {
            return "audio/x-wav";
        } else if (title.endsWith(".wma")) {
            return "audio/x-ms-wma";
        } else if (title.endsWith(".flac")) {
            return "audio/flac";
        } else if (title.endsWith(".midi")) {
            return "audio/midi";
        }
        return ".unknown";
    }
}
