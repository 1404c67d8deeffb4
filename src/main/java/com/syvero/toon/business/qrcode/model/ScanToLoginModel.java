/*
 * Turns the raw result of the QR code status update into a plain Observable of the result bean,
 * and fails the stream when the server reports a non-zero code.
 */
package com.syvero.toon.business.qrcode.model;

import android.support.v4.util.Pair;

import com.syvero.toon.business.qrcode.bean.TNPQRCodeAppRequestResult;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeUpdateInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class ScanToLoginModel {

    /**
     * Null metadata gives the -1, -1 error and code 0 emits the payload. Any other code gives an
     * error carrying the server code and message.
     */
    private  <T> Observable<T> toObservable(Pair<MetaBean, T> httpResult) {
        if (httpResult.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (httpResult.first.getCode() == 0) {
            return Observable.just(httpResult.second);
        }
        return Observable.error(RxError.create(1,httpResult.first.getCode(),httpResult.first.getMessage()));
    }

    /**
     * Delegates the network call to ScanToLoginService and adds only the status check.
     */
    public Observable<TNPQRCodeAppRequestResult> updateQRCodeStatus(TNPQRCodeUpdateInput qrCode) {
        return ScanToLoginService.updateQRCodeStatus(qrCode)
                .flatMap(new Func1<Pair<MetaBean, TNPQRCodeAppRequestResult>, Observable<TNPQRCodeAppRequestResult>>() {
                    @Override
                    public Observable<TNPQRCodeAppRequestResult> call(Pair<MetaBean, TNPQRCodeAppRequestResult> result) {
                        return toObservable(result);
                    }
                });
    }
}
