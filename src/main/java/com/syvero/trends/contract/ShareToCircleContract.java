/*
 * Declares the MVP contract for sharing into a circle. The View shows the selectable cards, a link
 * preview and a cancel dialog, and returns the text the user typed through getShareValue. The
 * Model sends the ShareToCircleInputForm and emits the outcome.
 */
package com.syvero.trends.contract;

import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.DoLikeAndShareResult;
import com.syvero.trends.bean.ShareToCircleInputForm;

import java.util.List;

import rx.Observable;

public interface ShareToCircleContract {

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String msg);

        void showCardData(List<TNPFeed> resultList, String selectFeedId);

        void showLikRss(String content, String url);

        void showCancelDialog();

        void back();

        String getShareValue();
    }

    interface Presenter extends IBasePresenter {

        void initDataFromFront(Intent intent);

        void clickBack();

        void clickShare();

        /**
         * Its arguments match Android's TextWatcher.onTextChanged, so a text watcher can forward
         * to it directly.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        void clickLinkRss();

        void checkedFeed(String feedId);

        void clickDelDialogCancelBtn();

        void clickDelDialogSureBtn();

    }

    interface Model {

        /**
         * Emits a support Pair, so the MetaBean and the DoLikeAndShareResult reach the caller
         * together in one emission.
         */
        Observable<Pair<MetaBean, DoLikeAndShareResult>> shareContent(ShareToCircleInputForm inputForm);
    }

}
