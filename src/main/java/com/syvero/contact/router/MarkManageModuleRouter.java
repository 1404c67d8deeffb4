package com.syvero.contact.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkManageModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "markManageProvider";

    private final String path_openMarkManageDetail = "/openMarkManageDetail";
    private final String path_openMarkManageDialog = "/openMarkManageDialog";
    private final String path_openFriendGroup = "/openFriendGroup";
    private final String path_openMarkManageActivity = "/openMarkManageActivity";

    /**
     * 标签更新页面
     */
    public void openLabelUpdate(Activity context, ArrayList<ContactHeadBean> selectList,
                                String friendTagId, String tagName) {
        HashMap hash = new HashMap();
        hash.put("activity", context);
        // selectList is sent only when it has at least one entry. A null or empty list therefore
        // means the key is absent, not present with an empty value.
        if (selectList != null && selectList.size() > 0) {
            hash.put("selectList", selectList);
        }
        // The friendTagId and tagName arguments are sent to the label page.
        hash.put("friendTagId", friendTagId);
        hash.put("tagName", tagName);
        AndroidRouter.open(scheme, host, path_openMarkManageDetail, hash).call();
    }

    public void openMarkManage(Activity activity, View view) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        hash.put("view", view);
        AndroidRouter.open(scheme, host, path_openMarkManageDialog, hash).call();
    }

    public void openFriendGroup(Activity activity, String myFeedId, String friendFeedId, int requestCode) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        // myFeedId goes under the key "feedId", while friendFeedId keeps its own name as its key.
        hash.put("feedId", myFeedId);
        hash.put("friendFeedId", friendFeedId);
        hash.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openFriendGroup, hash).call();
    }

    /**
     * This method shares its name with the path constant it uses, and it sends feedId under the
     * key "currentId".
     */
    public void path_openMarkManageActivity(Activity activity, String feedId) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        hash.put("currentId", feedId);
        AndroidRouter.open(scheme, host, path_openMarkManageActivity, hash).call();
    }
}
