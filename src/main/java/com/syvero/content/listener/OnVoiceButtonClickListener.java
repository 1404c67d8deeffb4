/*
 * Voice recording callbacks, each given a duration; recording also gets a timeout flag, and
 * timeout and finish also receive a path string.
 */
package com.syvero.content.listener;

public interface OnVoiceButtonClickListener {
    void onVoiceRecordStart(long duration);

    void onVoiceRecordCancel(long duration);

    void onVoiceRecording(long duration, boolean isTimeOut);

    void onVoiceRecordTimeOut(long duration,String path);

    void onVoiceRecordFinish(long duration,String path);
}
