/*
 * Checks call permissions by really using the hardware, and only on devices whose maker string is
 * MEITU or 360. patchCallPermission runs the microphone probe first and the camera probe second,
 * each only when asked for. The first probe that fails shows a toast and returns false. Every
 * other maker, and every probe that succeeds, leads to true.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.utils.video.CameraWrapper;
import com.solvotec.im.R;

import java.io.File;

public class CallUtils {

    /**
     * Opens the camera through CameraWrapper and releases it at once; a null wrapper or any
     * exception counts as no permission.
     */
    public static boolean doubleCheckVideoPermission() {
        boolean isPermit = false;
        try {
            CameraWrapper cameraWrapper = CameraWrapper.openCamera(false);
            if (null != cameraWrapper) {
                cameraWrapper.release();
                isPermit = true;
            }
        } catch (Exception ignored) {
        }
        return isPermit;
    }

    /**
     * Tests the microphone by setting up an AMR_NB MediaRecorder that writes to a timestamped
     * temporary file under the voice cache directory and then preparing it; any exception from
     * setup or prepare gives false.
     */
    public static boolean doubleCheckAudioPermission() {
        boolean isPermit = true;

        MediaRecorder mMediaRecorder;
        String mTmpRecordAudio = null;
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mTmpRecordAudio = (CommonFilePathConfig.DIR_APP_CACHE_VOICE
                    + "/")
                    + System.currentTimeMillis() + ".amr";
            mMediaRecorder.setOutputFile(mTmpRecordAudio);

            try {
                mMediaRecorder.prepare();

                // On 360 handsets recording is also started, so a failure at start counts against
                // the permission as well.
                if (android.os.Build.MANUFACTURER.toUpperCase().equals("360")) {
                    mMediaRecorder.start(); // or audio permission be required
                }
            } catch (Exception e) {
                isPermit = false;
            } finally {
                if (null != mMediaRecorder) {
                    try {
                        mMediaRecorder.stop(); // or mMediaRecorder not started
                    } catch (Exception ignored) {
                    }
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }

                // The temporary file is deleted whether or not the probe succeeded, so no test
                // recording is left behind.
                try {
                    File tmpFile = new File(mTmpRecordAudio);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                } catch (Exception ignored) {
                }
            }

        } catch (Exception e) {
            isPermit = false;
        }

        return isPermit;
    }

    public static boolean patchCallPermission(Context context, boolean checkAudio, boolean checkVideo) {
        // The maker string is upper-cased first, so it matches in any letter case; other makers
        // skip both probes.
        if (Build.MANUFACTURER.toUpperCase().equals("MEITU")
                || Build.MANUFACTURER.toUpperCase().equals("360")) {
            if (checkAudio) {
                boolean isFail = !doubleCheckAudioPermission();
                if (isFail) {
                    ToastUtil.showTextViewPrompt(context.getString(R.string.call_permission_patch_no_audio));
                    return false;
                }
            }

            if (checkVideo) {
                boolean isFail = !doubleCheckVideoPermission();
                if (isFail) {
                    ToastUtil.showTextViewPrompt(context.getString(R.string.call_permission_patch_no_video));
                    return false;
                }
            }
        }

        return true;
    }
}
