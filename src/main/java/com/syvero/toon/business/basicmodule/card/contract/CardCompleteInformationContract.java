/*
 * Declares the roles for filling in the details of a new scene card. The presenter loads the
 * detail items for a card and scene through the Model's synchronous getVCardInfo and hands them to
 * the View's addView. It then checks the entered values and reports through setBtnStatus. Creation
 * itself goes through the Model's createSceneCard Observable.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.business.basicmodule.card.bean.local.CardCreateInfoBean;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardCreateResult;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCreateSceneCardInput;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface CardCompleteInformationContract {
    /**
     * Extends IBaseExtraView without a type argument, so this View is not tied to the Presenter
     * below.
     */
    interface View extends IBaseExtraView {
        void addView(List<TNPGetVCardInfo> vCardStaticList, List<CardCreateInfoBean> inputInfoBean);

        /**
         * The flag tells the View whether some input is missing, so it can enable or disable its
         * button.
         */
        void setBtnStatus(boolean isHaveNull);
    }

    interface Presenter extends IBasePresenter {

        void getInformation(String cardId, String sceneId);

        /**
         * Takes each input as its own string, so the check sees only what the caller passes.
         */
        void checkInputInformation(String name, String birthday, String nation, String tag, String city, String mobile);

    }

    interface Model {
        Observable<TNPCardCreateResult> createSceneCard(TNPCreateSceneCardInput param);

        List<TNPGetVCardInfo> getVCardInfo(String cardId, String sceneId);
    }
}
