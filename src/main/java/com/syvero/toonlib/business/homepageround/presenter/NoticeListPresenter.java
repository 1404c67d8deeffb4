/*
 * Loads the notice list for the view, showing a loading state around the request. The request runs
 * on the io scheduler and its result arrives on the main thread. Both callbacks check the view for
 * null, because onDestroyPresenter clears it while a request may still be in flight.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.contract.NoticeListContract;
import com.syvero.toonlib.business.homepageround.models.NoticeListModel;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 圈公告列表
 */
public class NoticeListPresenter implements NoticeListContract.Presenter {

    NoticeListContract.View view;
    NoticeListContract.Model model;

    public NoticeListPresenter(NoticeListContract.View view) {
        this.view = view;
        model = new NoticeListModel();
    }

    @Override
    public void loadNoticeItems() {
        if (view != null) {
            view.showLoading();
        }
        // The subscription is not stored, so destroying the presenter does not cancel the request.
        // Only its effect on the view is suppressed.
        model.loadNoticeItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NoticeItem>>() {
                    @Override
                    public void call(List<NoticeItem> noticeItems) {
                        if (view != null) {
                            view.hideLoading();
                            view.setNoticeItems(noticeItems);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        // Errors are only logged, and the existing list is left as it was.
                        ToonLog.log_e("NoticeListPresenter", throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        view = null;
    }
}
