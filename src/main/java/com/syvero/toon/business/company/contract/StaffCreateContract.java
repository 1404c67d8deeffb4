/*
 * Declares the model, presenter and view roles for creating a staff card, typed against each other
 * through the base interfaces: Presenter extends IBaseComPresenter<View> and View extends
 * IBaseComView<Presenter>. Model calls return rx Observables, so their results reach callers only
 * by subscription. Every Model call takes a form plus two id strings, feedId then myFeedId. Both
 * are plain String, so swapping them still compiles.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.TNPGrantStaffForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffCreateAddForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import rx.Observable;

public interface StaffCreateContract {

    interface Model{

        /**
         * Unlike the grant and save calls, which emit Object, creation emits a typed
         * StaffCardEntity.
         */
        Observable<StaffCardEntity> createStaffCard(TNPStaffCreateAddForm tnpStaffCreateAddInput, String feedId, String myFeedId);

        Observable<Object> grantStaffCard(TNPGrantStaffForm staffFormOutput, String feedId, String myFeedId);

        Observable<Object> saveStaffContact(TNPStaffContactForm tnpStaffContactInput, String feedId, String myFeedId);
    }

    interface Presenter extends IBaseComPresenter<View>{
        void openChoosePhoneType();

        void openEditAuthStaffView();

        void openUpdateHeadImgView();

        void noDispatchCollegeCreateStaff(TNPStaffCreateAddForm tnpStaffCreateAddInput);

        void clearStaffFeedIdList();

        void updateStaffInfo(String staffName, String department, String honor, String school);
    }

    interface View extends IBaseComView<Presenter>{

        void showIvHead(String attachment);

        void showPhoneCode(String selectedCrossCountry);

        String getPhoneCode();

        void showEtHint();

        /**
         * android.view.View is written out in full because inside this contract the bare name View
         * means the nested interface.
         */
        void showDialogChangeHeadImage(android.view.View.OnClickListener onClickListener);

        void createStaffSuccess(boolean result);

        void showSuccessDialog();

        void showIvHeadLocal(String path);

        void showDispatchCollegeNotifyView(TNPStaffCreateAddForm tnpStaffCreateAddInput);
    }
}
