/*
 * Boots the app under Robolectric as on a device and drives it through a scripted list of user
 * steps. start prepares the phone (backend port from manifest meta-data, permissions, location,
 * contacts, storage, media provider) and opens the launcher activity. It then runs each step
 * through run, settle and report. Robolectric only queues the activities and services the app
 * starts, so settle drains those queues: it opens screens through open, starts services, and
 * removes finished screens through back, which delivers results and resumes the screen beneath.
 * stack, paused and services are state shared by open, back and settle; the last entry of stack is
 * the top that windows, find and the tap helpers work on.
 */
package com.syvero.toon.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvero.addressBook.FakeContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backendstub.BackendServer;
import backendstub.BusinessEndpoints;
import backendstub.UserEndpoints;

/**
 * The start: runs the app under Robolectric as a device would. Starts the backend stand-in, lets
 * Robolectric create the Application from the manifest, launches the launcher activity and follows
 * every activity the app starts. Steps come from -Dsteps="step;step;..." with
 * {@code type:<id>=<text>}, {@code code:<id>=<teleCode>-<mobile>} (types the last verification code
 * the backend stand-in sent to that number), {@code click:<id>} ({@code click:<id>#<n>}: its n-th
 * child), {@code click:text=<words>} (the view, list item or dialog button that shows these words,
 * scrolled to when it is below the fold), {@code longpress:<id>}, {@code longpress:<id>#<n>} and
 * {@code longpress:text=<words>} (a finger's long press on that view), {@code back} (closes the topmost dialog or popup first),
 * {@code wait:<ms>}, {@code locate:<latitude>,<longitude>}, {@code publish:<class>.<method>=<arg>|<arg>|...} (a stand-in's back-office
 * method, as the service's editors call it), {@code pick:<image file>} (the phone's picker, camera or
 * crop screen answers the app's open request for a picture with that file); a click is a finger's tap on the shown view with that
 * id; after each it prints the current activity, the text on screen (a web page by its address),
 * the text of a dialog or popup that is showing, the last toast and what the clipboard took, and writes target/start-N.png.
 *
 * <pre>mvn test -Dtest=AppStart -Dsteps="type:et_phone_num=12345678;type:et_password=abcd1234;click:rv_enter"</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The open screens in the order they were opened; the last one is the top, which every step
     * acts on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The screens of the stack that another one covers. */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    /** The running services by class, and the last start id. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Raised before every start command, so each start command gets a new id, counting from 1.
     */
    private int startId;
    /**
     * Number of the next screenshot, written to target/start-<shot>.png.
     */
    private int shot;
    /**
     * Compared by identity in report, so a toast is printed once even while it stays the latest
     * one.
     */
    private CharSequence lastToast;
    /** The text on the phone's clipboard when it was last printed. */
    private CharSequence lastClip;
    /** What the last publish step gave, which "$" names in the next. */
    private Object published;
    /** The app's open request for a picture that the phone's picker, camera or crop answers, and who asked. */
    private Intent pictureRequest;
    /**
     * The top activity when the picture request was seen; pick hands the result to it even if
     * other screens have opened since.
     */
    private Activity pictureAsker;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Meta-data is needed because the backend port comes from toon_router_domain.
        ApplicationInfo info = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String router = info.metaData == null ? null : info.metaData.getString("toon_router_domain");
        // replaceAll(".*:", "") keeps what follows the last colon, so a value of a:18090 gives
        // 18090. With no such meta-data the port is 18090. A value without a colon is parsed
        // whole, so it must be a number.
        BackendServer.ensureStarted(router == null ? 18090 : Integer.parseInt(router.replaceAll(".*:", "")));

        // the user allows what the app asks for, as on a device
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none.
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        // a phone with Bluetooth LE (switched off) and its location switched off
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers stay off until locate, at start or as a step, switches them on with a
        // fix.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // the phone's position and contacts, as the settings give them
        locate(System.getProperty("location"));
        // -Dcontacts is a comma-separated list of name:number entries, numbered from 1 in that
        // order. The split limit of 2 lets a number hold further colons, but every entry needs one
        // colon or nameNumber[1] throws.
        if (System.getProperty("contacts") != null) {
            FakeContactsProvider contacts = Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
            String[] entries = System.getProperty("contacts").split(",");
            for (int i = 0; i < entries.length; i++) {
                String[] nameNumber = entries[i].split(":", 2);
                contacts.addContact(i + 1, nameNumber[0], nameNumber[1]);
            }
        }
        // the phone's storage is mounted with room free, as on a device (a post keeps its pictures' copies there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the storage directory a block total, free count and available count, so free-space
        // checks find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        // Registers PhoneMedia under the media authority, so a camera's file scan and writes
        // through its uri reach that provider.
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first launcher activity of the package is used; if there is none, the assertion
        // fails the run.
        assertNotNull("no launcher activity", found.isEmpty() ? null : found.get(0));
        launch.setClassName(app, found.get(0).activityInfo.name);
        // Builds the launcher screen, takes it to resumed and puts it at the bottom of the stack.
        open(launch);
        // A full second lets the first screen's posted work run, and lets any screens it opens at
        // once appear, before the first report.
        settle(1000);
        report("start");

        String steps = System.getProperty("steps", "");
        // Steps are split on semicolons, so no step can contain one; blank entries, the empty
        // default included, are skipped.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // After each step, half a second of settling lets its effects land before the report.
            run(step);
            settle(500);
            report(step);
        }
    }

    /**
     * Puts the phone at {@code <latitude>,<longitude>}: the GPS and the network providers' fix. A
     * run moves the phone with {@code locate:<latitude>,<longitude>}.
     */
    private static void locate(String latLng) {
        // With no -Dlocation the providers stay off, as start left them.
        if (latLng == null) {
            return;
        }
        // Expects exactly two decimals, latitude first; for example 31.2,121.5 puts both
        // providers' fix at that point.
        String[] at = latLng.split(",");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(Double.parseDouble(at[0]));
            here.setLongitude(Double.parseDouble(at[1]));
            here.setTime(System.currentTimeMillis());
            // Each provider is switched on before its fix is simulated, so the app sees both an
            // enabled provider and a position.
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(here);
        }
    }

    private void run(String step) throws Exception {
        // Taken before the step acts, so all lookups in this step search the screen that was on
        // top when it began.
        Activity top = top();
        if (step.equals("back")) {
            // as a phone's back key: the topmost dialog or popup takes it first
            List<View> roots = windows();
            // windows() lists the activity's own window first, so more than one root means a
            // dialog or popup is showing. The back key, down then up, goes to the last and topmost
            // of them.
            if (roots.size() > 1) {
                View w = roots.get(roots.size() - 1);
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                top.onBackPressed();
            }
        } else if (step.startsWith("publish:")) {
            // Each substring offset is its prefix's length: publish: is 8 characters, locate: 7,
            // and pick:, wait: and type: 5.
            publish(step.substring(8));
        } else if (step.startsWith("locate:")) {
            locate(step.substring(7));
        } else if (step.startsWith("pick:")) {
            // A relative path is taken from the working directory and made absolute before pick
            // reads or hands it on.
            pick(new File(step.substring(5)).getAbsoluteFile());
        } else if (step.startsWith("wait:")) {
            // wait:<ms> settles for that long, so screens and services the app starts meanwhile
            // are opened too.
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            EditText field = (EditText) find(top, kv[0]);
            // type:<id> with no = clears the field.
            field.setText(kv.length > 1 ? kv[1] : "");
            // the cursor stays after what was typed, as on a phone's keyboard
            field.setSelection(field.length());
        } else if (step.startsWith("ime:")) {
            // the keyboard's action key (搜索, 完成, 下一步) on that field, as the phone's keyboard
            // sends it through the field's input connection to its editor-action listener
            TextView field = (TextView) find(top, step.substring(4));
            field.requestFocus();
            EditorInfo info = new EditorInfo();
            // Sends the action the field's imeOptions name, masked to the action bits, as the
            // keyboard would. A field that hands out no input connection fails the step.
            field.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        } else if (step.startsWith("code:")) {
            // typed key by key from that field on: a code in boxes of one digit each goes on from
            // box to box as the screen moves the focus
            String[] kv = step.substring(5).split("=", 2);
            // code:<id>=<teleCode>-<mobile>; the split limit of 2 leaves any further dashes in the
            // mobile part. The digits come from UserEndpoints.sentCode for that pair.
            String[] number = kv[1].split("-", 2);
            View field = find(top, kv[0]);
            field.requestFocus();
            for (char key : UserEndpoints.sentCode(number[0], number[1]).toCharArray()) {
                // Each key goes to the EditText focused in that window after the previous key,
                // else back to the named field. For example, four one-digit boxes each get one
                // digit of a four-digit code as the screen moves the focus.
                View focused = field.getRootView().findFocus();
                ((EditText) (focused instanceof EditText ? focused : field)).getText().append(key);
            }
        } else if (step.startsWith("click:text=")) {
            // Checked before click:, which also matches this prefix; the same holds for
            // longpress:text= before longpress:.
            click(shown(step.substring(11)));
        } else if (step.startsWith("click:")) {
            // click:<id>#<n> taps the n-th child of that view (an item the code makes, with no id)
            View v = byId(top, step.substring(6));
            // a list's item takes the tap as its list does
            if (v.getParent() instanceof AdapterView) {
                // A list row gets its item click through the list, since click calls
                // performItemClick when no clickable view holds it.
                click(v);
            } else {
                tap(v);
            }
        } else if (step.startsWith("longpress:text=")) {
            longPress(shown(step.substring(15)));
        } else if (step.startsWith("longpress:")) {
            longPress(byId(top, step.substring(10)));
        } else {
            // An unknown step fails the whole run rather than being skipped.
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The view that shows these words, topmost window first, scrolled to as a user scrolls down to a row below the fold. */
    private View shown(String words) {
        // At most 50 rounds. Each round searches the windows from the topmost down; if the words
        // are nowhere, it scrolls the topmost window once and idles the main looper so the new
        // rows are laid out.
        for (int scrolls = 0; scrolls < 50; scrolls++) {
            List<View> roots = windows();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = findText(roots.get(i), words);
                if (v != null) {
                    return v;
                }
            }
            // Stops early once nothing in the topmost window can scroll further down, then fails
            // as below.
            if (!scrollDown(roots.get(roots.size() - 1))) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new IllegalArgumentException("no view shows " + words);
    }

    /** {@code <id>}, or {@code <id>#<n>}: the n-th child of that view. */
    private View byId(Activity top, String idChild) {
        String[] parts = idChild.split("#", 2);
        View v = find(top, parts[0]);
        // The index counts from 0, so list#2 is the third child. A view that is not a ViewGroup
        // throws ClassCastException, and an index past the end gives null.
        return parts.length > 1 ? ((ViewGroup) v).getChildAt(Integer.parseInt(parts[1])) : v;
    }

    /**
     * The view with this id on the topmost window that has one (a dialog before the activity): the
     * one shown on screen first (the tab that is showing, not another's), else a visible one.
     */
    private View find(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name, which skips the loop and fails with no view.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = null;
        List<View> roots = windows();
        // Windows are searched from the topmost down, and the search stops at the first window
        // that yields a view.
        for (int i = roots.size() - 1; i >= 0 && id != 0 && v == null; i--) {
            List<View> visible = new ArrayList<>();
            withId(roots.get(i), id, visible);
            for (View candidate : visible) {
                // The first visible candidate with any part on screen wins, so of two tabs sharing
                // an id the showing one is taken.
                if (v == null && candidate.getGlobalVisibleRect(new Rect())) {
                    v = candidate;
                }
            }
            // Otherwise the first visible candidate is used. If withId found none, findViewById
            // may still find a hidden view; if it finds nothing, the window below is tried.
            v = v != null ? v : visible.isEmpty() ? roots.get(i).findViewById(id) : visible.get(0);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
        }
        return v;
    }

    private static void withId(View v, int id, List<View> out) {
        // A hidden view cuts off its whole subtree, so ids inside a gone or invisible container
        // are never collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Calls a stand-in's back-office method: {@code <class>.<method>=<arg>|<arg>|...}, the class one
     * of backendstub's or a full name. Each argument is taken as the method's parameter (text, a
     * number, true or false, JSON; the last ones fill a varargs array); "null" gives none, "$" what
     * the last publish gave, {@code user:<number>} the id of that number's account and
     * {@code card:<card number>} the feed id of that card, as a user knows them.
     */
    private void publish(String call) throws Exception {
        // Foo.bar=1|x splits into class Foo, method bar and arguments 1 and x. A class name with
        // no dot is looked up in package backendstub.
        String[] target = call.split("=", 2);
        int dot = target[0].lastIndexOf('.');
        String name = target[0].substring(0, dot);
        Class<?> cls = Class.forName(name.contains(".") ? name : "backendstub." + name);
        // A limit of -1 keeps trailing empty arguments, so a|b| gives three, the last one empty
        // text.
        String[] args = target.length > 1 ? target[1].split("\\|", -1) : new String[0];
        for (Method m : cls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // Only a public static method of that name fits. It needs as many arguments as
            // parameters, or for varargs at least all but the last. The first fitting method in
            // getMethods order is called.
            if (!m.getName().equals(target[0].substring(dot + 1)) || !Modifier.isStatic(m.getModifiers())
                    || (m.isVarArgs() ? args.length < types.length - 1 : args.length != types.length)) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (m.isVarArgs() && i == types.length - 1) {
                    // The remaining arguments fill an array of the varargs component type; for
                    // example three arguments for f(String, int...) give an int array of two, and
                    // no remaining argument gives an empty array.
                    Object rest = Array.newInstance(types[i].getComponentType(), args.length - i);
                    for (int j = i; j < args.length; j++) {
                        Array.set(rest, j - i, value(types[i].getComponentType(), args[j]));
                    }
                    values[i] = rest;
                } else {
                    values[i] = value(types[i], args[i]);
                }
            }
            // Kept so that $ in a later publish passes this result on.
            published = m.invoke(null, values);
            System.out.println("[start] published: " + published);
            return;
        }
        throw new IllegalArgumentException("no method " + target[0] + " for " + args.length + " arguments");
    }

    private Object value(Class<?> type, String arg) {
        // null is returned before any lookup or parse, so a primitive parameter given null fails
        // at invoke.
        if (arg.equals("null")) {
            return null;
        }
        if (arg.equals("$")) {
            // $ becomes the last result as text, then is parsed for the parameter type like any
            // argument; with no earlier publish it is the text null.
            arg = String.valueOf(published);
        } else if (arg.startsWith("user:")) {
            arg = UserEndpoints.userIdOf(arg.substring(5));
        } else if (arg.startsWith("card:")) {
            arg = BusinessEndpoints.feedIdOf(arg.substring(5));
        }
        // parseBoolean gives false for anything but true in any letter case, while the number
        // parses throw on text that is not a number.
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(arg);
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(arg);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(arg);
        } else if (JsonElement.class.isAssignableFrom(type)) {
            return JsonParser.parseString(arg);
        }
        // Any other type, String included, gets the text, so a parameter of an unhandled type
        // fails at invoke.
        return arg;
    }

    /**
     * As the phone's picker, camera or crop screen: answers the app's open request for a picture with
     * this file (the camera and the crop write it where the request names and return no data; the
     * picker returns its uri).
     */
    private void pick(File file) throws Exception {
        // A pick step must follow the app's request, which settle records when the app starts it.
        if (pictureRequest == null) {
            throw new IllegalStateException("no request for a picture");
        }
        Intent asked = pictureRequest;
        // Cleared first, so each request is answered at most once.
        pictureRequest = null;
        Intent data = null;
        // With EXTRA_OUTPUT (camera, crop) the file's bytes go through the content resolver to
        // that uri, and no data intent is returned. A PhoneMedia uri puts the bytes into the
        // scanned file. Without it (picker) the result carries the file's uri.
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                os.write(Files.readAllBytes(file.toPath()));
            }
        } else {
            data = new Intent().setData(Uri.fromFile(file));
        }
        // The original intent matches the asker's startActivityForResult call, so its
        // onActivityResult gets RESULT_OK.
        shadowOf(pictureAsker).receiveResult(asked, Activity.RESULT_OK, data);
    }

    private void open(Intent intent) throws Exception {
        // The intent must name its component, and the class must be an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // as on a device, a new task that clears the old closes all its screens; an open singleTask
        // screen, or one the intent clears the top to, takes the intent: the screens over it close,
        // and it gets the intent (a standard one under CLEAR_TOP is made anew)
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only both flags together clear the task; every screen on the stack is then finished and
        // later removed by settle.
        if ((intent.getFlags() & newTask) == newTask) {
            for (ActivityController<? extends Activity> old : stack) {
                old.get().finish();
            }
        }
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        // When no activity info resolves, the standard launch mode is assumed.
        int mode = info == null ? ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        // From the top down, the nearest unfinished screen of the same class is reused when it is
        // singleTask or the intent has CLEAR_TOP.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> existing = stack.get(i);
            if (existing.get().getClass() == cls && !existing.get().isFinishing() && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                for (ActivityController<? extends Activity> over : stack.subList(i + 1, stack.size())) {
                    over.get().finish();
                }
                // A standard screen under CLEAR_TOP without SINGLE_TOP is finished as well, and a
                // new one is built. For example, with A,B,C open, CLEAR_TOP to A finishes B, C and
                // A and opens a fresh A on top.
                if (mode == ActivityInfo.LAUNCH_MULTIPLE && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                    existing.get().finish();
                    break;
                }
                // paused.add is false for a screen already paused, so pause is never called twice;
                // the new intent reaches a paused screen as on a device.
                if (paused.add(existing)) {
                    existing.pause();
                }
                existing.newIntent(intent);
                // resumed now when it is on top, else when the screens over it have closed
                if (i == stack.size() - 1 && paused.remove(existing)) {
                    existing.resume();
                }
                return;
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        // the screen it opens over pauses, as on a device
        if (!stack.isEmpty() && paused.add(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(c);
        // setup takes the new screen through create, start and resume, so it is the resumed top.
        c.setup();
    }

    /** The screen under a closed one comes back: it gets the result it asked for, and resumes. */
    private void back(Activity done, ActivityController<? extends Activity> under) {
        try {
            // The finished screen's own intent identifies the request. Robolectric throws a
            // NullPointerException starting with No intent matches when under never asked for a
            // result; only that one is ignored.
            shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException e) {
            // not opened for a result
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
        // A screen that is itself finishing is not resumed; it leaves on a later pass.
        if (!under.get().isFinishing() && paused.remove(under)) {
            under.resume();
        }
    }

    /** Lets time pass on the main looper and in the background, and opens what the app started. */
    private void settle(long millis) {
        // Bounded by wall-clock time: each round advances the looper 100 ms, drains the queues and
        // sleeps 20 ms. Rounds continue until millis of real time pass, and at least one round
        // always runs.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component is meant for another app. Picture requests among
                // them are kept for pick with the current top as asker; all of them are only
                // printed.
                if (next.getComponent() == null) {
                    String action = String.valueOf(next.getAction());
                    if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK)
                            || action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
                        pictureRequest = next;
                        pictureAsker = top();
                    }
                    System.out.println("[start] not opened here: " + next);
                    continue;
                }
                try {
                    // A screen that fails to open is printed and skipped, so the remaining queued
                    // screens still open.
                    open(next);
                } catch (Exception e) {
                    System.out.println("[start] could not open " + next.getComponent().getClassName() + ": " + e);
                }
            }
            // services the app starts run as on a device (the post-login sync, among others): a
            // start of a running service is one more start command of the same service
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    String name = service.getComponent().getClassName();
                    ServiceController<? extends Service> running = services.get(name);
                    // A service that stopped itself is destroyed and dropped, so its next start
                    // creates it anew as on a device.
                    if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
                        services.remove(name).destroy();
                        running = null;
                    }
                    if (running == null) {
                        running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
                        services.put(name, running);
                    }
                    // The intent is set before startCommand so the service sees this start's
                    // intent, with flags 0 and a fresh start id.
                    running.withIntent(service).startCommand(0, ++startId);
                } catch (Exception e) {
                    System.out.println("[start] could not start " + service + ": " + e);
                }
            }
            // Finished screens are removed from the top down, but never the last one left, so
            // top() always has a screen.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing() && stack.size() > 1) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    // A screen not yet paused is paused first, so it goes through pause, stop and
                    // destroy in that order.
                    if (!paused.remove(done)) {
                        done.pause();
                    }
                    // After removal, i equals the size only when the removed screen was the top;
                    // then the screen now under it gets the result and resumes. A finished screen
                    // in the middle is only destroyed.
                    if (i == stack.size()) {
                        back(done.get(), stack.get(i - 1));
                    }
                    done.stop().destroy();
                }
            }
            try {
                // The short real sleep lets background threads run between rounds; an interrupt
                // ends settle early.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The top activity's window, then its dialogs and popups, topmost last. */
    private List<View> windows() {
        View decor = top().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor.getRootView());
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            Object token = w.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) w.getLayoutParams()).token : null;
            // Only windows whose token is the top activity's window token or its decor's are
            // taken, so windows of covered screens are skipped; isShown drops hidden ones.
            boolean overTop = token != null && (token == top().getWindow().getAttributes().token
                    || token == decor.getWindowToken());
            if (w != decor.getRootView() && overTop && w.isShown()) {
                roots.add(w);
            }
        }
        return roots;
    }

    private static View findText(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth first, first match in child order. The view's text must equal the words after
        // trimming, so " OK " matches OK but "OK!" does not.
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls each shown view under v that can scroll further down by half its height. */
    private static boolean scrollDown(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean scrolled = false;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children are tried first, so the innermost scrollable views move and a parent
                // scrolls only when none of them could.
                scrolled |= scrollDown(g.getChildAt(i));
            }
        }
        // Direction 1 asks whether more content lies below.
        if (!scrolled && v.canScrollVertically(1)) {
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            } else {
                v.scrollBy(0, v.getHeight() / 2);
            }
            scrolled = true;
        }
        return scrolled;
    }

    /** Taps the nearest clickable view that holds v, else clicks the list item that holds it. */
    private static void click(View v) {
        // Walks up from v itself. The first clickable view gets a tap; a row sitting directly in
        // an AdapterView gets performItemClick with its position and id; if neither is found, v is
        // tapped.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                tap(c);
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        tap(v);
    }

    /** A finger's tap: a touch down and up in the middle of v, which clicks it as on a device. */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to v because the events go straight to v, not through its
        // window.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        boolean taken = v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A view that does not take the touch down gets performClick directly, so the tap still
        // clicks it.
        if (!taken) {
            v.performClick();
        }
    }

    /**
     * A finger's long press on the middle of v: a touch down there, held past the long-press
     * timeout, then up, sent to its window as a phone sends it, so that the view under the finger,
     * else a long-clickable view or the list that holds it, takes it as a long click.
     */
    private static void longPress(View v) {
        int[] at = new int[2];
        // Window coordinates, because the events go to the root view, which routes them to
        // whatever lies under that point.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        // Held past the tap timeout plus the long-press timeout, with 100 ms to spare, so the
        // posted long-press check fires during idleFor before the up.
        long held = ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        MotionEvent up = MotionEvent.obtain(now, now + held, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void report(String step) throws Exception {
        Activity top = top();
        View root = top.getWindow().getDecorView().getRootView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("[start] after " + step + ": " + top.getClass().getName());
        System.out.println("[start] screen: " + text.toString().trim());
        List<View> roots = windows();
        // The roots after the first are the dialogs and popups over the screen, each printed on
        // its own line.
        for (View w : roots.subList(1, roots.size())) {
            StringBuilder shown = new StringBuilder();
            collect(w, shown);
            System.out.println("[start] dialog: " + shown.toString().trim());
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by identity, so the latest toast is printed once.
        if (toast != null && toast != lastToast) {
            System.out.println("[start] toast: " + toast);
            lastToast = toast;
        }
        ClipData clip = ((ClipboardManager) top.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence clipped = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        // Compared by content, so a clip is printed only when the text changes.
        if (clipped != null && !clipped.equals(lastClip)) {
            System.out.println("[start] clipboard: " + clipped);
            lastClip = clipped;
        }
        // A root not yet laid out has no size, and no screenshot is taken. The shot draws only the
        // activity's window, not dialogs; the count goes on across steps.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/start-" + (shot++) + ".png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[start] screenshot: " + out.getPath());
        }
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // Text is printed, else the hint in brackets; an empty field with a hint prints |
            // [hint].
            if (t != null && t.length() > 0) {
                out.append(" | ").append(t);
            } else if (hint != null && hint.length() > 0) {
                out.append(" | [").append(hint).append(']');
            }
        }
        // The address comes from the shadow's last loaded url, so a WebView that has loaded
        // nothing adds nothing.
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            // a web page shows by its address (no page is drawn here)
            out.append(" | <").append(shadowOf((WebView) v).getLastLoadedUrl()).append('>');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * The phone's media provider, as far as the start of its camera asks it: the platform hands a
     * file uri that a camera is to write to it to scan, and passes the camera the content uri that the
     * scan gives; the camera writes through that uri into the file.
     */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Scanned paths in scan order. The n-th scan's content uri ends in n, so index n-1 holds
         * its path.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) {
                files.add(arg);
                out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/" + files.size()));
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A last segment that is not a number throws NumberFormatException, and numbers
            // outside 1..size fail as not found.
            int n = Integer.parseInt(uri.getLastPathSegment());
            if (n < 1 || n > files.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            // Opens the scanned file itself in the mode asked for, so writes through the uri land
            // in that file.
            return ParcelFileDescriptor.open(new File(files.get(n - 1)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Queries, inserts, deletes and updates do nothing; only call and openFile serve the
         * camera's path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
