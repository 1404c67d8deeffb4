/*
 * Logs each finished network request when the NETWORK_LOG meta-data flag is on. LogSucceed and
 * LogError receive the request with its response or error, and each writes a block of lines:
 * method and URL, headers, form params, calling frames, then response headers and body or error
 * details, ending with a REQUEST END marker. Both lock on the class, so blocks from different
 * worker threads do not interleave. Most lines go to Logcat through d() and e(). The response
 * result and the error object instead go through the Logger printer set up in the constructor,
 * whose adapter can write to a local file.
 */
package com.syvero.network.common;

import android.support.annotation.WorkerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.VolleyNetworkLog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.logger.ILogToLocal;
import com.solvotec.logger.IPrinter;
import com.solvotec.logger.LogAdapter;
import com.solvotec.logger.Logger;
import com.solvotec.logger.log.ToonLogToFile;

import java.text.DecimalFormat;
import java.util.Map;

public class ToonNetworkLog implements VolleyNetworkLog {
    private static final String TAG = "ToonNetlog";
    /**
     * Read once in the constructor and never changed afterwards; when false, both log methods
     * return without doing anything.
     */
    private boolean mNetworkLog = false;
    /**
     * Used by format(int), which is only called inside the class-wide lock in LogSucceed.
     */
    private DecimalFormat format = new DecimalFormat("0.000");
    private final IPrinter mPrinter;

    /**
     * Package-private. It reads the flag, then configures the Logger once with the printer that
     * this instance later passes to Logger.t, and with ToonNetworkLogAdapter as its adapter.
     */
    ToonNetworkLog() {
        mNetworkLog = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
        mPrinter = Logger.initPrinter();
        Logger.init(mPrinter)
                .logLevel(1)
                .logToFile(4)
                .logAdapter(new ToonNetworkLogAdapter());
    }

    @Override
    @WorkerThread
    public void LogSucceed(Request<?> request, Response<?> response) {
        if (mNetworkLog) {
            // Locks on the class, not the instance, so blocks from every instance and thread,
            // LogError included, print one at a time.
            synchronized (ToonNetworkLog.class) {
                try {
                    d("(\u21e2)Request URL: [SUCCESS] " + getRequestUrl(request));
                    d("(\u21e2)Request Headers: " + getRequestHeaders(request));
                    d("(\u21e2)Request Body: " + getRequestBody(request));
                    // Lists the app's call frames that created the request; see requestInvok.
                    d("(*)Request Invoking: " + requestInvok(request.getStackTraceElement()));
                    // Uses the cache entry's headers; a response without a cache entry prints an
                    // empty string.
                    d("[\u21e0]Response Headers: " + (response.cacheEntry == null
                            ? "" : response.cacheEntry.responseHeaders.toString()));
                    if (response.result != null) {
                        // The size is that of the result's toString() encoded with the platform
                        // charset, so 1536 bytes prints as [1.500KB].
                        String length = format(response.result.toString().getBytes().length);
                        Logger.t(mPrinter, TAG).d("[\u21e0]Response Result: [" + length + "] " +
                                response.result);
                    } else {
                        // A null result is treated as a stream body and is not printed.
                        d("[\u21e0]Response Body: media stream");
                    }
                } catch (Exception e) {
                    // Any exception while building lines, including AuthFailureError from headers
                    // or params, is logged and swallowed; the END marker below still prints, so
                    // the block stays closed.
                    Log.e(TAG, "from postResponse : network print fail.", e);
                }
                d("**********[REQUEST END]**********");
            }
        }
    }

    @Override
    @WorkerThread
    public void LogError(Request<?> request, VolleyError error) {
        if (mNetworkLog) {
            synchronized (ToonNetworkLog.class) {
                try {
                    // Hands the error object to the Logger printer before the plain-text lines are
                    // written.
                    Logger.t(mPrinter, TAG).e(error, null);
                    e("(\u21e2)Request URL: [FAIL] " + getRequestUrl(request));
                    e("(\u21e2)Request Headers: " + getRequestHeaders(request));
                    e("(\u21e2)Request Body: " + getRequestBody(request));
                    e("(*)Request Invoking: " + requestInvok(request.getStackTraceElement()));
                    // -1 stands for an error that carries no network response.
                    int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    e("[\u21e0]Response code: " + statusCode);
                    if (error.networkResponse != null) {
                        e("[\u21e0]Response Headers: " + error.networkResponse.headers.toString());
                        byte[] data = error.networkResponse.data;
                        // HTML error pages are turned into text and split on "-->". Only msgs[1],
                        // the text between the first and second markers, is kept, so a page with
                        // no marker, or nothing after it, prints empty.
                        if (error.networkResponse.headers.get("Content-Type").contains("text/html")) {
                            String result;
                            String[] msgs = Html.fromHtml(new String(data)).toString().split("-->");
                            result = (msgs.length < 2 || TextUtils.isEmpty(msgs[1])) ? "" : msgs[1];
                            e("[\u21e0]Response error from network: [text/html]\n" + result);
                        } else e("[\u21e0]Response error from network: " +
                                (data == null ? "" : new String(data)));
                    } else {
                        // With no network response the error is reported as local, together with
                        // its own text and the recorded network time.
                        e("[\u21e0]Response error from local: " + error.toString() +
                                " [NetworkTimeMs:" + error.getNetworkTimeMs() + "]");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "from postError : network print fail.", e);
                    e.printStackTrace();
                }
                e("**********[REQUEST END]**********");
            }
        }
    }

    /**
     * Falls back to the origin URL when getUrl() is empty. Method 0 is labeled GET and every other
     * value POST, so a method of 2 also prints as POST.
     */
    private String getRequestUrl(Request<?> request) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = request.getOriginUrl();
        }
        String requestMethod;
        switch (request.getMethod()) {
            case 0:
                requestMethod = "GET " + url;
                break;
            default:
                requestMethod = "POST " + url;
        }
        return requestMethod;
    }

    /**
     * May throw AuthFailureError from getHeaders(); both callers catch it in their generic catch.
     */
    private String getRequestHeaders(Request<?> request) throws AuthFailureError {
        return request.getHeaders().toString();
    }

    /**
     * Prints the form params map; a null map gives an empty string.
     */
    private String getRequestBody(Request<?> request) throws AuthFailureError {
        Map<String, String> body = request.getParams();
        if (body == null) {
            return "";
        }
        return body.toString();
    }

    /**
     * Walks the stack from the outermost frame inward, stopping before index 0, and keeps only
     * frames from com.syvero or com.solvotec classes, each on its own arrow line. With
     * [1]=com.syvero.A.run and [2]=com.syvero.B.go, B is appended first, then A.
     */
    private String requestInvok(StackTraceElement[] stackTrace) {
        StringBuilder callLinkBuilder = new StringBuilder();
        if (stackTrace != null) {
            for (int i = stackTrace.length - 1; i > 0; --i) {
                StackTraceElement ste = stackTrace[i];
                String className = ste.getClassName();
                String fileName = ste.getFileName();
                String methodName = ste.getMethodName();
                int lineNumber = ste.getLineNumber();
                // Because && binds tighter than ||, the underscore filter applies only to com.solvotec
                // classes; com.syvero frames are always kept.
                if (className.startsWith("com.syvero") || className.startsWith("com.solvotec")
                        && !methodName.contains("_")) {
                    callLinkBuilder.append("\t\n\u21e2")
                            .append(ste.getFileName().replaceAll(".java", "."))
                            .append(methodName)
                            .append("(")
                            .append(fileName)
                            .append(":")
                            .append(lineNumber)
                            .append(")");
                }
            }
            // Removes the last appended frame, the one nearest the top of the stack, from its
            // arrow to the end; the tab and newline in front of it remain.
            int callInIndex = callLinkBuilder.lastIndexOf("\u21e2");
            if (callInIndex != -1) {
                callLinkBuilder.replace(callInIndex, callLinkBuilder.length(), "");
            }
        } else {
            callLinkBuilder.append("unsupported stack trace.");
        }
        return callLinkBuilder.toString();
    }

    private void e(String msg) {
        Log.e(TAG, msg);
    }

    private void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Converts bytes to kilobytes with three decimals: 1536 gives 1.500KB, and 0 gives 0.000KB.
     */
    private String format(int byteNum) {
        float fPrice = byteNum / 1024f;
        return format.format(fPrice) + "KB";
    }

    /**
     * Keeps the ILogToLocal it creates in local() and forwards only e() calls to it; until local()
     * has been called, e() does nothing.
     */
    private class ToonNetworkLogAdapter extends LogAdapter {
        private ToonLogToFile mToonLogToFile;

        @Override
        public ILogToLocal local() {
            // Each call replaces the held instance, so e() writes to the latest one.
            mToonLogToFile = new ToonLogToFile();
            return mToonLogToFile;
        }

        @Override
        public void e(String tag, String msg) {
            if (mToonLogToFile != null) {
                mToonLogToFile.startPrint(tag, msg);
            }
        }
    }
}
