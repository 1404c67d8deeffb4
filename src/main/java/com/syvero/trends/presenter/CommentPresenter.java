/*
 * Loads and adds comments for the post named by the rssId and feedId extras. Reading goes load,
 * then getFeedInfos to attach the writers' cards, then showPage, which merges the page into
 * mComments and updates the view. Adding goes from addComment to send; when a picture is chosen,
 * its size is read and the picture is uploaded between those two steps. A success reloads the
 * first page, and a failure ends in fail. All view calls come back on the main thread. After
 * onDestroyPresenter has cleared mView, the callbacks that check mView do nothing.
 */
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
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.trends.R;
import com.syvero.trends.bean.CommentInput;
import com.syvero.trends.contract.CommentContract;
import com.syvero.trends.model.CommentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The comments of a post, newest first and paged from the last comment shown, each with its
 * writer's card; a comment with at most one picture (uploaded first) is added under the card.
 */
public class CommentPresenter implements CommentContract.Presenter {

    /**
     * Both the number of comments asked for per request and the threshold for the end of the list:
     * a page shorter than this tells the view that nothing older is left.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The request codes let onActivityResult tell a camera shot apart from an album pick.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    private CommentContract.View mView;
    private final CommentContract.Model mModel = new CommentModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Every comment loaded so far, oldest last. Pull-up paging reads its last element, and a
     * pull-down replaces the whole list.
     */
    private final List<CommentItemBean> mComments = new ArrayList<>();
    private final String mRssId;
    private final String mFeedId;
    /**
     * Empty or null means no picture is attached. It is set only by setPicturePath and cleared by
     * deleteSelectedPic.
     */
    private String mPicPath;
    /**
     * Becomes true after the first comment is sent successfully and never goes back to false;
     * setBackData reads it.
     */
    private boolean mCommented;

    public CommentPresenter(CommentContract.View view, Intent intent) {
        mView = view;
        // A null intent leaves both ids null, and they are sent that way in every request.
        mRssId = intent != null ? intent.getStringExtra("rssId") : null;
        mFeedId = intent != null ? intent.getStringExtra("feedId") : null;
    }

    @Override
    public void getPullDownList() {
        load(true);
    }

    @Override
    public void getPullUpList() {
        load(false);
    }

    private void load(final boolean pullDown) {
        CommentInput input = new CommentInput();
        input.setFeedId(mFeedId);
        input.setRssId(mRssId);
        input.setCount(PAGE_SIZE);
        // A pull-down, or a pull-up on an empty list, sends no last comment id and so asks for the
        // first page. For example, with 45 comments shown, a pull-up sends the id of the 45th
        // comment.
        if (!pullDown && !mComments.isEmpty()) {
            input.setLastCommentId(mComments.get(mComments.size() - 1).getCommentId());
        }
        mSubscription.add(mModel.getDataList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CommentItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showToast(mView.getContext().getString(R.string.trends_net_error));
                        }
                    }

                    @Override
                    public void onNext(List<CommentItemBean> page) {
                        // A null page is treated as an empty one, so showPage can still clear the
                        // list or report that there is no data.
                        withFeeds(page == null ? new ArrayList<CommentItemBean>() : page, pullDown);
                    }
                }));
    }

    private void withFeeds(final List<CommentItemBean> page, final boolean pullDown) {
        // An empty page skips the card lookup because there is nothing to look up.
        if (page.isEmpty()) {
            showPage(page, pullDown);
            return;
        }
        mModel.getFeedInfos(page, new ModelListener<List<CommentItemBean>>() {
            @Override
            public void onSuccess(List<CommentItemBean> comments) {
                showPage(comments, pullDown);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // If the card lookup fails, the page is still shown, just without the writers'
                // cards.
                showPage(page, pullDown);
            }
        });
    }

    private void showPage(List<CommentItemBean> page, boolean pullDown) {
        if (mView == null) {
            return;
        }
        mView.hideDialog();
        if (pullDown) {
            // Only a pull-down drops the earlier comments. A pull-up appends to them.
            mComments.clear();
        }
        mComments.addAll(page);
        if (mComments.isEmpty()) {
            mView.notifyDataIsNull();
            return;
        }
        // The view gets a copy, so later changes to mComments cannot alter the list the view
        // holds.
        mView.updateDataList(new ArrayList<>(mComments));
        // The check uses the new page, not the total. For example, a pull-up that returns 7
        // comments after 40 reports no more data, and so does a pull-up that returns 0.
        if (page.size() < PAGE_SIZE) {
            mView.notifyNoMoreData();
        }
    }

    @Override
    public void addComment(String content) {
        // With no network the method stops before it disables the button or shows the dialog, so
        // nothing has to be undone.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showToast(mView.getContext().getString(R.string.trends_net_error));
            return;
        }
        final AddCommentInput input = new AddCommentInput();
        input.setRssId(mRssId);
        input.setFeedId(mFeedId);
        input.setContent(content);
        // The button stays disabled until fail re-enables it; no other method in this class
        // enables it again.
        mView.setSendBtnEnable(false);
        mView.showDialog();
        if (TextUtils.isEmpty(mPicPath)) {
            send(input);
            return;
        }
        // the picture's size travels with its address
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are loaded and options.outWidth and outHeight
        // hold the picture's size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicPath, options);
        final ImageItem picture = new ImageItem();
        picture.setWidth(options.outWidth);
        picture.setHeight(options.outHeight);
        new TrendsUploadUtil().uploadToSiyuanCloud(Collections.singletonList(mPicPath), new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> filePaths) {
                // An upload that reports success without a usable first address is treated as a
                // failure, so a comment is never sent without its picture.
                if (filePaths == null || filePaths.isEmpty() || TextUtils.isEmpty(filePaths.get(0))) {
                    fail(null);
                    return;
                }
                picture.setUrl(filePaths.get(0));
                List<ImageItem> pictures = new ArrayList<>();
                pictures.add(picture);
                input.setPictureList(pictures);
                send(input);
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

    private void send(AddCommentInput input) {
        mSubscription.add(mModel.sendComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DoAndCancelFollowBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The server's own message is shown only when the error is an RxError; any
                        // other error gets the default failure text.
                        fail(e instanceof RxError ? ((RxError) e).message : null);
                    }

                    @Override
                    public void onNext(DoAndCancelFollowBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // The dialog shown by addComment stays up until the reload triggered below
                        // reaches showPage, which hides it.
                        mCommented = true;
                        mView.setNullEditText();
                        deleteSelectedPic();
                        getPullDownList();
                    }
                }));
    }

    private void fail(String message) {
        if (mView == null) {
            return;
        }
        mView.hideDialog();
        mView.setSendBtnEnable(true);
        // An empty or null message falls back to the generic "comment failed" string.
        mView.showToast(TextUtils.isEmpty(message) ? mView.getContext().getString(R.string.trends_addcomment_fail) : message);
    }

    @Override
    public void openAlbum() {
        mView.dismissPictureDialog();
        GetPhotoWay.getInstance().choosePhoto(mView.getActivity(), REQUEST_CODE_ALBUM);
    }

    @Override
    public void takePhoto() {
        mView.dismissPictureDialog();
        GetPhotoWay.getInstance().takePhoto(mView.getActivity(), false, 0, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or album screen leaves the current picture as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CODE_CAMERA) {
            path = GetPhotoWay.getInstance().getCameraPath();
        } else if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            // An album result needs data because the picked item's Uri comes from it. A camera
            // result instead reads the path that GetPhotoWay kept.
            path = GetPhotoWay.getInstance().getPath(mView.getContext(), data.getData());
        }
        if (!TextUtils.isEmpty(path)) {
            // The same file serves as both the picture and its thumbnail.
            setPicturePath(path, path);
        }
    }

    @Override
    public void setPicturePath(String picPath, String thumbPath) {
        // The thumbnail, or the picture itself when no thumbnail path is given, is fully decoded
        // for the preview. A file that fails to decode keeps the previous choice and changes
        // nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(TextUtils.isEmpty(thumbPath) ? picPath : thumbPath);
        if (bitmap != null) {
            mPicPath = picPath;
            mView.showInputImage(bitmap);
        }
    }

    @Override
    public boolean isPicturePathEmpty() {
        return TextUtils.isEmpty(mPicPath);
    }

    @Override
    public void deleteSelectedPic() {
        mPicPath = null;
        mView.showInputImage(null);
    }

    @Override
    public void downLoadEmoji() {
        // the faces are the ones the app holds; there is nothing to fetch
        mView.refreshEmoji();
    }

    @Override
    public void registerEmojiReceiver() {
    }

    @Override
    public void unRegisterEmojiReceiver() {
    }

    /** A screen where a comment was added answers OK, so its opener reads the post again. */
    @Override
    public void setBackData() {
        mView.getActivity().setResult(mCommented ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }

    @Override
    public void onDestroyPresenter() {
        // After unsubscribe, pending loads and sends are dropped. The CompositeSubscription then
        // unsubscribes anything added to it, so this presenter cannot be reused.
        mSubscription.unsubscribe();
        mView = null;
    }
}
