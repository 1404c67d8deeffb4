/*
 * Drives a comment screen: it pages the comment list, adds and deletes comments through the model
 * the subclass supplies, and reports each result to an AContentCommentView. The presenter owns the
 * loaded list and the server comment count. List responses append to the list, delete successes
 * remove one row and decrement the count, and add successes leave both unchanged. Each request
 * subscribes on the io scheduler, observes on the Android main thread and is collected in a
 * CompositeSubscription. buildAddCommentInput prepares the input for requestAddComment: a given
 * picture is compressed and uploaded first, and the finished bean arrives through a callback.
 */
package com.syvero.content.comment.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.bean.ImageItem;
import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentBuildAddInput;
import com.syvero.content.comment.IContentCommentListInput;
import com.syvero.content.comment.IContentCommentOutput;
import com.syvero.content.comment.IContentCommentPresenter;
import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.compress.ContentCompressUtils;
import com.syvero.content.listener.OnTrendsUploadListener;
import com.syvero.content.util.RichEditUtil;
import com.syvero.content.util.TrendsUploadUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AContentCommentPresenter implements IContentCommentPresenter {
    protected AContentCommentView contentCommentView;
    protected String rssId;/**类型（个人动态，创建名片等） （类型跟着规则进行流转，该参数由服务端进行控制流转对应的属性）商户(默认，类型为“商户”情况下可以为空)*/
    protected String contentId;
    protected String startId;/**分页请求的开始Id。如果为空，会在服务端帮获取一个最新消息的Id。*/
    protected String endId;/**分页请求的结束Id，列表重有多个时，会以此Id为标杆，截取List(根据line的值决定需要多少条数),需要小于startId对应的位置,如何断定？由于每一条Feed的id都有一个时间（毫秒级的时间戳）。以此来决定顺序*/
    protected String line = "20";/**每次获取的评论条数，默认20条*/
    /**
     * Pages are appended in arrival order. The last element's commentId becomes endId for the next
     * page, and resetCommentList empties the list so the next request starts over.
     */
    protected List<ContentCommentBean> mCommentList = new ArrayList<>(20);//列表数据
    /**
     * Total from the last list response, minus one per successful delete. It may go negative
     * (server count 0, then one delete, gives -1), and getCommentCount reports 0 then.
     */
    protected int commentCount = 0;
    /**
     * Collects every request subscription so they can be unsubscribed together.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();

    public AContentCommentPresenter(@NonNull AContentCommentView contentCommentView,
                                    @NonNull String rssId,
                                    String contentId) {
        this.contentCommentView = contentCommentView;
        this.rssId = rssId;
        this.contentId = contentId;
    }

    @Override
    public synchronized void requestCommentList() {
        int commentListSize = mCommentList.size();
        if (mCommentList != null && commentListSize > 0) {
            if (mCommentList.get(commentListSize - 1) != null) {
                endId = mCommentList.get(commentListSize - 1).getCommentId();
            } else {
                endId = "";
            }
        } else {
            endId = "";
        }
        // startId is passed as the field holds it; rssId, contentId and line come from the
        // presenter's fields.
        IContentCommentListInput listInput = new ContentCommentListInput(rssId, contentId, line, startId, endId);
        // With no model nothing is requested and no callback fires.
        if (getContentCommentModel() != null) {
            Subscription sub = getContentCommentModel()
                    .requestCommentList(listInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentCommentListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport, parse and TrendsModelUtil errors all arrive here and go
                            // straight to the view; the list is untouched.
                            if (contentCommentView != null) {
                                contentCommentView.onCommentListResponseFailure(e);
                            }
                        }

                        @Override
                        public void onNext(ContentCommentListOutput contentDetailCommentOutput) {
                            // The list is appended before the view callback runs, so the view can
                            // read getCommentList() inside it.
                            onCommentListResponseSuccess(contentDetailCommentOutput);
                        }
                    });
            if (subscription != null) {
                subscription.add(sub);
            }
        }
    }

    @Override
    public synchronized void requestAddComment(IContentCommentAddInput input) {
        // A null input or a missing model drops the request without any callback.
        if (input != null && getContentCommentModel() != null) {
            Subscription sub = getContentCommentModel()
                    .requestAddComment(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentCommentOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (contentCommentView != null) {
                                contentCommentView.onCommentAddResponseFailure(e);
                            }
                        }

                        @Override
                        public void onNext(ContentCommentOutput contentCommentOutput) {
                            // The original input travels with the response; the status check
                            // happens in onCommentAddRequestSuccess.
                            onCommentAddRequestSuccess(contentCommentOutput, input);
                        }
                    });
            if (subscription != null) {
                subscription.add(sub);
            }
        }
    }

    @Override
    public synchronized void requestDelComment(String commentId, int positionInDetail) {
        // 获取需要删除的评论数据
        if (mCommentList != null) {
            // Looks up the position at request time; after success the position is looked up
            // again by id, since the list may change in between.
            final int positionInComments = getPositionByCommentId(commentId);
            // Only a comment present in the loaded list with a non-empty feed id can be deleted;
            // otherwise nothing is sent and no callback fires.
            if (positionInComments >= 0) {
                ContentCommentBean delBean = mCommentList.get(positionInComments);
                if (!TextUtils.isEmpty(delBean.getFeedId())) {
                    // The delete input is built from the stored bean's ids, not from the caller's
                    // arguments.
                    ContentCommentInput input = new ContentCommentInput(delBean.getCommentId(), delBean.getFeedId());
                    if (getContentCommentModel() != null) {
                        // 请求删除评论接口
                        Subscription sub = getContentCommentModel()
                                .requestDelComment(input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ContentCommentOutput>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (contentCommentView != null) {
                                            contentCommentView.onCommentDelResponseFailure(e);
                                        }
                                    }

                                    @Override
                                    public void onNext(ContentCommentOutput contentCommentOutput) {
                                        // If the comment is no longer in the list, the lookup
                                        // gives -1. Nothing is then removed, but the view is still
                                        // told of success with positionInDetail.
                                        onCommentDelResponseSuccess(contentCommentOutput, getPositionByCommentId(commentId), positionInDetail);
                                    }
                                });
                        if (subscription != null) {
                            subscription.add(sub);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first index whose commentId equals the argument, or -1 when
     * none does. TextUtils.equals makes two nulls match, and null entries are skipped.
     */
    private int getPositionByCommentId(String commentId) {
        if (mCommentList != null) {
            int commentListSize = mCommentList.size();
            for (int i = 0; i < commentListSize; i++) {
                ContentCommentBean bean = mCommentList.get(i);
                if (bean != null) {
                    String comId = bean.getCommentId();
                    if (TextUtils.equals(comId, commentId)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds the add-comment input and hands it out only through the callback, so a null callback
     * means nothing happens. contentId and extra params are not set on this bean.
     */
    public synchronized void buildAddCommentInput(String content, String feedId, String picture, String rssId, String toCommentId, String toFeedId, IContentCommentBuildAddInput iContentCommentBuildAddInput) {
        if (iContentCommentBuildAddInput == null) {
            return;
        }
        final ContentCommentBean commentBean = new ContentCommentBean();
        commentBean.setContent(content);
        commentBean.setFeedId(feedId);
        commentBean.setRssId(rssId);
        commentBean.setToCommentId(toCommentId);
        commentBean.setToFeedId(toFeedId);
        // At most one picture is handled. An empty or null path skips compression and upload and
        // succeeds at once with an empty list.
        final List<ImageItem> pictureList = new ArrayList<>(1);
        if (!TextUtils.isEmpty(picture)) {
            ArrayList<String> unCompressImgs = new ArrayList<>();
            unCompressImgs.add(picture);
            ContentCompressUtils.getInstance().compressImgList(unCompressImgs, new ContentCompressUtils.CompressImgInterface() {
                @Override
                public void startCompress() {

                }

                @Override
                public void onProgress(int totalNum, int restNum) {

                }

                @Override
                public void onSuccess(List<String> data) {
                    // Falls back to the original path when compression returns nothing. Width and
                    // height are still read from the original file, not the compressed one.
                    String uploadImg = picture;
                    if (data != null && data.size() > 0) {
                        uploadImg = data.get(0);
                    }
                    //获取图片宽高
                    int[] imgWH = RichEditUtil.getImageWH(picture);
                    final ImageItem imageItem = new ImageItem();
                    // A null or short size array leaves the item's width or height unset instead
                    // of failing.
                    if (imgWH != null) {
                        if (imgWH.length > 0) {
                            imageItem.setWidth(imgWH[0]);
                        }
                        if (imgWH.length > 1) {
                            imageItem.setHeight(imgWH[1]);
                        }
                    }
                    pictureList.add(imageItem);
                    List<String> uploadFiles = new ArrayList<>();
                    uploadFiles.add(uploadImg);
                    TrendsUploadUtil trendsUploadUtil = new TrendsUploadUtil();
                    trendsUploadUtil.uploadToSiyuanCloud(uploadFiles, new OnTrendsUploadListener() {
                        @Override
                        public void onSuccess(List<String> files) {
                            // Success requires exactly one returned URL per picture, here one. Any
                            // other count, or a null list, reports failure with a null throwable.
                            if (files != null && files.size() == pictureList.size()) {
                                for (int i = 0; i < pictureList.size(); i++) {
                                    imageItem.setUrl(files.get(i));
                                }
                                commentBean.setPictureList(pictureList);
                                iContentCommentBuildAddInput.buildSuccess(commentBean);
                            } else {
                                iContentCommentBuildAddInput.buildFalure(null);
                            }
                        }

                        @Override
                        public void onFail(String code, List<String> files) {
                            // The upload failure code is not passed on; the callback gets null.
                            iContentCommentBuildAddInput.buildFalure(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            iContentCommentBuildAddInput.buildFalure(e);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // Compression errors report null to the callback, and the message is shown as
                    // a toast only when it is non-empty.
                    iContentCommentBuildAddInput.buildFalure(null);
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showTextViewPrompt(msg);
                    }
                }
            });
        } else {
            commentBean.setPictureList(pictureList);
            iContentCommentBuildAddInput.buildSuccess(commentBean);
        }
    }

    /**
     * Clearing makes the next requestCommentList send an empty endId and fetch the first page
     * again; commentCount is left as it is.
     */
    public synchronized void resetCommentList() {
        if (mCommentList != null) {
            mCommentList.clear();
        }
    }

    /**
     * Appends the page instead of replacing the list, and sets commentCount from the response,
     * with a null count read as 0. A null response or list skips both but still reaches the view.
     */
    protected void onCommentListResponseSuccess(ContentCommentListOutput out) {
        //刷新评论列表
        if (mCommentList != null && out != null && out.getCommentList() != null) {
            mCommentList.addAll(out.getCommentList());
            commentCount = out.getCommentCount() == null ? 0 : out.getCommentCount();
        }
        if (contentCommentView != null) {
            contentCommentView.onCommentListResponseSuccess(out);
        }
    }

    protected void onCommentAddRequestSuccess(IContentCommentOutput out, IContentCommentAddInput input) {
        if (out == null || input == null) {
            return;
        }

        // Status 0 becomes a failure whose exception message is "0", and status 1 reaches
        // onCommentAddResponseSuccess. Any other status reaches neither callback.
        if (out.getStatus() == IContentCommentOutput.BUSINESS_CODE_FAILURE) {
            if (contentCommentView != null) {
                contentCommentView.onCommentAddResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));
            }
            return;
        }

        if (out.getStatus() == IContentCommentOutput.BUSINESS_CODE_SUCCESS) {
            if (mCommentList != null) {
                if (contentCommentView != null) {
                    contentCommentView.onCommentAddResponseSuccess(out);
                }
            }
        }
    }

    /**
     * Removes the row and decrements the count only for a status-1 response whose index is still
     * in range. Status 0 becomes a failure with message "0". A null output or view, or any other
     * status, reports nothing.
     */
    private void onCommentDelResponseSuccess(ContentCommentOutput out, int positionInComments, int positionInDetail) {
        if (contentCommentView != null && out != null) {
            if (out.getStatus() == IContentCommentOutput.BUSINESS_CODE_FAILURE) {
                contentCommentView.onCommentDelResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));
                return;
            }

            if (out.getStatus() == IContentCommentOutput.BUSINESS_CODE_SUCCESS) {
                if (mCommentList != null && positionInComments >= 0 && positionInComments < mCommentList.size()) {
                    mCommentList.remove(positionInComments);
                    commentCount--;
                }

                contentCommentView.onCommentDelResponseSuccess(out, positionInDetail);
            }
        }
    }

    /**
     * 获取评论列表
     *
     * @return the commentList
     */
    public List<ContentCommentBean> getCommentList() {
        // Returns a new list, so callers can keep or change it without touching the presenter's
        // list, though the beans inside are shared.
        ArrayList<ContentCommentBean> result = new ArrayList<>();
        if (mCommentList != null) {
            result.addAll(mCommentList);
        }
        return result;
    }

    /**
     * 获取评论数
     *
     * @return the commentCount
     */
    public int getCommentCount() {
        // Clamps to 0, so a count driven negative by deletes never reaches callers.
        return commentCount > 0 ? commentCount : 0;
    }

    /**
     * Subclasses supply the model; returning null turns every request into a silent no-op.
     */
    protected abstract AContentCommentModel getContentCommentModel();
}
