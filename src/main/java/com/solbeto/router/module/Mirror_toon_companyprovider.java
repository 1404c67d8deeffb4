/*
 * Exposes the company provider's public methods to the router by route name. The constructor
 * creates one provider instance and fills a table: for each route it stores the argument names,
 * the declared argument type names and the reflected Method, each under a key built from the route
 * plus a fixed suffix. invoke hands the requested route, its wrapped parameters, the instance and
 * this table to ModuleDelegater. Every call therefore reaches the same provider object, and the
 * table is complete before any call can arrive.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.business.company.router.CompanyProvider;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Mirror_toon_companyprovider implements IMirror {
    /**
     * The single provider instance, created once in the constructor; every routed call for this
     * mirror goes to this same object, so any state the provider keeps lasts between calls.
     */
    private final Object original;
    /**
     * Raw map holding two kinds of value: comma-separated strings under the _AGRS and _TYPES keys,
     * and java.lang.reflect.Method objects under the _METHOD keys, so a reader has to cast by
     * suffix.
     */
    private final HashMap mapping;

    /**
     * Throws if the provider has no accessible no-argument constructor, or if any getMethod lookup
     * finds no public method with exactly the listed parameter classes, so a renamed or retyped
     * provider method stops the whole mirror from being built rather than failing one route later.
     */
    public Mirror_toon_companyprovider() throws Exception {
        original = CompanyProvider.class.newInstance();
        this.mapping = new HashMap();
        // Each route uses three keys that share one lowercase prefix; the names in _AGRS, the
        // names in _TYPES and the classes passed to getMethod have to keep the same order and
        // count, e.g. getliststaffcardbyuserid lists userId,version against String,String and
        // String.class, String.class.
        this.mapping.put("/getcompanyinfobycomidlist_user_AGRS", "comIdList");
        // The type string keeps the String element type that List.class erases, so this entry is
        // the only place here where the element type is recorded.
        this.mapping.put("/getcompanyinfobycomidlist_user_TYPES", "java.util.List<java.lang.String>");
        // getMethod is called on the runtime class of the instance, which is CompanyProvider
        // itself since the instance was created from that class.
        mapping.put("/getcompanyinfobycomidlist_user_METHOD", original.getClass().getMethod("getCompanyInfoByComIdList_User",List.class));

        this.mapping.put("/getliststaffcardall_AGRS", "feedIds");
        this.mapping.put("/getliststaffcardall_TYPES", "java.lang.String");
        mapping.put("/getliststaffcardall_METHOD", original.getClass().getMethod("getListStaffCardAll",String.class));
        
        // This route and getorgintroductiontagandinterest further down differ only by a trailing
        // s, yet they map to different methods and signatures (VPromise alone versus String plus
        // VPromise), so their keys must stay distinct.
        this.mapping.put("/getorgintroductiontagandinterests_AGRS", "promise");
        this.mapping.put("/getorgintroductiontagandinterests_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getorgintroductiontagandinterests_METHOD", original.getClass().getMethod("getOrgIntroductionTagAndInterests", VPromise.class));
        
        this.mapping.put("/getliststaffcardbyuserid_AGRS", "userId,version");
        this.mapping.put("/getliststaffcardbyuserid_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getliststaffcardbyuserid_METHOD", original.getClass().getMethod("getListStaffCardByUserId",String.class, String.class));
        
        this.mapping.put("/getlistorgcard_AGRS", "feedId");
        this.mapping.put("/getlistorgcard_TYPES", "java.lang.String");
        mapping.put("/getlistorgcard_METHOD", original.getClass().getMethod("getListOrgCard",String.class));

        this.mapping.put("/getorgcommunicatestatus_AGRS", "feedIds");
        this.mapping.put("/getorgcommunicatestatus_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/getorgcommunicatestatus_METHOD", original.getClass().getMethod("getOrgCommunicateStatus",List.class));
        
        this.mapping.put("/getliststaffcard_AGRS", "feedId");
        this.mapping.put("/getliststaffcard_TYPES", "java.lang.String");
        mapping.put("/getliststaffcard_METHOD", original.getClass().getMethod("getListStaffCard",String.class));
        
        this.mapping.put("/getlistorgbycomid_AGRS", "comId");
        this.mapping.put("/getlistorgbycomid_TYPES", "java.lang.String");
        mapping.put("/getlistorgbycomid_METHOD", original.getClass().getMethod("getListOrgByComId",String.class));
        
        this.mapping.put("/geticonurlbyorgtag_AGRS", "orgTag");
        this.mapping.put("/geticonurlbyorgtag_TYPES", "java.lang.String");
        mapping.put("/geticonurlbyorgtag_METHOD", original.getClass().getMethod("getIconUrlByOrgTag",String.class));
        
        this.mapping.put("/getorgintroductiontagandinterest_AGRS", "feedId,promise");
        this.mapping.put("/getorgintroductiontagandinterest_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getorgintroductiontagandinterest_METHOD", original.getClass().getMethod("getOrgIntroductionTagAndInterest",String.class,VPromise.class));
        
        this.mapping.put("/getlistorgcardbyuserid_AGRS", "userId,version");
        this.mapping.put("/getlistorgcardbyuserid_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getlistorgcardbyuserid_METHOD", original.getClass().getMethod("getListOrgCardByUserId",String.class, String.class));
        
        this.mapping.put("/dorefuseorgcard_AGRS", "feedId");
        this.mapping.put("/dorefuseorgcard_TYPES", "java.lang.String");
        mapping.put("/dorefuseorgcard_METHOD", original.getClass().getMethod("doRefuseOrgCard",String.class));
        
        this.mapping.put("/getliststaffcardbycardnolist_AGRS", "cardNoStr");
        this.mapping.put("/getliststaffcardbycardnolist_TYPES", "java.lang.String");
        mapping.put("/getliststaffcardbycardnolist_METHOD", original.getClass().getMethod("getListStaffCardByCardNoList",String.class));
        
        this.mapping.put("/getliststaffcontactbyuserid_AGRS", "userId,version");
        this.mapping.put("/getliststaffcontactbyuserid_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getliststaffcontactbyuserid_METHOD", original.getClass().getMethod("getListStaffContactByUserId",String.class, String.class));
        
        this.mapping.put("/opencompanycardsetting_AGRS", "activity,feedId");
        this.mapping.put("/opencompanycardsetting_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/opencompanycardsetting_METHOD", original.getClass().getMethod("openCompanyCardSetting",Activity.class, String.class));
        
        this.mapping.put("/doacceptorgcard_AGRS", "feedId");
        this.mapping.put("/doacceptorgcard_TYPES", "java.lang.String");
        mapping.put("/doacceptorgcard_METHOD", original.getClass().getMethod("doAcceptOrgCard",String.class));
        
        this.mapping.put("/getlistorgattachfield_AGRS", "feedId");
        this.mapping.put("/getlistorgattachfield_TYPES", "java.lang.String");
        mapping.put("/getlistorgattachfield_METHOD", original.getClass().getMethod("getListOrgAttachField",String.class));
        
        this.mapping.put("/getorgcardfromcomid_AGRS", "comId");
        this.mapping.put("/getorgcardfromcomid_TYPES", "java.lang.String");
        mapping.put("/getorgcardfromcomid_METHOD", original.getClass().getMethod("getOrgCardFromComId",String.class));
        
        this.mapping.put("/refusestaffcard_AGRS", "feedId,userId");
        this.mapping.put("/refusestaffcard_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/refusestaffcard_METHOD", original.getClass().getMethod("refuseStaffCard",String.class, String.class));
        
        // int.class is the primitive type, so getMethod matches a parameter declared as int and
        // not Integer; the _TYPES string records it as int to agree.
        this.mapping.put("/opencreatecompanycard_AGRS", "activity,requestCode");
        this.mapping.put("/opencreatecompanycard_TYPES", "android.app.Activity,int");
        mapping.put("/opencreatecompanycard_METHOD", original.getClass().getMethod("openCreateCompanyCard",Activity.class, int.class));
        
        // The longest signature here at five parameters; ArrayList.class is matched exactly, so a
        // provider method declared with List instead would not be found.
        this.mapping.put("/openeditauthstaff_AGRS", "activity,title,orgAdminEntity,alSelStaffIds,requestCode");
        this.mapping.put("/openeditauthstaff_TYPES", "android.app.Activity,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity,java.util.ArrayList<java.lang.String>,int");
        mapping.put("/openeditauthstaff_METHOD", original.getClass().getMethod("openEditAuthStaff",Activity.class, String.class, OrgAdminEntity.class, ArrayList.class, int.class));
        
        this.mapping.put("/openstaffmoreinfoactivity_AGRS", "activity,staffFeedId");
        this.mapping.put("/openstaffmoreinfoactivity_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/openstaffmoreinfoactivity_METHOD", original.getClass().getMethod("openStaffMoreInfoActivity",Activity.class, String.class));
        
        this.mapping.put("/getlistorgcardbycardnolist_AGRS", "cardNoStr");
        this.mapping.put("/getlistorgcardbycardnolist_TYPES", "java.lang.String");
        mapping.put("/getlistorgcardbycardnolist_METHOD", original.getClass().getMethod("getListOrgCardByCardNoList",String.class));
        
        this.mapping.put("/acceptstaffcard_AGRS", "feedId,userId");
        this.mapping.put("/acceptstaffcard_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/acceptstaffcard_METHOD", original.getClass().getMethod("acceptStaffCard",String.class, String.class));

        this.mapping.put("/addorgcustomerrelation_AGRS", "feedId,friendFeedId");
        this.mapping.put("/addorgcustomerrelation_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/addorgcustomerrelation_METHOD", original.getClass().getMethod("addOrgCustomerRelation",String.class, String.class));
        
        this.mapping.put("/openquickloginmanageractivity_AGRS", "activity");
        this.mapping.put("/openquickloginmanageractivity_TYPES", "android.app.Activity");
        mapping.put("/openquickloginmanageractivity_METHOD", original.getClass().getMethod("openQuickLoginManagerActivity",Activity.class));
        
        this.mapping.put("/opencompanycardmoreinfoactivity_AGRS", "activity,orgFeedId");
        this.mapping.put("/opencompanycardmoreinfoactivity_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/opencompanycardmoreinfoactivity_METHOD", original.getClass().getMethod("openCompanyCardMoreInfoActivity",Activity.class, String.class));
        
        // Takes a Context rather than an Activity and a primitive long comId, unlike the String
        // ids used elsewhere; each class has to match the declared parameter exactly for getMethod
        // to succeed.
        this.mapping.put("/openexternalcontact_AGRS", "context,entity,visiterId,comId");
        this.mapping.put("/openexternalcontact_TYPES", "android.content.Context,com.syvero.toon.router.provider.app.OrgAdminEntity,java.lang.String,long");
        mapping.put("/openexternalcontact_METHOD", original.getClass().getMethod("openExternalContact",Context.class, OrgAdminEntity.class, String.class, long.class));
    }

    @Override
    public final void invoke(String class_method, ParamsWrapper paramsWrapper) throws Exception {
        // Passes the route string unchanged together with the instance and the table; resolving
        // the key, converting the parameters and calling the Method are all left to
        // ModuleDelegater.
        ModuleDelegater.invoke(class_method, paramsWrapper, original, mapping);
    }
}
