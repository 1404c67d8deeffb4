/*
 * Checks connectivity off the UI thread. Then, on the UI thread, it either lets the IReqProcess
 * run its request or shows a tip whose close reports E0006 with empty ids.
 */
package cn.org.bjca.signet.task;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.main.CommonSigner;

/**
 * Checks that the device is online before the signing screen runs its request; offline, a tip
 * says so and closing it returns E0006.
 */
public class NetCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final IReqProcess process;
    private final int requestCode;

    public NetCheckTask(Context context, IReqProcess process, int requestCode) {
        this.context = context;
        this.process = process;
        this.requestCode = requestCode;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network and an active network that isn't
        // connected all count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean online) {
        super.onPostExecute(online);
        if (online) {
            process.reqProcess();
        } else {
            // Only the offline path casts context to Activity, so callers must pass an Activity
            // whenever the device may be offline.
            DialogUtils.showMsg((Activity) context, "提示", "网络不可用,请检查网络设置", "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeTipWindow();
                    new CommonSigner(context).msspBack("", "", "", "E0006", requestCode);
                }
            });
        }
    }
}
