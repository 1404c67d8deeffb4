package com.syvero.forum;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeto.router.VPromise;
import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

/**
 * The forum home screen: the "my forums" tab lists a forum the user created.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeScreenTest {

    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String user = "84" + tag;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(user);
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(user, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    @After
    public void tearDown() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    @Test
    public void myForumsTabListsACreatedForum() throws Exception {
        String name = "Photographers " + tag;
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        input.setCardFeedId("c_home_" + tag);
        input.setName(name);
        input.setSpreadTitle("pictures");
        input.setBbsType("1");
        input.setEnrollType("0");
        final AtomicBoolean created = new AtomicBoolean();
        new GroupModel().createGroup(input).subscribe(out -> created.set(true), e -> {
            throw new AssertionError(e);
        });
        NetTestSupport.waitFor(created::get);
        final AtomicBoolean synced = new AtomicBoolean();
        new ForumProvider().forumIncrement(new VPromise(result -> synced.set(true), e -> {
            throw new AssertionError(e);
        }));
        NetTestSupport.waitFor(synced::get);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumRelationActivity.class);
        intent.putExtra("visitFeedId", "");
        intent.putExtra("pageIndex", 1);
        final ForumRelationActivity activity = Robolectric.buildActivity(ForumRelationActivity.class, intent).setup().get();
        final AtomicReference<View> root = new AtomicReference<>(activity.getWindow().getDecorView());
        NetTestSupport.waitFor(() -> shows(root.get(), name));
        assertTrue(shows(root.get(), name));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
