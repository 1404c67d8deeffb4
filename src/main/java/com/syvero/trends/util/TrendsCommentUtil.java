/*
 * Builds the network calls for comments: fetching the like and comment list, deleting a comment,
 * and posting a comment that may carry one picture. The fetch and delete methods pick a host from
 * a type string, post JSON, parse the payload, and turn the MetaBean result into an item or an
 * RxError. sendComment checks the network first. With a picture, it reads the image size, uploads
 * the file, puts the URL in the input's picture list and then posts the text through the same path
 * as a text-only comment. Results reach SendCommentListener on the main thread, and each posting
 * subscription is added to the caller's CompositeSubscription.
 */
package com.syvero.trends.util;

import android.graphics.BitmapFactory;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.listener.OnTrendsUploadListener;
import com.syvero.content.util.TrendsUploadUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.CommentDeleteInput;
import com.syvero.trends.bean.CommentDeleteResult;
import com.syvero.content.bean.DoAndCancelFollowBean;
import com.syvero.content.bean.ImageItem;
import com.syvero.content.bean.input.AddCommentInput;
import com.syvero.content.bean.input.CommentLikeByRssInput;
import com.syvero.content.bean.output.CommentLikeByRssOutput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.model.AddCommentModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsCommentUtil {
    /**
     * The type strings are matched exactly against the input's type field to choose which host a
     * request is sent to.
     */
    public static final String TYPE_STR_SUBSCRIPTION = "帖子";//订阅帖子
    public static final String TYPE_STR_WORKMATE = "同事圈";//同事圈

    /**
     * 获取评论列表
     */
    public static Observable<CommentLikeByRssOutput> getCommentList(CommentLikeByRssInput commentLikeByRssInput) {
        // The host is "staff.api.example" only when getFromType equals TYPE_STR_WORKMATE. Any
        // other value, including empty, uses TrendsConfig.DOMAIN.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(!TextUtils.isEmpty(commentLikeByRssInput.getFromType()) && commentLikeByRssInput.getFromType().equals(TYPE_STR_WORKMATE) ? "staff.api.example" : TrendsConfig.DOMAIN, TrendsConfig.LIKE_COMMENT_LIST_BY_RSSID, commentLikeByRssInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentLikeByRssOutput>>() {
                    @Override
                    public Pair<MetaBean, CommentLikeByRssOutput> call(Pair<MetaBean, Object> data) {
                        // The untyped payload is turned back into JSON text and parsed into the
                        // output bean, and the MetaBean is kept beside it for the status check.
                        CommentLikeByRssOutput result = JsonConversionUtil.fromJson(data.second.toString(), CommentLikeByRssOutput.class);
                        return new Pair<MetaBean, CommentLikeByRssOutput>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentLikeByRssOutput>, Observable<CommentLikeByRssOutput>>() {
                    @Override
                    public Observable<CommentLikeByRssOutput> call(Pair<MetaBean, CommentLikeByRssOutput> commentLikeByRssBeanPair) {
                        // The local toObservable turns a null meta or a non-zero code into an
                        // error, so subscribers get only results with code 0 through onNext.
                        return toObservable(commentLikeByRssBeanPair);
                    }
                });
    }

    /**
     * 删除评论
     */
    public static Observable<CommentDeleteResult> deleteComment(CommentDeleteInput commentDeleteInput) {
        // The chained ternary picks the host: TYPE_STR_WORKMATE goes to "staff.api.example",
        // TYPE_STR_SUBSCRIPTION goes to "topic.api.example", and anything else, including empty,
        // goes to TrendsConfig.DOMAIN.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(!TextUtils.isEmpty(commentDeleteInput.getDelCommentType()) && commentDeleteInput.getDelCommentType().equals(TYPE_STR_WORKMATE) ? "staff.api.example" : !TextUtils.isEmpty(commentDeleteInput.getDelCommentType()) && commentDeleteInput.getDelCommentType().equals(TYPE_STR_SUBSCRIPTION) ? "topic.api.example" : TrendsConfig.DOMAIN, "/user/deleteComment", commentDeleteInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CommentDeleteResult>>() {
                    @Override
                    public Pair<MetaBean, CommentDeleteResult> call(Pair<MetaBean, Object> data) {
                        CommentDeleteResult result = JsonConversionUtil.fromJson(data.second.toString(), CommentDeleteResult.class);
                        return new Pair<MetaBean, CommentDeleteResult>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CommentDeleteResult>, Observable<CommentDeleteResult>>() {
                    @Override
                    public Observable<CommentDeleteResult> call(Pair<MetaBean, CommentDeleteResult> data) {
                        // Unlike getCommentList, this step goes through
                        // TrendsModelUtil.toObservable, not the private helper in this class.
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * 将 Pair 装成 Observable
     */
    private static <T> Observable<T> toObservable(final Pair<MetaBean, T> pair) {
        // Three outcomes. A missing MetaBean gives RxError.create(-1, -1). Code 0 emits the parsed
        // payload, which may be null. Any other code, for example 5, gives an RxError holding that
        // code and the server message.
        Observable<T> result = null;
        if (pair.first == null) {
            result = Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            //成功
            result = Observable.just(pair.second);
        } else {
            result = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return result;
    }


    /**
     * 发布评论
     */
    public static void sendComment(String imgPath, final AddCommentInput addCommentInput, final CompositeSubscription mSubscription, final SendCommentListener listener) {
        // With no network, a prompt toast is shown and the method returns without calling the
        // listener. If the check itself throws, the exception is printed and sending goes on.
        try {
            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.common_000_001));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null imgPath posts text only. Otherwise the picture is uploaded first and
        // the comment is posted from the upload callback.
        if (TextUtils.isEmpty(imgPath)) {
            uploadContent(addCommentInput, mSubscription, listener);
        } else {
            uploadPicture(addCommentInput, imgPath, mSubscription, listener);
        }
    }


    /**
     * Posts the comment and delivers the result on the main thread. The subscription is added to
     * mSubscription so the caller can cancel it, for example when its screen closes.
     */
    private static void uploadContent(AddCommentInput addCommentInput, final CompositeSubscription mSubscription, final SendCommentListener listener) {
        AddCommentModel addCommentModel = new AddCommentModel();
        Subscription subscription = addCommentModel.sendComment(addCommentInput).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<DoAndCancelFollowBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(DoAndCancelFollowBean doAndCancelFollowBean) {
                        // Status 1 counts as success. The id passed on is the rssId if it is
                        // non-empty, otherwise the contentId. If both are empty, neither onSuccess
                        // nor onFail is called.
                        if (doAndCancelFollowBean.getStatus() == 1) {
                            String resultId = null;
                            if (!TextUtils.isEmpty(addCommentInput.getRssId())) {
                                resultId = addCommentInput.getRssId();
                            } else if (!TextUtils.isEmpty(addCommentInput.getContentId())) {
                                resultId = addCommentInput.getContentId();
                            }
                            if (resultId != null) {
                                listener.onSuccess(resultId);
                            }
                        } else {
                            try {
                                // Any status other than 1 reports the localized failure string.
                                // The try/catch keeps an exception from the resource lookup or the
                                // listener out of the Rx chain.
                                listener.onFail(AppContextUtils.getAppContext().getString(R.string.trends_addcomment_fail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private static void uploadPicture(final AddCommentInput addCommentInput, String imgPath, final CompositeSubscription mSubscription, final SendCommentListener listener) {

        //获取图片宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and does not
        // allocate pixels. These sizes are stored on the ImageItem before the upload.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        final ImageItem picInput = new ImageItem();
        picInput.setWidth(options.outWidth);
        picInput.setHeight(options.outHeight);

        final List<String> paths = new ArrayList<>();
        paths.add(imgPath);

        //上传
        new TrendsUploadUtil().uploadToSiyuanCloud(paths, new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> filePaths) {
                // Only a non-empty first URL goes on to post the comment. A null or empty list, or
                // an empty URL, ends the flow without any listener call.
                if (filePaths != null && filePaths.size() > 0) {
                    String fileUrl = filePaths.get(0);
                    if (!TextUtils.isEmpty(fileUrl)) {
                        List<ImageItem> picList = new ArrayList<>();
                        picInput.setUrl(fileUrl);
                        picList.add(picInput);
                        // The picture list is set on the caller's own AddCommentInput object, so
                        // that object now holds the uploaded picture.
                        addCommentInput.setPictureList(picList);
                        uploadContent(addCommentInput, mSubscription, listener);
                    }
                }
            }

            @Override
            public void onFail(String msg, List<String> filePaths) {
                // Upload failure and upload error are passed straight to the listener, and no
                // comment is posted.
                listener.onFail(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(throwable);
            }

        });
    }

    /**
     * onSuccess receives the rssId or contentId taken from the input, not an id returned by the
     * server.
     */
    public interface SendCommentListener {
        void onSuccess(String rssId);

        void onFail(String msg);

        void onError(Throwable error);
    }
}
