/*
 * Sends the QR code status update to the user service and returns the response metadata paired
 * with the parsed result bean. Checking the metadata code is left to the caller, such as
 * ScanToLoginModel.
 */
package com.syvero.toon.business.qrcode.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeAppRequestResult;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeUpdateInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class ScanToLoginService {

    /**
     * Resolved once, when the class loads. The configured net_user_domain value is used unless it
     * is empty, in which case the built-in default host is used; config changes made after loading
     * do not affect it.
     */
    public static final String domain = TextUtils.isEmpty(ToonConfigs.getInstance().getString("net_user_domain", "user.service.example")) ? "user.service.example" :
        ToonConfigs.getInstance().getString("net_user_domain", "user.service.example");
    private static final String url_updateQRCodeStatus = "/user/updateQRCodeStatus";

    public static Observable<Pair<MetaBean, TNPQRCodeAppRequestResult>> updateQRCodeStatus(TNPQRCodeUpdateInput updateInput) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateQRCodeStatus, updateInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPQRCodeAppRequestResult>>() {
                    @Override
                    public Pair<MetaBean, TNPQRCodeAppRequestResult> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Re-parses the untyped payload's string form into the result bean.
                        TNPQRCodeAppRequestResult resultData = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPQRCodeAppRequestResult.class);
                        return new Pair<>(metaBeanObjectPair.first,resultData);
                    }
                });
    }

}
