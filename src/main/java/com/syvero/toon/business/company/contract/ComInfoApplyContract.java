/*
 * Contract for editing a company card's info: the presenter handles camera and album pictures,
 * avatar and background uploads, the exchange mode, other contact ways, location and the final
 * update form. The view shows the loaded card, images, placeholders, exchange mode and location.
 * Two model interfaces are declared, and ComModel reads and updates the card through rx
 * Observables.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CardLocation;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgUpdateForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import rx.Observable;

public interface ComInfoApplyContract {
    interface View extends IBaseComView<Presenter> {

        void setData(OrgCardEntity orgCardEntity);

        void setAvatarId(String avatarId);

        void setBackground(String background);

        void showLocalPathImage(String originalPath, String thumbPath);

        void showDialogChangeHeadImage();

        void showExchangeMode(String model);

        /**
         * Placeholder calls are separate for the avatar and the background, so each image can be
         * reset on its own.
         */
        void showPlaceHolderImgIv();

        void showPlaceHolderImgBg();

        void setCardLocation(CardLocation location);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void takePic();

        void picalbum();

        void updateStaffAvatar();

        void updateBackgroundImage();

        void openExchangeModeView(String joinMethod);

        void updateComInfo(TNPOrgUpdateForm tnpOrgUpdateForm);

        void openCompanyOtherLinkWayView();

        void openSelectLocationView();
    }

    interface ServiceModel {
    }

    interface ComModel {
        Observable<OrgCardEntity> getListOrgCardAuth(TNPFeedIdStrInputForm tnpFeedIdStrInputForm, String feedId, String creatorId);
        /**
         * Unlike the read call, the update takes the whole admin entity rather than separate feed
         * and creator ids.
         */
        Observable<OrgCardEntity> updateOrgCard(TNPOrgUpdateForm tnpOrgUpdateForm, OrgAdminEntity orgAdminEntity);
    }

}
