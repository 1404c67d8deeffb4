/*
 * Adapts network results to a ToonModelListener: createCallback wraps the listener in a
 * ToonCallback whose success path goes through BaseNetWorkModel's parseNetSuccessResult and whose
 * failure path passes the error code straight to the listener. With a null listener, both paths do
 * nothing.
 */
package com.syvero.toon.business.frame.model;

import com.syvero.network.common.base.BaseNetWorkModel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

public class FrameBaseModel extends BaseNetWorkModel {

   public FrameBaseModel() {
        super();
    }

    /**
     * Each call returns a new callback that holds a reference to the given listener.
     */
    public <T> ToonCallback createCallback(final ToonModelListener<T> modelListener) {
        ToonCallback<T> callback = new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (modelListener != null) {
                    FrameBaseModel.this.parseNetSuccessResult(modelListener, meta, data);
                }
            }
            @Override
            public void onFail(int code) {
                // Null-checked, like onSuccess.
                if (modelListener != null) {
                    modelListener.onFail(code);
                }
            }
        };
        return callback;
    }
}
