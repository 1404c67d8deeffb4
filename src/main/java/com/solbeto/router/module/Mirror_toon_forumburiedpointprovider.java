/*
 * Exposes one method of a reflectively created ForumBuriedPointProvider through a string-keyed
 * table of Method, parameter names and parameter types, which invoke hands to
 * ModuleDelegater.invoke together with the caller's action and ParamsWrapper.
 */
package com.solbeto.router.module;

import com.syvero.forum.provider.ForumBuriedPointProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forumburiedpointprovider implements IMirror {
  private final Object original = ForumBuriedPointProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_forumburiedpointprovider() throws Exception {
    // All five parameters are Strings. Their order in the name list, running from channel to
    // share_type, must follow the order of the five String.class arguments given to getMethod.
    mapping.put("/shareteamcontentpoint_METHOD", original.getClass().getMethod("shareTeamContentPoint", String.class, String.class, String.class, String.class, String.class));
    String AgrsshareTeamContentPoint = "channel,group_id,group_name,content_id,share_type";
    mapping.put("/shareteamcontentpoint_AGRS", AgrsshareTeamContentPoint);
    String TypesshareTeamContentPoint = "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/shareteamcontentpoint_TYPES", TypesshareTeamContentPoint);

  }

  public final void invoke(String action, ParamsWrapper wrapper) throws Exception{
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
