/*
 * Lists pending join applications for a group and lets a manager accept or reject each one.
 * loadData asks the model for cards with status "2" and version "0". getMemberFeedList then
 * resolves their card feed ids into feeds through ForumFeedModuleRouter and joins the two into
 * TNPApplicationGroupMember rows. Those rows are cached in mDataList, whose indexes must match the
 * adapter positions the view passes back, because accepting, rejecting or finding a card gone
 * removes a row by that position through refreshForumList. Each request is added to mSubcription,
 * and callbacks check mView for null so they stop acting once onDestroyPresenter has run.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPAcceptJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAuditingPresenter implements ForumAuditingContract.Presenter {
    private ForumAuditingContract.View mView;
    private ForumAuditingContract.Model mModel;
    private CompositeSubscription mSubcription;
    /**
     * Presenter-side copy of the displayed rows; refreshForumList edits it by adapter position and
     * redraws from it, so it must stay in the same order as the list on screen.
     */
    private List<TNPApplicationGroupMember> mDataList = new ArrayList<>();

    public ForumAuditingPresenter(ForumAuditingContract.View mView) {
        this.mView = mView;
        mModel = new ForumMainModel();
        mSubcription = new CompositeSubscription();
    }

    @Override
    public void loadData(String groupId) {
        // Dismissed by this request's onCompleted or onError, and again by the callbacks of the
        // follow-up feed request.
        mView.showLoadingDialog(true);
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        form.setFeedId(groupId);
        form.setStatus("2");
        form.setVersion("0");
        Subscription subscription = mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Codes 13004 and 13006 map to their own string resources; any
                                // other RxError code shows the user message ErrorCodeUtil holds
                                // for it. Every error path also shows the not-connected view.
                                if (rxError.errorCode == 13004) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                } else if (rxError.errorCode == 13006) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.showNotConnectView(true);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNotConnectView(true);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if (mView != null) {
                            // A null or empty card list ends the load with the empty-state view
                            // and hides the not-connected view; otherwise feed details are fetched
                            // next.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                getMemberFeedList(data.getList());
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_toon_helper,"group_444_0011",225,195);
                                mView.showNotConnectView(false);
                            }
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    /**
     * Turns application cards into display rows by fetching the feeds behind their card feed ids.
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> listGroup) {
        List<String> feedList = new ArrayList<>();
        // A null or empty list returns before any request, so nothing is shown or dismissed here;
        // loadData only calls this with a non-empty list.
        if (listGroup != null && listGroup.size() > 0) {
            for (TNPGroupCardOutput outputForm : listGroup) {
                feedList.add(outputForm.getCardFeedId());
            }
        } else {
            return;
        }

        ForumFeedModuleRouter provider = new ForumFeedModuleRouter();
        if (provider != null) {
            // All collected ids are fetched as one batch on the io scheduler, with results
            // delivered on the main thread.
            Subscription subscription = provider.obtainFeedList(feedList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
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
                                mView.showNotConnectView(true);
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> result) {
                            if (mView != null) {
                                if (result != null && result.size() > 0) {
                                    // Joins cards to feeds by id in card order, taking the first
                                    // matching feed for each card; cards with no matching feed are
                                    // left out. Example: cards A, B, C and feeds C, A give rows A,
                                    // C, so the row list can be shorter than the card list.
                                    List<TNPApplicationGroupMember> memberFeeds = new ArrayList<>();
                                    for (TNPGroupCardOutput cardBean : listGroup) {
                                        for (TNPFeed tnpFeed : result) {
                                            if (TextUtils.equals(cardBean.getCardFeedId(), tnpFeed.getFeedId())) {
                                                TNPApplicationGroupMember member = new TNPApplicationGroupMember();
                                                // The row's card id is the feed id, which
                                                // updateApplication and the frame router later use
                                                // to find the card.
                                                member.setCardId(tnpFeed.getFeedId());
                                                member.setAvatarUrl(tnpFeed.getAvatarId());
                                                member.setName(tnpFeed.getTitle() != null ? tnpFeed.getTitle() : "");
                                                member.setSubTitle(tnpFeed.getSubtitle() != null ? tnpFeed.getSubtitle() : "");
                                                // Null title, subtitle and update time become empty
                                                // strings, so the view never gets null text; the
                                                // apply time comes from the card, not the feed.
                                                member.setApplyTime(cardBean.getUpdateTime() != null ? cardBean.getUpdateTime() : "");
                                                memberFeeds.add(member);
                                                break;
                                            }
                                        }
                                    }
                                    // mDataList is replaced rather than appended to, so a reload
                                    // does not duplicate rows; the view is given memberFeeds, a
                                    // separate list holding the same rows.
                                    if (mDataList.size() > 0) {
                                        mDataList.clear();
                                    }
                                    mDataList.addAll(memberFeeds);
                                    mView.showAuditingList(memberFeeds);
                                } else {
                                    // Only an empty feed result reaches this view; a non-empty
                                    // result with no matching ids instead shows an empty list
                                    // through showAuditingList.
                                    mView.showNoDataView(R.drawable.icon_empty_toon_helper,"group_444_0011",225,195);
                                }
                                mView.showNotConnectView(false);
                            }
                        }
                    });
            mSubcription.add(subscription);
        }
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id, String visitFeedId) {
        // The item is read from the adapter, not from mDataList, so it follows whatever the
        // adapter holds at that position.
        TNPApplicationGroupMember bean = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (bean != null) {
            // Opens the applicant's frame as seen from visitFeedId, passing an empty third
            // argument; the view's context must be an Activity for the cast.
            new FrameModuleRouter().openFrame(((Activity) mView.getContext()),visitFeedId,bean.getCardId(),"");
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        TNPApplicationGroupMember bean = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (bean != null) {
            // Nothing changes here; the row and its position are only handed to the view's delete
            // dialog.
            mView.showDeleteDialog(bean,position);
        }
    }

    @Override
    public void onAgreeClick(TNPApplicationGroupMember bean,int position,String groupId) {
        // Accept and reject differ only in isDel: "1" for onAgreeClick and "0" for noJoinClick.
        updateApplication(bean,position,"1",groupId);
    }

    @Override
    public void noJoinClick(TNPApplicationGroupMember bean,int position,String groupId) {
        updateApplication(bean,position,"0",groupId);
    }

    /**
     * Sends the decision for one application and removes its row by position when the request
     * succeeds, when the local card feed is missing, or on the error code noted in onError.
     */
    public void updateApplication(TNPApplicationGroupMember bean, int position, String isDel,String groupId){
        ForumFeedModuleRouter provider = new ForumFeedModuleRouter();
        // The card feed is read synchronously from the router before any request is made; its
        // title and user id fill the form.
        TNPFeed cardFeed = provider.getFeedById(bean.getCardId());
        // When the card feed cannot be found, no request is sent. The message stored for code
        // 105103 is shown if it is non-empty, the row is dropped, and the activity result is set
        // to -1, which equals Activity.RESULT_OK.
        if (cardFeed == null){
            String message = ErrorCodeUtil.getMessage(105103).userMessage;
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showTextViewPrompt(message);
            }
            refreshForumList(position);
            ((Activity) mView.getContext()).setResult(-1);
            return;
        }
        TNPAcceptJoinGroupInputForm inputForm = new TNPAcceptJoinGroupInputForm();
        inputForm.setFeedId(groupId);
        inputForm.setCardFeedId(bean.getCardId());
        inputForm.setCardName(cardFeed.getTitle());
        // The user id is held as a string on the feed and is parsed to long for the form.
        inputForm.setCardUserId(Long.parseLong(cardFeed.getUserId()));
        // An empty isDel falls back to "0"; the two callers here always pass "1" or "0".
        inputForm.setIsDel(TextUtils.isEmpty(isDel)?"0":isDel);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.acceptJoinGroupRequest(inputForm)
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
                        // Errors that are not RxError close the loading dialog and show the
                        // network-error text.
                        if (e instanceof RxError) {
                            final RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (rxError.errorCode == 13004) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_params_error));
                                } else if (rxError.errorCode == 13006) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.relation_of_card_group_join_already));
                                } else {
                                    // Unknown codes show ErrorCodeUtil's message only when it is
                                    // non-empty, unlike loadData, which shows it unconditionally.
                                    String message = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(message))
                                        ToastUtil.showTextViewPrompt(message);
                                }

                                // this error code also drops the application from the list
                                if (rxError.errorCode == 102732){
                                    refreshForumList(position);
                                    ((Activity) mView.getContext()).setResult(-1);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any onNext counts as success: the row at position is removed and the
                        // result is set to RESULT_OK; onCompleted then dismisses the dialog again.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            refreshForumList(position);
                            ((Activity) mView.getContext()).setResult(-1);
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    private void refreshForumList(int position){
        // Removes by index, so position must still match mDataList. For example, with rows A, B, C
        // and position 1, B goes and A, C are shown; removing the last remaining row switches to
        // the empty-state view.
        mDataList.remove(position);
        if (mDataList.size() > 0) {
            mView.showAuditingList(mDataList);
        } else {
            mView.showNoDataView(R.drawable.icon_empty_toon_helper,"group_444_0011",225,195);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView turns every pending callback in this class into a no-op; the unsubscribe
        // also cancels requests whose results have not arrived.
        mView = null;
        mModel = null;
        if (mSubcription != null && !mSubcription.isUnsubscribed()) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }
    }
}
