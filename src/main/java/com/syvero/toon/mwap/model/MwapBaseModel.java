/*
 * Adapts a ToonModelListener into a ToonCallback for network requests: successes go through the
 * inherited parseNetSuccessResult, failures pass on only the error code, and with a null listener
 * both outcomes are dropped.
 */
package com.syvero.toon.mwap.model;

import com.syvero.network.common.base.BaseNetWorkModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

public class MwapBaseModel extends BaseNetWorkModel {
    public <T> ToonCallback createCallback(final ToonModelListener<T> modelListener) {
        return new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (modelListener != null) {
                    parseNetSuccessResult(modelListener, meta, data);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (modelListener != null) {
                    modelListener.onFail(errorCode);
                }
            }
        };
    }
}
