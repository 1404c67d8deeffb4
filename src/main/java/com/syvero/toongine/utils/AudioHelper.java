/*
 * Thin wrappers over AudioManager that read the maximum and current volume of the music stream and
 * set it. setVoiceVolume passes its value through unchanged as the stream index, which is valid
 * from 0 to getStreamMaxVolume.
 */
package com.syvero.toongine.utils;

import android.media.AudioManager;

public class AudioHelper {

    /**
     * With no flags set, changing the volume shows no system UI and plays no sound.
     */
    private static final int AUDIO_VALUE_FLAGS = 0;

    public static void setVoiceVolume(AudioManager mAudioMgr, int volumePercent) {
        mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, AUDIO_VALUE_FLAGS);
    }

    public static int getStreamMaxVolume(AudioManager mAudioMgr) {
        return mAudioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getStreamVolume(AudioManager mAudioMgr) {
        return mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
