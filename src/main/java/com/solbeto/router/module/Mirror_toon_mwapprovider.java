/*
 * Routes path-based calls to a single MwapProvider instance. The constructor looks up each public
 * provider method once by reflection and stores three entries per path: the Method, its parameter
 * names and its parameter type names, each list in declaration order. invoke passes the path, the
 * ParamsWrapper, the provider and this table to ModuleDelegater. Routing therefore depends only on
 * the table contents, and a path segment does not have to match the Java method name. Because
 * every lookup runs in the constructor, one mismatched signature makes the whole mirror fail to
 * build.
 */
package com.solbeto.router.module;

import com.syvero.toon.jump.provider.MwapProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_mwapprovider implements IMirror {

    private final Object original;
    /**
     * Raw map whose values mix reflected Method objects with name and type strings, distinguished
     * only by the key suffix.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_toon_mwapprovider() throws Exception {
        // The provider comes from its no-argument constructor; an exception here aborts the mirror
        // before any path is registered.
        this.original = MwapProvider.class.newInstance();

        // Twelve parameters, with ratio as the only float; the names and types on the next two
        // lines must list the same twelve entries in this order, e.g. position 10 is ratio/float.
        mapping.put("/handlephone_METHOD", this.original.getClass().getMethod("handlePhone", android.app.Activity.class,java.lang.String.class,int.class,java.lang.String.class,int.class,int.class,int.class,int.class,int.class,float.class,int.class,java.lang.String.class));

        mapping.put("/handlephone_AGRS", "activity,flagId,functionType,nameSpace,aspectX,aspectY,xLength,yLength,type,ratio,maxCount,filterMimeType");

        mapping.put("/handlephone_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,int,int,int,int,int,float,int,java.lang.String");

        mapping.put("/handlewindow_METHOD", this.original.getClass().getMethod("handleWindow", android.app.Activity.class,int.class,java.lang.String.class));

        mapping.put("/handlewindow_AGRS", "activity,functionType,flagId");

        mapping.put("/handlewindow_TYPES", "android.app.Activity,int,java.lang.String");

        mapping.put("/handlevibrate_METHOD", this.original.getClass().getMethod("handleVibrate", android.app.Activity.class,java.lang.String.class));

        mapping.put("/handlevibrate_AGRS", "activity,flagId");

        mapping.put("/handlevibrate_TYPES", "android.app.Activity,java.lang.String");

        mapping.put("/handlegps_METHOD", this.original.getClass().getMethod("handleGps", android.app.Activity.class,java.lang.String.class,int.class));

        mapping.put("/handlegps_AGRS", "activity,flagId,functionType");

        mapping.put("/handlegps_TYPES", "android.app.Activity,java.lang.String,int");

        mapping.put("/handlenetwork_METHOD", this.original.getClass().getMethod("handleNetwork", android.app.Activity.class,java.lang.String.class));

        mapping.put("/handlenetwork_AGRS", "activity,flagId");

        mapping.put("/handlenetwork_TYPES", "android.app.Activity,java.lang.String");

        // The one-argument handleRoot overload; getMethod picks it by the single Activity
        // parameter class.
        mapping.put("/handleroot_METHOD", this.original.getClass().getMethod("handleRoot", android.app.Activity.class));

        mapping.put("/handleroot_AGRS", "activity");

        mapping.put("/handleroot_TYPES", "android.app.Activity");

        // gohome resolves to the two-argument handleRoot overload (Activity, int), so it and
        // handleroot share a method name but reach different overloads through their parameter
        // classes.
        mapping.put("/gohome_METHOD", this.original.getClass().getMethod("handleRoot", android.app.Activity.class,int.class));

        mapping.put("/gohome_AGRS", "activity,index");

        mapping.put("/gohome_TYPES", "android.app.Activity,int");

        mapping.put("/handleclipboard_METHOD", this.original.getClass().getMethod("handleClipboard", android.app.Activity.class,java.lang.String.class,java.lang.String.class));

        mapping.put("/handleclipboard_AGRS", "activity,flagId,content");

        mapping.put("/handleclipboard_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

        // txAmount is declared as a plain int, so the type list below records int and not a
        // wrapper or string.
        mapping.put("/handlecheckoutpaycash_METHOD", this.original.getClass().getMethod("handleCheckoutPayCash", android.app.Activity.class,java.lang.String.class,java.lang.String.class,int.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class));

        mapping.put("/handlecheckoutpaycash_AGRS", "activity,flagId,merNo,txAmount,outOrderNo,body,subject,txTime,userVcard");

        mapping.put("/handlecheckoutpaycash_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");

        // Latitude and longitude are primitive doubles, and the type string records them as double
        // to match.
        mapping.put("/handlemap_METHOD", this.original.getClass().getMethod("handleMap", android.app.Activity.class,java.lang.String.class,double.class,double.class));

        mapping.put("/handlemap_AGRS", "activity,flagId,latitude,longitude");

        mapping.put("/handlemap_TYPES", "android.app.Activity,java.lang.String,double,double");

        mapping.put("/istoonprotocal_METHOD", this.original.getClass().getMethod("isToonProtocal", android.app.Activity.class,java.lang.String.class));

        mapping.put("/istoonprotocal_AGRS", "activity,url");

        mapping.put("/istoonprotocal_TYPES", "android.app.Activity,java.lang.String");

        // The openappdisplayatmwap path reaches openAppDisplayForAppNew, while
        // openappdisplayforapp below reaches openAppDisplayForApp; both take the same Activity and
        // OpenAppInfo pair.
        mapping.put("/openappdisplayatmwap_METHOD", this.original.getClass().getMethod("openAppDisplayForAppNew", android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));

        mapping.put("/openappdisplayatmwap_AGRS", "activity,info");

        mapping.put("/openappdisplayatmwap_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo");

        mapping.put("/openappdisplayforapp_METHOD", this.original.getClass().getMethod("openAppDisplayForApp", android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));

        mapping.put("/openappdisplayforapp_AGRS", "activity,info");

        mapping.put("/openappdisplayforapp_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo");

        // Same eight parameter classes as opencommonweb below but bound to openCommonWebNew, so
        // the two paths differ only in the Method stored.
        mapping.put("/opencommonwebatmwap_METHOD", this.original.getClass().getMethod("openCommonWebNew", android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,boolean.class,boolean.class,int.class));

        // Two booleans follow the four strings: isHideClose is the first boolean and isHideShare
        // the second, matching the boolean.class order in the lookup above.
        mapping.put("/opencommonwebatmwap_AGRS", "activity,cardFeedId,title,url,backLeft,isHideClose,isHideShare,requestCode");

        mapping.put("/opencommonwebatmwap_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,boolean,int");

        mapping.put("/opencommonweb_METHOD", this.original.getClass().getMethod("openCommonWeb", android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,boolean.class,boolean.class,int.class));

        mapping.put("/opencommonweb_AGRS", "activity,cardFeedId,title,url,backLeft,isHideClose,isHideShare,requestCode");

        mapping.put("/opencommonweb_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,boolean,int");

        // Takes an Android Bundle instead of separate values, so the caller supplies a single
        // bundle argument.
        mapping.put("/opencommonwebfragment_METHOD", this.original.getClass().getMethod("openCommonWebFragment", android.app.Activity.class,android.os.Bundle.class));

        mapping.put("/opencommonwebfragment_AGRS", "activity,bundle");

        mapping.put("/opencommonwebfragment_TYPES", "android.app.Activity,android.os.Bundle");

        // reload takes no arguments, so getMethod is called with no parameter classes and its name
        // and type lists hold no entries.
        mapping.put("/reload_METHOD", this.original.getClass().getMethod("reload"));

        mapping.put("/reload_AGRS", "");

        mapping.put("/reload_TYPES", "");

        mapping.put("/openwithparams_METHOD", this.original.getClass().getMethod("openWithParams", android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.util.HashMap.class));

        mapping.put("/openwithparams_AGRS", "activity,module,path,params");

        // The type string keeps the String-to-Object generic arguments that the raw HashMap.class
        // lookup cannot express.
        mapping.put("/openwithparams_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.util.HashMap<java.lang.String,java.lang.Object>");

        mapping.put("/openuri_METHOD", this.original.getClass().getMethod("openUri", android.app.Activity.class,java.lang.String.class));

        mapping.put("/openuri_AGRS", "activity,url");

        mapping.put("/openuri_TYPES", "android.app.Activity,java.lang.String");

        // One of the few entries here without an Activity parameter; it needs only the url string.
        mapping.put("/getprotocalparames_METHOD", this.original.getClass().getMethod("getProtocalParames", java.lang.String.class));

        mapping.put("/getprotocalparames_AGRS", "url");

        mapping.put("/getprotocalparames_TYPES", "java.lang.String");

        mapping.put("/changescreenorientation_METHOD", this.original.getClass().getMethod("changeScreenOrientation", android.app.Activity.class,int.class,java.lang.String.class));

        mapping.put("/changescreenorientation_AGRS", "activity,orientation,flagId");

        mapping.put("/changescreenorientation_TYPES", "android.app.Activity,int,java.lang.String");

        mapping.put("/copytexttoclipboard_METHOD", this.original.getClass().getMethod("copyTextToClipboard", android.app.Activity.class,java.lang.String.class,java.lang.String.class));

        mapping.put("/copytexttoclipboard_AGRS", "activity,text,toast");

        mapping.put("/copytexttoclipboard_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

        // getBlacklist is looked up with no parameter classes, like reload above.
        mapping.put("/getblacklist_METHOD", this.original.getClass().getMethod("getBlacklist"));

        mapping.put("/getblacklist_AGRS", "");

        mapping.put("/getblacklist_TYPES", "");

        // Unlike the other entries, flagId comes before activity here, and alarmTimes is a String
        // array, so the name and type lists follow that same order with java.lang.String[].
        mapping.put("/updatecalendar_METHOD", this.original.getClass().getMethod("updateCalendar", java.lang.String.class,android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.String[].class,java.lang.String.class,java.lang.String.class));

        mapping.put("/updatecalendar_AGRS", "flagId,activity,type,eventIdentifier,title,notes,location,alarmTimes,startDate,endDate");

        mapping.put("/updatecalendar_TYPES", "java.lang.String,android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String[],java.lang.String,java.lang.String");

    }

    /**
     * Each call passes this mirror's own provider and table, so paths registered in other mirrors
     * are not reachable through this one.
     */
    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
