/*
 * Drives a screen where the user picks chat groups they belong to and links them into a group
 * (feed) as registered apps, up to a limit fetched from the server. Loading runs as a chain:
 * loadData asks for the limit, that result triggers the fetch of the user's chat groups, and that
 * result triggers the fetch of the group's already linked apps. Chats that are already linked are
 * removed before the list reaches the view. A chat counts as selected when its checked flag is
 * "2", and the confirm button turns every selected chat into a registration input and submits them
 * all in one request. A newly created chat returned through onActivityResult is put at the top of
 * the same list.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.forum.utils.UriParams;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAddGroupChatPresenter implements ForumAddGroupChatContract.Presenter {
    private ForumAddGroupChatContract.View mView;
    private String cardId;
    private String groupId;
    private String groupName;
    /**
     * Limit on linked plus selected chats. It starts at 20 and is replaced by the server's total
     * count in getMaxChatGroup before the chat list is loaded.
     */
    private int maxChatGroup = 20;
    private AppModuleRouter mAppProvider;
    private CompositeSubscription mSubscription;
    private MessageModuleRouter messageModuleRouter;

    /**
     * The user's chat groups as shown in the view. getMyChatGroupData replaces it with its result,
     * it is then pruned of already linked chats, and filterSelectedData reads it for both the
     * limit check and submission.
     */
    private List<TNPFeedGroupChat> groupChatList;
    /**
     * Number of apps on the group that are linked chats (appId not -1 and linkType 1).
     * getGroupChatLinkData sets it, and isGroupChatMax adds it to the selected count.
     */
    private int mChatLinkCount = 0;

    public ForumAddGroupChatPresenter(IBaseView iBaseView) {
        // The view is cast to the contract type, so an IBaseView that does not implement
        // ForumAddGroupChatContract.View throws ClassCastException here.
        this.mView = (ForumAddGroupChatContract.View) iBaseView;
        groupChatList = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        messageModuleRouter = new MessageModuleRouter();

        mAppProvider = new AppModuleRouter();
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels any load or submit still in flight. The callbacks also check mView
        // for null, so a result that arrives after this point is dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        this.mView = null;
        messageModuleRouter = null;
        mAppProvider = null;

        if (groupChatList != null) {
            groupChatList.clear();
            groupChatList = null;
        }
    }

    @Override
    public void initData(String cardId, String groupId, String groupName) {
        this.cardId = cardId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void loadData() {
        // Starts the load chain; the chat list and link data are requested only after the limit
        // arrives.
        getMaxChatGroup();
    }

    public void getGroupChatLinkData() {
        // The dialog stays up until this request's onCompleted or onError; the pruning and display
        // in onNext happen before onCompleted.
        mView.showLoadingDialog(true);
        Subscription subscription = mAppProvider.
                getRegisteredAppList(groupId, null, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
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
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        if (mView != null && data != null) {
                            List<GroupChatListBean> chatLinkList = new ArrayList<>();
                            for (TNPGetListRegisterAppOutput output : data) {
                                // Only entries with a real app id and link type 1 count as linked
                                // chats. Each one is copied into a bean so its consoleUrl can
                                // later be matched against the user's chats.
                                if (output.getAppId() != -1 && output.getLinkType() == 1) {
                                    GroupChatListBean listBean = new GroupChatListBean();
                                    listBean.setChatName(output.getSfTitle());
                                    listBean.setImageUrl(output.getSfIcon());
                                    listBean.setAppId(String.valueOf(output.getAppId()));
                                    listBean.setAppRegisterId(String.valueOf(output.getAppRegisterId()));
                                    listBean.setCompanyId(output.getCompanyId() == null ? "" : output.getCompanyId());
                                    listBean.setConsoleUrl(output.getConsoleUrl());
                                    chatLinkList.add(listBean);
                                }
                            }
                            // Recorded before pruning, so isGroupChatMax still counts chats linked
                            // earlier even though they no longer appear in the list.
                            mChatLinkCount = chatLinkList.size();
                            getNotLinkData(chatLinkList);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void getNotLinkData(List<GroupChatListBean> chatLinkList) {
        // With an empty cardId nothing reaches the view, neither data nor the header toggle.
        if (!TextUtils.isEmpty(cardId)) {
            // With no linked chats there is nothing to prune, so the full list is shown as is.
            if (chatLinkList == null || chatLinkList.isEmpty()) {
                judgeData(groupChatList);
                return;
            }
            HashMap<String, String> addMap = new HashMap<>();
            for (GroupChatListBean bean : chatLinkList) {
                // A linked entry with an empty consoleUrl is skipped and does not hide any chat.
                if (!TextUtils.isEmpty(bean.getConsoleUrl())) {
                    String urlDecode = null;
                    try {
                        // The stored consoleUrl is decoded before parsing. It is the URI built by
                        // assembleTNPRegisterAppInput, whose groupChatId parameter names the
                        // linked chat.
                        urlDecode = URLDecoder.decode(bean.getConsoleUrl(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(urlDecode)) {
                        UriParams uriParams = new UriParams(Uri.parse(urlDecode));
                        String groupId = uriParams.getString("groupChatId");
                        // The map serves as a set of linked chat ids; a duplicate id just
                        // overwrites the same key.
                        addMap.put(groupId, groupId);
                    }
                } else {
                    continue;
                }

            }
            if (groupChatList != null && !groupChatList.isEmpty()) {
                // Iterating from the end lets remove(i) run without shifting entries not yet
                // visited. For ids [a, b, c] with b linked, index 2 is kept, index 1 is removed
                // and index 0 is kept, leaving [a, c].
                for (int i = groupChatList.size() - 1; i >= 0; i--) {
                    if (addMap.containsKey(groupChatList.get(i).getGroupId())) {
                        groupChatList.remove(i);
                    }
                }
            }
            judgeData(groupChatList);

        }


    }

    private void judgeData(List<TNPFeedGroupChat> list) {
        // A non-empty list is shown with the my-groups header. An empty or null list only hides
        // the header and leaves the view's list as it was.
        if (list != null && list.size() > 0) {
            mView.showData(list);
            mView.showMyGroupText();
        } else {
            mView.hideMyGroupText();
        }
    }

    /**
     * Collects entries whose checked flag equals "2"; TextUtils.equals treats a null flag as not
     * selected. It returns a new list, so the source list is not changed.
     */
    private List<TNPFeedGroupChat> filterSelectedData(List<TNPFeedGroupChat> list) {
        List<TNPFeedGroupChat> chatList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (TextUtils.equals(list.get(i).getChecked(), "2")) {
                chatList.add(list.get(i));
            }
        }
        return chatList;
    }

    @Override
    public void onRightButtonPressed() {
        AddGroupChatToForum();
    }

    /**
     * Builds one registration for a chat. The type strings are fixed, and the chat's name and head
     * image fill all four title and icon slots. All four URLs get the same groupChat URI carrying
     * groupChatId and myFeedId, which getNotLinkData later reads to recognise this chat as linked.
     */
    private TNPRegisterAppInput assembleTNPRegisterAppInput(TNPFeedGroupChat groupChat) {
        TNPRegisterAppInput input = new TNPRegisterAppInput();
        input.setFeedId(groupId);
        input.setRegisterType("2");
        input.setLinkType("1");
        input.setPubStatus("2");
        input.setAfTitle(groupChat.getGroupName());
        input.setFfTitle(groupChat.getGroupName());
        input.setSfTitle(groupChat.getGroupName());
        input.setConsoleTitle(groupChat.getGroupName());
        input.setAfIcon(groupChat.getGroupHeadImage());
        input.setFfIcon(groupChat.getGroupHeadImage());
        input.setSfIcon(groupChat.getGroupHeadImage());
        input.setConsoleIcon(groupChat.getGroupHeadImage());
        UriBuilder uriBuilder = new UriBuilder();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupChatId", groupChat.getGroupId());
        map.put("myFeedId", cardId);
        String groupChatUri = uriBuilder.build("groupChat", "", map);
        input.setAfUrl(groupChatUri);
        input.setFfUrl(groupChatUri);
        input.setSfUrl(groupChatUri);
        input.setConsoleUrl(groupChatUri);

        return input;
    }

    /**
     * 是否达到上限
     */
    @Override
    public boolean isGroupChatMax() {
        // Linked plus selected is compared with >=, so the limit counts as reached when the two
        // are equal. With maxChatGroup 20, 15 linked and 5 checked, 15 + 5 = 20 returns true.
        List<TNPFeedGroupChat> chatBean = filterSelectedData(groupChatList);
        int size = chatBean.size();
        return mChatLinkCount + size >= maxChatGroup;
    }

    /**
     * 添加群聊
     */
    private void AddGroupChatToForum() {
        // Every chat whose checked flag is "2" becomes one input, and all inputs are sent together
        // in a single addRegisteredAppList request.
        List<TNPFeedGroupChat> chatBean = filterSelectedData(groupChatList);
        int size = chatBean.size();
        TNPAddRegisteredAppList applist = new TNPAddRegisteredAppList();
        List<TNPRegisterAppInput> inputs = new ArrayList<>();
        TNPRegisterAppInput input;
        for (int i = 0; i < size; i++) {
            input = assembleTNPRegisterAppInput(chatBean.get(i));
            inputs.add(input);
        }
        applist.setRegisteredAppList(inputs);
        Subscription subscription = mAppProvider.addRegisteredAppList(applist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPAddRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Only an RxError carries a code that maps to a user message. Other
                            // errors show no text but still re-enable the button so the user can
                            // try again.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            mView.setButtonEnable();
                        }
                    }

                    @Override
                    public void onNext(List<TNPAddRegisterAppOutput> tnpAddRegisterAppOutput) {
                        if (mView != null) {
                            // On success the activity returns RESULT_OK to its caller and closes,
                            // so the list here is not refreshed.
                            ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.forum_add_group_chat_success));
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCreateGroupChat() {

        try {
            // A JSONException only skips the tracking event; the contact chooser still opens
            // below.
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            ForumBuriedPointUtil.track("GroupGroupChatNew", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        // The chooser is opened with getOperateType() and the current feed ids, and its result
        // comes back through onActivityResult.
        contactModuleRouter.openContactChoosePeopleOld((Activity) mView.getContext(), getOperateType(), cardId, groupId, 0, 8);
    }

    @Override
    public int getOperateType() {
        return 9;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only RESULT_OK with an intent goes on to create a chat
        // from the chosen contacts.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<ContactHeadBean> list = (List<ContactHeadBean>) data.getSerializableExtra(ForumConfigs.CONTACT_FEED_LIST);
            new MessageModuleRouter().obtainCreateChatGroup(list, new Resolve<TNPFeedGroupChat>() {
                @Override
                public void call(TNPFeedGroupChat result) {
                    addNewChatGroupData(result);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    if (mView != null) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // An RxError shows the message mapped from its code; any other
                            // exception shows the common fallback text.
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                        }
                    }
                }
            });
        }
    }

    private void addNewChatGroupData(TNPFeedGroupChat result) {
        if (result != null && mView != null) {
            // The limit is checked before the new chat is inserted, so it is auto-selected only
            // while there is room. With max 20, 18 linked and 1 checked, 19 < 20, so it is checked
            // and the total becomes 20.
            if (!isGroupChatMax()) {
                result.setChecked("2");
                mView.setRightBtnEnable(true);
            }
            // The chat is inserted at the top whether or not it was selected, and the list is
            // shown again.
            groupChatList.add(0, result);
            judgeData(groupChatList);
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_create_success));
        }
    }

    private void getMyChatGroupData() {
        messageModuleRouter.getChatGroupDesByMyFeedId(cardId)
                .call(new Resolve<List<TNPFeedGroupChat>>() {
                    @Override
                    public void call(List<TNPFeedGroupChat> result) {
                        // The fetched list replaces groupChatList, and the linked-app fetch that
                        // follows prunes it in place.
                        groupChatList = result;
                        getGroupChatLinkData();
                    }
                });
    }

    private void getMaxChatGroup() {
        TNPGetMaxChatGroupInput form = new TNPGetMaxChatGroupInput();
        form.setFeedId(groupId);
        form.setPageNum("1");
        // The page size is Integer.MAX_VALUE so that one page covers every record; the total count
        // from that response becomes the limit.
        form.setPageSize("2147483647");
        form.setreturnType("0");

        ForumChangeLeaderContract.Model model = new GroupModel();
        Subscription subscription = model.getMaxChatGroup(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumRegisteredInfoListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ForumRegisteredInfoListBean data) {
                        // The server's total count replaces the default limit, and only then is
                        // the user's chat list fetched.
                        maxChatGroup = Integer.valueOf(data.getTotalCount());

                        getMyChatGroupData();
                    }
                });
        mSubscription.add(subscription);
    }


}
