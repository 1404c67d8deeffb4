/*
 * Opens the link management, new-link and edit-link screens through the linkProvider routes. Each
 * method puts the activity, feed ids, an OrgAdminEntity and a request code into an input map.
 * Several parameters are renamed on the way in, so the map keys do not always match the Java
 * parameter names. Nothing is returned, and on failure the Reject only calls printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class LinkRouter extends BaseRouter {

    private final String HOST = "linkProvider";

    /**
     * 打开link管理跑马灯编辑界面
     *
     * @param activity
     * @param isAdd
     * @param pi
     * @param isInfoAdmin
     * @param visitfeedId
     * @param personFeedId 我的名片或者群名片的feedId
     * @param entity
     * @param requestCode
     */

    public void openEditLink(Activity activity,
                             boolean isAdd,
                             TNPGetListRegisterAppOutput pi,
                             int isInfoAdmin,
                             String visitfeedId,
                             String personFeedId,
                             OrgAdminEntity entity,
                             int requestCode) {
        // Key mapping: isInfoAdmin goes under "userScope", visitfeedId under "feedId" and
        // personFeedId under "source". activity, isAdd, pi, entity and requestCode keep their own
        // names.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("isAdd", isAdd);
        input.put("pi", pi);
        input.put("userScope", isInfoAdmin);
        input.put("feedId", visitfeedId);
        input.put("source", personFeedId);
        input.put("entity", entity);
        input.put("requestCode", requestCode);
        CPromise cPrmise = AndroidRouter.open("toon", HOST, "/openEditLink", input);
        cPrmise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/openEditLink");
            }
        });
    }

    /**
     * 跳转到名片新建Link界面的路由
     *
     * @param activity
     * @param feedId   访问的名片ID
     * @param entity   组织成员
     */
    public void openNewLink(Activity activity, String feedId,
                            OrgAdminEntity entity,
                            String source, int useScope, int requestCode) {
        // useScope is sent as "userScope", the same key openEditLink uses for isInfoAdmin. feedId,
        // source and entity use the same keys as in openEditLink, while isAdd and pi are not part
        // of this route's input.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("userScope", useScope);
        input.put("feedId", feedId);
        input.put("source", source);
        input.put("entity", entity);
        input.put("requestCode", requestCode);
        CPromise cPrmise = AndroidRouter.open("toon", HOST, "/openNewLink", input);
        cPrmise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/openNewLink");
            }
        });
    }

    /**
     * 打开link管理界面
     */
    public void openLinkManage(Activity activity,
                               String cardFeedId,
                               OrgAdminEntity entity,
                               int userScope,
                               TNPGetListRegisterAppOutput tnpPluginInstance,
                               int requestCode,
                               String backTitle) {
        // Here the feed id goes under "cardFeedId" and the plugin instance under
        // "tnpPluginInstance", unlike the "feedId" and "pi" keys of openEditLink. A backTitle
        // string is passed as well.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("cardFeedId", cardFeedId);
        input.put("entity", entity);
        input.put("userScope", userScope);
        input.put("tnpPluginInstance", tnpPluginInstance);
        input.put("requestCode", requestCode);
        input.put("backTitle", backTitle);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openLinkManage", input);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", HOST, "/openLinkManage");
            }
        });
    }
}
