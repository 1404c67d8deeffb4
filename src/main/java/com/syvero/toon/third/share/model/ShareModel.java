/*
 * Asks the server to turn a share URL into anonymous cipher text, offered both as a callback API
 * and as an RxJava Observable, and separately fetches a short link over a blocking HTTP POST. Both
 * cipher paths send a ShareEncryptInput, whose plain text is the URL, to the same host and path.
 * Replies then pass through parseNetResult or toObservable, which treat meta code 0 as success.
 * getShareShortLink shares no state with them and returns null on any failure.
 */
package com.syvero.toon.third.share.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.third.share.bean.ShareEncryptInput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ShareModel {

    /**
     * Success needs a non-null meta with code 0; a non-zero code is passed to onFail unchanged,
     * and a missing meta becomes onFail(-1).
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        if (meta != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, data);
            } else {
                modelListener.onFail(meta.getCode());
            }
        } else {
            modelListener.onFail(-1);
        }
    }

    /**
     * Rx counterpart of parseNetResult: code 0 emits the payload, a non-zero code errors with
     * RxError.create(1, code, message), and a null meta errors with RxError.create(-1, -1).
     * Example: meta code 0 with payload "abc" emits just "abc".
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first != null ? (pair.first.getCode() == 0 ? Observable.just(pair.second) :
                Observable.error(RxError.create(1,
                        pair.first.getCode(), pair.first.getMessage()))) :
                Observable.error(RxError.create(-1, -1));
    }

    /**
     * Wraps the URL in a ShareEncryptInput and hands it to the static overload; success replies
     * are re-checked by parseNetResult, so a meta code other than 0 still reaches
     * modelListener.onFail.
     */
    public void generateAnonCypherText(String shareEncryptUrl, final ToonModelListener<String> modelListener){
        ToonCallback<String> toonCallback = new ToonCallback<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                // Failures reported by the lower layer go straight to the listener with their own
                // code.
                modelListener.onFail(code);
            }
        };
        ShareEncryptInput shareEncryptInput =new ShareEncryptInput();
        shareEncryptInput.setPlainText(shareEncryptUrl);
        generateAnonCypherText(shareEncryptInput, toonCallback);
    }

    /**
     * The private overload yields a (meta, text) pair, and flatMap turns it into either the text
     * or an error through toObservable.
     */
    public Observable<String> generateAnonCypherText(String shareEncryptUrl){
        ShareEncryptInput shareEncryptInput =new ShareEncryptInput();
        shareEncryptInput.setPlainText(shareEncryptUrl);
        return generateAnonCypherText(shareEncryptInput)
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Converts the raw payload to a String with toString() and passes the meta through unchanged,
     * giving the flatMap above a typed pair.
     */
    private Observable<Pair<MetaBean,String>> generateAnonCypherText(ShareEncryptInput shareEncryptInput){
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(
                "api.app.syvero.com", "/user/generateAnonCypherText", shareEncryptInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return new Pair<>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                });
    }

    /**
     * Static, so it needs no ShareModel instance; this override forwards success only when the
     * wrapper holds a callback and the data is non-null, so a null payload leads to no onSuccess
     * call from here.
     */
    public static void generateAnonCypherText(ShareEncryptInput shareEncryptInput, final ToonCallback<String> toonCallback) {
        ToonServiceProxy.getInstance().addGetStringRequest("api.app.syvero.com",
                "/user/generateAnonCypherText", new CallBackStringWrapper<String>(toonCallback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            getCallback().onSuccess(meta, (String) data);
                        }
                    }
                }, shareEncryptInput);
    }

    /**
     * Runs the network call synchronously, so it must not run on the Android main thread. It posts
     * encryptUrl as the UTF-8 form field "url" and returns the JSON field "code" from a 200
     * response.
     */
    public String getShareShortLink(String apiUrl, String encryptUrl) {
        String encryptShortUrl = null;
        HttpPost httpRequest = new HttpPost(apiUrl);
        // Connect and socket timeouts are both 20000 ms, i.e. 20 seconds, set below through
        // HttpClient parameter names.
        int timeoutConnection = 20000;
        int timeoutSocket = 20000;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", timeoutConnection);
            httpClient.getParams().setParameter("http.socket.timeout", timeoutSocket);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("url", encryptUrl));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            httpRequest.setEntity(entity);
            //取得HTTP response
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Any status other than 200 leaves the result null and logs nothing.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String resultStr = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                if (resultStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // getString throws when "code" is missing or null; the catch below logs
                        // it, and the method returns null.
                        encryptShortUrl = jsonObject.getString("code");

                    } catch (Exception e) {
                        ToonLog.log_e("shareModel", "" + e.getStackTrace());
                    }
                } else {
                    ToonLog.log_e("shareModel", "服务器返回失败");
                }
            }
        } catch (Exception e) {
            // Network and encoding errors are logged and swallowed, so the caller only sees a null
            // return.
            ToonLog.log_e("shareModel", "" + e.getStackTrace());
        }
        return encryptShortUrl;
    }
}
