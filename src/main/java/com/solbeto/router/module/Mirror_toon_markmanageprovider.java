/*
 * Exposes a MarkManageProvider instance to the router by path. The constructor creates the
 * provider reflectively and fills a lookup table, and invoke hands the path, the caller's
 * ParamsWrapper, the provider and the table to ModuleDelegater. Each path owns three keys: path
 * plus "_METHOD" holds the reflected public Method, path plus "_AGRS" its comma-separated
 * parameter names, and path plus "_TYPES" its comma-separated parameter type names, all in the
 * method's parameter order. A change to one of the three entries needs matching changes to the
 * other two.
 */
package com.solbeto.router.module;

import com.syvero.markmanager.provider.MarkManageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_markmanageprovider implements IMirror {

    /**
     * Provider object that is passed to ModuleDelegater on every call as the target of the
     * registered Methods.
     */
    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_markmanageprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor; any failure leaves this
        // constructor by exception, so no mirror exists without a provider.
        this.original = MarkManageProvider.class.newInstance();

        // getMethod matches only public methods with exactly these parameter classes, so a changed
        // provider signature throws NoSuchMethodException and stops construction.
        mapping.put("/openmarkmanagedetail_METHOD", this.original.getClass().getMethod("openLabelUpdate", android.app.Activity.class,java.util.ArrayList.class,java.lang.String.class,java.lang.String.class));

        mapping.put("/openmarkmanagedetail_AGRS", "activity,selectList,friendTagId,tagName");

        // The type string keeps the list's element type, which erasure drops from the
        // ArrayList.class used in the lookup above.
        mapping.put("/openmarkmanagedetail_TYPES", "android.app.Activity,java.util.ArrayList<com.syvero.toon.business.contact.bean.ContactHeadBean>,java.lang.String,java.lang.String");

        mapping.put("/gettagrelation_METHOD", this.original.getClass().getMethod("getTagRelation", java.lang.String.class,java.lang.String.class));

        mapping.put("/gettagrelation_AGRS", "feedId,friendFeedId");

        mapping.put("/gettagrelation_TYPES", "java.lang.String,java.lang.String");

        mapping.put("/removefriendfromgroup_METHOD", this.original.getClass().getMethod("removeFriendFromGroup", com.syvero.toon.router.provider.contact.TNPFriendTagInputForm.class));

        mapping.put("/removefriendfromgroup_AGRS", "input");

        mapping.put("/removefriendfromgroup_TYPES", "com.syvero.toon.router.provider.contact.TNPFriendTagInputForm");

        mapping.put("/openfriendgroup_METHOD", this.original.getClass().getMethod("openFriendGroup", android.app.Activity.class,java.lang.String.class,java.lang.String.class,int.class));

        mapping.put("/openfriendgroup_AGRS", "activity,feedId,friendFeedId,requestCode");

        mapping.put("/openfriendgroup_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

        mapping.put("/openmarkmanageactivity_METHOD", this.original.getClass().getMethod("openManagerLabel", android.app.Activity.class,java.lang.String.class));

        mapping.put("/openmarkmanageactivity_AGRS", "activity,currentId");

        mapping.put("/openmarkmanageactivity_TYPES", "android.app.Activity,java.lang.String");

    }

    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
