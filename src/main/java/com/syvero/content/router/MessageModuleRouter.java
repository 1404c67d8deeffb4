package com.syvero.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MessageModuleRouter extends BaseModuleRouter {
    public String getConnectStatusAction(){
        String connectStatus = null;
        try {
            // getValue is called without a Reject; any exception is caught, so the method returns
            // null instead of failing.
            connectStatus = (String) AndroidRouter.open("toon", "messageProvider", "/getConnectStatusAction").getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectStatus;
    }

    public void sendToMessage(Activity activity, int msgType, String msgBodyContent) {
        //路由参数
        Map<String, Object> param = new HashMap<>(3);
        param.put("activity", activity);
        // msgType is autoboxed to Integer in the map.
        param.put("msgType", msgType);
        param.put("msgBodyContent", msgBodyContent);
        //路由打开方式
        AndroidRouter.open("toon", "messageProvider", "/openChatCollectionChooseActivity", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "messageProvider", "/openChatCollectionChooseActivity");
            }
        });
    }
}
