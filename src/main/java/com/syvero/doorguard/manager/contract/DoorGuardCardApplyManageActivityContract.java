/*
 * MVP contract for the card-application list: the Model returns application search items filtered
 * by a state list and an attendance value, and the View supplies the community, admin feed, state
 * list and attendance, then receives success, failure, load-end and feed-update callbacks.
 */
package com.syvero.doorguard.manager.contract;

import android.widget.BaseAdapter;

import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 卡片申请管理的契约类
 */
public interface DoorGuardCardApplyManageActivityContract {
    interface Model {

        /**
         * Both filters are plain Strings, the same type as the View's getStateList and
         * getAttendance.
         */
        Observable<List<TNPBeaconAdminApplicationSearchItemResult>> getCardApplyData(String stateList, String attendance, TNPDoorGuardCommonInput input);
    }

    interface Presenter extends IBasePresenter<View> {
        void obtainCardApplyData();
        void obtainFeedInfo(List<TNPBeaconAdminApplicationSearchItemResult> data);
        void doDisposeCardApply();
    }

    interface View extends IBaseExtraView{
        String getCommunityId();
        String getAdminFeedId();
        String getCommunityName();
        String getStateList();
        String getAttendance();
        /**
         * Names android.view.View in full because this contract's own View interface hides the
         * simple name inside it.
         */
        void initUI(android.view.View v);
        void onGetApplyListSuccess();
        void onGetApplyListFailed();
        void onLoadEnd();
        boolean isReLoad();
        void onFeedUpdated();
        void setAdapter(BaseAdapter adapter);
        int getCurrentPosition();

    }
}
