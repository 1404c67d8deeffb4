/*
 * Contract for a company card's more info page: the model reads the org card by a feed id form,
 * the presenter opens the QR code, a staff icon preview and trends details and supplies the aspect
 * and feed id, and the view shows the card with an aspect value and a list of trend pictures.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.util.List;

import rx.Observable;

public interface NewComMoreInfoContract {

    interface View extends IBaseComView<Presenter> {
        void setData(OrgCardEntity orgCardEntity,int aspect);
        void showOrgTrends(List<String> pictures);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void openQrcode();

        void showStaffIconPreview();

        int getAspect();

        String getFeedId();

        void openTrendsDetails();
    }

    interface Model {
        Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm);
    }

}
