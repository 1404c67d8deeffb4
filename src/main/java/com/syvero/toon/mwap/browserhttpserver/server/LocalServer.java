/*
 * Runs a small HTTP and HTTPS server on fixed local ports that hold web page requests to
 * /getResult open until native code answers them. Each POST carries a form field named params, and
 * the flagId inside its JSON keys the held response in sResponses. A later send or sendCancel
 * looks that key up and writes a wrapped JSON body on ThreadPool. An answer that arrives before
 * its request is parked in sSendTasks and replayed when the matching request comes in, or dropped
 * after DELAY_MILLIS. Activity lifecycle callbacks start the servers on every resume and stop them
 * once the whole app leaves the foreground.
 */
package com.syvero.toon.mwap.browserhttpserver.server;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.mwap.browserhttpserver.interfaces.SimpleActivityLifecycleCallbacks;
import com.solvotec.logger.log.ToonLog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地服务器
 */
public class LocalServer {
    private static final String TAG = LocalServer.class.getSimpleName();
    private static final int HTTPS_PORT = 6781;
    private static final int HTTP_PORT = 6780;
    /**
     * Most responses held open at once; when a new request arrives with this many cached, the
     * oldest one is answered with a forced cancel.
     */
    private final int MAX_CONN = 5;
    private static final String SSLPASSWORD = "123456";

    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built instance.
     */
    private static volatile LocalServer mInstance;

    private Handler removeHandler;//方案一：处理没有连接了的任务，防止积累

    /**
     * Held responses, newest at index 0 and oldest at the end; only entries with a non-empty
     * flagId are added, so every entry's flagId is non-null.
     */
    private ArrayList<Entity> sResponses;
    /**
     * Answers waiting for a request with the same flagId; each one is also scheduled for removal
     * on removeHandler after DELAY_MILLIS.
     */
    private ArrayList<Task> sSendTasks;
    /**
     * One minute: 1 × 60 × 1000 = 60000 ms.
     */
    private static final long DELAY_MILLIS = 1 * 60 * 1000;//移除没有发送的请求，方案一
    private AsyncHttpServer sHttpServer;//http服务
    private AsyncHttpServer sHttpsServer;//https服务


    /**
     * Both servers share this callback, so a flagId is matched no matter which port the page used.
     */
    private HttpServerRequestCallback mServerRequestCallback = new HttpServerRequestCallback() {
        @Override
        public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
            putResponseIfNeeded(request, response);
        }
    };

    private CompletedCallback mErrorCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception ex) {
            ex.printStackTrace();
        }
    };

    private LocalServer() {
        // Refuses a second construction, so the lifecycle callbacks and the handler thread are
        // created once.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
        sResponses = new ArrayList<>();
        sSendTasks = new ArrayList<>();

        initActivityLifecycleCallbacks();

        // This lowest-priority thread only runs the delayed removals of parked send tasks.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        removeHandler = new Handler(thread.getLooper());
    }

    private void initActivityLifecycleCallbacks() {
        Application app = (Application) AppContextUtils.getAppContext();
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Called on every resume; start is idempotent because each server is created only
                // while its field is null.
                LocalServer.this.start();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping one activity is not enough; the servers go down only when the whole app
                // is in the background.
                if (!AppContextUtils.isAppOnForeground()) {//在后台
                    LocalServer.this.stop();
                }
            }
        });
    }

    public static LocalServer getInstance() {
        // The volatile field is read once into a local for the fast path; the second check under
        // the class lock stops two threads from both constructing.
        LocalServer instance = mInstance;
        if (instance == null) {
            synchronized (LocalServer.class) {
                instance = mInstance;
                if (instance == null) {
                    instance = new LocalServer();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        startHttpServer();
        startHttpsServer();
    }

    private void startHttpServer() {
        if (sHttpServer == null) {
            try {
                sHttpServer = new AsyncHttpServer();
                sHttpServer.post("/getResult", mServerRequestCallback);
                sHttpServer.setErrorCallback(mErrorCallback);
                // If binding throws, the error is logged but sHttpServer stays non-null, so later
                // start calls do not rebuild it.
                sHttpServer.listen(HTTP_PORT);
            } catch (Exception e) {
                ToonLog.log_e(TAG, "startHttpServer exception", e);
            }
        }
    }


    private void startHttpsServer() {
        if (sHttpsServer == null) {
            sHttpsServer = new AsyncHttpServer();
            sHttpsServer.post("/getResult", mServerRequestCallback);
            sHttpsServer.setErrorCallback(mErrorCallback);
            // The certificate comes from the key store that getSSLContext loads.
            sHttpsServer.listenSecure(HTTPS_PORT, getSSLContext());
        }
    }


    /**
     * 将response放入队列中
     */
    private String putResponseIfNeeded(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // Reads the first value of the form field params; for example params={"flagId":42} yields
        // the string {"flagId":42}.
        String params = ((UrlEncodedFormBody) request.getBody()).get().get("params").get(0);//params
        String flagId = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                // A params object without flagId gives null; putResponesToCache still runs, so a
                // full cache still cancels its oldest entry, but this response is neither cached
                // nor matched.
                flagId = parseToFlagId(new JSONObject(params));
                putResponesToCache(flagId, response);
                ToonLog.log_d(TAG, "sResponses enqueue flagId : " + flagId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flagId;
    }

    /**
     * 从Json中获取flagId
     *
     * @param jsonObject
     * @return
     */
    private static String parseToFlagId(JSONObject jsonObject) {
        if (jsonObject.has("flagId")) {
            try {
                Object idNumber = jsonObject.get("flagId");
                // Floating values are written without an exponent: a Double of 1.5E10 becomes
                // "15000000000", while an Integer 42 is returned as "42".
                if (idNumber instanceof Double || idNumber instanceof Float) {
                    BigDecimal db = new BigDecimal(idNumber.toString());
                    idNumber = db.toPlainString();
                }
                return idNumber.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Null when the key is absent or its value cannot be read.
        return null;
    }

    /**
     * 获取证书
     *
     * @return
     */
    private SSLContext getSSLContext() {
        InputStream in = null;
        try {
            // Builds a server-side context from the bks store in the app assets; one password
            // opens both the store and its keys, and null trust managers and random source take
            // the platform defaults. Returns null on any failure, and the stream is closed either
            // way.
            SSLContext context = SSLContext.getInstance("SSL");

            KeyStore ks = KeyStore.getInstance("bks");
            in = AppContextUtils.getAppContext().getAssets().open("mwap.bks");
            ks.load(in, SSLPASSWORD.toCharArray());

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, SSLPASSWORD.toCharArray());
            context.init(kmf.getKeyManagers(), null, null);

            return context;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return null;
    }

    /**
     * 发送到webView
     */
    private void sendResponseIfAble(final String flagId, final JSONObject data) {
        // A non-forced send, which waits for the request if it has not arrived yet.
        sendResponseIfAble(flagId, false, data);
    }

    /**
     * 发送数据到webView端
     *
     * @param flagId 标识
     * @param force  是否强制发送
     */
    private synchronized void sendResponseIfAble(final String flagId, boolean force, final JSONObject data) {
        // The task claims its response by removing it from the cache, so a flagId is answered at
        // most once even if several tasks run.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                Entity responeEntity = getResponesFromCache(flagId);
                if (responeEntity != null) {
                    final AsyncHttpServerResponse response = responeEntity.response;
                    try {
                        // All headers are set before send writes the body.
                        response.getHeaders().addLine("Connection:close");
                        response.getHeaders().addLine("Server:MWAP/2.0");
                        response.getHeaders().set("Content-Type", "text/html; charset=utf-8");
                        response.getHeaders().addLine("Access-Control-Allow-Origin:*");
                        JSONObject json = wrapperResponseJson(data);
                        String content = json.toString();

                        response.getHeaders().set("Content-Length", Integer.toString(content.length()));
                        ToonLog.log_d(TAG, "start response : " + flagId + " (len=" + content.length() + ")");

                        response.send(content);
                    } catch (Exception e) {
                        ToonLog.log_e(TAG, "wrapperResponseJson exception", e);
                    }
                    ToonLog.log_d(TAG, "end response : " + flagId);
                }
            }
        };

        // force skips the cache check; putResponesToCache uses it when evicting an entry it knows
        // is cached. Otherwise a cached response is answered now on ThreadPool.
        if (force || hasRespones(flagId)) {
            ThreadPool.execute(task);
        } else {
            // A null or empty flagId with no cached response is dropped, because
            // putResponesToCache never caches such a key.
            if (!TextUtils.isEmpty(flagId)) {
                //将发送任务放到队列中，当创建新的请求时，会执行发任务
                final Task removeableTask = new Task(flagId, task);
                sSendTasks.add(removeableTask);

                //方案一：若再delay时间内,队列的该任务没有执行，则将其移除
                removeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Task keeps Object equality, so this removes exactly this instance; if
                        // the task already ran, it is no longer in the list and nothing changes.
                        sSendTasks.remove(removeableTask);
                    }
                }, DELAY_MILLIS);
            }
        }
    }

    /**
     * 将response放入缓存中
     *
     * @param flagId
     * @param response
     */
    private synchronized void putResponesToCache(String flagId, final AsyncHttpServerResponse response) {
        // Example: with five entries, the last one gets a forced cancel. That task runs later on
        // ThreadPool, so the list briefly holds six entries until it removes the old one.
        if (sResponses.size() >= MAX_CONN) {
            // 保留在缓存中，由取消任务取出并应答
            Entity entity = sResponses.get(sResponses.size() - 1);
            sendCancel(entity.flagId, true);//发送取消
        }
        //将新的response放入队列的顶部
        if (!TextUtils.isEmpty(flagId)) {
            sResponses.add(0, new Entity(flagId, response));
        }

        //将待发区的指定任务发送
        if (sSendTasks.size() > 0) {
            // Runs every parked answer for this flagId, so a reply sent before its request still
            // reaches it; removing through the iterator keeps the loop valid while it deletes.
            ListIterator<Task> iterator = sSendTasks.listIterator();
            while (iterator.hasNext()) {
                Task tempEntity = iterator.next();
                if (!TextUtils.isEmpty(tempEntity.flagId) && tempEntity.flagId.equals(flagId)) {//匹配
                    ThreadPool.execute(tempEntity.runnable);//执行任务
                    iterator.remove();//移除任务
                }
            }
        }
    }

    /**
     * 从缓存中找出response
     *
     * @param flagId
     */
    private synchronized Entity getResponesFromCache(String flagId) {
        // Searches from index 0, so the newest response wins when a flagId repeats.
        for (int i = 0; i < sResponses.size(); i++) {
            Entity entity = sResponses.get(i);
            if (entity.flagId.equals(flagId)) {
                return sResponses.remove(i);
            }
        }
        return null;
    }

    /**
     * Not synchronized itself; its only caller, sendResponseIfAble, already holds the lock.
     */
    private boolean hasRespones(String flagId) {
        for (Entity entity : sResponses) {
            if (entity.flagId.equals(flagId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送取消请求流程
     *
     * @param flagId
     */
    public void sendCancel(String flagId, boolean force) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cancel body ends up as data {"result":"cancel"} inside the wrapper built by
        // wrapperResponseJson.
        sendResponseIfAble(flagId, force, jsonObject);
    }

    public void sendCancel(String flagId) {
        sendCancel(flagId, false);
    }

    /**
     * 发送数据
     *
     * @param flagId 标识
     * @param data   数据
     */
    public void send(String flagId, JSONObject data) {
        // The data is wrapped and sent to the held request, or parked for up to DELAY_MILLIS if no
        // request is cached yet.
        sendResponseIfAble(flagId, data);
    }

    /**
     * 包装data到返回值中
     * @param data
     * @return
     * @throws JSONException
     */
    private JSONObject wrapperResponseJson(JSONObject data) throws JSONException {
        // Fixed fields surround the payload; when data is null the data key is left out.
        JSONObject rspJson = new JSONObject();
        rspJson.put("client_id", "11111");
        rspJson.put("platform", "Android");//平台
        rspJson.put("ver", "2.0");//版本号
        rspJson.put("ret", "true");//返回结果
        if (data != null) {
            rspJson.put("data", data);
        }

        return rspJson;
    }

    /**
     * Null-safe and swallows IOException, so it can run in a finally block without replacing the
     * earlier result.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields are reset to null so the next start builds fresh servers; held responses and parked
     * tasks are kept.
     */
    public synchronized void stop() {
        if (sHttpsServer != null) {
            sHttpsServer.stop();
            sHttpsServer = null;
        }

        if (sHttpServer != null) {
            sHttpServer.stop();
            sHttpServer = null;
        }
    }

    /**
     * Pairs a flagId with the response left open for it.
     */
    private class Entity {
        AsyncHttpServerResponse response;
        String flagId;

        public Entity(String flagId, AsyncHttpServerResponse response) {
            this.flagId = flagId;
            this.response = response;
        }
    }

    /**
     * A parked send keyed by flagId; runnable is the same task that sendResponseIfAble would
     * otherwise have run at once.
     */
    private class Task {

        final String flagId;
        final Runnable runnable;

        Task(String flagId, Runnable runnable) {
            this.flagId = flagId;
            this.runnable = runnable;
        }
    }
}
