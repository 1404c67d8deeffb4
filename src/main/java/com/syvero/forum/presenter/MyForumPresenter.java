/*
 * Backs the "my forum" screen. It loads the user's group list through ForumOperation and comment
 * counts through MyForumModel, and reloads the list when matching RxBus broadcasts arrive. The
 * Jump methods launch screens with request codes 122, 123 and 118. onActivityResult maps those
 * codes back to a comment-count refresh or a list reload. Rx subscriptions are gathered in
 * mSubscriptions and cancelled by onDestroyPresenter, which also nulls the view.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyForumPresenter implements MyForumContact.Presenter {

    private MyForumContact.View mView;
    private Context mContext;
    private ForumFeedProvider mForumFeedProvider;
    private CompositeSubscription mSubscriptions;

    /**
     * The context is cached here and later cast to Activity by JumpCreateForum and JumpMyForum, so
     * the view must be backed by an Activity.
     */
    public MyForumPresenter(MyForumContact.View view) {
        mView = view;
        mContext = view.getContext();
        mForumFeedProvider = new ForumFeedProvider();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void getData() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        getForumData();
    }

    @Override
    public void RegisterReceiver() {
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            String type = intent.getStringExtra("resultType");
                            // Without extras resultType is also null, so such a
                            // "broadcast_refresh" falls through to the action check below and is
                            // rejected.
                            if (intent.getExtras() != null) {
                                boolean isDel = intent.getExtras().getBoolean("isDel");
                                if (isDel || "1".equals(type)) {
                                    return true;
                                }
                            }
                        }
                        return TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        // getData shows the loading dialog, so every matching broadcast brings it
                        // up again until the list loads.
                        getData();
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    @Override
    public void getCommentCount() {
        Subscription subscription = new MyForumModel().getCommentCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);

                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(MyForumDataBean myForumDataBean) {
                        if (mView != null && myForumDataBean != null) {
                            mView.setCommentView(myForumDataBean);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取我的小组列表
     */
    public void getForumData() {
        ForumOperation.getInstance().getMyForumList("", new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> forumlist) {
                if (mView != null) {
                    if (forumlist != null && forumlist.size() > 0) {
                        mView.setForumListView(forumlist);
                    } else {
                        mView.setEmptyDataView();
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    mView.setEmptyDataView();
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void JumpMyComment() {
        // Request code 122 makes onActivityResult refresh the comment counts when the screen
        // returns RESULT_OK.
        if (mView.getContext()!=null){
            ForumContentModuleRouter forumContentModuleRouter = new ForumContentModuleRouter();
            forumContentModuleRouter.openMyCommentActivity((Activity)mView.getContext(), 122);
        }


    }

    @Override
    public void JumpMyTopic() {
        if (mView.getContext()!=null){
            ForumContentModuleRouter forumContentModuleRouter = new ForumContentModuleRouter();
            // Request code 123 leads to the same comment-count refresh as 122.
            forumContentModuleRouter.openMyTopicActivity((Activity)mView.getContext(), 123);
        }
    }

    @Override
    public void JumpCreateForum(String mFeedId) {
         // Uses the cached context rather than the view, so this throws if called after
         // onDestroyPresenter.
         new OpenForumAssist().openCreateForumActivity((Activity) mContext, "", "0",
                 "我的小组页", 0);

    }


    @Override
    public void JumpMyForum(MyForumBean bean) {
        if (bean != null) {
            // Request code 118 makes onActivityResult reload the group list.
            mForumFeedProvider.toForumMainActivity_1((Activity) mContext, bean.getCardFeedId(), bean.getGroupFeedId(), "动态-小组", 118);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act. 122 and 123 refresh the comment counts, 118 reloads the list
        // with the loading dialog, and any other code is ignored.
        if (mView != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 122:
                    case 123:
                        getCommentCount();
                        break;
                    case 118:
                        mView.showLoadingDialog(true);
                        getForumData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
        mForumFeedProvider = null;
    }


}
