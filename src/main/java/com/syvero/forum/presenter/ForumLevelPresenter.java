/*
 * Drives the forum level screen: daily sign-in, sign-in status, the level and score display, the
 * forum title and avatar, opening the editor and the score rules page, and inviting contacts into
 * the forum. initData must run first, because every request and router call reads mFeedId and
 * mForumId. Rx requests run on the io scheduler and deliver on the main thread. Their
 * subscriptions are collected in mSubscription until onDestroyPresenter unsubscribes them and
 * clears the view. A successful sign-in triggers a level refresh. The invite flow runs from
 * onClickInviteMember, through the contact picker's result in onActivityResult, into
 * inviteMembers.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGetForumLevelDataInputFrom;
import com.syvero.forum.bean.TNPGetForumLevelDataOutputFrom;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.contract.ForumLevelContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumMwapModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPInviteMemberInputForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumLevelPresenter implements ForumLevelContract.Presenter {
    protected ForumLevelContract.View mView;
    private ForumLevelContract.Model mModel;
    private CompositeSubscription mSubscription;

    private String mForumId;
    private String mFeedId;
    /**
     * Level shown when the level request fails.
     */
    private final int DEFAULT_LEVEL = 1;
    private final int DEFAULT_INTEGRAL = 0;
    private final double DEFAULT_MAX_INTEGRAL = 1.0;
    /**
     * Most contact names listed in the toast about contacts reported back after an invite.
     */
    private final int INVITE_FRIEND_COUNT = 4;

    /**
     * The view must also implement ForumLevelContract.View, or this cast throws
     * ClassCastException.
     */
    public ForumLevelPresenter(IBaseView view) {
        mView = (ForumLevelContract.View) view;
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * mFeedId is sent as the user-side feed (feedId or cardFeedId) and mForumId as the forum feed
     * (groupFeedId, forumId or feedId), depending on the request form.
     */
    @Override
    public void initData(String feedId, String forumId) {
        mFeedId = feedId;
        mForumId = forumId;
    }

    @Override
    public void onClickSignIn() {
        TNPGetForumLevelSignInputFrom form = new TNPGetForumLevelSignInputFrom();
        form.setFeedId(mFeedId);
        form.setGroupFeedId(mForumId);
        // Each callback of the sign-in request checks mView, because the view may be cleared by
        // onDestroyPresenter before the response arrives.
        Subscription subsrcibe = mModel.signInEveryDay(form).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                int errorCode = rxError.errorCode;
                                if (errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }

                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.showSignSuccessToast();
                            mView.signSuccess();
                            getForumLevelData();
                        }
                    }
                });
        mSubscription.add(subsrcibe);
    }

    @Override
    public void onClickPublish() {
        // Both router calls here cast the view's context to Activity, so the view must be hosted
        // by an Activity.
        new ForumContentModuleRouter().openForumRichEditActivity((Activity) mView.getContext(), mFeedId, mForumId, null);
    }

    @Override
    public void onClickInviteMember() {
        // The request code 113 must match the check in onActivityResult, or the picked contacts
        // are never invited.
        new ContactModuleRouter().openContactChoosePeople((Activity) mView.getContext(), 1,
                mFeedId, null, null, mForumId, 0, 113);
    }

    @Override
    public void getForumFeedData() {
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed tnpFeed = feedModuleRouter.getFeedById(mForumId);
        if (null != tnpFeed && !TextUtils.isEmpty(tnpFeed.getAvatarId())) {
            mView.showForumName(tnpFeed.getTitle());
            mView.showAvatarUrl(tnpFeed.getAvatarId());
        } else {
            Subscription subscription = feedModuleRouter.obtainFeed(mForumId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    int errorCode = rxError.errorCode;
                                    if (errorCode == -1) {
                                        mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                    } else {
                                        ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            mView.showForumName(tnpFeed.getTitle());
                            mView.showAvatarUrl(tnpFeed.getAvatarId());
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void getForumLevelData() {
        TNPGetForumLevelDataInputFrom form = new TNPGetForumLevelDataInputFrom();
        form.setRows("10");
        form.setForumId(mForumId);
        form.setPage("1");
        form.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        Subscription subsrcibe = mModel.getForumLevelData(form).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetForumLevelDataOutputFrom>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showLevel(String.valueOf(DEFAULT_LEVEL));
                            mView.showIntegralProgress(0.0, 0.0);
                            mView.showDiffIntegral(1, 0);
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                int errorCode = rxError.errorCode;
                                if (errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGetForumLevelDataOutputFrom data) {
                        if (mView != null) {
                            if (data != null) {
                                String level = data.getLevel();
                                mView.showLevel(TextUtils.isEmpty(level) ? "1" : level);
                                //程序安全性考虑
                                if (!TextUtils.isEmpty(data.getForumTotalScore()) && !TextUtils.isEmpty(data.getLevelScore()) && !TextUtils.isEmpty(data.getNextLevelScore())
                                        && StringsUtils.isFullNumber(data.getForumTotalScore()) && StringsUtils.isFullNumber(data.getLevelScore())
                                        && StringsUtils.isFullNumber(data.getNextLevelScore())) {
                                    // Example: total 150, levelScore 100 and nextLevelScore 200
                                    // give progress (50, 100) and a gap of 50 to level+1.
                                    double currentLevelIntegral = Double.valueOf(data.getForumTotalScore());
                                    double nextLevelIntegral = Double.valueOf(data.getNextLevelScore());
                                    double lastLevelIntegral = Double.valueOf(data.getLevelScore());
                                    //差多少积分
                                    double diffIntegral = nextLevelIntegral - currentLevelIntegral;

                                    // Integer.parseInt(level) throws on a non-integer level,
                                    // including the empty string shown as "1" above. The catch
                                    // then resets only the progress bar and leaves the level text
                                    // as shown.
                                    try {
                                        // Equal current-level and next-level thresholds mean there
                                        // is no higher level, so the bar is drawn full and the
                                        // current level is passed instead of level+1.
                                        if (nextLevelIntegral == lastLevelIntegral) {
                                            //最高级别
                                            mView.showIntegralProgress(1.0, 1.0);
                                            // The cast to int drops any fractional part of the
                                            // gap, for example 49.5 becomes 49.
                                            mView.showDiffIntegral(Integer.parseInt(level), (int) diffIntegral);
                                        } else {
                                            mView.showIntegralProgress(currentLevelIntegral - lastLevelIntegral, nextLevelIntegral - lastLevelIntegral);
                                            mView.showDiffIntegral(Integer.parseInt(level) + 1, (int) diffIntegral);
                                        }
                                    }catch (Exception e){
                                        mView.showIntegralProgress(0.0, 0.0);
                                    }
                                } else {
                                    mView.showIntegralProgress(0.0, 0.0);
                                    mView.showDiffIntegral(1, 0);
                                }
                                // The record list is shown whenever the response is non-null, even
                                // when the scores were unusable.
                                mView.showRecord(data.getIntegralList());
                            }
                        }
                    }
                });
        mSubscription.add(subsrcibe);
    }

    @Override
    public void getSignInStatus() {
        TNPGetForumLevelSignInputFrom form = new TNPGetForumLevelSignInputFrom();
        form.setFeedId(mFeedId);
        form.setGroupFeedId(mForumId);
        Subscription subscription = mModel.getSignInStatus(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPSignInStatusOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            int errorCode = rxError.errorCode;
                            if (errorCode == -1) {
                                mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            } else {
                                ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPSignInStatusOutput data) {
                        if (null != mView) {
                            if (TextUtils.equals("1", data.getStatus())) {
                                mView.signSuccess();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void dealOpenWeb() {
        String url = "";
        List<String> configKey = new ArrayList<>();
        configKey.add("static.syvero.com.group.integral");
        Map<String, String> map = new ForumConfigCenterModuleRouter().getControlConfigValue(configKey);
        if (map != null) {
            url = map.get("static.syvero.com.group.integral");
        }
        if (TextUtils.isEmpty(url)) {
            // An empty TOON_DOMAIN picks between two URLs by ToonMetaData.HTTPS; any other domain
            // value gets the third URL.
            if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
                if (ToonMetaData.HTTPS) {
                    url = "https://static.forum.example/integralrule?toontype=100";
                } else {
                    url = "http://img.forum.example/integralrule?toontype=100";
                }
            } else {
                url = "http://level.forum-staging.example?toontype=100";
            }
        }
        new ForumMwapModuleRouter().openCommonWeb((Activity) mView.getContext(), url, null, null, null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            inviteMembers(data);
        }
    }

    /**
     * Joins the feed ids with "!", so [a, b, c] gives "a!b!c". The substring strips the trailing
     * separator, so the list must be non-empty; inviteMembers checks the size before calling.
     */
    public String getChoseContacts(ArrayList<TNPFeed> headList) {
        StringBuilder member = new StringBuilder();
        for (int i = 0; i < headList.size(); i++) {
            member.append(headList.get(i).getFeedId()).append("!");
        }
        return member.toString().substring(0, member.toString().length() - 1);
    }

    private void inviteMembers(Intent data) {
        // The picked contacts arrive as an ArrayList of TNPFeed under the "feed" extra; a null
        // intent or an empty list does nothing.
        if (data != null) {
            ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
            if (selectBeans != null && selectBeans.size() > 0) {
                // The loading dialog opens before validation, so every later branch, including
                // validation failure, must dismiss it.
                mView.showLoadingDialog(true);
                TNPInviteGroupMemberInputForm form = new TNPInviteGroupMemberInputForm();
                String userId = SharedPreferencesUtil.getInstance().getUserId();
                form.setUserId(userId);
                form.setCardFeedId(mFeedId);
                form.setFeedId(mForumId);
                String groupMemberFeedId = getChoseContacts(selectBeans);
                form.setGroupMemberFeedId(groupMemberFeedId);
                // The user's card is read by mFeedId through the feed router to fill the card user
                // id and card name; when the lookup returns null these stay 0 and null.
                TNPFeed feed = new ForumFeedModuleRouter().getFeedById(mFeedId);
                long cardUserId = 0;
                String title = null;
                if (feed != null) {
                    if (!TextUtils.isEmpty(feed.getUserId())) {
                        cardUserId = Long.parseLong(feed.getUserId());
                    }
                    title = feed.getTitle();
                }
                form.setCardUserId(cardUserId);
                form.setCardName(title);
                List<TNPInviteMemberInputForm> memberList = new ArrayList<>();
                // Each picked contact becomes one member entry. The user id is set only when
                // non-empty; other user ids go through Long.parseLong.
                for (TNPFeed contactHeadBean : selectBeans) {
                    TNPInviteMemberInputForm inviteMemberInputForm = new TNPInviteMemberInputForm();
                    inviteMemberInputForm.setGroupMemberFeedId(contactHeadBean.getFeedId());
                    inviteMemberInputForm.setGroupMemberName(contactHeadBean.getTitle());
                    if (!TextUtils.isEmpty(contactHeadBean.getUserId()))
                        inviteMemberInputForm.setGroupMemberUserId(Long.parseLong(contactHeadBean.getUserId()));
                    memberList.add(inviteMemberInputForm);
                }
                form.setGroupMemberList(memberList);
                // Any missing field aborts with an error toast and no request. cardUserId == 0 is
                // tested before feed.getTitle(), so a null feed is stopped by that earlier test.
                if ((TextUtils.isEmpty(userId) || cardUserId == 0 || TextUtils.isEmpty(mFeedId) || TextUtils.isEmpty(mForumId)
                        ||TextUtils.isEmpty(groupMemberFeedId) || TextUtils.isEmpty(feed.getTitle()) || memberList.size() == 0)) {
                    mView.dismissLoadingDialog();
                    mView.showToast(mView.getContext().getString(R.string.group_invite_error));
                } else {
                    // This request uses a listener callback instead of Rx, so it is not held in
                    // mSubscription and is not cancelled by onDestroyPresenter; the null check on
                    // mView covers a late reply.
                    new GroupModel().inviteGroupMember(form, new ToonModelListener<TNPGroupMemberInviteOutput>() {
                        @Override
                        public void onSuccess(MetaBean meta, TNPGroupMemberInviteOutput data) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Ids in getUnUseFeedList are resolved to local feeds, and up to
                                // INVITE_FRIEND_COUNT titles are joined with "、"; feeds without a
                                // title are skipped.
                                if (data != null && data.getUnUseFeedList() != null && data.getUnUseFeedList().size() > 0) {
                                    List<String> feedIds = data.getUnUseFeedList();
                                    List<TNPFeed> friendData = new ForumFeedModuleRouter().getFeedsByIds(feedIds);
                                    StringBuilder mToastStrings = new StringBuilder();
                                    if (friendData != null && friendData.size() > 0) {
                                        int count = friendData.size() > INVITE_FRIEND_COUNT ? INVITE_FRIEND_COUNT : friendData.size();
                                        for (int j = 0; j < count; j++) {
                                            if (!TextUtils.isEmpty(friendData.get(j).getTitle())) {
                                                mToastStrings.append(friendData.get(j).getTitle()).append("、");
                                            }
                                        }
                                    }
                                    String mToastString = mToastStrings.toString();
                                    if (!TextUtils.isEmpty(mToastString)) {
                                        // Drops the trailing "、". More than 4 resolved feeds pick
                                        // the "more" message, so 6 feeds give four names plus
                                        // more_group_invite_false, and 3 feeds give three names
                                        // plus new_group_invite_false.
                                        String mDialogString = mToastString.substring(0, mToastString.length() - 1);
                                        if (friendData.size() > 4) {
                                            mView.showToast(mDialogString + mView.getContext().getString(R.string.more_group_invite_false));
                                        } else {
                                            mView.showToast(mDialogString + mView.getContext().getString(R.string.new_group_invite_false));
                                        }
                                    } else {
                                        // If none of the returned ids resolve to a titled feed,
                                        // the plain success message is shown.
                                        mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                                    }
                                } else {
                                    mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                                }
                                // Called on every success path, whether or not some contacts came
                                // back in the unused list.
                                mView.setInviteSuccess();
                            }
                        }

                        @Override
                        public void onFail(int code) {
                            // Code -1 shows the error-code message and other codes show the
                            // generic invite failure string.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (code == -1) {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(code).userMessage);
                                } else {
                                    mView.showToast(mView.getContext().getString(R.string.group_invite_fail));
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
