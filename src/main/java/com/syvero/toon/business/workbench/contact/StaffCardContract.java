/*
 * Defines the view and presenter pair for a staff card page. It declares the same members as
 * CompanyCardContract, so a change to one often has to be checked against the other. The view
 * shows card fields, with phones and emails as maps keyed by Integer. The presenter covers card
 * actions, refresh, loading and activity results.
 */
package com.syvero.toon.business.workbench.contact;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.HashMap;
import java.util.List;

public interface StaffCardContract {
    interface View extends BasePageContract.View {
        void showBackground(String backgroundUrl);

        void showAvatar(String avatarUrl, String feedId);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showCardNo(String cardNo);

        void showCardPhone(HashMap<Integer, String> phones);

        void showCardEmail(HashMap<Integer, String> emails);

        void finishPage();


        void refresh(WorkBenchIntentBean intentBean);

        void showAppPluginData(List<?> list, AdapterView.OnItemClickListener itemClickListener);

        /**
         * The same signature is declared in BasePageContract.View, so one implementation satisfies
         * both.
         */
        void showSmallImageView(String image, String smallImage);

        void setAnimationStatus();


    }

    interface Presenter extends IBasePresenter {

        void openCardSetting(int source);

        void refresh(WorkBenchIntentBean intentBean);

        void openCardBrief();

        void openQRCode();

        /**
         * Returns the MyFrameAppPluginAdapter built for the given list.
         */
        MyFrameAppPluginAdapter showAppPluginData(List<?> homeAppInfos, boolean isSelf);

        void clearData();

        /**
         * Takes the same arguments as BasePageContract.View.loadData.
         */
        void updateCardData(String testFeedId, WorkbenchDismissCallBack loadFinishListener, boolean flag);

        void setActivityForResult(int requestCode, int resultCode, Intent data);
    }

}
