/*
 * Shows a live camera preview and captures one still image on request. Preview starts only when a
 * camera is open and the surface exists, so openCamera and surfaceCreated both try to start it,
 * and the second call succeeds. Callers open the camera, may focus, then call takePicture, which
 * stops the preview and hands the JPEG bytes to the listener. Only releaseCamera frees the device.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 拍照预览视图。isCameraFront 为 true 时使用后置摄像头（正对被拍物体，用于拍卡证），
 * 为 false 时使用前置摄像头（自拍头像，成片需水平镜像）。
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnCameraStatusListener {
        /** 拍照完成，data 为 JPEG 数据 */
        void onCameraStopped(byte[] data);

        void onAutoFocus(boolean success);
    }

    /**
     * Public, so it can be changed directly; doing so does not reopen anything and only affects
     * the next open and getCameraPreviewDegree.
     */
    public boolean isCameraFront = true;

    private Camera mCamera;
    private OnCameraStatusListener mListener;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview does nothing while it is
     * false.
     */
    private boolean mSurfaceReady;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        mListener = listener;
    }

    /**
     * 切换摄像头并打开
     */
    public void setCameraFront(boolean cameraFront) {
        isCameraFront = cameraFront;
        // Releasing must come first: openCamera returns early while a camera is open, so the old
        // camera would stay in use.
        releaseCamera();
        openCamera();
    }

    public void openCamera() {
        // An open camera is reused whatever its facing; only the preview restarts, which is how a
        // preview stopped by takePicture resumes.
        if (mCamera != null) {
            startPreview();
            return;
        }
        int facing = isCameraFront ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int cameraId = findCamera(facing);
        // With no camera of that facing, mCamera stays null and every later call does nothing.
        if (cameraId < 0) {
            return;
        }
        try {
            // A RuntimeException from Camera.open leaves the view without a camera instead of
            // crashing.
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCamera = null;
            return;
        }
        mCamera.setDisplayOrientation(getCameraPreviewDegree());
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void autoFocus() {
        if (mCamera == null) {
            return;
        }
        try {
            // The result arrives asynchronously through the listener; if starting focus throws,
            // the exception is caught and no callback follows.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (mListener != null) {
                        mListener.onAutoFocus(success);
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The preview freezes on the captured frame; calling openCamera again restarts it
                // on the same camera.
                camera.stopPreview();
                if (mListener != null) {
                    mListener.onCameraStopped(data);
                }
            }
        });
    }

    /**
     * 预览需要旋转的角度（按当前摄像头安装方向和屏幕方向）
     */
    public int getCameraPreviewDegree() {
        // Looks the camera up by facing again with the same first-match rule as openCamera, so
        // both pick the same device.
        int facing = isCameraFront ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        if (getContext() instanceof Activity) {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras mirror, so the angle is negated: orientation 270 at rotation 0 gives
            // (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0; the added
        // 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open, and a new surface restarts it through
        // surfaceCreated.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
