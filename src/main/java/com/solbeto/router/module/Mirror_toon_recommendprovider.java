/*
 * Makes two RecommendProvider screens callable by router path. The constructor builds the provider
 * once and stores, for each path, the reflected Method with its parameter names and type names in
 * declaration order, and invoke passes the path, params, provider and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.recommend.provider.RecommendProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_recommendprovider implements IMirror {

    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_recommendprovider() throws Exception {
        this.original = RecommendProvider.class.newInstance();

        // instanceId is the only primitive long in this file, so the type list records long at
        // position five.
        mapping.put("/openrecommendhomeactivity_METHOD", this.original.getClass().getMethod("openRecommendHomeActivity", android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,long.class,int.class));

        mapping.put("/openrecommendhomeactivity_AGRS", "activity,visitFeedId,beVisitFeedId,appName,instanceId,aspectType");

        mapping.put("/openrecommendhomeactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,long,int");

        // The final isRecommendTa parameter is a primitive boolean, which the boolean.class lookup
        // and the type string both reflect.
        mapping.put("/openrecommendaudit_METHOD", this.original.getClass().getMethod("openRecommendAudit", android.app.Activity.class,java.lang.String.class,java.lang.String.class,int.class,boolean.class));

        mapping.put("/openrecommendaudit_AGRS", "activity,cardFeedId,toFeedId,type,isRecommendTa");

        mapping.put("/openrecommendaudit_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,boolean");

    }

    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
