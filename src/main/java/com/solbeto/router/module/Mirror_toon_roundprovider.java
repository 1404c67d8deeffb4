/*
 * Maps route strings onto RoundProvider's public search and vicinity-screen methods by reflection.
 * Each route stores its Method, parameter names and parameter type names. invoke forwards every
 * call to ModuleDelegater with the single provider instance made in the constructor.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.round.provider.RoundProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_roundprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;
    public Mirror_toon_roundprovider() throws Exception {
        original = RoundProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/getvicinitydata_METHOD", original.getClass().getMethod("getVicinityData", String.class));
        mapping.put("/getvicinitydata_AGRS", "condition");
        mapping.put("/getvicinitydata_TYPES", "java.lang.String");
        // This route and the next two share the names text, offset, limit and the types String,
        // int, int. Each still resolves a different Method, so the route key alone decides which
        // one runs.
        mapping.put("/getsearchgroupbygroupnum_METHOD", original.getClass().getMethod("getSearchGroupByGroupNum", String.class, int.class, int.class));
        mapping.put("/getsearchgroupbygroupnum_AGRS", "text,offset,limit");
        mapping.put("/getsearchgroupbygroupnum_TYPES", "java.lang.String,int,int");
        mapping.put("/getvicinitydatabycard_METHOD", original.getClass().getMethod("getVicinityDataByCard", String.class, int.class, int.class));
        mapping.put("/getvicinitydatabycard_AGRS", "text,offset,limit");
        mapping.put("/getvicinitydatabycard_TYPES", "java.lang.String,int,int");
        mapping.put("/getvicinitydatabygroup_METHOD", original.getClass().getMethod("getVicinityDataByGroup", String.class, int.class, int.class));
        mapping.put("/getvicinitydatabygroup_AGRS", "text,offset,limit");
        mapping.put("/getvicinitydatabygroup_TYPES", "java.lang.String,int,int");
        // Declaring Context.class lets any Context subclass, such as an Activity, be passed for
        // this parameter when the Method is invoked.
        mapping.put("/openvicinityactivity_METHOD", original.getClass().getMethod("openVicinityActivity", Context.class, String.class, String.class, String.class, String.class));
        mapping.put("/openvicinityactivity_AGRS", "context,title,backTitle,latLongitude,category");
        mapping.put("/openvicinityactivity_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/findsurrend_METHOD", original.getClass().getMethod("findSurrend", String.class));
        mapping.put("/findsurrend_AGRS", "condition");
        mapping.put("/findsurrend_TYPES", "java.lang.String");
        // Method.invoke unwraps a boxed Integer for the trailing primitive int requestCode, but
        // rejects null for it with IllegalArgumentException.
        mapping.put("/openvicinityactivityforh5_METHOD", original.getClass().getMethod("openVicinityActivityForH5", Context.class, String.class, String.class, String.class, String.class, int.class));
        mapping.put("/openvicinityactivityforh5_AGRS", "context,title,viewType,coordinate,accessType,requestCode");
        mapping.put("/openvicinityactivityforh5_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
        // openvicinityactivity takes a single latLongitude string, while this route takes latitude
        // and longitude separately. Its name list therefore has six entries against that route's
        // five.
        mapping.put("/opensocialvicinitysearchactivity_METHOD", original.getClass().getMethod("openSocialVicinitySearchActivity", Context.class, String.class, String.class, String.class, String.class, String.class));
        mapping.put("/opensocialvicinitysearchactivity_AGRS", "context,title,latitude,longitude,category,subcategory");
        mapping.put("/opensocialvicinitysearchactivity_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
