/*
 * Declares the presenter, model and view roles for the card screens. The model returns RxJava
 * Observables that emit a whole parsed list and then complete, or fail with an error. The
 * presenter methods return nothing, so their results must come back through other calls, such as
 * the view's refresh method, which takes a bus event.
 */
package com.syvero.bjt.biz.home.contract;

import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardInfoResponse;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListRequest;
import com.syvero.bjt.biz.home.bean.DisabledGetCardListResponse;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;

import java.util.List;

import rx.Observable;

public interface DisabledCardContract {

    /**
     * Unlike the home contract's view, this one does not extend IBaseView, so it has no presenter
     * binding.
     */
    interface View {
        void refreshDisabledNameAndNum(RefreshDisabledEvent event);

    }

    interface Presenter extends IBasePresenter{
        void getDisabledCardList();
        void getDisabledCardInfo(DisabledGetCardInfoRequest getCardInfoRequest);

    }

    interface Model{
        Observable<List<DisabledGetCardListResponse>> getDisabledCardList(DisabledGetCardListRequest request);
        Observable<List<DisabledGetCardInfoResponse>> getDisabledCardInfo(DisabledGetCardInfoRequest request);

    }
}
