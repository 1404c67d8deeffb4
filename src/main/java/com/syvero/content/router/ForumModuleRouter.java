package com.syvero.content.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ForumModuleRouter extends BaseModuleRouter {
    //协议头
    private final String scheme = "toon";
    private final String host = "forumFeedProvider";

    public Observable<String> getForumMainInfo(String forumId) {
        //路由参数
        Map<String, Object> param = new HashMap<>(1);
        param.put("forumId", forumId);
        //路由打开方式
        Observable<String> mainResultObservable = (Observable<String>) AndroidRouter.open(scheme, host, "/getForumMainInfo_1", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getForumMainInfo_1");
            }
        });
        // Not wrapped by filterNull, so the observable can be null when the router returns
        // nothing.
        return mainResultObservable;
    }
}
