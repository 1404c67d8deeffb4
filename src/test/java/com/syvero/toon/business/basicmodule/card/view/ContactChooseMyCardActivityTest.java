/*
 * Drives ContactChooseMyCardActivity with two stored cards. pickWorkCard fills the store, opens
 * the chooser with the caller's intent, clicks the s_72 row and then the save text, and returns
 * the activity for the checks. What the save does depends on the intent. With feedId and an
 * ENTER_TYPE of 2, the chosen feed comes back as the result's choose_one_card extra. With a
 * chooseCard bean carrying a scanned connect link, another activity is started with an OpenAppInfo
 * whose url carries the key.
 */
package com.syvero.toon.business.basicmodule.card.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.local.ShowCardBean;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Switching the card I act with: the card chooser lists my cards, and the one I pick and save is
 * handed back to the screen that asked; an outside app asking for OAuth (a scanned connect link)
 * is opened with a key naming the picked card.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactChooseMyCardActivityTest {

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    private static TNPCardFeed card(String feedId, String type, String title) {
        TNPCardFeed feed = new TNPCardFeed();
        feed.setFeedId(feedId);
        feed.setType(type);
        feed.setUseStatus("1");
        feed.setTitle(title);
        return feed;
    }

    /** Opens the chooser over my two cards, picks the staff card and saves. */
    private static ContactChooseMyCardActivity pickWorkCard(Intent intent) {
        // Context and user id are set inside the helper rather than in a @Before, because every
        // test starts by calling it.
        AppContextUtils.initApp(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.getInstance().putUserId("70031");
        List<TNPCardFeed> mine = new ArrayList<>();
        mine.add(card("c_71", "0", "Li Lei"));
        mine.add(card("s_72", "1", "Li Lei at work"));
        // Both cards are in use, so both should appear in the chooser's list.
        FeedCardProvider.getInstance().insertOrUpdateMyCards(mine);

        ContactChooseMyCardActivity chooser = Robolectric.buildActivity(ContactChooseMyCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cards = (ListView) chooser.findViewById(R.id.lv_card_list);
        int work = -1;
        // The list order is not assumed: the row holding s_72 is searched for, and work stays -1
        // if there is none.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if ("s_72".equals(((TNPFeed) cards.getAdapter().getItem(i)).getFeedId())) {
                work = i;
            }
        }
        assertTrue(work >= 0);
        // Clicking through the shadow selects the row as a tap would, calling the list's item
        // click listener.
        shadowOf(cards).performItemClick(work);
        // The save control is found by its shown text. The boolean returned is not checked, so a
        // missing control shows up only in the later asserts.
        clickText(chooser.getWindow().getDecorView(), chooser.getString(R.string.card_save));
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    @Test
    public void pickedCardIsHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactChooseMyCardActivity.class);
        // The card currently in use is c_71, so picking s_72 is a real change.
        intent.putExtra("feedId", "c_71");
        intent.putExtra(CommonConfig.ENTER_TYPE, 2);
        ContactChooseMyCardActivity chooser = pickWorkCard(intent);
        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picked card comes back as a serializable TNPFeed under choose_one_card.
        assertEquals("s_72", ((TNPFeed) shadow.getResultIntent().getSerializableExtra("choose_one_card")).getFeedId());
    }

    /** Clicks the words shown, or the view around them that takes the click. */
    private static boolean clickText(View v, String words) {
        // Matches only a TextView whose whole text equals the words.
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()))) {
            View target = v;
            // Climbs from the text to the first ancestor with a click listener. It stops at the
            // root, whose parent is not a View, so the root is clicked when nothing on the way
            // listens.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // A false result here does not end the search: the caller's loop goes on to the next
            // children.
            return target.performClick();
        }
        if (v instanceof ViewGroup) {
            // Depth-first over children in order; the first handled click ends the search.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void outsideAppAskingForOAuthGetsThePickedCardInItsKey() {
        ShowCardBean ask = new ShowCardBean();
        // The scanned message is a connect link carrying client_id, timestamp and redirect_uri
        // query parameters.
        ask.setScannMessage("http://oauth.example/connect?client_id=shop&timestamp=1700000000&redirect_uri=http://shop.example/back");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactChooseMyCardActivity.class);
        intent.putExtra("chooseCard", ask);
        ContactChooseMyCardActivity chooser = pickWorkCard(intent);

        // The next started activity carries an OpenAppInfo, and its url is parsed for the
        // parameters.
        OpenAppInfo app = (OpenAppInfo) shadowOf(chooser).getNextStartedActivity().getSerializableExtra("openAppInfo");
        Uri url = Uri.parse(app.url);
        assertEquals("shop", url.getQueryParameter("client_id"));
        // timestamp is not carried over into the url that is opened.
        assertNull(url.getQueryParameter("timestamp"));
        // the key, readable by the app that holds client_id, names the card and the user
        String key = EncryptUtil.decode(EncryptUtil.getMD5Str("shop"), url.getQueryParameter("key"));
        // The decoded key is JSON text, and matching these exact fragments checks both the picked
        // feed id and the user id.
        assertTrue(key, key.contains("\"feedId\":\"s_72\"") && key.contains("\"userId\":\"70031\""));
    }
}
