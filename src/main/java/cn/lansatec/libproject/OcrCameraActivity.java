/*
 * Builds its view tree in code: a full-screen SurfaceView preview with a shoot button centred at
 * the bottom. The camera opens when the surface is created and is released both when the surface
 * is destroyed and in onDestroy. A button press takes a JPEG, writes it to the cache directory and
 * finishes with the file's path. If the write fails, it finishes with RESULT_CANCELED.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 身份证拍照页面：预览、拍照，照片路径经 IMAGE_PATH 返回
 */
public class OcrCameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Result extra key that holds the absolute path of the written JPEG.
     */
    public static final String IMAGE_PATH = "image_path";

    /**
     * Non-null only between a successful surfaceCreated and the next releaseCamera, which sets it
     * back to null, so repeated releases do nothing and takePicture is ignored in between.
     */
    private Camera camera;
    /** 1-正面, 2-背面 */
    private int ocrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 2 labels the button for the front side; the value also goes into
        // the output file name.
        ocrType = getIntent().getIntExtra("ocr_type", 1);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        Button shoot = new Button(this);
        shoot.setText(ocrType == 2 ? "拍摄背面" : "拍摄正面");
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        root.addView(shoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera; the
            // NullPointerException that follows lands in the catch below, like any failure to open
            // or preview.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "相机不可使用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface goes away when the activity is hidden, so the camera is freed then too; it
        // is opened again when the surface is recreated.
        releaseCamera();
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // One fixed name per side, ocr_1.jpg or ocr_2.jpg, overwritten by every shot.
                File file = new File(getCacheDir(), "ocr_" + ocrType + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the write fails the page still closes, with RESULT_CANCELED and no path
                    // extra.
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Intent result = new Intent();
                result.putExtra(IMAGE_PATH, file.getAbsolutePath());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the surface callbacks did not release the camera first; calling it
        // again does nothing once the field is null.
        releaseCamera();
        super.onDestroy();
    }
}
