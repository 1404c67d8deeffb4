/*
 * Requests the session top status and reports only whether it succeeded to the given callback,
 * passing no parsed switch list.
 */
package com.syvero.toon.message.notification.utils;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.notification.bean.TNPConversationSwitchList;
import com.solvotec.tnim.http.BizCallback;
import com.solvotec.tnim.http.TNService;

public class TNPNotificationService {

    private static final String url_setGroupChatSwitch = "/user/setupGroupChatSwitch";

    /**
     * 获取群组开关
     * @param callback
     */
    public static void obtainGroupChatSwitch(final ToonCallback<TNPConversationSwitchList> callback){


        TNService.obtainSessionTopStatus(new BizCallback<String>() {
            @Override
            public void onCallSuccess(Pair<MetaBean, String> content) {
                // Both arguments are null on success, so the response content never reaches the
                // callback.
                callback.onSuccess(null,null);
            }

            @Override
            public void onCallFailed(int errCode, String msg) {
                // Only the error code is forwarded; msg is not passed on.
                callback.onFail(errCode);
            }

            @Override
            public Class<String> getClazz() {
                // The class asked for the response type is null here.
                return null;
            }
        });
    }
}
