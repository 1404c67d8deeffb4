/*
 * Contract for adding or editing one staff description tag. Model sends an OrgIntroductionForm
 * with feedId then myFeedId and returns Observables, and Presenter and View are typed against each
 * other through the base interfaces.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import rx.Observable;

public interface StaffDesTagAddContract {

    interface Model {

        Observable<Object> addIntroductionTag(OrgIntroductionForm input, String feedId, String myFeedId);

        Observable<Object> updateIntroductionTag(OrgIntroductionForm input, String feedId, String myFeedId);
    }

    interface Presenter extends IBaseComPresenter<View> {

        /**
         * Returns a boolean, unlike updateOrNewDesTag, so callers can branch on the outcome.
         */
        boolean addTag();

        void updateOrNewDesTag();
    }

    interface View extends IBaseComView<Presenter> {

        void showCurrentTagValue(String currentTag);

        String getCurrentTagValue();
    }
}
