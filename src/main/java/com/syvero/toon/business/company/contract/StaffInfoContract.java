/*
 * Contract for viewing and editing an existing staff card: its fields, avatar and background
 * image, contacts, custom attached fields, and granting or taking back the card. Model methods
 * return rx Observables. Write calls take a form plus feedId then myFeedId, while the two list
 * reads take a form plus two other strings instead. grantStaffCard and saveStaffContact have the
 * same signatures as in StaffCreateContract.Model. Presenter and View are typed against each other
 * through IBaseComPresenter<View> and IBaseComView<Presenter>.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.ColleagueInfo;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.toontnp.TNPBatchDeleteStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFieldListInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffUpdateForm;
import com.syvero.toon.business.bean.toontnp.TNPTakebackStaffForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;

import java.util.List;

import rx.Observable;

public interface StaffInfoContract {
    interface Model {

        Observable<Object> grantStaffCard(TNPGrantStaffForm staffFormOutput, String feedId, String myFeedId);

        Observable<Object> deleteStaffContact(TNPStaffContactForm input, String feedId, String myFeedId);

        /**
         * Emits one StaffCardEntity, the type that View.showStaffDetailInfo, showStaffStatusInfo
         * and setData accept.
         */
        Observable<StaffCardEntity> getListStaffCardAuth(TNPFeedIdStrInputForm staffInfoInput, String versionIn, String message);

        /**
         * Emits CompanyDataEntity<AttachFieldEntity>, a wrapper rather than the plain
         * List<AttachFieldEntity> that View.showStaffVcardInfo takes.
         */
        Observable<CompanyDataEntity<AttachFieldEntity>> getListStaffAttachField(TNPFeedIdInputForm tnpFeedIdInput);

        /**
         * The wildcard Observable<?> gives callers no element type to rely on, unlike the Object
         * results of the other write calls.
         */
        Observable<?> batchDeleteStaffContact(TNPBatchDeleteStaffContactForm tnpBatchDeleteStaffContactForm, String feedId, String myFeedId);

        Observable<ColleagueInfo> getListStaffContact(TNPFeedIdInputForm feedIdInputForm, String versionIn, String bitmap);

        /**
         * Emits the updated StaffCardEntity, whereas the grant, take back, save and field update
         * calls emit only Object.
         */
        Observable<StaffCardEntity> updateStaffCard(TNPStaffUpdateForm staffFormOutput, String feedId, String myFeedId);

        Observable<Object> takebackStaffCard(TNPTakebackStaffForm staffFormOutput, String feedId, String myFeedId);

        Observable<Object> saveStaffContact(TNPStaffContactForm input, String feedId, String myFeedId);

        Observable<Object> updateStaffAttachField(TNPFieldListInputForm fieldListInput, String feedId, String myFeedId);
    }

    interface Presenter extends IBaseComPresenter<View> {

        void openChoosePhoneTypeView();

        void openLocationCategoryView();

        void openStaffOtherContactView();

        void openEditAuthStaffView();

        void updateStaffData();

        void updateStaffAvatar();

        void updateBackgroundImage();

        void updateWorkTime(String workTimeSelected);

        void updateBirthday(String birthdaySelected);

        void updateSex(String mSex);

        /**
         * Both ids are plain String and compile in either order, so keep the staff id first and
         * the org id second.
         */
        void grantMemCard(String tncStaffId, String tncOrgId);

        void openExchangeModeView();

        void openCustomOtherInfoView();

        void openUpdateCustomOtherInfoView(int position);

        String getBirthday();

        String getWorkTiem();

        void takeBackCard();

        void takePic();

        void picalbum();
    }


    interface View extends IBaseComView<Presenter> {

        void showAvatar(String attachment);

        void showStaffDetailInfo(StaffCardEntity staffCard);

        void showStaffVcardInfo(List<AttachFieldEntity> vcardAttachFields);

        void showStaffStatusInfo(StaffCardEntity staffCard);

        void setResultCode(int resultCode);

        void showFormatWorkTime(String workTime);

        void showFormatBirthday(String birthday);

        void showFormatSex(String sexFir);

        void showBackgroundImage(String urlFir);

        String getPhoenNumber();

        void showPhoneCode(String phoneCode);

        void setData(StaffCardEntity staffCard);

        /**
         * Takes no listener, unlike StaffCreateContract.View.showDialogChangeHeadImage, which
         * receives an OnClickListener.
         */
        void showDialogChangeHeadImage();

        void setListData(List<TNPGetListRegisterAppOutput> listApp);

        void showOtherCustomInfo(List<StaffCustomField> staffCustomFieldList);

        boolean isDataPrepared();

        void setEtHint();

        void setPicChangability(boolean changability);

        void setPhoneNumEditable(boolean isEditable);

        void setUseStatusBtnClickable(boolean isClickable);

        /**
         * Receives the category id and name together in one call.
         */
        void showLocationCategory(int staffCategoryId, String staffCategoryName);

        void showPlaceHolderImgBg();

        void showPlaceHolderImgIv();

        void showLocalPathImage(String url, String type);

        void showExchangeMode(String exchangeMode);

        /**
         * These getters expose, by name, the same four values that
         * StaffCreateContract.Presenter.updateStaffInfo receives as arguments, plus the vcard
         * phone and email.
         */
        String getStaffName();

        String getVcardPhone();

        String getVcardEmail();

        String getDepartment();

        String getHonor();

        String getSchool();
    }
}
