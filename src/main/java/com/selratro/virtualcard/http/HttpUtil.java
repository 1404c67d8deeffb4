/*
 * Builds four Retrofit clients when the class loads. All share the same base URL, 60-second
 * timeouts, Gson conversion and RxJava calls run on the io scheduler; they differ only in how each
 * wraps the traffic. The head client encrypts each request body, wraps it as an encData JSON
 * field, adds a signed authorization header and decrypts the reply; the user client does the same
 * through the dev-side SDKUser calls. The common client only unwraps encData from replies, and the
 * none client only logs. The four factory methods create service interfaces on these clients.
 */
package com.selratro.virtualcard.http;

import android.util.Base64;
import android.util.Log;

import com.selratro.ccks.SE;
import com.selratro.virtualcard.SDKUser;
import com.selratro.virtualcard.utils.HashUtils;
import com.selratro.virtualcard.utils.ParamsUtils;
import com.selratro.virtualcard.utils.SharedPreferenceUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class HttpUtil {
    public static final String SUCCESS = "0000";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static Retrofit retrofit_none;
    private static Retrofit retrofit_user;
    private static Retrofit retrofit_head;
    private static Retrofit retrofit_common;
    // The TSM server address is a setting (system property "selratro.tsm.url"); runs here point it
    // at the local stand-in.
    private static final String base_url = System.getProperty("selratro.tsm.url", "http://203.0.113.10:9600/");
    static {
        // Wrapper for retrofit_head. It reads the outgoing body and encrypts it with
        // SDKUser.encryptUserHttp, using the server ccks id stored in shared preferences. It sends
        // the result as {"encData": base64}, adds the signed header, and replaces the reply body
        // with its decrypted content.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request_builder = chain.request().newBuilder();

                Request mid_request = request_builder.build();
                Buffer buffer = new Buffer();
                // Copies the body into a buffer to get its bytes, so every request sent through
                // this client must carry a body; body() is null otherwise and this line throws.
                mid_request.body().writeTo(buffer);
                byte[] bodyBytes = buffer.readByteArray();

                // 获取服务器的ccksid
                String server_ccksid = SharedPreferenceUtils.getServiceUserCcksIdFromSp(
                        ParamsUtils.getInstance().getContext());
                String b64Str = null;
                // An empty body skips encryption and leaves b64Str null; org.json's put with a
                // null value removes the key, so the body sent becomes {}.
                if (bodyBytes.length != 0) {
                    byte[] encryptBytes = SDKUser.encryptUserHttp(bodyBytes, server_ccksid);
                    b64Str = Base64.encodeToString(encryptBytes, 11);
                }
                String body = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("encData", b64Str);
                    body = jsonObject.toString();
                } catch (Exception e) {

                }

                Log.i("virtualcard", "encStr:" + b64Str);
                // The hash is taken over the base64 text rather than the JSON wrapper, and it
                // becomes the hash_body field of the header.
                String hash_code = HashUtils.getServerHash(b64Str);
                Log.i("virtualcard", "hashCode:"+hash_code);
                RequestBody requestBody = RequestBody.create(JSON, body);
                // Swaps in the wrapped body while keeping the original HTTP method.
                request_builder.method(chain.request().method(), requestBody);
                // AuthHeader is one shared object, so filling its per-request fields, serializing
                // it and signing that serialization happen under one lock. Otherwise a concurrent
                // request could change the timestamp or hash between the header value and its
                // signature.
                synchronized (HttpUtil.class) {
                    AuthHeader authHeader = getAuthHead(hash_code);
                    request_builder.addHeader("X-APP-AUTHORIZATION", authHeader.toString());
                    request_builder.addHeader("X-APP-SIGN", getSignHeadString(authHeader));
                    Log.i("virtualcard", "auth:" + authHeader.toString());
                    Log.i("virtualcard", "sign:" + getSignHeadString(authHeader));
                }

                mid_request = request_builder.build();
                Response origialRes = chain.proceed(mid_request);
                // 解密响应，获得真实响应数据
                ResponseBody newResBody;
                ResponseBody originResBody = origialRes.body();
                // contentLength is -1 when the length is unknown, as with chunked replies; -1 also
                // passes this test and the body is read in full. Only a declared length of zero
                // skips decryption.
                if (originResBody.contentLength() != 0) {
                    // string() consumes the body, so the reply has to be rebuilt with a new body
                    // rather than handed on unchanged.
                    String originResString = originResBody.string();
                    // 对响应数据进行解密
                    String endString = null;
                    try {
                        // 从响应里面获得元数据
                        JSONObject jsonObject = new JSONObject(originResString);
                        String encData = jsonObject.getString("encData");
                        // The reply must look like {"encData": ...}; bad JSON, a missing key or a
                        // decryption failure all become an IOException, which fails the call.
                        endString = SDKUser.decodeUserData(encData);
                        newResBody = ResponseBody.create(JSON, endString);
                    } catch (Exception e) {
                        throw new IOException("Failed to decrypt response", e);
                    }

                } else {
                    newResBody = originResBody;
                }

                // Keeps the status and headers of the reply and replaces only the body, so the
                // Gson converter parses the decrypted JSON.
                return origialRes.newBuilder().body(
                        newResBody).build();
            }
        };

        // Same flow for retrofit_user, but through the dev-side calls: getServiceDevCcksIdFromSp,
        // encryptDevHttp, getUserAuthHead, getUserSignHeadString and decodeData. Unlike the first
        // wrapper, it encrypts an empty body too.
        Interceptor devInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request_builder = chain.request().newBuilder();

                Request mid_request = request_builder.build();
                Buffer buffer = new Buffer();
                mid_request.body().writeTo(buffer);
                byte[] bodyBytes = buffer.readByteArray();

                // 获取服务器的ccksid
                String server_ccksid = SharedPreferenceUtils.getServiceDevCcksIdFromSp(
                        ParamsUtils.getInstance().getContext());

                byte[] encryptBytes = SDKUser.encryptDevHttp(bodyBytes, server_ccksid);
                String b64Str = Base64.encodeToString(encryptBytes, 11);

                String body = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("encData", b64Str);
                    body = jsonObject.toString();
                } catch (Exception e) {

                }
                Log.i("virtualcard", "encStr:" + b64Str);
                String hash_code = HashUtils.getServerHash(b64Str);
                Log.i("virtualcard", "hashCode:"+hash_code);
                RequestBody requestBody = RequestBody.create(JSON, body);
                request_builder.method(chain.request().method(), requestBody);
                synchronized (HttpUtil.class) {
                    AuthHeader authHeader = getUserAuthHead(hash_code);
                    request_builder.addHeader("X-APP-AUTHORIZATION", authHeader.toString());
                    request_builder.addHeader("X-APP-SIGN", getUserSignHeadString(authHeader));
                    Log.i("virtualcard", "auth:" + authHeader.toString());
                    Log.i("virtualcard", "sign:" + getUserSignHeadString(authHeader));
                }

                mid_request = request_builder.build();
                Response origialRes = chain.proceed(mid_request);


                // 解密响应，获得真实响应数据
                ResponseBody newResBody;
                ResponseBody originResBody = origialRes.body();
                if (originResBody.contentLength() != 0) {
                    String originResString = originResBody.string();
                    // 对响应数据进行解密
                    String endString = null;
                    try {
                        // 从响应里面获得元数据
                        JSONObject jsonObject = new JSONObject(originResString);
                        String encData = jsonObject.getString("encData");
                        endString = SDKUser.decodeData(encData);
                        newResBody = ResponseBody.create(JSON, endString);
                    } catch (Exception e) {
                        throw new IOException("Failed to decrypt response", e);
                    }
                } else {
                    newResBody = originResBody;
                }

                return origialRes.newBuilder().body(
                        newResBody).build();
            }
        };

        // Wrapper for retrofit_common: sends the request unchanged and makes the string value of
        // encData the new reply body, so that value must itself be JSON text for the converter. If
        // the reply is not JSON or has no encData, the original text is passed on instead.
        Interceptor headInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalRes = chain.proceed(chain.request());
                ResponseBody newBody;
                ResponseBody originBody = originalRes.body();
                if (originBody.contentLength() != 0) {
                    String originStr = originBody.string();

                    try {
                        // 从响应里面获得元数据
                        JSONObject jsonObject = new JSONObject(originStr);
                        String encData = jsonObject.getString("encData");
                        newBody = ResponseBody.create(JSON, encData);
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        newBody = ResponseBody.create(JSON, originStr);
                    }
                } else {
                    newBody = originBody;
                }

                return originalRes.newBuilder().body(newBody).build();
            }
        };

        // One logging interceptor at BODY level is shared by all four clients and hands each line
        // to OkHttpLogger.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new OkHttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Interceptors run in the order they were added, so logging sits inside the encrypting
        // wrapper here. It therefore logs the encrypted, signed request and the reply before
        // decryption.
        OkHttpClient headClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(loggingInterceptor)
                .build();
        retrofit_head = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(base_url)
                .client(headClient)
                .build();

        // Here the order is reversed: logging is outermost, so it logs the reply after
        // headInterceptor has unwrapped encData.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headInterceptor)
                .build();

        retrofit_common = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(base_url)
                .client(client)
                .build();

        // Same order as headClient, so logging sees the encrypted traffic produced by
        // devInterceptor.
        OkHttpClient userClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(devInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();
        retrofit_user = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(base_url)
                .client(userClient)
                .build();

        // No wrapper at all: requests and replies pass unchanged apart from being logged.
        OkHttpClient noneClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        retrofit_none = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(base_url)
                .client(noneClient)
                .build();
    }

    /**
     * Each call builds a new proxy for the given interface on a client built once; the four
     * methods differ only in which wrapper their calls pass through.
     */
    public static <T> T commonService(Class<T> cls) {
        return retrofit_common.create(cls);
    }

    public static <T> T HeadService(Class<T> cls) {
        return retrofit_head.create(cls);
    }

    public static <T> T UserService(Class<T> cls) {
        return retrofit_user.create(cls);
    }

    public static <T> T NoneService(Class<T> cls) {
        return retrofit_none.create(cls);
    }

    /**
     * Fills the shared AuthHeader for one request. The timestamp is the current time in
     * milliseconds as text, and cpkid is the current id from SDKUser.getUserSe(), or an empty
     * string when that returns null. Since it mutates the shared object, it runs under the
     * HttpUtil.class lock in the interceptor.
     */
    private static AuthHeader getAuthHead(String hashCode) {
        String timestamp = "" + System.currentTimeMillis();
        String userCcksId = "";
        SE userSe = SDKUser.getUserSe();
        if (userSe != null) {
            userCcksId = userSe.getCurrentId();
        }
        AuthHeader authHeader = AuthHeader.getInstance();
        authHeader.setCpkid(userCcksId);
        authHeader.setTimestamp(timestamp);
        authHeader.setHash_body(hashCode);

        return authHeader;
    }

    /**
     * Same as getAuthHead, but takes cpkid from SDKUser.getDevSe(); both write into the same
     * AuthHeader instance.
     */
    private static AuthHeader getUserAuthHead(String hashCode) {
        String timestamp = "" + System.currentTimeMillis();
        String deviceCcksId = "";
        SE devSe = SDKUser.getDevSe();
        if (devSe != null) {
            deviceCcksId = devSe.getCurrentId();
        }
        AuthHeader authHeader = AuthHeader.getInstance();
        authHeader.setCpkid(deviceCcksId);
        authHeader.setTimestamp(timestamp);
        authHeader.setHash_body(hashCode);

        return authHeader;
    }

    /**
     * Signs the serialized header with SDKUser.signUserData; the result is the X-APP-SIGN value
     * for the head client.
     */
    private static String getSignHeadString(AuthHeader authHeader) {
        return SDKUser.signUserData(authHeader.toString());
    }

    /**
     * Counterpart built on SDKUser.signData, used by the user client.
     */
    private static String getUserSignHeadString(AuthHeader authHeader) {
        return SDKUser.signData(authHeader.toString());
    }

    /**
     * Returns the base64 text of the SHA-256 digest of the request body, or null when the
     * algorithm is unavailable.
     */
    private static String getHash(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        byte[] bodyBytes = buffer.readByteArray();
        byte[] encbodyBytes = null;
        try {
            encbodyBytes = MessageDigest.getInstance("SHA-256").digest(bodyBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String b64Str = null;
        if (encbodyBytes != null) {
            b64Str = Base64.encodeToString(encbodyBytes, 11);
        }
        return b64Str;
    }

    /**
     * Sends each line from the logging interceptor to an SLF4J logger named after HttpUtil, at
     * info level.
     */
    public static class OkHttpLogger implements HttpLoggingInterceptor.Logger {
        private static Logger logger = LoggerFactory.getLogger(HttpUtil.class);
        @Override
        public void log(String message) {
            logger.info(message);
        }
    }
}
