/*
 * Creates and caches one data presenter per type code, keyed in a static SparseArray, so repeated
 * getDataPresenter calls with the same code share one instance. getDataPresenter checks the cache
 * first and falls back to createInstance, which builds the presenter with its routers and stores
 * it. clearFactory releases every cached presenter and drops the cache, after which the next
 * lookup builds fresh ones.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendAddressBookModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendCardModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendContactModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendForumModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.syvero.toon.common.utils.StringsUtils;
import com.solvotec.logger.log.ToonLog;

public class ChatRecommendDataPresenterFactory {

    /**
     * Keyed by the integer value of the type code; created lazily on the first non-empty lookup
     * and set back to null by clearFactory.
     */
    private static SparseArray<BaseDataPresenter> mBaseDataPresenters;

    /**
     * Returns null for a null or empty code and for codes with no matching case. For example, "4"
     * parses to 4: the first call misses the cache and creates a ForumDataPresenter, and later
     * calls return that cached one until clearFactory runs.
     */
    public static BaseDataPresenter getDataPresenter(String dataType) {
        BaseDataPresenter dataPresenter = null;
        if (!TextUtils.isEmpty(dataType)) {
            if (mBaseDataPresenters == null) {
                mBaseDataPresenters = new SparseArray<>();
            }
            // Non-numeric codes skip the cache lookup and reach createInstance with null, where
            // they always end in the default case because every case label is numeric.
            if (StringsUtils.isFullNumber(dataType)) {
                dataPresenter = mBaseDataPresenters.get(Integer.parseInt(dataType));
            }
            dataPresenter = createInstance(dataPresenter, dataType);
        }
        return dataPresenter;
    }

    private static BaseDataPresenter createInstance(BaseDataPresenter dataPresenter, String dataPresenterConfig) {
        if (dataPresenter == null) {
            switch (dataPresenterConfig) {
                case "1":
                    dataPresenter = new CardDataPresenter(new ChatRecommendCardModuleRouter()
                            , new ChatRecommendFeedModuleRouter(), new ChatRecommendContactModuleRouter());
                    break;
                case "2":
                    dataPresenter = new AddressBookDataPresenter(new ChatRecommendAddressBookModuleRouter());
                    break;
                case "3":
                    dataPresenter = new GroupChatDataPresenter(new ChatRecommendMessageModuleRouter());
                    break;
                case "4":
                    dataPresenter = new ForumDataPresenter(new ChatRecommendForumModuleRouter());
                    break;
                case "6":
                    dataPresenter = new RecentConversationDataPresenter(new ChatRecommendMessageModuleRouter()
                            , new ChatRecommendFeedModuleRouter());
                    break;
                default:
                    dataPresenter = null;
                    ToonLog.log_d("ChatRecommendDataPresenterFactory", "No such product!");
                    break;
            }
            // Only numeric codes are cached, under the parsed integer, matching the lookup in
            // getDataPresenter.
            if (dataPresenter != null && StringsUtils.isFullNumber(dataPresenterConfig)) {
                mBaseDataPresenters.put(Integer.parseInt(dataPresenterConfig), dataPresenter);
            }
        }
        return dataPresenter;
    }

    /**
     * Each cached presenter's clear() runs before the cache is dropped, so cleared instances are
     * not handed out again. An empty cache is left in place.
     */
    public static void clearFactory(){
        if (mBaseDataPresenters != null && mBaseDataPresenters.size() != 0){
            int size = mBaseDataPresenters.size();
            for (int i = 0; i < size; i++) {
                mBaseDataPresenters.valueAt(i).clear();
            }
            mBaseDataPresenters = null;
        }
    }
}
