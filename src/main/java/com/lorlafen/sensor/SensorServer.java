package com.lorlafen.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 传感器服务：加速度计计步（stepcount），加速度计 + 磁力计求航向（orientation，弧度 0 到 2π，
 * 0 为正北，顺时针增大），供定位时按步长和航向推算位置
 */
public class SensorServer implements SensorEventListener {

    public static int stepcount = 0;
    public static float orientation = 0;

    /** 加速度模长超过此值（m/s²）再回落到 STEP_LOW 以下算一步 */
    private static final float STEP_HIGH = 11.5f;
    private static final float STEP_LOW = 9.0f;
    /** 两步之间至少间隔（毫秒） */
    private static final long STEP_MIN_INTERVAL = 250;

    private static SensorServer instance;

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private boolean inPeak;
    private long lastStepTime;

    private SensorServer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized SensorServer getInstance(Context context) {
        if (instance == null) {
            instance = new SensorServer(context);
        }
        return instance;
    }

    public void startCollectionACC() {
        if (sensorManager == null) {
            return;
        }
        Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (acc != null) {
            sensorManager.registerListener(this, acc, SensorManager.SENSOR_DELAY_GAME);
        }
        if (mag != null) {
            sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopCollectionACC() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
            countStep(event.values, event.timestamp / 1000000L);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (hasGravity && hasGeomagnetic) {
            float[] r = new float[9];
            if (SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
                float[] values = new float[3];
                SensorManager.getOrientation(r, values);
                float azimuth = values[0];
                orientation = azimuth < 0 ? (float) (azimuth + 2 * Math.PI) : azimuth;
            }
        }
    }

    private void countStep(float[] values, long timeMillis) {
        double magnitude = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        if (!inPeak && magnitude > STEP_HIGH) {
            inPeak = true;
        } else if (inPeak && magnitude < STEP_LOW) {
            inPeak = false;
            if (timeMillis - lastStepTime >= STEP_MIN_INTERVAL) {
                stepcount++;
                lastStepTime = timeMillis;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
