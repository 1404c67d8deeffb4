/*
 * Extends the trends home page contract for a topic article list, adding loading image control, a
 * head info setter and topic loading.
 */
package com.syvero.trends.contract;

import com.syvero.trends.view.TopicArticleListHeadViewManager;

public interface TopicArticleListContract {

    interface View extends TrendsHomePageContract.View {

        void showLoadingImageView();

        void dismissLoadingImageView();

        TopicArticleListHeadViewManager.ISetInfo getISetInfo();

        /**
         * Overloads the inherited setter so that the narrower topic Presenter can also be
         * attached.
         */
        void setPresenter(Presenter presenter);

        void scrollToTop();

    }

    interface Presenter extends TrendsHomePageContract.Presenter {

        void loadTopicInfo(String feedId, String topicId);

    }

    /**
     * Declares no members.
     */
    interface Model {

    }
}
