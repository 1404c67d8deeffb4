/*
 * Single callback through which a finished report is handed back.
 */
package com.xiaomi.metoknlp;

/**
 * Implemented by the context that starts device discovery; receives the report as JSON text.
 */
public interface RealIpReceiver {
    void onResult(String result);
}
