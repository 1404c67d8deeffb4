/*
 * Contract for choosing staff: the model lists the staff for an admin and saves the chosen staff
 * contacts, both scoped by a feed id and a creator id, and the view receives the staff list.
 */
package com.syvero.toon.business.company.contract;

import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffContactForm;
import com.syvero.toon.business.company.adapter.StaffChooseAdapter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

public interface StaffChooseContract {

    interface View extends IBaseComView<Presenter> {
        void setData(List<StaffInfoBean> dataList);
    }

    interface Presenter extends IBaseComPresenter<View> {
        /**
         * Takes the StaffChooseAdapter rather than a list, which ties the presenter to that
         * adapter class.
         */
        void updateSelectedStaff2Net(StaffChooseAdapter mAdapter);
    }

    interface Model {
        Observable<List<StaffDetailEntity>> getListStaffByAdmin(TNPStaffByAdminForm tnpStaffByAdminForm,String feedId, String creatorId);
        Observable<Object> saveStaffContact(TNPStaffContactForm tnpStaffContactForm, String feedId, String creatorId);
    }
}
