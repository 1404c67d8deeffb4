/*
 * Runs the recommend-card flow in Robolectric, with BOB signed in before each test and signed out
 * after. First Alice's card becomes Bob's friend through the contact provider routes. Then the
 * recommend list opens from a plain host activity, its card entry leads to the card screen, and
 * Alice's row and the send dialog's button are clicked. The test ends by reading the result intent
 * the card screen finishes with. A second test binds the address-book adapter twice into one view
 * holder to check that a reused row clears the number. Both view lookups go through one recursive
 * text search.
 */
package com.syvero.toon.business.recommend.chatrecommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendAddressBookListExternalAdapter;
import com.syvero.toon.business.recommend.chatrecommend.view.ChatRecommendCardActivity;
import com.syvero.toon.business.recommend.chatrecommend.view.ChatRecommendCardListActivity;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.disposal.ui.ClassifyRecyclerView;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.solbeto.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.askForFriend;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static com.syvero.relationship.RelationTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommending a friend's card into a chat: the chat's send-card route opens the recommend list,
 * its card entry lists the friends of my card, and the friend picked and confirmed in the send
 * dialog goes back to the chat as a card message naming the friend's card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRecommendCardTest {

    /**
     * Account ids for the two users. BOB is signed in for every test and owns the sending card.
     * ALICE owns the card that gets recommended.
     */
    private static final String ALICE = "44001";
    private static final String BOB = "44002";

    @Before
    public void setUp() throws Exception {
        signIn(BOB);
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void friendsCardIsSentToTheChat() throws Exception {
        // Alice's card is made under her own account and Bob's as his own card, then Alice asks
        // Bob's card for friendship. The returned feed ids are reused in the accept input and in
        // the expected message body.
        String alice = createCard(ALICE, "Alice");
        String bob = createMyCard(BOB, "Bob");
        askForFriend(ALICE, alice, "Alice", bob);
        HashMap<String, Object> accept = new HashMap<>();
        accept.put("input", new TNPAcceptContactFriendInput(bob, alice, "Alice", "Bob", "", ALICE));
        // The accept route gives an Observable whose value or error both land in done. waitFor
        // therefore ends once the request has settled either way. The contact feed sync after it
        // runs before any list screen is built.
        Observable<Object> accepted = AndroidRouter.open("toon", "contactProvider", "/acceptFriendRequest", accept).getValue();
        AtomicReference<Object> done = new AtomicReference<>();
        accepted.subscribe(done::set, done::set);
        waitFor(() -> done.get() != null);
        sync("contactProvider", "/updateAllContactFeed");

        // the chat's send-card button
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Route parameters as a chat would pass them. What is checked of the route is the activity
        // it starts from chat, whose intent is taken from the host's shadow and replayed to build
        // the list screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", chat);
        params.put("chatType", 52);
        params.put("myFeedId", bob);
        params.put("talker", "c_44099");
        params.put("requestCode", 1000);
        AndroidRouter.open("toon", "chatRecommendProvider", "/openChatRecommendActivity", params).call();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatRecommendCardListActivity list = Robolectric.buildActivity(ChatRecommendCardListActivity.class, intent)
                .setup().visible().get();
        ListView entries = list.findViewById(R.id.lv_contact_result);
        String cards = list.getString(R.string.chat_recommend_chat_card);
        // The list fills asynchronously, so the wait comes first. The scan that follows has no
        // bound and relies on the card entry's label being among the adapter's items.
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        int row = 0;
        while (!cards.equals(entries.getAdapter().getItem(row))) {
            row++;
        }
        // A null view is enough for performItemClick to reach the list's item click listener, with
        // the found row as both position and id.
        entries.performItemClick(null, row, row);

        ActivityController<ChatRecommendCardActivity> controller =
                Robolectric.buildActivity(ChatRecommendCardActivity.class, shadowOf(list).getNextStartedActivity());
        ChatRecommendCardActivity screen = controller.setup().visible().get();
        // The friend rows are children of the RecyclerView inside ClassifyRecyclerView, not of the
        // custom view itself.
        RecyclerView friends = ((ClassifyRecyclerView) screen.findViewById(R.id.lv_contact_send_card)).getListView();
        AtomicReference<View> aliceRow = new AtomicReference<>();
        // Each poll drains the main looper and then forces a 480x800 measure and layout, so the
        // RecyclerView attaches rows as children. It then searches those rows for one showing
        // exactly "Alice". If several rows match, the last one found is kept.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            friends.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            friends.layout(0, 0, 480, 800);
            for (int i = 0; i < friends.getChildCount(); i++) {
                if (shows(friends.getChildAt(i), "Alice")) {
                    aliceRow.set(friends.getChildAt(i));
                }
            }
            return aliceRow.get() != null;
        });
        aliceRow.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the send dialog, over the screen's loading dialogs
        View send = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && send == null) {
                send = button(dialog.getWindow().getDecorView(), "发送");
            }
        }
        assertNotNull(send);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sent message is read from the msgBody extra as raw JSON text. It is checked by
        // substring for Alice's feed id under recId and her nickname under nick, not parsed.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String body = shadowOf(screen).getResultIntent().getStringExtra("msgBody");
        assertTrue(body, body.contains("\"recId\":\"" + alice + "\""));
        assertTrue(body, body.contains("\"nick\":\"Alice\""));
    }

    @Test
    public void aContactRowScrolledOnToAContactWithNoNumberShowsNoNumber() {
        // Binding position 0 and then position 1 into the same holder mimics the RecyclerView
        // handing a row to the next contact. The number view is captured once, so the last
        // assertion shows that a null mobile clears the text left by the first contact.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRecommendAddressBookListExternalAdapter adapter = new ChatRecommendAddressBookListExternalAdapter(screen,
                Arrays.asList(contact("Ann", "13800000001"), contact("Bo", null)));
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        TextView number = row.get(R.id.tv_item_feed_address_book_introduction);
        assertTrue(number.getText().toString(), number.getText().toString().contains("13800000001"));

        // the list reuses the row for the next contact, who has no number
        adapter.onBindViewHolder(row, 1);
        assertEquals("Bo", ((TextView) row.get(R.id.tv_item_feed_address_book_name)).getText().toString());
        assertEquals("", number.getText().toString());
    }

    /**
     * Builds a bare address-book entry. A null mobile is passed through unchanged to model a
     * contact without a number.
     */
    private static AddressBookBean contact(String name, String mobile) {
        AddressBookBean bean = new AddressBookBean();
        bean.setName(name);
        bean.setMobilePhone(mobile);
        return bean;
    }

    /** Whether the view or one inside it shows the words. */
    private static boolean shows(View v, String words) {
        // Matching is exact text equality on the view itself or any descendant, as button does it.
        return button(v, words) != null;
    }

    /** The text view (a button too) inside the view that shows the words. */
    private static View button(View v, String words) {
        // A TextView matches only when its whole text equals the words, so partial labels are not
        // found. Buttons match as well because Button extends TextView.
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The search is depth-first, with children in index order. The first match returned wins,
        // and a view that is neither a matching TextView nor a group gives null.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
