/*
 * Callbacks that report recording start, progress, finish, cancel and timeout, each with the
 * recorded time.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

public interface OnVoiceButtonClickListener {

    void onVoiceRecordStart(long recordTime);

    void onVoiceRecording(long recordTime, boolean isCountdown);

    void onVoiceRecordFinish(long recordTime, String audioPath);

    void onVoiceRecordCancel(long recordTime);

    void onVoiceRecordTimeOut(long recordTime, String audioPath);
}
