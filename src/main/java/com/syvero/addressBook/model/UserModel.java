/*
 * Fetches user ids for a list of mobile numbers through TNPUserService, in two styles: an RxJava
 * Observable and a ToonModelListener callback. Both build the same input, which holds only the
 * mobile list. The Observable path turns each (meta, data) pair into either the data or an RxError
 * through toObservable. The callback path sends a successful response through parseNetSuccResult,
 * which shows the server message as a toast and reports the code when the meta code is not zero.
 */
package com.syvero.addressBook.model;

import android.support.v4.util.Pair;

import com.syvero.addressBook.bean.TNPUserGetUserIdByMobileInput;
import com.syvero.addressBook.contract.IUserModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class UserModel implements IUserModel {

    /**
     * Chooses the outcome by meta code: 0 calls onSuccess, and any other code shows meta's message
     * as a toast and passes that code to onFail. When meta or data is null, neither callback
     * fires, so the listener hears nothing.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> callback,
                                        MetaBean meta, T data) {
        if (null == data || null == meta) {
            return;
        }
        int code = meta.getCode();
        if (0 == code) {
            callback.onSuccess(meta, data);
        } else {
            //页面接口请求失败后不自行处理，只弹网络请求接口信息
            ToastUtil.showTextViewPrompt(meta.getMessage());
            callback.onFail(meta.getCode());
        }
    }

    /**
     * Turns a response pair into a stream. A null meta becomes RxError.create(-1, -1), and code 0
     * emits the payload. Any other code, say 1003, becomes RxError.create(1, 1003, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> response) {
        if (response.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (response.first.getCode() == 0) {
            return Observable.just(response.second);
        }
        return Observable.error(RxError.create(1, response.first.getCode(), response.first.getMessage()));
    }

    @Override
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String mobile, List<String> mobileList,
                                                                              String teleCode) {
        Observable<List<TNPUserGetUserIdByMobileOutput>> observable;
        // A null or empty list skips the network call and emits a single null item, so subscribers
        // must accept a null list.
        if (mobileList == null || mobileList.size() == 0) {
            return Observable.just(null);
        }
        TNPUserGetUserIdByMobileInput input = new TNPUserGetUserIdByMobileInput();
        input.setMobileList(mobileList);
        // flatMap is needed because toObservable returns a whole Observable, which lets a non-zero
        // code end the stream with an error instead of emitting a value.
        observable = TNPUserService.getUserIdByMobile(input)
                .flatMap(new Func1<Pair<MetaBean, List<TNPUserGetUserIdByMobileOutput>>, Observable<List<TNPUserGetUserIdByMobileOutput>>>() {
                    @Override
                    public Observable<List<TNPUserGetUserIdByMobileOutput>> call(Pair<MetaBean, List<TNPUserGetUserIdByMobileOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
        return observable;
    }

    @Override
    public void getUserIdByMobile(String mobile, List<String> mobileList, String teleCode, final ToonModelListener modelListener) {

        TNPUserGetUserIdByMobileInput input = new TNPUserGetUserIdByMobileInput();
        input.setMobileList(mobileList);
        TNPUserService.getUserIdByMobile(input, new ToonCallback<List<TNPUserGetUserIdByMobileOutput>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPUserGetUserIdByMobileOutput> data) {
                parseNetSuccResult(modelListener, metaBean, data);
            }

            @Override
            public void onFail(int code) {
                // Transport failures bypass parseNetSuccResult, so no toast is shown and only the
                // code reaches the listener.
                modelListener.onFail(code);
            }
        });
    }
}
