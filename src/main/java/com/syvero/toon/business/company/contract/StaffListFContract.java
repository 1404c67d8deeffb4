/*
 * Contract for a staff list screen. Model fetches staff by admin as CompanyDataEntity<FeedEntity>.
 * Separately, it converts StaffFeed database entities into StaffDetailEntity items, which is the
 * type View.showStaffData displays. Presenter and View are typed against each other through the
 * base interfaces.
 */
package com.syvero.toon.business.company.contract;

import android.widget.AdapterView;

import com.syvero.db.dao.entity.StaffFeed;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;

import java.util.List;

import rx.Observable;

public interface StaffListFContract {

    interface Model {

        Observable<CompanyDataEntity<FeedEntity>> getListStaffByAdminWithVersion(TNPStaffByAdminForm tnpStaffByAdminInput, String bitmap, String message);

        /**
         * Conversion is asynchronous too: the list arrives through the returned Observable, not as
         * a direct return value.
         */
        Observable<List<StaffDetailEntity>> convertStaffFeed2StaffInfo(List<StaffFeed> refreshData);
    }

    interface Presenter extends IBaseComPresenter<View> {

        void updateStaffInfoLv();

        void openDetailStaffInfoView(AdapterView<?> parent, int position, long id);

        void quickSeachByLetter(String catalog, int mAlphaIndexerWeekBar);

        void clearStaffDataInCache();

        void loadData();
    }

    interface View extends IBaseComView<Presenter> {

        void initialize(boolean forceRefresh);

        void showLoadingDialog(boolean isShow, String btnName);

        boolean isResumeFragment();

        boolean isInitalize();

        String getFragmentIndex();

        void showStaffData(List<StaffDetailEntity> staffDetailInfoList);

        void setLetterViewVisible(boolean isVisible);

        void RefreshListViewForData();

        void notifyDataChange();

        void pullRefreshComplete();

        void setStaffSize(String staffSize);

        void setStaffEmpty(int visibility, String staffEmptySplitHint);

        @Override
        void showLoadingNoData(boolean isShow);
    }
}
