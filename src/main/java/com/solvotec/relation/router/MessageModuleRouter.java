/*
 * Forwards a chat session status change to messageProvider over the toon scheme. It packs the chat
 * id, feed id, chat type, status and operation time into a map and triggers the route without
 * reading a result.
 */
package com.solvotec.relation.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class MessageModuleRouter {

    public MessageModuleRouter() {
    }

    public void updateSessionStatusById(String id,String myFeedId,int type,int sessionStatus,long operateTime){
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatId",id);
        params.put("myFeedId",myFeedId);
        params.put("chatType",type);
        params.put("sessionStatus",sessionStatus);
        params.put("operateTime",operateTime);
        CPromise umpdate = AndroidRouter.open("toon", "messageProvider", "/updateSessionStatusById",params);
        umpdate.call();

    }
}
