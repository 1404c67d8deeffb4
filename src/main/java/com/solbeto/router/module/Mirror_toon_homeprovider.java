/*
 * Exposes one HomepageProvider instance to the router for jumping to apps and HTML pages by action
 * name. The constructor stores each resolved Method with its parameter names and type names under
 * "_METHOD", "_AGRS" and "_TYPES" keys, and invoke passes everything to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.provider.HomepageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

public final class Mirror_toon_homeprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_homeprovider() throws Exception {
        original = HomepageProvider.class.newInstance();
        mapping = new HashMap();

        // 通过map方式跳转
        mapping.put("/jumpappformap_METHOD", original.getClass().getMethod("jumpApp", Activity.class, Map.class));
        // jumpApp is overloaded: the Activity-plus-Map form is action jumpappformap, and the
        // eight-parameter form below is action jumpapp.
        String jumpappformap_AGRS = "activity,map";
        mapping.put("/jumpappformap_AGRS", jumpappformap_AGRS);
        String jumpappformap_TYPES = "android.app.Activity,java.util.Map";
        mapping.put("/jumpappformap_TYPES", jumpappformap_TYPES);

        // 通过参数方式跳转
        mapping.put("/jumpapp_METHOD", original.getClass().getMethod("jumpApp", Activity.class, Long.class, String.class, String.class, int.class, String.class, String.class, int.class));
        // appId is resolved as boxed java.lang.Long, while appType and isAuthentication are
        // primitive ints, so the provider signature must match those exact classes.
        String jumpapp_AGRS = "activity,appId,appTitle,appUrl,appType,androidUrl,iosUrl,isAuthentication";
        mapping.put("/jumpapp_AGRS", jumpapp_AGRS);
        String jumpapp_TYPES = "android.app.Activity,java.lang.Long,java.lang.String,java.lang.String,int,java.lang.String,java.lang.String,int";
        mapping.put("/jumpapp_TYPES", jumpapp_TYPES);

        // 跳转h5方法
        mapping.put("/jumphtml_METHOD", original.getClass().getMethod("jumpHtml", Activity.class, Map.class));
        String jumphtml_AGRS = "activity,map";
        mapping.put("/jumphtml_AGRS", jumphtml_AGRS);
        String jumphtml_TYPES = "android.app.Activity,java.util.Map";
        mapping.put("/jumphtml_TYPES", jumphtml_TYPES);

    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }

}
