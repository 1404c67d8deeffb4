/*
 * Exposes the public methods of a reflectively created ForumContentProvider through a string-keyed
 * table, for callers that dispatch by path. For each path the constructor stores the
 * java.lang.reflect.Method under path plus "_METHOD", and comma-separated parameter names and type
 * names under "_AGRS" and "_TYPES". The methods mostly take an android.app.Activity as their first
 * argument, followed by identifiers and int values. invoke forwards the action and ParamsWrapper,
 * the provider instance and the whole table to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.content.provider.ForumContentProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forumcontentprovider implements IMirror {
  /**
   * This is created through the provider's no-argument constructor before the constructor body
   * runs. Any checked exception propagates because the constructor declares throws Exception.
   */
  private final Object original = ForumContentProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_forumcontentprovider() throws Exception {
    mapping.put("/opentopictypemanageactivity_METHOD", original.getClass().getMethod("openTopicTypeManageActivity", Activity.class, String.class, String.class));
    String AgrsopenTopicTypeManageActivity = "activity,feedId,groupFeedId";
    mapping.put("/opentopictypemanageactivity_AGRS", AgrsopenTopicTypeManageActivity);
    String TypesopenTopicTypeManageActivity = "android.app.Activity,java.lang.String,java.lang.String";
    mapping.put("/opentopictypemanageactivity_TYPES", TypesopenTopicTypeManageActivity);

    mapping.put("/opentopictypemanageactivity_METHOD", original.getClass().getMethod("openTopicTypeManageActivity", Activity.class, String.class, String.class, String.class));
    String AgrsopenTopicTypeManageActivity1 = "activity,feedId,groupFeedId,groupName";
    mapping.put("/opentopictypemanageactivity_AGRS", AgrsopenTopicTypeManageActivity1);
    String TypesopenTopicTypeManageActivity1 = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/opentopictypemanageactivity_TYPES", TypesopenTopicTypeManageActivity1);

    mapping.put("/openforumricheditactivity_METHOD", original.getClass().getMethod("openForumRichEditActivity", Activity.class, String.class, String.class, String.class));
    String AgrsopenForumRichEditActivity = "activity,feedId,groupFeedId,mClassifyId";
    mapping.put("/openforumricheditactivity_AGRS", AgrsopenForumRichEditActivity);
    String TypesopenForumRichEditActivity = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/openforumricheditactivity_TYPES", TypesopenForumRichEditActivity);

    // The int parameter comes second here, so the type string must say "int" at that position for
    // the names and types to stay aligned with the parameter classes.
    mapping.put("/opengrouptopictypeactivity_METHOD", original.getClass().getMethod("openGroupTopicTypeActivity", Activity.class, int.class, String.class, String.class, String.class, String.class, String.class));
    String AgrsopenGroupTopicTypeActivity = "activity,sourceChannel,feedId,groupFeedId,groupIdentity,groupTypeName,groupTypeId";
    mapping.put("/opengrouptopictypeactivity_AGRS", AgrsopenGroupTopicTypeActivity);
    String TypesopenGroupTopicTypeActivity = "android.app.Activity,int,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/opengrouptopictypeactivity_TYPES", TypesopenGroupTopicTypeActivity);

    mapping.put("/openforumricheditactivitybyagreement_METHOD", original.getClass().getMethod("openForumRichEditActivityByAgreement", Activity.class, String.class, String.class, String.class));
    String AgrsopenForumRichEditActivityByAgreement = "activity,feedId,groupFeedId,classifyId";
    mapping.put("/openforumricheditactivitybyagreement_AGRS", AgrsopenForumRichEditActivityByAgreement);
    String TypesopenForumRichEditActivityByAgreement = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/openforumricheditactivitybyagreement_TYPES", TypesopenForumRichEditActivityByAgreement);

    // This is a second overload of openGroupTopicTypeActivity, with the Strings first and the int
    // last. It is stored under a path without the "open" prefix, so it does not share keys with
    // the entry above.
    mapping.put("/grouptopictypeactivity_METHOD", original.getClass().getMethod("openGroupTopicTypeActivity", Activity.class, String.class, String.class, String.class, String.class, int.class));
    String AgrsgroupTopicTypeActivity = "activity,feedId,groupFeedId,classifyId,classifyName,sourceChannel";
    mapping.put("/grouptopictypeactivity_AGRS", AgrsgroupTopicTypeActivity);
    String TypesgroupTopicTypeActivity = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
    mapping.put("/grouptopictypeactivity_TYPES", TypesgroupTopicTypeActivity);

    // requestCode is looked up as the primitive int.class, and the type string writes it as "int"
    // rather than java.lang.Integer.
    mapping.put("/openmycommentactivity_METHOD", original.getClass().getMethod("openMyCommentActivity", Activity.class, int.class));
    String AgrsopenMyCommentActivity = "activity,requestCode";
    mapping.put("/openmycommentactivity_AGRS", AgrsopenMyCommentActivity);
    String TypesopenMyCommentActivity = "android.app.Activity,int";
    mapping.put("/openmycommentactivity_TYPES", TypesopenMyCommentActivity);

    mapping.put("/openmytopicactivity_METHOD", original.getClass().getMethod("openMyTopicActivity", Activity.class, int.class));
    String AgrsopenMyTopicActivity = "activity,requestCode";
    mapping.put("/openmytopicactivity_AGRS", AgrsopenMyTopicActivity);
    String TypesopenMyTopicActivity = "android.app.Activity,int";
    mapping.put("/openmytopicactivity_TYPES", TypesopenMyTopicActivity);

    mapping.put("/openrefinelistactivity_METHOD", original.getClass().getMethod("openRefineListActivity", Activity.class, String.class, String.class, int.class));
    String AgrsopenRefineListActivity = "activity,feedId,groupFeedId,requestCode";
    mapping.put("/openrefinelistactivity_AGRS", AgrsopenRefineListActivity);
    String TypesopenRefineListActivity = "android.app.Activity,java.lang.String,java.lang.String,int";
    mapping.put("/openrefinelistactivity_TYPES", TypesopenRefineListActivity);

    // A single Activity parameter, so both the name list and the type list are one token with no
    // comma.
    mapping.put("/getgrouptopiclistview_METHOD", original.getClass().getMethod("getGroupTopicListView", Activity.class));
    String AgrsgetGroupTopicListView = "activity";
    mapping.put("/getgrouptopiclistview_AGRS", AgrsgetGroupTopicListView);
    String TypesgetGroupTopicListView = "android.app.Activity";
    mapping.put("/getgrouptopiclistview_TYPES", TypesgetGroupTopicListView);

    // The two trailing ints are told apart only by position: visitType is the fifth parameter and
    // requestCode the sixth, in both lists and in the getMethod call.
    mapping.put("/openforumcontentdetailactivity_METHOD", original.getClass().getMethod("openForumContentDetailActivity", Activity.class, String.class, String.class, String.class, int.class, int.class));
    String AgrsopenForumContentDetailActivity = "activity,contentId,forumId,feedId,visitType,requestCode";
    mapping.put("/openforumcontentdetailactivity_AGRS", AgrsopenForumContentDetailActivity);
    String TypesopenForumContentDetailActivity = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int";
    mapping.put("/openforumcontentdetailactivity_TYPES", TypesopenForumContentDetailActivity);

    // The parameters are a String code and then two ints. The type list
    // "android.app.Activity,java.lang.String,int,int" mirrors the classes passed to getMethod.
    mapping.put("/opendecodeforumcontentdetailactivity_METHOD", original.getClass().getMethod("openDecodeForumContentDetailActivity", Activity.class, String.class, int.class, int.class));
    String AgrsopenDecodeForumContentDetailActivity = "activity,code,cardType,requestCode";
    mapping.put("/opendecodeforumcontentdetailactivity_AGRS", AgrsopenDecodeForumContentDetailActivity);
    String TypesopenDecodeForumContentDetailActivity = "android.app.Activity,java.lang.String,int,int";
    mapping.put("/opendecodeforumcontentdetailactivity_TYPES", TypesopenDecodeForumContentDetailActivity);

  }

  /**
   * Does no lookup itself and delegates all dispatch for this provider to ModuleDelegater.invoke,
   * using the instance and table built at construction.
   */
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception{
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
