/*
 * Drives the colleague-list presenter against the relation backend and checks the tree it hands to
 * its view. Each test signs in one user, makes that user's card and other users' cards through the
 * shared support helpers, then reads the result through a proxy view or through the real activity.
 * The proxy keeps what the presenter passes to showDataView or showSearchDataView and answers
 * getContext with the test application, so the presenter runs without a screen. Signing out after
 * every test keeps one test's user out of the next.
 */
package com.syvero.companycontact;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.CompanyContactContactListColleagueContract;
import com.syvero.companycontact.presenter.CompanyContactListColleaguePresenter;
import com.syvero.companycontact.view.colleague.CompanyContactListColleagueActivity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.RelationEndpoints;

import static com.syvero.network.NetTestSupport.waitFor;
import static com.syvero.relationship.RelationTestSupport.createCard;
import static com.syvero.relationship.RelationTestSupport.createMyCard;
import static com.syvero.relationship.RelationTestSupport.signIn;
import static com.syvero.relationship.RelationTestSupport.signOut;
import static org.junit.Assert.assertEquals;

/**
 * Colleagues: the other staff cards of my staff card's company are brought in by the colleague
 * sync and listed under my card in the colleague list, those of a department under it; the list
 * opened for all my cards finds a colleague by name as the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueJobsTest {

    /**
     * The signed-in user and another user; the last argument given to createMyCard and createCard
     * ("42", "43" and so on) decides whose cards count as colleagues, so OTHER can hold cards in
     * several companies.
     */
    private static final String ME = "42001";
    private static final String OTHER = "42002";

    /** The colleague list as its presenter shows it (all my staff cards). */
    @SuppressWarnings("unchecked")
    private List<Node> colleagueList() throws Exception {
        // Stays null until the presenter delivers its list, which is what waitFor polls on below.
        AtomicReference<List<Node>> shown = new AtomicReference<>();
        // A dynamic proxy answers the whole View interface, so only the calls on the result path
        // need handling; every other method returns null, which only fits void or object return
        // types.
        CompanyContactContactListColleagueContract.View view = (CompanyContactContactListColleagueContract.View)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CompanyContactContactListColleagueContract.View.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("showDataView")) {
                                shown.set((List<Node>) args[0]);
                            }
                            // getContext answers with the test application so code that asks the
                            // view for a Context gets a real one.
                            return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                        });
        // "-1" opens the list for all of my staff cards; the same value is passed to loadData.
        CompanyContactListColleaguePresenter presenter = new CompanyContactListColleaguePresenter(view, "-1");
        presenter.loadData("-1");
        // Loading is asynchronous, so reading shown right after loadData would give null.
        waitFor(() -> shown.get() != null);
        // Each call builds and destroys its own presenter once the list is in hand.
        presenter.onDestroyPresenter();
        return shown.get();
    }

    @After
    public void tearDown() {
        // Clears the user that signIn set, since the tests sign in different ids.
        signOut();
    }

    @Test
    public void colleaguesAreListedUnderMyStaffCard() throws Exception {
        signIn(ME);
        String mine = createMyCard(ME, "Me", "42");
        String theirs = createCard(OTHER, "Colleague", "42");
        // OTHER's card in company "43" shares no company with my card, so the tree below holds one
        // colleague, not two.
        createCard(OTHER, "Elsewhere", "43");

        // Expected shape: one top node for my one staff card, keyed by its feed id, with the
        // colleague's staff card as its only child.
        List<Node> shown = colleagueList();
        assertEquals(1, shown.size());
        Node company = shown.get(0);
        assertEquals(mine, company.getFeedId());
        assertEquals(1, company.getChildren().size());
        assertEquals(theirs, company.getChildren().get(0).getStaff().getFeedId());
    }

    @Test
    public void aDepartmentsColleaguesAreListedUnderIt() throws Exception {
        // Its own user and company keep this test's counts apart from the cards the other tests
        // make.
        signIn("42011");
        String mine = createMyCard("42011", "Me", "44");
        String loose = createCard(OTHER, "Loose", "44");
        String sales = createCard(OTHER, "Seller", "44");
        // My card and the seller's card go into a "Sales" department of company 44; the loose card
        // stays outside any department.
        RelationEndpoints.addDepartment("44", "Sales", mine, sales);

        Node company = colleagueList().get(0);
        // colleagues of no department come first, then each department with its members
        assertEquals(2, company.getChildren().size());
        // Order is [Loose, Sales]: the colleague with no department first, then the department
        // node.
        assertEquals(loose, company.getChildren().get(0).getStaff().getFeedId());
        Node department = company.getChildren().get(1);
        assertEquals("Sales", department.getName());
        // One member, not two: my own card, though added to Sales, is not listed as my own
        // colleague.
        assertEquals(1, department.getChildren().size());
        assertEquals(sales, department.getChildren().get(0).getStaff().getFeedId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aColleagueIsFoundByNameInTheListOfAllMyCards() throws Exception {
        signIn("42021");
        // Stranger sits in company 46 and does not match "Coll" either, so the search should
        // return only the colleague.
        createMyCard("42021", "Me", "45");
        String theirs = createCard(OTHER, "Colleague", "45");
        createCard(OTHER, "Stranger", "46");
        AtomicReference<List<TNPFeed>> found = new AtomicReference<>();
        // This proxy records showSearchDataView's hits and answers getSearchText with the same
        // text passed to setAddTextChangedListener, so the presenter sees one consistent query.
        CompanyContactContactListColleagueContract.View view = (CompanyContactContactListColleagueContract.View)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CompanyContactContactListColleagueContract.View.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("showSearchDataView")) {
                                found.set((List<TNPFeed>) args[0]);
                            } else if (method.getName().equals("getSearchText")) {
                                return "Coll";
                            }
                            return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                        });
        // opened for all my cards, as the contacts tab opens it; the search runs once its index is built
        CompanyContactListColleaguePresenter presenter = new CompanyContactListColleaguePresenter(view, "-1");
        presenter.loadData("-1");
        // The text change is re-sent on every poll, so the search is retried until the presenter
        // can answer; a single early call could be missed.
        waitFor(() -> {
            presenter.setAddTextChangedListener("Coll", "-1");
            return found.get() != null;
        });
        presenter.onDestroyPresenter();
        // Exactly one hit, the colleague in my company.
        assertEquals(1, found.get().size());
        assertEquals(theirs, found.get().get(0).getFeedId());
    }

    @Test
    public void clearingASearchWithNoHitsShowsTheListAgain() throws Exception {
        signIn("42031");
        createMyCard("42031", "Me", "47");
        createCard(OTHER, "Colleague", "47");
        // setup takes the real activity through create and resume, which starts its presenter
        // loading.
        CompanyContactListColleagueActivity screen = Robolectric.buildActivity(CompanyContactListColleagueActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_contact_list_contact);
        View empty = screen.findViewById(R.id.empty_page);
        // Waits for the first load so the search below runs against a loaded list.
        waitFor(() -> list.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.search_input_et)).setText("Nobody");
        // "Nobody" matches no colleague, so the screen shows its empty page.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // the box cleared, as its watcher passes it on: the empty view goes and the list is back
        CompanyContactListColleaguePresenter presenter = ReflectionHelpers.getField(screen, "mPresenter");
        presenter.setAddTextChangedListener("", "-1");
        // Checked at once, with no waiting: clearing the search must restore the views before the
        // call returns.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
