/*
 * Exposes one provider method, pay, under the route key "/pay" by storing its reflected Method,
 * parameter names and type names in a table that invoke passes to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.bjt.biz.onecard.provider.OneCardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjcard implements IMirror {
    private final Object original = OneCardProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_bjcard() throws Exception {
        // getMethod throws NoSuchMethodException if no public pay(Activity) exists, so
        // construction fails early.
        mapping.put("/pay_METHOD", original.getClass().getMethod("pay", new Class[]{android.app.Activity.class}));
        mapping.put("/pay_AGRS", "activity");
        mapping.put("/pay_TYPES", "android.app.Activity");
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
    }
}
