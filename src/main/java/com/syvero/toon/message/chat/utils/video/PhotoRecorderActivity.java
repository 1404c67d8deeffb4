/*
 * Shows a hint text and tries to open the back camera through CameraWrapper; on failure it shows a
 * prompt and finishes with RESULT_CANCELED. The camera it holds is released in onDestroy.
 */
package com.syvero.toon.message.chat.utils.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvero.toon.common.utils.ToastUtil;
import com.solvotec.im.R;

/**
 * Camera screen of the chat (photo or short video): it opens the back camera; when the camera
 * can't be opened it tells the user to check the permission and closes without a result.
 */
public class PhotoRecorderActivity extends Activity {

    private CameraWrapper mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(R.string.chat_camera_hint);
        setContentView(hint);
        try {
            // Camera.open throws RuntimeException when the camera is busy or access is refused, so
            // that case is treated the same as having no camera.
            mCamera = CameraWrapper.openCamera(false);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtil.showTextViewPrompt(getString(R.string.camera_fail_check_permission));
            setResult(RESULT_CANCELED);
            // setResult comes before finish so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here lets other apps open the camera; the null check covers a failed open.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }
}
