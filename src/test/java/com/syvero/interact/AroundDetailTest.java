package com.syvero.interact;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.relationship.RelationTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thing published around me, opened through the interact route by another user: its detail
 * shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundDetailTest {

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700007");
        NetTestSupport.routerReady();
    }

    @Test
    public void aThingAroundShowsItsTextInItsDetail() throws Exception {
        // another user publishes it, as the publish screen sends it
        Map<String, Object> text = new HashMap<>();
        text.put("type", 0);
        text.put("text", "A stall by the north gate");
        Map<String, Object> thing = new HashMap<>();
        thing.put("feedId", "c_700006");
        thing.put("detailContent", Collections.singletonList(text));
        Object added = RelationTestSupport.post("700006", "api.interact.syvero.com", "/user/addThings", thing);
        String id = JsonParser.parseString(String.valueOf(added)).getAsJsonObject().get("contentId").getAsString();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractAssist.openThingsDetail(host, id, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final BJRichDetailActivity detail = Robolectric.buildActivity(BJRichDetailActivity.class, intent).setup().get();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.headerAdapter.getCount() > 0;
            }
        });
        assertEquals("A stall by the north gate", detail.headerAdapter.getItem(0).getText());
    }
}
