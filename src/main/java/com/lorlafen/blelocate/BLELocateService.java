/*
 * Runs as a single shared instance that locates the device indoors from Bluetooth beacon scans and
 * outdoors from GPS. startNavigation reads a JSON string holding a version, a download url and a
 * building code. For type 1 it makes sure the building's modelbt.par under the app's bledata
 * directory exists and matches the server version, downloading it on a background thread if not,
 * then initialises LocateCore with it and starts ranging. Each ranging batch is filtered against
 * the UUIDs and majors loaded from the model and passed to BLELocateCore. Other types start GPS
 * and can keep scanning to judge indoor versus outdoor over a sliding window of batches. Results
 * and errors go as Messages with numeric what codes to the BLELocateCallbackHandler, whose
 * callback is the listener given to setBleLocateListener.
 */
package com.lorlafen.blelocate;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.genepoint.locatebt.LocateCore;
import com.lorlafen.beaconscan.interfaces.BeaconManagerListener;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.beaconscan.sdk.service.BeaconManager;
import com.lorlafen.blelocate.core.BLELocateCallbackHandler;
import com.lorlafen.blelocate.core.BLELocateCore;
import com.lorlafen.blelocate.core.LocPoint;
import com.lorlafen.gpslocation.GPSLocationListener;
import com.lorlafen.gpslocation.GPSLocationManager;
import com.lorlafen.sensor.SensorServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BLELocateService {
    /**
     * Size of the previous ranging batch. An empty batch after a non-empty one restarts ranging,
     * while repeated empty batches report ERROR_SCAN_EMPTY (-8).
     */
    public int lastScanBeaconNum = 0;
    public long lastSendInoutStatusTime = -1;

    /**
     * Set by startNavigation for type 1. Matched beacons are passed to bleLocate only while this
     * is true, so outdoor mode can keep scanning just for the indoor/outdoor judgement.
     */
    public boolean indoorLocateFlag = true;

    // log tag
    private static String TAG = BLELocateService.class.getSimpleName();
    private static String SDK_VERSION = "V1.1.20180112";

    /**
     * Created by getInstance and cleared by destroyService.
     */
    private static BLELocateService bleLocateServiceInstance = null;
    /**
     * -1 means no version was parsed, and isNeedUpdateBuilding then never asks for a download.
     */
    private static int serverVersion = -1;
    /**
     * Download url from the version JSON; the download thread reads it.
     */
    private static String downurl;

    /**
     * Ranging period in milliseconds, applied on each startBeaconScan; setLocateTimeInterval
     * changes it.
     */
    private static int TIME_SCAN_PRERIOD = 1000;

    /**
     * Set in the constructor. It is static so that the static isInsideDataPath can resolve paths
     * against it.
     */
    private static String buildingDataPath;
    private static boolean isEnableSensorOptimize = true;
    private static boolean isEnableHeadingOptimize = true;
    private static boolean isEnableJumpOptimize = false;
    private static boolean YAxisUpwardsFlag = true;
    private int judgeIndoorOutdoorMinRssi = -100;
    private boolean isJudgeIndoorOutdoor = false;
    private int judgeArrLength = 3;
    /**
     * Sliding window of recent ranging batches. Once it holds more than judgeArrLength batches a
     * judgement is made and the oldest batch is dropped.
     */
    private List<List<Beacon>> judgeBeaconList;

    /**
     * -1 means no judgement yet since startNavigation, so the first result never sends message
     * 100.
     */
    private int lastIndoorOutdoor = -1;


    /**
     * Builds <storage>/Android/data/<package>/files/bledata and creates it if absent. It then gets
     * the sensor and GPS managers, creates the locate core and the callback handler, and binds the
     * beacon service, which initBleScan later starts.
     */
    private BLELocateService(Context ctx) {
        this.ctx = ctx;


        buildingDataPath = getSDCardPath() + "/Android/data/"
                + getAppInfo(ctx) + "/files/bledata";
        File file = new File(buildingDataPath);
        if (!file.exists())
            file.mkdirs();

        gpsensorManager = SensorServer.getInstance(ctx);
        bleLocateCore = new BLELocateCore();
        locateHandler = new BLELocateCallbackHandler(this);
        gpsLocationManager = GPSLocationManager.getInstances(ctx);

        brtBeaconManager = new BeaconManager(ctx);
        brtBeaconManager.bindService();
    }

    /**
     * MIN_RSSI is the strongest signal a window must reach to count as indoor, and PERIOD sets the
     * window length. For example, with PERIOD 3 the first judgement is made on the fourth batch.
     */
    public void isJudgeIndoorOutdoor(boolean isJudge, int MIN_RSSI, int PERIOD) {
        isJudgeIndoorOutdoor = isJudge;
        judgeIndoorOutdoorMinRssi = MIN_RSSI;
        if (isJudge) {
            judgeBeaconList = new ArrayList<>();
        }
        judgeArrLength = PERIOD;
    }

    /**
     * @return 0 outdoor 1 indoor
     */
    public int judgeIndoorOutdoor() {
        // Takes the strongest RSSI across every batch in the window, starting from -110. With
        // threshold -100, a best reading of -95 gives 1 and -105 gives 0.
        List<Integer> integerList = new ArrayList<>();
        int maxRssi = -110;

        for (List<Beacon> beacons : judgeBeaconList) {
            for (Beacon beacon : beacons) {
                integerList.add((int) beacon.getRssi());
                if (maxRssi < beacon.getRssi()) {
                    maxRssi = (int) beacon.getRssi();
                }
            }
        }
        // The comparison is strict, so a maximum exactly at the threshold counts as indoor.
        if (maxRssi < judgeIndoorOutdoorMinRssi) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the beacon manager's status for starting the service bound in the constructor.
     */
    public StatusThrowable initBleScan(final Context ctx) {
        return brtBeaconManager.startService();
    }

    /**
     * Only the Context of the first call is kept; later calls return the same instance until
     * destroyService clears it.
     */
    public static BLELocateService getInstance(final Context ctx) {
        if (null == bleLocateServiceInstance) {
            bleLocateServiceInstance = new BLELocateService(ctx);
        }
        return bleLocateServiceInstance;
    }

    /**
     * The listener is handed to the handler so that every Message sent below reaches it.
     */
    public void setBleLocateListener(BLELocateListener listener) {
        bleLocateListener = listener;
        if (null != locateHandler) {
            locateHandler.setCallback(bleLocateListener);
        }
    }

    /**
     * type 1 selects beacon (indoor) locating; any other value selects GPS. The window and the
     * last judgement are reset on each call.
     */
    public void startNavigation(String parVersionJson, int type) {

        lastIndoorOutdoor = -1;
        judgeBeaconList = new ArrayList<>();
        // On malformed JSON the error is only logged, and the version, url and building code keep
        // whatever values an earlier call left.
        try {
            JSONObject jsonObject = new JSONObject(parVersionJson);
            serverVersion = jsonObject.getInt("version");
            downurl = jsonObject.getString("url");
            buildingCode = jsonObject.getString("buildingCode");
            G.buildingCode = buildingCode;
        } catch (JSONException e) {
            LogDebug.w(TAG, "ERROR:" + e);
        }

        if (1 == type) {
            indoorLocateFlag = true;
            if (null != gpsLocationManager) {
                gpsLocationManager.stop();
            }

            // Skips set-up when ranging is already running. Otherwise it resets the core's timer,
            // starts the accelerometer if sensor optimisation is on, and loads the model, which in
            // turn starts scanning.
            if (!(isServiceStarted && bleScanFlag)) {
                BLELocateCore.initTime();
                if ((null != gpsensorManager) && isEnableSensorOptimize()) {
                    gpsensorManager.startCollectionACC();
                    accFlag = true;
                }
                updateModelData(buildingCode, serverVersion);

            }
        } else {
            indoorLocateFlag = false;
            if (null != gpsensorManager) {
                if (accFlag) {
                    gpsensorManager.stopCollectionACC();
                }
            }

            // Outdoors, scanning is kept or started only when indoor/outdoor judging is on;
            // otherwise ranging is stopped and its listener removed.
            if (isJudgeIndoorOutdoor) {
                if (!isServiceStarted) {
                    startBeaconScan();
                }
            } else {
                if (isServiceStarted) {
                    if (null != brtBeaconManager) {
                        bleScanFlag = false;
                        brtBeaconManager.stopRanging();
                        brtBeaconManager.setBeaconManagerListener(null);
                        LogDebug.w(TAG, "停止蓝牙定位");
                    }
                    isServiceStarted = false;
                }
            }

            // Any start code other than 1 is reported as GPS_OUT_OF_SERVICE with what -7.
            StatusThrowable statusThrowable = gpsLocationManager.start(gpsLocationListener);
            if (statusThrowable.getCode() != 1) {
                Message message = new Message();
                message.what = -7;
                message.obj = new LocationError(LocationError.GPS_OUT_OF_SERVICE);
                locateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Set by startNavigation and used to build the per-building data paths.
     */
    private String buildingCode = null;

    /**
     * Both building codes are checked to resolve inside the data directory before anything is
     * created or written. The model file is downloaded when it is missing or when the stored
     * version differs; otherwise locating starts at once on the calling thread.
     */
    private void updateModelData(String buildingCode, int serverVersion) {

        final String modelPar;
        String parentPath = buildingDataPath + "/" + this.buildingCode;
        if (!isInsideDataPath(this.buildingCode) || !isInsideDataPath(buildingCode)) {
            Message message = new Message();
            message.what = -9;
            message.obj = new LocationError(LocationError.ERROR_SDCARD_WRITER_FORBIDDEN);
            locateHandler.sendMessage(message);
            return;
        }
        File directory = new File(parentPath);
        if (!directory.exists()) {
            // mkdir creates a single level, which works because the constructor has already
            // created bledata.
            if (!directory.mkdir()) {
                Message message = new Message();
                message.what = -9;
                message.obj = new LocationError(LocationError.ERROR_SDCARD_WRITER_FORBIDDEN);
                locateHandler.sendMessage(message);
                return;
            }
        }
        modelPar = buildingDataPath + "/" + this.buildingCode + "/modelbt.par";
        final File file = new File(modelPar);
        // For example, a local dataVersion of 3 with server version 4 forces a download, while
        // server version -1 reuses an existing file.
        if (!file.exists() || isNeedUpdateBuilding(buildingCode, serverVersion)) {
            // The network transfer and the locate start that follows it run on this new thread,
            // not the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(downurl);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.setConnectTimeout(3000);
                        conn.setRequestProperty("Charset", "utf-8");
                        if (conn.getResponseCode() == 200) {
                            InputStream is = conn.getInputStream();
                            // Writing to a .tmp file and then renaming means a partial download
                            // never replaces a working modelbt.par.
                            File tmpFile = new File(modelPar + ".tmp");
                            FileOutputStream writer = new FileOutputStream(
                                    tmpFile);
                            byte buffer[] = new byte[1024];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                writer.write(buffer, 0, len);
                                writer.flush();
                            }
                            writer.close();
                            is.close();
                            if (!tmpFile.renameTo(file)) {
                                throw new IOException("rename failed");
                            }

                            // 保存数据版本号
                            SaveLoaclDataVersion(buildingCode, serverVersion);
                            startLocate(modelPar);
                        } else {
                            // A non-200 response falls back to any existing model file, as does an
                            // I/O error below.
                            updateModelDataFail(buildingCode);
                        }
                    } catch (IOException e) {
                        updateModelDataFail(buildingCode);
                    }

                }

            }).start();
        } else {
            startLocate(modelPar);
        }

    }

    /**
     * Compares canonical paths, so a code containing ".." or separators that leads outside bledata
     * returns false. The target must equal the base or lie beneath it; an error resolving either
     * path also returns false.
     */
    private static boolean isInsideDataPath(String buildingCode) {
        try {
            String base = new File(buildingDataPath).getCanonicalPath();
            String target = new File(buildingDataPath + "/" + buildingCode).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * With no local model it reports ERROR_DATE_ERROR as what -3; otherwise it locates with the
     * stale file.
     */
    private void updateModelDataFail(String buildingCode) {
        String modelPar = buildingDataPath + "/" + buildingCode
                + "/modelbt.par";
        File file = new File(modelPar);
        if (!file.exists()) {
            Message message = new Message();
            message.what = -3;
            message.obj = LocationError.getMessage(LocationError.ERROR_DATE_ERROR);
            locateHandler.sendMessage(message);
        } else {
            startLocate(modelPar);
        }
    }

    /**
     * 调用计算引擎初始化，初始化计算引擎
     *
     * @param modelPar
     */
    private void startLocate(String modelPar) {

        // LocateCore.init fills these arrays with the model's beacon UUIDs and majors, up to their
        // length of 10.
        final String[] uuidList = new String[10];
        final String[] majorList = new String[10];
        Integer size = new Integer(0);
        int result = LocateCore.init(modelPar, uuidList, majorList, size);
        LogDebug.i(TAG, "LocateCore.init:" + result + " uuidList:"
                + Arrays.toString(uuidList) + " majorList:"
                + Arrays.toString(majorList));
        // A result of 0 means the model loaded; any other result is reported as what -3.
        if (result == 0) {

            // Clamps the count to the array length so the loop cannot index past 10 entries.
            if (size > 10) {
                size = 10;
            }

            for (int i = 0; i < size; i++) {
                // UUIDs are stored in lower case and majors as given; matching later formats
                // majors as four upper-case hex digits.
                G.uuidMap.put(uuidList[i].toLowerCase(), true);
                G.majorMap.put(majorList[i], true);
            }

            // Makes the listener discard the first batch after ranging starts.
            firstScan = true;
            startBeaconScan();
        } else {
            Message message = new Message();
            message.what = -3;
            message.obj = LocationError.getMessage(LocationError.ERROR_DATE_ERROR);
            locateHandler.sendMessage(message);

        }
    }

    private boolean firstScan = true;

    private SensorServer gpsensorManager = null;
    private boolean accFlag = false;
    /**
     * True while ranging is running with rangingListener installed.
     */
    private boolean bleScanFlag = false;
    private BLELocateCore bleLocateCore = null;

    private Context ctx = null;

    private BeaconManager brtBeaconManager = null;
    /**
     * True while beacon scanning is meant to be active; startNavigation uses it with bleScanFlag
     * to avoid re-initialising.
     */
    private boolean isServiceStarted = false;
    private BLELocateCallbackHandler locateHandler = null;
    private BLELocateListener bleLocateListener = null;

    /**
     * The period is always reapplied, but the listener and ranging are started only when not
     * already ranging, so repeated calls are harmless.
     */
    private void startBeaconScan() {
        brtBeaconManager.setScanPeriodTime(TIME_SCAN_PRERIOD);

        if (!bleScanFlag) {
            brtBeaconManager.setBeaconManagerListener(rangingListener);
            brtBeaconManager.startRanging();
            bleScanFlag = true;
            LogDebug.w(TAG, "startBeaconScan");
        }
        isServiceStarted = true;
    }

    /**
     * Values under 200 ms reset the period to 1000, so 150 gives 1000 and 500 gives 500. The new
     * value takes effect on the next startBeaconScan.
     */
    public void setLocateTimeInterval(int time) {
        if (time < 200) {
            TIME_SCAN_PRERIOD = 1000;
        } else {
            TIME_SCAN_PRERIOD = time;
        }
    }

    /**
     * Stops the accelerometer if it was started, GPS, and ranging; the beacon service stays bound
     * until destroyService.
     */
    public void stopNavigation() {
        if (null != gpsensorManager) {
            if (accFlag) {
                gpsensorManager.stopCollectionACC();
            }
        }
        if (null != gpsLocationManager) {
            gpsLocationManager.stop();
        }

        if (isServiceStarted) {
            if (null != brtBeaconManager) {
                bleScanFlag = false;
                brtBeaconManager.stopRanging();
                brtBeaconManager.setBeaconManagerListener(null);
                LogDebug.w(TAG, "停止蓝牙定位");
            }
            isServiceStarted = false;
        }

    }

    /**
     * Exceptions from stopping the beacon service are only printed. Clearing the singleton makes
     * the next getInstance build a fresh service.
     */
    public void destroyService() {
        try {
            if (null != brtBeaconManager) {
                brtBeaconManager.stopService();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        bleLocateServiceInstance = null;
        gpsensorManager = null;
        brtBeaconManager = null;
        gpsLocationManager = null;
    }

    private BeaconManagerListener rangingListener = new BeaconManagerListener() {
        // Reused buffer of matched beacons. Each worker thread takes the service's lock before
        // touching it, so batches are handled one at a time.
        private List<Beacon> scanBeacons = new ArrayList<Beacon>(40);

        @Override
        public void onUpdateBeacon(final ArrayList<Beacon> rangingResult) {
            // The first batch after starting is ignored.
            if (firstScan) {
                firstScan = false;
                return;
            }

            LogDebug.w(TAG, "扫描蓝牙个数：" + rangingResult.size());
            // With judgeArrLength 3, batches one to three accumulate and the fourth triggers a
            // judgement; dropping the oldest batch then keeps the window at three, so a judgement
            // follows every batch. Message 100 carries the result only when it differs from the
            // previous one.
            if (isJudgeIndoorOutdoor) {
                judgeBeaconList.add(rangingResult);
                if (judgeBeaconList.size() > judgeArrLength) {
                    int res = judgeIndoorOutdoor();
                    LogDebug.w(TAG, " judgeIndoorOutdoor res:" + res);

                    if (lastIndoorOutdoor != -1 && lastIndoorOutdoor != res) {
                        Message message = new Message();
                        message.what = 100;
                        message.obj = res;
                        locateHandler.sendMessage(message);
                    }

                    lastIndoorOutdoor = res;
                    judgeBeaconList.remove(0);
                }
            }

            // After a non-empty batch, the flags are reset before startBeaconScan so that it
            // reinstalls the listener and restarts ranging. A further empty batch is reported as
            // ERROR_SCAN_EMPTY (-8).
            if (rangingResult.size() == 0) {
                if (lastScanBeaconNum > 0) {
                    if (null != brtBeaconManager) {
                        brtBeaconManager.stopRanging();
                        bleScanFlag = false;
                        isServiceStarted = false;
                        startBeaconScan();
                    }

                } else {
                    Message message = new Message();
                    message.what = -8;
                    message.obj = new LocationError(LocationError.ERROR_SCAN_EMPTY);
                    locateHandler.sendMessage(message);
                }
                lastScanBeaconNum = 0;
            } else {
                lastScanBeaconNum = rangingResult.size();
                // 在其中筛选出在上次加载的模型数据中扫描到的蓝牙信息
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (BLELocateService.this) {
                        for (Beacon beacon : rangingResult) {
                            // A beacon matches when its UUID and its major as four upper-case hex
                            // digits (major 10 gives "000A") are both in the maps filled by
                            // startLocate.
                            if (G.uuidMap.containsKey(beacon
                                    .getUuid())
                                    && G.majorMap.containsKey(String
                                    .format("%04X", beacon.getMajor()))) {
                                scanBeacons.add(beacon);
                            }
                        }

                        // When nothing matched, ERROR_LOCATE_FAIL_NOTMATCH_BEACON is reported as
                        // what -5.
                        if (null == scanBeacons || scanBeacons.size() == 0) {
                            scanBeacons = new ArrayList<Beacon>(40);
                            Message message = new Message();
                            message.what = -5;
                            message.obj = new LocationError(LocationError.ERROR_LOCATE_FAIL_NOTMATCH_BEACON);
                            locateHandler.sendMessage(message);
                            LogDebug.w(TAG, "-5 ,没有匹配的蓝牙");
                        } else {
                            // Matches are located only in indoor mode; the buffer is then cleared
                            // for the next batch.
                            if (indoorLocateFlag) {
                                bleLocate(scanBeacons);
                            }
                            scanBeacons.clear();
                        }
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onError(StatusThrowable brtThrowable) {

            // Codes -6, -2 and -1 map to permission, Bluetooth-off and unsupported errors. Any
            // other code still sends a message, with what 0 and no obj.
            Message message = new Message();
            switch (brtThrowable.getCode()) {
                case -6:
                    message.what = -6;
                    message.obj = new LocationError(LocationError.ERROR_LOCATION_PERSSION_NOT_ON);
                    break;

                case -2:
                    message.what = -2;
                    message.obj = new LocationError(LocationError.ERROR_BLE_NOT_ON);
                    break;

                case -1:
                    LogDebug.w(TAG, "Ble Not support");
                    message.what = -1;
                    message.obj = new LocationError(LocationError.ERROR_BLE_VERSION_LOW);
                    break;

                default:
                    break;
            }

            locateHandler.sendMessage(message);

        }
    };

    /**
     * Core status 0 sends the LocPoint as what 4. Status 5 sends a not-matched error and any other
     * status sends a core error with that status in its text, both as what 5. A null result is
     * only logged.
     */
    private void bleLocate(List<Beacon> scanBeacons) {
        LocPoint locationres = bleLocateCore.locate(scanBeacons);
        if (null == locationres) {
            LogDebug.w(TAG, "定位结果为null");
        } else {

            if (locationres.status == 0) {
                Message message = new Message();
                message.what = 4;
                message.obj = locationres;
                locateHandler.sendMessage(message);

            } else if (locationres.status == 5) {
                Message message = new Message();
                message.what = 5;
                message.obj = new LocationError(LocationError.ERROR_LOCATE_FAIL_NOTMATCH_BEACON);
                locateHandler.sendMessage(message);
                LogDebug.w(TAG, "jni -5 " + "没有匹配蓝牙");
            } else {
                Message message = new Message();
                message.what = 5;
                message.obj = new LocationError(LocationError.ERROR_LOCATE_FAIL_JNI,
                        "核心出错:" + locationres.status);
                locateHandler.sendMessage(message);
            }

        }
    }

    private GPSLocationManager gpsLocationManager;
    /**
     * GPS fixes become LocPoints carrying longitude then latitude and are sent as what 4, the same
     * code as beacon fixes. Provider status 2 is reported as what -7.
     */
    private GPSLocationListener gpsLocationListener = new GPSLocationListener() {

        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {

        }

        @Override
        public void UpdateLocation(Location location) {

            if (null != location) {
                LocPoint locationRssi = new LocPoint(0, location.getLongitude(),
                        location.getLatitude());
                Message message = new Message();
                message.what = 4;
                message.obj = locationRssi;
                locateHandler.sendMessage(message);
            }
        }

        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {
            switch (gpsStatus) {
                case 2:
                    Message message = new Message();
                    message.what = -7;
                    message.obj = new LocationError(LocationError.GPS_OUT_OF_SERVICE);
                    locateHandler.sendMessage(message);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only enabling takes effect; passing false leaves both flags, including the Y-axis flag,
     * unchanged.
     */
    public void setHeadingOptimizationEnable(boolean isEnableHeadingOptimize, boolean YAxisUpwardsFlag) {
        if (isEnableHeadingOptimize) {
            BLELocateService.YAxisUpwardsFlag = YAxisUpwardsFlag;
            BLELocateService.isEnableHeadingOptimize = isEnableHeadingOptimize;
        }
    }

    public void setJumpOptimizationEnable(boolean isEnableJumpOptimize) {
        BLELocateService.isEnableJumpOptimize = isEnableJumpOptimize;
    }

    /**
     * Read by startNavigation to decide whether to start the accelerometer.
     */
    public void setSensorOptimizationEnable(boolean isEnableSensorOptimize) {
        BLELocateService.isEnableSensorOptimize = isEnableSensorOptimize;
    }

    public static boolean isYAxisUpwardsFlag() {
        return YAxisUpwardsFlag;
    }

    public static boolean isEnableHeadingOptimize() {
        return isEnableHeadingOptimize;
    }


    public static boolean isEnableSensorOptimize() {
        return isEnableSensorOptimize;
    }

    public static boolean isEnableJumpOptimize() {
        return isEnableJumpOptimize;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Joins the lines of version.json and reads dataVersion. A missing or unreadable file gives 0,
     * so any real server version then counts as different.
     */
    private int getLocalDataVersion(String buildingCode) {
        // 读取本地版本文件中的数据版本号
        File buildingInfoFile = new File(
                buildingDataPath + "/"
                        + buildingCode + "/version.json");
        int localversion = 0;
        if (buildingInfoFile.exists()) {
            StringBuffer buildingInfo = new StringBuffer();
            try {
                LineNumberReader reader = new LineNumberReader(new FileReader(buildingInfoFile));
                String line;
                while ((line = reader.readLine()) != null) {
                    buildingInfo.append(line);
                }
                reader.close();

                localversion = new JSONObject(buildingInfo.toString())
                        .getInt("dataVersion");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localversion;
    }

    /**
     * Overwrites version.json with the building code and version as one JSON line; errors are only
     * printed.
     */
    private void SaveLoaclDataVersion(String buildingCode, int version) {

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(buildingDataPath + "/" +
                    buildingCode + "/version.json");

            JSONObject json = new JSONObject();

            try {
                json.put("buildingCode", buildingCode);
                json.put("dataVersion", version);
                fileOutputStream.write((json + "\n").getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, with no version.json the local version is 0, so server version 2 gives true.
     */
    private boolean isNeedUpdateBuilding(String buildingCode, int serverVersion) {
        return ((serverVersion != -1) && (getLocalDataVersion(buildingCode) != serverVersion));
    }

    /**
     * Returns the package name, or null if the lookup throws.
     */
    private static String getAppInfo(Context context) {
        String pkName = null;
        try {
            pkName = context.getPackageName();
        } catch (Exception e) {
        }
        return pkName;
    }

    /**
     * Uses external storage when it is mounted and the system root directory otherwise.
     */
    private String getSDCardPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        } else {
            sdDir = Environment.getRootDirectory();// 获取跟目录
        }
        return sdDir.getPath();
    }

}
