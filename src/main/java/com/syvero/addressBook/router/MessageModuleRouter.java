package com.syvero.addressBook.router;

import android.app.Activity;

import com.syvero.addressBook.bean.ShareContentBean;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Does not extend BaseModuleRouter, so failures of this call are not logged.
 */
public class MessageModuleRouter {

    public final String scheme = "toon";
    public final String host = "messageProvider";
    public final String path_openChatShareChooseActivity = "/openChatShareChooseActivity";


    /**
     * The map keys "activity" and "shareContent" must match the message module's parameter names.
     */
    public void openChatShareChooseActivity(Activity activity, ShareContentBean shareContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("shareContent", shareContent);
        AndroidRouter.open(scheme, host, path_openChatShareChooseActivity, map)
                .call();
    }

}
