/*
 * Defines the view and presenter pair for a personal card page. Unlike the company and staff
 * contracts, the view shows sex and age and a watermark instead of phone and email maps. The
 * presenter adds image settings, updates to the head and background image paths, and card editing.
 * The view extends BasePageContract.View, so the shared image, loading and activity-result calls
 * apply too.
 */
package com.syvero.toon.business.workbench.contact;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.workbench.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface PersonalCardContract {
    interface View extends BasePageContract.View {
        void showBackground(String backgroundUrl);

        void showAvatar(String avatarUrl, String feedId);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showCardNo(String cardNo);

        void showCardSexAge(String cardSexAge);

        void showWatermark(String cardWatermark);


        void refresh(WorkBenchIntentBean intentBean);

        void showAppPluginData(List<?> list, AdapterView.OnItemClickListener itemClickListener);

        /**
         * The same signature is declared in BasePageContract.View, so one implementation satisfies
         * both.
         */
        void showSmallImageView(String image, String smallImage);

        void setAnimationStatus();


        void finishPage();


    }

    interface Presenter extends IBasePresenter {

        void setActivityForResult(int requestCode, int resultCode, Intent data);

        void openImageSetting(int source);

        void openCardSetting(int source);

        void refresh(WorkBenchIntentBean intentBean);

        void openCardBrief();

        void openQRCode();

        /**
         * Returns the MyFrameAppPluginAdapter built for the given list; the other presenter calls
         * here return nothing.
         */
        MyFrameAppPluginAdapter showAppPluginData(List<?> homeAppInfos, boolean isSelf);

        void clearData();

        /**
         * Takes the same arguments as BasePageContract.View.loadData.
         */
        void updateCardData(String testFeedId, WorkbenchDismissCallBack loadFinishListener, boolean flag);

        /**
         * Head and background updates each take a single path string.
         */
        void updateCardHeadInfo(String path);

        void updateCardBackgroundInfo(String path);

        void openCardCompile();
    }

}
