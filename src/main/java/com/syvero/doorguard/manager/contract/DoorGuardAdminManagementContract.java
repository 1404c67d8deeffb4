/*
 * Contract for managing door-guard administrators: a Model with void add, delete, list and
 * feed-info calls, an abstract Presenter built on DgBasePresenter, and a View with add and delete
 * result callbacks and search accessors.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.base.DgBasePresenter;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.toon.common.base.IBaseExtraView;

public interface DoorGuardAdminManagementContract {

    interface Model {

        void getFeedInfoList();

        void doAddManager(String adminFeedId, String auditState);

        void doDeleteManager(String adminFeedId, String communityId, int positon);

        void doGetManagerList(String communityId);

    }

    /**
     * An abstract class rather than an interface: getManagerList, getFeedInfoList and addManager
     * have empty default bodies, so subclasses override them only as needed, while the four
     * abstract methods must be implemented.
     */
    abstract class Presenter extends DgBasePresenter<View> {

        public void getManagerList() {

        }

        public void getFeedInfoList() {

        }

        public void addManager() {

        }

        public abstract void onSearch();

        public abstract boolean isManager();

        public abstract void openFrame();

        public abstract void deleteManager();

    }

    interface View extends IBaseExtraView {

        void onAddManagerSuccess();

        void onAddManagerFail(int errorCode);

        void onDeleteManagerSuccess();

        void onDeleteManagerFail();

        String getSearchInfo();

        CustomSearchView getSearchView();

        String getFeedId();

        String getAdminFeedId();

        int getDeletePosition();

        String getCommunityId();
    }

}
