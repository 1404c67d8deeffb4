/*
 * Maps router action keys to public methods of a single UserProvider instance. The constructor
 * fills one table with three entries per action: the reflected Method under "<key>_METHOD", its
 * comma-separated parameter names under "<key>_AGRS" and its parameter type names under
 * "<key>_TYPES", listed in declaration order. Two keys, "/openphonenum" and "/openloginactivity",
 * are put twice, and HashMap.put keeps only the later entry. invoke does no lookup of its own: it
 * passes the action, the caller's ParamsWrapper, the instance and the whole table to
 * ModuleDelegater.invoke, so the key spellings here must match the actions that callers send.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvero.user.common.provider.UserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Unlike the other members, this mirror registers many actions, and two of the action keys are
 * registered twice.
 */
public final class Mirror_toon_userprovider implements IMirror {
    /**
     * Created once per mirror through Class.newInstance, which needs an accessible no-argument
     * constructor; every reflected method below is later called on this same object.
     */
    private final Object original = UserProvider.class.newInstance();

    /**
     * Raw map shared by all actions: Method values under "_METHOD" keys and String values under
     * "_AGRS" and "_TYPES" keys, so callers have to cast by suffix.
     */
    private final HashMap mapping = new HashMap();

    /**
     * Each getMethod call needs an exact public signature; if a name or a parameter class does not
     * match, NoSuchMethodException escapes and no mirror is built.
     */
    public Mirror_toon_userprovider() throws  Exception {
        // This three-argument overload is replaced later when "/openphonenum" is put again with
        // the (Activity, String) overload, so only the second set of entries stays in the map.
        mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class,String.class,String.class));
        String arg$0$agrs = "activity,prompt,phone";
        mapping.put("/openphonenum_AGRS", arg$0$agrs);
        String arg$0$types = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/openphonenum_TYPES", arg$0$types);
        mapping.put("/openselectcountry_METHOD", original.getClass().getMethod("openSelectCountry", Activity.class,String.class,int.class));
        String channel$0$agrs = "activity,type,requestCode";
        mapping.put("/openselectcountry_AGRS", channel$0$agrs);
        String channel$0$types = "android.app.Activity,java.lang.String,int";
        mapping.put("/openselectcountry_TYPES", channel$0$types);
        mapping.put("/opencommonposition_METHOD", original.getClass().getMethod("openCommonPosition", Activity.class,int.class,int.class));
        String channel$1$agrs = "activity,enterType,requestCode";
        mapping.put("/opencommonposition_AGRS", channel$1$agrs);
        String channel$1$types = "android.app.Activity,int,int";
        mapping.put("/opencommonposition_TYPES", channel$1$types);
        // The int[].class here and "int[]" in the type string have to name the same array
        // parameter; a mismatch in the Class list makes getMethod fail at construction.
        mapping.put("/opencommonpositionwithanim_METHOD", original.getClass().getMethod("openCommonPositionWithAnim", Activity.class,String.class,String.class,boolean.class,int.class,int.class,int[].class));
        String channel$2$agrs = "activity,leftText,rightText,isIconLeft,enterType,requestCode,animation";
        mapping.put("/opencommonpositionwithanim_AGRS", channel$2$agrs);
        String channel$2$types = "android.app.Activity,java.lang.String,java.lang.String,boolean,int,int,int[]";
        mapping.put("/opencommonpositionwithanim_TYPES", channel$2$types);
        mapping.put("/opencommoninformation_METHOD", original.getClass().getMethod("openCommonInformation", Activity.class,int.class,int.class));
        String channel$3$agrs = "activity,enterType,requestCode";
        mapping.put("/opencommoninformation_AGRS", channel$3$agrs);
        String channel$3$types = "android.app.Activity,int,int";
        mapping.put("/opencommoninformation_TYPES", channel$3$types);
        mapping.put("/opencommoninformationwithanim_METHOD", original.getClass().getMethod("openCommonInformationWithAnim", Activity.class,String.class,String.class,boolean.class,int.class,int.class,int[].class));
        String channel$4$agrs = "activity,leftText,rightText,isIconLeft,enterType,requestCode,animation";
        mapping.put("/opencommoninformationwithanim_AGRS", channel$4$agrs);
        String channel$4$types = "android.app.Activity,java.lang.String,java.lang.String,boolean,int,int,int[]";
        mapping.put("/opencommoninformationwithanim_TYPES", channel$4$types);
        mapping.put("/checkversion_METHOD", original.getClass().getMethod("checkVersion", Activity.class));
        String channel$5$agrs = "activity";
        mapping.put("/checkversion_AGRS", channel$5$agrs);
        String channel$5$types = "android.app.Activity";
        mapping.put("/checkversion_TYPES", channel$5$types);
        mapping.put("/opencommonlocation_METHOD", original.getClass().getMethod("openCommonLocation", Activity.class,String.class,String.class,int.class,int.class));
        // The names string is copied exactly as written, spelling included, and stays aligned by
        // position with the five types below.
        String channel$6$agrs = "activity,title,backTitle,source,requsetCode";
        mapping.put("/opencommonlocation_AGRS", channel$6$agrs);
        String channel$6$types = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put("/opencommonlocation_TYPES", channel$6$types);
        // A method that takes no parameters, so getMethod gets no parameter classes; the strings
        // below hold no names or types.
        mapping.put("/getcommonlocationupdatetime_METHOD", original.getClass().getMethod("getCommonLocationUpdateTime"));
        String channel$7$agrs = "";
        mapping.put("/getcommonlocationupdatetime_AGRS", channel$7$agrs);
        String channel$7$types = "";
        mapping.put("/getcommonlocationupdatetime_TYPES", channel$7$types);
        mapping.put("/getconmlocaversion_METHOD", original.getClass().getMethod("getConmLocaVersion"));
        String channel$8$agrs = "";
        mapping.put("/getconmlocaversion_AGRS", channel$8$agrs);
        String channel$8$types = "";
        mapping.put("/getconmlocaversion_TYPES", channel$8$types);
        mapping.put("/getcommonlocation_METHOD", original.getClass().getMethod("getCommonLocation", String.class));
        String channel$9$agrs = "userId";
        mapping.put("/getcommonlocation_AGRS", channel$9$agrs);
        String channel$9$types = "java.lang.String";
        mapping.put("/getcommonlocation_TYPES", channel$9$types);
        mapping.put("/updatedeviceinfo_METHOD", original.getClass().getMethod("updateDeviceInfo"));
        String channel$10$agrs = "";
        mapping.put("/updatedeviceinfo_AGRS", channel$10$agrs);
        String channel$10$types = "";
        mapping.put("/updatedeviceinfo_TYPES", channel$10$types);
        mapping.put("/userquit_METHOD", original.getClass().getMethod("userQuit"));
        String channel$11$agrs = "";
        mapping.put("/userquit_AGRS", channel$11$agrs);
        String channel$11$types = "";
        mapping.put("/userquit_TYPES", channel$11$types);
        // The last parameter is a VPromise, which the names list calls "promise"; its type string
        // is written out in full as com.solbeto.router.VPromise.
        mapping.put("/getlistcommonposition_METHOD", original.getClass().getMethod("getListCommonPosition", String.class,VPromise.class));
        String channel$12$agrs = "userId,promise";
        mapping.put("/getlistcommonposition_AGRS", channel$12$agrs);
        String channel$12$types = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getlistcommonposition_TYPES", channel$12$types);
        mapping.put("/addcommonposition_METHOD", original.getClass().getMethod("addCommonPosition", String.class,String.class,String.class,String.class,String.class,VPromise.class));
        String channel$13$agrs = "userId,name,locationDetail,locationCoordinate,adCodes,promise";
        mapping.put("/addcommonposition_AGRS", channel$13$agrs);
        String channel$13$types = "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/addcommonposition_TYPES", channel$13$types);
        mapping.put("/opensetting_METHOD", original.getClass().getMethod("openSetting", Activity.class));
        String channel$14$agrs = "activity";
        mapping.put("/opensetting_AGRS", channel$14$agrs);
        String channel$14$types = "android.app.Activity";
        mapping.put("/opensetting_TYPES", channel$14$types);
        mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", Activity.class,String.class,String.class,int.class));
        String channel$15$agrs = "activity,prompt,phone,themeType";
        mapping.put("/openloginactivity_AGRS", channel$15$agrs);
        String channel$15$types = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/openloginactivity_TYPES", channel$15$types);
        // Same shape as the login overloads, except that the first parameter is a Context, not an
        // Activity.
        mapping.put("/openloginbycontext_METHOD", original.getClass().getMethod("openLoginByContext", Context.class,String.class,String.class,int.class));
        String channel$16$agrs = "context,prompt,phone,themeType";
        mapping.put("/openloginbycontext_AGRS", channel$16$agrs);
        String channel$16$types = "android.content.Context,java.lang.String,java.lang.String,int";
        mapping.put("/openloginbycontext_TYPES", channel$16$types);
        mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", Activity.class,String.class,String.class,int.class,Bundle.class));
        String channel$17$agrs = "activity,prompt,phone,themeType,bundle";
        mapping.put("/openloginactivity_AGRS", channel$17$agrs);
        String channel$17$types = "android.app.Activity,java.lang.String,java.lang.String,int,android.os.Bundle";
        mapping.put("/openloginactivity_TYPES", channel$17$types);
        mapping.put("/openpersonalaccount_METHOD", original.getClass().getMethod("openPersonalAccount", Activity.class));
        String channel$18$agrs = "activity";
        mapping.put("/openpersonalaccount_AGRS", channel$18$agrs);
        String channel$18$types = "android.app.Activity";
        mapping.put("/openpersonalaccount_TYPES", channel$18$types);
        mapping.put("/openpersonalfeedback_METHOD", original.getClass().getMethod("openPersonalFeedback", Activity.class));
        String channel$19$agrs = "activity";
        mapping.put("/openpersonalfeedback_AGRS", channel$19$agrs);
        String channel$19$types = "android.app.Activity";
        mapping.put("/openpersonalfeedback_TYPES", channel$19$types);
        mapping.put("/opencommonsetting_METHOD", original.getClass().getMethod("openCommonSetting", Activity.class));
        String channel$20$agrs = "activity";
        mapping.put("/opencommonsetting_AGRS", channel$20$agrs);
        String channel$20$types = "android.app.Activity";
        mapping.put("/opencommonsetting_TYPES", channel$20$types);
        mapping.put("/openabouttoon_METHOD", original.getClass().getMethod("openAboutToon", Activity.class));
        String channel$21$agrs = "activity";
        mapping.put("/openabouttoon_AGRS", channel$21$agrs);
        String channel$21$types = "android.app.Activity";
        mapping.put("/openabouttoon_TYPES", channel$21$types);
        mapping.put("/opennewmessageset_METHOD", original.getClass().getMethod("openNewMessageSet", Activity.class));
        String channel$22$agrs = "activity";
        mapping.put("/opennewmessageset_AGRS", channel$22$agrs);
        String channel$22$types = "android.app.Activity";
        mapping.put("/opennewmessageset_TYPES", channel$22$types);
        mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class,String.class));
        String channel$23$agrs = "activity,tel";
        mapping.put("/openphonenum_AGRS", channel$23$agrs);
        String channel$23$types = "android.app.Activity,java.lang.String";
        mapping.put("/openphonenum_TYPES", channel$23$types);
        mapping.put("/opensetfontsize_METHOD", original.getClass().getMethod("openSetFontSize", Activity.class));
        String channel$24$agrs = "activity";
        mapping.put("/opensetfontsize_AGRS", channel$24$agrs);
        String channel$24$types = "android.app.Activity";
        mapping.put("/opensetfontsize_TYPES", channel$24$types);
        // The key "/opensetfontsizeactivity" does not follow the method name
        // "openPreFontSizeaActivity"; callers must send the key, not the method name.
        mapping.put("/opensetfontsizeactivity_METHOD", original.getClass().getMethod("openPreFontSizeaActivity", Activity.class));
        String channel$25$agrs = "activity";
        mapping.put("/opensetfontsizeactivity_AGRS", channel$25$agrs);
        String channel$25$types = "android.app.Activity";
        mapping.put("/opensetfontsizeactivity_TYPES", channel$25$types);
    }

    /**
     * Each call passes the whole shared table, so whatever ModuleDelegater resolves is limited to
     * the entries the constructor put.
     */
    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
