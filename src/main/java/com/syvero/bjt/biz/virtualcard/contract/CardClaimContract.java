/*
 * Splits card claiming into three parts. A Model returns Observables for loading claim details and
 * giving up a claim. A Presenter offers the same two calls returning void, plus openH5Claim, and a
 * View takes the results.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import com.syvero.bjt.biz.virtualcard.bean.CardClaimInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

/**
 * 电子卡认领contract
 */

public interface CardClaimContract {
    interface Model {
        /**
         * 获取卡片的详情
         * */
        Observable<CardClaimInfo> loadClaimCardInfo(String ecardId,String ecardTypeCode);
        /**
         * 删除认领卡
         * */
        Observable<Boolean> doGiveUpClaim(String ecardId,String ecardTypeCode);
    }


    interface Presenter extends IBasePresenter {
        /**
         * 获取卡片的详情
         * */
        void loadClaimCardInfo(String ecardId,String ecardTypeCode);
        /**
         * 删除认领卡
         * */
        void doGiveUpClaim(String ecardId,String ecardTypeCode);

        /**
         * 打开h5页面
         * */
        void openH5Claim(String ecardId,String ecardTypeCode,String url);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Presenter.loadClaimCardInfo returns nothing, so the loaded CardClaimInfo can reach the
         * screen only through this call.
         */
        void setCardClaimInfo(CardClaimInfo claimInfo);

        /**
         * 删除认领卡成功
         * */
        void onGiveUpClaim();
    }
}
