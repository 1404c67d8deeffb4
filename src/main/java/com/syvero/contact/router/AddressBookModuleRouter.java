package com.syvero.contact.router;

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

    public final String scheme = "toon";
    public final String host = "addressBookProvider";

    private final String path_openAddressBookList = "/openAddressBookList";
    private final String path_saveAddressBook = "/saveAddressBook";
    private final String path_openSystemContact = "/openSystemContact";
    private final String path_openAddressBookDetail = "/openAddressBookDetail";
    private final String get_user_id_by_mobile = "/getUserIdByMobile";

    public AddressBookModuleRouter() {
    }

    public void openAddressBookList(Activity activity, String backTitle, int type, int tabIndex, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("backTitle", backTitle);
        params.put("type", type);
        params.put("tabIndex", tabIndex);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openAddressBookList, params).call();
    }

    public void saveAddressBook(Activity acy, View parent, final AddressBookBean bookBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", acy);
        params.put("parentView", parent);
        params.put("bean", bookBean);
        AndroidRouter.open(scheme, host, path_saveAddressBook, params).call();
    }

    /**
     * The Intent is passed through untouched alongside the bean; reading anything from it is left
     * to the provider.
     */
    public void openSystemContact(Activity activity, Intent intent, final AddressBookBean bookBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("intent", intent);
        params.put("bean", bookBean);
        AndroidRouter.open(scheme, host, path_openSystemContact, params).call();
    }

    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        params.put("backTitle", backTitle);
        AndroidRouter.open(scheme, host, path_openAddressBookDetail, params).call();
    }

    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(List<String> mobileList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", "");
        params.put("mobileList", mobileList);
        // Every lookup sends the same fixed teleCode, so all numbers in mobileList are looked up
        // under that one value.
        params.put("teleCode", "0086");
        Object result = AndroidRouter.open(scheme, host, get_user_id_by_mobile, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(AddressBookModuleRouter.class.getSimpleName(), scheme, "appProvider", "/getRegisteredAppList_2", e);
            }
        });
        // There are three outcomes. An Exception returned as the value becomes Observable.error,
        // and a null becomes an Observable emitting a single null. Anything else is cast to
        // Observable, with its list element type unchecked.
        return result instanceof Exception ? Observable.error((Exception) result) : result == null ? Observable.just(null) : (Observable<List<TNPUserGetUserIdByMobileOutput>>) result;
    }
}
