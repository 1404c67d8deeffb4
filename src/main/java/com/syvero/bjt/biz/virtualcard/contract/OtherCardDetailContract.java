/*
 * Lays out the other-person card detail flow. The Model loads personal detail from an
 * EcardDetailPersonalInput and deletes by TNPEcardDetailOfficialInput, the Presenter triggers
 * both, and the View shows the output plus the card name and number.
 */
package com.syvero.bjt.biz.virtualcard.contract;

import com.syvero.bjt.biz.virtualcard.bean.EcardDetailPersonalInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface OtherCardDetailContract {

    interface Model {

        /**
         * Emits TNPEcardDetailOfficialOutput, the same type the official detail path uses.
         */
        Observable<TNPEcardDetailOfficialOutput> getEcardDetailPersonal(EcardDetailPersonalInput request);


        /**
         * 删除批量卡
         */
        Observable<Object> deleteEcard(TNPEcardDetailOfficialInput request);
    }


    interface Presenter extends IBasePresenter {
        /**
         * The type code comes before the id here; both are Strings, so swapped arguments still
         * compile.
         */
        void getEcardDetailPersonal(String ecardTypeCode, String ecardId);

        /**
         * 删除自由卡
         */
        void getDeleteEcard(String ecardTypeCode, String ecardId);

    }

    interface View extends IBaseExtraView<Presenter> {
        //根据ID获取应用列表信息
        void showCardListDetailView(TNPEcardDetailOfficialOutput infoBean);

        void setCardName(String cardName);

        void setCardNum(String cardNum);
    }

}
