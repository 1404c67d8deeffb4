/*
 * Exposes one router path that builds a JSON object from the group id, group name, content id and
 * share type and tracks it as a GroupContentShare event.
 */
package com.syvero.forum.provider;

import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import org.json.JSONException;
import org.json.JSONObject;

@RouterModule(host = "forumBuriedPointProvider", scheme = "toon")
public class ForumBuriedPointProvider implements IRouter {

    @RouterPath("/shareTeamContentPoint")
    public void shareTeamContentPoint(String channel, String group_id, String group_name,
                                      String content_id, String share_type) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", group_id);
            json.put("group_name", group_name);
            json.put("content_id", content_id);
            json.put("share_type", share_type);
            // A JSONException is printed and the event is not tracked.
            ForumBuriedPointUtil.track("GroupContentShare", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
