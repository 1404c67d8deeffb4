/*
 * Builds its whole layout in code and drives android.hardware.Camera directly. The surface
 * callbacks store the holder, and the preview starts only once openCamera has run and the surface
 * exists, in either order, because surfaceCreated also calls onCameraResume. The shutter's click,
 * long-click and touch listeners route into capture, startRecord and stopRecord, guarded by the
 * feature mask and the recording and capturing flags. Results go to the JCameraListener and
 * failures to the ErrorListener; when either is unset, that event is dropped. doDestroyCamera
 * releases recorder and camera.
 */
package com.syvero.content.modular.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.content.modular.camera.listener.ErrorListener;
import com.syvero.content.modular.camera.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

/**
 * Camera screen body: the preview, a hint, a shutter (a tap takes a picture, holding records a
 * video until released) and a way out. The features say what the shutter may do: 257 pictures,
 * 258 videos, 259 both.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Both flags share the 0x100 bit, so each test compares the masked value with the whole flag:
     * 258 & 257 is 256, not 257, so 258 alone never allows a picture; 257 | 258 gives the default
     * 259.
     */
    private static final int BUTTON_CAPTURE = 0x101;
    private static final int BUTTON_RECORDER = 0x102;

    private final SurfaceView mPreview;
    private final TextView mTip;
    private final View mShutter;
    /**
     * Null whenever no camera is held; every camera step checks it first.
     */
    private Camera mCamera;
    /**
     * Non-null only between startRecord and stopRecorder.
     */
    private MediaRecorder mRecorder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onCameraResume does nothing without
     * it.
     */
    private SurfaceHolder mHolder;
    private int mFeatures = BUTTON_CAPTURE | BUTTON_RECORDER;
    private int mMediaQuality;
    private String mSaveVideoPath;
    /**
     * The absolute path of the video being recorded or last recorded; stopRecord reads the first
     * frame from it.
     */
    private String mVideoFile;
    /**
     * True only after the recorder has started, so the touch listener stops a recording only if
     * one really began.
     */
    private boolean mRecording;
    /**
     * Blocks a second capture until the picture callback or a failure clears it.
     */
    private boolean mCapturing;
    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are given in dp and turned into pixels by density; at density 2 the shutter is 144
        // px wide and sits 80 px above the bottom.
        float density = getResources().getDisplayMetrics().density;
        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 130 dp puts the tip above the shutter, whose top edge is at 40 + 72 = 112 dp, leaving 18
        // dp between them.
        tipParams.bottomMargin = (int) (130 * density);
        addView(mTip, tipParams);

        mShutter = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        ring.setStroke((int) (6 * density), Color.LTGRAY);
        mShutter.setBackground(ring);
        LayoutParams shutterParams = new LayoutParams((int) (72 * density), (int) (72 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (40 * density);
        addView(mShutter, shutterParams);

        TextView back = new TextView(context);
        back.setText("×");
        back.setTextColor(Color.WHITE);
        back.setTextSize(28);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        backParams.leftMargin = (int) (40 * density);
        backParams.bottomMargin = (int) (55 * density);
        addView(back, backParams);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJCameraListener != null) {
                    mJCameraListener.quit();
                }
            }
        });

        // A tap takes a picture only with the picture flag set and never while a recording runs.
        mShutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mFeatures & BUTTON_CAPTURE) == BUTTON_CAPTURE && !mRecording) {
                    capture();
                }
            }
        });
        // Returning true consumes the long press, so no click follows on release; without the
        // video flag it returns false, and the release then counts as a tap and may take a
        // picture.
        mShutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ((mFeatures & BUTTON_RECORDER) == BUTTON_RECORDER) {
                    startRecord();
                    return true;
                }
                return false;
            }
        });
        // Returns false so the click and long-click listeners still get every event; it only
        // watches for the finger lifting, or the gesture being cancelled, to end a recording.
        mShutter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mRecording && (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    stopRecord();
                }
                return false;
            }
        });
    }

    /**
     * Replaces the whole mask; it is read on each shutter event, so a change applies from the next
     * touch.
     */
    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    /** The video bit rate. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    /**
     * The folder for new videos; holding the shutter records nothing until it is set.
     */
    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        mJCameraListener = jCameraListener;
    }

    /**
     * Does nothing while a camera is held, so repeated calls keep the same one.
     */
    public void openCamera() {
        if (mCamera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or cannot be opened and returns null on a
        // device with no back camera; both cases end in onError.
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null && mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    /** Shows the preview once the camera and its surface are there. */
    public void onCameraResume() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            // The surface must be attached before startPreview, or the preview has nowhere to
            // draw.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    /**
     * Uses stopRecorder, not stopRecord, so a recording cut off here reports neither success nor
     * error.
     */
    public void doDestroyCamera() {
        if (mRecording) {
            stopRecorder();
        }
        if (mCamera != null) {
            // The preview is stopped before release, and the field is cleared so that openCamera
            // can open the camera again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared so that a capture begun before release does not block the next one.
        mCapturing = false;
    }

    private void capture() {
        if (mCamera == null || mCapturing) {
            return;
        }
        mCapturing = true;
        try {
            // takePicture stops the preview by itself, so the callback restarts it.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    mCapturing = false;
                    if (mCamera != null) {
                        try {
                            mCamera.startPreview();
                        } catch (RuntimeException e) {
                            // preview stays stopped; the picture is still delivered below
                        }
                    }
                    // Every case in which no bitmap reaches the listener (no data, an image that
                    // cannot be decoded, or no listener set) reports onError instead.
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null && mJCameraListener != null) {
                        mJCameraListener.captureSuccess(bitmap);
                    } else if (mErrorListener != null) {
                        mErrorListener.onError();
                    }
                }
            });
        } catch (RuntimeException e) {
            // Reset so that a later tap can try again after takePicture threw, e.g. while the
            // preview was stopped.
            mCapturing = false;
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    private void startRecord() {
        // Without a camera or a save folder, or when the folder cannot be made, it returns with no
        // callback and mRecording stays false.
        if (mCamera == null || mSaveVideoPath == null) {
            return;
        }
        File dir = new File(mSaveVideoPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Named by the current milliseconds, e.g. video_123456.mp4 at 123456 ms, so each recording
        // gets a new file unless two start in the same millisecond.
        mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder can take it; stopRecorder locks it
        // again.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: sources, then output format, then encoders and bit
            // rate, then output file, prepare and start; a step out of order throws
            // IllegalStateException, which lands in the catch below.
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // A quality of 0 or less keeps the recorder's default bit rate.
            if (mMediaQuality > 0) {
                mRecorder.setVideoEncodingBitRate(mMediaQuality);
            }
            if (mHolder != null) {
                mRecorder.setPreviewDisplay(mHolder.getSurface());
            }
            mRecorder.setOutputFile(mVideoFile);
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
        } catch (IOException | RuntimeException e) {
            // Releases the half-built recorder and locks the camera again; every setup failure,
            // whatever its cause, is reported as an audio permission error.
            stopRecorder();
            if (mErrorListener != null) {
                mErrorListener.AudioPermissionError();
            }
        }
    }

    private void stopRecord() {
        // The recorder is stopped and released first so that the file is finished before a frame
        // is read from it.
        stopRecorder();
        // A null frame, e.g. when stop failed because nothing was recorded yet, goes to onError
        // instead of recordSuccess.
        Bitmap firstFrame = ThumbnailUtils.createVideoThumbnail(mVideoFile, MediaStore.Images.Thumbnails.MINI_KIND);
        if (firstFrame != null && mJCameraListener != null) {
            mJCameraListener.recordSuccess(mVideoFile, firstFrame);
        } else if (mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    private void stopRecorder() {
        // Cleared first, so the touch listener will not try to stop again even if a step below
        // fails.
        mRecording = false;
        if (mRecorder != null) {
            try {
                // stop throws when no data was captured, as after a very short press; the recorder
                // is still released below.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before anything was recorded
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            // Takes the camera back from MediaRecorder so that preview and capture work again.
            mCamera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // Starts the preview if openCamera has already run; otherwise a later onCameraResume call
        // does it.
        onCameraResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the holder is dropped; the camera is not released here, which is left to
        // doDestroyCamera.
        mHolder = null;
    }
}
