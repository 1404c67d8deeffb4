/*
 * Contract for creating a company card: the presenter takes or picks a picture, uploads a logo,
 * opens location selection and submits a create form, and the view shows the local image, the logo
 * and the chosen location. The model returns the info update and the card creation as rx
 * Observables, each keyed by a feed id and a creator id.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.CompanyForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgCreateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import rx.Observable;

public interface ComCreateContract {

    interface View extends IBaseComView<Presenter> {
        void showDialogChangeHeadImage();
        void showLocalPathImage(String originalPath, String thumbPath);
        void setCompanyLogo(String avatarId);
        /**
         * Takes a CompanyForm and returns a CompanyForm; whether it fills the given instance or
         * builds another is up to the implementing view.
         */
        CompanyForm getCompanyForm(CompanyForm companyForm);
        void setCardLocation(CardLocation location);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void takePic();
        void picalbum();
        void createCompanyCard(TNPOrgCreateForm form);
        void updateCompanyLogo();
        void openSelectLocationView();
        OrgAdminEntity getOrgAdminEntity();
    }

    interface Model {
        Observable<Object> updateCompanyInfo(CompanyForm form, String feedId, String creatorId);
        Observable<OrgCardEntity> createOrgCard(TNPOrgCreateForm form, String feedId, String creatorId);
    }
}
