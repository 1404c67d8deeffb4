/*
 * Records camera video with audio into an MPEG-4 file through MediaRecorder and captures still
 * pictures, rotating both by the orientation code and the camera facing. startRecord resolves the
 * output path, sets the orientation hint and hands the unlocked camera to the recorder before
 * configuring and starting it; endRecord stops and releases the recorder and returns the file
 * path, or null on failure. The recorder is rebuilt lazily after each endRecord or media-server
 * death, and the isRecording flag blocks a second start.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class VideoMediaRecorder implements IRecorder2 {

    private static final int    AUDIO_SAMPLING_RATE = 44100; // 音频采样率
    private static final int    AUDIO_CHANNELS      = 2;     // 立体声

    private MediaRecorder       recorder            = new MediaRecorder();
    private String              filePath;
    private String              fileName;
    private String              outputPath;

    private boolean             isRecording         = false;
    /**
     * Static, so the size chosen for one recording is shared by every instance and kept for later
     * calls whenever videoSize is null.
     */
    public static int           videoWidth          = 640;
    public static int           videoHeight         = 480;
    private static final long   DEFAULT_RECORDER_MAXDURATION = 1000 * 10; // 最大录制持续时间
    public VideoMediaRecorder(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName =fileName;
    }

    private void initMediaRecorder(Camera.Size videoSize, int sizeX, int sizeY) {
        // 设置视频音频来源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the sources set before the output format and the format before the
        // encoders; another order throws IllegalStateException.
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置录制视频文件的格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 设置录制视频编码格式
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置录制的音频通道数
        recorder.setAudioChannels(AUDIO_CHANNELS);
        // 设置音频采样率
        recorder.setAudioSamplingRate(AUDIO_SAMPLING_RATE);
        // The resolution comes from the chosen supported size, but the bit rate below uses the
        // requested sizeX*sizeY, e.g. 1280x720 gives 921600 bits per second.
        if (videoSize != null) {
            VideoMediaRecorder.videoWidth = videoSize.width;
            VideoMediaRecorder.videoHeight = videoSize.height;
        }
        // 设置视频分辨率
        recorder.setVideoSize(videoWidth, videoHeight);
        // 设置录制视频比特率
        recorder.setVideoEncodingBitRate(sizeX * sizeY);
        // If the media server dies the recorder is released and nulled, so the next startRecord
        // creates a fresh one.
        recorder.setOnErrorListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
                mr.reset();
                mr.release();
                recorder = null;
            }
        });
    }

    // 根据摄像头和屏幕方向计算录制视频的旋转角度
    public int getDegrees(CameraWrapper camera, int orient) {
        // Back camera: orient 1, 2, 3 and any other value give 0, 270, 180 and 90, then the sensor
        // orientation is added modulo 360, e.g. orient 2 with sensor 90 gives 360 % 360 = 0. Front
        // camera: 1, 3 and 4 give 270, 90 and 180, any other value stays 0, with no sensor
        // orientation added.
        int degrees = 0;
        if (camera.isBackCamera()) {
            if (orient == 1)
                degrees = 0;
            else if (orient == 2)
                degrees = 270;
            else if (orient == 3)
                degrees = 180;
            else
                degrees = 90;
            degrees += camera.cameraInfo.orientation;
            degrees = degrees % 360;
        } else {
            if (orient == 1)
                degrees = 270;
            else if (orient == 3)
                degrees = 90;
            else if (orient == 4)
                degrees = 180;
        }
        return degrees;
    }

    @Override
    public boolean startRecord(CameraWrapper camera, int sizeX, int sizeY, int orient) {
        if (camera == null || camera.camera == null || isRecording)
            return false;
        // A recorder left by an earlier failed start is reset to idle; one released by endRecord
        // or the error listener is rebuilt.
        if (recorder == null)
            recorder = new MediaRecorder();
        else
            recorder.reset();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is fixed on the first start and reused, so each recording overwrites the same
        // file; filePath and fileName are joined with no separator inserted.
        if(outputPath == null){
            outputPath = filePath + fileName;
        }
        try {

            // Must be set before prepare; it only tags the file for players, the frames themselves
            // are not rotated.
            recorder.setOrientationHint(getDegrees(camera, orient));
            // Parameters are read while the camera is still locked; unlocking below lets the
            // recorder take it over through setCamera.
            Camera.Parameters params = camera.camera.getParameters();
            CameraUtils.setVideoStabilization(params);
            Camera.Size videoSize = CameraUtils.getOptimalVideoSize(params.getSupportedVideoSizes(), sizeX, sizeY);
            // 解锁
            camera.camera.unlock();
            // 设置video的Camera为此Camera
            recorder.setCamera(camera.camera);
            // 设置录制参数
            initMediaRecorder(videoSize, sizeX, sizeY);
            // 设置视频文件输出路径
            recorder.setOutputFile(outputPath);
            // 准备并开始录制
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // Any failure leaves isRecording false, so a retry is allowed and resets the recorder
            // first.
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        isRecording = true;
        return true;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public String endRecord(CameraWrapper camera) {
        String filePath = null;
        if(isRecording){
            filePath = outputPath;
        }
        if (recorder != null) {
            try {
                // stop throws when no valid data was recorded, e.g. right after start; the partial
                // file is then deleted and null returned.
                recorder.stop();
            } catch (Exception e) {
                filePath = null;
                if (outputPath != null) {
                    File file = new File(outputPath);
                    if (file.exists()) file.delete();
                }
            }
            // Released whether stop succeeded or not.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) camera.stopPreview();
        isRecording = false;

        return filePath;
    }

    @Override
    public void takePicture(CameraWrapper camera, ITakePictureCallback callback, int orient) {
        // The preview stops once picture data arrives; the rotated Bitmap is built only when a
        // callback is given.
        camera.takePicture((data, camera2) -> {
            camera2.stopPreview();
            // 旋转图片
            if (callback != null)
                callback.onPicture(savePicture(camera,data, orient));
        });
    }

    private Bitmap savePicture(CameraWrapper camera,byte[] data, int orient) {
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Same as getDegrees for the back camera; for the front camera orient 2 gives 0 and any
        // value besides 1, 2 and 3 gives 180.
        int degrees = 0;

        if (camera.isBackCamera()) {
            if (orient == 1)
                degrees = 0;
            else if (orient == 2)
                degrees = 270;
            else if (orient == 3)
                degrees = 180;
            else
                degrees = 90;
            degrees += camera.cameraInfo.orientation;
            degrees = degrees % 360;
        } else {
            if (orient == 1)
                degrees = 270;
            else if (orient == 2)
                degrees = 0;
            else if (orient == 3)
                degrees = 90;
            else
                degrees = 180;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            // Rotating about the centre yields a new bitmap sized to the rotated bounds, e.g.
            // 640x480 turned by 90 becomes 480x640.
            matrix.setRotate(degrees, ((float) b.getWidth()) / 2, ((float) b.getHeight()) / 2);
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        }
        return b;
    }

    @Override
    public long getMaxDuration() {
        // Only reported to callers; 10000 is never passed to the MediaRecorder here.
        return DEFAULT_RECORDER_MAXDURATION;
    }
}
