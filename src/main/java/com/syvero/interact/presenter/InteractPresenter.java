/*
 * Runs the interact main screen: it fetches the tab list after a network check, opens the camera
 * or the gallery for a single picture, and forwards the chosen image path to the publish screen.
 * The three request codes match each launched activity to its branch in onActivityResult, and a
 * publish that returns RESULT_OK makes the view reload its things. onDestroyPresenter cancels the
 * tab request and clears the view and model, which is why the tab callbacks check mView for null.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.InteractMainTabBean;
import com.syvero.interact.bean.InteractMainTabInput;
import com.syvero.interact.contract.InteractContract;
import com.syvero.interact.model.InteractModel;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InteractPresenter implements InteractContract.Presenter {

    private InteractContract.View mView;

    private InteractContract.Model mModel;

    /**
     * Holds the tab request so onDestroyPresenter can cancel it; it becomes null there.
     */
    private CompositeSubscription mSubscription;

    /**
     * Distinct request codes let onActivityResult tell the camera, gallery and publish results
     * apart.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 0;
    private final int REQUEST_CODE_OPEN_ALBUM = 1;
    private final int REQUEST_CODE_TO_RELEASE_THING = 2;

    public InteractPresenter(InteractContract.View mView) {
        this.mView = mView;
        this.mModel = new InteractModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void initData() {

    }

    @Override
    public void getTabs() {
        // When offline, the network error view is shown and no request is made.
        if(!NetWorkUtils.isNetworkAvailable(mView.getContext())){
            mView.showNeterrView();
        }else{
            mView.showLoadDialog();
            Subscription sub = mModel.getInteractTabs(new InteractMainTabInput())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<InteractMainTabBean>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load also falls back to the network error view.
                            if (mView != null) {
                                mView.dismissLoadDialog();
                                mView.showNeterrView();
                            }
                        }

                        @Override
                        public void onNext(InteractMainTabBean interactMainTabBean) {
                            if (mView != null) {
                                mView.showTabs(interactMainTabBean);
                            }
                        }
                    });

            mSubscription.add(sub);
        }
    }

    @Override
    public void takePhoto() {
        GetPhotoWay.getInstance().takePhoto(mView.getCurrentActivity(),false,1,REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void openAlbum() {
        GalleryActivity.openActivity(mView.getCurrentActivity(), true, 1, REQUEST_CODE_OPEN_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_TAKE_PHOTO:
                // The camera branch checks only that data is present, not resultCode; the path is
                // the first image's local url, sent to the publish screen with type 1.
                if (data != null) {
                    ImageUrlListBean imageUrlListBean =
                            (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        List<ImageUrlBean> list = imageUrlListBean.getImageUrlBeans();
                        if (list != null && list.size() > 0) {
                            String path = list.get(0).getLocationUrl();
                            InteractAssist.openAroundPublishActivity(mView.getCurrentActivity(),path,1,REQUEST_CODE_TO_RELEASE_THING);
                        }
                    }
                }
                break;
            case REQUEST_CODE_OPEN_ALBUM:
                // The gallery branch needs RESULT_OK; the first path in the PHOTOS extra is sent
                // with type 2, so the publish screen can tell the two sources apart.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> mSelectPath = data.getStringArrayListExtra("PHOTOS");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        String path = mSelectPath.get(0);
                        InteractAssist.openAroundPublishActivity(mView.getCurrentActivity(),path,2,REQUEST_CODE_TO_RELEASE_THING);
                    }
                }
                break;
            case REQUEST_CODE_TO_RELEASE_THING:
                // Only a publish that returns RESULT_OK makes the view reload.
                if (resultCode == Activity.RESULT_OK){
                    mView.updateNewThings();
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels a pending tab request, and setting the field to null makes a
        // second call do nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        mView = null;
        mModel = null;
    }
}
