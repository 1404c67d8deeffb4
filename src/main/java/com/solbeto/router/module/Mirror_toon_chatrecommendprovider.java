/*
 * Exposes one public method of a chat recommend provider as the route
 * "/openchatrecommendactivity". Its reflected Method, parameter names and type names go into one
 * map, which invoke hands to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_chatrecommendprovider implements IMirror {
    private final Object original;

    // Per route: the reflected method, its parameter names and its parameter type names
    private final HashMap mapping;

    public Mirror_toon_chatrecommendprovider() throws Exception {
        this.original = com.syvero.toon.business.recommend.chatrecommend.presenter.ChatRecommendProvider.class.newInstance();
        this.mapping = new HashMap();
        // The route name differs from the method it resolves, openSendCardActivity. Both int
        // parameters are matched as the primitive int.class.
        this.mapping.put("/openchatrecommendactivity_METHOD", this.original.getClass().getMethod("openSendCardActivity", android.app.Activity.class, int.class, java.lang.String.class, java.lang.String.class, int.class));
        this.mapping.put("/openchatrecommendactivity_AGRS", "activity,chatType,myFeedId,talker,requestCode");
        this.mapping.put("/openchatrecommendactivity_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,int");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, this.original, this.mapping);
    }
}
