package com.priderex.caesar.sdksync.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns battery broadcasts into a BatteryInfoModel, sent as message 0 to the callback.
 */
public class BatteryReceiver extends BroadcastReceiver {

    private final Handler handler;

    public BatteryReceiver(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryInfoModel model = new BatteryInfoModel();
        model.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        model.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        model.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
        model.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
        handler.obtainMessage(0, model).sendToTarget();
    }
}
