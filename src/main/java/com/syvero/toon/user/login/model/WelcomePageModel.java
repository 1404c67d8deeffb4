/*
 * Turns the service's meta-and-payload pair into a plain Observable of the payload for the
 * presenter. A successful meta code lets the list through. A missing meta or a nonzero code
 * becomes an RxError, which reaches the subscriber's onError instead of onNext.
 */
package com.syvero.toon.user.login.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.user.login.bean.WelcomePagInputBean;
import com.syvero.toon.user.login.bean.WelcomePageOutputListBean;
import com.syvero.toon.user.login.contract.WelcomeContract;

import rx.Observable;
import rx.functions.Func1;

public class WelcomePageModel implements WelcomeContract.Model {
    /**
     * A null meta yields the error built from -1, -1. Code 0 emits pair.second. Any other code
     * yields an error carrying that code and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    @Override
    public Observable<WelcomePageOutputListBean> getWelcomePageData(WelcomePagInputBean bean) {
        // flatMap lets each response become either a value or an error stream, which map could not
        // do.
        return TNPStartPageService.getFindPage(bean).flatMap(new Func1<Pair<MetaBean, WelcomePageOutputListBean>, Observable<WelcomePageOutputListBean>>() {
            @Override
            public Observable<WelcomePageOutputListBean> call(Pair<MetaBean, WelcomePageOutputListBean> metaBeanOutputPair) {
                return toObservable(metaBeanOutputPair);
            }
        });
    }
}
