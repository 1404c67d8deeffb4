/*
 * Calls AndroidRouter.open in its uri and scheme-host-path forms against route tables on the test
 * classpath, and checks the value, the callback and the thread. Parameters reach providers as maps
 * by name, lists or json arrays by position, or json objects by name. Results come back
 * synchronously through getValue or through Resolve and Reject callbacks.
 * RouterTestProvider.lastThread shows which thread ran a provider method.
 */
package com.solbeto.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbeto.router.exceptions.NotFoundPathException;
import com.solbeto.router.exceptions.NotFoundRouterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router needs no particular Application, so the plain one is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidRouterTest {

    /** The route table of a provider in the build (contentProvider), opened by uri. */
    @Test
    public void uriReachesProviderInBuild() {
        // The uri form carries scheme, host and path in one string; no parameters are passed.
        String value = AndroidRouter.open("toon://contentProvider/enableCreateTopic").getValue();
        assertEquals("1", value);
    }

    /** Map parameters reach a real provider's method by name (customizationProvider picks a file). */
    @Test
    public void mapParamsReachProviderInBuild() {
        // setup() brings the activity up to resumed, so it can start another activity for result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("requestCode", 7);
        AndroidRouter.open("toon", "customizationProvider", "/updateResChooseFile", params).call();
        // The provider starts a chooser for result with the request code it was passed, 7 here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
    }

    /** Map parameters are matched by name; a missing one is null/0/false; the path's case does not matter. */
    @Test
    public void mapParamsByName() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 3);
        params.put("name", "a");
        // /JOIN reaches the /join entry; flag is missing from the map and falls back to false,
        // giving a:3:false.
        assertEquals("a:3:false", AndroidRouter.open("toon", "routerTestProvider", "/JOIN", params).getValue());
        // With an empty map, name is null, count 0 and flag false, giving null:0:false.
        assertEquals("null:0:false", AndroidRouter.open("toon://routerTestProvider/join", new HashMap<String, Object>()).getValue());
    }

    /** List and json array parameters go by position, a json object by name, with strings made numbers. */
    @Test
    public void listAndJsonParams() {
        assertEquals("b:2:true", AndroidRouter.open("toon", "routerTestProvider", "/join", Arrays.asList("b", 2, true)).getValue());
        // The json object's count is the string 4, converted to join's int parameter.
        assertEquals("c:4:false", AndroidRouter.open("toon://routerTestProvider/join", "{\"name\":\"c\",\"count\":\"4\"}").getValue());
        // A json array is positional like the list: d, 5 and true fill name, count and flag.
        assertEquals("d:5:true", AndroidRouter.open("toon", "routerTestProvider", "/join", "[\"d\",5,true]").getValue());
    }

    /** An overload is reached through its suffixed path. */
    @Test
    public void suffixedOverload() {
        // The unsuffixed path reaches the one-argument overload; overload_1 is the key of the
        // two-argument one in the route table.
        assertEquals("one:x", AndroidRouter.open("toon://routerTestProvider/overload", Arrays.asList("x")).getValue());
        assertEquals("two:xy", AndroidRouter.open("toon://routerTestProvider/overload_1", Arrays.asList("x", "y")).getValue());
    }

    /** A provider that declares a VPromise resolves it later on its own thread. */
    @Test
    public void vPromiseResolvesLater() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Map<String, Object> params = new HashMap<>();
        params.put("value", "v");
        // call returns before the worker thread resolves the promise, so the latch waits up to
        // five seconds.
        AndroidRouter.open("toon", "routerTestProvider", "/later", params).call(new Resolve<String>() {
            @Override
            public void call(String s) {
                result.set(s);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // provider-worker is the thread name RouterTestProvider.later gives its thread, so the
        // value was resolved there.
        assertEquals("v@provider-worker", result.get());
    }

    /** callOnSubThread runs the provider off the main thread; returnOnMainThread answers on the main thread. */
    @Test
    public void threadSwitching() throws Exception {
        final AtomicReference<Thread> answeredOn = new AtomicReference<>();
        AndroidRouter.open("toon://routerTestProvider/join", Arrays.asList("t", 1, false))
                .callOnSubThread().returnOnMainThread().call(new Resolve<String>() {
                    @Override
                    public void call(String s) {
                        answeredOn.set(Thread.currentThread());
                    }
                });
        // The answer is posted to the main looper, so the loop idles it every 10 ms until the
        // callback has run or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (answeredOn.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
        // lastThread was set inside join, so it shows the provider method ran off the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), RouterTestProvider.lastThread);
    }

    /** Unknown host, unknown path and a throwing provider each reject with their exception. */
    @Test
    public void failuresReject() {
        // Every uri gets the list [boom], which fail turns into its exception's message.
        assertTrue(rejection("toon://noSuchProvider/join") instanceof NotFoundRouterException);
        assertTrue(rejection("toon://routerTestProvider/noSuchPath") instanceof NotFoundPathException);
        Exception thrown = rejection("toon://routerTestProvider/fail");
        // The provider's exception arrives wrapped by reflective invocation, so its own message is
        // on the cause.
        assertTrue(thrown instanceof InvocationTargetException);
        assertEquals("boom", thrown.getCause().getMessage());
    }

    private static Exception rejection(String uri) {
        final AtomicReference<Exception> rejected = new AtomicReference<>();
        // getValue returns null on rejection and hands the exception to Reject; rejected is read
        // right after, so the rejection has to arrive before getValue returns.
        Object value = AndroidRouter.open(uri, Arrays.asList("boom")).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                rejected.set(e);
            }
        });
        assertNull(value);
        return rejected.get();
    }
}
