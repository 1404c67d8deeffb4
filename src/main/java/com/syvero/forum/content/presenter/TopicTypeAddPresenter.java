/*
 * Adds a new topic type under a feed and group, then reports the result to the screen. The feed
 * ids must be stored through setFeedId and setGroupFeedId before addTypeItem runs; otherwise the
 * request carries nulls. addTypeItem checks the network, shows a loading dialog and sends the
 * request through the model on the IO scheduler. The result comes back on the main thread, where
 * the view is updated, or a toast is shown on error. onDestroyPresenter cancels the request and
 * drops the view, so late callbacks do nothing.
 */
package com.syvero.forum.content.presenter;

import android.text.TextUtils;

import com.syvero.content.util.BroadcastUtils;
import com.syvero.content.util.ErrorUtil;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.AddTypeItemInput;
import com.syvero.forum.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.model.TopicTypeAddModel;
import com.syvero.forum.utils.ForumErrorUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TopicTypeAddPresenter implements TopicTypeAddContract.Presenter {
    //当前页面View
    protected TopicTypeAddContract.View mView;
    protected TopicTypeAddContract.Model mModel;
    /**
     * Holds every request started here, so a single unsubscribe in onDestroyPresenter cancels them
     * together.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Null until setFeedId is called; it is read when the request is built and again in the
     * success broadcast.
     */
    protected String mFeedId;
    protected String mGroupFeedId;

    public TopicTypeAddPresenter(TopicTypeAddContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new TopicTypeAddModel();
    }

    @Override
    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    @Override
    public void setGroupFeedId(String groupFeedId) {
        mGroupFeedId = groupFeedId;
    }

    @Override
    public void addTypeItem(final String typeName) {
        // mView is used here without a null check, so this must be called before
        // onDestroyPresenter clears it.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
        } else {
            mView.showLoadingDialog(false);
            AddTypeItemInput addTypeItemInput = new AddTypeItemInput();
            addTypeItemInput.setFeedId(mFeedId);
            addTypeItemInput.setGroupFeedId(mGroupFeedId);
            addTypeItemInput.setClassifyName(typeName);
            // The request runs on the IO scheduler and its callbacks run on the Android main
            // thread, so the view methods below are always called on the UI thread.
            Subscription subscription = mModel.requestAddTypeItem(addTypeItemInput)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AddTypeItemOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // mView is null once onDestroyPresenter has run, so a response that
                            // arrives after that is dropped.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                String errorMsg = null;
                                // If no error result is produced, or its message is empty, no
                                // toast is shown; only the loading dialog is closed.
                                ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                                if (errorResult != null) {
                                    errorMsg = errorResult.getErrorMsg();
                                }
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtil.showTextViewPrompt(errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onNext(AddTypeItemOutput addTypeItemOutput) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // A null output still closes the dialog, but the view is not
                                // updated and no broadcast is sent.
                                if (addTypeItemOutput != null) {
                                    mView.handleAddResult(addTypeItemOutput);
                                    // status 1: type added
                                    new BroadcastUtils().broadcastWithForumClassify(mGroupFeedId, String.valueOf(addTypeItemOutput.getClassifyId()),
                                            typeName, mFeedId, 1);
                                }
                            }
                        }
                    });
            // Kept in the composite so it is tracked with the other requests; onDestroyPresenter
            // cancels it.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Once the composite is unsubscribed, it also cancels anything added to it later, so
            // this presenter cannot be reused after destruction.
            mSubscription.unsubscribe();
        }
        mView = null;
    }

}
