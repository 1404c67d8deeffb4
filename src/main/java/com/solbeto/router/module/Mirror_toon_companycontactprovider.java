/*
 * Exposes a contact provider's colleague, customer and cooperative operations through the router,
 * all on a single CompanyContactProvider built together with the mirror. Each route gets a
 * reflected Method plus matching parameter name and type lists in the mapping, and invoke hands
 * the path, the params, that instance and the mapping to ModuleDelegater. Every route string here
 * is the Java method name lowercased with a leading slash.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;

import com.syvero.companycontact.provider.CompanyContactProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

public final class Mirror_toon_companycontactprovider implements IMirror {
    /**
     * newInstance runs during field initialization, ahead of the constructor body, so original
     * exists before any getMethod call; without a reachable no-argument constructor the mirror
     * cannot be created.
     */
    private final Object original = CompanyContactProvider.class.newInstance();
    // route path + "_METHOD" / "_AGRS" / "_TYPES" -> reflected method, parameter names, parameter types
    private final HashMap mapping = new HashMap();
    /**
     * All nineteen routes resolve eagerly, so one missing or retyped provider method makes the
     * whole constructor throw and no route of this mirror can be used.
     */
    public Mirror_toon_companycontactprovider() throws Exception {
		// isShowCooperativeList and isShowCustomerList take the same single String, so their
		// routes differ only in the method they reach.
		mapping.put("/isshowcooperativelist_METHOD",original.getClass().getMethod("isShowCooperativeList",String.class));
		final String isShowCooperativeListArgs = "myFeedId";
		mapping.put("/isshowcooperativelist_AGRS",isShowCooperativeListArgs);
		final String isShowCooperativeListTypes = "java.lang.String";
		mapping.put("/isshowcooperativelist_TYPES",isShowCooperativeListTypes);

		mapping.put("/isshowcustomerlist_METHOD",original.getClass().getMethod("isShowCustomerList",String.class));
		final String isShowCustomerListArgs = "myFeedId";
		mapping.put("/isshowcustomerlist_AGRS",isShowCustomerListArgs);
		final String isShowCustomerListTypes = "java.lang.String";
		mapping.put("/isshowcustomerlist_TYPES",isShowCustomerListTypes);

		// getMethod sees only the raw List, so the element type TNPStaffCardItem exists only in
		// the types string and nothing here checks the list's contents.
		mapping.put("/addorupdatecolleague_METHOD",original.getClass().getMethod("addOrUpdateColleague",List.class));
		final String addOrUpdateColleagueArgs = "feedList";
		mapping.put("/addorupdatecolleague_AGRS",addOrUpdateColleagueArgs);
		final String addOrUpdateColleagueTypes = "java.util.List<com.syvero.toon.router.provider.feed.TNPStaffCardItem>";
		mapping.put("/addorupdatecolleague_TYPES",addOrUpdateColleagueTypes);

		// updateAllColleagueFeed, updateAllCustomerFeed and updateAllCooperativeFeed each take the
		// router's own VPromise as their only argument, named promise in every names list.
		mapping.put("/updateallcolleaguefeed_METHOD",original.getClass().getMethod("updateAllColleagueFeed",VPromise.class));
		final String updateAllColleagueFeedArgs = "promise";
		mapping.put("/updateallcolleaguefeed_AGRS",updateAllColleagueFeedArgs);
		final String updateAllColleagueFeedTypes = "com.solbeto.router.VPromise";
		mapping.put("/updateallcolleaguefeed_TYPES",updateAllColleagueFeedTypes);

		// Both parameters are Strings, so only the names list, myFeedId then feedId, records which
		// position holds which id.
		mapping.put("/iscolleague_METHOD",original.getClass().getMethod("isColleague",String.class, String.class));
		final String isColleagueArgs = "myFeedId,feedId";
		mapping.put("/iscolleague_AGRS",isColleagueArgs);
		final String isColleagueTypes = "java.lang.String,java.lang.String";
		mapping.put("/iscolleague_TYPES",isColleagueTypes);

		mapping.put("/deletecolleaguebymyfeedid_METHOD",original.getClass().getMethod("deleteColleagueByMyFeedId",String.class));
		final String deleteColleagueByMyFeedIdArgs = "myFeedId";
		mapping.put("/deletecolleaguebymyfeedid_AGRS",deleteColleagueByMyFeedIdArgs);
		final String deleteColleagueByMyFeedIdTypes = "java.lang.String";
		mapping.put("/deletecolleaguebymyfeedid_TYPES",deleteColleagueByMyFeedIdTypes);

		// getColleagueMyFeedId takes a feedId, while deleteColleagueByMyFeedId and
		// getColleaguesByMyFeedId take a myFeedId; each names list follows its own method.
		mapping.put("/getcolleaguemyfeedid_METHOD",original.getClass().getMethod("getColleagueMyFeedId",String.class));
		final String getColleagueMyFeedIdArgs = "feedId";
		mapping.put("/getcolleaguemyfeedid_AGRS",getColleagueMyFeedIdArgs);
		final String getColleagueMyFeedIdTypes = "java.lang.String";
		mapping.put("/getcolleaguemyfeedid_TYPES",getColleagueMyFeedIdTypes);

		mapping.put("/getcolleaguesbymyfeedid_METHOD",original.getClass().getMethod("getColleaguesByMyFeedId",String.class));
		final String getColleaguesByMyFeedIdArgs = "myFeedId";
		mapping.put("/getcolleaguesbymyfeedid_AGRS",getColleaguesByMyFeedIdArgs);
		final String getColleaguesByMyFeedIdTypes = "java.lang.String";
		mapping.put("/getcolleaguesbymyfeedid_TYPES",getColleaguesByMyFeedIdTypes);

		mapping.put("/searchcolleagues_METHOD",original.getClass().getMethod("searchColleagues",String.class));
		final String searchColleaguesArgs = "keyword";
		mapping.put("/searchcolleagues_AGRS",searchColleaguesArgs);
		final String searchColleaguesTypes = "java.lang.String";
		mapping.put("/searchcolleagues_TYPES",searchColleaguesTypes);

		// Zero-argument lookup: getMethod gets no classes, and the names and types strings are
		// empty.
		mapping.put("/clearcolleaguedata_METHOD",original.getClass().getMethod("clearColleagueData"));
		final String clearColleagueDataArgs = "";
		mapping.put("/clearcolleaguedata_AGRS",clearColleagueDataArgs);
		final String clearColleagueDataTypes = "";
		mapping.put("/clearcolleaguedata_TYPES",clearColleagueDataTypes);

		// Takes an Activity, while the three list-opening routes below take a plain Context, and
		// each types string names the class its getMethod call uses.
		mapping.put("/opencontactselectcolleague_METHOD",original.getClass().getMethod("openContactSelectColleague",Activity.class, String.class));
		final String openContactSelectColleagueArgs = "activity,colleagueId";
		mapping.put("/opencontactselectcolleague_AGRS",openContactSelectColleagueArgs);
		final String openContactSelectColleagueTypes = "android.app.Activity,java.lang.String";
		mapping.put("/opencontactselectcolleague_TYPES",openContactSelectColleagueTypes);

		mapping.put("/updateallcustomerfeed_METHOD",original.getClass().getMethod("updateAllCustomerFeed",VPromise.class));
		final String updateAllCustomerFeedArgs = "promise";
		mapping.put("/updateallcustomerfeed_AGRS",updateAllCustomerFeedArgs);
		final String updateAllCustomerFeedTypes = "com.solbeto.router.VPromise";
		mapping.put("/updateallcustomerfeed_TYPES",updateAllCustomerFeedTypes);

		mapping.put("/updateallcooperativefeed_METHOD",original.getClass().getMethod("updateAllCooperativeFeed",VPromise.class));
		final String updateAllCooperativeFeedArgs = "promise";
		mapping.put("/updateallcooperativefeed_AGRS",updateAllCooperativeFeedArgs);
		final String updateAllCooperativeFeedTypes = "com.solbeto.router.VPromise";
		mapping.put("/updateallcooperativefeed_TYPES",updateAllCooperativeFeedTypes);

		// getCustomerDataForSearch and getCooperativeDataForSearch are both zero-argument lookups
		// like clearColleagueData.
		mapping.put("/getcustomerdataforsearch_METHOD",original.getClass().getMethod("getCustomerDataForSearch"));
		final String getCustomerDataForSearchArgs = "";
		mapping.put("/getcustomerdataforsearch_AGRS",getCustomerDataForSearchArgs);
		final String getCustomerDataForSearchTypes = "";
		mapping.put("/getcustomerdataforsearch_TYPES",getCustomerDataForSearchTypes);

		mapping.put("/getcooperativedataforsearch_METHOD",original.getClass().getMethod("getCooperativeDataForSearch"));
		final String getCooperativeDataForSearchArgs = "";
		mapping.put("/getcooperativedataforsearch_AGRS",getCooperativeDataForSearchArgs);
		final String getCooperativeDataForSearchTypes = "";
		mapping.put("/getcooperativedataforsearch_TYPES",getCooperativeDataForSearchTypes);

		// The colleague, customer and cooperative list routes share the signature Context, String;
		// getMethod needs the declared parameter type to be exactly Context, so a method declared
		// with Activity would not be found.
		mapping.put("/opencolleaguelist_METHOD",original.getClass().getMethod("openColleagueList",Context.class, String.class));
		final String openColleagueListArgs = "context,feedId";
		mapping.put("/opencolleaguelist_AGRS",openColleagueListArgs);
		final String openColleagueListTypes = "android.content.Context,java.lang.String";
		mapping.put("/opencolleaguelist_TYPES",openColleagueListTypes);

		mapping.put("/opencustomerlist_METHOD",original.getClass().getMethod("openCustomerList",Context.class, String.class));
		final String openCustomerListArgs = "context,feedId";
		mapping.put("/opencustomerlist_AGRS",openCustomerListArgs);
		final String openCustomerListTypes = "android.content.Context,java.lang.String";
		mapping.put("/opencustomerlist_TYPES",openCustomerListTypes);

		mapping.put("/opencooperativelist_METHOD",original.getClass().getMethod("openCooperativeList",Context.class, String.class));
		final String openCooperativeListArgs = "context,feedId";
		mapping.put("/opencooperativelist_AGRS",openCooperativeListArgs);
		final String openCooperativeListTypes = "android.content.Context,java.lang.String";
		mapping.put("/opencooperativelist_TYPES",openCooperativeListTypes);

		// Three String parameters; the names list orders them fromId, toId, phone, as in the Java
		// signature.
		mapping.put("/updatephoneexchangestatus_METHOD",original.getClass().getMethod("updatePhoneExchangeStatus",String.class, String.class, String.class));
		final String updatePhoneExchangeStatusArgs = "fromId,toId,phone";
		mapping.put("/updatephoneexchangestatus_AGRS",updatePhoneExchangeStatusArgs);
		final String updatePhoneExchangeStatusTypes = "java.lang.String,java.lang.String,java.lang.String";
		mapping.put("/updatephoneexchangestatus_TYPES",updatePhoneExchangeStatusTypes);

	}

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Delegates every route through the instance and map built above, so routes share whatever
        // state the provider keeps.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
