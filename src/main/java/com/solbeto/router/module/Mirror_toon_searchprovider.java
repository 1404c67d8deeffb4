/*
 * Exposes three SearchProvider methods under route strings. Each route has a reflected Method with
 * comma-separated parameter names and types, all bound to one provider instance. invoke forwards
 * to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.search.provider.SearchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_searchprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;
    public Mirror_toon_searchprovider() throws Exception {
        original = SearchProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/opengreatsearchactivity_METHOD", original.getClass().getMethod("openGreatSearchActivity", Activity.class, String.class, String.class, int.class));
        mapping.put("/opengreatsearchactivity_AGRS", "activity,scene,feedId,requestCode");
        mapping.put("/opengreatsearchactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        // This route has exactly the same name list (activity, scene, feedId, requestCode) and
        // type list (Activity, String, String, int) as opengreatsearchactivity. The two differ
        // only in the Method they resolve.
        mapping.put("/showxunfeiwindow_METHOD", original.getClass().getMethod("showXunFeiWindow", Activity.class, String.class, String.class, int.class));
        mapping.put("/showxunfeiwindow_AGRS", "activity,scene,feedId,requestCode");
        mapping.put("/showxunfeiwindow_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        mapping.put("/openbbssearchactivity_METHOD", original.getClass().getMethod("openBbsSearchActivity", Activity.class, String.class));
        mapping.put("/openbbssearchactivity_AGRS", "activity,bbsFeedId");
        mapping.put("/openbbssearchactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
