/*
 * Declares the presenter and view for feed selection, driven by a single FeedSelectConfig passed
 * to loadData. Click handling and search mirror ContactChoosePeopleContract, and showFeedList has
 * the same signature there, so one view layout can render data from both contracts. The view adds
 * showExceedMaxDialog as a message path separate from showToast.
 */
package com.syvero.contact.contract;

import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

public interface FeedSelectContract {

    interface Presenter extends IBasePresenter {

        void loadData(FeedSelectConfig config);

        /**
         * Gets a checked flag, the row position and the feed for a click in the main list.
         */
        void onItemClickMainList(boolean isChecked, int position, TNPFeed feed);

        void onItemClickSelectList(TNPFeed feed);

        void searchFeedList(String keyWord);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String msg);

        void showExceedMaxDialog(String msg);

        void showSearchResult(List<TNPFeed> feedList, String keyword);

        void showFeedList(List<TNPFeed> feedList, List<TNPFeed> selectedFeedList, ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer,
                          Map<String, Integer> map, Map<String, String> titleMap);
    }
}
