/*
 * Checks partner lists against the backendstub endpoints: partners are added there, brought in by
 * the cooperative sync, then found either on the real contacts tab and partner list screens or
 * through the partner presenter with a proxy view. setUp signs USER in and tearDown signs out
 * around each test. The shown helper searches a view tree for visible text, and the screen test
 * waits on it for rows to appear.
 */
package com.syvero.companycontact;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeListContract;
import com.syvero.companycontact.presenter.CompanyContactCooperativeListPresenter;
import com.syvero.companycontact.view.cooperativer.CompanyContactCooperativeListActivity;
import com.syvero.toon.business.contact.view.BJContactMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.RelationEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static com.syvero.relationship.RelationTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Partners: a partner my company made for my card comes with the post-login sync, so the contacts
 * tab shows its partner entry, which opens the partner list showing it by its remark.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    private static final String USER = "50101";

    @Before
    public void setUp() throws Exception {
        signIn(USER);
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void partnerIsSyncedAndListedUnderMyCard() throws Exception {
        // Cards made with two arguments carry no company number; the partner is stored with the
        // remark "supplier", and the list is expected to show that remark rather than the card's
        // title.
        String mine = createMyCard(USER, "Bob");
        String partner = createCard("50102", "Tea Supplier");
        RelationEndpoints.addPartner(mine, partner, "supplier");

        // the contacts tab is showing when the login's sync brings the partner
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BJContactMainFragment()).commitNow();
        View entries = host.findViewById(R.id.contact_list);
        sync("companyContactProvider", "/updateAllCooperativeFeed");
        waitFor(() -> shown(entries, "我的合作伙伴") != null); // the entry of assets/contact.json
        View item = shown(entries, "我的合作伙伴");
        // Climbs from the matched text to the item view that the RecyclerView holds, and that item
        // view is what gets clicked.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());

        // Robolectric catches the click's intent instead of starting it, so the partner list
        // screen is built from that intent here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CompanyContactCooperativeListActivity screen = Robolectric.buildActivity(CompanyContactCooperativeListActivity.class, intent).setup().visible().get();
        View list = screen.findViewById(R.id.lv_contact_list_contact_cooperative);
        // Passes once a visible text on the partner list equals the remark exactly.
        waitFor(() -> shown(list, "supplier") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clearingTheSearchShowsOnlyThePartnersOfTheCardOpened() throws Exception {
        // Two of my cards, in companies 71 and 72, each get one partner, so an unfiltered list
        // would hold two card nodes.
        String mine = createMyCard(USER, "Bob", "71");
        String other = createMyCard(USER, "Bob", "72");
        RelationEndpoints.addPartner(mine, createCard("50103", "Tea Supplier"), "supplier");
        RelationEndpoints.addPartner(other, createCard("50104", "Coffee Roaster"), "roaster");
        sync("companyContactProvider", "/updateAllCooperativeFeed");

        AtomicReference<List<PublicNode<TNPCooperativeCardItem>>> shown = new AtomicReference<>();
        CompanyContactCooperativeListContract.View view = (CompanyContactCooperativeListContract.View)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CompanyContactCooperativeListContract.View.class},
                        (proxy, method, args) -> {
                            // Only showDataView is recorded; search results and all other calls
                            // answer null.
                            if (method.getName().equals("showDataView")) {
                                shown.set((List<PublicNode<TNPCooperativeCardItem>>) args[0]);
                            }
                            return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                        });
        // the partner list opened for one of my cards; the user searches, then clears the box
        CompanyContactCooperativeListPresenter presenter = new CompanyContactCooperativeListPresenter(view, mine);
        presenter.loadData(mine);
        waitFor(() -> shown.get() != null);
        // Matches the remark of the partner on mine; search results go to a callback that is not
        // recorded.
        presenter.setAddTextChangedListener("supplier");
        // Reset so that restored can only hold a list from the clearing call.
        shown.set(null);
        presenter.setAddTextChangedListener("");
        // Read at once: clearing must report its list to showDataView before it returns, and only
        // mine's node is expected.
        List<PublicNode<TNPCooperativeCardItem>> restored = shown.get();
        presenter.onDestroyPresenter();
        assertEquals(1, restored.size());
        assertEquals(mine, restored.get(0).getFeedId());
    }

    /** The text view that shows these words on the screen, or null. */
    private static View shown(View v, String words) {
        // isShown requires the view and all its ancestors to be visible, so hidden rows and
        // unattached views never count; the text must equal the words exactly.
        if (v instanceof TextView && v.isShown() && words.equals(((TextView) v).getText().toString())) {
            return v;
        } else if (v instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, and null means no match anywhere
            // below.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
