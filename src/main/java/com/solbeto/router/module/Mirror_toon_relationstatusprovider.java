/*
 * Routes string paths to RelationStatusProvider's public relation query and update methods. One
 * provider instance is created up front, with a table holding the reflected Method for each route
 * plus its parameter name and type lists. invoke delegates each call to ModuleDelegater with both.
 * All lookups happen in the constructor, so a signature mismatch surfaces as an exception when the
 * mirror is created.
 */
package com.solbeto.router.module;

import com.syvero.toon.bean.TNPFeedRelation;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.solvotec.relation.provider.RelationStatusProvider;

import java.util.HashMap;
import java.util.List;

final public class Mirror_toon_relationstatusprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;
    public Mirror_toon_relationstatusprovider() throws Exception {
        original = RelationStatusProvider.class.newInstance();
        mapping = new HashMap<>();
        // String[].class selects a method whose last parameter is a String array; a varargs String
        // parameter compiles to the same type. The type list writes it as java.lang.String[].
        mapping.put("/getrelationsbytypeandfeedids_METHOD", original.getClass().getMethod("getRelationsByTypeAndFeedIds", boolean.class, int.class, String[].class));
        mapping.put("/getrelationsbytypeandfeedids_AGRS", "isActive,relationType,myFeedIds");
        mapping.put("/getrelationsbytypeandfeedids_TYPES", "boolean,int,java.lang.String[]");
        mapping.put("/getrelationbyfeedidandtype_METHOD", original.getClass().getMethod("getRelationByFeedIdAndType", String.class, String.class, int.class));
        mapping.put("/getrelationbyfeedidandtype_AGRS", "activeFeedId,passiveFeedId,relationType");
        mapping.put("/getrelationbyfeedidandtype_TYPES", "java.lang.String,java.lang.String,int");
        // getMethod takes the erased List.class because generic type arguments are not part of a
        // reflected signature; the element type appears only in the text of the _TYPES entry.
        mapping.put("/addorupdatefeedrelationlist_METHOD", original.getClass().getMethod("addOrUpdateFeedRelationList", List.class));
        mapping.put("/addorupdatefeedrelationlist_AGRS", "relations");
        // Unlike the lookup key, this type string keeps the generic argument, so a type entry is
        // not always a plain class name.
        mapping.put("/addorupdatefeedrelationlist_TYPES", "java.util.List<com.syvero.toon.bean.TNPFeedRelation>");
        mapping.put("/addorupdatefeedrelation_METHOD", original.getClass().getMethod("addOrUpdateFeedRelation", TNPFeedRelation.class));
        mapping.put("/addorupdatefeedrelation_AGRS", "relation");
        mapping.put("/addorupdatefeedrelation_TYPES", "com.syvero.toon.bean.TNPFeedRelation");
        mapping.put("/updatefeedremarkname_METHOD", original.getClass().getMethod("updateFeedRemarkName", String.class, String.class, String.class));
        mapping.put("/updatefeedremarkname_AGRS", "activeFeedId,passiveFeedId,remarkName");
        mapping.put("/updatefeedremarkname_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/deletefeedrelation_METHOD", original.getClass().getMethod("deleteFeedRelation", String.class, String.class));
        mapping.put("/deletefeedrelation_AGRS", "activeFeedId,passiveFeedId");
        mapping.put("/deletefeedrelation_TYPES", "java.lang.String,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
