package com.syvero.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.ImageItem;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.content.listener.OnTrendsUploadListener;
import com.syvero.content.util.TrendsUploadUtil;
import com.syvero.image.view.PhotoPreViewActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.trends.R;
import com.syvero.trends.contract.AddCommentContract;
import com.syvero.trends.model.AddCommentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends a comment, or a reply when the screen was opened with the comment to answer, with at most
 * one picture, which is uploaded first.
 */
public class AddCommentPresenter implements AddCommentContract.Presenter {
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    private AddCommentContract.View mView;
    private AddCommentContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String mRssId;
    private String mFeedId;
    private String mToFeedId;
    private String mToCommentId;
    private String mPicPath;

    public AddCommentPresenter(AddCommentContract.View view, Intent intent) {
        mView = view;
        mModel = new AddCommentModel();
        mSubscription = new CompositeSubscription();
        if (intent != null) {
            mRssId = intent.getStringExtra("rssId");
            mFeedId = intent.getStringExtra("feedId");
            mToFeedId = intent.getStringExtra("to_feed_id");
            mToCommentId = intent.getStringExtra("to_comment_id");
        }
    }

    @Override
    public void addComment(String content) {
        // A screen opened on someone's comment answers it.
        if (!TextUtils.isEmpty(mToCommentId)) {
            replyComment(content, mToCommentId);
            return;
        }
        send(content, null);
    }

    @Override
    public void replyComment(String content, String listenCommentId) {
        send(content, listenCommentId);
    }

    private void send(String content, String toCommentId) {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showToast(mView.getContext().getString(R.string.trends_net_error));
            return;
        }
        final AddCommentInput input = new AddCommentInput();
        input.setRssId(mRssId);
        input.setFeedId(mFeedId);
        input.setContent(content);
        input.setToCommentId(toCommentId);
        input.setToFeedId(mToFeedId);
        mView.showDialog();
        if (TextUtils.isEmpty(mPicPath)) {
            sendInput(input);
            return;
        }
        // The picture's size travels with its address.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicPath, options);
        final ImageItem picture = new ImageItem();
        picture.setWidth(options.outWidth);
        picture.setHeight(options.outHeight);
        new TrendsUploadUtil().uploadToSiyuanCloud(Collections.singletonList(mPicPath), new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> filePaths) {
                if (filePaths == null || filePaths.isEmpty() || TextUtils.isEmpty(filePaths.get(0))) {
                    fail(null);
                    return;
                }
                picture.setUrl(filePaths.get(0));
                List<ImageItem> pictures = new ArrayList<>();
                pictures.add(picture);
                input.setPictureList(pictures);
                sendInput(input);
            }

            @Override
            public void onFail(String msg, List<String> filePaths) {
                fail(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                fail(null);
            }
        });
    }

    private void sendInput(AddCommentInput input) {
        if (mSubscription == null) {
            return;
        }
        mSubscription.add(mModel.sendComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoAndCancelFollowBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        fail(e instanceof RxError ? ((RxError) e).message : null);
                    }

                    @Override
                    public void onNext(DoAndCancelFollowBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideDialog();
                        mView.getActivity().setResult(Activity.RESULT_OK);
                        mView.finishWithAnim();
                    }
                }));
    }

    private void fail(String message) {
        if (mView == null) {
            return;
        }
        mView.hideDialog();
        mView.showToast(TextUtils.isEmpty(message) ? mView.getContext().getString(R.string.trends_addcomment_fail) : message);
    }

    @Override
    public void openAlbum() {
        GetPhotoWay.getInstance().choosePhoto(mView.getActivity(), REQUEST_CODE_ALBUM);
    }

    @Override
    public void takePhoto() {
        GetPhotoWay.getInstance().takePhoto(mView.getActivity(), false, 0, REQUEST_CODE_CAMERA);
    }

    @Override
    public void setPicPathToNull() {
        mPicPath = null;
    }

    @Override
    public void clickCancelDialogSureBtn() {
        mView.getActivity().setResult(Activity.RESULT_CANCELED);
        mView.finishWithAnim();
    }

    @Override
    public void clickCancelDialogCancelBtn() {
        // The user stays on the screen with what was written.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CODE_CAMERA) {
            path = GetPhotoWay.getInstance().getCameraPath();
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            path = GetPhotoWay.getInstance().getPath(mView.getContext(), data.getData());
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            mPicPath = path;
            mView.showInputImage(bitmap);
        }
    }

    @Override
    public void previewPhoto() {
        if (TextUtils.isEmpty(mPicPath)) {
            return;
        }
        Intent intent = new Intent(mView.getActivity(), PhotoPreViewActivity.class);
        intent.putExtra(PhotoPreViewActivity.IMAGE_PATH, mPicPath);
        mView.getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
