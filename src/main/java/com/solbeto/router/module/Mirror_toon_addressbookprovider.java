/*
 * Builds a reflective route table for AddressBookProvider and forwards router calls to it. On
 * construction it creates one provider instance and, for each route path, stores three entries
 * under keys made of the path plus a suffix: the Method found by getMethod, a comma-separated list
 * of argument names and a comma-separated list of declared type names. invoke passes the path and
 * wrapped parameters to ModuleDelegater, together with that single instance and the table, so
 * every routed call runs on the same provider object. The table is filled only in the constructor
 * and is not changed afterwards by the code shown.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syvero.addressBook.provider.AddressBookProvider;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

/**
 * Maps router paths to the methods of AddressBookProvider
 */
public final class Mirror_toon_addressbookprovider implements IMirror {
    /**
     * Created reflectively through the provider's no-argument constructor when the mirror is
     * built, and any exception it raises escapes through this class's constructor, which declares
     * throws Exception. It is typed as Object, so its methods are reached only through the stored
     * Method objects.
     */
    private final Object original = AddressBookProvider.class.newInstance();
    /**
     * Raw map with mixed values: Method objects under keys ending in _METHOD, and String lists
     * under keys ending in _AGRS and _TYPES. Each route path adds exactly these three keys.
     */
    private final HashMap mapping = new java.util.HashMap();

    /**
     * Resolves every routed method eagerly. getMethod only finds public methods whose parameter
     * classes match exactly, so a provider method that is renamed or given new parameter types
     * makes construction throw NoSuchMethodException instead of failing later at call time.
     */
    public Mirror_toon_addressbookprovider() throws Exception {
        //register method, argument names and argument types for each path
        mapping.put("/openaddressbooklist_METHOD", original.getClass().getMethod("openAddressBookList", Activity.class,String.class,int.class,int.class,int.class));
        // Names follow the order of the parameter classes passed to getMethod above, so the five
        // names here line up with Activity, String, int, int, int. Adding or reordering a
        // parameter means editing the Method lookup, this list and the type list together.
        String openaddressbooklist_AGRS = "activity,title,type,tabIndex,requestCode";
        mapping.put("/openaddressbooklist_AGRS", openaddressbooklist_AGRS);
        // Primitive parameters are recorded by their keyword, as int here, while reference types
        // use fully qualified class names.
        String openaddressbooklist_TYPES = "android.app.Activity,java.lang.String,int,int,int";
        mapping.put("/openaddressbooklist_TYPES", openaddressbooklist_TYPES);
        mapping.put("/openaddressbookinvitation_METHOD", original.getClass().getMethod("openAddressBookInvitation", Activity.class,int.class,String.class,String.class));
        String openaddressbookinvitation_AGRS = "activity,type,backLabel,content";
        mapping.put("/openaddressbookinvitation_AGRS", openaddressbookinvitation_AGRS);
        String openaddressbookinvitation_TYPES = "android.app.Activity,int,java.lang.String,java.lang.String";
        mapping.put("/openaddressbookinvitation_TYPES", openaddressbookinvitation_TYPES);
        mapping.put("/openaddressbookdetail_METHOD", original.getClass().getMethod("openAddressBookDetail", Activity.class,AddressBookBean.class,String.class));
        String openaddressbookdetail_AGRS = "activity,bean,backTitle";
        mapping.put("/openaddressbookdetail_AGRS", openaddressbookdetail_AGRS);
        String openaddressbookdetail_TYPES = "android.app.Activity,com.syvero.toon.bean.AddressBookBean,java.lang.String";
        mapping.put("/openaddressbookdetail_TYPES", openaddressbookdetail_TYPES);
        // A method without parameters is looked up with no parameter classes, and both its name
        // list and its type list are empty strings.
        mapping.put("/updateaddressbookdata_METHOD", original.getClass().getMethod("updateAddressBookData"));
        String updateaddressbookdata_AGRS = "";
        mapping.put("/updateaddressbookdata_AGRS", updateaddressbookdata_AGRS);
        String updateaddressbookdata_TYPES = "";
        mapping.put("/updateaddressbookdata_TYPES", updateaddressbookdata_TYPES);
        mapping.put("/updateinstallstatus_METHOD", original.getClass().getMethod("updateInstallStatus", List.class));
        String updateinstallstatus_AGRS = "outputList";
        mapping.put("/updateinstallstatus_AGRS", updateinstallstatus_AGRS);
        // The type string keeps the generic element type even though getMethod above receives the
        // raw List.class, because generics are erased from the method signature; the element type
        // is recorded only in this text.
        String updateinstallstatus_TYPES = "java.util.List<com.syvero.toon.router.provider.user.TNPUserGetUserIdByMobileOutput>";
        mapping.put("/updateinstallstatus_TYPES", updateinstallstatus_TYPES);
        mapping.put("/updatestatusbyphones_METHOD", original.getClass().getMethod("updateStatusByPhones", List.class));
        String updatestatusbyphones_AGRS = "dataList";
        mapping.put("/updatestatusbyphones_AGRS", updatestatusbyphones_AGRS);
        String updatestatusbyphones_TYPES = "java.util.List<java.lang.String>";
        mapping.put("/updatestatusbyphones_TYPES", updatestatusbyphones_TYPES);
        mapping.put("/setexchangestatus_METHOD", original.getClass().getMethod("setExchangeStatus", String.class,String.class));
        String setexchangestatus_AGRS = "phoneNumber,feedId";
        mapping.put("/setexchangestatus_AGRS", setexchangestatus_AGRS);
        String setexchangestatus_TYPES = "java.lang.String,java.lang.String";
        mapping.put("/setexchangestatus_TYPES", setexchangestatus_TYPES);
        mapping.put("/getnamebynumber_METHOD", original.getClass().getMethod("getNameByNumber", String.class));
        String getnamebynumber_AGRS = "phoneNumber";
        mapping.put("/getnamebynumber_AGRS", getnamebynumber_AGRS);
        String getnamebynumber_TYPES = "java.lang.String";
        mapping.put("/getnamebynumber_TYPES", getnamebynumber_TYPES);
        mapping.put("/getdatabystatus_METHOD", original.getClass().getMethod("getDataByStatus", String.class));
        String getdatabystatus_AGRS = "status";
        mapping.put("/getdatabystatus_AGRS", getdatabystatus_AGRS);
        String getdatabystatus_TYPES = "java.lang.String";
        mapping.put("/getdatabystatus_TYPES", getdatabystatus_TYPES);
        mapping.put("/getdatabysearch_METHOD", original.getClass().getMethod("getDataBySearch", String.class));
        String getdatabysearch_AGRS = "searchKey";
        mapping.put("/getdatabysearch_AGRS", getdatabysearch_AGRS);
        String getdatabysearch_TYPES = "java.lang.String";
        mapping.put("/getdatabysearch_TYPES", getdatabysearch_TYPES);
        mapping.put("/getavatar_METHOD", original.getClass().getMethod("getAvatar", String.class));
        String getavatar_AGRS = "contactId";
        mapping.put("/getavatar_AGRS", getavatar_AGRS);
        String getavatar_TYPES = "java.lang.String";
        mapping.put("/getavatar_TYPES", getavatar_TYPES);
        mapping.put("/setphototoimage_METHOD", original.getClass().getMethod("setPhotoToImage", String.class,ImageView.class,ToonDisplayImageConfig.class));
        String setphototoimage_AGRS = "contactId,image,mOptions";
        mapping.put("/setphototoimage_AGRS", setphototoimage_AGRS);
        String setphototoimage_TYPES = "java.lang.String,android.widget.ImageView,com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig";
        mapping.put("/setphototoimage_TYPES", setphototoimage_TYPES);
        mapping.put("/isexistaddressbook_METHOD", original.getClass().getMethod("isExistAddressBook"));
        String isexistaddressbook_AGRS = "";
        mapping.put("/isexistaddressbook_AGRS", isexistaddressbook_AGRS);
        String isexistaddressbook_TYPES = "";
        mapping.put("/isexistaddressbook_TYPES", isexistaddressbook_TYPES);
        mapping.put("/saveaddressbook_METHOD", original.getClass().getMethod("saveAddressBook", Activity.class,View.class,AddressBookBean.class));
        String saveaddressbook_AGRS = "activity,parentView,bean";
        mapping.put("/saveaddressbook_AGRS", saveaddressbook_AGRS);
        String saveaddressbook_TYPES = "android.app.Activity,android.view.View,com.syvero.toon.bean.AddressBookBean";
        mapping.put("/saveaddressbook_TYPES", saveaddressbook_TYPES);
        mapping.put("/opensystemcontact_METHOD", original.getClass().getMethod("openSystemContact", Activity.class,Intent.class,AddressBookBean.class));
        String opensystemcontact_AGRS = "activity,intent,bean";
        mapping.put("/opensystemcontact_AGRS", opensystemcontact_AGRS);
        String opensystemcontact_TYPES = "android.app.Activity,android.content.Intent,com.syvero.toon.bean.AddressBookBean";
        mapping.put("/opensystemcontact_TYPES", opensystemcontact_TYPES);
        mapping.put("/exchangefriend_METHOD", original.getClass().getMethod("exchangeFriend", Activity.class,String.class,String.class));
        String exchangefriend_AGRS = "activity,contactId,phoneNumber";
        mapping.put("/exchangefriend_AGRS", exchangefriend_AGRS);
        String exchangefriend_TYPES = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/exchangefriend_TYPES", exchangefriend_TYPES);
        mapping.put("/showimportdialog_METHOD", original.getClass().getMethod("showImportDialog", Activity.class));
        String showimportdialog_AGRS = "activity";
        mapping.put("/showimportdialog_AGRS", showimportdialog_AGRS);
        String showimportdialog_TYPES = "android.app.Activity";
        mapping.put("/showimportdialog_TYPES", showimportdialog_TYPES);
        // Mixed parameters are matched by position. For this route, mobile is String, mobileList
        // is List<String> and teleCode is String, in the getMethod call and in both strings below.
        mapping.put("/getuseridbymobile_METHOD", original.getClass().getMethod("getUserIdByMobile", String.class,List.class,String.class));
        String getuseridbymobile_AGRS = "mobile,mobileList,teleCode";
        mapping.put("/getuseridbymobile_AGRS", getuseridbymobile_AGRS);
        String getuseridbymobile_TYPES = "java.lang.String,java.util.List<java.lang.String>,java.lang.String";
        mapping.put("/getuseridbymobile_TYPES", getuseridbymobile_TYPES);
        mapping.put("/searchallphonefriendsrxjava_METHOD", original.getClass().getMethod("searchAllPhoneFriendsRxJava", String.class));
        String searchallphonefriendsrxjava_AGRS = "key";
        mapping.put("/searchallphonefriendsrxjava_AGRS", searchallphonefriendsrxjava_AGRS);
        String searchallphonefriendsrxjava_TYPES = "java.lang.String";
        mapping.put("/searchallphonefriendsrxjava_TYPES", searchallphonefriendsrxjava_TYPES);
        mapping.put("/getphoneallfriendsrxjava_METHOD", original.getClass().getMethod("getPhoneAllFriendsRxJava"));
        String getphoneallfriendsrxjava_AGRS = "";
        mapping.put("/getphoneallfriendsrxjava_AGRS", getphoneallfriendsrxjava_AGRS);
        String getphoneallfriendsrxjava_TYPES = "";
        mapping.put("/getphoneallfriendsrxjava_TYPES", getphoneallfriendsrxjava_TYPES);
        mapping.put("/insertlocaldata_METHOD", original.getClass().getMethod("insertLocalData"));
        String insertlocaldata_AGRS = "";
        mapping.put("/insertlocaldata_AGRS", insertlocaldata_AGRS);
        String insertlocaldata_TYPES = "";
        mapping.put("/insertlocaldata_TYPES", insertlocaldata_TYPES);
        // The route key is lowercase while the Method keeps the provider's camel-case name, as
        // openaddressbookdetailfromim versus openAddressBookDetailFromIm. The table is keyed by
        // the path, not by the method's own name.
        mapping.put("/openaddressbookdetailfromim_METHOD", original.getClass().getMethod("openAddressBookDetailFromIm", Activity.class,String.class,String.class));
        String openaddressbookdetailfromim_AGRS = "activity,name,phoneNumber";
        mapping.put("/openaddressbookdetailfromim_AGRS", openaddressbookdetailfromim_AGRS);
        String openaddressbookdetailfromim_TYPES = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/openaddressbookdetailfromim_TYPES", openaddressbookdetailfromim_TYPES);
    }

    /**
     * invoke the method mapped to the given path
     *
     * @param path   : router path of the method
     * @param params : wrapped call parameters
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Hands over the one provider instance and the whole table, leaving ModuleDelegater to
        // read the path's entries and make the call. Nothing is caught here, so any exception it
        // throws reaches the caller.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
