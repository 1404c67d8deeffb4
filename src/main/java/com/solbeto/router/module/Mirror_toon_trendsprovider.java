/*
 * Exposes the public methods of one TrendsProvider instance to string-keyed calls, so a caller can
 * reach them by a route name. The constructor creates that instance reflectively and fills one map
 * with three entries per route: the reflected Method under the route plus _METHOD, a
 * comma-separated list of argument names under _AGRS, and a comma-separated list of parameter type
 * names under _TYPES. invoke passes the route, the caller's ParamsWrapper, the instance and the
 * map to ModuleDelegater.invoke. If any single method lookup fails, the constructor throws and no
 * mirror is built.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.view.View;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.DoAndCancelFollowInput;
import com.syvero.trends.provider.TrendsProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * The class is final, and its state is the two fields set in the constructor; invoke is its only
 * public method besides the constructor.
 */
public final class Mirror_toon_trendsprovider implements IMirror{

    /**
     * The single TrendsProvider instance that every reflected Method in mapping belongs to. It is
     * typed as Object because this class calls nothing on it directly. Every route shares this one
     * instance, so any state TrendsProvider keeps carries across calls made through this mirror.
     */
    private final Object original;
    /**
     * This raw HashMap holds two kinds of value: a java.lang.reflect.Method under keys ending in
     * _METHOD and a String under keys ending in _AGRS and _TYPES, so whatever reads it has to cast
     * according to the key suffix. Because put replaces an existing key, every route string must
     * be unique, which is why overloads get extra tokens in their keys.
     */
    private final HashMap mapping;

    /**
     * Declares throws Exception because newInstance and getMethod both throw checked exceptions. A
     * NoSuchMethodException from any lookup below aborts construction, so renaming or retyping one
     * TrendsProvider method makes the whole mirror unavailable, not just that one route.
     */
    public Mirror_toon_trendsprovider() throws Exception{
        // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
        // constructor throws. The result's runtime class is TrendsProvider itself, so every
        // getClass() call below resolves against exactly that class.
        original = TrendsProvider.class.newInstance();
        mapping = new HashMap();

        
        // getMethod finds only public methods, including inherited ones, and matches parameter
        // classes exactly, so int.class will not find a method declared with Integer. The classes
        // must be listed in declaration order, and the AGRS and TYPES strings list the same
        // parameters in the same order; for example, index 1 is catalogId, an int.
        mapping.put("/sendmsgtotrends_METHOD", 
            this.original.getClass().getMethod("sendMsgToTrends", String.class,int.class,boolean.class,String.class));
        // The names are kept in step with the parameter list by hand: four names for four
        // parameters here. Nothing in this constructor checks that the counts agree, so adding a
        // parameter means editing the getMethod call, this string and the TYPES string together.
        mapping.put("/sendmsgtotrends_AGRS", "msg,catalogId,isOffLine,msgId");
        // Reference types are written fully qualified and primitives as bare keywords, the same
        // strings Class.getName returns for these classes, for example java.lang.String and int.
        mapping.put("/sendmsgtotrends_TYPES", "java.lang.String,int,boolean,java.lang.String");
         
        mapping.put("/gotopersonaltrendslist_METHOD", 
            this.original.getClass().getMethod("goToPersonalTrendsList", Activity.class,String.class,String.class,int.class));
        // Most keys are the method name in lowercase with a leading slash; the routes whose key
        // differs from their method are noted where they occur.
        mapping.put("/gotopersonaltrendslist_AGRS", "activity,visitFeedId,visitedFeedId,requestCode");
        mapping.put("/gotopersonaltrendslist_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
         
        mapping.put("/gettrendsurllistforframe_METHOD", 
            this.original.getClass().getMethod("getTrendsUrlListForFrame", String.class,String.class));
        mapping.put("/gettrendsurllistforframe_AGRS", "visitFeedId,visitedFeedId");
        mapping.put("/gettrendsurllistforframe_TYPES", "java.lang.String,java.lang.String");
         
        // The smallest entry: with one String parameter, _AGRS is just feedId and _TYPES is just
        // java.lang.String, with no commas.
        mapping.put("/gettrendsstatus_METHOD", 
            this.original.getClass().getMethod("getTrendsStatus", String.class));
        mapping.put("/gettrendsstatus_AGRS", "feedId");
        mapping.put("/gettrendsstatus_TYPES", "java.lang.String");
         
        // The three update routes share one shape, feedId followed by a single String status; only
        // the second name in AGRS differs between them.
        mapping.put("/updatecardnotrecomendstatus_METHOD", 
            this.original.getClass().getMethod("updateCardNotRecomendStatus", String.class,String.class));
        mapping.put("/updatecardnotrecomendstatus_AGRS", "feedId,cardNotRecommendStatus");
        mapping.put("/updatecardnotrecomendstatus_TYPES", "java.lang.String,java.lang.String");
         
        mapping.put("/updatefeednotallowstatus_METHOD", 
            this.original.getClass().getMethod("updateFeedNotAllowStatus", String.class,String.class));
        mapping.put("/updatefeednotallowstatus_AGRS", "feedId,notAllowStatus");
        mapping.put("/updatefeednotallowstatus_TYPES", "java.lang.String,java.lang.String");
         
        mapping.put("/updategroupnotrecommendstatus_METHOD", 
            this.original.getClass().getMethod("updateGroupNotRecommendStatus", String.class,String.class));
        mapping.put("/updategroupnotrecommendstatus_AGRS", "feedId,groupNotRecommendStatus");
        mapping.put("/updategroupnotrecommendstatus_TYPES", "java.lang.String,java.lang.String");
         
        mapping.put("/opentrendsstatussetactivity_METHOD", 
            this.original.getClass().getMethod("openTrendsStatusSetActivity", Activity.class,String.class,int.class,int.class));
        mapping.put("/opentrendsstatussetactivity_AGRS", "activity,feedId,type,requestCode");
        mapping.put("/opentrendsstatussetactivity_TYPES", "android.app.Activity,java.lang.String,int,int");
         
        mapping.put("/openrichdetailactivity_METHOD", 
            this.original.getClass().getMethod("openRichDetailActivity", Activity.class,String.class,String.class,String.class,String.class,int.class,int.class,int.class,String.class));
        mapping.put("/openrichdetailactivity_AGRS", "activity,rssId,visitFeedId,shareFeedId,trendsId,showType,anchor,requestCode,operatorFeedId");
        mapping.put("/openrichdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,int,java.lang.String");
         
        mapping.put("/opentopicarticlelistactivity_METHOD", 
            this.original.getClass().getMethod("openTopicArticleListActivity", Activity.class,String.class,String.class));
        mapping.put("/opentopicarticlelistactivity_AGRS", "activity,topicId,feedId");
        mapping.put("/opentopicarticlelistactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
         
        mapping.put("/openworkmatedetailactivity_METHOD", 
            this.original.getClass().getMethod("openWorkMateDetailActivity", Activity.class,String.class,int.class,String.class));
        mapping.put("/openworkmatedetailactivity_AGRS", "activity,rssId,requestCode,visitFeedId");
        mapping.put("/openworkmatedetailactivity_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String");
         
        mapping.put("/opentopicarticledetailactivity_METHOD", 
            this.original.getClass().getMethod("openTopicArticleDetailActivity", Activity.class,String.class,int.class,String.class,String.class));
        mapping.put("/opentopicarticledetailactivity_AGRS", "activity,cId,requestCode,operatorFeedId,code");
        mapping.put("/opentopicarticledetailactivity_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,java.lang.String");
         
        // The _topic and _2 routes point at separately named public methods, not overloads, so
        // their keys cannot clash with /openrichdetailactivity. This one takes contentId where the
        // base route takes rssId, and it adds entryType at the end.
        mapping.put("/openrichdetailactivity_topic_METHOD", 
            this.original.getClass().getMethod("openRichDetailActivity_topic", Activity.class,String.class,String.class,String.class,String.class,int.class,int.class,int.class,String.class,String.class));
        mapping.put("/openrichdetailactivity_topic_AGRS", "activity,contentId,visitFeedId,shareFeedId,trendsId,showType,anchor,requestCode,operatorFeedId,entryType");
        mapping.put("/openrichdetailactivity_topic_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,int,java.lang.String,java.lang.String");
         
        mapping.put("/openrichdetailactivity_2_METHOD", 
            this.original.getClass().getMethod("openRichDetailActivity_2", Activity.class,String.class,String.class,String.class,String.class,int.class,int.class,int.class,String.class,int.class));
        // Ends with code as a String and cardtype as an int, where the base route ends with
        // operatorFeedId.
        mapping.put("/openrichdetailactivity_2_AGRS", "activity,rssId,visitFeedId,shareFeedId,trendsId,showType,anchor,requestCode,code,cardtype");
        mapping.put("/openrichdetailactivity_2_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,int,java.lang.String,int");
         
        mapping.put("/openricheditactivity_METHOD", 
            this.original.getClass().getMethod("openRichEditActivity", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,boolean.class,boolean.class,boolean.class,int.class));
        mapping.put("/openricheditactivity_AGRS", "activity,title,text,image,map,voice,video,cloud,locationEnable,spreadEnable,repeiptEnable,requestCode");
        mapping.put("/openricheditactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,boolean,boolean,int");
         
        // The key differs from the method name: /opennativericheditactivity selects the
        // openRichEditActivity overload that takes feedId, requestCode, a HashMap and a final int,
        // not the twelve-parameter form above. The separate key keeps the two overloads apart in
        // the map.
        mapping.put("/opennativericheditactivity_METHOD", 
            this.original.getClass().getMethod("openRichEditActivity", Activity.class,String.class,int.class,HashMap.class,int.class));
        mapping.put("/opennativericheditactivity_AGRS", "activity,feedId,requestCode,extra,sourceCannel");
        // getMethod matches the erased HashMap.class; the String,String type arguments appear only
        // in this TYPES string.
        mapping.put("/opennativericheditactivity_TYPES", "android.app.Activity,java.lang.String,int,java.util.HashMap<java.lang.String,java.lang.String>,int");
         
        // Seven share routes follow. Each opens an Activity and takes mostly String fields, and
        // they differ mainly in which names fill which slots, so each AGRS line has to stay
        // aligned with its own getMethod call.
        mapping.put("/opensharetotrendsactivity_h5_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_h5", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class));
        mapping.put("/opensharetotrendsactivity_h5_AGRS", "activity,linkUrl,iconUrl,txtContent,myFeedId,appId,shareType,rssId");
        mapping.put("/opensharetotrendsactivity_h5_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
         
        mapping.put("/opensharetotrendsactivity_h5_with_toon_protocol_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_h5_with_toon_protocol", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class));
        // Puts toonProtocolUrl right after linkUrl, which shifts every later name by one compared
        // with /opensharetotrendsactivity_h5.
        mapping.put("/opensharetotrendsactivity_h5_with_toon_protocol_AGRS", "activity,linkUrl,toonProtocolUrl,iconUrl,txtContent,myFeedId,appId,shareType,rssId");
        mapping.put("/opensharetotrendsactivity_h5_with_toon_protocol_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
         
        mapping.put("/opensharetotrendsactivity_content_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_content", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class));
        // Has the same nine-parameter shape as the protocol route above, but toonProtocolUrl comes
        // after appId and contentId takes the last slot where rssId was. All eight arguments after
        // the Activity are Strings, so only these names tell them apart.
        mapping.put("/opensharetotrendsactivity_content_AGRS", "activity,linkUrl,iconUrl,txtContent,myFeedId,appId,toonProtocolUrl,shareType,contentId");
        mapping.put("/opensharetotrendsactivity_content_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
         
        // The overload with myFeedId takes the "_1" suffix so the one below does not replace it.
        mapping.put("/opensharetotrendsactivity_rss_1_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_rss", Activity.class,String.class,String.class,String.class,String.class,int.class));
        mapping.put("/opensharetotrendsactivity_rss_1_AGRS", "activity,iconUrl,txtContent,myFeedId,rssId,requestCode");
        mapping.put("/opensharetotrendsactivity_rss_1_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
         
        mapping.put("/opensharetotrendsactivity_rss_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_rss", Activity.class,String.class,String.class,String.class,String.class,String.class,int.class,String.class,String.class,String.class));
        mapping.put("/opensharetotrendsactivity_rss_AGRS", "activity,iconUrl,txtContent,feedId,rssId,toonProtocolUrl,requestCode,contentId,linkUrl,textContentSubtitle");
        mapping.put("/opensharetotrendsactivity_rss_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,java.lang.String,java.lang.String,java.lang.String");
         
        mapping.put("/opensharetotrendsactivity_forum_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_forum", Activity.class,String.class,String.class,String.class,String.class,String.class,int.class));
        // Takes title and from where the other share routes take txtContent, and ends with
        // requestCode as an int.
        mapping.put("/opensharetotrendsactivity_forum_AGRS", "activity,iconUrl,title,from,groupId,linkUrl,requestCode");
        mapping.put("/opensharetotrendsactivity_forum_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
         
        mapping.put("/opensharetotrendsactivity_forum_content_METHOD", 
            this.original.getClass().getMethod("openShareToTrendsActivity_forum_content", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class));
        mapping.put("/opensharetotrendsactivity_forum_content_AGRS", "activity,linkUrl,iconUrl,txtContent,myFeedId,appId,toonProtocolUrl,shareType,textContentSubtitle");
        mapping.put("/opensharetotrendsactivity_forum_content_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
         
        mapping.put("/openlinkbodyactivity_2_METHOD", 
            this.original.getClass().getMethod("openLinkBodyActivity_2", Activity.class,String.class,long.class,TNPFeed.class,int.class,int.class));
        mapping.put("/openlinkbodyactivity_2_AGRS", "activity,myFeedId,trendsId,shareFeed,type,requestCode");
        mapping.put("/openlinkbodyactivity_2_TYPES", "android.app.Activity,java.lang.String,long,com.syvero.toon.router.provider.feed.TNPFeed,int,int");
         
        mapping.put("/openlinkbodyactivity_METHOD", 
            this.original.getClass().getMethod("openLinkBodyActivity", Activity.class,String.class,long.class,String.class,int.class));
        mapping.put("/openlinkbodyactivity_AGRS", "activity,shareFeedId,trendsId,myFeedId,requestCode");
        mapping.put("/openlinkbodyactivity_TYPES", "android.app.Activity,java.lang.String,long,java.lang.String,int");
         
        // The overload with a feed takes the "_1" suffix so its keys do not replace the one above.
        mapping.put("/openlinkbodyactivity_1_METHOD", 
            this.original.getClass().getMethod("openLinkBodyActivity", Activity.class,String.class,long.class,String.class,int.class,TNPFeed.class));
        mapping.put("/openlinkbodyactivity_1_AGRS", "activity,shareFeedId,trendsId,myFeedId,requestCode,feed");
        mapping.put("/openlinkbodyactivity_1_TYPES", "android.app.Activity,java.lang.String,long,java.lang.String,int,com.syvero.toon.router.provider.feed.TNPFeed");
         
        mapping.put("/opencommentactivity_METHOD", 
            this.original.getClass().getMethod("openCommentActivity", Activity.class,String.class,String.class));
        mapping.put("/opencommentactivity_AGRS", "activity,rssId,feedId");
        mapping.put("/opencommentactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
         
        // Five follow routes take a single DoAndCancelFollowInput, so their AGRS is just input;
        // /addfollowrelationbyid is the exception.
        mapping.put("/dofollow_METHOD", 
            this.original.getClass().getMethod("doFollow", DoAndCancelFollowInput.class));
        mapping.put("/dofollow_AGRS", "input");
        mapping.put("/dofollow_TYPES", "com.syvero.trends.bean.DoAndCancelFollowInput");
         
        mapping.put("/cancelfollow_METHOD", 
            this.original.getClass().getMethod("cancelFollow", DoAndCancelFollowInput.class));
        mapping.put("/cancelfollow_AGRS", "input");
        mapping.put("/cancelfollow_TYPES", "com.syvero.trends.bean.DoAndCancelFollowInput");
         
        mapping.put("/checkfollow_METHOD", 
            this.original.getClass().getMethod("checkFollow", DoAndCancelFollowInput.class));
        mapping.put("/checkfollow_AGRS", "input");
        mapping.put("/checkfollow_TYPES", "com.syvero.trends.bean.DoAndCancelFollowInput");
         
        mapping.put("/addfollowrelation_METHOD", 
            this.original.getClass().getMethod("addFollowRelation", DoAndCancelFollowInput.class));
        mapping.put("/addfollowrelation_AGRS", "input");
        mapping.put("/addfollowrelation_TYPES", "com.syvero.trends.bean.DoAndCancelFollowInput");
         
        // A second overload of addFollowRelation, taking two Strings. The byid key keeps its
        // entries from replacing those of /addfollowrelation, which point at the
        // DoAndCancelFollowInput form.
        mapping.put("/addfollowrelationbyid_METHOD", 
            this.original.getClass().getMethod("addFollowRelation", String.class,String.class));
        mapping.put("/addfollowrelationbyid_AGRS", "feedId,beFeedId");
        mapping.put("/addfollowrelationbyid_TYPES", "java.lang.String,java.lang.String");
         
        mapping.put("/deletefollowrelation_METHOD", 
            this.original.getClass().getMethod("deleteFollowRelation", DoAndCancelFollowInput.class));
        mapping.put("/deletefollowrelation_AGRS", "input");
        mapping.put("/deletefollowrelation_TYPES", "com.syvero.trends.bean.DoAndCancelFollowInput");
         
        mapping.put("/openvideo_METHOD", 
            this.original.getClass().getMethod("openVideo", Activity.class,String.class,String.class,View.class));
        mapping.put("/openvideo_AGRS", "activity,videoPath,thumbnail_pic,targetView");
        mapping.put("/openvideo_TYPES", "android.app.Activity,java.lang.String,java.lang.String,android.view.View");
         
        mapping.put("/opencirclephotopreviewactivity_METHOD", 
            this.original.getClass().getMethod("openCirclePhotoPreviewActivity", Activity.class,ImageUrlListBean.class,int.class,boolean.class));
        mapping.put("/opencirclephotopreviewactivity_AGRS", "activity,imageListBean,index,showNum");
        mapping.put("/opencirclephotopreviewactivity_TYPES", "android.app.Activity,com.syvero.toon.bean.ImageUrlListBean,int,boolean");
         
        // Adds a longClickEnable flag after showNum to the parameters of the route above; because
        // it is a separately named method, its key needs no suffix to stay distinct.
        mapping.put("/opencirclephotopreviewactivity2_METHOD", 
            this.original.getClass().getMethod("openCirclePhotoPreviewActivity2", Activity.class,ImageUrlListBean.class,int.class,boolean.class,boolean.class));
        mapping.put("/opencirclephotopreviewactivity2_AGRS", "activity,imageListBean,index,showNum,longClickEnable");
        mapping.put("/opencirclephotopreviewactivity2_TYPES", "android.app.Activity,com.syvero.toon.bean.ImageUrlListBean,int,boolean,boolean");
         
        mapping.put("/opencirclephotopreviewactivitynoanim_METHOD", 
            this.original.getClass().getMethod("openCirclePhotoPreviewActivityNoAnim", Activity.class,ImageUrlListBean.class,int.class,int.class));
        // isAnim is declared as int, not boolean, so the lookup uses int.class and TYPES says int.
        mapping.put("/opencirclephotopreviewactivitynoanim_AGRS", "activity,imageListBean,index,isAnim");
        mapping.put("/opencirclephotopreviewactivitynoanim_TYPES", "android.app.Activity,com.syvero.toon.bean.ImageUrlListBean,int,int");
         
        mapping.put("/opentrendsvideoplayactivity_METHOD", 
            this.original.getClass().getMethod("openTrendsVideoPlayActivity", Activity.class,String.class,String.class));
        mapping.put("/opentrendsvideoplayactivity_AGRS", "activity,videoPath,thumbnail_pic");
        mapping.put("/opentrendsvideoplayactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
         
        mapping.put("/opentrendsvideoplayactivity_1_METHOD", 
            this.original.getClass().getMethod("openTrendsVideoPlayActivity_1", Activity.class,String.class,String.class,View.class));
        mapping.put("/opentrendsvideoplayactivity_1_AGRS", "activity,videoPath,thumbnail_pic,view");
        mapping.put("/opentrendsvideoplayactivity_1_TYPES", "android.app.Activity,java.lang.String,java.lang.String,android.view.View");
         
        mapping.put("/toaddcommentactivity_METHOD", 
            this.original.getClass().getMethod("toAddCommentActivity", Activity.class,String.class,String.class,int.class));
        mapping.put("/toaddcommentactivity_AGRS", "activity,rssId,myFeedId,requestCode");
        mapping.put("/toaddcommentactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
         
        mapping.put("/opentrendscontentdetailactivity_METHOD", 
            this.original.getClass().getMethod("openTrendsContentDetailActivity", Activity.class,ContentDetailAssistBean.class,ContentDetailType.class,int.class));
        mapping.put("/opentrendscontentdetailactivity_AGRS", "activity,contentDetailAssistBean,contentDetailType,requestCode");
        mapping.put("/opentrendscontentdetailactivity_TYPES", "android.app.Activity,com.syvero.content.detail.bean.ContentDetailAssistBean,com.syvero.content.detail.bean.ContentDetailType,int");
         
        mapping.put("/fetchtrends_METHOD", 
            this.original.getClass().getMethod("fetchTrends", VPromise.class));
        mapping.put("/fetchtrends_AGRS", "promise");
        mapping.put("/fetchtrends_TYPES", "com.solbeto.router.VPromise");
         
        mapping.put("/opentrendslist_METHOD", 
            this.original.getClass().getMethod("openTrendsMainActivity", Activity.class));
        mapping.put("/opentrendslist_AGRS", "activity");
        mapping.put("/opentrendslist_TYPES", "android.app.Activity");
         
        mapping.put("/registertrendsmessage_METHOD", 
            this.original.getClass().getMethod("registerTrendsMessage", Activity.class));
        mapping.put("/registertrendsmessage_AGRS", "activity");
        mapping.put("/registertrendsmessage_TYPES", "android.app.Activity");
         
        // Looked up with Object.class, so it finds unRegisterTrendsMessage only if that parameter
        // is declared exactly as Object. The register route above takes an Activity instead.
        mapping.put("/unregistertrendsmessage_METHOD", 
            this.original.getClass().getMethod("unRegisterTrendsMessage", Object.class));
        mapping.put("/unregistertrendsmessage_AGRS", "obj");
        mapping.put("/unregistertrendsmessage_TYPES", "java.lang.Object");
         
    }
    /**
     * Hands the route, the caller's ParamsWrapper, this mirror's instance and its map to
     * ModuleDelegater.invoke and returns nothing itself. Map keys are the route followed by a
     * suffix; for example, /gettrendsstatus has entries /gettrendsstatus_METHOD, _AGRS and _TYPES.
     * Any exception from the delegate propagates, as the throws clause allows.
     */
    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, original, mapping);
    } 
}
