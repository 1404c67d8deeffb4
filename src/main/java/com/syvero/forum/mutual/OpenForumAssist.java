/*
 * Gathers the forum module's navigation and group-service entry points in one stateless helper.
 * Most methods pack their arguments into Intent extras or a Bundle and start a forum screen for
 * result, so the caller's onActivityResult gets the outcome under the given request code; the
 * Bundle-based launchers go through SpecialStartActivitiesUtil. The two creation launchers that
 * take a request code first check GroupCheckUtils.isMaxGroup, and when the limit is hit they show
 * a router dialog instead of opening the screen. The two H5 entry points check the user and card
 * ids and return a JSON status string on rejection, or null after launching. The group data calls
 * create a fresh GroupModel per call and either return its Observable or forward a listener.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.EditForumActivity;
import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.forum.view.ForumAuditingActivity;
import com.syvero.forum.view.ForumCategoryActivity;
import com.syvero.forum.view.ForumChangeLeaderActivity;
import com.syvero.forum.view.ForumFromWorkBenchActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumJoinModeActivity;
import com.syvero.forum.view.ForumLevelActivity;
import com.syvero.forum.view.ForumLocationActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.forum.view.ForumSearchActivity;
import com.syvero.forum.view.ForumSelectLocationActivity;
import com.syvero.forum.view.MyCreateForumActivity;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.router.provider.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OpenForumAssist {

    /**
     * Builds the parameter map the "toon" router's dialog provider expects (context, title,
     * message) and fires it with no result callback, so the dialog only informs the user.
     */
    private void showCreateGroupPopWindow(Activity context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("title", context.getResources().getString(R.string.forum_prompt));
        params.put("message", context.getResources().getString(R.string.create_forum_dialog_content));
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call();

    }

    /**
     * Shows a two-button success dialog through ForumViewModuleRouter, which reports the tapped
     * button back as an index.
     */
    public void showCreateForumSuccessView(final Activity activity, final String createFeedId, final String groupFeedId, final String groupSource, final int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("message", activity.getResources().getString(R.string.forum_create_success_content));
        params.put("btnLeftContent", activity.getResources().getString(R.string.forum_create_success_know));
        params.put("btnRightContent", activity.getResources().getString(R.string.forum_create_success_tosee));

        new ForumViewModuleRouter().dialogUtils(params)
                .call(new Resolve() {
                    @Override
                    public void call(Object object) {
                        // The result object is cast to int, so the router must deliver an Integer.
                        // Index 1 opens the new forum's main screen with the creation ids and
                        // requestCode; every other index does nothing here.
                        int index = (int) object;
                        switch (index){
                            case 1:
                                new ForumFeedProvider().toForumMainActivity_1(activity, createFeedId, groupFeedId, groupSource, requestCode);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 跳转分类列表页面
     * @param activity
     * @param groupMemberList 群成员列表 TABC
     * @param fromType 身份类型
     * @param requestCode
     */
    public void openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList, String fromType, String createFeedId, int requestCode){
        // At the group limit the user only sees the prompt dialog; below it the category picker
        // starts as the first step of creation.
        if(GroupCheckUtils.isMaxGroup()) {
            showCreateGroupPopWindow(activity);
        } else {
            Intent intent = new Intent(activity, ForumCategoryActivity.class);
            intent.putExtra("from", "createGroup");
            // The member list is cast to Serializable, so a List type that is not Serializable
            // throws ClassCastException here.
            intent.putExtra("groupInviteMembers", (Serializable)groupMemberList);
            // fromType travels under the key "school", so the receiving screen has to read it
            // under that name.
            intent.putExtra("school", fromType);
            intent.putExtra("createFeedId", createFeedId);
            // The same origin flag is written by the creation launchers: "0" here, "1" from the H5
            // path, and the caller's value (defaulting to "0") in openCreateForumActivity.
            intent.putExtra("create_group_from_where", "0");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转创建论坛页面, H5用的
     * @param activity
     * @param userId
     * @param createFeedId
     * @param requestCode
     */
    public String openCreateForumActivityFromH5(Activity activity, String userId, String createFeedId, String name, String desc, String avatar, String background, String category, String enrollType, int requestCode){
        // A null return means the screen was started; any other return is a JSON object with a
        // statusCode for the H5 caller.
        String statusCode = "";
        // The group limit is checked before the ids, so a user at the limit gets "5" even when the
        // ids are also rejected.
        if(GroupCheckUtils.isMaxGroup()){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode", "5");
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The user id is tested first, so when both ids are rejected the code is "1"; e.g. an
        // accepted user id with a rejected card id yields {"statusCode":"2"}.
        if(!(GroupCheckUtils.checkUserId(userId) && GroupCheckUtils.checkCardId(createFeedId))) {
            if (!GroupCheckUtils.checkUserId(userId)) {//没登录bbs返回码为1
                statusCode = "1";
            } else {//工作台流程的参数有异常，统一返回码为2
                statusCode = "2";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode", statusCode);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(activity, CreateForumActivity.class);
        intent.putExtra("from", "createGroup");
        // The category is only put when non-empty, so no broadcastCategory extra exists otherwise;
        // the other fields are put even when null.
        if(!TextUtils.isEmpty(category)){
            intent.putExtra("broadcastCategory", category);
        }
        intent.putExtra("groupBackgroundUrl", background);
        intent.putExtra("groupName", name);
        intent.putExtra("groupDesc", desc);
        intent.putExtra("groupAvatar", avatar);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("create_group_from_where", "1");
        activity.startActivityForResult(intent, requestCode);
        return null;
    }
    /**
     *创建论坛
     * @param activity
     */
    public void openCreateForumActivity(Activity activity, String createFeedId, String fromWhere, String fromType, int requestCode){
        // Shares the limit check with openForumCategoryActivity; below the limit, an empty
        // fromWhere becomes "0" and fromType is stored as group_source.
        if(GroupCheckUtils.isMaxGroup()){
            showCreateGroupPopWindow(activity);
        } else {
            Intent intent = new Intent(activity, CreateForumActivity.class);
            intent.putExtra("createFeedId", createFeedId);
            intent.putExtra("create_group_from_where", TextUtils.isEmpty(fromWhere) ? "0" : fromWhere);
            intent.putExtra("group_source", fromType);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * @param activity
     * @param createFeedId
     * @param fromWhere 表示编辑页面从哪来的（0表示从创建编辑页面；1表示从工作台创建编辑页面）
     * @param requestCode
     */
    public void openEditForumActivity(Activity activity, String createFeedId, String groupId, String groupName, String groupDes, String bg, String iconUrl, String category, String bbsType, String enrollType, String backTitle, String fromWhere, int requestCode){
        // Every argument is copied into an extra without a null check; only fromWhere is
        // defaulted, to "0" when empty.
        Intent intent = new Intent(activity, EditForumActivity.class);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("groupFeedId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupDesc", groupDes);
        intent.putExtra("groupBackgroundUrl", bg);
        intent.putExtra("groupAvatar", iconUrl);
        intent.putExtra("broadcastCategory", category);
        intent.putExtra("bbs_type", bbsType);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("create_group_from_where", TextUtils.isEmpty(fromWhere) ? "0" : fromWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openMyCreatedForumActivity(Activity context, String fromType, String cardFeedId){
        Intent intent = new Intent(context, MyCreateForumActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("currentCardFeedId", cardFeedId);
        // Uses the fixed request code 12341 instead of a caller-supplied one, so the caller must
        // match that value in onActivityResult.
        context.startActivityForResult(intent, 12341);
    }

    public void openChooseCard(Activity context, String feedId, String to, int requestCode, int cardEnterAnim, int cardExitAnim, int chooseEnterAnim, int chooseExitAnim, int cardOutEnterAnim, int cardOutExitAnim, String title, String confirmText){
        ForumCardModuleRouter forumCardModuleRouter = new ForumCardModuleRouter();
        // Forwards to ForumCardModuleRouter with two empty strings filling the positional
        // arguments between to and requestCode; the six animation ids pass through unchanged.
        forumCardModuleRouter.openChooseCard(context, feedId, to, "", "", requestCode, cardEnterAnim, cardExitAnim, chooseEnterAnim, chooseExitAnim, cardOutEnterAnim, cardOutExitAnim, title, confirmText);
    }

    public void openGroupMembersActivity(Activity context, String selfFeedId, String forumFeedId, String selfGroupType, String groupName, String backTitle, int requestCode){
        // Sent as a Bundle through SpecialStartActivitiesUtil rather than an Intent. The key pair
        // visitFeedId (the caller's feed id) and beVisitFeedId (the forum's) recurs in many
        // launchers below.
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", selfFeedId);
        bundle.putString("beVisitFeedId", forumFeedId);
        bundle.putString("permissionType", selfGroupType);
        bundle.putString("groupName", groupName);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, ForumMembersActivity.class, requestCode);
    }

    public void openForumLevelActivity(Activity context, String feedId, String groupFeedId, String selfGroupType, int requestCode){
        // Same keys as the members screen, but sent as plain Intent extras with an ordinary
        // startActivityForResult.
        Intent intent = new Intent(context, ForumLevelActivity.class);
        intent.putExtra("visitFeedId", feedId);
        intent.putExtra("beVisitFeedId", groupFeedId);
        intent.putExtra("permissionType", selfGroupType);
        context.startActivityForResult(intent, requestCode);
    }

    public void openForumInfoActivity(Activity context, String selfFeedId, String forumFeedId, String backTitle, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", selfFeedId);
        bundle.putString("beVisitFeedId", forumFeedId);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, ForumInfoActivity.class, requestCode);
    }

    /**
     * 跳转论坛设置页面。H5用的
     * @param context
     * @param visitFeedId
     * @param beVisitFeedId
     * @param requestCode
     * @return
     */
    public String openGroupSettingForH5(Activity context, String userId, String visitFeedId, String beVisitFeedId, int requestCode){
        // Unlike openCreateForumActivityFromH5 there is no group limit check, so only the codes
        // "1" and "2" occur here; a launch returns null.
        String statusCode = "";
        if(!(GroupCheckUtils.checkUserId(userId) && GroupCheckUtils.checkCardId(visitFeedId))) {
            if (!GroupCheckUtils.checkUserId(userId)) {//没登录bbs返回码为1
                statusCode = "1";
            } else {//工作台流程的参数有异常，统一返回码为2
                statusCode = "2";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode", statusCode);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        // This flag, and the lack of a backTitle, are the only differences from the Bundle that
        // openForumInfoActivity sends to the same screen.
        bundle.putString("open_group_setting_for_h5", "1");
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, ForumInfoActivity.class, requestCode);
        return null;
    }

    public void openChooseJoinModeActivityForResult(Activity context, String enrollType, int requestCode){
        Intent intent = new Intent(context, ForumJoinModeActivity.class);
        intent.putExtra("enrollType", enrollType);
        context.startActivityForResult(intent, requestCode);
    }

    public void openForumCategory(Activity context, String category, int requestCode){
        // Opens the same category screen as openForumCategoryActivity, but only with the current
        // category and with no limit check or creation extras.
        Intent intent = new Intent(context, ForumCategoryActivity.class);
        intent.putExtra("broadcastCategory", category);
        context.startActivityForResult(intent, requestCode);
    }

    public void openForumFromWorkBench(Activity context, String cardFeedId, int source, String title, boolean isCreateGroup, int requestCode){
        // source is stored as an int and is_create_group as a boolean, so the receiver must read
        // them with the matching typed Bundle getters; getString on these keys returns null.
        Bundle bundle = new Bundle();
        bundle.putString("feedId", cardFeedId);
        bundle.putInt("source", source);
        bundle.putString("title", title);
        bundle.putBoolean("is_create_group", isCreateGroup);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, ForumFromWorkBenchActivity.class, requestCode);
    }

    public void openForumSearchActivity(Context context, String feedId, int type){
        // Started with startActivity from a plain Context, not for result; the type argument is
        // stored under the key "source".
        Intent intent = new Intent();
        intent.setClass(context, ForumSearchActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        context.startActivity(intent);
    }

    //获取群聊成员数
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input){
        // Each call builds a new GroupModel and returns its Observable; the caller subscribes and
        // picks the threads, as ForumOperation does with the io and main-thread schedulers.
        return new GroupModel().getGroupMemberCount(input);
    }
    //更新群组信息
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm){
        // Same pattern as getGroupMemberCount: the caller subscribes to get the resulting group
        // form.
        return new GroupModel().updateGroup(inputForm);
    }

    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> listener){
        // Callback style instead of an Observable: the result reaches the listener that GroupModel
        // is given.
        new GroupModel().removeGroupMember(inputForm, listener);
    }

    public void openGroupChangeLeaderActivity(Activity context,String visitId,String groupId,String title,int requestCode){
        Intent intent = new Intent(context,ForumChangeLeaderActivity.class);
        intent.putExtra("visitFeedId",visitId);
        intent.putExtra("beVisitFeedId",groupId);
        intent.putExtra("backTitle",title);
        context.startActivityForResult(intent,requestCode);
    }

    public void openGroupAnnouncement(Activity context, int aspect, String visitId, String groupId, int requestCode){
        Intent intent = new Intent(context,ForumAnnouncementActivity.class);
        // aspect is stored under the shared CommonConfig.ASPECT constant rather than a literal
        // key, so the reader must use that same constant.
        intent.putExtra(CommonConfig.ASPECT,aspect);
        intent.putExtra("visitFeedId",visitId);
        intent.putExtra("beVisitFeedId",groupId);
        context.startActivityForResult(intent,requestCode);
    }

    public void openGroupReleaseAnnouncement(Activity context,String visitId,String groupId,int requestCode){
        Intent intent = new Intent(context,ForumAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId",visitId);
        intent.putExtra("beVisitFeedId",groupId);
        context.startActivityForResult(intent,requestCode);
    }

    public void openGroupSurroundLocation(Activity context, String type, String locationAddress, String title, int requestCode){
        Intent intent = new Intent(context, ForumLocationActivity.class);
        // type and the current address go in as strings, and title becomes backTitle.
        intent.putExtra("type", type);
        intent.putExtra("address", locationAddress);
        intent.putExtra("backTitle", title);
        context.startActivityForResult(intent, requestCode);
    }

    public void openGroupToLocation(Activity context, String address, int requestCode){
        Intent intent = new Intent(context, ForumSelectLocationActivity.class);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, requestCode);
    }

    public void openGroupChatChoiceActivity(Activity activity, String visitFeedId, String beVisitFeedId, String title, int requestCode){
        // The label goes under "title" here, while many other launchers use backTitle for their
        // title argument.
        Intent intent = new Intent(activity, ForumAddGroupChatActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openForumAuditingActivity(Activity context, String visitFeedId, String beVisitFeedId, int requestCode){
        Intent intent = new Intent(context, ForumAuditingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        context.startActivityForResult(intent, requestCode);
    }
}
