/*
 * Presents the list of group chats linked to a group feed and handles adding, opening and removing
 * them. getIntent must run first, because it stores the group feed, card feed and group name that
 * every later call reads, and it starts loading the user's display name. getAppAndLink fetches the
 * group's registered apps and keeps the group-chat links. getGroupChatFeed then replaces their
 * titles and icons with server chat details before the view shows them. Deleting an entry or
 * returning from the chat picker reloads the list. mRegisterAppMap carries each kept app's raw
 * record from loading to opening.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.UriParams;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumChatGroupPresenter implements ForumChatGroupContract.Presenter {

    /**
     * Set to null in onDestroyPresenter, which is why the async callbacks check it before touching
     * the view.
     */
    private ForumChatGroupContract.View mView;
    /**
     * Filled asynchronously by getUserName, so it stays null until the card feed loads.
     */
    private String userName;
    private String GroupFeedId;
    private String CardFeedId;
    private String GroupName;
    /**
     * Set only by getPermisstionType; onGroupChat reads the field directly and does nothing until
     * that getter has run.
     */
    private String permisstionType;
    private CompositeSubscription mSubscription;
    private AppModuleRouter mAppProvider;
    /**
     * Keyed by app id. Entries build up across reloads and are cleared only in onDestroyPresenter.
     */
    private Map<Long, TNPGetListRegisterAppOutput> mRegisterAppMap;

    public ForumChatGroupPresenter(ForumChatGroupContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        this.mAppProvider = new AppModuleRouter();
        mRegisterAppMap = new HashMap<>();
    }

    @Override
    public void getIntent(Intent intent) {
        if (intent != null) {
            GroupFeedId = intent.getStringExtra("GroupFeedId");
            CardFeedId = intent.getStringExtra("CardFeedId");
            GroupName = intent.getStringExtra("GroupName");
            getUserName(CardFeedId);
        }
    }

    @Override
    public String getPermisstionType() {
        // Computed once and cached; later calls return the stored string without asking
        // ForumProvider again.
        if (TextUtils.isEmpty(permisstionType)) {
            ForumProvider f = new ForumProvider();
            permisstionType = String.valueOf(f.getPermissionType(CardFeedId, GroupFeedId));
        }
        return permisstionType;
    }

    @Override
    public void onGroupChat() {
        // Only permission values "1" and "2" may start a new group chat.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            try {
                JSONObject json = new JSONObject();
                json.put("group_id", GroupFeedId);
                json.put("group_name", GroupName);
                ForumBuriedPointUtil.track("GroupGroupChatAdd", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request code 10 passed here is the one onActivityResult checks before reloading
            // the list.
            new OpenForumAssist().openGroupChatChoiceActivity((Activity) mView.getContext(), CardFeedId, GroupFeedId, userName + mView.getContext().getString(R.string.forum_de_group_chat), 10);
        }
    }

    private void getUserName(final String cardFeedId) {
        Subscription subscription = new ForumFeedModuleRouter().obtainFeed(cardFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    // When the remote fetch fails, it falls back to the feed stored locally. If
                    // that is null too, userName keeps its previous value.
                    @Override
                    public void onError(Throwable e) {
                        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(cardFeedId);
                        if (tnpFeed != null) {
                            userName = tnpFeed.getTitle();
                        }
                    }

                    @Override
                    public void onNext(TNPFeed tnpFeed) {
                        if (tnpFeed != null) {
                            userName = tnpFeed.getTitle();
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void getAppAndLink() {
        mView.showLoadingDialog(true);
        Subscription app = mAppProvider.getRegisteredAppList(GroupFeedId, null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        if (null == mView) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        List<GroupChatListBean> list2 = new ArrayList<>();
                        for (TNPGetListRegisterAppOutput bean : data) {
                            // Keeps only records whose app id is not -1 and whose link type is 1.
                            // For example, app ids 5 (type 1), -1 (type 1) and 7 (type 2) keep
                            // only 5.
                            if (bean.getAppId() != -1L && bean.getLinkType() == 1) {
                                GroupChatListBean groupChatListBean = new GroupChatListBean();
                                groupChatListBean.setChatName(bean.getSfTitle());
                                groupChatListBean.setImageUrl(bean.getSfIcon());
                                groupChatListBean.setAppId(String.valueOf(bean.getAppId()));
                                groupChatListBean.setAppRegisterId(String.valueOf(bean.getAppRegisterId()));
                                groupChatListBean.setCompanyId(null == bean.getCompanyId() ? "" : bean.getCompanyId());
                                groupChatListBean.setConsoleUrl(bean.getConsoleUrl());
                                list2.add(groupChatListBean);
                                mRegisterAppMap.put(bean.getAppId(), bean);
                            }
                        }
                        // An empty result skips the chat-detail request and shows an empty list
                        // straight away.
                        if (list2.size() > 0) {
                            getGroupChatFeed(list2);
                        } else {
                            mView.showDataView(list2);
                        }
                    }
                });
        mSubscription.add(app);
    }

    /**
     * Fills each bean's groupChatId from its console URL and asks the message module for details
     * of all found ids in one call.
     */
    private void getGroupChatFeed(final List<GroupChatListBean> list2) {
        List<String> groupChatIds = new ArrayList<>();
        for (GroupChatListBean groupChatListBean : list2) {
            String chatId = getChatIdFromUrl(groupChatListBean.getConsoleUrl());
            if (!TextUtils.isEmpty(chatId)) {
                groupChatListBean.setGroupChatId(chatId);
                groupChatIds.add(chatId);
            }
        }
        // If no console URL carries a groupChatId, the request is skipped and the list is shown
        // with the app's own titles and icons.
        if (groupChatIds.size() != 0) {
            String[] stockArr = new String[groupChatIds.size()];
            groupChatIds.toArray(stockArr);
            MessageModuleRouter messageRouter = new MessageModuleRouter();
            messageRouter.getChatGroupDesByChatIdsFromServer(stockArr).call(new Resolve<List<TNPFeedGroupChat>>() {
                @Override
                public void call(List<TNPFeedGroupChat> tnpGroupChatDesList) {
                    if (tnpGroupChatDesList != null && tnpGroupChatDesList.size() > 0) {
                        for (TNPFeedGroupChat tnpGroupChatDes : tnpGroupChatDesList) {
                            // Stops at the first bean with a matching id, so if two beans share a
                            // chat id only the first gets the server name and image. Beans with no
                            // match keep the app title and icon.
                            for (GroupChatListBean groupChatListBean : list2) {
                                if (!TextUtils.isEmpty(tnpGroupChatDes.getGroupId()) && tnpGroupChatDes.getGroupId().equals(groupChatListBean.getGroupChatId())) {
                                    groupChatListBean.setChatName(tnpGroupChatDes.getGroupName());
                                    groupChatListBean.setImageUrl(tnpGroupChatDes.getGroupHeadImage());
                                    break;
                                }

                            }
                        }
                    }
                    if (null != mView) {
                        mView.showDataView(list2);
                    }
                }
            });
        } else {
            mView.showDataView(list2);
        }
    }

    // Reads the "groupChatId" query parameter from the URL-encoded console URL.
    private String getChatIdFromUrl(String url) {
        String urlDecoderStr = null;
        try {
            urlDecoderStr = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UriParams uriParams = new UriParams(Uri.parse(urlDecoderStr));
        Map<String, Object> params = uriParams.getParams();
        // A missing parameter yields an empty string rather than null, which the TextUtils.isEmpty
        // check in getGroupChatFeed relies on.
        if (null != params.get("groupChatId")) {
            return (String) params.get("groupChatId");
        }
        return "";
    }

    @Override
    public void delChatGroup(GroupChatListBean groupChatListBean) {
        if (groupChatListBean == null) {
            return;
        }
        if (TextUtils.isEmpty(groupChatListBean.getAppId())) {
            return;
        }
        TNPDeleteRegisterAppInput deleteRegisterAppInput = new TNPDeleteRegisterAppInput();
        deleteRegisterAppInput.setAppRegisterId(groupChatListBean.getAppRegisterId());
        deleteRegisterAppInput.setAppId(groupChatListBean.getAppId());
        deleteRegisterAppInput.setFeedId(GroupFeedId);
        deleteRegisterAppInput.setCompanyId(null);
        mView.showLoadingDialog(true);
        Subscription subscribe = mAppProvider.deleteRegisteredApp(deleteRegisterAppInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            // Only RxError failures produce a toast. Code -1 is shown through the
                            // view, any other code through the global error toast. Other
                            // exceptions only close the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // A successful delete reloads the whole list. The reload shows the loading
                        // dialog again and dismisses it when it finishes.
                        getAppAndLink();
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * If the app id was never loaded, the map holds null under "openAppExtraCustomInfo".
     */
    public Map<String, Object> getCustomMapping(long appId) {
        Map<String, Object> customMapping = new HashMap<>();
        customMapping.put("openAppExtraCustomInfo", mRegisterAppMap.get(appId));
        return customMapping;
    }

    @Override
    public void toChatGroup(GroupChatListBean groupChatListBean) {
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.appId = groupChatListBean.getAppId();
        // Set before the try so that, if encoding fails, the app still opens with the unmodified
        // console URL.
        openAppInfo.url = groupChatListBean.getConsoleUrl();
        try {
            String urlDecoderStr = URLDecoder.decode(groupChatListBean.getConsoleUrl(), "utf-8");
            UriParams uriParams = new UriParams(Uri.parse(urlDecoderStr));
            Map<String, Object> params = uriParams.getParams();
            params.put("myFeedId", CardFeedId);
            params.put("backToPrev", "1");
            uriParams.setParams(params);
            openAppInfo.url = URLEncoder.encode(uriParams.getUrl(), "utf-8");
            if (!TextUtils.isEmpty(groupChatListBean.getAppId())) {
                // The app id string is parsed as a long to match the keys stored in
                // mRegisterAppMap by getAppAndLink.
                openAppInfo.setCustomMapping(getCustomMapping(Long.parseLong(groupChatListBean.getAppId())));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        openAppInfo.visitType = 1;
        mAppProvider.openAppDisplay((Activity) mView.getContext(), openAppInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the chat picker started from onGroupChat with code 10 returns
        // RESULT_OK.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            getAppAndLink();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops pending requests from delivering results. Nulling the fields
        // releases the view, router and cached records.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mAppProvider = null;
        if (null != mRegisterAppMap) {
            mRegisterAppMap.clear();
            mRegisterAppMap = null;
        }
    }

}
