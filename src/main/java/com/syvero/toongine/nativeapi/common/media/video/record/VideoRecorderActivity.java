/*
 * Hosts a full-screen video recorder screen that takes its target path, file name and maximum
 * duration from the launching intent, watches device tilt, and reports a finished recording as
 * JSON on a global event bus. onCreate reads the extras, wires the layout to a recorder built from
 * them, and looks up an accelerometer and a magnetometer. onResume registers one listener for both
 * sensors, and that listener maps pitch and roll to an orientation code that it passes to the
 * layout. onFinished hands the path and duration through shared fields to a pooled task. That task
 * builds a thumbnail result, posts it on the UI thread and closes the activity.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecorderActivity extends Activity implements IRecordView {

    private static final String TAG = VideoRecorderActivity.class.getSimpleName();
    private VideoRecorderLayout recorderLayout;
    private String filePath;
    private String fileName;
    private int maxDuration;
    private int fDuration;
    private VideoMediaRecorder recorder;
    public static final int RECODER_PHOTO = 0;
    public static final int RECODER_VIDEO = 1;
    public static final int DEFAULT_MAX_DURATION = 10 * 1000; // 默认录制10秒
    /**
     * Last orientation code computed, from 1 to 4, starting at 1. Each new reading is compared
     * with it so the layout hears only about changes.
     */
    private int mOrient = 1;

    private SensorManager sensorManager = null;
    /**
     * Replaced by the event's own values array on each reading. Until the first reading of a
     * sensor arrives, its array holds zeros.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    private Sensor accelerometer;
    private Sensor magnetic;

    public static final String VIDEO_RECORD_FILENAME = "VIDEO_RECORD_FILENAME";
    public static final String VIDEO_RECORD_FILEPATH = "VIDEO_RECORD_FILEPATH";
    public static final String VIDEO_RECORD_MAXDURATION = "VIDEO_RECORD_MAXDURATION";

    /**
     * Packs the three extras under the keys that getIntentData reads back.
     */
    public static Intent initializationIntent(Activity activity,String filePath,String fileName,int maxDuration){
        Intent intent = new Intent(activity, VideoRecorderActivity.class);
        intent.putExtra(VIDEO_RECORD_MAXDURATION,maxDuration);
        intent.putExtra(VIDEO_RECORD_FILEPATH,filePath);
        intent.putExtra(VIDEO_RECORD_FILENAME,fileName);
        return intent;
    }

    public void getIntentData(){
        Intent intent = getIntent();
        fileName = intent.getStringExtra(VIDEO_RECORD_FILENAME);
        filePath = intent.getStringExtra(VIDEO_RECORD_FILEPATH);
        // The default is the field's current value, which is 0 at this point, so a missing extra
        // leaves maxDuration at 0.
        maxDuration = intent.getIntExtra(VIDEO_RECORD_MAXDURATION,maxDuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toongine_activity_videorecord);
        // Must run before initRecorderLayout, because the layout and the recorder are built from
        // filePath, fileName and maxDuration.
        getIntentData();
        initRecorderLayout();
        initSensorManager();
    }

    private void initSensorManager() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager != null) {
            // Takes the first sensor of each type. If none exists, the field stays null.
            List<Sensor> senorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (senorList != null && senorList.size() > 0) {
                accelerometer = senorList.get(0);
            }
            senorList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (senorList != null && senorList.size() > 0) {
                magnetic = senorList.get(0);
            }
        } else {
            ToonLog.log_e(TAG, "mSensorManager is null");
        }

        // On API 19 and above, hides the status and navigation bars with sticky immersive mode, so
        // swiped-in bars hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        }
    }

    SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }

            // getRotationMatrix fills R from the latest gravity and geomagnetic vectors.
            // getOrientation then yields azimuth, pitch and roll in radians, and pitch and roll
            // are converted to degrees below.
            float[] values = new float[3];
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues); //更新旋转矩阵
            SensorManager.getOrientation(R, values); //计算手机的三维姿态

            values[1] = (float) Math.toDegrees(values[1]); //pitch角
            double pitch = values[1];

            values[2] = (float) Math.toDegrees(values[2]); //roll角
            double roll = values[2];
            int hOrient = mOrient;

            // For example, roll 90 with pitch 0 gives 4, roll -90 with pitch 0 gives 2, and roll 0
            // with pitch 60 gives 3. Roll 90 with pitch 50 matches neither inner test and keeps
            // the previous code. Anything else gives 1.
            if (roll > 30 && roll < 150) {//倒置（屏幕向上横置  向右逆时针旋转）
                if (pitch > -30 && pitch < 30) {//倒置（屏幕向上横置）
                    hOrient = 4;
                }
            } else if (roll < -30 && roll > -150) {
                if (pitch > -30 && pitch < 30) {
                    hOrient = 2;
                }
            } else if (pitch > 25 && pitch < 150){
                hOrient = 3;
            } else {
                hOrient = 1;
            }

            // The layout is notified with both the old and the new code, and only when the code
            // differs.
            if (hOrient != mOrient) {
                orientChanged(mOrient, hOrient);
            }

            mOrient = hOrient;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    private void initRecorderLayout() {
        recorderLayout = (VideoRecorderLayout) findViewById(R.id.sv_recorder_layout);
        recorderLayout.setRecordView(this);
        recorderLayout.setRecordDuration(maxDuration);
        recorder = new VideoMediaRecorder(filePath,fileName);
        recorderLayout.setRecorder(recorder);
    }

    @Override
    protected void onResume() {
        // A single listener serves both sensors and tells them apart by sensor type in
        // onSensorChanged.
        sensorManager.registerListener(mSensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(mSensorListener, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(mSensorListener);
        // Leaving the screen in any way finishes the activity, so a recording session never
        // survives a pause.
        finish();
        super.onPause();
    }

    @Override
    public void orientChanged(int originOrient,int orient) {
        recorderLayout.requestOrient(originOrient, orient);
    }

    @Override
    public void onCloseRecord() {
        // Marks the result as cancelled, then closes through the onBackPressed override below.
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    public void onFinished(int type,String path, int widthRect, int heightRect,int duration) {
        // Only recordings with a positive duration are reported. The media scanner is refreshed
        // first so the file shows up in the gallery.
        if(duration > 0) {
            CameraUtils.refreshingMediaScanner(this, path);
            returnData(path, duration);
        }
    }

    private void returnData(String path, int duration){
        // Stores the path and duration in fields because the pooled task reads them from there
        // rather than taking arguments.
        filePath = path;
        fDuration = duration;
        ThreadPool.execute(returnDate);
    }
    /**
     * Runs on ThreadPool. It turns the thumbnail into base64 JPEG at quality 50 and puts it in
     * JSON with videoDuration and videoPath. It posts that JSON with code 901 back on the UI
     * thread. When no thumbnail can be made, it returns without posting or closing. Otherwise it
     * closes the activity, even after a JSONException.
     */
    Runnable returnDate = () ->{
        Bitmap bitmap = FileHelper.createVideoThumbnail(filePath);
        if(bitmap == null){
            ToonLog.log_e(TAG,"bitmap is null");
            return;
        }
        String base64 = FileHelper.bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 50);
        JSONObject json = new JSONObject();
        try {
            json.put("base64",base64);
            json.put("videoDuration",fDuration);
            json.put("videoPath",filePath);
            final String result = json.toString();
            runOnUiThread(() ->
                    GlobalEventBus.post(new GlobalBean(901,
                            new Value(0,"msg-success",result)))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onBackPressed();
    };

    @Override
    public void onBackPressed() {
        // Set before finish so the screen leaves with the top_out animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.top_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends the recorder here, when the activity is destroyed, which follows each finish call
        // above.
        recorder.endRecord(null);
        super.onDestroy();
    }
}
