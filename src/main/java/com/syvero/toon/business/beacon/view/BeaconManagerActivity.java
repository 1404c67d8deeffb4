/*
 * Starts the beacon SDK when the screen's data is set up and shows what it ranges as text rows.
 * initDataForActivity starts the service and stops at a status message unless the code is 1.
 * Otherwise it registers this activity as the listener, then binds and starts ranging.
 * onUpdateBeacon and onError post their view changes to the UI thread. onDestroy stops the service
 * only when a listener was attached.
 */
package com.syvero.toon.business.beacon.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlafen.beaconscan.interfaces.BeaconManagerListener;
import com.lorlafen.beaconscan.sdk.bean.Beacon;
import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;
import com.lorlafen.beaconscan.sdk.service.BeaconManager;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备管理: the beacons in range, nearest first, as the beacon SDK ranges them; where the
 * phone has no Bluetooth LE, or it is off, the SDK's word for that.
 */
public class BeaconManagerActivity extends BaseTitleActivity implements BeaconManagerListener {

    private TextView mState;
    private ListView mList;
    /**
     * Created in initDataForActivity and kept even when starting fails, but then with no listener
     * attached.
     */
    private BeaconManager mBeaconManager;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(getString(R.string.setting_beacon_manager));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_beacon_manager, null);
        mState = (TextView) view.findViewById(R.id.tv_beacon_state);
        mList = (ListView) view.findViewById(R.id.lv_beacon_list);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mBeaconManager = new BeaconManager(this);
        StatusThrowable status = mBeaconManager.startService();
        // 1: Bluetooth LE is there and on
        if (status.getCode() != 1) {
            // The SDK's own error text is shown as the state; the list stays empty.
            mState.setText(status.getError());
            // Returning early leaves the listener unset, and onDestroy uses that to skip stopping
            // the service.
            return;
        }
        mState.setText(R.string.beacon_searching);
        // The listener is attached before binding and ranging start, so updates from them reach
        // this activity.
        mBeaconManager.setBeaconManagerListener(this);
        mBeaconManager.bindService();
        mBeaconManager.startRanging();
    }

    @Override
    public void onUpdateBeacon(final ArrayList<Beacon> beaconList) {
        // Rows are built on the calling thread, and only the finished list is handed to the UI
        // thread.
        final List<String> rows = new ArrayList<>();
        for (Beacon beacon : beaconList) {
            // Each row formats uuid, major, minor and the RSSI cast to int, which truncates toward
            // zero, so -67.8 becomes -67.
            rows.add(getString(R.string.beacon_row, beacon.getUuid(), beacon.getMajor(), beacon.getMinor(),
                    (int) beacon.getRssi()));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list shows the "none" text; otherwise the count is shown, e.g. 3 rows
                // fill beacon_count with 3.
                mState.setText(rows.isEmpty() ? getString(R.string.beacon_none) : getString(R.string.beacon_count, rows.size()));
                // A new adapter replaces the old one on every update, so rows never build up
                // between updates.
                mList.setAdapter(new ArrayAdapter<>(BeaconManagerActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public void onError(final StatusThrowable statusInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mState.setText(statusInfo.getError());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A set listener means ranging was set up. It is cleared before the service stops.
        if (mBeaconManager != null && mBeaconManager.mBeaconManagerListener != null) {
            mBeaconManager.setBeaconManagerListener(null);
            mBeaconManager.stopService();
        }
        super.onDestroy();
    }
}
