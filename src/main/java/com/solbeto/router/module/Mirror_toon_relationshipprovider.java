/*
 * Exposes RelationshipProvider's public methods as string routes. The constructor creates one
 * provider instance and records a reflected Method for each route, together with that method's
 * parameter names and type names. invoke then hands the route and its parameters to
 * ModuleDelegater, along with the instance and the table. The table is filled only here, so every
 * call through one mirror reaches the same provider object.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.relationship.provider.RelationshipProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_relationshipprovider implements IMirror {
    private final Object original;
    /**
     * Raw map keyed by route plus a suffix. _METHOD holds a java.lang.reflect.Method, _AGRS a
     * comma-separated list of parameter names, and _TYPES a comma-separated list of type names,
     * with both lists in parameter order.
     */
    private final HashMap mapping;
    public Mirror_toon_relationshipprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
        // constructor throws, including checked exceptions, so any failure aborts building the
        // mirror.
        original = RelationshipProvider.class.newInstance();
        mapping = new HashMap<>();
        // getMethod matches only public methods with exactly these parameter classes and throws
        // NoSuchMethodException otherwise, so a renamed or re-typed provider method fails here at
        // construction rather than on first use.
        mapping.put("/showrecommendcarddialog_METHOD", original.getClass().getMethod("showRecommendCardDialog", Activity.class));
        mapping.put("/showrecommendcarddialog_AGRS", "activity");
        mapping.put("/showrecommendcarddialog_TYPES", "android.app.Activity");
        mapping.put("/openfriendaddpage_METHOD", original.getClass().getMethod("openFriendAddPage", Activity.class));
        mapping.put("/openfriendaddpage_AGRS", "activity");
        mapping.put("/openfriendaddpage_TYPES", "android.app.Activity");
        mapping.put("/updatenewfriend_METHOD", original.getClass().getMethod("updateNewFriend", VPromise.class));
        mapping.put("/updatenewfriend_AGRS", "promise");
        mapping.put("/updatenewfriend_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getunreadnewfriend_METHOD", original.getClass().getMethod("getUnReadNewFriend", String.class));
        mapping.put("/getunreadnewfriend_AGRS", "feedId");
        mapping.put("/getunreadnewfriend_TYPES", "java.lang.String");
        // A method with no parameters is looked up with no classes, and empty strings are stored
        // for both its name list and its type list.
        mapping.put("/hasunreadnewfriend_METHOD", original.getClass().getMethod("hasUnReadNewFriend"));
        mapping.put("/hasunreadnewfriend_AGRS", "");
        mapping.put("/hasunreadnewfriend_TYPES", "");
        mapping.put("/openfriendnewpage_METHOD", original.getClass().getMethod("openFriendNewPage", Activity.class, String.class));
        mapping.put("/openfriendnewpage_AGRS", "activity,feedId");
        mapping.put("/openfriendnewpage_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/openfriendnewpageforpush_METHOD", original.getClass().getMethod("openFriendNewPageForPush", String.class));
        mapping.put("/openfriendnewpageforpush_AGRS", "protocolParam");
        mapping.put("/openfriendnewpageforpush_TYPES", "java.lang.String");
        // With four String parameters the types cannot tell the arguments apart; only their
        // positions can, which match the names friendFeedId, myFeedId, mobile, status in that
        // order.
        mapping.put("/setnewfriendstatus_METHOD", original.getClass().getMethod("setNewFriendStatus", String.class, String.class, String.class, String.class));
        mapping.put("/setnewfriendstatus_AGRS", "friendFeedId,myFeedId,mobile,status");
        mapping.put("/setnewfriendstatus_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        // getMethod treats boolean and Boolean as different types, so the primitive boolean.class
        // is needed here, and the type list spells it boolean to match.
        mapping.put("/openmayknowfriend_METHOD", original.getClass().getMethod("openMayKnowFriend", Activity.class, boolean.class));
        mapping.put("/openmayknowfriend_AGRS", "activity,isNew");
        mapping.put("/openmayknowfriend_TYPES", "android.app.Activity,boolean");
        mapping.put("/deletetwojumpfriend_METHOD", original.getClass().getMethod("deleteTwoJumpFriend", String.class, String.class));
        mapping.put("/deletetwojumpfriend_AGRS", "twoJumpFriendId,myFeedId");
        mapping.put("/deletetwojumpfriend_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getremark_METHOD", original.getClass().getMethod("getRemark", String.class, String.class, String.class));
        mapping.put("/getremark_AGRS", "friendFeedId,myFeedId,mobile");
        mapping.put("/getremark_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/setremark_METHOD", original.getClass().getMethod("setRemark", String.class, String.class, String.class));
        mapping.put("/setremark_AGRS", "friendFeedId,myFeedId,remark");
        mapping.put("/setremark_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/deleteallexchangedata_METHOD", original.getClass().getMethod("deleteAllExchangeData"));
        mapping.put("/deleteallexchangedata_AGRS", "");
        mapping.put("/deleteallexchangedata_TYPES", "");
        mapping.put("/deletenewfriendmessage_METHOD", original.getClass().getMethod("deleteNewFriendMessage", String.class, String.class, String.class));
        mapping.put("/deletenewfriendmessage_AGRS", "feedId,myFeedId,phone");
        mapping.put("/deletenewfriendmessage_TYPES", "java.lang.String,java.lang.String,java.lang.String");
    }

    /**
     * Passes the route unchanged with the parameters, the provider instance and the whole table;
     * any exception from ModuleDelegater propagates to the caller.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
