/*
 * Builds a reflective dispatch table for one ToongineProvider instance, created with the mirror.
 * Each route path gets three entries: the resolved public Method under path + "_METHOD", its
 * comma-joined parameter names under path + "_AGRS", and its parameter type names under path +
 * "_TYPES". invoke passes the route path, the wrapped parameters, that single provider instance
 * and the table to ModuleDelegater, so every routed call runs against the same object.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

public final class Mirror_toon_toongineprovider implements IMirror {

    /**
     * Built through the provider's no-argument constructor. A field initializer may throw checked
     * exceptions only because every constructor declares them, so a failure here comes out of this
     * class's constructor.
     */
    private final Object original = ToongineProvider.class.newInstance();
    /**
     * Raw map that holds Method values and String values side by side, told apart only by the key
     * suffix.
     */
    private final HashMap mapping = new HashMap<String, Object>();

    /**
     * getMethod finds only public methods with exactly the listed parameter classes. If a provider
     * method is renamed or its signature changes, NoSuchMethodException aborts construction, so no
     * mirror exists with a partial table.
     */
    public Mirror_toon_toongineprovider() throws Exception {
        /*打开方法配置starts*/
        mapping.put("/openappattoongine_METHOD", original.getClass().getMethod("openAppAtToongine", Activity.class, OpenAppInfo.class));
        // Names follow the same order as the parameter classes given to getMethod for this route.
        final String openAppAtToongineParamsNames = "activity,info";
        mapping.put("/openappattoongine_AGRS", openAppAtToongineParamsNames);
        final String openAppAtToongineParamsTypes = "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo";
        mapping.put("/openappattoongine_TYPES", openAppAtToongineParamsTypes);
        // The route segment need not match the Java method name: /shareback resolves to
        // openBackAppAtToongine.
        mapping.put("/shareback_METHOD", original.getClass().getMethod("openBackAppAtToongine", Activity.class, String.class));
        final String openBackAppAtToongineParamsNames = "activity,params";
        mapping.put("/shareback_AGRS", openBackAppAtToongineParamsNames);
        final String openBackAppAtToongineParamsTypes = "android.app.Activity,java.lang.String";
        mapping.put("/shareback_TYPES", openBackAppAtToongineParamsTypes);
        mapping.put("/scanqrcodeback_METHOD", original.getClass().getMethod("openScanQRCodeBackAppAtToongine", Activity.class, String.class));
        final String openScanQRCodeBackAppAtToongineParamsNames = "activity,params";
        mapping.put("/scanqrcodeback_AGRS", openScanQRCodeBackAppAtToongineParamsNames);
        final String openScanQRCodeBackAppAtToongineParamsTypes = "android.app.Activity,java.lang.String";
        mapping.put("/scanqrcodeback_TYPES", openScanQRCodeBackAppAtToongineParamsTypes);
        mapping.put("/gettoonginever_METHOD", original.getClass().getMethod("getToongineVer", Activity.class));
        final String getToongineVerParamsNames = "activity";
        mapping.put("/gettoonginever_AGRS", getToongineVerParamsNames);
        final String getToongineVerParamsTypes = "android.app.Activity";
        mapping.put("/gettoonginever_TYPES", getToongineVerParamsTypes);
        mapping.put("/gettoonginebuild_METHOD", original.getClass().getMethod("getToongineBuild", Activity.class));
        final String getToongineBuildParamsNames = "activity";
        mapping.put("/gettoonginebuild_AGRS", getToongineBuildParamsNames);
        final String getToongineBuildParamsTypes = "android.app.Activity";
        mapping.put("/gettoonginebuild_TYPES", getToongineBuildParamsTypes);
        // /setopenextraappinfo resolves to setOpenInsideAppInfo, and the lookup uses raw Map.class
        // because reflection matches erased parameter types.
        mapping.put("/setopenextraappinfo_METHOD", original.getClass().getMethod("setOpenInsideAppInfo", Map.class));
        final String setOpenInsideAppInfoParamsNames = "openMap";
        mapping.put("/setopenextraappinfo_AGRS", setOpenInsideAppInfoParamsNames);
        // Unlike the erased Map.class used for the lookup, this type string keeps its generic
        // arguments.
        final String setOpenInsideAppInfoParamsTypes = "java.util.Map<java.lang.String,java.lang.Object>";
        mapping.put("/setopenextraappinfo_TYPES", setOpenInsideAppInfoParamsTypes);
        mapping.put("/reload_METHOD", original.getClass().getMethod("reload"));
        // reload takes no parameters, so both its names entry and its types entry are empty
        // strings.
        final String reloadParamsNames = "";
        mapping.put("/reload_AGRS", reloadParamsNames);
        final String reloadParamsTypes = "";
        mapping.put("/reload_TYPES", reloadParamsTypes);
        /*打开方法配置end*/
    }

    @Override
    public final void invoke(String path, ParamsWrapper p) throws Exception {
        // Each call reuses the instance and the table built once in the constructor.
        ModuleDelegater.invoke(path, p, original, mapping);
    }
}
