/*
 * Exposes one FeedCardProvider instance through the IMirror interface using the same three-entry
 * scheme per operation: the reflected Method under "_METHOD", comma-separated parameter names
 * under "_AGRS", and comma-separated parameter types under "_TYPES". The registered operations
 * insert, update, query, count and delete card feeds, addressed by feed id, by a list of ids or by
 * type. Both overloads of getMyCardsByType are registered, the second under a "_1" suffix, and
 * invoke forwards each call with the instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Construction fails as a whole if any listed public signature is missing from FeedCardProvider.
 */
public final class Mirror_toon_feedcardprovider implements IMirror {
    /**
     * Needs an accessible no-argument constructor on FeedCardProvider. This initializer runs
     * before the constructor body, so the lookups below can use the instance.
     */
    private final Object original = FeedCardProvider.class.newInstance();

    /**
     * Mixed raw map: Method values under "_METHOD" keys and String values under the other two
     * suffixes.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_toon_feedcardprovider() throws Exception {
        String key0 = "/insertorupdatemycards_METHOD";
        // The lookup uses the erased List.class, while the type string below records the
        // TNPCardFeed element type.
        Method mtd0 = original.getClass().getMethod("insertOrUpdateMyCards", List.class);
        mapping.put(key0, mtd0);

        String key1 = "/insertorupdatemycards_AGRS";
        String agrs1 = "feeds";
        mapping.put(key1, agrs1);

        String key2 = "/insertorupdatemycards_TYPES";
        String types2 = "java.util.List<com.syvero.toon.router.provider.card.TNPCardFeed>";
        mapping.put(key2, types2);

        String key3 = "/insertorupdatemycard_METHOD";
        Method mtd3 = original.getClass().getMethod("insertOrUpdateMyCard", TNPCardFeed.class);
        mapping.put(key3, mtd3);

        String key4 = "/insertorupdatemycard_AGRS";
        String agrs4 = "feed";
        mapping.put(key4, agrs4);

        String key5 = "/insertorupdatemycard_TYPES";
        String types5 = "com.syvero.toon.router.provider.card.TNPCardFeed";
        mapping.put(key5, types5);

        String key6 = "/updatetooncardfeeds_METHOD";
        Method mtd6 = original.getClass().getMethod("updateToonCardFeeds", List.class);
        mapping.put(key6, mtd6);

        String key7 = "/updatetooncardfeeds_AGRS";
        String agrs7 = "feedList";
        mapping.put(key7, agrs7);

        String key8 = "/updatetooncardfeeds_TYPES";
        String types8 = "java.util.List<com.syvero.toon.router.provider.card.TNPCardFeed>";
        mapping.put(key8, types8);

        String key9 = "/updateacceptmsgstatus_METHOD";
        // The second parameter is the boxed Integer, so the lookup must pass Integer.class.
        // int.class would not find this method.
        Method mtd9 = original.getClass().getMethod("updateAcceptMsgStatus", String.class, Integer.class);
        mapping.put(key9, mtd9);

        String key10 = "/updateacceptmsgstatus_AGRS";
        String agrs10 = "feedId,acceptMsgStatus";
        mapping.put(key10, agrs10);

        String key11 = "/updateacceptmsgstatus_TYPES";
        String types11 = "java.lang.String,java.lang.Integer";
        mapping.put(key11, types11);

        String key12 = "/getmycardsbytype_METHOD";
        Method mtd12 = original.getClass().getMethod("getMyCardsByType", String.class);
        mapping.put(key12, mtd12);

        String key13 = "/getmycardsbytype_AGRS";
        String agrs13 = "type";
        mapping.put(key13, agrs13);

        String key14 = "/getmycardsbytype_TYPES";
        String types14 = "java.lang.String";
        mapping.put(key14, types14);

        // The second overload of the same name gets the "_1" prefix. getMethod selects it by the
        // four exact parameter classes (String, String, int, int), so it resolves to a different
        // Method from the single-String version above.
        String key15 = "/getmycardsbytype_1_METHOD";
        Method mtd15 = original.getClass().getMethod("getMyCardsByType", String.class, String.class, int.class, int.class);
        mapping.put(key15, mtd15);

        String key16 = "/getmycardsbytype_1_AGRS";
        String agrs16 = "type,status,orderByColumn,order";
        mapping.put(key16, agrs16);

        String key17 = "/getmycardsbytype_1_TYPES";
        String types17 = "java.lang.String,java.lang.String,int,int";
        mapping.put(key17, types17);

        String key18 = "/getmycardfeedidsbytype_METHOD";
        Method mtd18 = original.getClass().getMethod("getMyCardFeedIdsByType", String.class);
        mapping.put(key18, mtd18);

        String key19 = "/getmycardfeedidsbytype_AGRS";
        String agrs19 = "type";
        mapping.put(key19, agrs19);

        String key20 = "/getmycardfeedidsbytype_TYPES";
        String types20 = "java.lang.String";
        mapping.put(key20, types20);

        String key21 = "/getcardcount_METHOD";
        Method mtd21 = original.getClass().getMethod("getCardCount", String.class, String.class);
        mapping.put(key21, mtd21);

        String key22 = "/getcardcount_AGRS";
        String agrs22 = "type,useStatus";
        mapping.put(key22, agrs22);

        String key23 = "/getcardcount_TYPES";
        String types23 = "java.lang.String,java.lang.String";
        mapping.put(key23, types23);

        String key24 = "/getmycardbyfeedid_METHOD";
        Method mtd24 = original.getClass().getMethod("getMyCardByFeedId", String.class);
        mapping.put(key24, mtd24);

        String key25 = "/getmycardbyfeedid_AGRS";
        String agrs25 = "feedId";
        mapping.put(key25, agrs25);

        String key26 = "/getmycardbyfeedid_TYPES";
        String types26 = "java.lang.String";
        mapping.put(key26, types26);

        String key27 = "/getcardstatusbyfeedid_METHOD";
        Method mtd27 = original.getClass().getMethod("getCardStatusByFeedId", String.class);
        mapping.put(key27, mtd27);

        String key28 = "/getcardstatusbyfeedid_AGRS";
        String agrs28 = "feedId";
        mapping.put(key28, agrs28);

        String key29 = "/getcardstatusbyfeedid_TYPES";
        String types29 = "java.lang.String";
        mapping.put(key29, types29);

        String key30 = "/iscardexist_METHOD";
        Method mtd30 = original.getClass().getMethod("isCardExist", String.class);
        mapping.put(key30, mtd30);

        String key31 = "/iscardexist_AGRS";
        String agrs31 = "feedId";
        mapping.put(key31, agrs31);

        String key32 = "/iscardexist_TYPES";
        String types32 = "java.lang.String";
        mapping.put(key32, types32);

        String key33 = "/iscardexistbytypes_METHOD";
        // The array parameter is matched with String[].class and written "java.lang.String[]" in
        // the type string.
        Method mtd33 = original.getClass().getMethod("isCardExistByTypes", String[].class);
        mapping.put(key33, mtd33);

        String key34 = "/iscardexistbytypes_AGRS";
        String agrs34 = "types";
        mapping.put(key34, agrs34);

        String key35 = "/iscardexistbytypes_TYPES";
        String types35 = "java.lang.String[]";
        mapping.put(key35, types35);

        String key36 = "/isacceptmsg_METHOD";
        Method mtd36 = original.getClass().getMethod("isAcceptMsg", String.class);
        mapping.put(key36, mtd36);

        String key37 = "/isacceptmsg_AGRS";
        String agrs37 = "feedId";
        mapping.put(key37, agrs37);

        String key38 = "/isacceptmsg_TYPES";
        String types38 = "java.lang.String";
        mapping.put(key38, types38);

        String key39 = "/deletecard_METHOD";
        Method mtd39 = original.getClass().getMethod("deleteCard", String.class);
        mapping.put(key39, mtd39);

        String key40 = "/deletecard_AGRS";
        String agrs40 = "feedId";
        mapping.put(key40, agrs40);

        String key41 = "/deletecard_TYPES";
        String types41 = "java.lang.String";
        mapping.put(key41, types41);

        String key42 = "/deletecardbyfeedids_METHOD";
        // The List of feed ids is erased in the lookup, and its String element type appears only
        // in the type string.
        Method mtd42 = original.getClass().getMethod("deleteCardByFeedIds", List.class);
        mapping.put(key42, mtd42);

        String key43 = "/deletecardbyfeedids_AGRS";
        String agrs43 = "feedIdList";
        mapping.put(key43, agrs43);

        String key44 = "/deletecardbyfeedids_TYPES";
        String types44 = "java.util.List<java.lang.String>";
        mapping.put(key44, types44);

    }

    @Override
    public final void invoke(String action, ParamsWrapper param) throws Exception {
        // Adds no checks of its own. Resolving the action against the table and calling the method
        // are left to ModuleDelegater.
        ModuleDelegater.invoke(action, param, original, mapping);
    }
}
