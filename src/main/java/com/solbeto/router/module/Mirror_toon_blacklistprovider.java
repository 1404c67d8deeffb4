/*
 * Binds five route keys to public methods of a provider instance, storing for each key the
 * reflected Method, its comma-separated parameter names and its type names. invoke passes these,
 * with the key and parameters, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.solvotec.relation.provider.BlackListProvider;

import java.util.HashMap;

public final class Mirror_toon_blacklistprovider implements IMirror {
    /**
     * newInstance may throw checked exceptions; this is legal in a field initializer only because
     * the constructor declares throws Exception.
     */
    private final Object original = BlackListProvider.class.newInstance();

    /**
     * Raw HashMap with mixed values: Method objects under _METHOD keys and Strings under _AGRS and
     * _TYPES keys.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_toon_blacklistprovider() throws Exception {
        mapping.put("/switchoff_METHOD", original.getClass().getMethod("switchOff", new Class[]{com.syvero.toon.router.provider.contact.TNPSetSwitchInput.class}));
        mapping.put("/switchoff_AGRS", "input");
        mapping.put("/switchoff_TYPES", "com.syvero.toon.router.provider.contact.TNPSetSwitchInput");

        mapping.put("/switchon_METHOD", original.getClass().getMethod("switchOn", new Class[]{com.syvero.toon.router.provider.contact.TNPSetSwitchInput.class}));
        mapping.put("/switchon_AGRS", "input");
        mapping.put("/switchon_TYPES", "com.syvero.toon.router.provider.contact.TNPSetSwitchInput");

        mapping.put("/queryswitchinfo_METHOD", original.getClass().getMethod("querySwitchInfo", new Class[]{com.syvero.toon.router.provider.contact.TNPSetSwitchInput.class}));
        // The parameter is named inputForm here, while the other two switch routes name the same
        // input type input.
        mapping.put("/queryswitchinfo_AGRS", "inputForm");
        mapping.put("/queryswitchinfo_TYPES", "com.syvero.toon.router.provider.contact.TNPSetSwitchInput");

        // This route takes a VPromise as its only argument instead of an Activity.
        mapping.put("/incrementupdatefeedrelationlist_METHOD", original.getClass().getMethod("incrementUpdateFeedRelationList", new Class[]{com.solbeto.router.VPromise.class}));
        mapping.put("/incrementupdatefeedrelationlist_AGRS", "promise");
        mapping.put("/incrementupdatefeedrelationlist_TYPES", "com.solbeto.router.VPromise");

        mapping.put("/openbacklistactivity_METHOD", original.getClass().getMethod("openBackListActivity", new Class[]{android.app.Activity.class, String.class}));
        mapping.put("/openbacklistactivity_AGRS", "activity,feedId");
        mapping.put("/openbacklistactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
    }
}
