package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.forum.detail.ContentDetailAssist;

/**
 * Opens forum content detail directly through ContentDetailAssist, not through a router path.
 */
public class ForumAssistRouter extends BaseModuleRouter{

    /**
     * open the forum content detail page
     *
     * @param feedId
     * @param requestCode the requestCode of start new activity for result
     */
    public void openRichDetailActivity(Activity activity, String contentId, String forumId, String feedId, int visitType, int requestCode) {
        // contentId is passed for two constructor arguments, with -1 in the fourth position; those
        // slots follow the ContentDetailAssistBean constructor order. forumId is not used.
        ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(feedId, contentId, contentId, -1, visitType);
        ContentDetailAssist.openForumDetailActivity(activity, contentDetailAssistBean, requestCode);
    }

}
