/*
 * Routes collection operations to one CollectionProvider instance created when the mirror is
 * built. For each route the constructor stores three entries under the route string plus a suffix:
 * the reflected Method, a comma-separated list of parameter names and a comma-separated list of
 * fully qualified parameter types in the same order. Several routes point at overloads of one
 * method name, so the exact classes passed to getMethod, not the route name, decide which overload
 * a route reaches. invoke does no lookup of its own and leaves dispatch to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.collections.bean.CollectionUserAddTrendsCollectionInput;
import com.syvero.collections.bean.CollectionUserFindCollectionInput;
import com.syvero.collections.bean.CollectionUserNewAddCollectionInput;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.provider.CollectionProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_collectionprovider implements IMirror {
    /**
     * Class.newInstance runs the provider's no-argument constructor while the field initializers
     * run, before the constructor body, so original is ready for the getMethod calls below; if
     * that constructor throws or cannot be reached, this mirror's constructor throws too.
     */
    private final Object original = CollectionProvider.class.newInstance();
    // route path + "_METHOD" / "_AGRS" / "_TYPES" -> reflected method, parameter names, parameter types
    private final HashMap mapping = new HashMap();
    /**
     * Resolves every route up front, so a renamed or retyped provider method fails here with
     * NoSuchMethodException when the mirror is created, not when the route is first called.
     */
    public Mirror_toon_collectionprovider() throws Exception {
		// The route name does not follow the Java method: /openmycollectionactivity calls
		// openCollectionPage, so renaming the method means changing only the getMethod string
		// while the route string stays as it is.
		mapping.put("/openmycollectionactivity_METHOD",original.getClass().getMethod("openCollectionPage",Activity.class, String.class, String.class, Integer.TYPE));
		// Names and types must keep the order and count of the getMethod arguments: here four
		// names and four types, the last being int to match Integer.TYPE.
		final String openMyCollectionActivityArgs = "activity,allowedContent,sourceChannel,requestCode";
		mapping.put("/openmycollectionactivity_AGRS",openMyCollectionActivityArgs);
		final String openMyCollectionActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
		mapping.put("/openmycollectionactivity_TYPES",openMyCollectionActivityTypes);

		mapping.put("/opencollectiondetailactivity_METHOD",original.getClass().getMethod("openCollectionDetailActivity",Activity.class, String.class));
		final String openCollectionDetailActivityArgs = "activity,collectionBeanJson";
		mapping.put("/opencollectiondetailactivity_AGRS",openCollectionDetailActivityArgs);
		final String openCollectionDetailActivityTypes = "android.app.Activity,java.lang.String";
		mapping.put("/opencollectiondetailactivity_TYPES",openCollectionDetailActivityTypes);

		// Eight parameters with four ints; the int entries in the types string, at positions 4, 6,
		// 7 and 8, line up with the Integer.TYPE arguments in the getMethod call.
		mapping.put("/openmycollectionactivityfromim_METHOD",original.getClass().getMethod("openCollectionPageFromIm",Activity.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE));
		final String openMyCollectionActivityFromImArgs = "activity,allowedContent,myFeedId,chatType,talker,requestCode,enterAnim,exitAnim";
		mapping.put("/openmycollectionactivityfromim_AGRS",openMyCollectionActivityFromImArgs);
		final String openMyCollectionActivityFromImTypes = "android.app.Activity,java.lang.String,java.lang.String,int,java.lang.String,int,int,int";
		mapping.put("/openmycollectionactivityfromim_TYPES",openMyCollectionActivityFromImTypes);

		// First of four addMyCollection overloads; this one takes the add-collection input bean,
		// and its types string names that bean's fully qualified class.
		mapping.put("/addcollections_METHOD",original.getClass().getMethod("addMyCollection",CollectionUserNewAddCollectionInput.class));
		final String addCollectionsArgs = "input";
		mapping.put("/addcollections_AGRS",addCollectionsArgs);
		final String addCollectionsTypes = "com.syvero.collections.bean.CollectionUserNewAddCollectionInput";
		mapping.put("/addcollections_TYPES",addCollectionsTypes);

		// Nine-String overload of addMyCollection; getMethod tells it apart from the three-String
		// overload on /addtrendcollectionsbystr purely by parameter count.
		mapping.put("/addcollectionsbystr_METHOD",original.getClass().getMethod("addMyCollection",String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class));
		final String addCollectionsByStrArgs = "userId,objectId,objectType,content,searchContent,target,feedid,from,sourceChannel";
		mapping.put("/addcollectionsbystr_AGRS",addCollectionsByStrArgs);
		final String addCollectionsByStrTypes = "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/addcollectionsbystr_TYPES",addCollectionsByStrTypes);

		// Same method name with the trends input bean; the word trend in the route string is the
		// only hint of which overload runs.
		mapping.put("/addtrendcollections_METHOD",original.getClass().getMethod("addMyCollection",CollectionUserAddTrendsCollectionInput.class));
		final String addTrendCollectionsArgs = "input";
		mapping.put("/addtrendcollections_AGRS",addTrendCollectionsArgs);
		final String addTrendCollectionsTypes = "com.syvero.collections.bean.CollectionUserAddTrendsCollectionInput";
		mapping.put("/addtrendcollections_TYPES",addTrendCollectionsTypes);

		mapping.put("/addtrendcollectionsbystr_METHOD",original.getClass().getMethod("addMyCollection",String.class, String.class, String.class));
		final String addTrendCollectionsByStrArgs = "rssId,toFeedId,trendsId";
		mapping.put("/addtrendcollectionsbystr_AGRS",addTrendCollectionsByStrArgs);
		final String addTrendCollectionsByStrTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/addtrendcollectionsbystr_TYPES",addTrendCollectionsByStrTypes);

		// findCollection has a bean overload and a three-String overload, and their two routes
		// follow the same plain and bystr naming as the add routes.
		mapping.put("/findcollections_METHOD",original.getClass().getMethod("findCollection",CollectionUserFindCollectionInput.class));
		final String findCollectionsArgs = "input";
		mapping.put("/findcollections_AGRS",findCollectionsArgs);
		final String findCollectionsTypes = "com.syvero.collections.bean.CollectionUserFindCollectionInput";
		mapping.put("/findcollections_TYPES",findCollectionsTypes);

		// Order here is objectId, objectType, userId, unlike the userId-first nine-String add
		// route; each names and types string follows its own Java parameter order, not a shared
		// convention.
		mapping.put("/findcollectionsbystr_METHOD",original.getClass().getMethod("findCollection",String.class, String.class, String.class));
		final String findCollectionsByStrArgs = "objectId,objectType,userId";
		mapping.put("/findcollectionsbystr_AGRS",findCollectionsByStrArgs);
		final String findCollectionsByStrTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/findcollectionsbystr_TYPES",findCollectionsByStrTypes);

		// removeCollection resolves the same way: the input bean on /removecollections and two
		// Strings on /removecollectionsbystr.
		mapping.put("/removecollections_METHOD",original.getClass().getMethod("removeCollection",CollectionUserNewRemoveCollectionInput.class));
		final String removeCollectionsArgs = "input";
		mapping.put("/removecollections_AGRS",removeCollectionsArgs);
		final String removeCollectionsTypes = "com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput";
		mapping.put("/removecollections_TYPES",removeCollectionsTypes);

		mapping.put("/removecollectionsbystr_METHOD",original.getClass().getMethod("removeCollection",String.class, String.class));
		final String removeCollectionsByStrArgs = "userId,collectIds";
		mapping.put("/removecollectionsbystr_AGRS",removeCollectionsByStrArgs);
		final String removeCollectionsByStrTypes = "java.lang.String,java.lang.String";
		mapping.put("/removecollectionsbystr_TYPES",removeCollectionsByStrTypes);

		mapping.put("/deletemycollectionbyfeedid_METHOD",original.getClass().getMethod("deleteMyCollectionByFeedId",String.class));
		final String deleteMyCollectionByFeedIdArgs = "feedId";
		mapping.put("/deletemycollectionbyfeedid_AGRS",deleteMyCollectionByFeedIdArgs);
		final String deleteMyCollectionByFeedIdTypes = "java.lang.String";
		mapping.put("/deletemycollectionbyfeedid_TYPES",deleteMyCollectionByFeedIdTypes);

		// isMandatoryRefresh is reflected as a String parameter, so its types entry reads
		// java.lang.String rather than boolean.
		mapping.put("/querycollection_METHOD",original.getClass().getMethod("queryCollection",String.class, String.class));
		final String queryCollectionArgs = "isMandatoryRefresh,objectType";
		mapping.put("/querycollection_AGRS",queryCollectionArgs);
		final String queryCollectionTypes = "java.lang.String,java.lang.String";
		mapping.put("/querycollection_TYPES",queryCollectionTypes);

		mapping.put("/querycollectionstatus_METHOD",original.getClass().getMethod("queryCollectionStatus",String.class, String.class));
		final String queryCollectionStatusArgs = "objectId,objectType";
		mapping.put("/querycollectionstatus_AGRS",queryCollectionStatusArgs);
		final String queryCollectionStatusTypes = "java.lang.String,java.lang.String";
		mapping.put("/querycollectionstatus_TYPES",queryCollectionStatusTypes);

		mapping.put("/querycollectionsharestatus_METHOD",original.getClass().getMethod("queryCollectionShareStatus",String.class, String.class, String.class));
		final String queryCollectionShareStatusArgs = "objectId,objectType,trendsId";
		mapping.put("/querycollectionsharestatus_AGRS",queryCollectionShareStatusArgs);
		final String queryCollectionShareStatusTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/querycollectionsharestatus_TYPES",queryCollectionShareStatusTypes);

		mapping.put("/addcollectiontolocalcache_METHOD",original.getClass().getMethod("addCollectionToLocalCache",String.class, String.class, String.class));
		final String addCollectionToLocalCacheArgs = "objectId,collectId,objectType";
		mapping.put("/addcollectiontolocalcache_AGRS",addCollectionToLocalCacheArgs);
		final String addCollectionToLocalCacheTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/addcollectiontolocalcache_TYPES",addCollectionToLocalCacheTypes);

		mapping.put("/addcollectiontolocalcache_METHOD",original.getClass().getMethod("addCollectionToLocalCache",String.class, String.class, String.class, String.class));
		final String addCollectionToLocalCacheWithTrendsArgs = "objectId,collectId,objectType,trendsId";
		mapping.put("/addcollectiontolocalcache_AGRS",addCollectionToLocalCacheWithTrendsArgs);
		final String addCollectionToLocalCacheWithTrendsTypes = "java.lang.String,java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/addcollectiontolocalcache_TYPES",addCollectionToLocalCacheWithTrendsTypes);

		mapping.put("/deletecollectionfromlocalcache_METHOD",original.getClass().getMethod("deleteCollectionFromLocalCache",String.class, String.class));
		final String deleteCollectionFromLocalCacheArgs = "objectId,objectType";
		mapping.put("/deletecollectionfromlocalcache_AGRS",deleteCollectionFromLocalCacheArgs);
		final String deleteCollectionFromLocalCacheTypes = "java.lang.String,java.lang.String";
		mapping.put("/deletecollectionfromlocalcache_TYPES",deleteCollectionFromLocalCacheTypes);

		mapping.put("/deletecollectionfromlocalcache_METHOD",original.getClass().getMethod("deleteCollectionFromLocalCache",String.class, String.class, String.class));
		final String deleteCollectionFromLocalCacheWithTrendsArgs = "objectId,objectType,trendsId";
		mapping.put("/deletecollectionfromlocalcache_AGRS",deleteCollectionFromLocalCacheWithTrendsArgs);
		final String deleteCollectionFromLocalCacheWithTrendsTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/deletecollectionfromlocalcache_TYPES",deleteCollectionFromLocalCacheWithTrendsTypes);

		// Last registration; adding a route here needs all three puts with the same route prefix
		// and name and type lists that match the getMethod classes.
		mapping.put("/addtopiccontentcollection_METHOD",original.getClass().getMethod("addTopicContentCollection",String.class, String.class));
		final String addTopicContentCollectionArgs = "contentId,feedId";
		mapping.put("/addtopiccontentcollection_AGRS",addTopicContentCollectionArgs);
		final String addTopicContentCollectionTypes = "java.lang.String,java.lang.String";
		mapping.put("/addtopiccontentcollection_TYPES",addTopicContentCollectionTypes);

	}

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Forwards unchanged; the one provider instance and one map serve every route of this
        // mirror, so whatever state the provider keeps is shared across calls.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
