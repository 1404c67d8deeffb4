package com.syvero.toon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.bean.AddressBookBean;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class AddressBookModuleRouterFrame extends FrameBaseModuleRouter{
    public String scheme="toon";
    public String host ="addressBookProvider";
    private String path_saveAddressBook = "/saveAddressBook";
    private String path_openSystemContact = "/openSystemContact";

    public void saveAddressBook(final Context activity, final View parentView,AddressBookBean bean){
        Map<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("activity", activity);
        paramsInput.put("parentView", parentView);
        paramsInput.put("bean", bean);
        // call() fires the route and returns nothing, so any outcome has to come back through the
        // passed objects.
        AndroidRouter.open(scheme, host, path_saveAddressBook, paramsInput).call();
    }

    public void openSystemContact(final Activity activity,Intent intent,AddressBookBean bean){
        Map<String, Object> paramsInput = new HashMap<String, Object>();
        paramsInput.put("activity", activity);
        paramsInput.put("intent", intent);
        paramsInput.put("bean", bean);
        AndroidRouter.open(scheme, host, path_openSystemContact, paramsInput).call();
    }
}
