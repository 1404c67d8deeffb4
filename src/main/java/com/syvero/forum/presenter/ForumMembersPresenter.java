/*
 * Presents one group's member list: it pages member cards from the group model, resolves each card
 * to its feed through the feed router, and appends the merged beans to groupMemberList. Keyword
 * search pages into a separate filtered list instead. Delete, manager-toggle and invite requests
 * go through the model, then either patch the list on screen or clear it and reload from offset
 * zero. Model subscriptions are collected in one CompositeSubscription, and callbacks check mView,
 * which onDestroyPresenter nulls. resultType records any membership change so onBackPressed can
 * report RESULT_OK to the caller.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPInviteMemberInputForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumMembersPresenter implements ForumMembersContract.Presenter {
    private ForumMembersContract.View mView;
    /**
     * Full member list built across pages; only cards whose feed was resolved end up here, so its
     * size can be smaller than mCurrentMemberCount.
     */
    private List<ParticipantMemberBean> groupMemberList; // 群成员
    private ForumMembersBean mBean;
    private BaseContrant.Model mModel;
    /**
     * Offset sent as pageStart on the next fetch; it grows by the number of cards the server
     * returned, not by the number of beans added.
     */
    public int mCurrentMemberCount = 0; // 当前群成员数量
    private final int mSearchDataRows = 20;
    private final int mPageSize = 20;
    /**
     * Gate for searchMember: false while a search request is in flight, reset in both onCompleted
     * and onError.
     */
    private boolean mSearchMemberFinished = true;
    private String mPermissionType;
    /**
     * Search results accumulate here page after page; only clearFilterList empties it and resets
     * the search page.
     */
    private ArrayList<ParticipantMemberBean> mFilterList; // 筛选后的数据
    /**
     * Sent as the search start value as is; the view advances it through searchPageNumberPlusOne
     * and resets it through clearFilterList.
     */
    private int searchPageNumber; //搜索页码
    /**
     * Set to "1" after a successful delete, manager change or invite; onBackPressed reads it.
     */
    private String resultType = "0"; //"0"=没有人员变动，"1"=有人员变动
    /**
     * Last text passed to searchMember; delete and setManager use it to decide whether the
     * filtered list or the full list is on screen.
     */
    private String keyword = "";
    private CompositeSubscription mSubscription;

    /**
     * Seeds the shared bean with both feed ids, the permission type and the group name, sets the
     * invite entry, and subscribes to the bus refresh broadcast.
     */
    public ForumMembersPresenter(ForumMembersContract.View view, String visitFeedId, String beVisitedFeedId,
                                 String permissionType, String groupName) {
        mView = view;
        mPermissionType = permissionType;
        mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId); // 访问者ID
        mBean.setBeVisitedFeedId(beVisitedFeedId); // 被访问者ID
        mBean.setPermissionType(permissionType);
        mBean.setGroupName(groupName); // 群聊名称
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;
        // 是否显示邀请好友的入口
        if (TextUtils.equals(permissionType, "1")
                || TextUtils.equals(permissionType, "2")
                || TextUtils.equals(permissionType, "3")) {
            mView.setInviteVisibility(true);
        } else {
            mView.setInviteVisibility(false);
        }
        mSubscription = new CompositeSubscription();
        //收到群信息刷新通知时更新权限并重新拉取成员
        RxBus.getInstance().toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
            @Override
            public Boolean call(Intent intent) {
                return mView != null && intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                String beVistiFeedId = intent.getStringExtra("beVisitFeedId");
                // Broadcasts for other groups are ignored; only the group currently shown matches
                // on beVisitFeedId.
                if (mBean != null && TextUtils.equals(mBean.getBeVisitedFeedId(), beVistiFeedId)) {
                    // Permission is reread from the local forum database, and the empty-string
                    // concatenation turns the result into a String.
                    mPermissionType = "" + MyForumDB.getInstance().getPermissionType(mBean.getVisitFeedId(), mBean.getBeVisitedFeedId());
                    //更新权限
                    if (mView != null) {
                        mView.setPermissionType(mPermissionType);
                        // Clearing before fetching resets mCurrentMemberCount, so the reload
                        // starts at offset 0 instead of appending after the old pages.
                        clearGroupMemberList();
                        getGroupMemberData();
                    }
                }
            }
        });

    }

    //跳转选择联系人添加成员
    @Override
    public void onInviteMembersClick() {
        if (mBean != null) {
            // Opens the contact picker for the visitor's card; the chosen feeds come back through
            // onActivityResult, which hands them to inviteMembers.
            new ContactModuleRouter().openContactChoosePeople((Activity) mView.getContext(),
                    1,
                    mBean.getVisitFeedId(),
                    null,
                    null,
                    mBean.getBeVisitedFeedId(),
                    0,
                    8);
        } else {
            ToastUtil.showTextViewPrompt(com.syvero.forum.R.string.common_000_001);
        }
    }

    //初始化群成员
    @Override
    public void getGroupMemberData() {
        //获取群成员卡片id
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        // Paging is offset based: after two full pages of 20 cards mCurrentMemberCount is 40, so
        // pageStart is "40" and pageSize stays "20".
        form.setFeedId(mBean.getBeVisitedFeedId());
        form.setPageStart("" + mCurrentMemberCount);
        form.setPageSize("" + mPageSize);
        form.setVersion("0");
        form.setStatus("1");
        //开始获取成员列表
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListGroupCard(form)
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
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                            mView.onRefreshComplete();
                            //显示无网络
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if(mView != null){
                            // An empty page means the end of the list: the dialog is closed and no
                            // feed lookup runs.
                            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                                mView.dismissLoadingDialog();
                            } else {
                                // The offset advances before the feed lookup, so 20 cards move it
                                // by 20 even if only 18 of them later resolve to feeds.
                                mCurrentMemberCount += data.getList().size();
                                //获取群feedList
                                getMemberFeedList(data.getList());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Turns one page of member cards into beans, then asks the feed module for the matching feeds
     * and merges the two on the UI thread.
     */
    private void getMemberFeedList(final List<TNPGroupCardOutput> outputFormList) {
        List<String> feedIdList = new ArrayList<>();
        final List<ParticipantMemberBean> participantMemberList = new ArrayList<>();

        for (TNPGroupCardOutput outputForm : outputFormList) {
            ParticipantMemberBean bean = new ParticipantMemberBean();
            // Missing fields get defaults: permission "3", empty create time and tag, and card id
            // "-1"; the raw card id, even when null, still goes into the lookup list.
            bean.setPermissionType(outputForm.getPermissionType() != null ? outputForm.getPermissionType() : "3");
            bean.setCreateTime(outputForm.getCreateTime() != null ? outputForm.getCreateTime() : "");
            bean.setGroupMemberTag(outputForm.getGroupMemberTag() != null ? outputForm.getGroupMemberTag() : "");
            bean.setCardId(outputForm.getCardFeedId() != null ? outputForm.getCardFeedId() : "-1");

            feedIdList.add(outputForm.getCardFeedId());
            participantMemberList.add(bean);
        }

        //从feed模块获取群成员详情
        new ForumFeedModuleRouter().obtainFeedList(feedIdList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(final List<TNPFeed> result) {
                // 放在子线程处理数据
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if( mView != null ){
                            if (result != null && result.size() > 0) {
                                // 过滤出现error的数据
                                Iterator<TNPFeed> iter = result.iterator();
                                while (iter.hasNext()) {
                                    TNPFeed feed = iter.next();
                                    if (feed.getFeedId() == null) {
                                        iter.remove();
                                    }
                                }
                            }
                            //结束显示加载动画
                            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        if (result != null && result.size() > 0) {
                                            addGroupMemberList(participantMemberList, result);
                                            // An empty keyword makes searchMember just render
                                            // groupMemberList, so this shows the list with the new
                                            // page appended.
                                            searchMember(""); // 成员数据组装完之后  筛选一次数据
                                        }
                                        mView.dismissLoadingDialog();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if( mView != null ){
                    mView.onRefreshComplete();
                    //显示无网络
                    if (groupMemberList == null || groupMemberList.size() == 0) {
                        mView.showNoNetView();
                    }
                    mView.dismissLoadingDialog();
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                }
            }
        });
    }

    //添加成员卡片信息
    private void addGroupMemberList(List<ParticipantMemberBean> participantMemberList, List<TNPFeed> feedList) {
        if (participantMemberList == null || feedList == null
                || participantMemberList.size() <= 0 || feedList.size() <= 0)
            return;

        int memberSize = participantMemberList.size();
        int feedSize = feedList.size();

        for (int i = 0; i < memberSize; i++) {
            ParticipantMemberBean bean = participantMemberList.get(i);
            if (bean == null) continue;
            for (int j = 0; j < feedSize; j++) {
                TNPFeed groupFeedBean = feedList.get(j);
                if (groupFeedBean == null) continue;
                if (groupFeedBean.getFeedId().equals(bean.getCardId())) {
                    bean.setAvatar(groupFeedBean.getAvatarId() != null ? groupFeedBean.getAvatarId() : "");
                    bean.setCardId(groupFeedBean.getFeedId() != null ? groupFeedBean.getFeedId() : "-1");
                    bean.setIntroduction(groupFeedBean.getSubtitle() != null ? groupFeedBean.getSubtitle() :
                            mView.getContext().getResources().getString(com.syvero.forum.R.string.date_error));
                    bean.setNickname(groupFeedBean.getTitle() != null ? groupFeedBean.getTitle() :
                            mView.getContext().getResources().getString(com.syvero.forum.R.string.date_error));
                    bean.setSocialLevel(groupFeedBean.getSocialLevel() != null ?
                            groupFeedBean.getSocialLevel() : "0");
                    bean.setConsumeLevel(groupFeedBean.getConsumeLevel() != null ?
                            groupFeedBean.getConsumeLevel() : "0");
                    bean.setServiceLevel(groupFeedBean.getServiceLevel() != null ?
                            groupFeedBean.getServiceLevel() : "0");
                    // Age is computed by BirthdayUtils only when a birthday is present; otherwise
                    // it is the empty string.
                    bean.setAge(TextUtils.isEmpty(groupFeedBean.getBirthday()) ?
                            "" : "" + BirthdayUtils.getAge(groupFeedBean.getBirthday()));
                    bean.setSex(groupFeedBean.getSex() != null ? groupFeedBean.getSex() : "");
                    bean.setTag(groupFeedBean.getTag() != null ? groupFeedBean.getTag() : "");
                    bean.setFirstLetter(TextUtils.isEmpty(groupFeedBean.getTitlePinYin()) ?
                            "" : groupFeedBean.getTitlePinYin());
                    bean.setUserId(groupFeedBean.getUserId() != null ? groupFeedBean.getUserId() : "");
                    // Appended, not inserted, so each page follows the previous one in the order
                    // the server returned the cards.
                    groupMemberList.add(bean);
                    break;
                }
            }
        }
    }

    @Override
    public void deleteMember(final ParticipantMemberBean bean, final String groupId) {
        // 调接口从服务端删除群成员
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed cardFeed = feedModuleRouter.getFeedById(bean.getCardId());
        TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
        inputForm.setCardFeedId(bean.getCardId()); // 人的卡片id
        inputForm.setFeedId(groupId); // 群id
        inputForm.setCardUserId(Long.parseLong(cardFeed.getUserId())); // 人的userId
        inputForm.setCardName(cardFeed.getTitle());
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = mModel.removeGroupMember(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupTimeStampOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(com.syvero.forum.R.string.forum_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupTimeStampOutputForm data) {
                        if (mView != null) {
                            // The removed bean is the same instance the view passed in, taken from
                            // whichever list was displayed.
                            groupMemberList.remove(bean); // 删除原始数据
                            resultType = "1";
                            mView.showOkToast(mView.getContext().getString(com.syvero.forum.R.string.forum_delete_success));
                            // With no keyword the full list is shown; during a search the bean is
                            // also removed from the filtered list, and an emptied filtered list
                            // switches the view to the search-empty state.
                            if (TextUtils.isEmpty(keyword)) {
                                mView.showDataView();
                                mView.setMemberData(groupMemberList);
                            } else {
                                if(mFilterList != null && mFilterList.size() > 0){
                                    mFilterList.remove(bean); // 删除过滤后的数据
                                }
                                if (mFilterList.size() > 0) {
                                    mView.showDataView();
                                    mView.setMemberData(mFilterList);
                                } else { // 无搜索结果
                                    mView.showSearchEmpty();
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setManager(final ParticipantMemberBean bean, final String groupId) {
        //设置或取消管理员
        TNPSetManagerInputForm inputForm = new TNPSetManagerInputForm();
        // The request toggles between member "3" and manager "2"; the new value goes into the form
        // while the bean keeps its old value until success.
        if (TextUtils.equals(bean.getPermissionType(), "3")) {
            //普通成员可以设置为管理员
            inputForm.setPermissionType(Long.valueOf("2"));
        } else if (TextUtils.equals(bean.getPermissionType(), "2")) {
            //管理员可以替换为普通成员
            inputForm.setPermissionType(Long.valueOf("3"));
        }
        // The acting card is the visitor's card; the Update fields target the member being
        // changed.
        inputForm.setCardFeedId(mBean.getVisitFeedId());
        inputForm.setFeedId(groupId);
        inputForm.setUpdateUserId(Long.valueOf(bean.getUserId()));
        inputForm.setUpdateCardName(bean.getNickname());
        inputForm.setGroupName(mBean.getGroupName());
        inputForm.setUpdateCardFeedId(bean.getCardId());

        // An empty stored user id becomes "0" so Long.valueOf does not throw.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        inputForm.setUserId(Long.valueOf(userId));
        //调群接口改变权限
        Subscription subscription = mModel.setOrCancelManager(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // 设置管理员失败
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                //超过最大管理员数量
                                if (error.errorCode == 102703) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("context", mView.getContext());
                                    params.put("title", mView.getContext().getResources().getString(com.syvero.forum.R.string.forum_prompt));
                                    params.put("message", mView.getContext().getResources().getString(com.syvero.forum.R.string.manager_max_five_hint));
                                    params.put("btnRightContent", mView.getContext().getResources().getString(com.syvero.forum.R.string.forum_ok));
                                    new ForumViewModuleRouter().dialogUtils(params).call();
                                } else {
                                    String errorMessage = ErrorCodeUtil.getMessage(error.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        mView.showToast(errorMessage);
                                    } else {
                                        mView.showErrorToast(mView.getContext().getString(com.syvero.forum.R.string.set_manager_fail));
                                    }
                                }
                            } else {
                                mView.showErrorToast(mView.getContext().getString(com.syvero.forum.R.string.set_manager_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(com.syvero.forum.R.string.set_manager_success));
                            resultType = "1";
                            // 判断 是搜索前还是搜索后
                            if (mFilterList != null && mFilterList.size() > 0 && !TextUtils.isEmpty(keyword)) {
                                if (TextUtils.equals(bean.getPermissionType(), "2") ||
                                        TextUtils.equals(bean.getPermissionType(), "1")) {
                                    bean.setPermissionType("3");
                                } else {
                                    bean.setPermissionType("2");
                                }
                                mView.showDataView();
                                mView.setMemberData(mFilterList);
                            } else {
                                // 权限变更之后重新拉取数据
                                clearGroupMemberList();
                                getGroupMemberData();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void searchMember(String text) {
        // Stored before any early return so later delete and setManager calls know which list is
        // on screen.
        keyword = text;
        if (TextUtils.isEmpty(keyword)) {
            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.showDataView();
                        mView.setMemberData(groupMemberList);
                    }
                }
            });
            return;
        }
        // A search started while another is in flight is dropped, not queued; the view has to
        // retrigger it.
        if (!mSearchMemberFinished) {
            return;
        }

        mSearchMemberFinished = false;
        TNPSearchGroupMemberInput form = new TNPSearchGroupMemberInput();
        form.setKeyWord(keyword);
        form.setGroupFeedId(mBean.getBeVisitedFeedId());
        // Unlike member paging, the page counter itself is sent: after clearFilterList and two
        // searchPageNumberPlusOne calls, start is "2" with rows "20".
        form.setStart("" + searchPageNumber);
        form.setRows("" + mSearchDataRows);

        Subscription subscription = mModel.searchGroupMemberByKey(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPSearchGroupMemberOutput>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onRefreshComplete();
                        }
                        // 允许继续拉取分页数据
                        mSearchMemberFinished = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                            mView.onRefreshComplete();
                            mView.showNoNetView();
                        }
                        // 允许继续拉取分页数据
                        mSearchMemberFinished = true;
                    }

                    @Override
                    public void onNext(List<TNPSearchGroupMemberOutput> data) {
                        if(mView != null){
                            // Results are appended to mFilterList, so a new keyword needs
                            // clearFilterList first or old hits stay in the list.
                            for (TNPSearchGroupMemberOutput groupMember : data) {
                                ParticipantMemberBean bean = new ParticipantMemberBean();
                                bean.setAvatar(groupMember.getAvatarId() != null ? groupMember.getAvatarId() : "");
                                bean.setNickname(groupMember.getCardName() != null ? groupMember.getCardName() :
                                        mView.getContext().getResources().getString(com.syvero.forum.R.string.date_error));
                                bean.setIntroduction(groupMember.getSubtitle() != null ? groupMember.getSubtitle() :
                                        mView.getContext().getResources().getString(com.syvero.forum.R.string.date_error));
                                // These fields are copied as returned, with no defaults, unlike
                                // the feed-based path.
                                bean.setPermissionType(groupMember.getPermissionType());
                                bean.setUserId(groupMember.getUserId());
                                bean.setCardId(groupMember.getCardFeedId());
                                mFilterList.add(bean);
                            }
                            // The empty-state check uses the accumulated list, so an empty later
                            // page still leaves earlier hits on screen.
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

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a change; otherwise the activity finishes with its default
        // result.
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals(resultType, "1")) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 邀请成员
        if (Activity.RESULT_OK != resultCode) return;
        inviteMembers(data);
    }

    @Override
    public void clearFilterList() {
        if (mFilterList != null) {
            mFilterList.clear();
            // The search page resets together with the list, so the next search starts again from
            // 0.
            searchPageNumber = 0;
        }
    }

    @Override
    public void searchPageNumberPlusOne() {
        searchPageNumber++;
    }

    /***
     * 清空GroupMemberList
     */
    @Override
    public void clearGroupMemberList(){
        // Resetting the offset along with the list is what makes the next getGroupMemberData fetch
        // the first page.
        groupMemberList.clear();
        mCurrentMemberCount = 0;
    }

    //把邀请的好友feedId用"!"拼接

    public String getChoseContacts(ArrayList<TNPFeed> headList) {
        // Joins the feed ids with "!" and cuts the trailing separator: ids a, b, c give "a!b!c".
        // inviteMembers only calls it with a non-empty list.
        StringBuilder member = new StringBuilder();
        for (int i = 0; i < headList.size(); i++) {
            member.append(headList.get(i).getFeedId()).append("!");
        }
        return member.toString().substring(0, member.toString().length() - 1);
    }

    /**
     * Builds the invite request from the picker result, checks every required value locally, and
     * sends it only when all are present.
     */
    private void inviteMembers(Intent data) {
        if (data == null) return;
        final ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
        if (selectBeans == null || selectBeans.size() <= 0) return;
        mView.showLoadingDialog(true);
        final TNPInviteGroupMemberInputForm form = new TNPInviteGroupMemberInputForm();
        final String userId = SharedPreferencesUtil.getInstance().getUserId();
        form.setUserId(userId);
        form.setCardFeedId(mBean.getVisitFeedId()); // 邀请人卡片ID
        form.setFeedId(mBean.getBeVisitedFeedId()); // 群fdeedID
        String groupMemberFeedId = getChoseContacts(selectBeans);
        form.setGroupMemberFeedId(groupMemberFeedId); // 被邀请人的卡片id,多个的话用！隔开

        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed feed = feedModuleRouter.getFeedById(mBean.getVisitFeedId());
        // cardUserId stays 0 when the inviter's feed is missing or has no user id; the check below
        // treats 0 as missing.
        long cardUserId = 0;
        String title = null;
        if (feed != null) {
            if (!TextUtils.isEmpty(feed.getUserId())) {
                cardUserId = Long.parseLong(feed.getUserId());
            }
            title = feed.getTitle();
        }
        form.setCardUserId(cardUserId); // 邀请人的User ID
        form.setCardName(title); // 卡片名称

        final List<TNPInviteMemberInputForm> memberList = new ArrayList<>();
        for (TNPFeed contactHeadBean : selectBeans) {
            TNPInviteMemberInputForm inviteMemberInputForm = new TNPInviteMemberInputForm();
            inviteMemberInputForm.setGroupMemberFeedId(contactHeadBean.getFeedId());
            inviteMemberInputForm.setGroupMemberName(contactHeadBean.getTitle());
            // A selected contact without a user id is still listed, just without a member user id.
            if (!TextUtils.isEmpty(contactHeadBean.getUserId()))
                inviteMemberInputForm.setGroupMemberUserId(Long.parseLong(contactHeadBean.getUserId()));
            memberList.add(inviteMemberInputForm);
        }
        // 群成员
        form.setGroupMemberList(memberList);
        // Short-circuit order matters here: a null feed leaves cardUserId at 0, so feed.getTitle()
        // is never reached for a null feed. Any missing value closes the dialog and shows the
        // invite error without sending a request.
        if (TextUtils.isEmpty(userId) || cardUserId == 0
                || TextUtils.isEmpty(mBean.getVisitFeedId()) || TextUtils.isEmpty(mBean.getBeVisitedFeedId())
                || TextUtils.isEmpty(groupMemberFeedId) || TextUtils.isEmpty(feed.getTitle())
                || memberList.size() == 0) {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(com.syvero.forum.R.string.group_invite_error));
        } else {
            // This request is callback based and not tracked in mSubscription, so it relies on the
            // mView check instead of unsubscribing.
            new GroupModel().inviteGroupMember(form, new ToonModelListener<TNPGroupMemberInviteOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPGroupMemberInviteOutput data) {
                    if (mView != null) {
                        if (data != null) {
                            // Up to four titles from the returned id list are joined with "、".
                            // With six resolved feeds the first four are shown with the "more"
                            // suffix; with three, all are shown with the other suffix. If no
                            // titles are found, the plain success toast is shown.
                            if (data.getUnUseFeedList() != null && data.getUnUseFeedList().size() > 0) {
                                List<String> feedIds = data.getUnUseFeedList();
                                List<TNPFeed> friendData = new ForumFeedModuleRouter().getFeedsByIds(feedIds);
                                StringBuilder builder = new StringBuilder();
                                if (friendData != null && friendData.size() > 0) {
                                    int i = friendData.size() > 4 ? 4 : friendData.size();
                                    for (int i1 = 0; i1 < i; i1++) {
                                        if (!TextUtils.isEmpty(friendData.get(i1).getTitle())) {
                                            builder.append(friendData.get(i1).getTitle()).append("、");
                                        }

                                    }
                                }
                                String mToastString = builder.toString();
                                if (!TextUtils.isEmpty(mToastString)) {
                                    String mDialogString = mToastString.substring(0, mToastString.length() - 1);
                                    // friendData is non-null here, because the builder can only be
                                    // non-empty after iterating it.
                                    if (friendData.size() > 4) {
                                        mView.showToast(mDialogString + mView.getContext().getString(com.syvero.forum.R.string.more_group_invite_false));
                                    } else {
                                        mView.showToast(mDialogString + mView.getContext().getString(com.syvero.forum.R.string.new_group_invite_false));
                                    }
                                } else {
                                    mView.showOkToast(mView.getContext().getString(com.syvero.forum.R.string.group_invite_success));
                                }
                            } else {
                                mView.showOkToast(mView.getContext().getString(com.syvero.forum.R.string.group_invite_success));
                            }
                        } else {
                            mView.showOkToast(mView.getContext().getString(com.syvero.forum.R.string.group_invite_success));
                        }
                        //重新拉取数据
                        clearGroupMemberList();
                        getGroupMemberData();
                        resultType = "1";
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        // 邀请成员失败
                        if (code == -1) {
                            mView.showToast(ErrorCodeUtil.getMessage(code).userMessage);
                        } else {
                            mView.showErrorToast(mView.getContext().getString(com.syvero.forum.R.string.group_invite_fail));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending model callbacks; nulling mView makes the remaining bus and
        // callback paths skip their view work.
        if(mSubscription != null && ! mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        this.mView = null;
        this.mModel = null;
        this.mBean = null;
        if(groupMemberList != null) {
            groupMemberList.clear();
            groupMemberList = null;
        }
        if(mFilterList != null) {
            mFilterList.clear();
            mFilterList = null;
        }
    }
}
