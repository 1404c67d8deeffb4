/*
 * Exposes one FaceShopProvider instance through the IMirror interface by building a string-keyed
 * table of its public methods. The constructor creates the instance and then registers each
 * exposed operation as three entries that share a path-like prefix: the reflected Method under
 * "_METHOD", a comma-separated list of parameter names under "_AGRS", and a comma-separated list
 * of parameter types under "_TYPES". invoke hands the requested action, the wrapped parameters,
 * the instance and this table to ModuleDelegater, so every call reaches FaceShopProvider through
 * the entries registered here. This class writes to the table only inside its constructor, so the
 * table is complete before any invoke can run.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.syvero.face.FaceShopProvider;
import com.syvero.face.bean.EmojiItem;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Each mirror owns its own provider instance and its own table. Building one costs one reflective
 * instantiation plus one getMethod lookup per operation, and a single missing signature makes the
 * whole construction fail.
 */
public final class Mirror_toon_faceshopprovider implements IMirror {
    /**
     * Class.newInstance needs an accessible no-argument constructor. Field initializers run before
     * the constructor body, so this instance already exists when the lookups below call getClass
     * on it. Any exception thrown here surfaces from the constructor, which declares throws
     * Exception.
     */
    private final Object original = FaceShopProvider.class.newInstance();

    /**
     * Raw map with mixed value types: Method objects sit under keys ending in "_METHOD", and
     * Strings under keys ending in "_AGRS" and "_TYPES". Whoever reads the map must cast according
     * to the key suffix.
     */
    private final HashMap mapping = new HashMap();

    /**
     * getMethod finds only public methods, declared or inherited, and matches parameter classes
     * exactly. A renamed method or a changed parameter type in FaceShopProvider therefore throws
     * NoSuchMethodException here, when the mirror is built, not later when the action is called.
     */
    public Mirror_toon_faceshopprovider() throws Exception {
        String key0 = "/openfaceshopactivity_METHOD";
        // Example triplet: prefix "/openfaceshopactivity" maps to a Method taking (Activity,
        // String), to the names "activity,backLabel" and to the types
        // "android.app.Activity,java.lang.String". Names and types follow the Method's parameter
        // order, so position i in each list describes the same argument.
        Method mtd0 = original.getClass().getMethod("openFaceShopActivity", Activity.class, String.class);
        mapping.put(key0, mtd0);

        String key1 = "/openfaceshopactivity_AGRS";
        String agrs1 = "activity,backLabel";
        mapping.put(key1, agrs1);

        String key2 = "/openfaceshopactivity_TYPES";
        String types2 = "android.app.Activity,java.lang.String";
        mapping.put(key2, types2);

        String key3 = "/openfaceshopactivitywithanim_METHOD";
        // The int[] parameter is looked up with int[].class. Its type string spells it "int[]" in
        // source form, which is not the JVM name that Class.getName returns for arrays.
        Method mtd3 = original.getClass().getMethod("openFaceShopActivityWithAnim", Activity.class, String.class, String.class, String.class, boolean.class, int[].class);
        mapping.put(key3, mtd3);

        String key4 = "/openfaceshopactivitywithanim_AGRS";
        String agrs4 = "activity,backLabel,leftText,rightText,isIconLeft,animation";
        mapping.put(key4, agrs4);

        String key5 = "/openfaceshopactivitywithanim_TYPES";
        String types5 = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,boolean,int[]";
        mapping.put(key5, types5);

        String key6 = "/openfacedetailactivity_METHOD";
        Method mtd6 = original.getClass().getMethod("openFaceDetailActivity", Activity.class, String.class, String.class);
        mapping.put(key6, mtd6);

        String key7 = "/openfacedetailactivity_AGRS";
        String agrs7 = "activity,packId,backLabel";
        mapping.put(key7, agrs7);

        String key8 = "/openfacedetailactivity_TYPES";
        String types8 = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put(key8, types8);

        String key9 = "/openfacedetailactivitywithresult_METHOD";
        Method mtd9 = original.getClass().getMethod("openFaceDetailActivityWithResult", Activity.class, String.class, String.class, int.class, int.class);
        mapping.put(key9, mtd9);

        String key10 = "/openfacedetailactivitywithresult_AGRS";
        String agrs10 = "activity,packId,backLabel,source,requestCode";
        mapping.put(key10, agrs10);

        String key11 = "/openfacedetailactivitywithresult_TYPES";
        String types11 = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put(key11, types11);

        String key12 = "/getexpressionstringbystring_METHOD";
        // Lookup uses the erased List.class, because reflection cannot match on a generic type
        // argument.
        Method mtd12 = original.getClass().getMethod("getExpressionStringByString", String.class, String.class, List.class, Drawable.Callback.class);
        mapping.put(key12, mtd12);

        String key13 = "/getexpressionstringbystring_AGRS";
        String agrs13 = "str,regularExpression,drawables,callback";
        mapping.put(key13, agrs13);

        String key14 = "/getexpressionstringbystring_TYPES";
        // Unlike the erased lookup, this type string keeps the element type List<Drawable>, so the
        // TYPES entry carries information that the Method signature alone does not.
        String types14 = "java.lang.String,java.lang.String,java.util.List<android.graphics.drawable.Drawable>,android.graphics.drawable.Drawable.Callback";
        mapping.put(key14, types14);

        String key15 = "/showpicimage_METHOD";
        // VPromise is registered like any other parameter, by its class for the lookup and by its
        // full class name in the type string.
        Method mtd15 = original.getClass().getMethod("showPicImage", ImageView.class, String.class, String.class, String.class, VPromise.class);
        mapping.put(key15, mtd15);

        String key16 = "/showpicimage_AGRS";
        String agrs16 = "targetView,packId,emojiIcon,emojiIconUrl,promise";
        mapping.put(key16, agrs16);

        String key17 = "/showpicimage_TYPES";
        String types17 = "android.widget.ImageView,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put(key17, types17);

        String key18 = "/showgifimage_METHOD";
        Method mtd18 = original.getClass().getMethod("showGifImage", ImageView.class, String.class, String.class, String.class, VPromise.class);
        mapping.put(key18, mtd18);

        String key19 = "/showgifimage_AGRS";
        String agrs19 = "targetView,packId,emojiGif,emojiGifUrl,promise";
        mapping.put(key19, agrs19);

        String key20 = "/showgifimage_TYPES";
        String types20 = "android.widget.ImageView,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise";
        mapping.put(key20, types20);

        String key21 = "/getmyemojigroups_METHOD";
        // For zero-argument methods, getMethod receives no parameter classes, and both following
        // entries are still stored, as empty strings. Every operation therefore has all three keys
        // present.
        Method mtd21 = original.getClass().getMethod("getMyEmojiGroups");
        mapping.put(key21, mtd21);

        String key22 = "/getmyemojigroups_AGRS";
        String agrs22 = "";
        mapping.put(key22, agrs22);

        String key23 = "/getmyemojigroups_TYPES";
        String types23 = "";
        mapping.put(key23, types23);

        String key24 = "/getemojisbypackid_METHOD";
        Method mtd24 = original.getClass().getMethod("getEmojisByPackId", String.class);
        mapping.put(key24, mtd24);

        String key25 = "/getemojisbypackid_AGRS";
        String agrs25 = "emojiPackId";
        mapping.put(key25, agrs25);

        String key26 = "/getemojisbypackid_TYPES";
        String types26 = "java.lang.String";
        mapping.put(key26, types26);

        String key27 = "/getrecommendfacebaglist_METHOD";
        Method mtd27 = original.getClass().getMethod("getRecommendFaceBagList", VPromise.class);
        mapping.put(key27, mtd27);

        String key28 = "/getrecommendfacebaglist_AGRS";
        String agrs28 = "promise";
        mapping.put(key28, agrs28);

        String key29 = "/getrecommendfacebaglist_TYPES";
        String types29 = "com.solbeto.router.VPromise";
        mapping.put(key29, types29);

        String key30 = "/queryallemojigroup_METHOD";
        Method mtd30 = original.getClass().getMethod("queryAllEmojiGroup");
        mapping.put(key30, mtd30);

        String key31 = "/queryallemojigroup_AGRS";
        String agrs31 = "";
        mapping.put(key31, agrs31);

        String key32 = "/queryallemojigroup_TYPES";
        String types32 = "";
        mapping.put(key32, types32);

        String key33 = "/smalltargetresource_METHOD";
        Method mtd33 = original.getClass().getMethod("smallTargetResource", int.class);
        mapping.put(key33, mtd33);

        String key34 = "/smalltargetresource_AGRS";
        String agrs34 = "resId";
        mapping.put(key34, agrs34);

        String key35 = "/smalltargetresource_TYPES";
        String types35 = "int";
        mapping.put(key35, types35);

        String key36 = "/isemptycommondefaultemojis_METHOD";
        Method mtd36 = original.getClass().getMethod("isEmptyCommonDefaultEmojis");
        mapping.put(key36, mtd36);

        String key37 = "/isemptycommondefaultemojis_AGRS";
        String agrs37 = "";
        mapping.put(key37, agrs37);

        String key38 = "/isemptycommondefaultemojis_TYPES";
        String types38 = "";
        mapping.put(key38, types38);

        String key39 = "/downloadfacebagwithzipcancelallowed_METHOD";
        // Callback parameter is matched on the exact class SimpleDownloadCallback. A method that
        // declared a supertype or a subtype instead would not be found by this lookup.
        Method mtd39 = original.getClass().getMethod("downLoadFaceBagWithZipCancelAllowed", String.class, String.class, SimpleDownloadCallback.class);
        mapping.put(key39, mtd39);

        String key40 = "/downloadfacebagwithzipcancelallowed_AGRS";
        String agrs40 = "faceId,zipUrl,callback";
        mapping.put(key40, agrs40);

        String key41 = "/downloadfacebagwithzipcancelallowed_TYPES";
        String types41 = "java.lang.String,java.lang.String,com.syvero.toon.common.base.SimpleDownloadCallback";
        mapping.put(key41, types41);

        String key42 = "/canceldownload_METHOD";
        Method mtd42 = original.getClass().getMethod("cancelDownLoad", String.class, String.class);
        mapping.put(key42, mtd42);

        String key43 = "/canceldownload_AGRS";
        String agrs43 = "faceId,zipUrl";
        mapping.put(key43, agrs43);

        String key44 = "/canceldownload_TYPES";
        String types44 = "java.lang.String,java.lang.String";
        mapping.put(key44, types44);

        String key45 = "/downloademoji_METHOD";
        Method mtd45 = original.getClass().getMethod("downloadEmoji");
        mapping.put(key45, mtd45);

        String key46 = "/downloademoji_AGRS";
        String agrs46 = "";
        mapping.put(key46, agrs46);

        String key47 = "/downloademoji_TYPES";
        String types47 = "";
        mapping.put(key47, types47);

        String key48 = "/getemojires_METHOD";
        Method mtd48 = original.getClass().getMethod("getEmojiRes", String.class);
        mapping.put(key48, mtd48);

        String key49 = "/getemojires_AGRS";
        String agrs49 = "key";
        mapping.put(key49, agrs49);

        String key50 = "/getemojires_TYPES";
        String types50 = "java.lang.String";
        mapping.put(key50, types50);

        String key51 = "/updefaultemoji_METHOD";
        Method mtd51 = original.getClass().getMethod("upDefaultEmoji");
        mapping.put(key51, mtd51);

        String key52 = "/updefaultemoji_AGRS";
        String agrs52 = "";
        mapping.put(key52, agrs52);

        String key53 = "/updefaultemoji_TYPES";
        String types53 = "";
        mapping.put(key53, types53);

        // The key "/openshowfacepopupwindow" is not the lowercased method name
        // openShowFacePopWindow, and the same holds for the dismiss and is-showing entries below.
        // Keys therefore cannot be derived from method names, and callers must use these exact
        // strings.
        String key54 = "/openshowfacepopupwindow_METHOD";
        // Parameter order matters for matching. This signature mixes int, View and String in a
        // fixed sequence, and getMethod must receive the same sequence, as must the name and type
        // lists below.
        Method mtd54 = original.getClass().getMethod("openShowFacePopWindow", Activity.class, View.class, int.class, String.class, String.class, String.class, String.class, String.class, int.class);
        mapping.put(key54, mtd54);

        String key55 = "/openshowfacepopupwindow_AGRS";
        String agrs55 = "activity,view,popBgPosition,emojiPackId,emojiIcon,emojiIconUrl,emojiGif,emojiGifUrl,resId";
        mapping.put(key55, agrs55);

        String key56 = "/openshowfacepopupwindow_TYPES";
        String types56 = "android.app.Activity,android.view.View,int,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put(key56, types56);

        String key57 = "/dismisspopupwindow_METHOD";
        Method mtd57 = original.getClass().getMethod("dismissPopWindow");
        mapping.put(key57, mtd57);

        String key58 = "/dismisspopupwindow_AGRS";
        String agrs58 = "";
        mapping.put(key58, agrs58);

        String key59 = "/dismisspopupwindow_TYPES";
        String types59 = "";
        mapping.put(key59, types59);

        String key60 = "/ispopupwindowshow_METHOD";
        Method mtd60 = original.getClass().getMethod("isPopWindowShow");
        mapping.put(key60, mtd60);

        String key61 = "/ispopupwindowshow_AGRS";
        String agrs61 = "";
        mapping.put(key61, agrs61);

        String key62 = "/ispopupwindowshow_TYPES";
        String types62 = "";
        mapping.put(key62, types62);

        String key63 = "/settouchchange_METHOD";
        // setTouchChange takes a primitive boolean, so the lookup needs boolean.class.
        // Boolean.class would not match it.
        Method mtd63 = original.getClass().getMethod("setTouchChange", boolean.class);
        mapping.put(key63, mtd63);

        String key64 = "/settouchchange_AGRS";
        String agrs64 = "isChange";
        mapping.put(key64, agrs64);

        String key65 = "/settouchchange_TYPES";
        String types65 = "boolean";
        mapping.put(key65, types65);

        String key66 = "/addcommonemojiitem_METHOD";
        // EmojiItem is matched by class, and its type string is the fully qualified class name.
        Method mtd66 = original.getClass().getMethod("addCommonEmojiItem", EmojiItem.class);
        mapping.put(key66, mtd66);

        String key67 = "/addcommonemojiitem_AGRS";
        String agrs67 = "emojiItem";
        mapping.put(key67, agrs67);

        String key68 = "/addcommonemojiitem_TYPES";
        String types68 = "com.syvero.face.bean.EmojiItem";
        mapping.put(key68, types68);

        String key69 = "/addcommondefaultemojis_METHOD";
        Method mtd69 = original.getClass().getMethod("addCommonDefaultEmojis");
        mapping.put(key69, mtd69);

        String key70 = "/addcommondefaultemojis_AGRS";
        String agrs70 = "";
        mapping.put(key70, agrs70);

        String key71 = "/addcommondefaultemojis_TYPES";
        String types71 = "";
        mapping.put(key71, types71);

        String key72 = "/getdefaultemoji_METHOD";
        Method mtd72 = original.getClass().getMethod("getDefaultEmoji");
        mapping.put(key72, mtd72);

        String key73 = "/getdefaultemoji_AGRS";
        String agrs73 = "";
        mapping.put(key73, agrs73);

        String key74 = "/getdefaultemoji_TYPES";
        String types74 = "";
        mapping.put(key74, types74);

    }

    @Override
    public final void invoke(String action, ParamsWrapper param) throws Exception {
        // Passes everything through without checking action or param itself, so whatever happens
        // for an unknown action or mismatched parameters is decided entirely by ModuleDelegater.
        ModuleDelegater.invoke(action, param, original, mapping);
    }
}
