/*
 * Opens the group topic type screen through AndroidRouter. It packs the activity and group details
 * into a parameter map for the forumContentProvider path.
 */
package com.syvero.content.forumcontent;

import android.app.Activity;

import com.syvero.content.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumContentModuleRouter extends BaseModuleRouter {
    public void openGroupTopicTypeActivity(Activity activity,int sourceChannel,String myFeedId,String forumId,String identity,String groupTypeName,String groupTypeId){
        // The map holds seven entries, and some keys differ from the parameter names: myFeedId
        // goes under "feedId", forumId under "groupFeedId" and identity under "groupIdentity".
        HashMap<String, Object> map = new HashMap<>(7);
        map.put("activity",activity);
        map.put("sourceChannel",sourceChannel);
        map.put("feedId",myFeedId);
        map.put("groupFeedId",forumId);
        map.put("groupIdentity",identity);
        map.put("groupTypeName", groupTypeName);
        map.put("groupTypeId", groupTypeId);
        AndroidRouter.open("toon", "forumContentProvider", "/openGroupTopicTypeActivity", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
