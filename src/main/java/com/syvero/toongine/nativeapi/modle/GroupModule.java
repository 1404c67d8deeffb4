/*
 * Exposes four group-related calls to the web page bridge under the module name group. Each
 * handler drops the call when prepareCheck returns true or no callback is given. Otherwise it
 * builds a parameter map from the params string, adjusts a few keys and opens a route on the toon
 * scheme through AndroidRouter. A Reject handler reports code -1 to the page if routing fails, and
 * each handler then reports code 0 once the route call returns.
 */
package com.syvero.toongine.nativeapi.modle;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;

@JSMoudle(name = "group")
public class GroupModule extends TNModule {

    private static final String TAG = GroupModule.class.getSimpleName();

    @JSMethod(alias = "create")
    public void create(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        // A true result from prepareCheck or a null callback ends the call silently, so the page
        // gets no answer in that case.
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // The value 10024 is passed through to genParamsMap together with the activity and the raw
        // params.
        HashMap<String, Object> mapParams = ApiUtils.genParamsMap(activity, 10024, params);
        // cardFeedId is renamed to createFeedId before routing; for params without cardFeedId,
        // createFeedId is stored as null and the remove does nothing.
        mapParams.put("createFeedId", mapParams.get("cardFeedId"));
        mapParams.remove("cardFeedId");
        // Route failures reach the Reject callback, which sends -1 with the default failure
        // strings and logs the scheme, host and path it tried.
        AndroidRouter.open("toon", "forumProvider", "/openCreateForumActivityFromH5", mapParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                ToonLog.log_i("mwap", "跨模块调用error，路径为：scheme==toon==host==forumProvider==path==/openCreateForumActivityFromH5");
            }
        });
        // Code 0 is sent after open(...).call(...) returns, independent of anything the opened
        // screen does later.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "setGroup")
    public void setGroup(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Same pattern as create, with 10026 passed to genParamsMap and the map forwarded without
        // key changes.
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, 10026, params);
        AndroidRouter.open("toon", "forumProvider", "/openGroupSettingForH5", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon forumProvider openGroupSettingForH5");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openQrCode")
    public void openQrCode(final ToongineActivity activity, String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Unlike the other handlers, this map is built from params alone, so the activity is added
        // under context by hand.
        HashMap<String, Object> mapParams = ApiUtils.genParamsMap(params);
        mapParams.put("context", activity);
        // feedId comes from cardNo whenever that key exists, even with a null value, and from
        // groupNo otherwise; for example {groupNo: g7} gives feedId g7, while a map holding both
        // keys uses cardNo.
        mapParams.put("feedId", (mapParams.containsKey("cardNo") ?
                mapParams.get("cardNo") : mapParams.get("groupNo")));

        AndroidRouter.open("toon", "scanProvider", "/openQrCodeByCardNoOrGroupNo", mapParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon scanProvider openQrCodeByCardNoOrGroupNo");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));

    }

    @JSMethod(alias = "discovery")
    public void discovery(final ToongineActivity activity, final String params, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        HashMap<String, Object> mapParams = ApiUtils.genParamsMap(activity, params);
        // index and feedId are copied, not moved, to pageIndex and visitFeedId, so both spellings
        // reach the route.
        mapParams.put("pageIndex", mapParams.get("index"));
        mapParams.put("visitFeedId", mapParams.get("feedId"));
        AndroidRouter.open("toon", "forumFeedProvider", "/toForumRelationActivity", mapParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon forumFeedProvider toForumRelationActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

}
