/*
 * Drives a forum's detail and settings screen: it loads the group's settings, members, apps and
 * links through RxJava requests, passes the results to the view, and turns taps into navigation,
 * share, collection, quit and delete actions. setForumInfoData must be called first, because it
 * creates the model, the bean, the routers and the CompositeSubscription that later requests join.
 * The loading chain runs getForumInfoData, then getForumMemberData, then getMemberFeedList,
 * getApplyMemberCount and, for permission type "1" or "2", getAppAndLink. Screens are opened with
 * request codes that onActivityResult routes back into refreshes or into submitForumData. The
 * shared state is mBean, permissionType, the app and link lists, a loading counter and two refresh
 * flags that onBackPressed turns into RxBus broadcasts. onDestroyPresenter unsubscribes and nulls
 * the view, so the asynchronous callbacks check mView before touching the screen.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.R;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.CPluginAppAddForSettingBean;
import com.syvero.forum.bean.CollectionBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.ForumInfoBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumLevelBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumCollectionModuleRouter;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumShareModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.router.ImageModuleRouter;
import com.syvero.forum.router.LinkModuleRouter;
import com.syvero.forum.router.ScannerModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.ShareBean;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.bean.ShareEntryGroupBean;
import com.syvero.toon.bean.ShareEntryptBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupCardOutput;
import com.syvero.toon.router.provider.group.TNPGroupMemberInviteOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPInviteMemberInputForm;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the presenter side of ForumInfoContract. Apart from the refresh flags and collectId,
 * its state is filled in by asynchronous callbacks, so any method that reads
 * mBean.getSettingInfo() assumes getForumInfoData has already delivered data or found a cached
 * copy.
 */
public class ForumInfoPresenter implements ForumInfoContract.Presenter {

    /**
     * Holds the RxJava subscriptions added by most request methods so that onDestroyPresenter can
     * cancel them together. It is null until setForumInfoData runs and again after
     * onDestroyPresenter. The callback-based calls in onQuit, getMemberFeedList,
     * getShareTrendsCode and inviteMembers are not added to it.
     */
    private CompositeSubscription mSubscription;
    /**
     * Carries the visiting card feed id, the visited group feed id, the settings output (null
     * until loaded) and the combined registered app and link list. Almost every action reads it,
     * and it is replaced on each call to setForumInfoData.
     */
    protected ForumInfoBean mBean;
    protected ForumInfoContract.View mView;
    private ForumInfoContract.Model mModel;
    private OpenForumAssist openForumAssist;
    private AppModuleRouter mAppRouter;
    /**
     * Apps split out of the registered list by showApps. It is passed back into mBean.getAppBean
     * on each refresh, handed to the add-app bean, and indexed by position in deleteRecommendApp.
     */
    private ArrayList<TNPGetListRegisterAppOutput> mAppList;
    /**
     * Links split out by showApps. It is given to the add-link bean in getAddLinkForSettingBean
     * and is shown again after a link is deleted.
     */
    private ArrayList<TNPGetListRegisterAppOutput> mLinkList;

    /**
     * Title of the visiting card. It stays "" until getUserName finds it locally or from the
     * service, and it is used as the quit card name and as the prefix of the group chat name.
     */
    private String userName = "";
    /**
     * Set only by setPermissionType after a non-empty member page arrives, so it is null before
     * that. Editing actions require exactly "1", and apps and links load only for "1" or "2".
     */
    private String permissionType;
    /**
     * Forum level shown on success. It starts at "1" and keeps its previous value when the service
     * returns no usable level.
     */
    private String level = "1";
    private int memberCount = 0;
    private int applyCount = 0;//申请列表个数
    /**
     * When equal to "1", onBackPressed returns a CreateForumStatus result to the calling screen
     * before finishing.
     */
    private String fromWhere;
    /**
     * Encrypted share code produced asynchronously by getShareTrendsCode. It stays "" until the
     * callback succeeds and is embedded in the trends share link.
     */
    private String shareTrendsCode = "";
    /**
     * An empty value means the forum is not collected. getCollectData and onAddCollect fill it,
     * and onRemoveCollect sends it and then clears it.
     */
    private String collectId = "";
    /**
     * Set after any change that other screens should see; onBackPressed then broadcasts
     * refresh_group_frame_date for this group.
     */
    private boolean is_group_refresh = false;//用来标记圈子是否刷新，以便广场刷新
    /**
     * Set only after quitting or deleting the forum; onBackPressed then broadcasts
     * broadcast_refresh with isDel true.
     */
    private boolean is_frame_refresh = false;
    /**
     * Counts outstanding show requests so that overlapping requests share one dialog; see
     * showLoadingDialog and dismissLoadingDialog.
     */
    private int mLoadingCount = 0;
    /**
     * Starts true and becomes false only when the card module reports the status "0".
     */
    private boolean isCommunicAble = true;

    /**
     * The argument must implement ForumInfoContract.View, otherwise this cast throws
     * ClassCastException. No other field is set here, so setForumInfoData has to run before any
     * other method.
     */
    public ForumInfoPresenter(IBaseView view) {
        mView = (ForumInfoContract.View) view;
    }

    /**
     * 获取收藏id
     *
     * @return
     */
    @Override
    public String getCollectId() {
        return collectId;
    }

    @Override
    public void setForumInfoData(String visitFeedId, String beVisitedFeedId, String fromWhere) {
        // Everything created here is needed by the later methods. Calling this again replaces the
        // model, the bean and the assist objects and drops the previously loaded settings.
        mModel = new GroupModel();
        mBean = new ForumInfoBean();
        openForumAssist = new OpenForumAssist();
        mAppRouter = new AppModuleRouter();
        this.fromWhere = fromWhere;

        mBean.setCardFeedId(visitFeedId);
        mBean.setGroupFeedId(beVisitedFeedId);
        mBean.setFromType(1);

        // Listens on the app-wide RxBus for Intents. This presenter itself sends
        // refresh_group_frame_date from onBackPressed, so another open instance for the same group
        // reloads its members, apps and links when this one closes after a change.
        RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Checking mView drops events after onDestroyPresenter has nulled the
                        // view, which keeps the action below from touching a null mBean.
                        return (mView != null && intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // Only a broadcast whose beVisitFeedId equals this group's feed id
                        // triggers a reload. Passing false also reloads apps and links when the
                        // permission allows it.
                        if (mBean.getGroupFeedId().equals(intent.getStringExtra("beVisitFeedId"))) {
                            getForumMemberData(false);//拿到群id   用来判断是哪个群  或者拿到群成员的个数
                        }
                    }
                });

        // This must be created before the three calls below, because getUserName adds its fallback
        // request to mSubscription and would throw on a null container.
        mSubscription = new CompositeSubscription();
        getUserName(mBean.getCardFeedId());//获取名片自己的名称   第二次回来的时候需要用
        getOrgCommunicateStatus(visitFeedId);//获取是否支持本职帖子可通讯
        getShareTrendsCode();//预览分享
    }

    /**
     * Only the exact status string "0" turns communication off. Null, empty or any other value
     * leaves isCommunicAble true, for example "1" leads to true.
     */
    public void getOrgCommunicateStatus(String cardFeedId) {
        ForumCardModuleRouter forumCardModuleRouter = new ForumCardModuleRouter();
        String status = forumCardModuleRouter.getOrgCommunicateStatus(cardFeedId);
        if (TextUtils.equals(status, "0")) {
            //不可通讯
            isCommunicAble = false;
        } else {
            isCommunicAble = true;
        }
    }

    @Override
    public boolean isCommunicAble() {
        return isCommunicAble;
    }

    /**
     * Reads this user's highest membership record for the group from the local feed database. For
     * example, a record with status 0 gives "0", a record with status 1 and permission 2 gives
     * "2", and no record at all gives "0".
     */
    public void setPermissionType(String groupFeedId) {
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(groupFeedId);
        if (myForumBean != null) {
            if (myForumBean.getStatus() == 0) {
                //退出群
                permissionType = "0";
            } else {
                permissionType = myForumBean.getPermissionType() + "";
            }
        }else {
            permissionType = "0";
        }
    }

    /**
     * 当前用户在论坛中的权限类型
     *
     * @return
     */
    @Override
    public String getPermissionType() {
        return permissionType;
    }

    /**
     * 获取论坛详情
     */
    @Override
    public void getForumInfoData() {
        // Adds one to the loading counter. The matching dismiss comes from the error branch below
        // or from the member chain that a successful response starts.
        showLoadingDialog();

        //论坛设置（首次创建）：属性
        TNPGetListGroupInputForm form = new TNPGetListGroupInputForm();
        // Builds a one-element request list, so the response is expected to hold this group only,
        // at ForumConfigs.DEFAULT_VERSION_FLOAT.
        List<TNPGetGroupInput> inputList = new ArrayList<>();
        TNPGetGroupInput input = new TNPGetGroupInput();
        input.setFeedId(mBean.getGroupFeedId());
        input.setVersion(ForumConfigs.DEFAULT_VERSION_FLOAT);
        inputList.add(input);
        form.setFeedList(inputList);

        Subscription subscription = mModel
                .getListGroup(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {

                            // On a failed request the settings cached by an earlier success are
                            // shown instead. Members are still loaded from that cache, and the
                            // empty view appears only when nothing is cached.
                            TNPGroupOutputForm settingInfo = ForumInfoDBMgr.getInstance().getData1(mBean.getGroupFeedId());
                            if (settingInfo != null) {
                                mBean.setSettingInfo(settingInfo);
                                mView.showAvatar(settingInfo.getGroupLogo());
                                mView.showForumName(settingInfo.getName());
                                mView.showForumSubtitle(settingInfo.getSpreadTitle());
                                mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                                mBean.getSettingInfo().setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation());
                                // In this cached branch an empty address falls back to the label
                                // that GroupCheckUtils gives for the isSpecifyLocation value;
                                // otherwise the stored address is shown.
                                mView.setLocation(
                                        TextUtils.isEmpty(mBean.getSettingInfo().getAddress()) ? GroupCheckUtils.getLocationType("" + mBean.getSettingInfo().getIsSpecifyLocation()) : mBean.getSettingInfo().getAddress()
                                );
                                getForumMemberData(false);
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                            }
                            dismissLoadingDialog();
                            // The error toast appears only for RxError, and it appears even when
                            // cached data was shown.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupOutput data) {
                        // Only the first entry is used, matching the single group that was
                        // requested.
                        if (mView != null && data != null && data.getList() != null && data.getList().get(0) != null) {
                            mBean.setSettingInfo(data.getList().get(0));

                            // Saves the fresh settings so that the onError branch above can show
                            // them the next time the request fails.
                            ForumInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(mBean.getGroupFeedId(), mBean.getSettingInfo());

                            mView.showAvatar(mBean.getSettingInfo().getGroupLogo());
                            mView.showForumName(mBean.getSettingInfo().getName());
                            mView.showForumSubtitle(mBean.getSettingInfo().getSpreadTitle());
                            mView.setJoinModel(GroupCheckUtils.getJoinType(String.valueOf(mBean.getSettingInfo().getEnrollType())));
                            mBean.getSettingInfo().setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation());
                            // An isSpecifyLocation of 0 shows the stored address. Any other value
                            // shows the GroupCheckUtils label for that value instead of the
                            // address.
                            mView.setLocation(
                                    mBean.getSettingInfo().getIsSpecifyLocation() == 0 ? mBean.getSettingInfo().getAddress() :
                                            GroupCheckUtils.getLocationType("" + mBean.getSettingInfo().getIsSpecifyLocation())
                            );
                            // Continues the loading chain. false asks getForumMemberData to load
                            // apps and links too when the permission allows it.
                            getForumMemberData(false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取论坛成员数据
     *
     * @param onlyMember false:不仅获取成员，还要获取应用
     */
    @Override
    public void getForumMemberData(boolean onlyMember) {
        //圈子成员列表
        TNPGetGroupMemberInputForm form = new TNPGetGroupMemberInputForm();
        // Requests the first page of five members whose status is "1". The view shows at most
        // these five avatars, and the total comes from getGroupMemberCount.
        form.setFeedId(mBean.getGroupFeedId());
        form.setPageStart("0");
        form.setPageSize("5");
        form.setVersion("0");
        form.setStatus("1");//同意

        Subscription subscription = mModel.getListGroupCard(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput data) {
                        if (mView != null) {
                            // The user's permission is read from the local database here rather
                            // than from this response, and it is refreshed each time a non-empty
                            // page arrives.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                //获取论坛权限
                                setPermissionType(mBean.getGroupFeedId());//获取论坛权限
                                mView.setPermissionView(getPermissionType());
                                // showApplyView reads getSettingInfo(), so this branch needs the
                                // settings that getForumInfoData loaded or restored from cache.
                                mView.showApplyView(permissionType, String.valueOf(mBean.getSettingInfo().getEnrollType()));
                                memberCount = data.getGroupMemberCount();
                                mView.showMemberCount(memberCount);
                                // Caps the list at five entries even if the service returns more.
                                // For example, 3 entries give subList(0, 3) and 7 give subList(0,
                                // 5).
                                getMemberFeedList(data.getList().subList(0, data.getList().size() < 5 ? data.getList().size() : 5));
                                // Status "2" asks for the count of pending applications, which
                                // getApplyMemberCount passes to showApplyCount.
                                getApplyMemberCount("2", mBean.getGroupFeedId());
                                //是否需要获取应用
                                if (!onlyMember && ("1".equals(permissionType) || "2".equals(permissionType))) {
                                    getAppAndLink();
                                }
                            } else {
                                // With no members getMemberFeedList is not called, so the loading
                                // started by the caller is closed here instead.
                                dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Asks for the member count of one group filtered by status. Type "2" updates the application
     * view with permission and enroll type, and any other type shows the value as the member
     * count.
     */
    public void getApplyMemberCount(String type, String beVisitFeedId) {

        ArrayList<String> feedIds = new ArrayList<>();
        // An empty feed id leaves the request list empty rather than adding a blank id.
        if (!TextUtils.isEmpty(beVisitFeedId)) {
            feedIds.add(beVisitFeedId);
        }

        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedIds);
        form.setStatus(type);
        // Uses a new GroupModel rather than mModel. A null Observable skips the request silently.
        Observable<TNPGetGroupMemberCountOutput> output = new GroupModel().getGroupMemberCount(form);
        if (output != null) {
            Subscription subscription = output
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null && e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(TNPGetGroupMemberCountOutput data) {
                            if (mView != null && data != null && data.getUserListCounts() != null) {
                                Map<String, Integer> userListCounts = data.getUserListCounts();
                                if (userListCounts != null && userListCounts.size() > 0) {
                                    // Reads the count for this group's id from the returned map,
                                    // keyed by feed id.
                                    applyCount = userListCounts.get(beVisitFeedId);
                                    if (TextUtils.equals(type, "2")) {
                                        //显示申请视图和数量
                                        mView.showApplyCount(permissionType, mBean.getSettingInfo().getEnrollType() + "", String.valueOf(applyCount));
                                    } else {
                                        mView.showMemberCount(applyCount);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 根据名片id获取名片
     *
     * @param cardFeedId
     */
    private void getUserName(String cardFeedId) {

        // Prefers the locally stored card title. Only when it is missing or empty does it ask the
        // service, and until that answer arrives userName stays "".
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        TNPFeed tnpFeed = feedModuleRouter.getFeedById(cardFeedId);
        if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getTitle())) {
            userName = tnpFeed.getTitle();
        } else {
            //从服务获取用户名称
            Subscription subscription = new ForumFeedModuleRouter()
                    .obtainFeed(cardFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPFeed>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Failures are ignored, so userName keeps its previous value, "" on first
                        // load.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TNPFeed tnpFeed) {
                            // Runs on the main thread after the remote card lookup and overwrites
                            // userName with the returned title.
                            userName = tnpFeed.getTitle();
                        }
                    });
            mSubscription.add(subscription);

        }
    }


    /**
     * 拿到群成员的信息
     *
     * @param outputFormBean
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> outputFormBean) {

        // Collects the card ids of up to five member entries in their list order, for a single
        // batch lookup of their cards.
        List<String> feedList = new ArrayList<>();
        for (TNPGroupCardOutput outputForm : outputFormBean) {
            feedList.add(outputForm.getCardFeedId());
        }
        //根据名片ID获取名片列表(批量)
        ForumFeedModuleRouter provider = new ForumFeedModuleRouter();
        if (provider != null) {
            // Callback-based batch lookup, not part of mSubscription. Both callbacks end the
            // loading dialog started by the caller.
            provider.obtainFeedList(feedList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> result) {
                    if (mView != null) {
                        //成员列表
                        if (result != null && result.size() > 0) {
                            // Members are shown only for a non-empty result; an empty result just
                            // closes the loading dialog.
                            List<ParticipantMemberBean> memberList = buildParticipantMemberBean(outputFormBean, result);
                            //显示头像、成员数量、权限
                            mView.setForumMember(getPermissionType(), memberList);
                        }
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (mView != null) {
                        dismissLoadingDialog();
                        mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    }
                }
            });
        }
    }

    /**
     * Joins each member entry to the card with the same feed id and keeps the order of cardList.
     * Entries without a matching card are left out, and break keeps only the first match. For
     * example, cards [A, B, C] with feeds [C, A] give members [A, C]. Missing values default to ""
     * or "0", and a null feed id becomes "-1", which onMemberItem treats as the invite item.
     */
    private List<ParticipantMemberBean> buildParticipantMemberBean(List<TNPGroupCardOutput> cardList, List<TNPFeed> feedList) {

        List<ParticipantMemberBean> memberList = new ArrayList<>();
        for (TNPGroupCardOutput groupCard : cardList) {
            for (TNPFeed groupFeedBean : feedList) {
                if (!TextUtils.isEmpty(groupCard.getCardFeedId()) && groupCard.getCardFeedId().equals(groupFeedBean.getFeedId())) {
                    ParticipantMemberBean bean = new ParticipantMemberBean();
                    bean.setPermissionType(groupCard.getPermissionType() != null ? groupCard.getPermissionType() : "0");
                    bean.setCreateTime(groupCard.getCreateTime() != null ? groupCard.getCreateTime() : "");
                    bean.setAvatar(groupFeedBean.getAvatarId() != null ? groupFeedBean.getAvatarId() : "");
                    bean.setCardId(groupFeedBean.getFeedId() != null ? groupFeedBean.getFeedId() : "-1");
                    bean.setIntroduction(groupFeedBean.getSubtitle() != null ? groupFeedBean.getSubtitle() : "");
                    bean.setNickname(groupFeedBean.getTitle() != null ? groupFeedBean.getTitle() : "");
                    bean.setSocialLevel(groupFeedBean.getSocialLevel() != null ? groupFeedBean.getSocialLevel() : "0");
                    bean.setConsumeLevel(groupFeedBean.getConsumeLevel() != null ? groupFeedBean.getConsumeLevel() : "0");
                    bean.setServiceLevel(groupFeedBean.getServiceLevel() != null ? groupFeedBean.getServiceLevel() : "0");
                    // Age is computed by BirthdayUtils only when a birthday is present; otherwise
                    // it stays "".
                    bean.setAge(TextUtils.isEmpty(groupFeedBean.getBirthday()) ? "" : BirthdayUtils.getAge(groupFeedBean.getBirthday()) + "");
                    bean.setSex(groupFeedBean.getSex() != null ? groupFeedBean.getSex() : "");
                    bean.setTag(groupFeedBean.getTag() != null ? groupFeedBean.getTag() : "");
                    bean.setGroupMemberTag(groupCard.getGroupMemberTag() != null ? groupCard.getGroupMemberTag() : "");
                    bean.setFirstLetter(TextUtils.isEmpty(groupFeedBean.getTitlePinYin()) ? "" : groupFeedBean.getTitlePinYin());
                    bean.setUserId(groupFeedBean.getUserId() != null ? groupFeedBean.getUserId() : "");
                    memberList.add(bean);
                    break;
                }
            }
        }
        return memberList;
    }

    /**
     * 获取论坛等级
     */
    @Override
    public void getForumLevel() {
        // Loads the forum level separately from the settings chain, with its own show and dismiss
        // pair.
        showLoadingDialog();
        Subscription subscription = new MyForumModel().getForumLevel(mBean.getGroupFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumLevelResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the view shows "1" directly, while the level field keeps
                            // whatever it held before.
                            mView.showForumLevel("1");
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(MyForumLevelResponse bean) {
                        if (mView != null) {
                            // Only a non-empty level in the first list entry replaces the field;
                            // otherwise the last known level, "1" at first, is shown.
                            if (bean.getLevelsList() != null && bean.getLevelsList().size() > 0 &&
                                    !TextUtils.isEmpty(bean.getLevelsList().get(0).getLevel())) {
                                level = bean.getLevelsList().get(0).getLevel();
                            }
                            mView.showForumLevel(level);
                            dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取应用列表
     */
    @Override
    public void getAppAndLink() {
        //圈子应用列表
        Subscription subscription = mAppRouter.getRegisteredAppList(mBean.getGroupFeedId(), null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Handles a failed app and link list request by falling back to the local
                    // cache below.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {

                            // Falls back to the list that the last success cached for this group.
                            // The error toast appears only when no cached list exists.
                            List<TNPGetListRegisterAppOutput> outputList = ForumInfoDBMgr.getInstance().getRegisteredApps(mBean.getGroupFeedId());
                            if (outputList != null && outputList.size() > 0) {
                                mBean.setRegistAppOrLinkOrChat(outputList);
                                showApps();
                            } else {
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        if (mView != null) {
                            // Stores the combined app and link list on the bean, caches it for the
                            // offline fallback, and then splits and renders it.
                            mBean.setRegistAppOrLinkOrChat(data);
                            ForumInfoDBMgr.getInstance().addOrUpdateGroupRegisterApp(mBean.getGroupFeedId(), data);
                            showApps();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Splits mBean's combined registered list into apps and links, then pushes both to the view.
     * Callers check mView first.
     */
    private void showApps() {
        mAppList = mBean.getAppBean(mAppList);
        mLinkList = mBean.getLinkBean(mLinkList);
        mView.showAppData(mAppList);
        mView.showLinkData(mLinkList);
    }

    @Override
    public void onRightButtonClick() {

    }

   /*
   论坛设置页
    */

    /**
     * 编辑资料
     */
    @Override
    public void onEditInfo() {
        // Editing requires the view, loaded settings and a permission of exactly "1". Anyone else
        // gets no response.
        if (mView == null || mBean.getSettingInfo() == null || !("1".equals(permissionType))) {
            return;
        }

        // Analytics failures only print a stack trace, so navigation still happens.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupEdit", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 100 brings the result back to onActivityResult, which reloads settings and
        // marks the group for refresh on RESULT_OK.
        openForumAssist.openEditForumActivity((Activity) mView.getContext(),
                mBean.getSettingInfo().getCardFeedId(),
                mBean.getSettingInfo().getFeedId(),
                mBean.getSettingInfo().getName(),
                mBean.getSettingInfo().getSpreadTitle(),
                mBean.getSettingInfo().getGroupBlackImg(),
                mBean.getSettingInfo().getGroupLogo(),
                mBean.getSettingInfo().getBroadcastCategory(),
                mBean.getSettingInfo().getBbsType(),
                mBean.getSettingInfo().getEnrollType() + "",
                ""
                , "0",
                100);
    }

    /**
     * 点击大头像
     */
    @Override
    public void onAvatar() {
        // Opens the group logo full size, with icon_forum_head as the default image; it reads the
        // settings directly.
        new ImageModuleRouter().openBigIconByIcon((Activity) mView.getContext(), mBean.getSettingInfo().getGroupLogo(), R.drawable.icon_forum_head);
    }

    /**
     * 二维码
     */
    @Override
    public void onQrcode() {
        // Opens the QR code screen for this group, seen from the visiting card.
        new ScannerModuleRouter().openQRCodeActivity(mView.getContext(), mBean.getGroupFeedId(), mBean.getCardFeedId());
    }

    /**
     * 申请规则
     */
    @Override
    public void onJoinMode() {

        if (mView != null) {
            // Request code 106 returns the chosen enroll type to onSetJoinModeResult, which saves
            // it with submitForumData.
            openForumAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                    mBean.getSettingInfo().getEnrollType() + "",
                    106);
        }
    }

    /**
     * 设置位置
     */
    @Override
    public void onLocation() {
        // Changing the location also requires permission "1".
        if (mView == null || !("1".equals(permissionType))) {
            return;
        }

        // Passes the current isSpecifyLocation as a string together with the address. Request code
        // 104 sends the choice to onLocationResult.
        new OpenForumAssist().openGroupSurroundLocation((Activity) mView.getContext(),
                mBean.getSettingInfo().getIsSpecifyLocation() + "",
                mBean.getSettingInfo().getAddress(),
                mView.getContext().getResources().getString(R.string.forum_location_title),
                104);
    }

    /**
     * 论坛等级
     */
    @Override
    public void onLevel() {
        // The result arrives under request code 1, which onActivityResult routes to
        // onInviteMembersResult, so RESULT_OK there reloads the member area.
        new OpenForumAssist().openForumLevelActivity((Activity) mView.getContext(), mBean.getCardFeedId(), mBean.getGroupFeedId(), permissionType, 1);
    }

    /**
     * 邀请成员
     */
    @Override
    public void onInviteMembers() {

        // Tracking reads the group name from the settings, so the settings must already be loaded.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupInvitation", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        if (contactModuleRouter != null) {
            // Request code 113 returns the chosen contacts to onInviteMembers(int, Intent), which
            // reads them from the "feed" extra.
            contactModuleRouter.openContactChoosePeople((Activity) mView.getContext(), 1, mBean.getCardFeedId(), null, null, mBean.getGroupFeedId(), 0, 113);
        }
    }

    /**
     * Maps the permission string to a number. For example, "1" gives 3, "2" or "3" gives 2, and
     * anything else, including null, gives 1.
     */
    private int getAspectFromPermissionType(String permissionType) {
        if ("1".equals(permissionType)) {
            return 3;
        }
        if ("2".equals(permissionType) || "3".equals(permissionType)) {
            return 2;
        } else
            return 1;
    }

    /**
     * 成员列表
     */
    @Override
    public void onMemberList() {
        // Without loaded settings only a no-data prompt appears. The member list shares request
        // code 113 with invitations, so returning with RESULT_OK and no data reloads the members.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        new OpenForumAssist().openGroupMembersActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), permissionType, mBean.getSettingInfo().getName(), mView.getContext().getString(R.string.forum), 113);
    }

    /**
     * 成员的单独点击
     */
    @Override
    public void onMemberItem(AdapterView<?> parent, int position) {
        // The invite placeholder item is recognised by an avatar or card id of "-1"; any real
        // member opens the full member list.
        ParticipantMemberBean memberBean = (ParticipantMemberBean) (parent.getAdapter().getItem(position));
        if (memberBean != null) {
            if (TextUtils.equals(memberBean.getAvatar(), "-1") || TextUtils.equals(memberBean.getCardId(), "-1")) {
                onInviteMembers();
            } else {
                onMemberList();
            }
        }
    }

    /**
     * 申请列表
     */
    @Override
    public void onApplyList() {
        // Request code 114 routes the result to onInviteMembersResult, refreshing members after
        // applications are handled.
        new OpenForumAssist().openForumAuditingActivity((Activity) mView.getContext(), mBean.getCardFeedId(), mBean.getGroupFeedId(), 114);
    }

    /**
     * 话题分类
     */
    @Override
    public void onTopicClassify() {
        // Started without a request code, so no result from the topic screen reaches
        // onActivityResult.
        new ForumContentModuleRouter().openTopicTypeManageActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(), mBean.getGroupFeedId(), mBean.getSettingInfo().getName());
    }

    /**
     * 发起群聊
     */
    @Override
    public void onGroupChat() {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupGroupChatAdd", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The chat name is userName followed by forum_group_chat_name, so it starts with "" if the
        // card title has not arrived. Request code 10 sets is_group_refresh whatever the result
        // is.
        new OpenForumAssist().openGroupChatChoiceActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(),
                mBean.getGroupFeedId(),
                userName + mView.getContext().getResources().getString(R.string.forum_group_chat_name), 10);
    }

    //预览
    private void getShareTrendsCode() {

        // Serializes the group id into every id field of the share bean with Gson and asks the
        // share module to encrypt it. Only onSuccess is handled, so on failure shareTrendsCode
        // stays "".
        ShareEntryptBean bean = new ShareEntryptBean();
        bean.setFeedId(mBean.getGroupFeedId());

        ShareEntryGroupBean groupBean = new ShareEntryGroupBean();
        groupBean.setFeedId(mBean.getGroupFeedId());
        ArrayList<ShareEntryGroupBean> list = new ArrayList<>();
        list.add(groupBean);
        bean.setList(list);

        bean.setForumId(mBean.getGroupFeedId());
        bean.setGroupFeedId(mBean.getGroupFeedId());

        ForumShareModuleRouter shareModuleRouter = new ForumShareModuleRouter();
        shareModuleRouter.generateAnonCypherText(new Gson().toJson(bean), new ToonCallback<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                shareTrendsCode = data;
            }
        });
    }

    /**
     * 分享地址前缀
     *
     * @return
     */
    protected String getShareDomain() {
        // Prefers the address registered in IPGroupMgr under the share domain key and builds a
        // default only when that is empty.
        String shareDomain = IPGroupMgr.getInstance().getIPByDomain("toon.mobi.share.domain");
        if (TextUtils.isEmpty(shareDomain)) {
            String protocol;
            if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
                protocol = "https://";
            } else {
                protocol = "http://" + ToonMetaData.TOON_DOMAIN;
                protocol = protocol.replace(".", "");
            }
            shareDomain = protocol + "share.toon.mobi";
        }
        return shareDomain;
    }

    //预览
    protected String getTrendsCode() {
        return shareTrendsCode;
    }

    /**
     * 发表动态链接
     *
     * @return
     */
    protected String getTrendsShareLinkUrl() {
        // App type 100 keeps "toon", any other type is appended, for example 7 gives "toon7". The
        // same name fills both name slots of the trends_share_url format.
        String toonName = "toon";
        if (ToonMetaData.TOON_APP_TYPE != 100) {
            toonName += ToonMetaData.TOON_APP_TYPE;
        }
        String toonUrl = mView.getContext().getString(R.string.trends_share_url, toonName, getTrendsCode(), 4, toonName).toString();
        return getShareDomain() + toonUrl;
    }

    /**
     * 发帖
     *
     * @param title         分享的标题
     * @param shareContent  分享的内容
     * @param shareImageUrl 配图链接
     * @param shareUrl      分享的链接
     * @return
     */
    protected Map<String, Object> getTrendsShareMap(String title, String shareContent, String shareImageUrl, String shareUrl) {

        // Builds the trends share entry. Its title gets the forum_more_detail suffix, and its
        // operator params carry the activity, the ids, the link from getTrendsShareLinkUrl and
        // request code 116, which onActivityResult sends to its default case.
        Map<String, Object> mapTrends = new HashMap<String, Object>();
        //发帖
        mapTrends.put("shareChannel", "shareToonCircle");
        mapTrends.put("shareContentTitle", title + mView.getContext().getString(R.string.forum_more_detail));
        mapTrends.put("shareContentDescribe", shareContent);
        mapTrends.put("shareContentImageUrl", shareImageUrl);
        mapTrends.put("shareContentUrl", shareUrl);
        HashMap<String, Object> trendsParams = new HashMap<>();
        trendsParams.put("activity", mView.getContext());
        trendsParams.put("iconUrl", shareImageUrl);
        trendsParams.put("title", title);
        trendsParams.put("from", mBean.getCardFeedId());
        trendsParams.put("groupId", mBean.getGroupFeedId());
        trendsParams.put("linkUrl", getTrendsShareLinkUrl());//分享的时候拿的链接和预览保持一致
        trendsParams.put("requestCode", 116);
        mapTrends.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_forum");
        mapTrends.put("shareOperatorParams", trendsParams);

        return mapTrends;
    }

    /**
     * 分享给朋友
     *
     * @param title         分享的标题
     * @param shareContent  分享的内容
     * @param shareImageUrl 配图链接
     * @param shareUrl      分享的链接
     * @return
     */
    protected Map<String, Object> getFriendShareMap(String title, String shareContent, String shareImageUrl, String shareUrl) {
        // Builds the share-to-friend entry. A ShareContentBean with share type "2" goes to the
        // chat share chooser through the operator URL.
        Map<String, Object> mapToon = new HashMap<String, Object>();
        //分享给朋友
        mapToon.put("shareChannel", "shareToon");
        mapToon.put("shareContentTitle", title + mView.getContext().getString(R.string.forum_more_detail));
        mapToon.put("shareContentDescribe", shareContent);
        mapToon.put("shareContentImageUrl", shareImageUrl);
        mapToon.put("shareContentUrl", shareUrl);
        HashMap<String, Object> toonParams = new HashMap<>();
        toonParams.put("activity", mView.getContext());
        ShareContentBean contentBean = new ShareContentBean();
        contentBean.setFeedId(mBean.getGroupFeedId());
        contentBean.setShareTitle(title);
        contentBean.setShareContent(shareContent);
        contentBean.setShareImageUrl(shareImageUrl);
        contentBean.setShareUrl(shareUrl);
        contentBean.setShareType("2");
        toonParams.put("shareContent", contentBean);
        mapToon.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
        mapToon.put("shareOperatorParams", toonParams);
        return mapToon;
    }

    /**
     * 分享
     */

    @Override
    public void onShare() {
        // Without loaded settings only a no-data prompt appears, because every share field comes
        // from them.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            json.put("share_type", mView.getContext().getString(R.string.sensors_forum));
            ForumBuriedPointUtil.track("GroupShare", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String title = mBean.getSettingInfo().getName();
        String shareContent = mBean.getSettingInfo().getSpreadTitle();
        String shareImageUrl = mBean.getSettingInfo().getGroupLogo();
        //分享的URl
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardFeedId", mBean.getCardFeedId());
        params.put("feedId", mBean.getGroupFeedId());
        String toonUrl = build("qrcode", "/show", params);
        String shareUrl = CommonConfig.GENERATE_CODE_URL + toonUrl;

        /**
         * 分享给朋友
         */
        Map<String, Object> mapToon = getFriendShareMap(title, shareContent, shareImageUrl, shareUrl);
        // The panel lists the friend entry first and the trends entry second, in the order they
        // are added to the list.
        list.add(mapToon);

        /**
         * 分享到动态
         */
        Map<String, Object> mapTrends = getTrendsShareMap(title, shareContent, shareImageUrl, shareUrl);
        list.add(mapTrends);

        //分享的面板
        ShareBean bean = new ShareBean();
        bean.setList(list);
        bean.setShareSource(7);
        bean.setShareId(mBean.getGroupFeedId());
        HashMap<String, Object> params11 = new HashMap<String, Object>();
        params11.put("activity", mView.getContext());
        params11.put("bean", bean);
        // Opens the share panel with share source 7 and the group id as the share id.
        new ForumShareModuleRouter().openSharePanel((Activity) mView.getContext(), bean);

    }

    public String build(String host, String path, HashMap<String, Object> map) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String toonName = "toon://";
        if (ToonMetaData.TOON_APP_TYPE != 100) {
            toonName = "toon:" + ToonMetaData.TOON_APP_TYPE + "//";
        }
        StringBuilder toonurl = new StringBuilder(toonName).append(host);

        if (path != null && path.length() > 0) {
            if (!path.startsWith("/")) {
                toonurl.append("/");
            }
            toonurl.append(path);
        }
        if (map.size() > 0) {
            JSONObject jsonObject = new JSONObject(map);
            toonurl.append("?params=").append(jsonObject.toString());
        }
        return toonurl.toString();
    }

    /**
     * 变更负责人
     */
    @Override
    public void onChange() {
        // Request code 121 sends the result to onChangeResult, where result code 14 marks a
        // refresh and closes this screen.
        new OpenForumAssist().openGroupChangeLeaderActivity((Activity) mView.getContext(),
                mBean.getCardFeedId(),
                mBean.getGroupFeedId(),
                mView.getContext().getResources().getString(R.string.forum_setting_change_forumLeader),
                121);
    }


    /**
     * 论坛详情页
     */

    /**
     * 获取收藏的数据
     */
    @Override
    public void getCollectData() {

        // Looks up this user's collection record for the group with type "13". A successful lookup
        // always closes the loading dialog, even when nothing is found.
        showLoadingDialog();
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        Subscription subscription = new ForumCollectionModuleRouter()
                .findCollectionsByStr(mBean.getGroupFeedId(), "13", userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            if (!TextUtils.isEmpty(s)) {
                                CollectionBean bean = new Gson().fromJson(s, new TypeToken<CollectionBean>() {
                                }.getType());
                                // An empty id or "-1" means not collected, and then collectId
                                // keeps its previous value.
                                if (bean != null && !TextUtils.isEmpty(bean.getCollectId()) && !"-1".equals(bean.getCollectId())) {
                                    collectId = bean.getCollectId();
                                }
                            }
                            dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 添加收藏数据
     */
    @Override
    public void onAddCollect() {
        // Without loaded settings only a no-data prompt appears, because the collected content is
        // built from the settings.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupCollection", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("forumId", mBean.getGroupFeedId());
        map.put("title", mBean.getSettingInfo().getName());
        map.put("subtitle", mBean.getSettingInfo().getSpreadTitle());
        map.put("avatarId", mBean.getSettingInfo().getGroupLogo());

        // The collected content is a JSON object holding the forum id, title, subtitle and avatar.
        String content = new Gson().toJson(map);
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        Subscription subscription = new ForumCollectionModuleRouter()
                .addCollectionsByStr(userId, mBean.getGroupFeedId(), "13", content, "", "", mBean.getCardFeedId(), "", "forum")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError failures show the mapped message; any other failure replaces the
                        // page with the no-network empty view.
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            CollectionBean bean = new Gson().fromJson(s, new TypeToken<CollectionBean>() {
                            }.getType());
                            if (bean != null) {
                                // collectId takes whatever id is returned, empty included, and
                                // only a non-empty id shows the success toast.
                                collectId = bean.getCollectId();
                                if (!TextUtils.isEmpty(collectId)) {
                                    ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.collect_success));
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 删除收藏
     */
    @Override
    public void onRemoveCollect() {
        // Sends the current collectId, so it must come from getCollectData or onAddCollect first.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        Subscription subscription = new ForumCollectionModuleRouter()
                .removeCollection(userId, collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 450, 388);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            CollectionBean bean = new Gson().fromJson(s, new TypeToken<CollectionBean>() {
                            }.getType());
                            // Any non-empty response clears collectId, whatever its status; only
                            // status 1 shows the cancel toast.
                            collectId = "";
                            if (bean.getStatus() == 1) {
                                ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.cancel_collect_success));
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 举报
     */
    @Override
    public void onReport() {
        // Report opens with request code 120, which onActivityResult sends to its default case.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupReport", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        new FrameModuleRouter().openReportActivity((Activity) mView.getContext(), mBean.getCardFeedId(), mBean.getGroupFeedId(), "2", 120);
    }

    /**
     * 退出圈子
     */
    @Override
    public void onQuit() {
        // Quitting needs loaded settings for tracking. The request goes through a callback rather
        // than RxJava, so it is not part of mSubscription.
        if (mBean == null || mBean.getSettingInfo() == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("group_id", mBean.getGroupFeedId());
            json.put("group_name", mBean.getSettingInfo().getName());
            ForumBuriedPointUtil.track("GroupQuit", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String userId = SharedPreferencesUtil.getInstance().getUserId();
        TNPGetGroupInputForm input = new TNPGetGroupInputForm();
        input.setFeedId(mBean.getGroupFeedId());
        input.setCardFeedId(mBean.getCardFeedId());
        input.setCardName(userName);
        // An empty user id is sent as 0 so that Long.parseLong gets a number; a non-numeric id
        // would still throw NumberFormatException.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        input.setCardUserId(Long.parseLong(userId));

        mModel.quitGroup(input, new ToonModelListener<Object>() {

            @Override
            public void onSuccess(MetaBean metaBean, Object o) {
                // On success the local group, feed and collection records are removed, both
                // refresh flags are set, and onBackPressed broadcasts them and finishes the
                // activity.
                if (mView != null) {
                    mView.showOkToast(mView.getContext().getString(R.string.forum_quit_success));
                    deleteMyGroup();
                    is_frame_refresh = true;
                    is_group_refresh = true;
                    onBackPressed();
                }
                // Runs on success and failure alike, even when the view is already gone.
                new ForumProvider().forumIncrement(null);
            }

            @Override
            public void onFail(int errorCode) {
                if (mView != null) {
                    // No show precedes this call in onQuit; if the counter drops below zero,
                    // dismissLoadingDialog resets it to 0.
                    dismissLoadingDialog();
                    String errorMessage = ErrorCodeUtil.getMessage(errorCode).userMessage;
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // Prefers the service's message for the error code, and falls back to
                        // forum_quit_fail when that message is empty.
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                    } else {
                        mView.showErrorToast(mView.getContext().getString(R.string.forum_quit_fail));
                    }
                }
                new ForumProvider().forumIncrement(null);
            }
        });
    }

    /**
     * 删除圈子,将选中圈子的id传入服务器
     */
    @Override
    public void onRemove() {
        // Deletes the group on the server. On success local data, recommendations and group apps
        // are cleaned up before the screen closes.
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(mBean.getGroupFeedId());
        Subscription subscription = mModel
                .removeGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // Error code -1 shows the mapped message; every other RxError shows
                            // the generic delete failure.
                            if (rxError.errorCode == -1) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_setting_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.showOkToast(mView.getContext().getString(R.string.forum_setting_delete_success));
                            deleteMyGroup();
                            //删除运营或POI推送的论坛
                            deleteRecommendForCard(mBean.getGroupFeedId());
                            deleteToonAppByFeedId(mBean.getGroupFeedId());
                            is_frame_refresh = true;
                            is_group_refresh = true;
                            ((Activity) mView.getContext()).setResult(14);
                            onBackPressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 页面回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each request code back to the handler for the screen that was opened with it.
        switch (requestCode) {
            case 1:
                onInviteMembersResult(resultCode, data);
                break;
            // Group chat return: the flag is set without checking the result code.
            case 10:
                is_group_refresh = true;
                break;
            //进入编辑论坛资料页
            case 100:
                // Only a confirmed edit reloads the settings, which then restarts the member
                // chain.
                if (resultCode == Activity.RESULT_OK) {
                    getForumInfoData();
                    is_group_refresh = true;
                }
                break;
            case 104:
                onLocationResult(resultCode, data);
                break;
            case 106:
                onSetJoinModeResult(resultCode, data);
                break;
            // 201, 273 and 1112 are the codes this presenter passes when opening link and app
            // screens. All five codes in this group reload apps and links regardless of the result
            // code.
            case 111:
            case 201:
            case 273:
            case 1112:
            case 3047:
                getAppAndLink();
                break;
            //邀请成员
            case 113:
                // Code 113 is used by both the invite chooser and the member list; onInviteMembers
                // tells them apart by whether data is present.
                onInviteMembers(resultCode, data);
                break;
            case 114: //申请列表返回刷新
                onInviteMembersResult(resultCode, data);
                break;
            // Only result code 14 from the change-leader screen has an effect.
            case 121:
                onChangeResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 申请模式
     * 设置成功后刷新界面
     *
     * @param resultCode
     * @param data
     */
    private void onSetJoinModeResult(int resultCode, Intent data) {

        // Integer.valueOf throws NumberFormatException on a non-numeric enrollType. The new value
        // is applied to the bean and the view before submitForumData saves all settings.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String joinMode = data.getStringExtra("enrollType");
            if (!TextUtils.isEmpty(joinMode)) {
                mBean.getSettingInfo().setEnrollType(Integer.valueOf(joinMode));
                mView.setJoinModel(GroupCheckUtils.getJoinType(joinMode));
                mView.showApplyView(permissionType, mBean.getSettingInfo().getEnrollType() + "");
                submitForumData();
            }
        }
    }

    //邀请成员、申请
    private void onInviteMembersResult(int resultCode, Intent data) {

        // Reloads only the member area, with true skipping apps, and triggers a full forum feed
        // update. getMemberFeedList or the empty-list branch closes the dialog shown here.
        if (resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            getForumMemberData(true);
            new ForumIncrement().fullUpdateForumFeeds(null);
            is_group_refresh = true;
        }
    }

    // 邀请人的时候，data中带有选中的联系人
    private void onInviteMembers(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // No contacts in the result means a plain member refresh; otherwise the chosen
            // contacts are invited.
            if (data == null) {
                onInviteMembersResult(resultCode, data);
            } else {
                inviteMembers(data);
            }

        }
    }

    /**
     * 获取选中的联系人的toonId
     */
    public String getChoseContacts(ArrayList<TNPFeed> headList) {
        // Joins the feed ids with "!", for example [a, b, c] gives "a!b!c". The list must not be
        // empty, because substring(0, -1) would throw; inviteMembers calls it only when the list
        // has items.
        StringBuilder member = new StringBuilder();//存放选中人的id  接口需要
        for (int i = 0; i < headList.size(); i++) {
            member.append(headList.get(i).getFeedId())
                    .append("!");
        }
        return member.toString().substring(0, member.toString().length() - 1);
    }

    private void inviteMembers(Intent data) {
        // The chooser returns the selected cards as a serializable ArrayList<TNPFeed> under
        // "feed".
        ArrayList<TNPFeed> selectBeans = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
        if (selectBeans != null && selectBeans.size() > 0) {
            showLoadingDialog();
            TNPInviteGroupMemberInputForm form = new TNPInviteGroupMemberInputForm();
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            form.setUserId(userId);
            form.setCardFeedId(mBean.getCardFeedId());//自己名片id
            form.setFeedId(mBean.getGroupFeedId()); //群feedid
            String groupMemberFeedId = getChoseContacts(selectBeans); //选中的联系人feedID
            form.setGroupMemberFeedId(groupMemberFeedId);

            // The inviter's user id and name come from the locally stored card. Without that card
            // cardUserId stays 0 and the check below rejects the invite.
            long cardUserId = 0;
            String title = null;
            TNPFeed feed = new ForumFeedModuleRouter().getFeedById(mBean.getCardFeedId());
            if (feed != null) {
                cardUserId = Long.parseLong(TextUtils.isEmpty(feed.getUserId()) ? "0" : feed.getUserId());
                title = feed.getTitle();
            }
            form.setCardUserId(cardUserId);
            form.setCardName(title);

            List<TNPInviteMemberInputForm> memberList = new ArrayList<>();
            for (TNPFeed contactHeadBean : selectBeans) {
                TNPInviteMemberInputForm inviteMemberInputForm = new TNPInviteMemberInputForm();
                inviteMemberInputForm.setGroupMemberFeedId(contactHeadBean.getFeedId());
                inviteMemberInputForm.setGroupMemberName(contactHeadBean.getTitle());
                // A member's user id is set only when present; Long.parseLong would throw on a
                // non-numeric id.
                if (!TextUtils.isEmpty(contactHeadBean.getUserId())) {
                    inviteMemberInputForm.setGroupMemberUserId(Long.parseLong(contactHeadBean.getUserId()));
                }
                memberList.add(inviteMemberInputForm);
            }
            form.setGroupMemberList(memberList);//邀请的成员列表

            // The cardUserId == 0 test comes before feed.getTitle(). A missing local card leaves
            // cardUserId at 0 and stops the evaluation before the null feed is dereferenced.
            if (TextUtils.isEmpty(userId) ||
                    cardUserId == 0 ||
                    TextUtils.isEmpty(mBean.getCardFeedId()) ||
                    TextUtils.isEmpty(mBean.getGroupFeedId()) ||
                    TextUtils.isEmpty(groupMemberFeedId) ||
                    TextUtils.isEmpty(feed.getTitle()) ||
                    memberList.size() == 0) {
                dismissLoadingDialog();
                mView.showToast(mView.getContext().getString(R.string.group_invite_error));
                return;
            }

            new GroupModel().inviteGroupMember(form, new ToonModelListener<TNPGroupMemberInviteOutput>() {
                @Override
                public void onSuccess(MetaBean meta, TNPGroupMemberInviteOutput data) {
                    if (mView != null) {
                        // The cards listed in getUnUseFeedList are looked up locally and their
                        // titles are named in the toast.
                        if (data != null && data.getUnUseFeedList() != null && data.getUnUseFeedList().size() > 0) {

                            List<String> feedIds = data.getUnUseFeedList();
                            List<TNPFeed> friendData = new ForumFeedModuleRouter().getFeedsByIds(feedIds);

                            //邀请下名称
                            StringBuilder builder = new StringBuilder();
                            if (friendData != null && friendData.size() > 0) {
                                int i = 0;
                                // Names at most four titles, joined with "、", and the trailing
                                // separator is cut. For example, six cards titled A to F give
                                // "A、B、C、D" plus more_group_invite_false, while two give "A、B"
                                // plus new_group_invite_false. If no title is found, the success
                                // toast is shown.
                                if (friendData.size() > 4) {
                                    i = 4;
                                } else {
                                    i = friendData.size();
                                }
                                for (int i1 = 0; i1 < i; i1++) {
                                    if (!TextUtils.isEmpty(friendData.get(i1).getTitle())) {
                                        builder.append(friendData.get(i1).getTitle());
                                        builder.append("、");
                                    }
                                }
                            }
                            String mToastString = builder.toString();
                            if (!TextUtils.isEmpty(mToastString)) {
                                String mDialogString = mToastString.substring(0, mToastString.length() - 1);
                                if (friendData.size() > 4) {
                                    mView.showToast(mDialogString + mView.getContext().getString(R.string.more_group_invite_false));
                                } else {
                                    mView.showToast(mDialogString + mView.getContext().getString(R.string.new_group_invite_false));
                                }
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                            }
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.group_invite_success));
                        }
                        // Reloads the member area, whose chain closes the loading dialog shown in
                        // inviteMembers.
                        getForumMemberData(true);
                        new ForumIncrement().fullUpdateForumFeeds(null);
                        is_group_refresh = true;
                    }
                }

                @Override
                public void onFail(int code) {
                    if (mView != null) {
                        dismissLoadingDialog();
                        // Code -1 shows the mapped message; other codes show the generic invite
                        // failure.
                        if (code == -1) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.group_invite_fail));
                        }
                    }
                }
            });
        }
    }


    /**
     * 更新位置信息
     *
     * @param resultCode
     * @param data
     */
    private void onLocationResult(int resultCode, Intent data) {

        // data must not be null here, because getExtras is called on it without a check.
        if (resultCode == Activity.RESULT_OK) {
            int specifyLocation = 0;
            Bundle bundle = data.getExtras();
            // A "type" extra means no specific address, so the address is cleared and
            // isSpecifyLocation becomes 1.
            if (bundle != null && !(bundle.getString("type") == null)) {
                specifyLocation = 1;
                mBean.getSettingInfo().setAddress(null);
                mBean.getSettingInfo().setAddress(null);
            }
            // An "address" extra is checked second, so it wins. It sets isSpecifyLocation to 0,
            // takes the name and parses a "lat,lng" string, for example "30.5,114.3" gives lat
            // 30.5 and lng 114.3. With neither extra the value becomes 0 and the old address
            // stays.
            if (bundle != null && !(bundle.getSerializable("address") == null)) {
                TNPUserCommonPosition bean = (TNPUserCommonPosition) bundle.getSerializable("address");
                specifyLocation = 0;
                if (bean != null) {
                    mBean.getSettingInfo().setAddress(bean.getName());
                    if (!TextUtils.isEmpty(bean.getLocationCoordinate())) {
                        String[] latLng = bean.getLocationCoordinate().split(",");
                        mBean.getSettingInfo().setLat(Double.parseDouble(latLng[0]));
                        mBean.getSettingInfo().setLng(Double.parseDouble(latLng[1]));
                    }
                }
            }
            mBean.getSettingInfo().setIsSpecifyLocation(specifyLocation);
            // Shows the address for 0 and the GroupCheckUtils label for any other value, then
            // saves all settings.
            mView.setLocation(
                    mBean.getSettingInfo().getIsSpecifyLocation() == 0 ? mBean.getSettingInfo().getAddress() : GroupCheckUtils.getLocationType("" + mBean.getSettingInfo().getIsSpecifyLocation())
            );
            submitForumData();
        }
    }

    private void onChangeResult(int resultCode, Intent data) {
        // Code 14 from the change-leader screen marks the group for refresh and closes this
        // screen.
        if (resultCode == 14) {
            is_group_refresh = true;
            onBackPressed();
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        // Does nothing once the view is gone. Otherwise it sets the H5 result when needed, sends
        // the refresh broadcasts chosen by the two flags, and finishes the activity.
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            // 判断是否来自H5，如果是h5创建论坛页面过来的。则需要再退出的时候，返回一个id到对应页面
            if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
                Intent intent = new Intent();
                CreateForumStatus output = new CreateForumStatus();
                output.setStatusCode("0");
                intent.putExtra("create_group_result_for_h5", output);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            // broadcast_refresh with isDel true is sent only after a quit or delete, which are the
            // only actions that set is_frame_refresh.
            if (is_frame_refresh) {
                RxBus.getInstance().send(new Intent()
                        .setAction("broadcast_refresh")
                        .putExtra("visitFeedId", mBean.getCardFeedId())
                        .putExtra("isDel", true)
                        .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
            }
            if (is_group_refresh) {
                RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                        .putExtra("visitFeedId", mBean.getCardFeedId())
                        .putExtra("beVisitFeedId", mBean.getGroupFeedId()));
            }
            activity.finish();
        }
    }

    /**
     * 编辑论坛信息，并提交服务器更新
     */
    private void submitForumData() {
        // Sends every editable setting from the bean, so each change saves the full record.
        // Nothing is sent if the settings were never loaded.
        if (mBean.getSettingInfo() != null) {
            TNPUpdateGroupInputForm form = new TNPUpdateGroupInputForm();

            form.setFeedId(mBean.getSettingInfo().getFeedId());
            form.setCardFeedId(mBean.getSettingInfo().getCardFeedId());
            form.setName(mBean.getSettingInfo().getName());
            form.setSpreadTitle(mBean.getSettingInfo().getSpreadTitle());
            form.setGroupBlackImg(mBean.getSettingInfo().getGroupBlackImg());
            form.setGroupLogo(mBean.getSettingInfo().getGroupLogo());
            form.setBroadcastCategory(mBean.getSettingInfo().getBroadcastCategory());
            form.setEnrollType(mBean.getSettingInfo().getEnrollType() + "");
            form.setAddress(mBean.getSettingInfo().getAddress());
            form.setLat(mBean.getSettingInfo().getLat());
            form.setLng(mBean.getSettingInfo().getLng());
            form.setIsSpecifyLocation(mBean.getSettingInfo().getIsSpecifyLocation() + "");
            // Members-open-to-outsiders is always sent as 0, and the local groupFeed row is set to
            // "0" on success to match.
            form.setMembersIsOpenToOut(0);

            Subscription subscription = mModel.updateGroup(form)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null && e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                            if (mView != null) {
                                ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.event_set_up_success));

                                //更新groupFeed表中isOpen
                                ForumInfoDBMgr.getInstance().updateGroupMemberIsOpen(mBean.getGroupFeedId(), 0 + "");
                                // Mirrors the saved settings into the local forum list and marks
                                // the group for refresh.
                                updateForumDB(mBean.getSettingInfo());
                                is_group_refresh = true;
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    // 修改了群资料之后更新数据库中的数据
    public void updateForumDB(TNPGroupOutputForm groupInfo) {
        // Writes one forum row with status -1. The permission is parsed only when it is non-empty,
        // and Integer.parseInt throws if it is not numeric. The member count is narrowed to int.
        List<MyForumBean> forumList = new ArrayList<>();
        MyForumBean myForumBean = new MyForumBean();
        myForumBean.setGroupFeedId(groupInfo.getFeedId());
        myForumBean.setCardFeedId(groupInfo.getCardFeedId());
        myForumBean.setGroupName(groupInfo.getName());
        myForumBean.setGroupLogo(groupInfo.getGroupLogo());
        myForumBean.setGroupMemberCount((int) groupInfo.getGroupMemberCount());
        if (!TextUtils.isEmpty(permissionType)) {
            myForumBean.setPermissionType(Integer.parseInt(permissionType));
        }
        myForumBean.setStatus(-1);
        forumList.add(myForumBean);
        MyForumDB.getInstance().addOrUpdateMyForum(forumList);
    }

    @Override
    public void dealAppData(AdapterView<?> parent, int position) {
        // Handles an app tap. An app id of "-1" marks the add placeholder and opens the app
        // library with request code 1112. A registerType other than 1 opens the recommended-app
        // editor, and 1 opens the app itself with aspect "3".
        TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (appBean != null) {
            CPluginAppAddForSettingBean addAppBean = getPluginAppAddForSettingBean();

            // The id is compared as a string, so a numeric id of -1 matches.
            if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                mAppRouter.openPluginAppLibraryActivity((Activity) mView.getContext(),
                        addAppBean.getFeedId(), addAppBean.getCardFeedId(), addAppBean.getComId() + "", addAppBean.getAdminAccount(),
                        "", addAppBean.getSource(),
                        1112);
            } else {
                if (appBean.getRegisterType() != 1) {
                    TNPUpdateToonAppInput inputBean = new TNPUpdateToonAppInput();
                    inputBean.setAppId(appBean.getAppRegisterId() + "");
                    inputBean.setAppIcon(appBean.getSfIcon());
                    inputBean.setAppName(appBean.getSfTitle());
                    inputBean.setAppOpen(String.valueOf(appBean.getPubStatus()));
                    mAppRouter.openAddRecommendApp((Activity) mView.getContext(), mBean.getGroupFeedId(), inputBean, 1112);
                } else {
                    TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
                    if (tnpBizApp != null) {
                        //掌上服务
                        OpenAppInfo info = new OpenAppInfo(addAppBean.getFeedId(),
                                addAppBean.getCardFeedId(),
                                addAppBean.getSource(),
                                tnpBizApp.getAppNamespace(),
                                tnpBizApp.getUpdateUrl(),
                                tnpBizApp, "",
                                tnpBizApp.getVisitType(),
                                tnpBizApp.getRegisterType(),
                                true,
                                1112);
                        // Aspect "3" and the app and company ids are set on OpenAppInfo after
                        // construction, and the full app record goes into the custom mapping under
                        // openAppExtraCustomInfo.
                        info.aspect = "3";
                        info.appId = tnpBizApp.getAppId() + "";
                        info.companyId = tnpBizApp.getCompanyId();

                        Map<String, Object> customMapping = new HashMap<>();
                        customMapping.put("openAppExtraCustomInfo", tnpBizApp);

                        info.setCustomMapping(customMapping);
                        mAppRouter.openAppDisplay((Activity) mView.getContext(), info);
                    }
                }
            }
        }
    }


    /**
     * Builds the add-app context. feedId receives the card feed id and cardFeedId the group feed
     * id, and callers pass them on in that order. Source is "2", use scope "-3", and entity and
     * comId start as null.
     */
    private CPluginAppAddForSettingBean getPluginAppAddForSettingBean() {
        String title = mView.getContext().getString(R.string.app);

        String backTitle = "";
        String feedId = mBean.getCardFeedId();
        String cardFeedId = mBean.getGroupFeedId();
        String source = "2";
        String useScope = "-3";
        OrgAdminEntity entity = null;
        String comId = null;

        CPluginAppAddForSettingBean addAppBean = new CPluginAppAddForSettingBean();
        addAppBean.setTitle(title);
        addAppBean.setBackTitle(backTitle);
        addAppBean.setFeedId(feedId);
        addAppBean.setCardFeedId(cardFeedId);
        addAppBean.setSource(source);
        addAppBean.setUseScope(useScope);
        addAppBean.setEntity(entity);
        addAppBean.setComId(comId);
        addAppBean.setmPluginOrPanelBean(mAppList);

        // Company id and admin account are filled only when the bean reports an admin entity.
        if (addAppBean.getEntity() != null && addAppBean.getEntity() instanceof OrgAdminEntity) {
            OrgAdminEntity temp_entity = addAppBean.getEntity();
            long temp_comId = temp_entity.getComId();
            String account = temp_entity.getAdminAccount();
            addAppBean.setComId(temp_comId + "");
            addAppBean.setAdminAccount(account);
        }
        return addAppBean;
    }

    /**
     * Builds the add-link context the same way: feedId is the card feed id, beFeedId the group
     * feed id, source "2", type "1" and use scope -3.
     */
    private CAddLinkForSettingBean getAddLinkForSettingBean() {
        OrgAdminEntity entity = null;
        String comId = null;
        String feedId = mBean.getCardFeedId();
        String cardFeedId = mBean.getGroupFeedId();
        String type = "1";
        String source = "2";
        int useScope = -3;

        CAddLinkForSettingBean beanLink = new CAddLinkForSettingBean();
        beanLink.setFeedId(feedId);
        beanLink.setBeFeedId(cardFeedId);
        beanLink.setSource(source);
        beanLink.setUseScope(useScope);
        beanLink.setComId(comId);
        beanLink.setPluginList(mLinkList);
        beanLink.setEntity(entity);
        beanLink.setType(type);
        return beanLink;
    }

    @Override
    public void dealLinkData(AdapterView<?> parent, int position) {

        TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        if (appBean != null) {
            CAddLinkForSettingBean beanLink = getAddLinkForSettingBean();
            // A card type of "5" for the group feed opens the link screens for the group id; any
            // other type opens them for the card id.
            String tyep = new ForumFeedModuleRouter().getCardType(beanLink.getBeFeedId(), "");
            LinkModuleRouter mRouter = new LinkModuleRouter();
            // The "-1" app id marks the add item, which opens new-link with request code 201;
            // other items open the editor with request code 273. Both codes reload apps and links
            // in onActivityResult.
            if (!TextUtils.isEmpty(String.valueOf(appBean.getAppId())) && TextUtils.equals(String.valueOf(appBean.getAppId()), "-1")) {
                if (TextUtils.equals("5", tyep)) {
                    mRouter.openNewLink((Activity) mView.getContext(), beanLink.getBeFeedId(), beanLink.getEntity(), beanLink.getSource(), -3, 201);
                } else {
                    mRouter.openNewLink((Activity) mView.getContext(), beanLink.getFeedId(), beanLink.getEntity(), beanLink.getSource(), -3, 201);
                }
            } else {
                TNPGetListRegisterAppOutput pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
                if (TextUtils.equals("5", tyep)) {
                    mRouter.openEditLink((Activity) mView.getContext(), beanLink.getBeFeedId(), beanLink.getEntity(), 273, null, -3, false, pi);
                } else {
                    mRouter.openEditLink((Activity) mView.getContext(), beanLink.getFeedId(), beanLink.getEntity(), 273, null, -3, false, pi);
                }
            }
        }
    }

    /**
     * 删除链接
     *
     * @param pi
     */
    private void deleteLink(TNPGetListRegisterAppOutput pi) {
        // Deletes one registered link with its register, app, feed and company ids.
        showLoadingDialog();

        CAddLinkForSettingBean beanLink = getAddLinkForSettingBean();
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(pi.getAppRegisterId() + "");
        input.setAppId(pi.getAppId() + "");
        input.setFeedId(pi.getFeedId());
        input.setCompanyId(pi.getCompanyId());

        Subscription subscription = mAppRouter.deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {

                            dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        if (mView != null && beanLink != null) {
                            //从列表中移除已删除的链接
                            beanLink.getPluginList().remove(pi);
                            if (beanLink.getPluginList().size() > 0) {
                                mView.showLinkData(mLinkList);
                            }
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);

                            dismissLoadingDialog();
                            mView.showToast(mView.getContext().getResources().getString(R.string.forum_delete_success));

                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void deleteForumLink(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput pi = (TNPGetListRegisterAppOutput) parent.getAdapter().getItem(position);
        deleteLink(pi);
    }

    @Override
    public void deleteForumApp(AdapterView<?> parent, int position) {

        // A registerType other than 1 takes the recommended-app path, which removes the item by
        // position; registerType 1 deletes the registered app.
        TNPGetListRegisterAppOutput tnpBizApp = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (tnpBizApp != null) {
            if (tnpBizApp.getRegisterType() != 1) {
                deleteRecommendApp(tnpBizApp, position);
            } else {
                deleteApp(tnpBizApp);
            }
        }
    }

    /**
     * 删除自己创建的应用
     */
    private void deleteApp(TNPGetListRegisterAppOutput tnpBizApp) {

        // Deletes an app registered for this group. The feed id is sent when the bean has no admin
        // entity, and the company id otherwise.
        showLoadingDialog();

        CPluginAppAddForSettingBean addAppBean = getPluginAppAddForSettingBean();
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setAppRegisterId(tnpBizApp.getAppRegisterId() + "");
        if (addAppBean.getEntity() == null) {
            input.setFeedId(tnpBizApp.getFeedId());
        } else {
            input.setCompanyId(tnpBizApp.getCompanyId());
        }

        Subscription subscription = mAppRouter.deleteRegisteredApp(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {
                            dismissLoadingDialog();
                            // Every failure shows the same reminder text, whatever the error type.
                            mView.showToast(mView.getContext().getResources().getString(R.string.delete_result_reminder));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // Removes the app from the add-app bean's list and then shows
                            // mAppList.
                            addAppBean.getmPluginOrPanelBean().remove(tnpBizApp);
                            mView.showAppData(mAppList);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            dismissLoadingDialog();
                            mView.showToast(mView.getContext().getResources().getString(R.string.forum_delete_success));
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 删除运营或POI推荐的应用
     */
    private void deleteRecommendApp(TNPGetListRegisterAppOutput tnpBizApp, final int position) {

        // Removes a recommended app by its register id. No loading dialog is shown before this
        // request.
        TNPRemoveToonAppByIdInput inputForm = new TNPRemoveToonAppByIdInput();
        inputForm.setAppId(String.valueOf(tnpBizApp.getAppRegisterId()));

        Subscription subscription = mAppRouter.deleteToonAppById(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        if (mView != null) {
                            // Removes by adapter position, so the position must match the index in
                            // mAppList. mView.dismissLoadingDialog is called directly, which
                            // bypasses the loading counter.
                            mAppList.remove(position);
                            mBean.setRecommend(null);
                            mView.showAppData(mAppList);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            mView.dismissLoadingDialog();
                            mView.showToast(mView.getContext().getResources().getString(R.string.forum_delete_success));
                        }
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * 删除数据库中的信息
     */
    private void deleteMyGroup() {
        //删除本地的数据
        ForumFeedDBMgr.getInstance().deleteMyGroup(mBean.getGroupFeedId(), mBean.getCardFeedId());
        //删除GroupFeed
        new ForumFeedModuleRouter().deleteFeedById(mBean.getGroupFeedId());
        // After the local group and feed records are removed, the matching collection is deleted
        // on the server.
        deleteMyCollection(mBean.getGroupFeedId());
    }

    //删除群收藏
    private void deleteMyCollection(String groupId) {
        // Removes this group's collections by feed id. The callbacks are empty, so the result has
        // no effect on the screen.
        ForumCollectionModuleRouter collectionModuleRouter = new ForumCollectionModuleRouter();
        if (collectionModuleRouter != null) {
            Subscription subscription = collectionModuleRouter.deleteMyCollectionByFeedId(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 删除运营或POI推荐的论坛
     */
    private void deleteRecommendForCard(String feedId) {
        // Asks the server to remove any recommendation entries for this forum's feed id; the
        // callbacks are empty.
        TNPRemoveRecommendByFeedIdInput tnpRemoveRecommendByFeedIdInput = new TNPRemoveRecommendByFeedIdInput();
        tnpRemoveRecommendByFeedIdInput.setFeedId(feedId);

        Subscription subscription = mAppRouter.deleteRecommendByFeedId(tnpRemoveRecommendByFeedIdInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription);
    }

    private void deleteToonAppByFeedId(String feedId) {
        // Asks the server to remove apps tied to this forum's feed id; the callbacks are empty.
        TNPRemoveToonAppByFeedIdInput tnpRemoveToonAppByFeedIdInput = new TNPRemoveToonAppByFeedIdInput();
        tnpRemoveToonAppByFeedIdInput.setFeedId(feedId);

        Subscription subscription = mAppRouter.deleteToonAppByFeedId(tnpRemoveToonAppByFeedIdInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription);
    }


    private synchronized void showLoadingDialog() {
        // Post-increment: only the call that finds the count at zero or below shows the dialog.
        // For example, two overlapping requests raise the count to 2 with one dialog shown.
        if (mLoadingCount++ <= 0) {
            mView.showLoadingDialog(true);
        }
    }

    private synchronized void dismissLoadingDialog() {
        // Pre-decrement: the dialog closes when the count reaches zero, so in that example the
        // first dismiss leaves 1 and the second closes it. A negative count is reset to 0, so
        // extra dismissals do not block the next show.
        if (--mLoadingCount <= 0) {
            mView.dismissLoadingDialog();
            mLoadingCount = 0;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the pending RxJava requests and nulls the references. The callbacks check mView,
        // but any other presenter method called after this would dereference a null mBean or
        // model.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mBean = null;
        mView = null;
        mModel = null;
        openForumAssist = null;
        mAppRouter = null;
    }
}
