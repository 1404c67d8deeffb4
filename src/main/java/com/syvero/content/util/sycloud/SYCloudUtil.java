/*
 * Uploads a local file to the cloud store, either as a general upload or as an audio conversion
 * upload. Each public method reads the whole file into memory, hashes it, fills a request bean and
 * asks UpLoadResourceToSYCloud for an OkHttp Call. With isEnqueue set, it runs the call
 * asynchronously and hands every outcome, success or error, to ISYCloudBack on the main thread
 * through callBackOnMainThread. With isEnqueue clear, the Call is only built and returned, and the
 * caller must execute it and read the result itself.
 */
package com.syvero.content.util.sycloud;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.util.sycloud.bean.AudioRequestBean;
import com.syvero.content.util.sycloud.bean.BaseRequestUpload;
import com.syvero.content.util.sycloud.bean.Thumbnail;
import com.syvero.content.util.sycloud.bean.UpLoadResponse;
import com.syvero.content.util.sycloud.bean.UploadAudioResponse;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SYCloudUtil {

    /**
     * Returns null after reporting an error when building fails; otherwise returns the built Call,
     * already enqueued if isEnqueue was set and the call was still fresh. Every result carries the
     * given filePath so the callback can match it to its file; the code is "-1" for local failures
     * and the HTTP status for non-2xx replies.
     */
    public static Call upImgToCloudAsync(@NonNull final String scloudUrl, @NonNull final String token, @NonNull final String filePath, @NonNull final ISYCloudBack back, @NonNull String location, @NonNull String suffix, boolean isEnqueue) {

        Call call = null;
        try {
            call = getRequestCall(scloudUrl, token, filePath, location, suffix);
        } catch (Exception e) {
            e.printStackTrace();
            // A build failure reports an error here and returns, so the callback fires only once.
            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
            return null;
        }
        // Without isEnqueue nothing is sent, and no callback fires apart from the build failure
        // above.
        if(isEnqueue)
        {
            if (call == null) {
                callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
            } else if (!call.isCanceled() && !call.isExecuted()) {
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            //成功
                            try {
                                // Reading the body as one string consumes it; a reply whose JSON
                                // parses to null is reported as an error with the HTTP message,
                                // instead of reaching the callback as null.
                                String data = response.body().string();
                                UpLoadResponse upLoadResponse = JsonConversionUtil.fromJson(data, UpLoadResponse.class);
                                if (upLoadResponse == null) {
                                    callBackOnMainThread(back, new UpLoadResponse("-1", response.message(), filePath), null);
                                } else {
                                    upLoadResponse.setFilePath(filePath);
                                    // Only a parsed success and a transport failure hand the Call
                                    // to the callback; the other error paths pass null.
                                    callBackOnMainThread(back, upLoadResponse, call);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
                            }
                        } else {
                            // A non-2xx status such as 404 becomes an UpLoadResponse with code
                            // "404" and the status message.
                            callBackOnMainThread(back, new UpLoadResponse("" + response.code(), response.message(), filePath), null);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
                    }
                });
            }
        }
        return call;

    }

    /**
     * Follows the flow of upImgToCloudAsync, but the file goes to the audio conversion endpoint
     * and a successful reply is parsed as UploadAudioResponse, which the callback receives as an
     * UpLoadResponse. suffix is passed on as the audio format, followed by location.
     */
    public static Call upAudioConvert(@NonNull final String scloudUrl, @NonNull final String token, @NonNull final String filePath, @NonNull final ISYCloudBack back, @NonNull String location, @NonNull String suffix, boolean isEnqueue) {

        Call call = null;
        try {
            call = getAudioRequestCall(scloudUrl, token, filePath, suffix, location);
        } catch (Exception e) {
            e.printStackTrace();
            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
            return null;
        }
        if(isEnqueue)
        {
            // getAudioRequestCall swallows read errors and returns null, so an unreadable file
            // surfaces here as "call is null" rather than through the catch above, and only when
            // isEnqueue is set.
            if (call == null) {
                callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
            } else if (!call.isCanceled() && !call.isExecuted()) {
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            //成功
                            try {
                                String data = response.body().string();
                                // An empty body reports an error; a body that fails to
                                // parse still calls back with a null response.
                                if(!TextUtils.isEmpty(data)){
                                    UploadAudioResponse upLoadResponse = JsonConversionUtil.fromJson(data, UploadAudioResponse.class);
                                    if (upLoadResponse != null) {
                                        upLoadResponse.setFilePath(filePath);
                                    }
                                    callBackOnMainThread(back, upLoadResponse, call);
                                } else {
                                    callBackOnMainThread(back, new UpLoadResponse("-1", response.message(), filePath), null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
                            }
                        } else {
                            callBackOnMainThread(back, new UpLoadResponse("" + response.code(), response.message(), filePath), null);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
                    }
                });
            }
        }
        return call;

    }


    /**
     * Reads the whole file into memory in 1 MiB chunks; a read failure leaves data null, so the
     * method returns null rather than throwing. The format field has its dots stripped, so ".mp3"
     * becomes "mp3", while the suffix field keeps ".mp3".
     */
    private static Call getAudioRequestCall(String scloudUrl, String token, String filePath, String audioFormat, String location) {
        AudioRequestBean baseRequestUpload = new AudioRequestBean();
        baseRequestUpload.setToken(token);
        baseRequestUpload.setFilePath(filePath);
        baseRequestUpload.setAudioFormat(audioFormat.replace(".", ""));
        byte[] data = null;
        File f = new File(filePath);
        FileInputStream fileIn = null;
        ByteArrayOutputStream byteOut = null;
        try {
            fileIn = new FileInputStream(f);
            byteOut = new ByteArrayOutputStream();
            byte d[] = new byte[1048576];
            int n;
            while ((n = fileIn.read(d)) != -1) {
                byteOut.write(d, 0, n);
            }
            data = byteOut.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteOut != null) {
                try {
                    byteOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Call call;
        if (data == null) {
            call = null;
        } else {
            String clientIp = SysUtils.getPhoneIp();


            String thumbnailsJSONString = getThumbnailsJSONString(null);
            String sha256 = null;
            try {
                sha256 = getSha256(data);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String pub = "1";

            // The trace mark is the current epoch time in milliseconds as a decimal string, so it
            // differs between uploads made at least a millisecond apart.
            String traceReserveMark = "" + System.currentTimeMillis();
            baseRequestUpload.setClientIp(clientIp);
            baseRequestUpload.setLocation(location);
            baseRequestUpload.setThumbnailsJSONString(thumbnailsJSONString);
            baseRequestUpload.setSha256(sha256);
            baseRequestUpload.setPub(pub);
            baseRequestUpload.setSuffix(audioFormat);
            baseRequestUpload.setTraceReserveMark(traceReserveMark);

            call = new UpLoadResourceToSYCloud().enqueueAudio(baseRequestUpload,scloudUrl);
        }

        return call;


    }

    /**
     * Unlike the audio variant, this rethrows any read failure, which upImgToCloudAsync turns into
     * a "-1" callback. The bean gets the device IP, no thumbnails, the Base64 SHA-256 of the
     * bytes, pub fixed at "1", the given location and suffix, and a millisecond trace mark. The
     * upload itself streams the file again from disk.
     */
    private static Call getRequestCall(String scloudUrl,String token, String filePath, String location,String suffix) throws Exception {
        BaseRequestUpload baseRequestUpload = new BaseRequestUpload();
        baseRequestUpload.setToken(token);
        baseRequestUpload.setFilePath(filePath);
        byte[] data = null;
        File f = new File(filePath);
        FileInputStream fileIn = null;
        ByteArrayOutputStream byteOut = null;
        try {
            fileIn = new FileInputStream(f);
            byteOut = new ByteArrayOutputStream();
            // Each read copies up to 1 MiB, so a 3.5 MiB file takes at least four reads before -1
            // ends the loop.
            byte d[] = new byte[1048576];
            int n;
            while((n = fileIn.read(d)) != -1){
                byteOut.write(d, 0, n);
            }
            data = byteOut.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally {
            if(byteOut != null){
                try {
                    byteOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fileIn != null){
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Call call;
        if (data == null) {
            call = null;
        } else {
            String clientIp = SysUtils.getPhoneIp();


            String thumbnailsJSONString = getThumbnailsJSONString(null);
            String sha256 = null;
            try {
                sha256 = getSha256(data);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            String pub = "1";

            String traceReserveMark = "" + System.currentTimeMillis();
            baseRequestUpload.setClientIp(clientIp);
            baseRequestUpload.setLocation(location);
            baseRequestUpload.setThumbnailsJSONString(thumbnailsJSONString);
            baseRequestUpload.setSha256(sha256);
            baseRequestUpload.setPub(pub);
            baseRequestUpload.setSuffix(suffix);
            baseRequestUpload.setTraceReserveMark(traceReserveMark);

            call = new UpLoadResourceToSYCloud().enqueue(baseRequestUpload,scloudUrl);
        }

        return call;


    }

    /**
     * Serialises the thumbnail list to JSON, or returns null for a null list; both callers here
     * pass null, so the thumbnails field is null.
     */
    private static String getThumbnailsJSONString(List<Thumbnail> thumbnails) {

        String thumbnailsJSONString;
        if (thumbnails != null) {
            thumbnailsJSONString = JsonConversionUtil.toJson(thumbnails);
        } else {
            thumbnailsJSONString = null;
        }
        return thumbnailsJSONString;

    }

    /**
     * Replaces '/' with '-' in the Base64 digest and cuts the result to 43 characters. With padded
     * standard Base64, the 32-byte digest encodes to 44 characters ending in '=', so the cut drops
     * that pad.
     */
    private static String getSha256(byte[] data) throws NoSuchAlgorithmException {
        String algorithm = "sha-256";
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte digestBytes[] = messageDigest.digest(data);
        String temp = Base64.encode(digestBytes);
        //转成http url全局编码base64编码的文件名。
        return temp.replace('/', '-').substring(0, 43);
    }

    /**
     * Returns the extension from the last dot inclusive, so "a.b.jpg" gives ".jpg"; a null, empty
     * or dot-free name gives null.
     */
    private static String getSuffix(String fileName) {
        String suffix = null;
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        }
        return suffix;
    }

    /**
     * Posts the callback to the main thread's handler so back runs on the UI thread, with posts
     * running in order. back must not be null, because it is invoked there without a check.
     */
    private static void callBackOnMainThread(final ISYCloudBack back, final UpLoadResponse response, final Call call) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                back.back(response, call);
            }
        });
    }


    /**
     * Receives each result of an upload started with isEnqueue set; call is the OkHttp Call on
     * success or transport failure and null otherwise.
     */
    public interface ISYCloudBack {
        void back(UpLoadResponse response,Call call);
    }
}
