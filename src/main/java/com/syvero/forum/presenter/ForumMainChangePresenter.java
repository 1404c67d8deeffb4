/*
 * Drives a forum main page by loading its data and reporting it to the view. initData resolves the
 * forum id and visitor card, and may first decode a share code. convertVisitIdAndGetData then
 * works out the visitor identity and starts five asynchronous requests: base info, level, sign-in
 * status, top titles, and a combined app/link/group-chat list. Each request moves its own status
 * flag from GET_ING to GET_FINISH or GET_ERROR. The header is drawn once three of those flags
 * settle, and the loading dialog closes once all eight do. The shared bean, the apps list and the
 * registered-app map later feed the builders that produce the launch data for chats, apps and
 * activities.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumLevelInput;
import com.syvero.forum.bean.ForumLevelOutput;
import com.syvero.forum.bean.ForumMainAppsContent;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.configs.TrendsConfig;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.ShareDecodeModel;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.UriParams;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the forum main page contract and owns every subscription it starts until
 * onDestroyPresenter releases them.
 */
public class ForumMainChangePresenter implements ForumMainChangeContract.Presenter {

    private static final String TAG = ForumMainChangePresenter.class.getSimpleName();

    /**
     * Set to null by onDestroyPresenter, which is why most asynchronous callbacks check it before
     * touching the view.
     */
    public ForumMainChangeContract.View mView;
    /**
     * Stays null until a base-info response carries a group entry, so getForumContentData returns
     * null before that point.
     */
    private ContentGroupInfo mContentGroupInfo;
    private ForumMainChangeContract.Model mModel;
    /**
     * Collects every Rx subscription made here so that one unsubscribe in onDestroyPresenter
     * cancels all pending requests.
     */
    private CompositeSubscription mSubscription;
    /**
     * Replaced with a fresh bean on every initData call and read by nearly every method, so
     * initData must run before any loader.
     */
    public ForumMainBean mForumMainBean;

    // loading states of the page's requests
    public static final int GET_NO = 1;
    /**
     * This class only compares these flag values with ==, through isGetFinish or
     * getCurrentDataStatus. Both GET_ERROR and GET_FINISH count as settled.
     */
    public static final int GET_ING = 16;
    public static final int GET_ERROR = 4096;
    public static final int GET_FINISH = 256;

    /**
     * There is one flag per loading step. getApp is set synchronously by initLocalAppData, and
     * getInitContent is set by the view through updateContentStatus or by base-info failures.
     */
    public int getGroupInfo = GET_NO;
    public int getGroupLevel = GET_NO;
    public int getSign = GET_NO;
    public int getApp = GET_NO;
    public int getTop = GET_NO;
    public int getGroupChat = GET_NO;
    public int getGroupChatInfo = GET_NO;
    public int getInitContent = GET_NO;

    /**
     * Holds the list shown in the apps row. It is rebuilt by initLocalAppData and extended by the
     * synchronized updateAppAndLink.
     */
    public volatile ForumMainAppsContent mAppsInfo;

    //update
    public static final int UPDATE_GROUP = 1;
    /**
     * Selects which keys of the combined response getAppAndLink applies. UPDATE_APP and
     * UPDATE_LINK are also stored as item types, and getOpenAppData later maps them to a register
     * type.
     */
    public static final int UPDATE_APP = 2;
    public static final int UPDATE_LINK = 3;
    public static final int UPDATE_APP_AND_LINK = 4;
    public static final int UPDATE_ALL = 5;


    /**
     * Blocks re-entry into convertVisitIdAndGetData. It is set before the requests start and
     * cleared only when tryDismissLoadingDialog finds all eight flags settled with a view present.
     */
    private boolean isRefresh = false;
    /**
     * Defaults to true and is recomputed from the card router on each data load.
     */
    private boolean isCommunicAble = true;

    /**
     * Maps an app id to its raw registration entry so getCustomMapping can attach it when a group
     * chat opens. A later entry with the same id replaces the earlier one.
     */
    private Map<Long, TNPGetListRegisterAppOutput> mRegisterAppMap;

    /**
     * The cast assumes the view implements ForumMainChangeContract.View. The bus listener is
     * registered at once, and its handler tolerates a null bean until initData runs.
     */
    public ForumMainChangePresenter(IBaseView baseView) {
        mView = (ForumMainChangeContract.View) baseView;
        mModel = new ForumMainChangeModel();
        mSubscription = new CompositeSubscription();
        mAppsInfo = new ForumMainAppsContent();
        mRegisterAppMap = new HashMap<>();
        registerReceiver();
    }

    @Override
    public void initData(final Intent intent) {
        // A new bean each time, so a second initData call, such as the one made after a share code
        // is decoded, discards any earlier state.
        mForumMainBean = new ForumMainBean();
        String code = intent.getStringExtra("code");
        // With no "code" extra, the ids come straight from the intent. An empty "visitFeedId"
        // falls back to the default card feed id from GroupCheckUtils.
        if (code == null) {
            String cardFeedId = intent.getStringExtra("visitFeedId");
            mForumMainBean.setFeedId(intent.getStringExtra("forumId"));
            if (TextUtils.isEmpty(cardFeedId)) {
                cardFeedId = GroupCheckUtils.getDefaultFeedId();
            }
            mForumMainBean.setGroupSource(intent.getStringExtra("mGroupSource"));
            mForumMainBean.setCardFeedId(cardFeedId);
            // Identity starts at "0" here. getPermissionType may replace it from the local
            // database before any request is sent.
            mForumMainBean.setIdentity("0");
            convertVisitIdAndGetData(true);
        } else {
            // shared entry: decode the code first, then load with the decoded forum id
            Subscription subscribe = new ShareDecodeModel().decode(code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShareDecodeModel.ShareDecryptBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed decode is only printed: the view gets no callback and the
                            // dialog is never shown, so the page stays empty.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ShareDecodeModel.ShareDecryptBean shareGroupDecryptBean) {
                            // The rebuilt intent has no "code" or "visitFeedId" extra. The
                            // recursive initData therefore takes the direct branch and uses the
                            // default card feed id.
                            Intent temp = new Intent();
                            temp.putExtra("forumId", shareGroupDecryptBean.getForumId());
                            temp.putExtra("mGroupSource", "");
                            initData(temp);
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void convertVisitIdAndGetData(boolean isLoading) {
        // Duplicate calls made while a load is in progress are dropped rather than queued.
        if (null == mView || isRefresh) {
            return;
        }
        if (isLoading) {
            mView.showLoadingDialog(true);
        }
        // This must come first because it can replace the card feed id, and the communicate-status
        // lookup and every request read that id.
        getPermissionType();
        getOrgCommunicateStatus(mForumMainBean.getCardFeedId());
        // Set before the requests start so that any refresh triggered during their callbacks is
        // ignored.
        isRefresh = true;
        assembleData();
    }

    /**
     * Looks up the stored record for this forum. A record with status 0 gives identity "0";
     * otherwise its permission type becomes the identity, for example 2 becomes "2". Any record
     * found also supplies the card feed id, and no record gives "0".
     */
    public void getPermissionType() {
        MyForumBean myForumBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(mForumMainBean.getFeedId());
        if (myForumBean != null) {
            if (myForumBean.getStatus() == 0) {
                mForumMainBean.setIdentity("0");
            } else {
                mForumMainBean.setIdentity(myForumBean.getPermissionType() + "");
            }
            mForumMainBean.setCardFeedId(myForumBean.getCardFeedId());
        } else {
            mForumMainBean.setIdentity("0");
        }
    }

    /**
     * Only the exact string "0" disables communication; null or any other value leaves it enabled.
     */
    public void getOrgCommunicateStatus(String feedId) {
        String communicateStatus = new ForumCardModuleRouter().getOrgCommunicateStatus(feedId);
        if (TextUtils.equals(communicateStatus, "0")) {
            isCommunicAble = false;
        } else {
            isCommunicAble = true;
        }
    }

    @Override
    public boolean isCommunicAble() {
        return isCommunicAble;
    }

    @Override
    public void getForumBaseInfoData() {
        // Marks the start of base-info loading. One of the three header flags waits on this
        // request.
        getGroupInfo = GET_ING;
        Subscription sub = mModel.getForumMainInfo(mForumMainBean.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumMainForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure also fails the content step, because initContentListView is
                        // never called on this path. This lets the loading dialog close anyway.
                        getGroupInfo = GET_ERROR;
                        getInitContent = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ForumMainForumInfo bean) {
                        if (mView == null) {
                            return;
                        }
                        // Only the first entry of the response list is used.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            ForumMainForumInfo.TNPGroupOutput info = bean.getList().get(0);
                            if (info != null) {
                                // The view-tracking event receives the feed id from before the
                                // server value overwrites it on the next lines.
                                ForumBuriedPointUtil.groupSee(mForumMainBean.getFeedId(),info.getName(),mForumMainBean.getGroupSource());
                                mForumMainBean.setEnrollType(info.getEnrollType());
                                mForumMainBean.setFeedId(info.getFeedId());
                                mForumMainBean.setIconUrl(info.getGroupLogo());
                                // An empty member count becomes 0. Any other value is parsed as a
                                // decimal int.
                                mForumMainBean.setMembers(TextUtils.isEmpty(info.getGroupMemberCount()) ? 0 : Integer.parseInt(info.getGroupMemberCount()));
                                mForumMainBean.setSubTitle(info.getSpreadTitle());
                                mForumMainBean.setName(info.getName());
                                mForumMainBean.setBackground(info.getGroupBlackImg());
                                mForumMainBean.setIsDel(info.getIsDel());
                                mForumMainBean.setBbsType(info.getBbsType());
                                mForumMainBean.setBroadcastCategory(info.getBroadcastCategory());
                                mForumMainBean.setBroadcastSubCategory(info.getBroadcastSubCategory());
                                mForumMainBean.setGroupNo(info.getGroupNo());
                                // The card feed id goes into feedId and the forum id into forumId,
                                // matching the fields the content module reads.
                                mContentGroupInfo = new ContentGroupInfo();

                                mContentGroupInfo.setFeedId(mForumMainBean.getCardFeedId());
                                mContentGroupInfo.setForumId(mForumMainBean.getFeedId());
                                mContentGroupInfo.setGroupName(mForumMainBean.getName());
                                mContentGroupInfo.setIdentity(mForumMainBean.getIdentity());

                                // The flag is set before updateHeadView so that its check can
                                // pass. The database and feed sync that follow compare against the
                                // name and logo just stored.
                                getGroupInfo = GET_FINISH;
                                updateMyForumDBData();
                                updateForumFeed();
                                updateHeadView();
                                mView.initContentListView();
                            } else {
                                // A null first entry is handled like an empty list: the group is
                                // marked deleted with isDel "1", and content loading is failed.
                                getInitContent = GET_ERROR;
                                getGroupInfo = GET_FINISH;
                                mForumMainBean.setIsDel("1");
                                updateHeadView();
                            }
                        } else {
                            getInitContent = GET_ERROR;
                            getGroupInfo = GET_FINISH;
                            mForumMainBean.setIsDel("1");
                            updateHeadView();
                        }
                    }
                });
        mSubscription.add(sub);
    }


    @Override
    public void getForumSignData() {
        SignInInput signInInput = new SignInInput();
        signInInput.setGroupFeedId(mForumMainBean.getFeedId());
        signInInput.setFeedId(mForumMainBean.getCardFeedId());
        // Requests the visitor's current sign-in state; this is not the sign action itself, which
        // is signForum.
        getSign = GET_ING;
        Subscription sub = mModel.getSignInStatus(signInInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentStatusOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getSign = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ContentStatusOutput bean) {
                        // The flag settles before the view call. The second argument false tells
                        // updateSignStatus that this is a status load, whereas signForum passes
                        // true.
                        getSign = GET_FINISH;
                        if (mView != null && bean != null) {
                            mView.updateSignStatus(bean.isSuccess(), false);
                        }
                        updateHeadView();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void getGroupLevel() {

        ForumLevelInput forumLevelInput = new ForumLevelInput();
        forumLevelInput.setForumIds(mForumMainBean.getFeedId());
        // A fixed message id is sent with each level request. The forum id and the stored user id
        // fill the other fields.
        forumLevelInput.setMsgId("r12fc9ac4d8dacce014d8dad55a30dba");
        forumLevelInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());

        getGroupLevel = GET_ING;
        Subscription sub = mModel.getForumLevelData(forumLevelInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumLevelOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getGroupLevel = GET_ERROR;
                        updateHeadView();
                    }

                    @Override
                    public void onNext(ForumLevelOutput bean) {

                        if (bean != null && bean.getLevelsList() != null && !bean.getLevelsList().isEmpty()) {
                            // Only the first level entry is read and parsed as an int. An empty
                            // list leaves the previous level unchanged, but the step still
                            // finishes.
                            mForumMainBean.setLevel(Integer.parseInt(bean.getLevelsList().get(0).getLevel()));
                        }
                        getGroupLevel = GET_FINISH;
                        updateHeadView();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void getAppAndLink(final int updateType) {
        // The apps list is reset to the fixed local items before the remote call, so remote apps
        // and links are always appended after them.
        initLocalAppData();

        ToonLog.log_d(TAG, "//\u5c0f\u7ec4\u7fa4\u804a\u4fe1\u606f getAppAndLink");
        // This flag tracks the whole combined app/link/chat request, not just the chat part.
        // updateAppAndLink waits on it before pushing the list to the view.
        getGroupChat = GET_ING;
        Subscription sub = mModel.getRegisteredAppListParse(mForumMainBean.getFeedId(), mForumMainBean.getIdentity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure updateGroupChat never runs, so the chat-detail step is failed
                        // here as well, and the apps row is never sent to the view.
                        getGroupChat = GET_ERROR;
                        getGroupChatInfo = GET_ERROR;
                        tryDismissLoadingDialog();
                    }

                    @Override
                    public void onNext(HashMap<String, List<TNPGetListRegisterAppOutput>> data) {
                        getGroupChat = GET_FINISH;
                        // A null map settles the chat-detail step without touching the apps list.
                        if (null == data) {
                            getGroupChatInfo = GET_FINISH;
                            tryDismissLoadingDialog();
                            return;
                        }
                        // Chats are rebuilt only for UPDATE_GROUP and UPDATE_ALL. With other types
                        // getGroupChatInfo keeps whatever value it already had.
                        if (updateType == UPDATE_GROUP || updateType == UPDATE_ALL) {
                            updateGroupChat(data.get("groupChat"));
                        }
                        if (updateType == UPDATE_APP) {
                            if (data.containsKey("app"))
                                updateAppAndLink(data.get("app"), UPDATE_APP);
                        } else if (updateType == UPDATE_LINK) {
                            if (data.containsKey("link"))
                                updateAppAndLink(data.get("link"), UPDATE_LINK);
                        } else if (updateType == UPDATE_APP_AND_LINK || updateType == UPDATE_ALL) {
                            if (data.containsKey("app"))
                                updateAppAndLink(data.get("app"), UPDATE_APP);
                            if (data.containsKey("link"))
                                updateAppAndLink(data.get("link"), UPDATE_LINK);
                        }
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void initLocalAppData() {
        // Builds the fixed items synchronously. The view must be set, because its context is read
        // without a null check.
        ToonLog.log_d(TAG, "initLocalAppData \u672c\u5730\u56fa\u5b9a");
        getApp = GET_ING;
        List<ForumMainAppsItem> appList = new ArrayList<>();

        ForumMainAppsItem eliteItem = new ForumMainAppsItem();
        eliteItem.setName(mView.getContext().getString(R.string.forum_appname_elite));
        // The icon is stored as a drawable resource id turned into a string, not as a URL.
        eliteItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_elite));
        appList.add(eliteItem);


        ForumMainAppsItem dareItem = new ForumMainAppsItem();
        dareItem.setName(mView.getContext().getString(R.string.forum_appname_talent));
        dareItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_daren));
        appList.add(dareItem);

        // The announcement item appears only for members, according to the bean's isInGroup.
        if (isInGroup()){
            ForumMainAppsItem knowItem = new ForumMainAppsItem();
            knowItem.setName(mView.getContext().getString(R.string.forum_appname_announcement));
            knowItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_public));
            appList.add(knowItem);
        }

        ForumMainAppsItem activityItem = new ForumMainAppsItem();
        activityItem.setName(mView.getContext().getString(R.string.forum_appname_activity));
        activityItem.setIcon(String.valueOf(R.drawable.app_activity_icon));
        // The activity item gets a fixed app id and the URL resolved by getActivityUrl.
        // getOpenActivityData later opens it.
        activityItem.setAppId("716");
        activityItem.setLinkUrl(getActivityUrl());
        appList.add(activityItem);

        // Installs a brand-new list, which discards any remote apps or links added by an earlier
        // load.
        mAppsInfo.setList(appList);
        getApp = GET_FINISH;
    }

    /**
     * Reads the activity address from the config center under one key. If no value is found, or
     * the map is null, it builds a fallback from one of two prefixes, chosen by a build metadata
     * constant.
     */
    private String getActivityUrl(){

        String domain = "";
        String value = "";
        List<String> configKeys = new ArrayList<>();
        configKeys.add("activities.toon.mobi");
        Map<String, String> map = new ForumConfigCenterModuleRouter().getControlConfigValue(configKeys);
        if(map!=null){
            value = map.get("activities.toon.mobi");
        }
        // fall back to a built-in address when the config center has none
        if(TextUtils.isEmpty(value)){
             if (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")) {
                domain = "https://activities";
            } else {
                domain = "http://p100activities";
            }
            value =  domain + ".forumhost.example/manifest.json?toongine=101";
        }
        return value;
    }

    @Override
    public boolean isInGroup() {
        return mForumMainBean.isInGroup();
    }

    @Override
    public ContentGroupInfo getForumContentData() {
        return mContentGroupInfo;
    }

    @Override
    public ForumMainBean getForumBaseInfo() {
        return mForumMainBean;
    }

    @Override
    public void updateMyForumDBData() {
        // Syncs the locally saved forum record with the fresh name, logo and member count, and
        // writes only when at least one differs. The stored name and logo must be non-null, since
        // equals is called on them.
        MyForumBean myForum = MyForumDB.getInstance().getMyForumByFeedId(mForumMainBean.getCardFeedId(), mForumMainBean.getFeedId());
        boolean isChange = false;
        if (myForum != null) {
            if (!myForum.getGroupName().equals(mForumMainBean.getName())) {
                myForum.setGroupName(mForumMainBean.getName());
                isChange = true;
            }
            if (!myForum.getGroupLogo().equals(mForumMainBean.getIconUrl())) {
                myForum.setGroupLogo(mForumMainBean.getIconUrl());
                isChange = true;
            }

            if (myForum.getGroupMemberCount() != mForumMainBean.getMembers()) {
                myForum.setGroupMemberCount(mForumMainBean.getMembers());
                isChange = true;
            }

            if (isChange) {
                MyForumDB.getInstance().addOrUpdateMyForum(myForum);
            }
        }
        // The page result becomes RESULT_OK when there is no local record or when something
        // changed.
        if (mView != null && (myForum == null || isChange)) {
            mView.setResultCode(Activity.RESULT_OK);
        }
    }

    @Override
    public void updateForumFeed() {
        Subscription subscription = new ForumFeedModuleRouter().obtainFeed(mForumMainBean.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Feed sync errors are dropped silently; the page does not depend on this
                    // step.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        if (null == tnpFeed) {
                            return;
                        }
                        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
                        TNPFeed dbFeed = feedModuleRouter.getFeedById(mForumMainBean.getFeedId());
                        // The server feed is saved only when no local copy exists or the local
                        // title differs from the server title.
                        if (dbFeed == null || (dbFeed != null && !tnpFeed.getTitle().equals(dbFeed.getTitle()))) {
                            // The stored title always ends up equal to the forum name from base
                            // info, even when the server title says otherwise.
                            if (null != mForumMainBean && !tnpFeed.getTitle().equals(mForumMainBean.getName())) {
                                tnpFeed.setTitle(mForumMainBean.getName());
                            }
                            feedModuleRouter.addOrUpdateFeed(tnpFeed);
                            if (null != mView) {
                                mView.setResultCode(Activity.RESULT_OK);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Listens on the app-wide Rx bus for two refresh actions. Every other intent is filtered out
     * before it reaches the main thread.
     */
    public void registerReceiver() {
        Subscription sub = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return Boolean.FALSE;
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")
                                || TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            ToonLog.log_d(TAG, "\u6536\u5230\u5e7f\u64ad" + intent.getAction());
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // An event only marks the page for refresh when its "beVisitFeedId"
                        // matches this forum's id. Events for other forums are ignored.
                        String groupId = intent.getStringExtra("beVisitFeedId");
                        if (mView != null && mForumMainBean != null && mForumMainBean.getFeedId() != null
                                && mForumMainBean.getFeedId().equals(groupId)) {
                            mView.setReadyIsNeedRefresh();
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Starts all five requests back to back. Responses arrive in any order, which is why every
     * callback goes through the flag checks.
     */
    private void assembleData() {
        getForumBaseInfoData();
        getGroupLevel();
        getForumSignData();
        getTopData();
        getAppAndLink(UPDATE_ALL);
    }

    /**
     * Treats errors as settled so that one failed request cannot keep the header or the dialog
     * waiting forever.
     */
    private Boolean isGetFinish(int value) {
        return value == GET_ERROR || value == GET_FINISH;
    }

    /**
     * Waits for level, base info and sign status. For example, if sign finishes first, only a log
     * line is written; the last of the three to settle draws the header.
     */
    private void updateHeadView() {
        if (isGetFinish(getGroupLevel) && isGetFinish(getGroupInfo) && isGetFinish(getSign) && mView != null) {
            mView.updateHeadView(mForumMainBean);
            tryDismissLoadingDialog();
        } else {
            ToonLog.log_d(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo +
                    "getSign " + getSign);
        }
    }

    @Override
    public void tryDismissLoadingDialog() {
        ToonLog.log_d(TAG, "getGroupLevel " + getGroupLevel + "getGroupInfo " + getGroupInfo +
                "getSign " + getSign + "getTop " + getTop + "getGroupChat " + getGroupChat +
                "getApp " + getApp + "getGroupChatInfo " + getGroupChatInfo + "getInitContent " + getInitContent);
        if (isGetFinish(getGroupLevel) && isGetFinish(getGroupInfo)
                && isGetFinish(getSign) && isGetFinish(getTop)
                && isGetFinish(getGroupChat) && isGetFinish(getApp)
                && isGetFinish(getGroupChatInfo) && isGetFinish(getInitContent)) {
            if (mView != null) {
                mView.dismissLoadingDialog();
                isRefresh = false;
            }
        }
    }

    /**
     * Turns chat registrations into list items. It then fetches live chat details for at most the
     * first six and hands the list to the view whether that fetch succeeds or fails.
     */
    private void updateGroupChat(final List<TNPGetListRegisterAppOutput> groupChat) {
        final List<ForumMainGroupContentItem> groupChatList = new ArrayList<>();
        if (groupChat != null && groupChat.size() > 0) {
            ToonLog.log_d(TAG, "updateGroupChat \u5f00\u59cb\u5904\u7406\u7fa4\u804a\u6570\u636e");
            // name, icon and url depend on the visitor's identity
            for (TNPGetListRegisterAppOutput bean : groupChat) {
                ForumMainGroupContentItem item = new ForumMainGroupContentItem();
                // Identity "1" or "2" uses the af fields, "3" uses the ff fields, and every other
                // identity uses the sf fields. The same choice sets the URL from which the chat id
                // is parsed.
                if ("1" .equals(mForumMainBean.getIdentity()) || "2" .equals(mForumMainBean.getIdentity())) {
                    item.setName(bean.getAfTitle());
                    item.setIcon(bean.getAfIcon());
                    item.setUrl(bean.getAfUrl());
                    item.setGroupChatId(ForumMainGroupContentItem.getGroupChatId(bean.getAfUrl()));
                } else if ("3" .equals(mForumMainBean.getIdentity())) {
                    item.setName(bean.getFfTitle());
                    item.setIcon(bean.getFfIcon());
                    item.setUrl(bean.getFfUrl());
                    item.setGroupChatId(ForumMainGroupContentItem.getGroupChatId(bean.getFfUrl()));
                } else {
                    item.setName(bean.getSfTitle());
                    item.setIcon(bean.getSfIcon());
                    item.setUrl(bean.getSfUrl());
                    item.setGroupChatId(ForumMainGroupContentItem.getGroupChatId(bean.getSfUrl()));
                }
                item.setAppId(bean.getAppId());
                item.setGroupId(bean.getFeedId());

                groupChatList.add(item);
                mRegisterAppMap.put(bean.getAppId(), bean);
            }

            ToonLog.log_d(TAG, "updateGroupChat \u83b7\u53d6\u7fa4\u804a\u6210\u5458\u540d\u79f0");
            // details are fetched for at most the first six chats
            final int size = Math.min(6, groupChatList.size());
            // Chat ids are taken from the first size items in order, so detail lookups line up
            // with those positions only.
            String[] groupChatIds = new String[size];
            for (int i = 0; i < size; i++) {
                groupChatIds[i] = groupChatList.get(i).getGroupChatId();
            }
            getGroupChatInfo = GET_ING;

            ToonLog.log_d(TAG, "updateGroupChat getChatGroupDesByChatIdsFromServer");
            // Results are matched back by group id. Items beyond the sixth keep the name and icon
            // from their registration entry.
            new MessageModuleRouter().getChatGroupDesByChatIdsFromServer(groupChatIds)
                    .call(new Resolve<List<TNPFeedGroupChat>>() {
                        @Override
                        public void call(List<TNPFeedGroupChat> result) {
                            ToonLog.log_d(TAG, "updateGroupChat getChatGroupDesByChatIdsFromServer \u6210\u529f");
                            if (result != null && result.size() > 0) {
                                for (TNPFeedGroupChat chat : result) {
                                    String name = chat.getGroupName();
                                    // If reading the member count throws, 0 is shown instead.
                                    long num = 0L;
                                    try {
                                        num = chat.getCurrNum();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String groupId = chat.getGroupId();
                                    for (int i = 0; i < size; i++) {
                                        ForumMainGroupContentItem item = groupChatList.get(i);
                                        if (groupId != null && groupId.equals(item.getGroupChatId())) {
                                            item.setIcon(chat.getGroupHeadImage());
                                            item.setName(name);
                                            item.setMems(num + "");
                                            // Stops at the first item with a matching chat id, so
                                            // if two items share an id only the first is updated.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (mView != null) {
                                mView.updateGroupChat(groupChatList);
                            }
                            getGroupChatInfo = GET_FINISH;
                            tryDismissLoadingDialog();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            ToonLog.log_d(TAG, "updateGroupChat getChatGroupDesByChatIdsFromServer \u5931\u8d25");
                            if (mView != null) {
                                // Even when the detail fetch fails, the view still receives the
                                // list built from the registration data.
                                mView.updateGroupChat(groupChatList);
                            }
                            getGroupChatInfo = GET_ERROR;
                            tryDismissLoadingDialog();
                        }
                    });
        } else {
            ToonLog.log_d(TAG, "updateGroupChat getChatGroupDesByChatIdsFromServer \u7fa4\u804a\u6570\u636e\u4e3a\u7a7a");
            if (mView != null) {
                // With no chats at all, the view receives null rather than an empty list.
                mView.updateGroupChat(null);
            }
            getGroupChatInfo = GET_FINISH;
            tryDismissLoadingDialog();
        }
    }

    @Override
    public Map<String, Object> getCustomMapping(long appId) {
        Map<String, Object> customMapping = new HashMap<>();
        customMapping.put("openAppExtraCustomInfo", mRegisterAppMap.get(appId));
        return customMapping;
    }

    /**
     * Applies one remote list, either apps or links, to mAppsInfo and pushes the result to the
     * view. The method is synchronized because UPDATE_ALL calls it twice in a row. For example,
     * [elite, talent, activity, add] plus two apps becomes [elite, talent, activity, app1, app2,
     * add].
     */
    public synchronized <T> void updateAppAndLink(List<T> data, int type) {
        if (mAppsInfo == null) {
            mAppsInfo = new ForumMainAppsContent();
        }
        // drop a trailing "add" entry; it is appended again below when allowed
        if (null != mAppsInfo.getList() && !mAppsInfo.getList().isEmpty()) {
            ForumMainAppsItem last = mAppsInfo.getList().get(mAppsInfo.getList().size() - 1);
            // Compares names with the localized "add" string, so any item whose name equals that
            // string counts as the add entry.
            if (TextUtils.equals(mView.getContext().getString(R.string.forum_appname_add), last.getName())) {
                mAppsInfo.getList().remove(last);
            }
        }
        ToonLog.log_d(TAG, "updateAppAndLink mAppsInfo size= " + mAppsInfo.getList().size());
        ForumMainAppsItem item;
        if (type == UPDATE_APP && null != data && !data.isEmpty()) {
            List<ForumMainAppsItem> appList = mAppsInfo.getList();
            // Unchecked cast: callers must pass registration entries, as getAppAndLink does.
            List<TNPGetListRegisterAppOutput> app = (List<TNPGetListRegisterAppOutput>) data;
            if (!app.isEmpty()) {
                for (TNPGetListRegisterAppOutput bean : app) {
                    // Apps with publish status 2 are hidden from non-members. Only app entries,
                    // not links, are recorded in mRegisterAppMap.
                    if (bean.getPubStatus() == 2 && !isInGroup()) {
                        continue;
                    }
                    item = new ForumMainAppsItem();
                    item = setAppParams(bean, item);
                    item.setType(UPDATE_APP);
                    appList.add(item);
                    mRegisterAppMap.put(bean.getAppId(), bean);
                }
            }
        }
        String identity = mForumMainBean.getIdentity();
        // Link filtering: status 2 is hidden from identity "0", status 0 is shown only to "1" and
        // "2", and any other status is shown to everyone.
        if (type == UPDATE_LINK && null != data && !data.isEmpty()) {
            List<ForumMainAppsItem> appList = mAppsInfo.getList();
            List<TNPGetListRegisterAppOutput> link = (List<TNPGetListRegisterAppOutput>) data;
            if (!link.isEmpty()) {
                for (TNPGetListRegisterAppOutput bean : link) {
                    if (bean.getPubStatus() == 2) {
                        if ("0" .equals(identity)) {
                            continue;
                        }
                    } else if (bean.getPubStatus() == 0) {
                        if (!("1" .equals(identity) || "2" .equals(identity))) {
                            continue;
                        }
                    }
                    item = new ForumMainAppsItem();
                    item = setAppParams(bean, item);
                    item.setType(UPDATE_LINK);
                    appList.add(item);
                }
            }
        }

        // Only identities "1" and "2" get the add entry, and it is appended once, after all other
        // items.
        if ("1" .equals(identity) || "2" .equals(identity)) {
            if (null != mAppsInfo.getList() && !mAppsInfo.getList().isEmpty()) {
                ForumMainAppsItem last = mAppsInfo.getList().get(mAppsInfo.getList().size() - 1);
                if (!TextUtils.equals(mView.getContext().getString(R.string.forum_appname_add), last.getName())) {
                    ForumMainAppsItem dareItem = new ForumMainAppsItem();
                    dareItem.setName(mView.getContext().getString(R.string.forum_appname_add));
                    dareItem.setIsAdd(true);
                    mAppsInfo.getList().add(dareItem);
                }
            } else {
                ForumMainAppsItem dareItem = new ForumMainAppsItem();
                dareItem.setName(mView.getContext().getString(R.string.forum_appname_add));
                dareItem.setIsAdd(true);
                mAppsInfo.getList().add(dareItem);
            }
        }
        ToonLog.log_d(TAG, "updateAppAndLink \u66f4\u65b0\u524d mAppsInfo size= " + mAppsInfo.getList().size());

        // The view is updated only after the combined request and the local items have both
        // settled, so an early call just builds the list.
        if (mView != null && isGetFinish(getGroupChat) && isGetFinish(getApp)) {
            mView.updateAppAndLink(mAppsInfo.getList());
        }

        tryDismissLoadingDialog();
    }

    private ForumMainAppsItem setAppParams(TNPGetListRegisterAppOutput bean, ForumMainAppsItem item) {
        // Builds fallback chains ordered by identity. For "1"/"2" the order is sf, console, ff,
        // af; for "3" it is ff, console, sf, af; otherwise af, console, sf, ff.
        // StrUtils.getValueFrom picks from each chain.
        if ("1" .equals(mForumMainBean.getIdentity()) || "2" .equals(mForumMainBean.getIdentity())) {
            item.setName(StrUtils.getValueFrom(bean.getSfTitle(), bean.getConsoleTitle(), bean.getFfTitle(), bean.getAfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getSfIcon(), bean.getConsoleIcon(), bean.getFfIcon(), bean.getAfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getSfUrl(), bean.getConsoleUrl(), bean.getFfUrl(), bean.getAfUrl()));
        } else if ("3" .equals(mForumMainBean.getIdentity())) {
            item.setName(StrUtils.getValueFrom(bean.getFfTitle(), bean.getConsoleTitle(), bean.getSfTitle(), bean.getAfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getFfIcon(), bean.getConsoleIcon(), bean.getSfIcon(), bean.getAfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getFfUrl(), bean.getConsoleUrl(), bean.getSfUrl(), bean.getAfUrl()));
        } else {
            item.setName(StrUtils.getValueFrom(bean.getAfTitle(), bean.getConsoleTitle(), bean.getSfTitle(), bean.getFfTitle()));
            item.setIcon(StrUtils.getValueFrom(bean.getAfIcon(), bean.getConsoleIcon(), bean.getSfIcon(), bean.getFfIcon()));
            item.setLinkUrl(StrUtils.getValueFrom(bean.getAfUrl(), bean.getConsoleUrl(), bean.getSfUrl(), bean.getFfUrl()));
        }
        item.setAppId(bean.getAppId() + "");
        return item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TrendsConfig.REQUESTCODE_TO_FORUM_INFO:
                ToonLog.log_d(TAG, "REQUESTCODE_TO_FORUM_INFO \u8d44\u6599\u9875 \u8fd4\u56de");
                // Result code 14 from the info screen marks this page RESULT_OK and closes it
                // without reloading.
                if (resultCode == 14) {
                    if (mView != null) {
                        mView.setResultCode(Activity.RESULT_OK);
                        mView.destroySelf();
                    }
                    return;
                }
                if (null != mView) {
                    mView.showLoadingDialog(true);
                    mView.setIsNeedRefresh(true);
                    mView.setReadyIsNeedRefresh();
                }
                break;
            case TrendsConfig.REQUESTCODE_TO_FORUM_CHAT_GROUP:
                ToonLog.log_d(TAG, "REQUESTCODE_TO_FORUM_CHAT_GROUP \u7fa4\u804a \u8fd4\u56de");
                if (null != mView) {
                    mView.showLoadingDialog(true);
                    // Returning from a chat reloads only the group chat section.
                    getAppAndLink(UPDATE_GROUP);
                }
                break;
            case TrendsConfig.REQUESTCODE_TO_APP_LIBRARY:
                ToonLog.log_d(TAG, "REQUESTCODE_TO_APP_LIBRARY \u5e94\u7528\u5e93 \u8fd4\u56de");
                // Without a network connection, a toast is shown and the current apps row is kept.
                if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.forum_net_error_try_again));
                    break;
                }
                if (null != mView) {
                    mView.showLoadingDialog(true);
                    mView.setIsNeedRefresh(false);
                    // Clears the current rows before the reload. initLocalAppData then rebuilds
                    // the fixed items and appends fresh apps and links.
                    mAppsInfo.getList().clear();
                    getAppAndLink(UPDATE_APP_AND_LINK);
                }
                break;
            // Request code 10 returns a new avatar URL in the "avatarUrl" extra. The header is
            // redrawn, and both the local record and the feed are synced.
            case 10:
                if (data != null) {
                    String newAvatarUrl = data.getStringExtra("avatarUrl");
                    if (newAvatarUrl != null) {
                        mForumMainBean.setIconUrl(newAvatarUrl);
                        // The flag is forced to GET_FINISH so that updateHeadView's check does not
                        // block on a base-info load.
                        getGroupInfo = GET_FINISH;
                        updateHeadView();
                        updateMyForumDBData();
                        updateForumFeed();
                    }
                }
                break;
            case 11:
                if (data != null) {
                    // Request code 11 reads the background from the same "avatarUrl" extra. Only
                    // the header and the local record are updated, not the feed.
                    String newBackGroundUrl = data.getStringExtra("avatarUrl");
                    if (newBackGroundUrl != null) {
                        mForumMainBean.setBackground(newBackGroundUrl);
                        getGroupInfo = GET_FINISH;
                        updateHeadView();
                        updateMyForumDBData();
                    }
                }
                break;
        }
    }

    @Override
    public boolean getCurrentDataStatus() {
        // True only when the seven flags listed here all hold GET_ERROR; a single successful or
        // pending step makes it false.
        return getGroupLevel == GET_ERROR
                && getGroupInfo == GET_ERROR
                && getSign == GET_ERROR
                && getTop == GET_ERROR
                && getGroupChat == GET_ERROR
                && getGroupChatInfo == GET_ERROR
                && getInitContent == GET_ERROR;
    }

    @Override
    public OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem item) {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = item.getAppId() + "";
        info.url = item.getUrl();

        // add myFeedId and backToPrev to the chat url
        try {
            String urlDecode = URLDecoder.decode(item.getUrl(), "utf-8");
            UriParams uriParams = new UriParams(Uri.parse(urlDecode));
            Map<String, Object> params = uriParams.getParams();
            params.put("myFeedId", mForumMainBean.getCardFeedId());
            params.put("backToPrev", "1");
            uriParams.setParams(params);
            info.url = URLEncoder.encode(uriParams.getUrl(), "utf-8");
            info.setCustomMapping(getCustomMapping(item.getAppId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        info.visitType = 1;
        return info;
    }

    @Override
    public OpenAppInfo getOpenActivityData(ForumMainAppsItem item){

        // The forum identity maps to an app aspect: "3" becomes "2", "1" or "2" becomes "3", and
        // anything else becomes "1".
        String aspect = mForumMainBean.getIdentity();

        // map the forum identity to the app aspect
        if (TextUtils.equals("3", aspect)) {
            aspect = "2";
        } else if (TextUtils.equals("1", aspect) || TextUtils.equals("2", aspect)) {
            aspect = "3";
        } else {
            aspect = "1";
        }

        OpenAppInfo info = new OpenAppInfo(
                mForumMainBean.getCardFeedId(),
                mForumMainBean.getFeedId(),
                null,
                null,
                item.getLinkUrl(),
                null,
                null,
                true,
                7);
        info.appId = item.getAppId();
        info.aspect = aspect;
        return info;
    }

    @Override
    public OpenAppInfo getOpenAppData(ForumMainAppsItem item) {
        int type = item.getType();
        int registerType = 1;
        if (type == UPDATE_GROUP) {
            registerType = 1;
        } else if (type == UPDATE_APP || type == UPDATE_LINK) {
            registerType = 2;
        }
        OpenAppInfo info = null;

        String aspect = mForumMainBean.getIdentity();

        // map the forum identity to the app aspect
        if (TextUtils.equals("3", aspect)) {
            aspect = "2";
        } else if (TextUtils.equals("1", aspect) || TextUtils.equals("2", aspect)) {
            aspect = "3";
        } else {
            aspect = "1";
        }

        if (registerType == 1) {
            info = new OpenAppInfo();
            // The item's app id must be a decimal long and the mapped aspect an int, because both
            // are parsed here.
            info.url = assembleAppRecommendURL(item.getLinkUrl(), mForumMainBean.getCardFeedId(),
                    mForumMainBean.getFeedId(), Long.parseLong(item.getAppId()),
                    Integer.valueOf(aspect), item.getName());
        } else { //h5
            info = new OpenAppInfo(
                    mForumMainBean.getCardFeedId(),
                    mForumMainBean.getFeedId(),
                    null,
                    null,
                    item.getLinkUrl(),
                    null,
                    null,
                    true,
                    7);

            info.visitType = 1;
            info.appId = item.getAppId();
            // The app/link distinction is passed on as 1 for apps and 2 for links.
            info.registerType = type == UPDATE_APP ? 1 : 2;
            info.url = item.getLinkUrl();
            info.aspect = aspect;
        }
        return info;
    }

    @Override
    public CAddLinkForSettingBean getAddLinkForSettingBean() {
        String feedId = mForumMainBean.getFeedId();
        String beFeedId = mForumMainBean.getCardFeedId();
        String type = "1";
        String source = "2";
        int useScope = -3;

        OrgAdminEntity entity = null;
        CAddLinkForSettingBean beanLink = new CAddLinkForSettingBean();
        beanLink.setFeedId(feedId);
        beanLink.setBeFeedId(beFeedId);
        beanLink.setSource(source);
        beanLink.setUseScope(useScope);
        beanLink.setEntity(entity);
        beanLink.setType(type);
        return beanLink;
    }

    @Override
    public void updateContentStatus(int status) {
        getInitContent = status;
        tryDismissLoadingDialog();
    }

    @Override
    public void getTopData() {
        SignInInput signInInput = new SignInInput();
        signInInput.setFeedId(mForumMainBean.getCardFeedId());
        signInInput.setGroupFeedId(mForumMainBean.getFeedId());
        // Top titles count toward closing the dialog but not toward drawing the header.
        getTop = GET_ING;
        Subscription sub = mModel.getTopTitleList(signInInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentTitleListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getTop = GET_ERROR;
                        if (mView != null) {
                            mView.updateTopData(null);
                        }
                        tryDismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ContentTitleListOutput bean) {
                        getTop = GET_FINISH;
                        if (mView != null) {
                            // A null or empty title list is passed to the view as null, and so is
                            // an error.
                            if (bean != null && bean.getTitleList() != null && !bean.getTitleList().isEmpty()) {
                                mView.updateTopData(bean.getTitleList());
                            } else {
                                mView.updateTopData(null);
                            }
                        }
                        tryDismissLoadingDialog();
                    }
                });
        mSubscription.add(sub);
    }

    @Override
    public void signForum() {
        // The network is checked first and nothing is sent when offline. Request errors and
        // unsuccessful responses leave the view unchanged.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.forum_net_error_try_again));
            return;
        }
        SignInInput signInInput = new SignInInput();
        signInInput.setFeedId(mForumMainBean.getCardFeedId());
        signInInput.setGroupFeedId(mForumMainBean.getFeedId());
        Subscription sub = mModel.signIn(signInInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentStatusOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContentStatusOutput bean) {
                        if (bean != null) {
                            if (bean.isSuccess() && mView != null) {
                                mView.updateSignStatus(bean.isSuccess(), true);
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * Packs visitor, forum, app and aspect into a params map and builds a recommend URI from it.
     */
    private String assembleAppRecommendURL(String basicURL, String myFeedId, String beFeedId, long appId, int aspect, String appName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitFeedId", myFeedId);
        params.put("beVisitFeedId", beFeedId);
        params.put("instanceId", appId);
        params.put("appName", appName);
        params.put("aspectType", aspect);

        return build("recommend", null, params);
    }

    public String build(String host, String path, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        StringBuilder sb = new StringBuilder("toon://").append(host);
        if (path != null && path.length() > 0) {
            if (!path.startsWith("/")) {
                sb.append("/");
            }
            sb.append(path);
        }
        if (params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            sb.append("?params=").append(jsonObject.toString());
        }
        return sb.toString();
    }

    @Override
    public void onDestroyPresenter() {
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mContentGroupInfo = null;
        mForumMainBean = null;
        mAppsInfo = null;
        mModel = null;
        mView = null;
        if (mRegisterAppMap != null) {
            mRegisterAppMap.clear();
            mRegisterAppMap = null;
        }
    }
}
