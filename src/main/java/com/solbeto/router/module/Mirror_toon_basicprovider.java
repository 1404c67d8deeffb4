/*
 * Routes string paths to seven public methods of one BasicProvider instance, which is created in
 * the constructor. Each path gets a Method under "_METHOD", comma-separated parameter names under
 * "_AGRS" and type names under "_TYPES". invoke passes all of it to ModuleDelegater on each call.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_basicprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_basicprovider() throws Exception {
        // Uses BasicProvider's no-argument constructor; an exception thrown while creating it or
        // while finding any method below aborts the mirror's construction.
        original = com.syvero.toon.business.basicmodule.card.presenter.BasicProvider.class.newInstance();
        mapping = new HashMap();
        // boolean.class matches only a primitive boolean parameter, not Boolean.
        mapping.put("/getallmycards_METHOD", original.getClass().getMethod("getAllMyCards" , boolean.class));
        mapping.put("/getallmycards_AGRS", "isSort" );
        mapping.put("/getallmycards_TYPES", "boolean" );
        mapping.put("/ismycard_METHOD", original.getClass().getMethod("isMyCard" , java.lang.String.class));
        mapping.put("/ismycard_AGRS", "feedId" );
        mapping.put("/ismycard_TYPES", "java.lang.String" );
        // Looked up with the raw java.util.List class, so the parameter must be declared as List;
        // the String element type appears only in the type string.
        mapping.put("/filtermyfeedid_METHOD", original.getClass().getMethod("filterMyFeedId" , java.util.List.class));
        mapping.put("/filtermyfeedid_AGRS", "feedIds" );
        mapping.put("/filtermyfeedid_TYPES", "java.util.List<java.lang.String>" );
        mapping.put("/getaspect_METHOD", original.getClass().getMethod("getAspect" , java.lang.String.class,java.lang.String.class));
        mapping.put("/getaspect_AGRS", "myFeedId,toonFeedId" );
        mapping.put("/getaspect_TYPES", "java.lang.String,java.lang.String" );
        mapping.put("/getmyrelationfeedid_METHOD", original.getClass().getMethod("getMyRelationFeedId" , java.lang.String.class));
        mapping.put("/getmyrelationfeedid_AGRS", "toonFeedId" );
        mapping.put("/getmyrelationfeedid_TYPES", "java.lang.String" );
        // getAllMyCardFeedIds takes no parameters, so getMethod gets no parameter classes and both
        // descriptor entries hold no names.
        mapping.put("/getallmycardfeedids_METHOD", original.getClass().getMethod("getAllMyCardFeedIds" ));
        mapping.put("/getallmycardfeedids_AGRS", "" );
        mapping.put("/getallmycardfeedids_TYPES", "" );
        mapping.put("/getcanswapcards_METHOD", original.getClass().getMethod("getCanSwapCards" , java.lang.String.class));
        mapping.put("/getcanswapcards_AGRS", "friendFeedId" );
        mapping.put("/getcanswapcards_TYPES", "java.lang.String" );
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception{
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
