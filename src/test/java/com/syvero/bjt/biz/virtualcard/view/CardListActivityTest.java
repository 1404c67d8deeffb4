/*
 * Runs the e-card screens end to end against the local e-card endpoints. A real-name user and one
 * issued card are set up, the oauth callback route starts CardListActivity, and the test waits for
 * the card's name to appear. It then taps the lock, presses the dialog's 开启 button and waits until
 * the service records silent status 1. Next it climbs from the card's text to its clickable row
 * and checks the detail intent's extras. The detail screen is built from that intent and counts as
 * loaded once its ViewPager has an adapter. Views are found by their shown text through find,
 * which skips hidden branches.
 */
package com.syvero.bjt.biz.virtualcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfoData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backendstub.ToongineEndpoints;

/**
 * The user's e-cards on their screen: the list the e-card service holds for the user, the silent
 * (automatic) authorisation switched on from the lock, and a card tapped opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListActivityTest {

    @After
    public void tearDown() {
        // the next test starts as a user without real-name info
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
    }

    @Test
    public void listsTheCardsSetsSilentAndOpensACard() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
        // e-cards are a real-name user's
        TNPUserNewAuditInfoData data = new TNPUserNewAuditInfoData();
        data.setToonNo("110000000000000003");
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setData(data);
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);
        // nanoTime keeps this run's cards apart from cards other tests issue on the same service.
        String token = "ecard-screen-" + System.nanoTime();
        // issueCard returns the new card's id, which is compared later with the ecard_id extra of
        // the detail intent.
        String id = ToongineEndpoints.issueCard(token, "ID_CARD", "居民身份证", "110101199001011234");

        // the e-card service hands the user's token back to the app, which opens the list
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("token", token);
        // The route starts the list from home; the test takes that intent and builds the activity
        // itself, so the token extra reaches the screen.
        AndroidRouter.open("toon", "ecard", "/oauthCallback", params).call();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        // The main looper is idled inside every poll, so UI updates the list posted run between
        // checks.
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return find(root, "居民身份证") != null;
        });

        // The lock opens a dialog, and ShadowDialog.getLatestDialog returns the one just shown,
        // whose button is then found by its text.
        list.findViewById(R.id.card_list_card_lock_icon_iv).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启").performClick();
        NetTestSupport.waitFor(() -> Integer.valueOf(1).equals(ToongineEndpoints.silentOf(token)));

        View card = find(root, "居民身份证");
        // The matched TextView has no click listener itself, so the loop walks up parents until
        // one has. Without a clickable ancestor it reaches the decor view, whose parent is not a
        // View, and the cast throws ClassCastException.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(CardListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("ecard_id"));
        assertEquals("ID_CARD", detail.getStringExtra("ecardTypeCode"));

        // the detail screen shows the card the service holds
        CardListDetailActivity shown = Robolectric.buildActivity(CardListDetailActivity.class, detail).setup().get();
        ViewPager faces = (ViewPager) shown.findViewById(R.id.vp_card_head);
        // A non-null adapter on the card-face pager is taken as the sign that the detail has
        // loaded the card from the service.
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return faces.getAdapter() != null;
        });
    }

    /** The shown view whose text is the given one. */
    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with all its children. The search is
        // depth-first in child order and returns the first match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
