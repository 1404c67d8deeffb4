/*
 * Declares the MVP contract for sharing into trends, with the same Presenter actions as
 * ShareToCircleContract. Its View adds a share button state, card selector visibility and separate
 * success and error toasts. Its Model has three calls: one fetches completion info, and two submit
 * a ShareInput for content or for an RSS item.
 */
package com.syvero.trends.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.ShareCompleteInput;
import com.syvero.trends.bean.ShareInput;
import com.syvero.trends.bean.ShareOutput;

import java.util.List;

import rx.Observable;

public interface ShareToTrendsContract {

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String msg);

        void showCardData(List<TNPFeed> resultList, String selectFeedId);

        void showLikRss(String content, String url);

        void showCancelDialog();

        /**
         * Unlike ShareToCircleContract.View.back, it takes an Intent to close with.
         */
        void back(Intent intent);

        void setShareBtnState(boolean isEnable);

        String getShareValue();

        void showOrHideFeedCardSelect(boolean isShow);

        void showOkToast(String msg);

        void showErrorToast(String msg);
    }

    interface Presenter extends IBasePresenter {

        void initDataFromFront(Intent intent);

        void clickBack();

        void clickShare();

        void onTextChanged(CharSequence s, int start, int before, int count);

        void clickLinkRss();

        void checkedFeed(String feedId);

        void clickDelDialogCancelBtn();

        void clickDelDialogSureBtn();

    }

    interface Model {

        /**
         * Takes a title String next to the input and emits a String.
         */
        Observable<String> getShareCompleteInfo(ShareCompleteInput shareCompleteInput, String title);

        /**
         * Both share calls take the same ShareInput and emit ShareOutput.
         */
        Observable<ShareOutput> shareContentToTrends(ShareInput shareInput);

        Observable<ShareOutput> shareRssToTrends(ShareInput shareInput);

    }
}
