/*
 * Backs a screen where the user picks a group member to hand ownership of the group to. Members
 * are paged from the model and then matched with their feed cards fetched through the router; the
 * merged entries pile up in groupMemberList and are shown whenever the search keyword is empty. A
 * non-empty keyword instead asks the server and collects the hits in mFilterList. Tapping a member
 * builds an owner-exchange request from the two feeds; success runs the forum increment route,
 * broadcasts a refresh and closes the activity. Every Rx request joins one CompositeSubscription,
 * which onDestroyPresenter releases after nulling the view, so the asynchronous callbacks test
 * mView first.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumChangeLeaderPresenter implements ForumChangeLeaderContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, so the asynchronous callbacks check it before use.
     */
    private ForumChangeLeaderContract.View mView;
    private ForumChangeLeaderContract.Model mModel;
    /**
     * Holds the two feed ids: the visit feed id is looked up as the current owner's card in the
     * exchange, and the be-visited feed id names the group for listing, searching and the
     * exchange.
     */
    private ForumMembersBean mBean;
    /**
     * Collects every request subscription so that onDestroyPresenter can cancel all pending ones
     * at once.
     */
    private CompositeSubscription mSubscription;
    /**
     * Members from every loaded page, in load order. addGroupMemberList only appends to it, and
     * nothing in this class clears it before onDestroyPresenter sets it to null.
     */
    private List<ParticipantMemberBean> groupMemberList;
    /**
     * Search hits, appended page after page until clearFilterList empties the list.
     */
    private ArrayList<ParticipantMemberBean> mFilterList;
    private final int mPageSize = 20;
    private final int mSearchDataRows = 20;
    private String keyword = "";
    /**
     * Sent as the search start value as it stands. It is 0 after construction and after
     * clearFilterList, so the second search page sends "1" rather than an offset.
     */
    private int searchPageNumber;
    private int mGroupPageStart;
    /**
     * onBackPressed only broadcasts and sets a result when this equals "1".
     */
    private String resultType = "0";
    /**
     * Keeps the first failed member load silent; after that first failure, each later failure
     * shows the network-error prompt.
     */
    private boolean mFirstLoad = true;

    /**
     * Creates its own GroupModel and empty lists. The two ids are stored in mBean for later
     * requests.
     */
    public ForumChangeLeaderPresenter(ForumChangeLeaderContract.View mView, String visitFeedId, String beVistedFeedId) {
        this.mView = mView;
        mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVistedFeedId);
        mSubscription = new CompositeSubscription();
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;
    }

    /**
     * 获取群成员列表
     */
    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm inputForm = new TNPGetGroupMemberInputForm();
        inputForm.setFeedId(mBean.getBeVisitedFeedId());
        // Paging is by offset: the next page starts at the number of members the server has returned
        // so far, e.g. 40 members fetched means the next request starts at "40" with a page size of 20.
        inputForm.setPageStart(mGroupPageStart + "");
        inputForm.setPageSize(mPageSize + "");
        inputForm.setVersion("0");
        inputForm.setStatus("1");
        // The dialog is dismissed in onError, in onNext when the page is empty, or once the feed
        // lookup in getMemberFeedList finishes. onCompleted only ends the pull-to-refresh.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListGroupCard(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // With mFirstLoad still true, the first failure only clears the flag.
                            // For example, the first and second failures give one prompt in total,
                            // from the second.
                            if(!mFirstLoad){
                                mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.forum_net_error_try_again));
                            } else {
                                mFirstLoad = false;
                            }
                            mView.onRefreshComplete();
                            // The no-network view replaces the list only when nothing has been
                            // loaded yet. Otherwise the members already shown stay on screen.
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput outputList) {
                        if (mView != null) {
                            // An empty or missing page only dismisses the dialog. mGroupPageStart
                            // is not advanced, so the next call asks for the same offset.
                            if (outputList != null && outputList.getList() != null && outputList.getList().size() > 0) {
                                getMemberFeedList(outputList.getList());
                            } else {
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 根据成员列表，批量获取成员的名片信息
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> outputFormList) {
        ForumFeedModuleRouter provider = new ForumFeedModuleRouter();
        List<String> feedIdList = new ArrayList<>();
        List<ParticipantMemberBean> participantMemberList = new ArrayList<>();
        // Each group card becomes a bean with defaults for missing fields: permission "3" and card
        // id "-1". The raw, possibly null, card feed id goes into feedIdList in the same order.
        for (TNPGroupCardOutput outputForm : outputFormList) {
            ParticipantMemberBean bean = new ParticipantMemberBean();
            bean.setPermissionType(outputForm.getPermissionType() != null ? outputForm.getPermissionType() : "3");
            bean.setCreateTime(outputForm.getCreateTime() != null ? outputForm.getCreateTime() : "");
            bean.setGroupMemberTag(outputForm.getGroupMemberTag() != null ? outputForm.getGroupMemberTag() : "");
            bean.setCardId(outputForm.getCardFeedId() != null ? outputForm.getCardFeedId() : "-1");
            feedIdList.add(outputForm.getCardFeedId());
            participantMemberList.add(bean);
        }
        if (provider != null) {
            // Fetches every card of the page in one batch. The results are later matched by feed
            // id, not by position.
            new ForumFeedModuleRouter().obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> groupCardList) {
                    // The offset grows by the whole page size before the view check. This happens
                    // even if the view is gone or no feeds come back, so a page whose feeds are
                    // missing is not requested again.
                    mGroupPageStart += participantMemberList.size();
                    if (mView != null) {
                        if (groupCardList != null && groupCardList.size() > 0) {
                            // Feeds with a null id are dropped here because addGroupMemberList
                            // calls getFeedId().equals on each remaining feed.
                            for (Iterator<TNPFeed> iterator = groupCardList.iterator(); iterator.hasNext(); ) {
                                TNPFeed rFeed = iterator.next();
                                if (rFeed.getFeedId() == null) {
                                    iterator.remove();
                                }
                            }
                            addGroupMemberList(participantMemberList, groupCardList);
                            // Resets keyword to empty and hands the whole accumulated list to the
                            // view. Loading a page therefore also leaves any search on screen.
                            searchMember("");
                        } else {
                            // An empty feed batch shows the search-empty state, even when earlier
                            // pages were loaded.
                            mView.showSearchEmpty();
                        }
                        mView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (mView != null) {
                        mView.onRefreshComplete();
                        if (groupMemberList == null || groupMemberList.size() == 0) {
                            mView.showNoNetView();
                        }
                        mView.dismissLoadingDialog();
                        // Unlike the member-list error path, a failed card lookup shows the prompt
                        // on the first load too.
                        mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.forum_net_error_try_again));
                    }
                }
            });
        }
    }

    /**
     * Joins each member with the feed whose id equals its card id and appends the joined member to
     * groupMemberList. The output keeps member order, the first match wins, and members without a
     * feed are dropped. For example, members A, B, C with feeds for C and A append A, then C. The
     * cost is members times feeds comparisons.
     */
    private void addGroupMemberList(List<ParticipantMemberBean> participantMemberList, List<TNPFeed> groupCardList) {
        if (groupCardList != null && participantMemberList != null
                && participantMemberList.size() > 0 && groupCardList.size() > 0) {

            int memberSize = participantMemberList.size();
            int cardSize = groupCardList.size();

            for (int i = 0; i < memberSize; i++) {
                ParticipantMemberBean bean = participantMemberList.get(i);
                if (bean != null) {
                    for (int cardIndex = 0; cardIndex < cardSize; cardIndex++) {
                        TNPFeed groupCardBean = groupCardList.get(cardIndex);
                        if (groupCardBean != null
                                && groupCardBean.getFeedId().equals(bean.getCardId())) {
                            bean.setAvatar(groupCardBean.getAvatarId() != null ? groupCardBean.getAvatarId() : "");
                            bean.setCardId(groupCardBean.getFeedId() != null ? groupCardBean.getFeedId() : "-1");
                            // A missing subtitle or title falls back to the date_error string
                            // resource rather than an empty string.
                            bean.setIntroduction(groupCardBean.getSubtitle() != null ? groupCardBean.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));
                            bean.setNickname(groupCardBean.getTitle() != null ? groupCardBean.getTitle() : mView.getContext().getResources().getString(R.string.date_error));
                            bean.setSocialLevel(groupCardBean.getSocialLevel() != null ? groupCardBean.getSocialLevel() : "0");
                            bean.setConsumeLevel(groupCardBean.getConsumeLevel() != null ? groupCardBean.getConsumeLevel() : "0");
                            bean.setServiceLevel(groupCardBean.getServiceLevel() != null ? groupCardBean.getServiceLevel() : "0");
                            // The age is stored as text from BirthdayUtils.getAge. An empty or
                            // null birthday gives "" without calling it.
                            bean.setAge(TextUtils.isEmpty(groupCardBean.getBirthday()) ? ""
                                    : BirthdayUtils.getAge(groupCardBean.getBirthday()) + "");
                            bean.setSex(groupCardBean.getSex() != null ? groupCardBean.getSex() : "");
                            bean.setTag(groupCardBean.getTag() != null ? groupCardBean.getTag() : "");
                            // The title pinyin is stored as the first-letter value unchanged, not
                            // cut to one character.
                            bean.setFirstLetter(TextUtils.isEmpty(groupCardBean.getTitlePinYin()) ? ""
                                    : groupCardBean.getTitlePinYin());
                            bean.setUserId(groupCardBean.getUserId() != null ? groupCardBean.getUserId() : "");
                            groupMemberList.add(bean);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 转让圈子
     */
    @Override
    public void onChangeLeaderClickListener(AdapterView<?> adapterView, int position) {
        // The member comes from whatever list the adapter currently holds, so it can be a loaded
        // member or a search hit.
        ParticipantMemberBean bean = (ParticipantMemberBean) adapterView.getAdapter().getItem(position);
        ForumFeedModuleRouter feedProvider = new ForumFeedModuleRouter();
        if (feedProvider != null) {
            // Both feeds are read synchronously through the router: the tapped member's card
            // becomes the new owner, and the visitor's card is sent as the current owner.
            TNPFeed memberFeed = feedProvider.getFeedById(bean.getCardId());
            TNPFeed myFeed = feedProvider.getFeedById(mBean.getVisitFeedId());
            TNPExchangeGroupOwnerInput input = new TNPExchangeGroupOwnerInput();
            input.setCardFeedId(myFeed.getFeedId());
            input.setCardName(myFeed.getTitle());
            input.setUserId(myFeed.getUserId());
            input.setFeedId(mBean.getBeVisitedFeedId());
            input.setNewCardFeedId(memberFeed.getFeedId());
            input.setNewUserId(memberFeed.getUserId());
            input.setNewCardName(memberFeed.getTitle());
            Subscription subscription = mModel.exchangeGroupOwner(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures give feedback; any other throwable leaves the
                            // screen unchanged.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (mView != null) {
                                    // setNotifyTip(-1) runs before whichever message follows.
                                    mView.setNotifyTip(-1);
                                    // Error code 102017 opens showHaveSixGroupDialog with the
                                    // member's nickname. Codes 102743 and 102744 toast the user
                                    // message that ErrorCodeUtil maps to the code. Any other code
                                    // shows the generic change-leader error.
                                    if (rxError.errorCode == 102017) {
                                        mView.showHaveSixGroupDialog(bean.getNickname());
                                    } else if (rxError.errorCode == 102743 || rxError.errorCode == 102744) {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                    } else {
                                        mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_change_leader_error));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(Object object) {
                            if (mView != null) {
                                // The success toast is shown before updateGroup, which ends by
                                // finishing the activity.
                                mView.showOkToast(mView.getContext().getString(R.string.forum_change_leader_success));
                                updateGroup();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }

    }

    /**
     * Runs the forum increment route, then broadcasts a refresh with resultType "1" and closes the
     * screen with result code 14, also when the increment fails (the owner has changed either way).
     * The Activity cast assumes the view's context is an Activity.
     */
    private void updateGroup() {
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                onGroupUpdated();
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                onGroupUpdated();
            }
        });
    }

    /**
     * Both the resolve and reject paths of updateGroup land here. The view check covers a route
     * that answers after the presenter was destroyed.
     */
    private void onGroupUpdated() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // The broadcast carries resultType "1" and both feed ids, so listeners can tell which
            // group to refresh.
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").
                    putExtra("resultType", "1").
                    putExtra("visitFeedId", mBean.getVisitFeedId()).
                    putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
            activity.setResult(14);
            activity.finish();
        }
    }

    /**
     * 搜索成员
     */
    @Override
    public void searchMember(String text) {
        // The keyword is stored first. An empty one shows groupMemberList locally and sends no
        // request.
        keyword = text;
        if (TextUtils.isEmpty(keyword)) {
            mView.showDataView();
            mView.setMemberData(groupMemberList);
        } else {
            TNPSearchGroupMemberInput inputForm = new TNPSearchGroupMemberInput();
            inputForm.setKeyWord(keyword);
            inputForm.setGroupFeedId(mBean.getBeVisitedFeedId());
            // Each request asks for 20 rows starting at searchPageNumber. The caller pages by
            // calling searchPageNumberPlusOne and then this method with the same text.
            inputForm.setStart(searchPageNumber + "");
            inputForm.setRows(mSearchDataRows + "");
            Subscription subscription = mModel.searchGroupMemberByKey(inputForm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPSearchGroupMemberOutput>>() {
                        @Override
                        public void onCompleted() {
                            if(mView!=null){
                                mView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.onRefreshComplete();
                                // Any search failure swaps in the no-network view, even when
                                // earlier results were on screen. Only RxError failures also get a
                                // toast.
                                mView.showNoNetView();
                            }
                        }

                        @Override
                        public void onNext(List<TNPSearchGroupMemberOutput> bean) {
                            if (mView != null) {
                                // Hits are appended, never replaced. Results from an earlier
                                // keyword stay until clearFilterList runs.
                                for (TNPSearchGroupMemberOutput groupMember : bean) {
                                    ParticipantMemberBean participantMemberBean = new ParticipantMemberBean();
                                    participantMemberBean.setAvatar(groupMember.getAvatarId() != null ? groupMember.getAvatarId() : "");
                                    participantMemberBean.setNickname(groupMember.getCardName() != null ? groupMember.getCardName() : mView.getContext().getResources().getString(R.string.date_error));
                                    participantMemberBean.setIntroduction(groupMember.getSubtitle() != null ? groupMember.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));
                                    // Unlike the name, avatar and subtitle, these three fields are
                                    // copied without defaults, so they may be null.
                                    participantMemberBean.setPermissionType(groupMember.getPermissionType());
                                    participantMemberBean.setUserId(groupMember.getUserId());
                                    participantMemberBean.setCardId(groupMember.getCardFeedId());
                                    mFilterList.add(participantMemberBean);
                                }
                                // The size covers every page appended so far, so a later empty
                                // page still shows the earlier hits.
                                if (mFilterList.size() > 0) {
                                    mView.showDataView();
                                    mView.setMemberData(mFilterList);
                                } else {
                                    mView.showSearchEmpty();
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void clearFilterList() {
        // Resets the search paging together with the list. After onDestroyPresenter the list is
        // null and nothing changes.
        if (mFilterList != null) {
            mFilterList.clear();
            searchPageNumber = 0;
        }
    }

    /**
     * 操作页面pageNumber+1
     */
    @Override
    public void searchPageNumberPlusOne() {
        searchPageNumber++;
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // Assumes the view's context is an Activity.
        Activity activity = (Activity) mView.getContext();
        // When resultType is "1", a refresh is broadcast without a resultType extra, and result
        // code 12315 is set with an intent that carries it. Otherwise the activity finishes with
        // no result set here.
        if (TextUtils.equals(resultType, "1")) {
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh").
                    putExtra("visitFeedId", mBean.getVisitFeedId()).
                    putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
            Intent intent = new Intent();
            intent.putExtra("resultType", resultType);
            activity.setResult(12315, intent);
        }
        activity.finish();
    }

    /**
     * presenter销毁
     */
    @Override
    public void onDestroyPresenter() {
        // The view is nulled first so that responses still in flight skip their view updates.
        mView = null;
        mModel = null;
        groupMemberList = null;
        mBean = null;
        // The subscription is unsubscribed and nulled only while still subscribed, so a second
        // call does nothing here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mFilterList != null) {
            mFilterList.clear();
            mFilterList = null;
        }
    }
}
