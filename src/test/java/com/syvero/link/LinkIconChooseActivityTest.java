/*
 * Adds two icons through CardsEndpoints for a signed-in user and opens LinkIconChooseActivity. It
 * waits until the grid's adapter holds both icons, clicks the second, then clicks the view whose
 * text is the finish string. It then checks that the activity's result carries that icon under
 * "icon". The click helper walks the decor view tree because the finish control is found by its
 * text, not by an id.
 */
package com.syvero.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.link.view.LinkIconChooseActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backendstub.CardsEndpoints;

/**
 * A super link's icon: the icon picker lists the icons the app service publishes, and the one
 * picked goes back to the link's screen when it is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkIconChooseActivityTest {

    @Test
    public void pickedIconGoesBackToTheLink() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("70042");
        NetTestSupport.routerReady();
        CardsEndpoints.addLinkIcon("http://127.0.0.1/icon-shop.png");
        CardsEndpoints.addLinkIcon("http://127.0.0.1/icon-blog.png");

        LinkIconChooseActivity screen = Robolectric.buildActivity(LinkIconChooseActivity.class).setup().visible().get();
        GridView icons = (GridView) screen.findViewById(R.id.gv_other_way);
        // The adapter is filled only after the reply is handled on the main looper, so its
        // presence and count are polled rather than read at once.
        NetTestSupport.waitFor(() -> icons.getAdapter() != null && icons.getAdapter().getCount() >= 2);
        // Position 1 picks the second icon added above. The view handed to the click is a fresh
        // one built by the adapter.
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        assertTrue(click(screen.getWindow().getDecorView(), screen.getString(R.string.finish)));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("http://127.0.0.1/icon-blog.png", shadowOf(screen).getResultIntent().getStringExtra("icon"));
    }

    /** Clicks the view that shows these words. */
    private static boolean click(View v, String words) {
        // Depth-first search: a TextView with exactly these words is clicked and its performClick
        // result returned. Otherwise each child of a ViewGroup is searched in order and the first
        // match stops the walk, and false comes back when nothing matches.
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
