/*
 * Forwards address-book actions and a phone-to-user-id lookup to another module through
 * AndroidRouter. Each call's arguments are packed into a HashMap whose keys must match the
 * parameter names the receiving provider expects. The three open and save methods fire and forget
 * with call(), while getUserIdByMobile reads a value back and turns it into an Observable.
 */
package com.syvero.companycontact.router;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class AddressBookModuleRouter extends BaseModuleRouter {
    private static final String PATH_SAVE_ADDRESS_BOOK = "/saveAddressBook";
    private static final String PATH_OPEN_SYSTEM_CONTACT = "/openSystemContact";
    private static final String PATH_OPEN_ADDRESS_BOOK_DETAIL = "/openAddressBookDetail";
    private static final String GET_USER_ID_BY_MOBILE = "/getUserIdByMobile";

    public static final String SCHEME = "toon";
    public static final String HOST = "addressBookProvider";

    /**
     * The receiving side gets the bean under the key "bean", not under the Java parameter name. A
     * renamed key breaks the call without any compile error.
     */
    public void saveAddressBook(Activity activity, View parentView, AddressBookBean addressBookBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("parentView", parentView);
        params.put("bean", addressBookBean);

        AndroidRouter.open(SCHEME, HOST, PATH_SAVE_ADDRESS_BOOK, params).call();
    }

    public void openSystemContact(Activity activity, Intent intent, AddressBookBean addressBookBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("intent", intent);
        params.put("bean", addressBookBean);

        AndroidRouter.open(SCHEME, HOST, PATH_OPEN_SYSTEM_CONTACT, params).call();
    }

    public void openAddressBookDetail(Activity activity, AddressBookBean baseContactBean, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", baseContactBean);
        params.put("backTitle", title);

        AndroidRouter.open(SCHEME, HOST, PATH_OPEN_ADDRESS_BOOK_DETAIL, params).call();
    }

    /**
     * 根据手机号查询对应的用户id
     */
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(List<String> list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", "");
        map.put("mobileList", list);
        map.put("teleCode", "0086");
        // getValue returns a plain Object, and failures that reach the Reject are logged with this
        // class name and the route path.
        Object value = AndroidRouter.open(SCHEME, HOST, GET_USER_ID_BY_MOBILE, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(AddressBookModuleRouter.class.getSimpleName(), SCHEME, HOST, GET_USER_ID_BY_MOBILE, exception);
                    }
                });
        // The value is normalised before it is returned: an Exception becomes Observable.error,
        // null becomes a single null emission, and anything else is cast, which throws
        // ClassCastException here if it is not an Observable.
        if (value instanceof Exception) {
            return Observable.error((Exception) value);
        }
        if (value == null)
            return Observable.just(null);
        return (Observable<List<TNPUserGetUserIdByMobileOutput>>) value;
    }

}
