/*
 * Builds its views in code: a full-size SurfaceView whose holder drives the camera, an oval record
 * button and a close label. Creating the surface opens the back camera and starts the preview;
 * destroying it ends any recording and releases the camera. Pressing the button starts the
 * recorder and posts a timer for the maximum length. Lifting the finger, a cancel or the timer
 * ends the recording, and a saved path is passed to the record view with the recorder's video size
 * and the measured duration. The recorder and the record view must be set before the button is
 * used.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * The video recorder's screen: the back camera's preview, a round button that records while it
 * is held (up to the maximum duration) and a close button. A finished recording goes to the
 * record view with its path and length in milliseconds.
 */
public class VideoRecorderLayout extends FrameLayout implements SurfaceHolder.Callback {

    private IRecordView recordView;
    private VideoMediaRecorder recorder;
    private CameraWrapper camera;
    private int recordDuration;
    /**
     * Orientation code passed to the recorder. It stays upright (1) until requestOrient changes
     * it, and it is read only when a recording starts.
     */
    private int orient = 1;
    /**
     * Taken from elapsedRealtime, so a change to the wall clock during a recording does not
     * distort the duration.
     */
    private long startTime;
    private final View recordButton;
    private final TextView closeButton;
    /**
     * Ends the recording when the maximum is reached. It is removed on every finish and when the
     * surface goes, so it cannot fire during a later recording.
     */
    private final Runnable stopAtMax = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    public VideoRecorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes are in dp scaled by density. On a 3.0 device the button is 216 px square with a 12
        // px ring and sits 120 px above the bottom.
        float density = context.getResources().getDisplayMetrics().density;
        recordButton = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        round.setStroke((int) (4 * density), Color.RED);
        recordButton.setBackgroundDrawable(round);
        LayoutParams buttonParams = new LayoutParams((int) (72 * density), (int) (72 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = (int) (40 * density);
        addView(recordButton, buttonParams);
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts and up or cancel finishes, so a recording lasts exactly as long as
                // the button is held. Cancel covers a touch that a parent takes away.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    finishRecord();
                }
                // Consuming every event keeps the matching up event coming to this button.
                return true;
            }
        });

        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(28);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        closeParams.leftMargin = (int) (16 * density);
        closeParams.topMargin = (int) (16 * density);
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies the record view; it does not end a recording or release the
                // camera itself.
                if (recordView != null) {
                    recordView.onCloseRecord();
                }
            }
        });
    }

    public void setRecordView(IRecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * Longest recording in milliseconds; 0 or less takes the recorder's own maximum.
     */
    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    public void setRecorder(VideoMediaRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * The phone turned: the buttons turn with it and the next recording is made for the new
     * orientation (1 upright, 2 and 4 on its sides, 3 upside down).
     */
    public void requestOrient(int originOrient, int orient) {
        this.orient = orient;
        // Example: orient 2 turns the buttons 90°, 3 turns them 180° and 4 turns them -90°; any
        // other value leaves them upright.
        float rotation = orient == 2 ? 90 : orient == 3 ? 180 : orient == 4 ? -90 : 0;
        closeButton.setRotation(rotation);
        recordButton.setRotation(rotation);
    }

    private void startRecord() {
        // Ignored when there is no camera or recorder, or when a recording is already running, so
        // a second press cannot restart it.
        if (camera == null || recorder == null || recorder.isRecording()) {
            return;
        }
        // The start time and timer are set only after the recorder reports a successful start, so
        // a failed start leaves no timer behind.
        if (recorder.startRecord(camera, getWidth(), getHeight(), orient)) {
            startTime = SystemClock.elapsedRealtime();
            // Example: a duration of 15000 stops the recording after 15 s, and 0 falls back to the
            // recorder's own maximum.
            long max = recordDuration > 0 ? recordDuration : recorder.getMaxDuration();
            postDelayed(stopAtMax, max);
        }
    }

    private void finishRecord() {
        // The timer is removed first, so it is gone even when there is nothing to finish.
        removeCallbacks(stopAtMax);
        if (recorder == null || !recorder.isRecording()) {
            return;
        }
        // Measured from the press to the release, not read from the file. The int cast holds up to
        // about 24 days.
        int duration = (int) (SystemClock.elapsedRealtime() - startTime);
        // A null path means nothing was saved, and the record view is not told.
        String path = recorder.endRecord(camera);
        if (path != null && recordView != null) {
            recordView.onFinished(VideoRecorderActivity.RECODER_VIDEO, path,
                    VideoMediaRecorder.videoWidth, VideoMediaRecorder.videoHeight, duration);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A missing or busy camera leaves the preview black and the button inert, because
        // startRecord checks for the camera.
        camera = CameraWrapper.open(true);
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview(holder);
        } catch (IOException e) {
            // A preview failure is only printed; the camera stays open until the surface is
            // destroyed.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface ends a running recording without telling the record view, and the
        // path is dropped. The camera is then released so it can be opened again.
        removeCallbacks(stopAtMax);
        if (camera != null) {
            if (recorder != null && recorder.isRecording()) {
                recorder.endRecord(camera);
            }
            camera.release();
            // Set to null so that a press does nothing until a new surface reopens the camera.
            camera = null;
        }
    }
}
