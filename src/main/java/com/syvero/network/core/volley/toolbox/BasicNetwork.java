/*
 * Turns one request into a NetworkResponse by calling the HTTP stack in a loop. Each pass is one
 * attempt, and a 2xx reply returns. Failures either end the loop by throwing a VolleyError or, for
 * timeouts, 401/403 and 301/302, ask the request's retry policy for another pass. Ordinary bodies
 * are read fully into memory, gunzipped when marked gzip, while successful download bodies go to
 * the request instead. The elapsed time in the result counts every attempt since the first.
 */
package com.syvero.network.core.volley.toolbox;

import android.os.SystemClock;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Network;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RetryPolicy;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * A network performing requests over an {@link HttpStack}, retrying as the request's retry
 * policy allows. Download requests stream their body through {@link Request#handleResponse}.
 */
public class BasicNetwork implements Network {

    protected final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once, so the reported network time covers all retries, not just the last attempt.
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            try {
                request.prepare();
                httpResponse = mHttpStack.performRequest(request, new HashMap<String, String>());
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                responseHeaders = convertHeaders(httpResponse.getAllHeaders());

                // 301 and 302 store the Location header on the request; the non-2xx check below
                // then throws, and the catch asks the retry policy for another pass.
                if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    request.setRedirectUrl(responseHeaders.get("Location"));
                }

                HttpEntity entity = httpResponse.getEntity();
                // Only successful download replies are streamed to handleResponse, and the entity
                // is closed even if that throws. A failed download reply falls through to
                // buffering, so its error body is kept.
                if (request.getIsDownloadRequest() && statusCode >= 200 && statusCode <= 299) {
                    try {
                        request.handleResponse(httpResponse);
                    } finally {
                        closeQuietly(entity);
                    }
                    responseContents = new byte[0];
                } else if (entity != null && entity.getContent() != null) {
                    responseContents = entityToBytes(entity);
                } else {
                    // Add 0 byte response as a way of honestly representing a no-content request.
                    responseContents = new byte[0];
                }

                // Non-2xx is signalled by a bare IOException so it shares the handling below,
                // which then has the status code and the body already read.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                return new NetworkResponse(statusCode, responseContents, responseHeaders, false,
                        SystemClock.elapsedRealtime() - requestStart);
            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is an IOException, so its catch must stay ahead of the
                // IOException catch or timeouts would skip the retry policy.
                attemptRetryOnException("socket", request, new VolleyError("timeout", e));
            } catch (IllegalArgumentException e) {
                // A malformed URL fails at once without consulting the retry policy.
                throw new VolleyError("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // No response object means the stack failed before any reply, and this is not
                // retried. A read failure on a 2xx body arrives with httpResponse set and is
                // reported with that status.
                if (httpResponse == null) {
                    throw new VolleyError("no connection", e);
                }
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl());
                NetworkResponse networkResponse = new NetworkResponse(statusCode,
                        responseContents == null ? new byte[0] : responseContents, responseHeaders, false,
                        SystemClock.elapsedRealtime() - requestStart);
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    // Only auth failures and redirects are retried; any other status, such as 404
                    // or 500, is thrown at once with the response attached.
                    attemptRetryOnException("auth", request, new AuthFailureError(networkResponse));
                } else if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    attemptRetryOnException("redirect", request, new VolleyError(networkResponse));
                } else {
                    throw new VolleyError(networkResponse);
                }
            }
        }
    }

    /** Applies the retry policy; throws when no attempt is left. */
    private static void attemptRetryOnException(String logPrefix, Request<?> request, VolleyError exception)
            throws VolleyError {
        // A return from retry means another pass of the loop; a throw propagates out of
        // performRequest.
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // Read before retry, which may back the timeout off, so both log lines show the timeout of
        // the attempt that failed.
        int oldTimeout = request.getTimeoutMs();
        try {
            retryPolicy.retry(exception);
        } catch (VolleyError e) {
            VolleyLog.d("%s-timeout-giveup [timeout=%s]", logPrefix, oldTimeout);
            throw e;
        }
        VolleyLog.d("%s-retry [timeout=%s]", logPrefix, oldTimeout);
    }

    /** Reads the contents of an HttpEntity into a byte[], unzipping a gzip body. */
    private static byte[] entityToBytes(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        try {
            Header encoding = entity.getContentEncoding();
            // The body is wrapped in a GZIPInputStream only when Content-Encoding says gzip,
            // ignoring case, and the stream is not one already.
            if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())
                    && !(in instanceof GZIPInputStream)) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void closeQuietly(HttpEntity entity) {
        try {
            if (entity != null && entity.getContent() != null) {
                entity.getContent().close();
            }
        } catch (Exception e) {
            VolleyLog.v("Error occured when closing the entity");
        }
    }

    /** Converts Headers[] to Map&lt;String, String&gt; with case-insensitive keys. */
    protected static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive keys let callers look up Location or Content-Type in any case; when a
        // name repeats, such as Set-Cookie, only the last value is kept.
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }
}
