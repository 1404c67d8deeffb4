/*
 * Full-screen scan screen. A bare SurfaceView shows the camera preview, the camera is opened in
 * onResume and freed in onPause, and a CaptureActivityHandler drives frame decoding in between. A
 * decoded string ends the activity with RESULT_OK and the text in the scan_result extra.
 */
package com.dorsatec.sdk.security.bar.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dorsatec.sdk.security.bar.decoding.CaptureActivityHandler;
import com.dorsatec.sdk.security.pgsbar.gen.ResultPointCallback;
import com.dorsatec.tsc.util.ResourceUtil;

/**
 * 扫码页面：相机预览，逐帧识别，识别到的内容经 "scan_result" 返回给调用方
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Same text as CommonConstants.SCAN_RESULT; callers read the result from this extra.
     */
    public static final String SCAN_RESULT = "scan_result";

    private Camera camera;
    private CaptureActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A RuntimeException here, for instance when the camera is held elsewhere, shows a
            // toast and closes the screen without a result.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this, ResourceUtil.getStringId(this, "pgs_camera_error"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.startPreview();
        // The handler asks for a frame as soon as it is built, so preview must already be running;
        // candidate result points are ignored.
        handler = new CaptureActivityHandler(this, camera, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(float x, float y) {
                // no viewfinder marks on this screen
            }
        });
    }

    @Override
    protected void onPause() {
        // The handler is stopped first so no frame request reaches a camera that is being
        // released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (camera != null) {
            // The preview callback is cleared before stopping, so no late frame is delivered after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    public Handler getHandler() {
        return handler;
    }

    /** The decoded text goes back to the caller. */
    public void handleDecode(String result) {
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera is null when opening failed or after onPause; setup errors are only printed.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
