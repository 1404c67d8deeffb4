/*
 * Groups the view, presenter and model roles of the Wi-Fi page. The view exposes one callback per
 * Wi-Fi state. The presenter passes the temporary-token request on to the model, which answers
 * with an Observable, and also reports whether GPS is on.
 */
package com.syvero.bjt.biz.wifibeijing.contract;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface WifiBeijingContract {
    interface View extends IBaseView<Presenter> {

        void onFoundMyBeijing();

        void onNotFoundAnyAPs();

        void onConnectMyBeijing();

        void onShowWiFiClose();
        void showFoundMyBeijingInfo();

    }

    interface Presenter extends IBasePresenter {
        Observable<TokenInPut> getTempToken(TokenOutPut tokenOutPut);
        boolean isGpsOpen();
    }

    interface Model{
        Observable<TokenInPut> getTempToken(TokenOutPut TokenOutPut);
    }
}
