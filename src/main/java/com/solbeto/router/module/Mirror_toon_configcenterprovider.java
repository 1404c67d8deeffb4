/*
 * Routes two config-center calls through the same reflective table as the other mirror. The
 * constructor creates one ConfigCenterProvider and records the argument names, type names and
 * public Method for each route. invoke then passes the route and parameters together with the
 * instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.configcenter.provider.ConfigCenterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

public final class Mirror_toon_configcenterprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    /**
     * Fails as a whole if either public method is missing, or if its parameter classes no longer
     * match VPromise and List respectively.
     */
    public Mirror_toon_configcenterprovider() throws Exception {
        original = ConfigCenterProvider.class.newInstance();
        this.mapping = new HashMap();
        this.mapping.put("/getlistappconfig_AGRS", "promise");
        this.mapping.put("/getlistappconfig_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getlistappconfig_METHOD", original.getClass().getMethod("getListAppConfig",VPromise.class));

        this.mapping.put("/getcontrolconfigvalue_AGRS", "configKeys");
        this.mapping.put("/getcontrolconfigvalue_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/getcontrolconfigvalue_METHOD", original.getClass().getMethod("getControlConfigValue",List.class));
    }

    @Override
    public final void invoke(String class_method, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(class_method, paramsWrapper, original, mapping);
    }
}
