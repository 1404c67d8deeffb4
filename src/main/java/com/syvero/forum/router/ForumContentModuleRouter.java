/*
 * Opens forum content screens, and gets one topic list view, through the forumContentProvider host
 * under the scheme "toon". Each method passes the calling Activity and its arguments in a map.
 * Every screen-opening method uses call. getGroupTopicListView uses getValue and casts the result.
 * Every route has a Reject that passes the scheme, host and path to printLog. The requestCode
 * values ride along in the map; what the route does with them is not shown here.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.toon.common.protocols.forumcontent.AbstractGroupTopicListView;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ForumContentModuleRouter extends BaseForumModuleRouter {

    public final String scheme = "toon";
    public final String host = "forumContentProvider";
    /**
     * Each path is also used in that method's Reject, so renaming a route means changing only this
     * field.
     */
    private String path_openTopicTypeManageActivity = "/openTopicTypeManageActivity";
    private String path_openForumRichEditActivity = "/openForumRichEditActivity";
    private String path_openMyCommentActivity = "/openMyCommentActivity";
    private String path_openMyTopicActivity = "/openMyTopicActivity";
    private String path_openRefineListActivity = "/openRefineListActivity";
    private String path_openForumContentDetailActivity = "/openForumContentDetailActivity";
    private String path_openDecodeForumContentDetailActivity = "/openDecodeForumContentDetailActivity";
    private String path_getGroupTopicListView = "/getGroupTopicListView";

    public void openTopicTypeManageActivity(Activity activity, String feedId, String groupFeedId, String groupName) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("groupFeedId", groupFeedId);
        map.put("groupName", groupName);
        // The activity goes into the map with the ids, so the route has a context to start the
        // screen from.
        AndroidRouter.open(scheme, host, path_openTopicTypeManageActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openTopicTypeManageActivity);
            }
        });
    }

    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String mClassifyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("groupFeedId", groupFeedId);
        // The key keeps the "m" prefix as "mClassifyId", matching the parameter name as it stands.
        map.put("mClassifyId", mClassifyId);
        AndroidRouter.open(scheme, host, path_openForumRichEditActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openForumRichEditActivity);
            }
        });
    }

    public void openMyCommentActivity(Activity activity, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openMyCommentActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openMyCommentActivity);
            }
        });
    }

    public void openMyTopicActivity(Activity activity, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openMyTopicActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openMyTopicActivity);
            }
        });
    }

    /**
     * 跳转到圈子的精华（推荐）帖子
     */
    public void openRefineListActivity(Activity activity, String forumId, String cardId, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // The keys are renamed here: forumId goes out as "feedId" and cardId as "groupFeedId". In
        // openForumContentDetailActivity, by contrast, cardId is sent as "feedId".
        map.put("feedId", forumId);
        map.put("groupFeedId", cardId);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openRefineListActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openRefineListActivity);
            }
        });
    }

    /**
     * 打开帖子详情
     * @param forumContentId 帖子id
     * @param forumId  帖子关联圈子feedid
     * @param cardId   当前用户名片id
     * @param from     访问类型
     */
    public void openForumContentDetailActivity(Activity activity, String forumContentId, String forumId, String cardId, int from, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // forumContentId becomes "contentId", cardId becomes "feedId" and from becomes
        // "visitType". Keep these pairings when adding arguments.
        map.put("contentId", forumContentId);
        map.put("forumId", forumId);
        map.put("feedId", cardId);
        map.put("visitType", from);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openForumContentDetailActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openForumContentDetailActivity);
            }
        });
    }

    public void openDecodeForumContentDetailActivity(Activity activity, String barrCode, int cardType, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // barrCode is sent under the key "code", next to the int cardType.
        map.put("code", barrCode);
        map.put("cardType", cardType);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openDecodeForumContentDetailActivity, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openDecodeForumContentDetailActivity);
            }
        });
    }

    public AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);

        Object result = AndroidRouter.open(scheme, host, path_getGroupTopicListView, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getGroupTopicListView);
            }
        });
        // A null result, for example after a failed route, is returned as null. A value of another
        // type throws ClassCastException at this cast.
        return (AbstractGroupTopicListView)result;
    }

}
