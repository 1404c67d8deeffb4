/*
 * Backs the screen that lists a forum group's topic types and lets the user load, delete, add and
 * reorder them. initPresenter must run first: it reads the feed ids, the group name and the sort
 * flag from the launch intent, works out the creator permission, and starts an RxBus listener that
 * reloads the list when a matching re-sort event arrives. obtainTypeList keeps the loaded list in
 * mTypeList. moveItemPosition reorders that list in place, and getSordedArray turns it into the id
 * array that updateTypeSort uploads and broadcasts. Adding goes through TopicTypeAddActivity with
 * request code 1 and comes back through onActivityResult. Every request and the bus listener share
 * mSubscription.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.syvero.content.util.BroadcastUtils;
import com.syvero.content.util.CommonUtils;
import com.syvero.forum.content.R;
import com.syvero.forum.content.bean.DelTypeItemInput;
import com.syvero.forum.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.bean.TopicTypeListBean;
import com.syvero.forum.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.model.TopicTypeManageModel;
import com.syvero.forum.content.router.ForumModuleRouter;
import com.syvero.forum.content.utils.ForumContentAssist;
import com.syvero.forum.content.view.TopicTypeAddActivity;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.network.qiniu.utils.StringUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TopicTypeManagePresenter implements TopicTypeManageContract.Presenter {
    //当前页面View
    protected TopicTypeManageContract.View mView;
    protected TopicTypeManageContract.Model mModel;
    protected CompositeSubscription mSubscription;
    protected String mFeedId;
    protected String mGroupFeedId;
    //是否从群排序入口进来
    private boolean mIsSort;
    //是否是圈主
    private boolean mIsForumCreator;
    /**
     * Replaced only when a non-empty list arrives, so an empty or failed reload leaves the
     * previous list. moveItemPosition needs it non-null.
     */
    private List<TopicTypeListBean> mTypeList;

    /**
     * Stays "-1" until initPresenter replaces it with the permission type read from the router.
     */
    private String mIdentify = "-1";
    private String mGroupName;

    public TopicTypeManagePresenter(TopicTypeManageContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = new TopicTypeManageModel();
    }

    @Override
    public void initPresenter(Intent intent) {
        //获取当前页面的feedId或groupFeedId
        if (intent != null) {
            mFeedId = intent.getStringExtra("feedId");
            mGroupName = intent.getStringExtra("groupName");
            mGroupFeedId = intent.getStringExtra("groupFeedId");
            mIsSort = intent.getBooleanExtra("groupTypeSort", false);
            // The permission value is compared as a string, so mIsForumCreator is true only when
            // it is exactly "1".
            mIdentify = String.valueOf(ForumModuleRouter.getPermissionType(mFeedId, mGroupFeedId));
            mIsForumCreator = TextUtils.equals(mIdentify, "1");
        }
        //监听
        receiveTypeChangeEvent();
    }

    /**
     * 获取类型列表
     */
    @Override
    public void obtainTypeList() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            //没有网络情况下
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
            // With no network, both a toast and the empty no-network state are shown, and no
            // request is made.
            mView.contentShowEmpty(R.drawable.icon_empty_non_net, mView.getContext().getString(R.string.content_vicinity_net_error));
        } else {
            mView.showLoadingDialog(false);
            ObtainTypeListInput obtainTypeListInput = new ObtainTypeListInput();
            obtainTypeListInput.setFeedId(mFeedId);
            obtainTypeListInput.setGroupFeedId(mGroupFeedId);
            Subscription subscription = mModel.requestObtainTypeList(obtainTypeListInput)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ObtainTypeListOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                String str = mView.getContext().getString(R.string.content_vicinity_net_error);
                                mView.contentShowEmpty(R.drawable.icon_empty_non_net, str);
                            }
                        }

                        @Override
                        public void onNext(ObtainTypeListOutput obtainTypeListOutput) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // The content mode is 1 only when a non-empty list arrived. A null
                                // output or an empty list gives mode 0, and the view's list is not
                                // replaced.
                                boolean isNotEmpty = false;
                                if (obtainTypeListOutput != null) {
                                    List<TopicTypeListBean> list = CommonUtils.nonNullList(obtainTypeListOutput.getList());
                                    if (list.size() > 0) {
                                        isNotEmpty = true;
                                        mTypeList = list;
                                        mView.updateTypeList(mTypeList);
                                    }
                                }
                                // 1: show content, 0: show empty
                                mView.contentShowMode(isNotEmpty ? 1 : 0);
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 监听
     */
    private void receiveTypeChangeEvent() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        if (mView == null || intent == null) {
                            return;
                        }
                        String purpose = intent.getStringExtra("purpose");
                        String forumId = intent.getStringExtra("forumId");
                        String feedId = intent.getStringExtra("feedId");
                        // A missing status extra defaults to 2, so an event without one counts as
                        // a re-sort.
                        int status = intent.getIntExtra("status", 2);

                        if (!TextUtils.equals(purpose, "broadcastWithForumClassify")) {
                            return;
                        }
                        // status 2: types re-sorted
                        if (TextUtils.equals(mGroupFeedId, forumId) &&
                                TextUtils.equals(mFeedId, feedId) && status == 2) {
                            obtainTypeList();
                        }
                    }
                });
        mSubscription.add(subscription);

    }
    @Override
    public void delTypeItem(final TopicTypeListBean bean) {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
        } else {
            mView.showLoadingDialog(false);
            DelTypeItemInput delTypeItemInput = new DelTypeItemInput();
            delTypeItemInput.setFeedId(mFeedId);
            delTypeItemInput.setGroupFeedId(mGroupFeedId);
            // bean must be non-null; its name is also read later, for the success broadcast.
            delTypeItemInput.setClassifyId(bean.getClassifyId());
            Subscription subscription = mModel.requestDelTypeItem(delTypeItemInput)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DelTypeItemOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only RxError carries a message shown to the user; any other
                                // failure just closes the dialog.
                                if (e instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(((RxError) e).message);
                                }
                            }
                        }

                        @Override
                        public void onNext(DelTypeItemOutput obtainTypeListOutput) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (obtainTypeListOutput != null) {
                                    // The view removes the row; mTypeList itself is not changed
                                    // here.
                                    mView.delOneItem(obtainTypeListOutput);
                                    // status 0: type deleted
                                    new BroadcastUtils().broadcastWithForumClassify(mGroupFeedId, String.valueOf(obtainTypeListOutput.getClassifyId()),
                                            bean.getClassifyName(), mFeedId, 0);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1 is the request code used by openTopicTypeAddActivity.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // If the extra is missing, a null item is passed to the view. If the extra
                        // is of another type, the cast throws, and the exception is only printed.
                        TopicTypeListBean addedItem = (TopicTypeListBean)
                                data.getSerializableExtra("addedTypeItem");
                        if (mView != null) {
                            mView.addOneItem(addedItem);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void moveItemPosition(int startPosition, int endPosition) {
        // Removes the item and reinserts it at the target index, so later items shift. For
        // example, [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D]. The list must be non-null and
        // both indices must be in range.
        mTypeList.add(endPosition, mTypeList.remove(startPosition));
    }

    @Override
    public void openTopicTypeAddActivity() {
        Activity activity = null;
        if (mView != null) {
            activity = mView.getCurrentActivity();
        }
        if (activity != null) {
            Intent intent = new Intent(activity, TopicTypeAddActivity.class);
            intent.putExtra("feedId", mFeedId);
            intent.putExtra("groupFeedId", mGroupFeedId);
            // The result arrives in onActivityResult under request code 1.
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void openForumTypeActivity(TopicTypeListBean bean) {
        // In sort mode, or when no view is attached, tapping does nothing: no screen is opened and
        // no tracking event is sent.
        if (bean != null && mView != null && !mIsSort) {
            ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(),1,mFeedId ,mGroupFeedId ,
                    mIdentify , bean.getClassifyName(),String.valueOf(bean.getClassifyId()));
            BuriedPointUtil.groupClassify(mGroupFeedId, mGroupName, "", "", bean.getClassifyName(), mView.getContext().getResources().getString(R.string.forum_content_group_topic_type_activity));
        }
    }

    @Override
    public void openSelf() {
        if (mView != null) {
            //当前页面打开页面
            ForumContentAssist.openTopicTypeManageActivity(mView.getCurrentActivity(), mGroupName, mFeedId ,
                    mGroupFeedId , true);
        }
    }


    @Override
    public boolean isSort() {
        return mIsSort;
    }

    @Override
    public boolean isForumCreator() {
        return mIsForumCreator;
    }

    @Override
    public void updateTypeSort() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.forum_content_net_error));
        } else {
            mView.showLoadingDialog(false);
            UpdateTypeListInput updateInput = new UpdateTypeListInput();
            updateInput.setFeedId(mFeedId);
            updateInput.setGroupFeedId(mGroupFeedId);
            // The ids follow the current mTypeList order, including any moves made through
            // moveItemPosition.
            updateInput.setClassifyIds(getSordedArray());
            Subscription subscription = mModel.updateTypeList(updateInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                    // This toast is outside the mView check, so it can still appear after the view
                    // is gone.
                    if (e instanceof RxError) {
                        ToastUtil.showTextViewPrompt(((RxError) e).message);
                    }
                }

                @Override
                public void onNext(Object o) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        sentBrodcast();
                        // The Handler is created in onNext, which runs on the main thread because
                        // of observeOn, so it posts to the main looper. The screen closes 200 ms
                        // after the broadcast.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.getCurrentActivity().finish();
                            }
                        },200);

                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    private void sentBrodcast() {
        if (mView != null) {
            // status 2: types re-sorted
            new BroadcastUtils().broadcastWithForumClassify(mGroupFeedId, StringUtils.join(getSordedArray(), ","),null, mFeedId, 2);
        }
    }

    /**
     * Returns an empty array when no list has been loaded. A null entry leaves a null slot, so
     * [bean 5, null, bean 9] gives {"5", null, "9"}.
     */
    private String[] getSordedArray() {
        String[] strings;
        if (mTypeList == null || mTypeList.size() == 0) {
            strings = new String[0];
        } else {
            strings = new String[mTypeList.size()];
            for (int i = 0; i < mTypeList.size(); i++) {
                TopicTypeListBean topicTypeListBean = mTypeList.get(i);
                if (topicTypeListBean != null) {
                    strings[i] = String.valueOf(topicTypeListBean.getClassifyId());
                }
            }
        }
        return strings;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // clear cancels and removes the current requests and the bus listener. unsubscribe
            // then closes the composite, so anything added afterwards is cancelled at once. Unlike
            // the add presenter, mView is kept.
            mSubscription.clear();
            mSubscription.unsubscribe();
        }
    }
}
