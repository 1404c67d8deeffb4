/*
 * Holds the message-body types of the chat layer, one nested class per kind of message. Each type
 * keeps two JSON strings: a body with the main content and an addition with local or extra state
 * such as paths, status and progress. formatBody and formatAddition turn an instance's fields into
 * those strings. toBody turns them back into a new instance and never reads or changes the fields
 * of the instance it is called on. getPushInfo gives the short preview text for a message. Parse
 * and build errors are only logged, so callers always get a string or an object back, which may be
 * partly filled.
 */
package com.solvotec.tnim.body;

import android.text.TextUtils;

import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.MessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a container: every body type is a static nested class, so none of them needs a CommonBody
 * instance.
 */
public final class CommonBody {
    /**
     * One tag is shared by all nested types, so their errors are logged under the outer class
     * name.
     */
    private static final String TAG = CommonBody.class.getSimpleName();

    /**
     * Keeps no fields, so formatBody always gives "{}" and toBody ignores both its arguments; only
     * the push label tells it apart from an empty message.
     */
    public static class UrlBody extends MessageBody<UrlBody>{
        @Override
        public String getPushInfo() {
            // The same fixed label is returned for every share message, whatever it links to.
            return "[分享]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            return json.toString();
        }

        @Override
        public UrlBody toBody(String body, String addition) {
            // Both arguments are ignored, so parsing never fails and always gives a blank
            // instance.
            return new UrlBody();
        }
    }

    /**
     * 文本内容
     * body的内容为@{text:""}
     * json格式
     */
    public static class TextBody extends MessageBody<TextBody> {
        /**
         * Stays null until setText or a parse sets it, and getPushInfo handles that case.
         */
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String getPushInfo() {
            // Null gives an empty preview, and text up to 20 chars is returned whole; longer text
            // keeps only its first 18 chars plus "...". For example, a 25-char message gives 18 +
            // 3 = 21 chars, while a 20-char message is returned as is.
            return text == null ? "" : text.length() > 20 ? text.substring(0,18)+"...":text;
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // With org.json, putting a null value drops the key, so a TextBody whose text was
                // never set formats as "{}".
                json.put("text", text);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"formatBody is failed");
            }
            return json.toString();
        }

        @Override
        public TextBody toBody(String body, String addition) {
            TextBody body1 = new TextBody();
            // For a null or empty body, no parse is tried and text stays null.
            if (!TextUtils.isEmpty(body)){
                try {
                    JSONObject json = new JSONObject(body);
                    // A body without a "text" key gives "" rather than null, so a parsed body
                    // differs from a fresh one.
                    body1.setText(json.optString("text"));
                } catch (Exception e) {
                    IMLog.log_e(TAG, e, "formatBody is failed");
                }
            }

            return body1;
        }
    }

    /**
     * 语音格式body
     * body的内容：@{time:"",url:""}
     * addition的内容：@{size:"",status:"",localPath:""}
     */
    public static class VoiceBody extends MessageBody<VoiceBody> {
        /**
         * The only field here without private access, so code in the same package can set size
         * directly.
         */
        int size ;
        private int time ;
        private String url;
        private int status ;
        private String localPath;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        @Override
        public String getPushInfo() {
            return "[语音]";
        }

        @Override
        public String formatBody() {
            // Only time and url go into the body; size, status and localPath are written by
            // formatAddition.
            JSONObject json = new JSONObject();
            try {
                json.put("time", this.time);
                json.put("url", this.url);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public String formatAddition() {
            // The addition holds the sender-side or device-side state, kept apart from the content
            // in the body.
            JSONObject json = new JSONObject();
            try {
                json.put("size", this.size);
                json.put("status", this.status);
                json.put("localPath", this.localPath);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public VoiceBody toBody(String body, String addition) {
            VoiceBody body1 = new VoiceBody();
            try {
                // The addition is read only inside this branch, so an empty body makes the whole
                // result default even when the addition holds data.
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    // formatBody never writes "size", so for bodies made here this yields 0 and
                    // the value from the addition decides.
                    body1.setSize(json.optInt("size"));
                    body1.setTime(json.optInt("time"));
                    body1.setUrl(json.optString("url"));
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        // The value read from the body is the fallback. Body {"size":0} with
                        // addition {"size":2048} gives 2048, and an addition without "size" keeps
                        // the body's value.
                        body1.setSize(json1.optInt("size", body1.getSize()));
                        // Missing keys give 0 for status and "" for localPath.
                        body1.setStatus(json1.optInt("status"));
                        body1.setLocalPath(json1.optString("localPath"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }
            return body1;
        }
    }

    /**
     * 图片格式body
     * body的内容：@{size:"",w:"",h:"",url:"",isOriginal:""}
     * addition的内容：@{picFormat:"",thumbImageUrl:"",bigImagePath:"",thumbImagePath:"",imagePath:"",digest:""}
     */
    public static class ImageBody extends MessageBody<ImageBody> {
        /**
         * picFormat, thumbImageUrl, bigImagePath, thumbImagePath, imagePath and digest go to the
         * addition; size, w, h, url and isOriginal go to the body.
         */
        private int picFormat;
        private int size;
        private int w ;
        private int h ;
        /**
         * Held as an int (1 or 0) so that it goes into the body JSON as a number.
         */
        private int isOriginal;
        private String thumbImageUrl;
        private String url;
        private String bigImagePath ;
        private String thumbImagePath;
        private String imagePath;
        private String digest;
        /**
         * Progress is not written by either format method and is not read by toBody, so it lives
         * only in memory.
         */
        private int progress;

        public int getPicFormat() {
            return picFormat;
        }

        public void setPicFormat(int picFormat) {
            this.picFormat = picFormat;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getBigImagePath() {
            return bigImagePath;
        }

        public void setBigImagePath(String bigImagePath) {
            this.bigImagePath = bigImagePath;
        }

        public String getThumbImagePath() {
            return thumbImagePath;
        }

        public void setThumbImagePath(String thumbImagePath) {
            this.thumbImagePath = thumbImagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public boolean isOriginal() {
            // Only the value 1 counts as original; any other stored number, such as 2 or -1, reads
            // as false.
            return isOriginal == 1?true:false;
        }

        public void setOriginal(boolean original) {
            // Maps the boolean back to 1 or 0, which is the pair that isOriginal reads.
            isOriginal = original?1:0;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public String getPushInfo() {
            return "[图片]";
        }

        @Override
        public String formatAddition() {
            // Missing or null strings drop their keys, so the addition may have fewer keys than
            // fields.
            JSONObject json = new JSONObject();
            try {
                json.put("picFormat", this.picFormat);
                json.put("thumbImageUrl", this.thumbImageUrl);
                json.put("bigImagePath", this.bigImagePath);
                json.put("thumbImagePath", this.thumbImagePath);
                json.put("imagePath", this.imagePath);
                json.put("digest", this.digest);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                json.put("size", this.size);
                json.put("w", this.w);
                json.put("h", this.h);
                json.put("url", this.url);
                // Written as the raw int, matching the direct field read in toBody.
                json.put("isOriginal", this.isOriginal);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public ImageBody toBody(String body, String addition) {
            ImageBody body1 = new ImageBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    body1.setSize(json.optInt("size"));
                    body1.setW(json.optInt("w"));
                    body1.setH(json.optInt("h"));
                    body1.setUrl(json.optString("url"));
                    // Set on the field directly so the raw number is kept; a missing key gives 0,
                    // which isOriginal reads as false.
                    body1.isOriginal = json.optInt("isOriginal");
                    // As with the other types, the addition is parsed only when the body is not
                    // empty.
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        body1.setPicFormat(json1.optInt("picFormat"));
                        body1.setThumbImageUrl(json1.optString("thumbImageUrl"));
                        body1.setBigImagePath(json1.optString("bigImagePath"));
                        body1.setThumbImagePath(json1.optString("thumbImagePath"));
                        body1.setImagePath(json1.optString("imagePath"));
                        body1.setDigest(json1.optString("digest"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }
            return body1;
        }
    }

    /**
     * 视频消息
     * body的内容：@{w:"",h:"",size:"",time:"",url:""}
     * addition的内容：@{status:"",lastModifyTime:"",videoLocalPath:"",videoPicUrl:"",videoPicLocalPath:""}
     */
    public static class VideoBody extends MessageBody<VideoBody> {
        /**
         * JSON keys differ from field names: w, h, size, time and url in the body fill
         * videoPicWidth, videoPicHeight, videoNowSize, videoLen and videoUrl, and videoPicUrl in
         * the addition fills picUrl.
         */
        private int videoPicWidth;
        private int videoPicHeight;
        private int videoNowSize;
        private int videoLen;
        private String videoUrl;
        /**
         * Status starts at 0 and is written only to the addition.
         */
        private int status = 0;
        private long lastModifyTime;
        private String videoLocalPath;
        private String picUrl;
        private String videoPicLocalPath;
        private String downloadInfo;//下载断点
        private String belongTo;
        private String digest;
        private String feedId;

        @Override
        public String getPushInfo() {
            return "[视频]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // Key names here must match those read in toBody, or the values are lost on a
                // round trip.
                json.put("url", this.videoUrl);
                json.put("w", this.videoPicWidth);
                json.put("h", this.videoPicHeight);
                json.put("time", this.videoLen);
                json.put("size", this.videoNowSize);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public String formatAddition() {
            JSONObject json = new JSONObject();
            try {
                // The addition holds status, paths, the picture link and the belongTo, digest and
                // feedId values; none of them appear in the body.
                json.put("status", this.status);
                // A long value, read back with optLong so all 64 bits survive.
                json.put("lastModifyTime", this.lastModifyTime);
                json.put("videoLocalPath", this.videoLocalPath);
                json.put("videoPicUrl", this.picUrl);
                json.put("videoPicLocalPath", this.videoPicLocalPath);
                json.put("downloadInfo", this.downloadInfo);
                json.put("belongTo", this.belongTo);
                json.put("digest", this.digest);
                json.put("feedId", this.feedId);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public VideoBody toBody(String body, String addition) {
            VideoBody resultBody = new VideoBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    resultBody.setVideoPicWidth(json.optInt("w"));
                    resultBody.setVideoPicHeight(json.optInt("h"));
                    // Size is an int here, while FileBody keeps its size as a long.
                    resultBody.setVideoNowSize(json.optInt("size"));
                    resultBody.setVideoLen(json.optInt("time"));
                    resultBody.setVideoUrl(json.optString("url"));
                    // Nested in the body check, so an empty body means the addition is ignored.
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        // Missing keys give 0 for numbers and "" for strings, not the field
                        // defaults of a new instance.
                        resultBody.setStatus(json1.optInt("status"));
                        resultBody.setLastModifyTime(json1.optLong("lastModifyTime"));
                        resultBody.setVideoLocalPath(json1.optString("videoLocalPath"));
                        resultBody.setPicUrl(json1.optString("videoPicUrl"));
                        resultBody.setVideoPicLocalPath(json1.optString("videoPicLocalPath"));
                        resultBody.setDownloadInfo(json1.optString("downloadInfo"));
                        resultBody.setBelongTo(json1.optString("belongTo"));
                        resultBody.setDigest(json1.optString("digest"));
                        resultBody.setFeedId(json1.optString("feedId"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }
            return resultBody;
        }

        public int getVideoNowSize() {
            return videoNowSize;
        }

        public void setVideoNowSize(int videoNowSize) {
            this.videoNowSize = videoNowSize;
        }

        public int getVideoLen() {
            return videoLen;
        }

        public void setVideoLen(int videoLen) {
            this.videoLen = videoLen;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoLocalPath() {
            return videoLocalPath;
        }

        public void setVideoLocalPath(String videoLocalPath) {
            this.videoLocalPath = videoLocalPath;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * The parameter name follows the "videoPicUrl" JSON key, while the field is picUrl.
         */
        public void setPicUrl(String videoPicUrl) {
            this.picUrl = videoPicUrl;
        }

        public String getVideoPicLocalPath() {
            return videoPicLocalPath;
        }

        public void setVideoPicLocalPath(String videoPicLocalPath) {
            this.videoPicLocalPath = videoPicLocalPath;
        }


        public String getDownloadInfo() {
            return downloadInfo;
        }

        public void setDownloadInfo(String downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        public String getBelongTo() {
            return belongTo;
        }

        public void setBelongTo(String belongTo) {
            this.belongTo = belongTo;
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }


    /**
     * 文件消息
     * json格式
     * body的内容：@{desc:"",url:"",size:""}
     * addition的内容：@{status:"",localPath:""}
     */
    public static class FileBody extends MessageBody<FileBody> {
        private String desc;//文件名字
        private String format;//文件后缀，比如图片文件，格式是.JPEG 或者.jpg
        private String url;//文件的上传后的链接地址,
        private String localPath;//文件在本地的路径
        private long size;//文件的大小
        private int progress;//文件进度
        private long timeLine;//文件时间长度
        private int status = 0;//发送状态
        /**
         * Default 0 is kept when there is no addition; it is written only to the addition.
         */
        private int resourceType = 0;
        private int videoPicWidth;//视频文件的视频宽
        private int videoPicHeight;//视频文件的视频高
        private long createTime;//创建时间


        @Override
        public String getPushInfo() {
            // Reported as video only when both sizes are positive. For example, 1280 x 720 gives
            // "[视频]", and 0 x 720 or a file that never had sizes gives "[文件]".
            return (videoPicWidth>0&&videoPicHeight>0)?"[视频]":"[文件]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                json.put("desc", this.desc);
                json.put("url", this.url);
                // Size is a long and is read back with optLong, so sizes over the int range
                // survive a round trip.
                json.put("size", this.size);
                json.put("format", this.format);
                // Uses the same short keys w and h as VideoBody for the picture size.
                json.put("w", this.videoPicWidth);
                json.put("h", this.videoPicHeight);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public String formatAddition() {
            // Local path, progress, length, status, creation time and resource type stay in the
            // addition, apart from the content fields in the body.
            JSONObject json = new JSONObject();
            try {
                json.put("localPath", this.localPath);
                json.put("progress", this.progress);
                json.put("timeLine", this.timeLine);
                json.put("status", this.status);
                json.put("createTime", this.createTime);
                json.put("resourceType",resourceType);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public FileBody toBody(String body, String addition) {
            FileBody body1 = new FileBody();
            try {
                // An empty body returns a FileBody with all defaults, even when an addition is
                // given.
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    body1.setDesc(json.optString("desc"));
                    body1.setUrl(json.optString("url"));
                    // A missing key gives 0, so a missing size is indistinguishable from an empty
                    // file.
                    body1.setSize(json.optLong("size"));
                    body1.setFormat(json.optString("format"));
                    body1.setVideoPicWidth(json.optInt("w"));
                    body1.setVideoPicHeight(json.optInt("h"));
                    // Addition fields are set one after another; a parse failure here keeps the
                    // body fields already set.
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        body1.setLocalPath(json1.optString("localPath"));
                        body1.setProgress(json1.optInt("progress"));
                        body1.setTimeLine(json1.optLong("timeLine"));
                        body1.setStatus(json1.optInt("status"));
                        body1.setCreateTime(json1.optLong("createTime"));
                        // A missing key gives 0, the same value as the field default.
                        body1.setResourceType(json1.optInt("resourceType"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }
            return body1;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getTimeLine() {
            return timeLine;
        }

        public void setTimeLine(long timeLine) {
            this.timeLine = timeLine;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }



    /**
     * 动画表情
     * json格式
     * body的内容：@{text:"",url:"",fbId:""}
     * addition的内容：@{localPath:""}
     */
    public static class GifBody extends MessageBody<GifBody> {
        /**
         * All fields are package-private, so code in the same package can use them without the
         * setters.
         */
        String text;
        String url;
        String fbId;
        String desc;
        String localPath;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        @Override
        public String getPushInfo() {
            return "[动画表情]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                // The body holds text, url, fbId and desc; only localPath goes to the addition.
                json.put("text", this.text);
                json.put("url", this.url);
                json.put("fbId", this.fbId);
                json.put("desc", this.desc);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public String formatAddition() {
            JSONObject json = new JSONObject();
            try {
                // A null localPath drops the key, so this may give "{}".
                json.put("localPath", this.localPath);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public GifBody toBody(String body, String addition) {
            GifBody body1 = new GifBody();
            try {
                // The body must be non-empty before the addition is even looked at.
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    body1.setText(json.optString("text"));
                    body1.setUrl(json.optString("url"));
                    body1.setFbId(json.optString("fbId"));
                    body1.setDesc(json.optString("desc"));
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        // Unlike the other reads, getString throws when the key is missing. An
                        // addition of "{}", as formatAddition gives for a null localPath, goes to
                        // the catch block: the error is logged, the body fields stay set and
                        // localPath stays null.
                        body1.setLocalPath(json1.getString("localPath"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }
            return body1;
        }
    }

    /**
     * 位置消息体
     * body的内容：@{title:"",desc:"",lat:"",lon:"",url:""}
     * addition的内容：@{thumbImageUrl:"",bigImageUrl:""}
     */
    public static class LocationBody extends MessageBody<LocationBody> {
        String title;
        String desc;
        /**
         * Coordinates are doubles and are written as JSON numbers, not strings.
         */
        double lat;
        double lon;
        String url;
        String thumbImageUrl;
        String bigImageUrl;

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getBigImageUrl() {
            return bigImageUrl;
        }

        public void setBigImageUrl(String bigImageUrl) {
            this.bigImageUrl = bigImageUrl;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getPushInfo() {
            return "[位置]";
        }

        @Override
        public String formatBody() {
            JSONObject json = new JSONObject();
            try {
                json.put("title", this.title);
                json.put("desc", this.desc);
                // org.json refuses NaN and infinite doubles. If lat is NaN, title and desc are
                // already in the object but lat, lon and url are not, and the partial JSON is
                // returned after the log.
                json.put("lat", this.lat);
                json.put("lon", this.lon);
                json.put("url",this.url);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatBody exception");
            }
            return json.toString();
        }

        @Override
        public String formatAddition() {
            JSONObject json = new JSONObject();
            try {
                // Both image links go to the addition, so they are kept apart from the place data
                // in the body.
                json.put("thumbImageUrl", this.thumbImageUrl);
                json.put("bigImageUrl", this.bigImageUrl);
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json formatAddition exception");
            }
            return json.toString();
        }

        @Override
        public LocationBody toBody(String body, String addition) {
            LocationBody body1 = new LocationBody();
            try {
                if (!TextUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    // optDouble gives NaN for a missing key. A body without "lat" therefore leaves
                    // lat as NaN, and a later formatBody on that object stops at the lat step.
                    body1.setLat(json.optDouble("lat"));
                    body1.setLon(json.optDouble("lon"));
                    body1.setDesc(json.optString("desc"));
                    body1.setTitle(json.optString("title"));
                    body1.setUrl(json.optString("url"));

                    // The image links are read only when a body exists; missing keys give "".
                    if (!TextUtils.isEmpty(addition)) {
                        JSONObject json1 = new JSONObject(addition);
                        body1.setThumbImageUrl(json1.optString("thumbImageUrl"));
                        body1.setBigImageUrl(json1.optString("bigImageUrl"));
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG,e,"json toBody exception");
            }

            // Returned even after a parse error, with whatever fields were set before the failure.
            return body1;
        }
    }



}
