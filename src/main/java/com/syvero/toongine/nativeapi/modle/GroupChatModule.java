/*
 * Serves the JS "groupChat" module by routing requests to the "toon" messageProvider through
 * AndroidRouter: opening a group chat, creating one, and joining one. Route failures are reported
 * through Reject callbacks with code -1. create waits for a reply on the global event bus, while
 * open and join report success immediately.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "groupChat")
public class GroupChatModule extends TNModule {
    private static final String TAG = GroupChatModule.class.getSimpleName();

    @JSMethod(alias = "openGroupChat")
    public void openGroupChat(ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) {
            return;
        }
        // The page's parameters are passed unchanged as the route arguments.
        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "messageProvider", "/openGroupChatActivityByNo", paramsMap)
                .call(new Reject() {

                    @Override
                    public void call(Exception e) {
                        LogUtils.i(TAG, "跨模块调用error! toon messageProvider openGroupChatActivityByNo");
                        function.onCallBack(new CallbackObj(
                                -1,
                                "msg-default-failure",
                                "data-default-failure"));
                    }
                });
        // Success is sent right after the route call without waiting for its outcome, so if the
        // route later rejects, the page receives a second callback carrying -1.
        function.onCallBack(new CallbackObj(
                0,
                "msg-default-success",
                "data-default-success"));
    }

    @JSMethod(alias = "create")
    public void create(ToongineActivity activity, String params, ICallBackFunction function) {
        if(prepareCheck(activity)){
            return;
        }
        if (function == null) {
            return;
        }
        // The listener for event key 106 is registered before the route is opened, so it is in
        // place before any reply the route triggers is posted. Its payload data is sent back as
        // text through String.valueOf, so a null payload becomes "null".
        GlobalEventBus.register(this, 106, new ICallback() {
            @Override
            public void call(Object o) {
                GlobalBean globalBean = (GlobalBean) o;
                Object obj = globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(
                        0,
                        "msg-default-success",
                        String.valueOf(obj)));
            }
        });
        // This overload of genParamsMap also receives the number 10028, just as joinGroupChat
        // passes 10029.
        AndroidRouter.open("toon", "messageProvider", "/createGroupChat", ApiUtils.genParamsMap(activity, 10028, params))
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogUtils.i(TAG, "跨模块调用error! toon messageProvider createGroupChat");
                        function.onCallBack(new CallbackObj(
                                -1,
                                "msg-default-failure",
                                "data-default-failure"));
                        e.printStackTrace();
                    }
                });
    }

    @JSMethod(alias = "joinGroupChat")
    public void joinGroupChat(final ToongineActivity activity, String params, ICallBackFunction function) {
        if (prepareCheck(activity)) return;
        if (function == null) {
            return;
        }
        AndroidRouter.open("toon", "messageProvider", "/joinGroupChat", ApiUtils.genParamsMap(activity, 10029, params))
                .call(new Reject() {

                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        function.onCallBack(new CallbackObj(
                                -1,
                                "msg-default-failure",
                                "data-default-failure"));
                    }
                });
        // As in openGroupChat, success is reported at once regardless of the route's result, so a
        // later rejection adds a failure callback.
        function.onCallBack(new CallbackObj(
                0,
                "msg-default-success",
                "data-default-success"));
    }
}
