/*
 * Contract for a card settings page that serves both staff and org cards. The presenter opens the
 * editor, contact, info, auth, exchange mode, trends and location screens, deletes or opens apps,
 * links and toon apps by list position, and records the trends, group and message mask checkboxes.
 * The view shows the loaded card or feed, the app, link and toon app lists, the exchange mode and
 * the trends flags. The model reads a staff card.
 */
package com.syvero.toon.business.company.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface NewComSettingContract {

    interface View extends IBaseComView<Presenter> {
        /**
         * These three setData overloads are chosen at compile time by the argument's static type,
         * so passing a bare null literal does not compile without a cast.
         */
        void setData(StaffCardEntity staffCardEntity);
        void setData(OrgCardEntity orgCardEntity);
        void setData(TNPFeed tnpFeed);
        void showListApps(List<TNPGetListRegisterAppOutput>  listRegisterAppOutputs);
        void showListLinks(List<TNPGetListRegisterAppOutput>  listRegisterLinkOutputs);
        void showListToonApps(List<TNPToonAppOutput>  TNPToonAppOutputs);
        void setExchangeMode(String model);
        void showTrendsStatus(String noFeed, String noGroup, String noStrange);
        void postScrollTop();
        void showContentAreaVisibility(int visibility);
    }

    interface Presenter extends IBaseComPresenter<View>{
        int getCardType();
        void openEditStaffInfoView();

        void openOtherContacts();

        void openInfo();

        void openAuth();

        void openCardExchangMode();

        void sendBroadCast();

        /**
         * Each list handler takes the AdapterView, position and row id from the list callback, so
         * the item can be looked up in that adapter at that position.
         */
        void deleteAppInfo(AdapterView<?> adapterView, int position, long id);
        void deleteLinkInfo(AdapterView<?> adapterView, int position, long id);
        void openCreateAppDetailView(AdapterView<?> adapterView, int position, long id);
        void openCreateLinkDetailView(AdapterView<?> adapterView, int position, long id);
        void openSettingAppDetailView(AdapterView<?> adapterView, int position, long id);
        void openSettingLinkDetailView(AdapterView<?> adapterView, int position, long id);
        void openToonAppDetailView(AdapterView<?> adapterView, int position, long id);
        void deleteToonAppInfo(AdapterView<?> adapterView, int position, long id);
        void openScreenTrendsStaff();
        void openScreenMyTrendsStaff();
        void openTrendsBlackList();
        /**
         * Each checkbox method receives the new checked state as a boolean.
         */
        void checkNoFriend(boolean checkbox);
        void checkNoGroup(boolean checkbox);
        void checkNoStrange(boolean checkbox);
        void checkMessageMask(boolean checkbox);
        void openLocationSettingView();

        boolean showAddApp();
    }

    interface Model {
        Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm);
    }

}
