/*
 * Maps six route keys, such as "/getpersontoken", to public methods of a provider instance created
 * by reflection. For each key the constructor stores three entries under the suffixes _METHOD,
 * _AGRS and _TYPES: the reflected Method, comma-separated parameter names and comma-separated type
 * names, in the same order. invoke passes the key, the call parameters, the instance and this
 * table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toonauth.authentication.provider.AuthenticationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjrealname implements IMirror {
    /**
     * Created before the constructor body runs, so the getMethod lookups below can read its class.
     */
    private final Object original = AuthenticationProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_bjrealname() throws Exception {
        mapping.put("/bjrealnamegrade_METHOD", original.getClass().getMethod("openAuthenticationLevelPage", new Class[]{android.app.Activity.class}));
        mapping.put("/bjrealnamegrade_AGRS", "activity");
        mapping.put("/bjrealnamegrade_TYPES", "android.app.Activity");

        // The Class array order must match both strings: activity, flagId, aspectX and aspectY
        // pair with Activity, String, int and int.
        mapping.put("/bjrealnametakephoto_METHOD", original.getClass().getMethod("openBJCameraActivity", new Class[]{android.app.Activity.class, String.class, int.class, int.class}));
        mapping.put("/bjrealnametakephoto_AGRS", "activity,flagId,aspectX,aspectY");
        mapping.put("/bjrealnametakephoto_TYPES", "android.app.Activity,java.lang.String,int,int");

        mapping.put("/selectimage_METHOD", original.getClass().getMethod("openCheckPhoto", new Class[]{android.app.Activity.class, String.class, int.class, int.class, String.class}));
        mapping.put("/selectimage_AGRS", "activity,flagId,aspectX,aspectY,filterMimeType");
        mapping.put("/selectimage_TYPES", "android.app.Activity,java.lang.String,int,int,java.lang.String");

        mapping.put("/authencertificatedvc_METHOD", original.getClass().getMethod("authenCertificatedVC", new Class[]{android.app.Activity.class}));
        mapping.put("/authencertificatedvc_AGRS", "activity");
        mapping.put("/authencertificatedvc_TYPES", "android.app.Activity");

        // A no-argument method is registered with empty _AGRS and _TYPES strings rather than
        // leaving those entries out.
        mapping.put("/getpersontoken_METHOD", original.getClass().getMethod("getPersonToken", new Class[]{}));
        mapping.put("/getpersontoken_AGRS", "");
        mapping.put("/getpersontoken_TYPES", "");

        mapping.put("/getauthtoonno_METHOD", original.getClass().getMethod("getAuthToonNo", new Class[]{android.app.Activity.class, int.class}));
        mapping.put("/getauthtoonno_AGRS", "activity,requiredAuthLevel");
        mapping.put("/getauthtoonno_TYPES", "android.app.Activity,int");
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
    }
}
