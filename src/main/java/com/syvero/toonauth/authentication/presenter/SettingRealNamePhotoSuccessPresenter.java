/*
 * Uploads the Base64 photo through the model and shows the outcome on the success screen.
 * uploadImage runs the request on an IO thread and handles it on the main thread. When the server
 * returns a non-empty URL, it updates the feed's avatar locally, writes the URL into the cached
 * real-name info, sends a refresh action over RxBus and shows the new image. On error it shows the
 * cached head picture again along with a network error message. onDestroyPresenter cancels the
 * subscriptions and clears every reference.
 */
package com.syvero.toonauth.authentication.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoSuccessContract;
import com.syvero.toonauth.authentication.model.SettingRealNamePhotoModel;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingRealNamePhotoSuccessPresenter implements SettingRealNamePhotoSuccessContract.Presenter {
    private SettingRealNamePhotoSuccessContract.View mView;
    private CompositeSubscription mSubscription;
    private SettingRealNamePhotoContract.Model mModel;

    public SettingRealNamePhotoSuccessPresenter(SettingRealNamePhotoSuccessContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        this.mModel = new SettingRealNamePhotoModel();
    }

    @Override
    public void uploadImage(String photoData, String toonNo, String feedId, boolean isFirst) {
        // The loading dialog is dismissed in onError and in onNext, but not in onCompleted.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.uploadPhoto(photoData, toonNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RealNamePhotoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the head picture stored in the cached real-name info, so
                        // the screen shows the last saved avatar.
                        mView.dismissLoadingDialog();
                        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        mView.showUrl(auditInfo.getData().getHeadPic());
                        mView.setUpdateStatus(mView.getContext().getString(R.string.net_error));
                    }

                    @Override
                    public void onNext(RealNamePhotoBean photoBean) {
                        // If the response is null, the dialog stays open and no status is shown.
                        if (mView != null && photoBean != null) {
                            mView.dismissLoadingDialog();
                            // isFirst picks the "set" wording over the "changed" wording.
                            mView.setUpdateStatus(isFirst ? "恭喜您，头像设置成功！" : "恭喜您，头像变更成功！");
                            // An empty returned URL still shows the success status but skips every
                            // local update.
                            if (!TextUtils.isEmpty(photoBean.getData())) {
                                updateLocalDate(photoBean.getData(), feedId);
                                // 更新本地数据
                                TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                                auditInfo.getData().setHeadPic(photoBean.getData());
                                RealNameAuthUtil.getInstance().saveRealNameInfo(auditInfo);
                                // Listeners subscribed to RxBus for the "refresh_auto_success"
                                // action are notified after the cache has been saved.
                                RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                                mView.showUrl(photoBean.getData());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Builds a feed holding only its id and avatar and passes it to addOrUpdateFeed.
     */
    private void updateLocalDate(String url, String feedId) {

        FeedProvider feedProvider = new FeedProvider();
        if (feedProvider != null) {
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(feedId);
            feed.setAvatarId(url);

            feedProvider.addOrUpdateFeed(feed);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Fields are nulled, so uploadImage must not be called after destroy.
        this.mSubscription = null;
        this.mModel = null;
        this.mView = null;
    }
}
