/*
 * Defines the workbench home presenter and view. The presenter deals in feed ids, the list of
 * cards and user function items. The view deals in page positions, small-image display and
 * refreshes. The view is typed to this presenter through IBaseExtraView. Model declares nothing.
 */
package com.syvero.toon.business.workbench.contact;

import android.support.v4.app.FragmentActivity;

import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface WorkBenchHomeContract {

    interface Presenter extends IBasePresenter {

        void initGuidePage();

        void onItemClick(Object info, FragmentActivity activity);

        void setSmallImage(int index);

        void changeSmallHead(int position);

        /**
         * Maps a feed id to an int, while the View's setCurrentPage takes an int position, not a
         * feed id.
         */
        int indexOfCardsView(String currentFeedId);

        List<TNPFeed> getAllCardsView();

        void refreshChoiceData();

        void saveFeedId();

        void setChoiceData();

        void setCurrentFeedId(String feedId);

        void setCurrentPage(String testFeedId);

        void setCurrentPageForAnim(String testFeedId, boolean isNeedAnim);

        /**
         * Two sources of function items are declared, the configured list and a local one.
         */
        List<WorkBenchUserFunctionItem> getUserFunctionConfig();

        List<WorkBenchUserFunctionItem> getLocalUserFunction();

        String getCurrentFeedId();

        void registerRefreshReceiver();
    }

    interface View extends IBaseExtraView<Presenter> {


        /**
         * The needAnim flag matches the isNeedAnim flag of the presenter's setCurrentPageForAnim.
         */
        void setCurrentPage(int position, boolean needAnim);

        void setSmallImageVis(boolean b);

        void showSmallImage(String imgUrl, String title);

        void handleCancel();

        void refreshView(WorkBenchIntentBean intentBean);

        void setViewPagerInit(int index);

        void showGuidePage();
    }

    interface Model {

    }

}
