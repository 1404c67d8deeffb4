/*
 * Drives the forum home screen, ForumRelationActivity, under Robolectric. Each test creates forums
 * through GroupModel as a freshly logged-in user, opens the screen on a tab and polls the view
 * tree until the expected forum name is visible. The my forums tab is only checked after
 * ForumProvider.forumIncrement has finished, while the discovery tab must list forums without it.
 * open builds the activity from an intent carrying the tab index, and shows searches the visible
 * TextViews under a view.
 */
package com.syvero.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.VPromise;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.network.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum home screen: the "my forums" tab lists a forum the user created, the discovery tab
 * recommends the forums of the first category, shows another category's forums when it is chosen
 * and opens a forum's page (with its name) from its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeScreenTest {

    /**
     * A random number up to 999999 that keeps this test's forum names and card id apart from other
     * runs. The "84" prefix sets this class's user apart from the prefixed ids the other forum
     * tests build from their own tags.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String user = "84" + tag;

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.logIn(user);
    }

    @After
    public void tearDown() {
        ForumTestSupport.closeDatabases();
    }

    @Test
    public void myForumsTabListsACreatedForum() throws Exception {
        String name = "Photographers " + tag;
        createForum(name);
        final AtomicBoolean synced = new AtomicBoolean();
        // The increment runs to completion before the tab is opened, so the created forum is
        // already in my forums when the tab loads; an error fails the test inside the callback.
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);

        View root = open(1);
        // The name can appear only after setup has returned, so the test polls rather than
        // checking once.
        NetTestSupport.waitFor(() -> shows(root, name));
    }

    @Test
    public void discoveryTabRecommendsForumsOfTheFirstCategory() throws Exception {
        String name = "Birdwatchers " + tag;
        createForum(name);

        // No increment is run here: opened on index 0, the discovery tab is expected to list the
        // new category "1" forum on its own.
        View root = open(0);
        NetTestSupport.waitFor(() -> shows(root, name));
    }

    @Test
    public void discoveryTabShowsTheForumsOfAChosenCategoryAndOpensOne() throws Exception {
        // Category "2" is not the one the discovery tab starts on, so the forum may show only
        // after its label is chosen.
        createForum("Runners " + tag, "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumRelationActivity.class);
        intent.putExtra("visitFeedId", "");
        intent.putExtra("pageIndex", 0);
        Activity screen = Robolectric.buildActivity(ForumRelationActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        NetTestSupport.waitFor(() -> ForumTestSupport.find(root, "运动") != null);
        // Before the choice the forum is not shown, which ties its later display to picking the
        // category. The click is then sent to the label's parent view, not to the label.
        assertFalse(shows(root, "Runners " + tag));
        ((View) ForumTestSupport.find(root, "运动").getParent()).performClick();
        NetTestSupport.waitFor(() -> shows(root, "Runners " + tag));

        ListView list = screen.findViewById(R.id.forum_discovery_list);
        // Position 0 is clicked with no view. The intent this starts must name
        // ForumMainChangeActivity and carry a forum id beginning with "g_".
        list.performItemClick(null, 0, 0);
        Intent forum = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForumMainChangeActivity.class.getName(), forum.getComponent().getClassName());
        assertTrue(forum.getStringExtra("forumId").startsWith("g_"));
        // Robolectric records the started intent without running it, so the page is built from
        // that intent to check it shows this forum's name.
        Activity page = Robolectric.buildActivity(ForumMainChangeActivity.class, forum).setup().get();
        NetTestSupport.waitFor(() -> shows(page.getWindow().getDecorView(), "Runners " + tag));
    }

    /** Creates an open forum in the first category. */
    private void createForum(String name) throws Exception {
        createForum(name, "1");
    }

    /** Creates an open forum in the category with this id. */
    private void createForum(String name, String category) throws Exception {
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        // A card id made from the tag only; no card is created for it first.
        input.setCardFeedId("c_home_" + tag);
        input.setName(name);
        input.setSpreadTitle("pictures");
        input.setBbsType(category);
        // Enroll type "0", the kind ForumJobsTest joins directly.
        input.setEnrollType("0");
        final AtomicBoolean created = new AtomicBoolean();
        new GroupModel().createGroup(input).subscribe(out -> created.set(true), e -> {
            throw new AssertionError(e);
        });
        // Blocks until the create call has emitted, so the forum exists before any screen is
        // opened.
        NetTestSupport.waitFor(created::get);
    }

    /** Opens the forum home on the given tab (0 discovery, 1 my forums) and returns its views. */
    private static View open(int pageIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumRelationActivity.class);
        intent.putExtra("visitFeedId", "");
        intent.putExtra("pageIndex", pageIndex);
        return Robolectric.buildActivity(ForumRelationActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so text on a hidden page does not
        // count. contains matches part of a text, so a label that adds more around the name still
        // matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over the children, returning at the first match; a view that is neither
            // a matching TextView nor a group gives false.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
