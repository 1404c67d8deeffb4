/*
 * Fetches one URL off the main thread, reads the JSON body and takes its ip field. Back on the
 * main thread, it records that value in the discoverer's reporter and calls advance(). The
 * discoverer's lock, reporter and advance() are the shared state, and advance() runs whether the
 * fetch worked or not.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the public address it sees ({"ip":...}); the answer goes into the report
 * and advances the discoverer.
 */
final class RealIpTask extends AsyncTask<String, Void, String> {

    private final DeviceDiscoverer discoverer;

    RealIpTask(DeviceDiscoverer discoverer) {
        this.discoverer = discoverer;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            // Only the first URL passed to execute is used; connecting and each read wait at most
            // 10 seconds.
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // A body without an ip key yields null, just as a non-200 reply, a network error or
            // malformed JSON does.
            return new JSONObject(out.toString("UTF-8")).optString("ip", null);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        // The reporter null check, the write and the advance() call all run in one block under
        // discoverer.lock.
        synchronized (discoverer.lock) {
            if (ip != null && discoverer.reporter != null) {
                discoverer.reporter.setRealIp(ip);
            }
            discoverer.advance();
        }
    }
}
