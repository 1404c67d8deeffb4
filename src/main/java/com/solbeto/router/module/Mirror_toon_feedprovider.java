/*
 * Exposes the public methods of a reflectively created FeedProvider through one string-keyed
 * table, for callers that dispatch by path rather than by direct calls. For each path the
 * constructor stores three entries, under the path plus "_METHOD", "_AGRS" and "_TYPES": the
 * java.lang.reflect.Method, then the parameter names and the parameter type names as
 * comma-separated strings. Overloads of the same Java method get separate paths with a numeric
 * suffix. The constructor fills the table once. invoke then hands the provider instance and the
 * whole table to ModuleDelegater.invoke together with the caller's action and ParamsWrapper.
 */
package com.solbeto.router.module;

import android.app.Application;
import android.widget.ImageView;

import com.syvero.feed.provider.FeedProvider;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

public final class Mirror_toon_feedprovider implements IMirror {
  /**
   * This field initializer runs before the constructor body, so the provider exists when getMethod
   * is called on its class. Class.newInstance needs an accessible no-argument constructor. Its
   * checked exceptions are allowed here only because the constructor declares throws Exception.
   */
  private final Object original = FeedProvider.class.newInstance();

  /**
   * The map is raw because its values have mixed types: "_METHOD" keys hold a Method and "_AGRS"
   * and "_TYPES" keys hold a String. No shown code changes it after construction.
   */
  private final HashMap mapping = new HashMap();

  /**
   * getMethod finds only public methods whose parameter classes match exactly, and throws
   * NoSuchMethodException otherwise. A signature that no longer matches the provider therefore
   * makes construction fail instead of turning up later at dispatch.
   */
  public Mirror_toon_feedprovider() throws Exception {
    // For a method with no parameters, the names and types are stored as empty strings rather than
    // left out, so every path still has all three keys.
    mapping.put("/getunencrytable_METHOD", original.getClass().getMethod("getUnEncryTable"));
    String AgrsgetUnEncryTables = "";
    mapping.put("/getunencrytable_AGRS", AgrsgetUnEncryTables);
    String TypesgetUnEncryTables = "";
    mapping.put("/getunencrytable_TYPES", TypesgetUnEncryTables);

    mapping.put("/getencrytable_METHOD", original.getClass().getMethod("getEncryTable"));
    String AgrsgetEncryTables = "";
    mapping.put("/getencrytable_AGRS", AgrsgetEncryTables);
    String TypesgetEncryTables = "";
    mapping.put("/getencrytable_TYPES", TypesgetEncryTables);

    // With a single parameter, the name list and the type list are each one token with no comma.
    mapping.put("/addorupdatefeed_METHOD", original.getClass().getMethod("addOrUpdateFeed", TNPFeed.class));
    String AgrsaddOrUpdateFeeds = "feed";
    mapping.put("/addorupdatefeed_AGRS", AgrsaddOrUpdateFeeds);
    String TypesaddOrUpdateFeeds = "com.syvero.toon.router.provider.feed.TNPFeed";
    mapping.put("/addorupdatefeed_TYPES", TypesaddOrUpdateFeeds);

    mapping.put("/addorupdatefeedlist_METHOD", original.getClass().getMethod("addOrUpdateFeedList", List.class));
    String AgrsaddOrUpdateFeedLists = "feedList";
    mapping.put("/addorupdatefeedlist_AGRS", AgrsaddOrUpdateFeedLists);
    // The type string keeps the generic argument, while the lookup above uses the raw List.class
    // because generics are erased at runtime. Only this string records that the elements are
    // TNPFeed.
    String TypesaddOrUpdateFeedLists = "java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>";
    mapping.put("/addorupdatefeedlist_TYPES", TypesaddOrUpdateFeedLists);

    mapping.put("/getuseridbyid_METHOD", original.getClass().getMethod("getUserIdById", String.class));
    String AgrsgetUserIdByIds = "feedId";
    mapping.put("/getuseridbyid_AGRS", AgrsgetUserIdByIds);
    String TypesgetUserIdByIds = "java.lang.String";
    mapping.put("/getuseridbyid_TYPES", TypesgetUserIdByIds);

    mapping.put("/getfeedbyid_METHOD", original.getClass().getMethod("getFeedById", String.class));
    String AgrsgetFeedByIds = "feedId";
    mapping.put("/getfeedbyid_AGRS", AgrsgetFeedByIds);
    String TypesgetFeedByIds = "java.lang.String";
    mapping.put("/getfeedbyid_TYPES", TypesgetFeedByIds);

    mapping.put("/getfeedsbyids_METHOD", original.getClass().getMethod("getFeedsByIds", List.class));
    String AgrsgetFeedsByIds = "feedIds";
    mapping.put("/getfeedsbyids_AGRS", AgrsgetFeedsByIds);
    String TypesgetFeedsByIds = "java.util.List<java.lang.String>";
    mapping.put("/getfeedsbyids_TYPES", TypesgetFeedsByIds);

    mapping.put("/isfeedexist_METHOD", original.getClass().getMethod("isFeedExist", String.class));
    String AgrsisFeedExist = "feedId";
    mapping.put("/isfeedexist_AGRS", AgrsisFeedExist);
    String TypesisFeedExist = "java.lang.String";
    mapping.put("/isfeedexist_TYPES", TypesisFeedExist);

    // The parameter is an array, looked up as String[].class and written in the type string as
    // "java.lang.String[]".
    mapping.put("/deletefeedbyid_METHOD", original.getClass().getMethod("deleteFeedById", String[].class));
    String AgrsdeleteFeedById = "feedId";
    mapping.put("/deletefeedbyid_AGRS", AgrsdeleteFeedById);
    String TypesdeleteFeedById = "java.lang.String[]";
    mapping.put("/deletefeedbyid_TYPES", TypesdeleteFeedById);

    // The names and types are listed in the same order as the parameter classes given to
    // getMethod. Here "feedId" pairs with the first java.lang.String and "columnName" with the
    // second.
    mapping.put("/getfeedbycolumnname_METHOD", original.getClass().getMethod("getFeedByColumnName", String.class, String.class));
    String AgrsgetFeedByColumnName = "feedId,columnName";
    mapping.put("/getfeedbycolumnname_AGRS", AgrsgetFeedByColumnName);
    String TypesgetFeedByColumnName = "java.lang.String,java.lang.String";
    mapping.put("/getfeedbycolumnname_TYPES", TypesgetFeedByColumnName);

    mapping.put("/obtainfeed_METHOD", original.getClass().getMethod("obtainFeed", String.class, ModelListener.class));
    String AgrsobtainFeed = "feedId,modelListener";
    mapping.put("/obtainfeed_AGRS", AgrsobtainFeed);
    String TypesobtainFeed = "java.lang.String,com.syvero.toon.common.toontnp.common.ModelListener<com.syvero.toon.router.provider.feed.TNPFeed>";
    mapping.put("/obtainfeed_TYPES", TypesobtainFeed);

    // The one-argument overload of obtainFeed needs its own path, because the two-argument version
    // already holds "/obtainfeed_*" and a HashMap key keeps only one value. The "_1" suffix keeps
    // the two apart.
    mapping.put("/obtainfeed_1_METHOD", original.getClass().getMethod("obtainFeed", String.class));
    String Agrsobtainfeeds = "feedId";
    mapping.put("/obtainfeed_1_AGRS", Agrsobtainfeeds);
    String Typesobtainfeeds = "java.lang.String";
    mapping.put("/obtainfeed_1_TYPES", Typesobtainfeeds);

    // A primitive parameter is looked up with boolean.class and written in the type string as
    // plain "boolean", not java.lang.Boolean.
    mapping.put("/obtainfeedlist_METHOD", original.getClass().getMethod("obtainFeedList", List.class, ModelListener.class, boolean.class));
    String AgrsobtainFeedList = "feedList,modelListener,isSort";
    mapping.put("/obtainfeedlist_AGRS", AgrsobtainFeedList);
    String TypesobtainFeedList = "java.util.List<java.lang.String>,com.syvero.toon.common.toontnp.common.ModelListener<java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>>,boolean";
    mapping.put("/obtainfeedlist_TYPES", TypesobtainFeedList);

    mapping.put("/obtainfeedlist_1_METHOD", original.getClass().getMethod("obtainFeedList", List.class, boolean.class));
    String Agrsobtainfeedlist = "feedList,isSort";
    mapping.put("/obtainfeedlist_1_AGRS", Agrsobtainfeedlist);
    String Typesobtainfeedlist = "java.util.List<java.lang.String>,boolean";
    mapping.put("/obtainfeedlist_1_TYPES", Typesobtainfeedlist);

    // The suffix "_2" in this path matches a Java method actually named obtainFeedList_2, not a
    // third overload. It takes the same parameters as the "_1" entry above.
    mapping.put("/obtainfeedlist_2_METHOD", original.getClass().getMethod("obtainFeedList_2", List.class, boolean.class));
    String Agrsobtainfeedlist2 = "feedList,isSort";
    mapping.put("/obtainfeedlist_2_AGRS", Agrsobtainfeedlist2);
    String Typesobtainfeedlist2 = "java.util.List<java.lang.String>,boolean";
    mapping.put("/obtainfeedlist_2_TYPES", Typesobtainfeedlist2);

    mapping.put("/obtainfeedmap_METHOD", original.getClass().getMethod("obtainFeedMap", List.class));
    String AgrsobtainFeedMap = "feedList";
    mapping.put("/obtainfeedmap_AGRS", AgrsobtainFeedMap);
    String TypesobtainFeedMap = "java.util.List<java.lang.String>";
    mapping.put("/obtainfeedmap_TYPES", TypesobtainFeedMap);

    mapping.put("/obtainfeeds_METHOD", original.getClass().getMethod("obtainFeeds", List.class, ToonCallback.class));
    String Agrsobtainfeeds2 = "feedIds,callback";
    mapping.put("/obtainfeeds_AGRS", Agrsobtainfeeds2);
    String Typesobtainfeeds2 = "java.util.List<java.lang.String>,com.syvero.toon.common.toontnp.common.ToonCallback<java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>>";
    mapping.put("/obtainfeeds_TYPES", Typesobtainfeeds2);

    mapping.put("/obtainlatestfeedlist_METHOD", original.getClass().getMethod("obtainLatestFeedList", List.class, boolean.class));
    String AgrsobtainLatestFeedList = "feedIdList,isSort";
    mapping.put("/obtainlatestfeedlist_AGRS", AgrsobtainLatestFeedList);
    String TypesobtainLatestFeedList = "java.util.List<java.lang.String>,boolean";
    mapping.put("/obtainlatestfeedlist_TYPES", TypesobtainLatestFeedList);

    mapping.put("/obtainlatestfeedmap_METHOD", original.getClass().getMethod("obtainLatestFeedMap", List.class));
    String AgrsobtainLatestFeedMap = "feedIdList";
    mapping.put("/obtainlatestfeedmap_AGRS", AgrsobtainLatestFeedMap);
    String TypesobtainLatestFeedMap = "java.util.List<java.lang.String>";
    mapping.put("/obtainlatestfeedmap_TYPES", TypesobtainLatestFeedMap);

    // This has the longest parameter list in the table. Position i in the name list matches
    // position i in the type list, so the fifth name, "showView", pairs with
    // android.widget.ImageView and the sixth, "options", with ToonDisplayImageConfig.
    mapping.put("/showavatar_METHOD", original.getClass().getMethod("showAvatar", Application.class, String.class, String.class, String.class, ImageView.class, ToonDisplayImageConfig.class, String.class));
    String AgrsshowAvatar = "context,feedId,localCardType,uri,showView,options,compressExpress";
    mapping.put("/showavatar_AGRS", AgrsshowAvatar);
    String TypesshowAvatar = "android.app.Application,java.lang.String,java.lang.String,java.lang.String,android.widget.ImageView,com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig,java.lang.String";
    mapping.put("/showavatar_TYPES", TypesshowAvatar);

    mapping.put("/getcardtype_METHOD", original.getClass().getMethod("getCardType", String.class, String.class));
    String AgrsgetCardType = "feedId,tag";
    mapping.put("/getcardtype_AGRS", AgrsgetCardType);
    String TypesgetCardType = "java.lang.String,java.lang.String";
    mapping.put("/getcardtype_TYPES", TypesgetCardType);

    mapping.put("/getentertype_METHOD", original.getClass().getMethod("getEnterType", String.class));
    String AgrsgetEnterType = "feedId";
    mapping.put("/getentertype_AGRS", AgrsgetEnterType);
    String TypesgetEnterType = "java.lang.String";
    mapping.put("/getentertype_TYPES", TypesgetEnterType);

  }

  /**
   * Does no lookup of its own and passes the action and wrapper straight to
   * ModuleDelegater.invoke, along with the provider instance and the table built in the
   * constructor.
   */
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception{
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
