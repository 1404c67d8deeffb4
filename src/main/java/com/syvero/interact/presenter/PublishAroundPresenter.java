/*
 * Publishes a post built from a list of content pieces. If one piece has a local picture path,
 * that picture is uploaded first and its returned id is written back onto the piece; then the
 * whole list is sent as a new thing, with the view's feed id and, when set, its location as JSON.
 * The publish button is disabled and a loading dialog shown until either stage ends. A failure
 * re-enables the button, and success sets RESULT_OK and finishes the hosting activity.
 * onDestroyPresenter drops the view, which the callbacks check before touching the screen.
 */
package com.syvero.interact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.interact.bean.ThingAddInput;
import com.syvero.interact.bean.ThingAddResult;
import com.syvero.interact.contract.AroundContract;
import com.syvero.interact.model.AroundModel;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.listener.OnTrendsUploadListener;
import com.syvero.interact.trends.util.TrendsUploadUtil;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 发布周边: uploads the picked picture, then adds the thing with its text, card and place.
 */
public class PublishAroundPresenter implements AroundContract.Presenter {

    private AroundContract.View view;
    private AroundContract.Model model;
    /**
     * Holds the add request so it is cancelled with the screen; the picture upload is not added to
     * it.
     */
    private CompositeSubscription compositeSubscription;
    /** Where the picture came from: 1 the preview, 2 the album. */
    private int imageFrom;

    public PublishAroundPresenter(AroundContract.View view) {
        this.view = view;
        model = new AroundModel();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void init(Intent intent) {
        // Defaults to 0 when the intent carries no such extra.
        imageFrom = intent.getIntExtra("image_from", 0);
    }

    @Override
    public void step(final List<ContentBean> list) {
        // An empty list stops here with a toast, before the button is disabled, so the user can
        // retry straight away.
        if (list == null || list.isEmpty()) {
            ToastUtil.showErrorToast("请输入内容");
            return;
        }
        view.setPublishEnable(false);
        view.showLoadingDialog(false);
        ContentBean image = null;
        // Only one picture goes up: when several pieces have a local path, the last one in the
        // list is the one kept.
        for (ContentBean content : list) {
            if (!TextUtils.isEmpty(content.getLocalPath())) {
                image = content;
            }
        }
        // Text-only content skips the upload and goes straight to the add request.
        if (image == null) {
            addThing(list);
            return;
        }
        final ContentBean localImage = image;
        TrendsUploadUtil.upload(Collections.singletonList(localImage.getLocalPath()), new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> fidList) {
                // The upload callback is not held by the composite subscription, so this null
                // check is what stops it after onDestroyPresenter.
                if (view == null) {
                    return;
                }
                if (fidList != null && !fidList.isEmpty()) {
                    // The piece is changed in place, so the list handed to addThing carries the
                    // uploaded id; only the first id is read since one path was sent.
                    localImage.setImageUrl(fidList.get(0));
                    addThing(list);
                } else {
                    // A null or empty id list is handled as a failed upload.
                    onFail("图片上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                onFail("图片上传失败");
            }

            @Override
            public void onFail(String message) {
                // Every upload failure ends here, including onError and an empty result, with the
                // same toast; message is not shown.
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.setPublishEnable(true);
                    ToastUtil.showErrorToast("图片上传失败");
                }
            }
        });
    }

    private void addThing(List<ContentBean> list) {
        ThingAddInput input = new ThingAddInput()
                .setDetailContent(list)
                .setFeedId(view.getFeedId());
        if (view.getLocation() != null) {
            // The location object is sent as its Gson JSON form; without a location the field is
            // left unset.
            input.setLocation(new Gson().toJson(view.getLocation()));
        }
        // Runs on an io thread and answers on the main thread, where the view is touched.
        compositeSubscription.add(model.addThing(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThingAddResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.setPublishEnable(true);
                            ToastUtil.showErrorToast("发布失败");
                        }
                    }

                    @Override
                    public void onNext(ThingAddResult result) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // The view's context is taken as the hosting activity; RESULT_OK tells
                            // its caller a post was added.
                            Activity activity = (Activity) view.getContext();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }));
    }

    /**
     * The album gives back one picture under request code 1.
     */
    @Override
    public void openPhotoSelect() {
        GalleryActivity.openActivity((Activity) view.getContext(), true, 1, 1);
    }

    /**
     * The activity calls this with its request code (1000) and the map's mode (2).
     */
    @Override
    public void openMapLocation(int requestCode, int type) {
        // Only the activity, map mode and request code vary; the four zeros are passed as they
        // stand.
        RouterAPI.getInstance().openMap((Activity) view.getContext(), type, 0, 0, 0, 0, requestCode);
    }

    /**
     * Shows the picture; the preview gives back what is left of it under request code 2.
     */
    @Override
    public void openPhotoPreViewActivity(String imagePath) {
        // The preview gets a one-item list holding the local path, opened at index 0.
        ImageUrlBean bean = new ImageUrlBean();
        bean.setLocationUrl(imagePath);
        List<ImageUrlBean> beans = new ArrayList<>();
        beans.add(bean);
        ImageUrlListBean listBean = new ImageUrlListBean();
        listBean.setImageUrlBeans(beans);
        RouterAPI.getInstance().openCirclePhotoPreviewActivity((Activity) view.getContext(), listBean, 0, false);
    }

    @Override
    public void onDestroyPresenter() {
        // No step should be started after this, since view and model are null.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        view = null;
        model = null;
    }
}
