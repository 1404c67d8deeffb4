package com.syvero.relationship.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 手机通讯录模块router (toon://addressBookProvider)
 */
public class AddressBookModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "addressBookProvider";

    private final String path_openAddressBookList = "/openAddressBookList";
    private final String path_getNameByNumber = "/getNameByNumber";

    public void openAddressBookList(Activity activity, String backTitle, int type, int tabIndex, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("backTitle", backTitle);
        params.put("type", type);
        params.put("tabIndex", tabIndex);
        params.put("requestCode", requestCode);
        // No Reject is passed here, unlike getNameByNumber, so a failure of this call is not
        // logged by this class.
        AndroidRouter.open(scheme, host, path_openAddressBookList, params).call();
    }

    /**
     * 手机通讯录中该号码的联系人姓名
     */
    public String getNameByNumber(String phoneNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        // The router value is cast to String, so the provider must answer this path with a String
        // or null.
        return (String) AndroidRouter.open(scheme, host, path_getNameByNumber, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(AddressBookModuleRouter.class.getSimpleName(), scheme, host, path_getNameByNumber, e);
            }
        });
    }
}
