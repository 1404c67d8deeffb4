/*
 * Sends a Request over HttpURLConnection and turns the reply into a NetworkResponse or a
 * VolleyError. execute queues the work on one shared background thread, so all requests run one
 * after another in submission order; performRequest does the exchange there, and the outcome is
 * posted to the main looper, where deliver parses it and calls the listeners. performRequest reads
 * the URL, timeout, headers and body from the request and classifies failures by status and
 * exception type.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.priderex.tsc.sdk.net.volley.AuthFailureError;
import com.priderex.tsc.sdk.net.volley.Network;
import com.priderex.tsc.sdk.net.volley.NetworkResponse;
import com.priderex.tsc.sdk.net.volley.NoConnectionError;
import com.priderex.tsc.sdk.net.volley.Request;
import com.priderex.tsc.sdk.net.volley.ServerError;
import com.priderex.tsc.sdk.net.volley.TimeoutError;
import com.priderex.tsc.sdk.net.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Performs requests over HttpURLConnection. {@link #execute(Request)} runs one on a worker thread
 * and delivers the result or the error on the main thread.
 */
public class HurlNetwork implements Network {

    /**
     * Static and shared by every caller, so a slow request delays all later ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(final Request<?> request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh instance per request; it holds no state of its own.
                    final NetworkResponse response = new HurlNetwork().performRequest(request);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both the parsing inside deliver and the listener callback run on the
                            // main thread.
                            request.deliver(response);
                        }
                    });
                } catch (final VolleyError error) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        });
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Both timeouts come from the retry policy's current value, 2500 ms by default.
            conn.setConnectTimeout(request.getTimeoutMs());
            conn.setReadTimeout(request.getTimeoutMs());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // getBody is called once and may be null, e.g. for empty parameters.
            byte[] body = request.getBody();
            // DELETE never sends a body; POST and PUT always open the output stream; any other
            // method with a body is sent as POST, and without one the connection's default GET is
            // used.
            if (request.getMethod() == Request.Method.DELETE) {
                conn.setRequestMethod("DELETE");
            } else if (request.getMethod() == Request.Method.POST
                    || request.getMethod() == Request.Method.PUT || body != null) {
                conn.setRequestMethod(request.getMethod() == Request.Method.PUT ? "PUT" : "POST");
                conn.setDoOutput(true);
                // Set after the request's own headers, so it replaces any Content-Type from
                // getHeaders.
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            int status = conn.getResponseCode();
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; only the first value of a
                // repeated header is kept.
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            // Error statuses carry their body on the error stream, which may be null; then data
            // stays empty.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        data.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            NetworkResponse response = new NetworkResponse(status, data.toByteArray(), headers, false,
                    System.currentTimeMillis() - start);
            // Checked before the general range so 401 and 403 get their own error type; 3xx counts
            // as a server error too.
            if (status == 401 || status == 403) {
                throw new AuthFailureError(response);
            }
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            // Any other I/O failure, a malformed URL included, becomes NoConnectionError with the
            // cause kept.
            throw new NoConnectionError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
