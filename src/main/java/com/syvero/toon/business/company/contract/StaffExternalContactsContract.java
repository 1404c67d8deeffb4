/*
 * Contract for listing, adding and deleting the external contacts of a company. Model fetches the
 * list as Observable<List<StaffInfoBean>>, the same list type that View.setData and
 * View.showNoDataView accept. Delete and batch add emit only Object and take feedId then myFeedId.
 */
package com.syvero.toon.business.company.contract;

import android.content.Context;
import android.widget.AdapterView;

import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.bean.toontnp.TNPComIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactDelForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgContactForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

public interface StaffExternalContactsContract {
    interface Model {

        Observable<List<StaffInfoBean>> getListExternalContact(TNPComIdInputForm tnpComIdInputInfo);

        Observable<Object> deleteExternalContact(TNPOrgContactDelForm orgContactDelInput, String feedId, String myFeedId);

        Observable<Object> addBatchExternalContact(TNPOrgContactForm orgContactInput, String feedId, String myFeedId);
    }

    interface Presenter extends IBaseComPresenter<View> {

        void openAddExternalContactView();

        /**
         * Parameters mirror AdapterView.OnItemClickListener.onItemClick, so a list click callback
         * can forward its arguments unchanged. android.view.View is qualified because the nested
         * View interface shadows the short name.
         */
        void openExternalContactStaffDetail(AdapterView<?> parent, android.view.View view, int position, long id);

        void updateExternalContact(int resultCode);

        void deleteExternalContact(AdapterView<?> parent, android.view.View view, int position, long id);

    }


    interface View extends IBaseComView<Presenter> {

        /**
         * Takes a Context alongside the position, unlike the other View methods.
         */
        void showDeleteDialog(int position, Context context);

        void setData(List<StaffInfoBean> staffInfoBeanList);

        void showNoDataView(List<StaffInfoBean> staffInfoBeanList);

        void updateListItemView(int position);
    }

}
