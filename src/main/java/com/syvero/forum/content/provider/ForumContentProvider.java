/*
 * Exposes forum content screens to other modules through the router, under scheme "toon" and host
 * "forumContentProvider", with each public method bound to a path by its RouterPath annotation.
 * Most methods either fill a Bundle or Intent and start an Activity directly, or hand off to
 * ForumContentAssist or ContentDetailAssist, which run the publishing flow and the detail screens.
 * The class keeps no state; the router calls the static methods on the class and the instance
 * methods on an object. Several methods return silently on a null Activity or an empty required
 * id, so such a route opens nothing.
 */
package com.syvero.forum.content.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.forum.content.utils.ForumContentAssist;
import com.syvero.forum.content.view.GroupTopicListView;
import com.syvero.forum.content.view.GroupTopicTypeActivity;
import com.syvero.forum.content.view.TopicTypeManageActivity;
import com.syvero.forum.detail.ContentDetailAssist;
import com.syvero.forum.utils.BuriedPointUtil;
import com.syvero.forum.view.MyCommentActivity;
import com.syvero.forum.view.MyTopicActivity;
import com.syvero.network.qiniu.utils.StringUtils;
import com.syvero.toon.common.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(scheme = "toon",
        host = "forumContentProvider")
public class ForumContentProvider {


    /**
     * description:打开话题标签管理页面
     * @param activity
     * @param feedId
     * @param forumId
     */
    @Deprecated
    @RouterPath("/openTopicTypeManageActivity")
    public static void openTopicTypeManageActivity(Activity activity, String feedId,
                                         String forumId) {
        // Delegates with an empty group name, which reaches only the analytics note in the
        // four-argument overload; both overloads are registered under the same router path.
        openTopicTypeManageActivity(activity, feedId, forumId, "");
    }

    /**
     * description:打开话题标签管理页面
     * @param activity
     * @param feedId
     * @param forumId
     * @param groupName
     */
    @RouterPath("/openTopicTypeManageActivity")
    public static void openTopicTypeManageActivity(Activity activity, String feedId,
                                            String forumId, String groupName) {
        // The analytics note is recorded before the page opens; groupName is used only here and is
        // not put into the bundle.
        BuriedPointUtil.groupManageNote(forumId, groupName);
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putString("groupFeedId", forumId);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, TopicTypeManageActivity.class);
    }


    /**
     * description:打开话题编辑页面
     * @param activity
     * @param cardId
     * @param groupId
     * @param type 分类ID,为空时先选择分类
     */
    @RouterPath("/openForumRichEditActivity")
    public static void openForumRichEditActivity(Activity activity, String cardId,
                                          String groupId, String type) {
        // A new ForumContentAssist is created per call; with an empty type it first fetches and
        // shows the classification list, otherwise it opens the publisher directly.
        new ForumContentAssist().openForumRichEditActivity(activity, cardId, groupId, type);
    }

    /**
     * description:话题分类页面
     * @param activity
     * @param sourceChannel 渠道ID
     * @param myFeedId 当前创建话题的用户feedID
     * @param groupFeedId //群组feedId
     * @param roleFeedId //用户在当前群组的roldid
     * @param groupTypeName //群组分类名称
     * @param groupTypeId //群组分类ID
     */
    @RouterPath("/openGroupTopicTypeActivity")
    public static void openGroupTopicTypeActivity(Activity activity, int sourceChannel,
                                        String myFeedId, String groupFeedId, String roleFeedId,
                                        String groupTypeName, String groupTypeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sourceChannel", sourceChannel);
        bundle.putString("feedId", myFeedId);
        bundle.putString("groupFeedId", groupFeedId);
        // The caller's roleFeedId is stored under "groupIdentity"; the keys match those built by
        // ForumContentAssist.openGroupTopicTypeActivity.
        bundle.putString("groupIdentity", roleFeedId);
        bundle.putString("groupTypeName", groupTypeName);
        bundle.putString("groupTypeId", groupTypeId);
        int stratType = 0;
        int requesetCode = -1;
        SpecialStartActivitiesUtil.getInstance().specialStartActivity(activity, bundle,
                GroupTopicTypeActivity.class, null, stratType, requesetCode, null);
    }

    /**
     * 打开发表话题页面
     * @param activity
     * @param myFeedId
     * @param groupId
     * @param classifyId
     */
    @RouterPath("/openForumRichEditActivityByAgreement")
    public static void openForumRichEditActivityByAgreement(@NonNull Activity activity,
                                                            @NonNull String myFeedId,
                                                            @NonNull String groupId,
                                                            @Nullable String classifyId){
        // Returns without doing anything when the activity or either required id is missing,
        // despite the NonNull annotations, which are not enforced at runtime.
        if (activity == null || TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(groupId)) return;
        // An empty classifyId is turned into null, and ForumContentAssist treats that as empty and
        // shows the classification list first; a non-empty id opens the publisher directly.
        openForumRichEditActivity(activity, myFeedId, groupId, TextUtils.isEmpty(classifyId) ? null : classifyId);
    }

    /**
     * 打开选择话题分类列表
     * @param activity 当前Activity Context
     * @param myFeedId 用户ID
     * @param groupId 群组ID
     * @param classifyId 分类ID
     * @param classifyName 分类名称
     */
    @RouterPath("/groupTopicTypeActivity")
    public static void openGroupTopicTypeActivity(@NonNull Activity activity,
                                                  @Nullable String myFeedId,
                                                  @NonNull String groupId,
                                                  @Nullable String classifyId,
                                                  @NonNull String classifyName,
                                                  int sourceChannel){
        // Requires groupId and classifyName; myFeedId and classifyId may be null or empty and are
        // passed on as they are.
        if (activity == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(classifyName)) return;
        // This route always supplies "-1" as the role id, so the classification page receives "-1"
        // under "groupIdentity".
        String roleFeedId = "-1";
        // Note the order: classifyName becomes the group type name and classifyId the group type
        // id in the bundle.
        ForumContentAssist.openGroupTopicTypeActivity(activity, sourceChannel, myFeedId, groupId,
                roleFeedId, classifyName, classifyId);
    }

    /**
     * 打开我的评论页面
     * @param activity
     * @param requestCode
     */
    @RouterPath("/openMyCommentActivity")
    public void openMyCommentActivity(@NonNull Activity activity, int requestCode){
        // Unlike the static routes, this is an instance method, so the router must invoke it on a
        // ForumContentProvider object; a null activity ends the call.
        if (activity == null) return;
        Intent intent = new Intent(activity, MyCommentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开话题
     * @param activity
     * @param requestCode
     */
    @RouterPath("/openMyTopicActivity")
    public void openMyTopicActivity(@NonNull Activity activity, int requestCode){
        if (activity == null) return;
        Intent intent = new Intent(activity, MyTopicActivity.class);
        // The extras are fixed (topic type 0, named false, and empty feedId and groupFeedId), so
        // this route carries no caller-specific data.
        intent.putExtra("topicType", 0);
        intent.putExtra("named", false);
        intent.putExtra("feedId", "");
        intent.putExtra("groupFeedId", "");
        activity.startActivity(intent);
    }

    /**
     * 打开精华话题列表
     * @param activity
     * @param myFeedId 用户ID
     * @param groupId 群组ID
     * @param requestCode
     */
    @RouterPath("/openRefineListActivity")
    public void openRefineListActivity(@NonNull Activity activity, String myFeedId, @NonNull String groupId, int requestCode){
        if (activity == null) return;
        // With a null or empty groupId the call does nothing.
        if(!StringUtils.isNullOrEmpty(groupId)) {
            boolean named;
            // named is true only when myFeedId is non-empty; for example, myFeedId "" gives named
            // false, while the empty id is still passed as feedId.
            named = StringUtils.isNullOrEmpty(myFeedId) ? false : true;
            Intent intent = new Intent(activity, MyTopicActivity.class);
            // MyTopicActivity is reused here with topic type 2, where openMyTopicActivity passes
            // 0.
            intent.putExtra("topicType", 2);
            intent.putExtra("named", named);
            intent.putExtra("feedId", myFeedId);
            intent.putExtra("groupFeedId", groupId);
            activity.startActivity(intent);
        }
    }
    /**
     * 获取话题内容列表View (供给第三方添加到 RecyclerView/ListView Header
     * @param activity
     * @return
     */
    @RouterPath("/getGroupTopicListView")
    public AbstractGroupTopicListView getGroupTopicListView(@NonNull Activity activity){
        // Returns null for a null activity; otherwise every call builds a new GroupTopicListView
        // rather than returning a shared one.
        return activity == null ? null : new GroupTopicListView(activity);
    }


    /**
     * Opens a forum content detail page through ContentDetailAssist and does nothing when the
     * activity is null. contentId fills both the second and third slots of ContentDetailAssistBean
     * and -1 the fourth, with feedId first and visitType last; requestCode is handed through
     * unchanged.
     */
    @RouterPath("/openForumContentDetailActivity")
    public static void openForumContentDetailActivity(Activity activity,
                                                      String contentId,
                                                      String forumId,
                                                      String feedId,
                                                      int visitType,
                                                      int requestCode){
        if (activity != null) {
            ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(feedId, contentId, contentId, -1, visitType);
            ContentDetailAssist.openForumDetailActivity(activity, contentDetailAssistBean, requestCode);
        }
    }


    /**
     * Passes the code URL, flow value and request code straight to ContentDetailAssist with no
     * null check of its own, so handling of a null activity or URL is left to that method.
     */
    @RouterPath("/openDecodeForumContentDetailActivity")
    public static void openDecodeForumContentDetailActivity(Activity activity,
                                                      String codeUrl,
                                                      int activityFlow,
                                                      int requestCode){
        ContentDetailAssist.openDecodeForumContentDetailActivity(activity, codeUrl, activityFlow, requestCode);
    }

}
