/*
 * Sets up client-specific state at startup in three independent static methods. One copies the app
 * title into the CommonConfig name fields. One sends QR-code and download info to the scan
 * provider through the router. One builds the default right-hand notice menu and stores it as
 * JSON. Each reads resources through ToonApplication.getInstance(), so the application instance
 * must exist before any of them is called.
 */
package com.syvero.toon.common.configs;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.message.moudle.bean.ExtensibleNoticeRightMenuBean;
import com.syvero.toon.message.notification.utils.NoticeRightMenuUtils;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialConfigs {
    /**
     * Real-name authentication setting, kept as the number 15.
     */
    public static final int AUTHENTICATION = 15;//实名认证的配置
    public final static String TAG = SpecialConfigs.class.getSimpleName();

    /**
     * 初始化定制客户端时的静态变量
     */
    public static void initCustomStyleConfigs() {
        // The chained assignment gives NAME and APP_NAME the same common_title string.
        CommonConfig.NAME = CommonConfig.APP_NAME = ToonApplication.getInstance().getResources().getString(R.string.common_title);
    }

    public static void initAppQRCodeInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The target route receives these values as a map keyed by name.
        params.put("appQRCodeUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.beijingtoon");
        params.put("appName", ToonApplication.getInstance().getResources().getString(R.string.toon_name));
        // Passes the logo as an int resource id, not as a drawable.
        params.put("appLogoResId", R.drawable.logo_toon_144);
        //分享和下载的地址
        params.put("downUrl", CommonConfigs.SHARE_OR_DOWNLOAD_URL);
        AndroidRouter.open(ProjectRouterConfigs.SCHEME, ProjectRouterConfigs.SCAN_ROUTER_HOST, "/appQRCodeShowContent", params).call();
    }

    public static void initNoticeRightMenu() {
        // The three arrays are parallel: index i of each gives one item's title, icon name and
        // type key, so reordering one array means reordering all of them.
        String[] menuText = {ToonApplication.getInstance().getString(R.string.right_menu_create_chat_group),
                ToonApplication.getInstance().getString(R.string.right_menu_add_friend),
                ToonApplication.getInstance().getString(R.string.right_menu_scan),
                ToonApplication.getInstance().getString(R.string.right_menu_unlock)};
        // Icons are given as resource names, not ids.
        String[] menuIcon = {"notice_create_chatgroup_icon",
                "notice_add_friend",
                "notify_scan_icon",
                "notify_unlock_icon"};
        String[] menuKey = {"GROUP_CHAT",
                "ADD_FRIEND",
                "SCAN",
                "OPEN"};
        // The loop count comes from menuText, so menuIcon and menuKey need at least as many
        // entries or indexing throws.
        int length = menuText.length;
        ArrayList<ExtensibleNoticeRightMenuBean> arrayList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ExtensibleNoticeRightMenuBean bean = new ExtensibleNoticeRightMenuBean();
            bean.setTitle(menuText[i]);
            bean.setIcon(menuIcon[i]);
            bean.setType(menuKey[i]);
            arrayList.add(bean);
        }

        // A failure in serializing or storing is caught here; only the message is logged and the
        // method returns normally.
        try {
            Gson gson = new Gson();
            NoticeRightMenuUtils.putRightMenuDataListToSp(gson.toJson(arrayList));
        } catch (Exception e) {
            ToonLog.log_e("initNoticeRightMenu", "" + e.getMessage());
        }
    }
}
