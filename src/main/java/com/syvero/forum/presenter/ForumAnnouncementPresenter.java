/*
 * Loads a group's announcements into a list view, deletes one on long press, and reloads after the
 * release-announcement screen returns. The loaded items are kept in dataList, which is cleared and
 * refilled on each load. This way the position reported by a long press points to the same entry
 * that a later delete removes. Each network call runs on the io scheduler, delivers on the main
 * thread, and is held in one CompositeSubscription that onDestroyPresenter cancels. Callbacks
 * check mView first, so late results are ignored.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAfficheOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAnnouncementPresenter implements ForumAnnouncementContract.Presenter {
    /**
     * Request code used when opening the release screen; dealBackData reloads only for this code.
     */
    private static final int CODE = 0;

    private ForumAnnouncementContract.View mView;
    private Context mContext;
    private ForumAnnouncementContract.Model mModel;
    private String feedId;
    private String cardId;
    private CompositeSubscription mSubscription;
    /**
     * Local copy of the shown announcements. A delete removes from it by position and shows it
     * again instead of reloading.
     */
    private List<ForumAnnouncementBean> dataList = new ArrayList<>();


    public ForumAnnouncementPresenter(ForumAnnouncementContract.View mView, String cardId, String feedId) {
        this.mView = mView;
        this.mContext = mView.getContext();
        this.feedId = feedId;
        this.cardId = cardId;
        this.mModel = new GroupModel();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void rightButtonClick() {
        OpenForumAssist openForumAssist = new OpenForumAssist();
        openForumAssist.openGroupReleaseAnnouncement((Activity) mContext, cardId, feedId, CODE);
    }

    @Override
    public void loadData() {
        // The dialog is dismissed by whichever terminal event arrives, onCompleted on success or
        // onError on failure.
        mView.showLoadingDialog(true);

        TNPGetGroupAfficheInputForm form = new TNPGetGroupAfficheInputForm();
        form.setFeedId(feedId);
        Subscription subscription = mModel.getListGroupAnnouncement(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAfficheOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNoDataView(R.drawable.icon_empty_non_net,
                                    "common_000_001", 192, 165);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAfficheOutput data) {
                        if (mView != null) {
                            // A null response, a null list and an empty list all fall through to
                            // the empty-notice view.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                mView.dismissNoDataView();
                                // Clearing before addAll keeps a reload from appending the same
                                // announcements twice.
                                if (dataList.size() > 0) {
                                    dataList.clear();
                                }
                                dataList.addAll(data.getList());
                                mView.showData(dataList);
                            } else {
                                mView.showNoDataView(R.drawable.forum_empty_notice,
                                        "announcement_000_100", 192, 165);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void listItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only refreshes the view; the clicked item and position are not used.
        mView.refreshView();
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter at the long-pressed position. It is passed on
        // together with that position so a later delete can remove the matching dataList entry.
        ForumAnnouncementBean tnpSysContent = (ForumAnnouncementBean) parent.getAdapter().getItem(position);
        mView.showDeleteDialog(tnpSysContent, position);
    }

    @Override
    public void deleteAnnouncement(ForumAnnouncementBean data, final int position) {
        if (data != null) {
            String contentId = data.getContent_id();
            mView.showLoadingDialog(true);
            TNPRemoveGroupContentInput form = new TNPRemoveGroupContentInput();
            // The request goes out only when the id text is non-empty.
            if (!TextUtils.isEmpty(String.valueOf(contentId))) {
                form.setContentId(String.valueOf(contentId));
                Subscription subscription = mModel.removeGroup(form)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    // RxError code -1 gets the network-retry text; every other
                                    // error gets the delete-failed text.
                                    if (e instanceof RxError && ((RxError) e).errorCode == -1) {
                                        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(),
                                                mContext.getResources().getString(R.string.forum_net_error_try_again));
                                    } else {
                                        mView.showErrorToast(mView.getContext().getResources().
                                                getString(R.string.forum_delete_fail));
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object data) {
                                if (mView != null) {
                                    // The entry is removed locally by position only after the
                                    // server confirms, so a failed delete leaves the list
                                    // untouched. With one announcement, deleting position 0
                                    // empties dataList and the empty-notice view is shown.
                                    dataList.remove(position);
                                    mView.dismissLoadingDialog();
                                    mView.showOkToast(mView.getContext().getResources().
                                            getString(R.string.forum_delete_success));
                                    if (dataList != null && dataList.size() > 0) {
                                        mView.showData(dataList);
                                    } else {
                                        mView.showNoDataView(R.drawable.forum_empty_notice,
                                                "announcement_000_100", 192, 165);
                                    }
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed returns from any started screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CODE) {
            loadData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // References are released here. The network callbacks test mView first, so anything
        // delivered afterwards does nothing.
        feedId = null;
        mModel = null;
        mContext = null;
        mView = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
