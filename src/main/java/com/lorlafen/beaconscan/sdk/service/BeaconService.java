/*
 * Bound service that runs BLE scans and, once per scan period, delivers the beacons seen in that
 * period. Scan callbacks are parsed on a thread pool and kept only when they match a fixed UUID
 * and major. Repeat sightings of the same MAC within a cycle average their RSSI. A loop on a
 * HandlerThread re-sends message 1 every SCAN_PERIOD ms, and each processed tick hands an
 * RSSI-sorted list to scanListener on that thread, then empties the map. A receiver on adapter
 * state changes stops ranging for states 10 and 11 and restarts it for 12.
 */
package com.lorlafen.beaconscan.sdk.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.lorlafen.beaconscan.interfaces.BeaconManagerListener;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.utils.RecordUtils;
import com.lorlafen.blelocate.LogDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BeaconService extends Service {
    public static final String TAG = "BeaconService";
    /**
     * 扫描周期时间
     */
    private static long SCAN_PERIOD = 1000L;
    /**
     * Only advertisements whose UUID equals this value, ignoring case, and whose major equals
     * speficMajor are kept; LeScanCallBack drops all others.
     */
    private String speficUUid = "ab8190d5-d11e-4941-acc4-42f30510b408";
    private int speficMajor = 10048;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Set by stopRanging and cleared by startRanging. Both runnable and handleMessage check it, so
     * a tick that is already queued ends the loop once it is set.
     */
    public static boolean stopScan = false;
    /**
     * Tracks whether ranging was requested, while LeScaning tracks whether startLeScan has run;
     * processBeacon needs both to be true.
     */
    private boolean mScanning = false;
    private boolean recerverRegister = false;
    /**
     * Maps each MAC address to its latest beacon in the current cycle. It is concurrent because
     * pool threads write to it while the handler thread reads and clears it.
     */
    private ConcurrentHashMap<String, Beacon> beaconsFoundInScanCycle;
    private BluetoothAdapter adapter;
    private final IBinder mBinder;
    private BroadcastReceiver bluetoothBroadcastReceiver;
    public BeaconManagerListener scanListener;
    private boolean LeScaning;

    //需要手动控制释放
    private ExecutorService executorService;

    /**
     * 设置扫描回调
     *
     * @param scanListener
     */
    public void setBeaconManagerListener(BeaconManagerListener scanListener) {
        this.scanListener = scanListener;
    }

    public BeaconService() {
        // One binder per service instance, returned to every bind.
        mBinder = new LocalBinder();
        LeScaning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        /**
         * 获取服务
         *
         * @return
         */
        public BeaconService getService() {
            return BeaconService.this;
        }
    }

    /**
     * Passes each advertisement to the pool so that parsing and map updates happen off the scan
     * callback thread; a failed parse is logged and the record dropped.
     */
    class LeScanCallBack implements BluetoothAdapter.LeScanCallback {
        @Override
        public final void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Beacon mbeacon = RecordUtils.beaconFromLeScan(device, rssi, scanRecord);
                        if (mbeacon != null) {
                            String deviceUUID = mbeacon.getUuid();
                            if (!deviceUUID.equals("00000000-0000-0000-0000-000000000000")
                                    && deviceUUID.equalsIgnoreCase(speficUUid)) {
                                if (mbeacon.getMajor() == speficMajor) {
                                    // Timestamped on receipt, before any averaging.
                                    mbeacon.setMillsTime(System.currentTimeMillis());
                                    if (beaconsFoundInScanCycle.containsKey(mbeacon.getMacAddress())) {
                                        // A second sighting of the same MAC in one cycle stores
                                        // the mean of the stored and new RSSI. For example, -70
                                        // then -80 stores -75, and a third reading of -90 gives
                                        // -82.5, so later readings weigh more.
                                        final float originalRssi = beaconsFoundInScanCycle.get(mbeacon.getMacAddress()).getRssi();
                                        mbeacon.setRssi((originalRssi + mbeacon.getRssi()) / 2);
                                    }
                                    // put replaces the stored object, so the entry always carries
                                    // the newest timestamp and fields.
                                    beaconsFoundInScanCycle.put(mbeacon.getMacAddress(), mbeacon);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogDebug.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanCallBack();

    @Override
    public void onCreate() {
        // A cached pool reuses idle threads and creates new ones when none is free; onDestroy
        // shuts it down with shutdownNow.
        this.executorService = Executors.newCachedThreadPool();
        final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = bluetoothManager.getAdapter();

        // All ticks, processBeacon calls and listener deliveries run on this thread rather than
        // the main thread.
        handlerThread = new HandlerThread("BeaconServiceThread");
        handlerThread.start();

        this.handler = new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                // Message 1 is the only one handled, and only runnable sends it.
                if (msg.what == 1) {
                    if (stopScan) {
                        return;
                    }

                    // Ticks less than 900 ms after the last delivery are skipped but still
                    // rescheduled, so the loop keeps running; the first tick always
                    // passes because lastProcessTime starts at -1.
                    if (System.currentTimeMillis() - lastProcessTime > 900) {
                        // processBeacon runs before the map is cleared, so each delivered list
                        // holds only beacons seen since the previous processed tick; the map is
                        // cleared even when nothing was delivered.
                        processBeacon();
                        handler.post(runnable);
                        beaconsFoundInScanCycle.clear();
                    } else {
                        handler.post(runnable);
                    }
                }
            }
        };

        this.beaconsFoundInScanCycle = new ConcurrentHashMap<String, Beacon>();
        // Registers the receiver once per service instance; onDestroy resets the flag.
        if (!recerverRegister){
            bluetoothBroadcastReceiver = createBluetoothBroadcastReceiver();
            registerReceiver(bluetoothBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            recerverRegister = true;
        }
    }

    @Override
    public void onDestroy() {
        LogDebug.i(TAG, "Service destroyed");
        try {
            // Unregistering and pool shutdown share one try block, and any exception from them is
            // swallowed.
            unregisterReceiver(bluetoothBroadcastReceiver);
            if (executorService != null) {
                executorService.shutdownNow();
            }
        } catch (Exception e) {
        }
        recerverRegister = false;
        if (adapter != null) {
            // Runs before handlerThread.quit, while the pending tick and message can still be
            // removed from the handler.
            this.stopRanging();
        }
        // Quitting the looper discards any message still queued.
        handlerThread.quit();

        super.onDestroy();
    }

    private BroadcastReceiver createBluetoothBroadcastReceiver() {
        LogDebug.w(TAG, "createBluetoothBroadcastReceiver");
        return new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the intent has no state extra, and it matches none of
                // the branches below.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                LogDebug.w(TAG, "BluetoothBroadcastReceiver state:" + state);
                // Each state action is posted so it runs on the handler thread, in order with the
                // ticks; state 12 restarts ranging with the last period used.
                if (state == 10) {
                    handler.post(new Runnable() {
                        public void run() {
                            stopRanging();
                        }
                    });
                } else if (state == 11) {
                    handler.post(new Runnable() {
                        public void run() {
                            stopRanging();
                        }
                    });
                } else if (state == 12) {
                    handler.post(new Runnable() {
                        public void run() {
                            LogDebug.w(TAG, "BroadcastReceiver startRanging");
                            startRanging(SCAN_PERIOD);
                        }
                    });
                }

            }
        };
    }

    /**
     * Blocks the calling thread for 500 ms before starting the LE scan, and that thread can be the
     * caller of startRanging or the handler thread. A null adapter is fetched again first.
     */
    private void startScan() {
        if (mLeScanCallback != null) {
            if (adapter == null) {
                final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
                adapter = bluetoothManager.getAdapter();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            adapter.startLeScan(mLeScanCallback);
            LeScaning = true;
            LogDebug.w(TAG, "startScan startLeScan");
            mScanning = true;
        }
    }

    /**
     * When the adapter is null it is only fetched for later use, so no scan is stopped and
     * LeScaning keeps its value.
     */
    private void stopScan() {
        mScanning = false;
        if (adapter != null) {
            adapter.stopLeScan(mLeScanCallback);
            LeScaning = false;
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * 开始定位
     *
     * @param sdkScanPeriod 扫描的SDK Ble扫描周期
     */
    public void startRanging(final long sdkScanPeriod) {
        // Clearing stopScan lets the runnable schedule ticks again. SCAN_PERIOD is updated even
        // when already scanning, so a repeated call changes the period from the next tick on
        // without starting a second scan.
        stopScan = false;
        SCAN_PERIOD = sdkScanPeriod;
        LogDebug.e(TAG, " startRanging mScanning:" + mScanning);
        if (!mScanning) {
            mScanning = true;
            try {
                this.startScan();
                LogDebug.d(TAG, "this.mBle.startScan()");
                // Starts the tick loop: runnable sends message 1 after SCAN_PERIOD ms, and each
                // handled tick posts runnable again.
                handler.post(runnable);
            } catch (final Exception e) {
                LogDebug.d(TAG, "Exception starting bluetooth scan.  Perhaps bluetooth is disabled or unavailable?");
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopRanging() {
        // Setting the flag before removing callbacks makes a tick that is already being handled
        // return early instead of posting again.
        stopScan = true;
        try {
            handler.removeCallbacks(runnable);
            handler.removeMessages(1);
        } catch (Exception e) {
        }

        mScanning = false;
        this.stopScan();
        LogDebug.d(TAG, "this.mBle.stopScan()");
        // Drops readings from the unfinished cycle, so a restart begins with an empty map.
        beaconsFoundInScanCycle.clear();
    }

    /**
     * Only schedules the next tick. The stopScan check stops a runnable posted just before
     * stopRanging from queuing another message.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!stopScan) {
                handler.sendEmptyMessageDelayed(1, SCAN_PERIOD);
            }
        }
    };

    /**
     * Updated only when a list is actually delivered, so while the adapter is off or no listener
     * is set, every tick is processed.
     */
    long lastProcessTime = -1;

    protected void processBeacon() {
        // Nothing is delivered unless ranging was requested and startLeScan has run; the caller
        // still clears the map afterwards.
        if (mScanning && LeScaning) {
            final Set<Map.Entry<String, Beacon>> beacons = beaconsFoundInScanCycle.entrySet();
            // process content
            final ArrayList<Beacon> beaconsUpdate = new ArrayList<Beacon>();
            final Iterator<Map.Entry<String, Beacon>> deviceBeaconData = beacons.iterator();
            while (deviceBeaconData.hasNext()) {
                final Map.Entry<String, Beacon> mapEntry = deviceBeaconData.next();
                final Beacon deviceBeacon = mapEntry.getValue();
                // Copies the values into a new list, so the listener gets a snapshot that is
                // independent of the map cleared right after.
                beaconsUpdate.add(deviceBeacon);
            }

            if (scanListener != null) {
                // Sorted here and again by BeaconManager's listener before it reaches the client.
                if (beaconsUpdate.size() > 0) {
                    //将数据按rssi进行排序
                    Collections.sort(beaconsUpdate, RecordUtils.BEACON_RSSI_COMPARATOR);
                }

                // return the beacons
                if (adapter.isEnabled()) {
                    // Delivery, including of an empty list, happens only while the adapter is on;
                    // the timestamp feeds the 900 ms test in handleMessage.
                    lastProcessTime = System.currentTimeMillis();
                    scanListener.onUpdateBeacon(beaconsUpdate);

                }
            }

        }
    }
}
