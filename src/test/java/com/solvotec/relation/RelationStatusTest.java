/*
 * Sets up the app context, a user id and both databases for that user before each test, and closes
 * the databases after it. Relations are written and read only through the router's
 * relationStatusProvider. store sends a one-element list; relationsOf asks for the active
 * relations of one card by type. relationStatus asks for the status between two cards for one
 * type.
 */
package com.solvotec.relation;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Relation status between two cards (black list, do-not-disturb): relations stored through the
 * relation status provider are found by card and type, and a relation whose status is 0 is
 * removed.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationStatusTest {

    private static final String USER = "60001";

    @Before
    public void setUp() {
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId(USER);
        // Both databases are created at version 1 for the same user id just stored in the
        // preferences.
        ToonDB.create(USER, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(USER, 1, DaoClassList.getEncryList(), null);
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void storedRelationIsFoundByCardAndTypeUntilItsStatusIsZero() {
        // relation status 5: bit 0 set, so the type is 1 (the black list)
        store(relation("c_mine", "c_other", 5, 1));
        List<TNPFeed> relations = relationsOf("c_mine", 1);
        assertEquals(1, relations.size());
        assertEquals("c_other", relations.get(0).getFeedId());
        // 5 is binary 101 with bit 1 clear, and type 2 gets -1.
        assertEquals(5, relationStatus("c_mine", "c_other", 1));
        assertEquals(-1, relationStatus("c_mine", "c_other", 2));

        // The same pair stored again with status 0 must remove the relation, not keep it.
        store(relation("c_mine", "c_other", 5, 0));
        assertTrue(relationsOf("c_mine", 1).isEmpty());
    }

    private static TNPFeedRelation relation(String active, String passive, int relationStatus, int status) {
        TNPFeedRelation relation = new TNPFeedRelation();
        relation.setActiveFeedId(active);
        relation.setPassiveFeedId(passive);
        relation.setRelationStatus(relationStatus);
        relation.setStatus(status);
        return relation;
    }

    private static void store(TNPFeedRelation relation) {
        List<TNPFeedRelation> list = new ArrayList<>();
        list.add(relation);
        HashMap<String, Object> params = new HashMap<>();
        params.put("relations", list);
        // getValue only makes the call run; its result is dropped.
        AndroidRouter.open("toon", "relationStatusProvider", "/addOrUpdateFeedRelationList", params).getValue();
    }

    private static List<TNPFeed> relationsOf(String myFeedId, int relationType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isActive", true);
        params.put("relationType", relationType);
        // myFeedIds is an array, so one call can cover several cards; isActive true asks for
        // relations these cards hold as the active side.
        params.put("myFeedIds", new String[]{myFeedId});
        return AndroidRouter.open("toon", "relationStatusProvider", "/getRelationsByTypeAndFeedIds", params).getValue();
    }

    private static int relationStatus(String active, String passive, int relationType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeFeedId", active);
        params.put("passiveFeedId", passive);
        params.put("relationType", relationType);
        // The generic getValue result is unboxed to int here.
        return AndroidRouter.open("toon", "relationStatusProvider", "/getRelationByFeedIdAndType", params).getValue();
    }
}
