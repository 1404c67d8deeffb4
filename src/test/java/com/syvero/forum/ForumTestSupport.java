package com.syvero.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.db.dao.DaoClassList;
import com.syvero.db.dao.ToonDB;
import com.syvero.db.dao.ToonEncryDB;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.network.NetTestSupport;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * What the forum screen tests share: cards and forums made on the backend stand-in as their users
 * would, a wait for a request, and the views that show a text.
 */
final class ForumTestSupport {

    private ForumTestSupport() {
    }

    /** The backend stand-in and the user's databases, as a login leaves them. */
    static void logIn(String user) throws Exception {
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId(user);
        // Both databases are keyed by the user id with version 1, so a test that logs in as
        // another user gets that user's own tables.
        ToonDB.create(user, 1, DaoClassList.getBasicList(), null);
        ToonEncryDB.create(user, 1, DaoClassList.getEncryList(), null);
        NetTestSupport.routerReady();
    }

    /**
     * Closes what logIn opened; a test calls it after each case so the next logIn can create the
     * databases afresh.
     */
    static void closeDatabases() {
        ToonDB.close();
        ToonEncryDB.close();
    }

    /** A card of the user on the card service (the feed service reads it); returns its feed id. */
    static String createCard(String user, String title) throws Exception {
        Map<String, Object> in = new HashMap<>();
        in.put("title", title);
        // The request runs as the card's owner; its item is a Pair whose second element holds the
        // reply's JSON text.
        Object data = as(user, ToonServiceRxWrapper.getInstance().addPostJsonRequest("identity-api.example", "/user/createCard", in));
        String json = String.valueOf(((android.support.v4.util.Pair<?, ?>) data).second);
        // A reply without a feedId field makes get return null, so this line throws a
        // NullPointerException instead of returning an id.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("feedId").getAsString();
    }

    /** An open forum of the card in the first category, created by its user; returns its id. */
    static String createForum(String user, String card, String name) throws Exception {
        // Delegates with enrollType "0", which the comment below describes as the open kind.
        return createForum(user, card, name, "0");
    }

    /** A forum that anyone joins (enrollType 0) or whose creator approves members (1). */
    static String createForum(String user, String card, String name, String enrollType) throws Exception {
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();
        input.setCardFeedId(card);
        input.setName(name);
        input.setSpreadTitle("about " + name);
        input.setGroupLogo("http://127.0.0.1/logo.png");
        input.setBbsType("1");
        input.setEnrollType(enrollType);
        // createGroup's reply carries the new forum's feed id, and that id is what other helpers
        // and tests pass on as the forum id.
        return as(user, new GroupModel().createGroup(input)).getFeedId();
    }

    /** The user's card joins the open forum. */
    static void join(String user, String card, String forumId) throws Exception {
        TNPApplyJoinGroupInputForm apply = new TNPApplyJoinGroupInputForm();
        apply.setFeedId(forumId);
        apply.setCardFeedId(card);
        // The reply is discarded, but await still turns a failed request into an AssertionError,
        // so a refused join fails the test.
        as(user, new ForumProvider().applyJoinGroup(apply));
    }

    /** Runs the request as the given user (the stand-in reads the user from the request). */
    static <T> T as(String user, Observable<T> request) throws Exception {
        // The current id is read first so it can be put back. For example, if "700001" is logged
        // in, as("700002", r) runs r as 700002 and then restores 700001.
        String me = SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().putUserId(user);
        try {
            return await(request);
        } finally {
            // The restore sits in finally, so the previous user comes back even when await throws.
            SharedPreferencesUtil.getInstance().putUserId(me);
        }
    }

    static <T> T await(Observable<T> observable) throws Exception {
        // One reference takes either the item or the error, since both callbacks set it;
        // AtomicReference makes the value set on another thread visible to the waiting one.
        final AtomicReference<Object> result = new AtomicReference<>();
        // first() takes one item and unsubscribes; an observable that completes empty reports
        // NoSuchElementException, which then ends up as the failure below.
        observable.first().subscribe(result::set, result::set);
        // A null item leaves the reference empty, so the condition never becomes true.
        NetTestSupport.waitFor(() -> result.get() != null);
        // Items and errors share the reference, so an item that is itself a Throwable would also
        // be reported as a failed request.
        if (result.get() instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T item = (T) result.get();
        return item;
    }

    /** The shown text view whose text is this, or null. */
    static TextView find(View view, String text) {
        // isShown rejects a view that is not visible or has a hidden ancestor, and the text must
        // match exactly after toString.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The search is depth-first in child index order and returns the first match, so when two
        // shown views carry the same text, the earlier one in the tree wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a header button, which lets one tap through a second; the last tap may be an earlier test's. */
    static void tap(View button) throws Exception {
        // The field is private and static, so it is made accessible and set with a null instance.
        Field last = ClickDelayUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // A last click time of 0 makes the previous click look long past, so the throttle lets
        // this click through.
        last.setLong(null, 0);
        button.performClick();
    }

    /** The first list view in the view's tree (a list dialog's entries), or null. */
    static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The ViewGroup check sits in the loop condition, so a leaf that is not a list ends the
        // loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The member of the members list shown with this name, or null. */
    static ParticipantMemberBean member(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet yields null. name must not be null, and the first item whose
        // nickname equals it is returned.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ParticipantMemberBean && name.equals(((ParticipantMemberBean) item).getNickname())) {
                return (ParticipantMemberBean) item;
            }
        }
        return null;
    }
}
