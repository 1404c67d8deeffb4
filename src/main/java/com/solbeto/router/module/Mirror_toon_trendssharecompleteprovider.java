/*
 * Publishes one method of a provider instance to the router by action key. The constructor records
 * three entries for the action: the reflected method under "_METHOD", its parameter names under
 * "_AGRS" and its parameter type names under "_TYPES". invoke then hands the action, the caller's
 * parameters, the instance and this table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.trends.provider.TrendsShareCompleteProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_trendssharecompleteprovider implements IMirror {
    /**
     * Built reflectively with the no-argument constructor; any exception it throws escapes through
     * this class's constructor.
     */
    private final Object original = TrendsShareCompleteProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_trendssharecompleteprovider() throws  Exception {
        mapping.put("/sharecontentcomplete_METHOD", original.getClass().getMethod("shareContentComplete", String.class,String.class,String.class));
        String channel$0$agrs = "channel,feedId,rssId";
        mapping.put("/sharecontentcomplete_AGRS", channel$0$agrs);
        String channel$0$types = "java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/sharecontentcomplete_TYPES", channel$0$types);
    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
