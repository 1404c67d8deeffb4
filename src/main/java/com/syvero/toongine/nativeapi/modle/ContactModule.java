/*
 * Exposes a "contact" bridge module with three calls, each opening a contact screen through the
 * router: colleague selection, friend selection and an address book detail. Each builds a
 * parameter map from the activity and JS data, requests its route under the "toon" scheme and
 * reports code 0 right after the request. Each reports code -1 if the router rejects the route.
 * All three return silently when prepareCheck flags the activity or no callback is given.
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

import java.util.HashMap;

@JSMoudle(name = "contact")
public class ContactModule extends TNModule {

    private static final String TAG = ContactModule.class.getSimpleName();
    /**
     * All three routes share this scheme; each host constant belongs to one method.
     */
    private static final String TOON_SCHEME = "toon";
    private static final String OPENFRIENDS_HOST = "contactProvider";
    private static final String OPENCOLLEAGUES_HOST = "companyContactProvider";
    private static final String OPENCARD_HOST = "addressBookProvider";

    @JSMethod(alias = "openColleagues")
    public void openColleagues(ToongineActivity activity, String data, ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) return;
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        // The colleague picker uses its own companyContactProvider host, separate from the friend
        // list's contactProvider.
        AndroidRouter.open(TOON_SCHEME,
                OPENCOLLEAGUES_HOST,
                "/openContactSelectColleague",
                enterParams).call(new Reject() {
            @Override
            public void call(Exception error) {
                LogUtils.i(TAG, "跨模块调用error! toon companyContactProvider openContactSelectColleague");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

        // Success does not depend on the screen opening; only a rejection adds the -1 report.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openFriends")
    public void openFriends(ToongineActivity activity, String data, ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) return;

        // Only this method adds the number 10020 to the map, alongside the activity and data.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, 10020, data);
        AndroidRouter.open(TOON_SCHEME,
                OPENFRIENDS_HOST,
                "/openContactSelectFriendByCardNo",
                enterParams).call(new Reject() {
            @Override
            public void call(Exception error) {
                LogUtils.i(TAG, "跨模块调用error! toon contactProvider openContactSelectFriendByCardNo");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "openCard")
    public void openCard(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) return;

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        // The Reject handler here matches the other two apart from the logged target.
        AndroidRouter.open(TOON_SCHEME, OPENCARD_HOST, "/openAddressBookDetailFromIm", enterParams)
                .call(new Reject() {
                    @Override
                    public void call(Exception error) {
                        LogUtils.i(TAG, "跨模块调用error! toon addressBookProvider openAddressBookDetailFromIm");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });

        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }
}
