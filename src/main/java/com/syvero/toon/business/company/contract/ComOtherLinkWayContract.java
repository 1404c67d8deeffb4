/*
 * Contract for a card's other contact ways: the presenter sends messages and emails, places calls,
 * saves attach fields for an organization or a staff card and opens a more page. The view shows
 * the attach fields, a card info type and a back dialog. The model reads and updates attach fields
 * for both card kinds through rx Observables.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.AttachFieldEntity;

import java.util.List;

import rx.Observable;

public interface ComOtherLinkWayContract {

    interface View extends IBaseComView<Presenter> {
        void showBackDialog();

        /**
         * The int argument tags which kind of attach field list is being passed.
         */
        void showVcardData(List<AttachFieldEntity> attachFieldList, int attachFieldType);

        void showCardBaseInfoType(int cardBaseInfoType);
    }

    interface Presenter extends IBaseComPresenter<View> {
        void sendMessage(String phoneNum);

        void sendEmail(String email);

        void callPhone(String phone);

        void updateOrgData(List<TNPAttachFieldForm> attachFieldList);

        /**
         * Takes the extended attach field list as a single String, so callers pass it already
         * serialized.
         */
        void goToMore(String extendedFeedId, String extendedTitleName, String extendedAttachFieldList);

        void updateStaffData(List<TNPAttachFieldForm> attachFieldList);

        boolean isOrgAdmin();

        int getAspect();

        int getCardType();

        String getFeedId();
    }

    interface Model {
        Observable<CompanyDataEntity<AttachFieldEntity>> getListOrgAttachField(TNPFeedIdInputForm companyFeedIdInput);

        Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm staffFeedIdInput);

        Observable<Object> updateOrgAttachField(TNPFieldListInputForm orgAttachFieldInput, String feedId, String creatorId);

        Observable<Object> updateStaffAttachField(TNPFieldListInputForm staffAttachFieldInput, String feedId, String creatorId);
    }
}
