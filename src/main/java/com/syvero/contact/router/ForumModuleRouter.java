package com.syvero.contact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ForumModuleRouter {
    public final String scheme = "toon";
    public final String host = "forumProvider";

    private final String path_openContactForumActivity = "/openContactForumActivity";
    private final String path_openForumFromWorkBench = "/openForumFromWorkBench";
    private final String path_getForumInfo = "/getForumInfo";


    /**
     * 打开圈子页 流程:从联系人进入圈子
     */
    public void openContactForumActivity(Activity activity, String feedId, int source, int type, String backTitle, int requestCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("activity", activity);
        hashMap.put("feedId", feedId);
        hashMap.put("source", source);
        hashMap.put("type", type);
        // The back title is sent under the key "title", not "backTitle", and
        // openForumFromWorkBench uses the same key.
        hashMap.put("title", backTitle);
        hashMap.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openContactForumActivity, hashMap).call();
    }

    public void openForumFromWorkBench(Activity activity, String feedId, int source, String backbackTitle, int requestCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("activity", activity);
        hashMap.put("feedId", feedId);
        hashMap.put("source", source);
        hashMap.put("title", backbackTitle);
        hashMap.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openForumFromWorkBench, hashMap).call();
    }

    /**
     * 通过路由获取圈子信息
     */
    public CPromise getForumInfo(String feedId) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", feedId);
        // No Resolve or Reject is attached here; the caller decides how to read the value and
        // handle failure.
        return AndroidRouter.open(scheme, host, path_getForumInfo, hashMap);
    }
}
