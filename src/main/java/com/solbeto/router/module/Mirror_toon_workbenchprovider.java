/*
 * Maps the single action "/openworkbench" to openWorkbench(Activity) on a WorkbenchProvider
 * instance created at construction. invoke forwards the action, the parameters, the instance and
 * the three-entry table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toon.business.workbench.provider.WorkbenchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_workbenchprovider implements IMirror {
    private final Object original = WorkbenchProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_workbenchprovider() throws  Exception {
        // Throws NoSuchMethodException at construction unless the provider has a public
        // openWorkbench taking exactly one Activity.
        mapping.put("/openworkbench_METHOD", original.getClass().getMethod("openWorkbench", Activity.class));
        String arg$0$agrs = "activity";
        mapping.put("/openworkbench_AGRS", arg$0$agrs);
        String arg$0$types = "android.app.Activity";
        mapping.put("/openworkbench_TYPES", arg$0$types);
    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
