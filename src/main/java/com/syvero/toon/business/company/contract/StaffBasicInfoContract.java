/*
 * Contract for editing a staff card's basic info: the view shows the avatar, tags, title,
 * department, phone, email, introduction and personal details and hands back the typed
 * introduction. The presenter toggles tags, updates birthplace and blood type, saves and handles
 * back presses along with a back dialog. The model reads the staff card, the org's introduction
 * and interest tags, and sends the update.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgIntroductionAndInterestInput;
import com.syvero.toon.business.bean.toontnp.TNPUpdateStaffCardInfoInput;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;

import rx.Observable;

public interface StaffBasicInfoContract {

    interface View extends IBaseComView<Presenter> {
        void showAvatar(String avatarId);
        void showInterestData(List<TagListBean> interestData);
        void showSelfDescription(List<TagListBean> dataList);
        void showTitle(String title);
        void showDeparment(String department);
        void showPhone(String phone);
        void showEmail(String email);
        void showIntroduce(String introduce);
        /**
         * This is the only getter on the view, so the introduction text is pulled from the view
         * rather than pushed to the presenter.
         */
        String getIntroduce();
        void makeAllEditLoseFocus();
        void setClickListener();
        void setRightBtnEnable(boolean isEnable);
        void showBackDialog();
        void showSex(String sex);
        void showBirthPlace(String birthplace);
        void showBirthday(String birthday);
        void showBloodType(String bloodType);
        void showToast(String msg);
    }

    interface Presenter extends IBaseComPresenter<View> {
        /**
         * Tag changes pass the whole TagListBean, so the presenter receives the same tag object
         * the view shows.
         */
        void changeSelfDescription(TagListBean tag);
        void changeInterestStatus(TagListBean tag);
        void updateBirthplace(String birthplace);
        void updateBloodType(String bloodType);
        void saveData();
        void onBackPressed();
        void onBackDialogDoOk();
    }

    interface Model {
        Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm);
        Observable<List<TNPOrgIntroductionAndInterestForm>> getOrgIntroductionTagAndInterest(TNPOrgIntroductionAndInterestInput tnpOrgIntroductionAndInterestInput);
        Observable<Object> updateStaffCardInfo(TNPUpdateStaffCardInfoInput tnpUpdateStaffCardInfoInput);
    }

}
