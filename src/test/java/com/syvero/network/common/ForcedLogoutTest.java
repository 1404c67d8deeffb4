/*
 * Adds a route that rejects any token outside sLiveTokens with code 801. It stores a signed-in
 * user whose token is not in that set, pushes a bare Activity as the current one and sends a JSON
 * POST through ToonServiceRxWrapper. The test waits until that activity has started another one,
 * then checks that it is a LoginActivity, the login flag is cleared, the user id is empty, and the
 * subscriber saw neither a value nor an error. tearDown pops the activity so it does not stay
 * current for later tests.
 */
package com.syvero.network.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import backendstub.BackendServer;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request made with a session the server no longer accepts (meta code 801, the user signed in
 * elsewhere) logs the user out and opens the login screen over the current one, through
 * CallBackJsonWrapper and the user module's routes; the caller gets no error to show.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    private static final String DOMAIN = IPGroupMgr.DOMAIN_APP;
    /** Sessions the test's service still accepts. */
    private static final Set<String> sLiveTokens = Collections.synchronizedSet(new HashSet<String>());

    private Activity mActivity;

    @After
    public void tearDown() {
        if (mActivity != null) {
            AppContextUtils.popActivity(mActivity);
        }
    }

    @Test
    public void sessionInvalidCodeLogsOutAndOpensLogin() throws Exception {
        BackendServer server = NetTestSupport.start();
        server.route(DOMAIN, "/test/session/profile", call -> {
            // Nothing in this test adds to the set, so every call here fails with 801. The user id
            // header is echoed back only for a live token.
            if (!sLiveTokens.contains(call.header("X-Toon-User-Token"))) {
                throw new BackendServer.Fail(801, "signed in on another device");
            }
            return call.header("X-Toon-User-ID");
        });
        // The route is in place before the routing table is loaded, and the request below needs
        // both.
        NetTestSupport.routerReady();
        // signed in, but the server has dropped this session
        SharedPreferencesUtil.getInstance().putUserId("10001");
        SharedPreferencesUtil.getInstance().putToken("token-of-an-old-session");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is pushed as the current one, so the login screen is expected to start from
        // it and show up through its shadow.
        AppContextUtils.pushActivity(mActivity);

        final TestSubscriber<Pair<MetaBean, Object>> subscriber = new TestSubscriber<>();
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/test/session/profile", new Object())
                .subscribe(subscriber);
        // peekNextStartedActivity leaves the Intent in place so getNextStartedActivity below can
        // still take it.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(mActivity).peekNextStartedActivity() != null;
            }
        });

        Intent login = shadowOf(mActivity).getNextStartedActivity();
        assertNotNull(login.getComponent());
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginActivity"));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId()));
        // No error and no value: the 801 reply ends in logout, not in the caller's error path.
        subscriber.assertNoErrors();
        subscriber.assertNoValues();
    }
}
