/*
 * Backs the Wi-Fi page. It builds its own WifiBeijingModel and passes getTempToken straight
 * through to it. It also asks the system location service whether the GPS provider is enabled. The
 * view and model references live until onDestroyPresenter clears them.
 */
package com.syvero.bjt.biz.wifibeijing.presenter;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.contract.WifiBeijingContract;
import com.syvero.bjt.biz.wifibeijing.model.WifiBeijingModel;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.ToonApplication;

import rx.Observable;

/**
 * description：Wifi北京 页面的presenter
 */

public class WifiBeijingPresenter implements IBasePresenter, WifiBeijingContract.Presenter {

    private WifiBeijingContract.View mView;
    private WifiBeijingContract.Model mModel;

    /**
     * wifi管理类
     */
    private WifiManager wm;

    public WifiBeijingPresenter(WifiBeijingContract.View discoveryView) {
        this.mView = discoveryView;
        mModel = new WifiBeijingModel();
        wm = (WifiManager) ToonApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public Observable<TokenInPut> getTempToken(TokenOutPut tokenOutPut) {
        return mModel.getTempToken(tokenOutPut);
    }

    @Override
    public boolean isGpsOpen(){
        LocationManager locationManager = (LocationManager) ToonApplication.getInstance().
                getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off, not as an error.
        if (locationManager == null) {
            return  false;
        }
        // Only the GPS provider counts; network location alone still gives false.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 倘若GPS定位打开，则执行下面代码
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyPresenter() {
        // Call this last: getTempToken reads mModel, which is null from here on.
        mModel = null;
        mView = null;
    }
}
