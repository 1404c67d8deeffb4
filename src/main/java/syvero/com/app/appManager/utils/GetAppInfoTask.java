/*
 * Runs NativeInstall's getAddAppIdInfo for one OpenAppInfo on an AsyncTask worker thread, handing
 * it the context and ICallbackAppinfo given at construction. The task itself returns null and
 * publishes no progress, so results reach callers only through that callback.
 */
package syvero.com.app.appManager.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.syvero.toon.router.provider.app.OpenAppInfo;

import syvero.com.app.appManager.bean.ICallbackAppinfo;
import syvero.com.app.appManager.view.NativeInstall;

//后台加载小应用数据
public class GetAppInfoTask extends AsyncTask<Void, Integer, Long> {

    private Context context;

    private OpenAppInfo openAppInfo;

    private ICallbackAppinfo callbackAppinfo;

    public GetAppInfoTask(Context context, OpenAppInfo openAppInfo,  ICallbackAppinfo iCallbackAppinfo) {
        this.context = context;

        this.openAppInfo = openAppInfo;

        this.callbackAppinfo = iCallbackAppinfo;
    }

    @Override
    protected Long doInBackground(Void... params) {
        try {
            NativeInstall.getInstance().getAddAppIdInfo(context,  openAppInfo, callbackAppinfo);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return null;
    }


}
