/*
 * Exercises ToongineActivity end to end under Robolectric. open() starts the light app through the
 * router. pageCalls fakes a bridge message from the page by handing a bridge-scheme URL to the
 * WebView's client. answerOnPage reads the reply that native code loaded back as a javascript:
 * URL. Each test opens a fresh activity and drives native modules through the bridge. Screens the
 * page opens are checked through the next started intent, then either built as activities or
 * answered with receiveResult. Cases that wait on the backend or worker threads poll with
 * NetTestSupport.waitFor.
 */
package com.syvero.toongine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.companycontact.view.colleague.CompanyContactListColleagueActivity;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.business.basicmodule.card.view.ContactChooseMyCardActivity;
import com.syvero.toon.business.frame.view.frame.FrameCardFragment;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.third.share.bean.ShareShowUIBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.cameras.TakePhotoActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.network.NetTestSupport;
import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.view.AEWebView;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.utils.FileHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backendstub.BackendServer;
import backendstub.ToongineEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A light app opened in the web container: its page is loaded, and the page's bridge calls reach
 * the native modules and are answered on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ToongineActivityTest {

    /**
     * The URL the router is asked to open; the first test checks that the WebView loads exactly
     * this URL.
     */
    private static final String PAGE = "http://127.0.0.1:18090/lightapp/index.html";
    private static final String APP_ID = "";

    @Test
    public void opensTheAppPageAndAnswersItsBridgeCalls() throws Exception {
        // The token is stored before open(), so it is in preferences when the page asks for it.
        SharedPreferencesUtil.getInstance().putToken("token-of-the-user");
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        // getLastLoadedUrl records the page load and, after that, each javascript: reply, so it is
        // read right after each call.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // the page asks for the user's token: the answer goes to its callback
        pageCalls(webView, "open.getToken", null, "cb_1");
        // The reply's data field is itself a JSON string, so it is parsed a second time to reach
        // the token; code 0 is the result the test expects.
        JSONObject answer = answerOnPage(webView);
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("token-of-the-user", new JSONObject(answer.getString("data")).getString("token"));

        // the page closes the app without asking the user
        pageCalls(webView, "app.shutdown", "{\"functionType\":1}", "cb_2");
        // The reply to cb_2 still reaches the page, and the activity is finishing by the time
        // pageCalls returns.
        assertEquals("cb_2", answerOnPage(webView).getString("responseId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givesThePageTheCopiedTextAsItIs() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        // The percent escape is deliberate: if the reply were decoded one time too many, %20 would
        // become a space and the equality below would fail.
        String copied = "https://example.com/a%20b.png";
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Label", copied));

        // Below, the reply is decoded as the WebView would decode it before running it; '+' is
        // first turned into %2B because URLDecoder reads a bare plus as a space.
        pageCalls(webView, "device.getClipboardData", null, "cb_1");
        // the WebView percent-decodes a javascript: URL before it runs it
        JSONObject answer = answerIn(URLDecoder.decode(shadowOf(webView).getLastLoadedUrl().replace("+", "%2B"), "UTF-8"));
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals(copied, answer.getString("data"));
    }

    @Test
    public void downloadsAFileForThePage() throws Exception {
        // The local backend serves the basicRouter route, whose body becomes the downloaded file.
        BackendServer server = NetTestSupport.start();
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        String url = server.base() + "/user/router/basicRouter";
        pageCalls(webView, "net.initDownload", "{\"url\":\"" + url + "\",\"fileName\":\"router.json\"}", "cb_1");
        // This first reply only acknowledges that the download started; its end is reported by a
        // later load containing data-default-success.
        JSONObject answer = answerOnPage(webView);
        assertEquals(0, answer.getInt("code"));
        // the page hears when the file is there
        NetTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("data-default-success"));
        // The file is written under the files dir, then the app id folder, then download, with the
        // name given by fileName.
        File file = new File(FileHelper.getFileDir() + File.separator + APP_ID + File.separator + "download", "router.json");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("basicRouter"));
    }

    @Test
    public void uploadsByFullPathOnlyFromTheAppsDownloadFolder() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        // The app's download folder, built the same way as in the download test; by full path,
        // only files under it may be uploaded.
        File downloads = new File(FileHelper.getFileDir() + File.separator + APP_ID + File.separator + "download");
        downloads.mkdirs();
        File report = new File(downloads, "report.txt");
        Files.write(report.toPath(), "report".getBytes("UTF-8"));
        // A file in the app's own files dir, outside the download folder.
        File other = new File(activity.getFilesDir(), "notes.txt");
        Files.write(other.toPath(), "notes".getBytes("UTF-8"));
        String url = "http://127.0.0.1:18090/upload";

        // a full path of a file the page downloaded is taken
        pageCalls(webView, "net.initUpload", new JSONObject().put("url", url).put("pathType", "1")
                .put("path", report.getAbsolutePath()).toString(), "cb_1");
        // pathType 1 marks path as a full path; the file in the download folder is accepted with
        // code 0.
        assertEquals(0, answerOnPage(webView).getInt("code"));

        // a full path of another file of the app is refused
        pageCalls(webView, "net.initUpload", new JSONObject().put("url", url).put("pathType", "1")
                .put("path", other.getAbsolutePath()).toString(), "cb_2");
        JSONObject answer = answerOnPage(webView);
        assertEquals("cb_2", answer.getString("responseId"));
        // The refused path is answered with code -1, still on its own callback id.
        assertEquals(-1, answer.getInt("code"));
    }

    @Test
    public void previewsThePagesImages() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        // current 1 picks the second of two images, so the preview must open on item 1 and show
        // 2/2 as its counter.
        pageCalls(webView, "media.previewImage", "{\"images\":[\"http://127.0.0.1:18090/a.png\","
                + "\"http://127.0.0.1:18090/b.png\"],\"current\":1,\"pageIndexType\":1}", "cb_1");
        assertEquals(0, answerOnPage(webView).getInt("code"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real PreviewImgActivity so its pager and counter
        // can be inspected.
        PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.toongine_preview_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.toongine_preimg_index)).getText().toString());
    }

    @Test
    public void longPressOnAPreviewedImageKeepsThePreviewOpen() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        pageCalls(webView, "media.previewImage", "{\"images\":[\"http://127.0.0.1:18090/a.png\"],"
                + "\"current\":0,\"pageIndexType\":1}", "cb_1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.toongine_preview_viewpager);
        // The pager's first child is the shown image page, and it gets the raw touch events.
        View image = pager.getChildAt(0);
        // the user holds a finger on the image for a second, then lifts it
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The main looper clock moves a full second between down and up, so the press lasts long
        // enough to count as a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isFinishing());
    }

    @Test
    public void sendsNoSoundBeforeOneIsRecorded() throws Exception {
        ToongineActivity activity = open();
        // Recording permission is granted before the page asks, as in the other recording test.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AEWebView webView = activity.getToongineView().getAeWebView();
        pageCalls(webView, "media.audioRecord", "{\"filename\":\"memo\",\"maxDuration\":30}", "cb_1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();
        // the user taps send right away
        View save = recorder.findViewById(R.id.toongine_audiorecoder_save);
        // Down and up 50 ms apart on the save button, with nothing recorded before it.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recorder.isFinishing());
        // No reply naming cb_1 has been loaded into the page.
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("cb_1"));
    }

    @Test
    public void recordsSoundForThePage() throws Exception {
        ToongineActivity activity = open();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AEWebView webView = activity.getToongineView().getAeWebView();

        // a name that leaves the app's folder is refused
        pageCalls(webView, "media.audioRecord", "{\"filename\":\"../memo\"}", "cb_1");
        // A filename with a parent-directory step is answered with code -1.
        assertEquals(-1, answerOnPage(webView).getInt("code"));

        pageCalls(webView, "media.audioRecord", "{\"filename\":\"memo\",\"maxDuration\":30}", "cb_2");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), intent.getComponent().getClassName());
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();
        View talk = recorder.findViewById(R.id.toongine_iv_voice);
        // the user holds the button for two seconds and saves
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 2.1 s of looper time pass while the button is held, and the reply reports a duration of
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Save is clicked after the release, so a recording exists when it is sent.
        recorder.findViewById(R.id.toongine_audiorecoder_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = answerOnPage(webView);
        assertEquals("cb_2", answer.getString("responseId"));
        JSONObject sound = new JSONObject(answer.getString("data"));
        assertEquals(2, sound.getInt("duration"));
        // The reply's path ends with the requested name plus .amr.
        assertTrue(sound.getString("path").endsWith(File.separator + "memo.amr"));
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void givesThePageItsUsersCodeCardAndLocation() throws Exception {
        NetTestSupport.start();
        // The backend and the router are readied first; the getCode reply is waited for below.
        NetTestSupport.routerReady();
        SharedPreferencesUtil.getInstance().putUserId("70061");
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        // the user and card of the visit, as a code the app's server reads
        pageCalls(webView, "open.getCode", null, "cb_1");
        // The code comes back asynchronously, so the test waits until a loaded URL names cb_1.
        NetTestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("cb_1"));
        JSONObject answer = answerOnPage(webView);
        assertEquals(0, answer.getInt("code"));
        // ToongineEndpoints.plainTextOf turns the returned code back into the visit JSON, whose
        // visitor.user_id must equal the stored 70061.
        String visit = ToongineEndpoints.plainTextOf(answer.getString("data"));
        assertTrue(visit, new JSONObject(visit).getJSONObject("visitor").getString("user_id").equals("70061"));

        // the card the user chooses in the card chooser
        pageCalls(webView, "card.chooseCard", null, "cb_3");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactChooseMyCardActivity.class.getName(), chooser.getComponent().getClassName());
        TNPFeed mine = new TNPFeed();
        mine.setFeedId("c_70061");
        mine.setTitle("Ann");
        // The chooser's result carries a TNPFeed under choose_one_card; the page receives its
        // feedId.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("choose_one_card", mine));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject chosen = answerOnPage(webView);
        assertEquals("cb_3", chosen.getString("responseId"));
        assertEquals("c_70061", new JSONObject(chosen.getString("data")).getString("feedId"));

        // the phone's position
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After fine location is granted, a last known GPS fix at 39.9, 116.4 is set on the shadow
        // location manager; the reply must match it to within 0.001.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        pageCalls(webView, "location.getLocation", null, "cb_2");
        JSONObject place = new JSONObject(answerOnPage(webView).getString("data"));
        assertEquals(39.9, place.getDouble("latitude"), 0.001);
        assertEquals(116.4, place.getDouble("longitude"), 0.001);
    }

    @Test
    public void aLinkedPickerShowsAndAnswersTheThirdColumnOfTheChosenParent() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        // jsonStr nests three levels as arrays of one-key objects; the wheels found below follow
        // the same order.
        pageCalls(webView, "page.showPicker", "{\"type\":1,\"confirmText\":\"OK\",\"jsonStr\":["
                + "{\"Jiangsu\":[{\"Nanjing\":[\"Gulou\",\"Xuanwu\"]},{\"Suzhou\":[\"Wuzhong\"]}]},"
                + "{\"Zhejiang\":[{\"Hangzhou\":[\"Xihu\"]}]}]}", "cb_1");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> ok = new ArrayList<>();
        picker.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ArrayList<View> wheels = new ArrayList<>();
        // The wheels are gathered depth-first from the dialog's view tree, so index 0 is the first
        // level and index 2 the third.
        collectWheels(picker, wheels);
        // the user turns the first wheel to the second province
        NumberPicker first = (NumberPicker) wheels.get(0);
        // NumberPicker.setValue does not notify listeners, so the registered change listener is
        // fetched by reflection and called with 0 to 1, as a user's turn would.
        first.setValue(1);
        ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(first, "mOnValueChangeListener"))
                .onValueChange(first, 0, 1);
        // With Zhejiang chosen, the only district list is Hangzhou's, so the third wheel's first
        // value is Xihu.
        assertEquals("Xihu", ((NumberPicker) wheels.get(2)).getDisplayedValues()[0]);
        ok.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answerOnPage(webView);
        assertEquals("cb_1", answer.getString("responseId"));
        // The reply is each wheel's chosen value in order, as a JSON array string.
        assertEquals("[\"Zhejiang\",\"Hangzhou\",\"Xihu\"]", answer.getString("data"));
    }

    /**
     * Collects every NumberPicker under view in depth-first order; the children of a NumberPicker
     * are not searched.
     */
    private static void collectWheels(View view, ArrayList<View> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void pickingAColleagueForThePageLeavesTheAppOpen() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();
        // colleagueId names the staff card whose colleague list is opened.
        pageCalls(webView, "contact.openColleagues", "{\"colleagueId\":\"s_70061\"}", "cb_1");
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyContactListColleagueActivity.class.getName(), list.getComponent().getClassName());
        TNPStaffCardItem colleague = new TNPStaffCardItem();
        colleague.setFeedId("s_70062");
        colleague.setTitle("Bo");
        // The result carries a TNPStaffCardItem under contact_feed, and the looper is idled before
        // the check.
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("contact_feed", colleague));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void opensACardAndPicksAPictureForThePage() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        pageCalls(webView, "frame.openFrame", "{\"feedId\":\"c_80001\"}", "cb_1");
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("c_80001", card.getStringExtra("beVisitFeedId"));
        // fragmentCls holds a Class, read back as Serializable; FrameCardFragment or any subclass
        // of it passes.
        assertTrue(FrameCardFragment.class.isAssignableFrom((Class<?>) card.getSerializableExtra("fragmentCls")));

        // sourceType 1 with count 1 opens the gallery; the chosen file's path goes back under
        // PHOTOS.
        pageCalls(webView, "media.chooseImage", "{\"sourceType\":1,\"count\":1}", "cb_2");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // A real 40x30 PNG is written so that the picture-handling step has an image to read.
        File picture = picture(new File(activity.getCacheDir(), "picked.png"));
        Intent picked = new Intent();
        picked.putStringArrayListExtra("PHOTOS", new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, picked);
        assertOnePictureAnswers(webView, "cb_2");
    }

    @Test
    public void takesAPhotoForThePage() throws Exception {
        // MediaScan is registered under the media store authority before the app opens, so media
        // store calls from the take-photo screen get an answer.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaScan.class).create(media);
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        pageCalls(webView, "media.chooseImage", "{\"sourceType\":0}", "cb_1");
        Intent take = shadowOf(activity).getNextStartedActivity();
        TakePhotoActivity taker = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        // the camera writes its shot to the file it was given
        Intent camera = shadowOf(taker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The fake shot is written to the file path the camera intent named in EXTRA_OUTPUT.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(taker).receiveResult(camera, Activity.RESULT_OK, null);
        // the page asks for a crop (3:4 by default), which writes where it is told
        Intent crop = shadowOf(taker).getNextStartedActivity();
        // aspectX 3 shows that the crop uses the default ratio.
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(taker).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(taker.isFinishing());
        // TakePhotoActivity's own result is passed back by hand, because the two activities were
        // built separately.
        shadowOf(activity).receiveResult(take, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
        assertOnePictureAnswers(webView, "cb_1");
    }

    /** The phone's media store as the camera's start asks it: a scanned file keeps its uri. */
    public static class MediaScan extends ContentProvider {
        /**
         * Answers any call with a file URI for arg under EXTRA_STREAM; method and extras are
         * ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 40x30 ARGB PNG at quality 100 to the file, creating its folders first, and returns
     * the file so calls can be chained.
     */
    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The page's callback gets the one picture, compressed, once the worker threads are done. */
    private static void assertOnePictureAnswers(AEWebView webView, String callbackId) throws Exception {
        // Each poll drains the main looper first, since results reach the page only once the
        // looper has run what worker threads posted to it.
        NetTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(webView).getLastLoadedUrl().contains(callbackId);
        });
        JSONObject answer = answerOnPage(webView);
        assertEquals(0, answer.getInt("code"));
        // data is a JSON array with one entry, one per picture.
        assertEquals(1, new JSONArray(answer.getString("data")).length());
    }

    @Test
    public void setsItsTitleAndShareMenuAndSharesOut() throws Exception {
        ToongineActivity activity = open();
        AEWebView webView = activity.getToongineView().getAeWebView();

        pageCalls(webView, "page.setNavigationBarTitle", "{\"title\":\"Bookings\"}", "cb_1");
        // The title is already set once pageCalls has idled the looper.
        assertEquals("Bookings", ((TextView) activity.findViewById(R.id.toongine_currentUrlTitle)).getText().toString());

        // setShareInfo lists the channels and gives each channel its own content; here the only
        // channel is shareWeChat.
        pageCalls(webView, "page.setShareInfo", "{\"channels\":[\"shareWeChat\"],"
                + "\"shareWeChat\":{\"title\":\"Bookings\",\"targetUrl\":\"" + PAGE + "\"}}", "cb_2");
        assertEquals(0, answerOnPage(webView).getInt("code"));
        // The share button is visible after the share info is set.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toongine_shareButton).getVisibility());

        // the menu shows the page's channel; WeChat is not on this phone
        activity.findViewById(R.id.toongine_shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tapChannel finds the list whose items include shareWeChat and clicks that position.
        tapChannel("shareWeChat");
        assertEquals(activity.getString(R.string.contact_not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    /** On the share menu that shows: the channel of the type is tapped. */
    public static void tapChannel(String type) {
        // The list is found by its content rather than by id, searching the latest dialog's
        // window.
        AdapterView<?> channels = channels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
        // A null view is passed; the click is dispatched by position alone.
        channels.performItemClick(null, channelAt(channels, type), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The share menu's list that holds the channel. */
    private static AdapterView<?> channels(View view, String type) {
        // An AdapterView matches only if it has an adapter holding the type; otherwise its
        // children are searched, and null means no list in this tree holds the type.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
                && channelAt((AdapterView<?>) view, type) >= 0) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = channels(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Casts every item to ShareShowUIBean and returns the first position whose share type equals
     * type, or -1.
     */
    private static int channelAt(AdapterView<?> list, String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.equals(((ShareShowUIBean) list.getAdapter().getItem(i)).getShareType())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the light app as the home page and the workbench do, through the router. */
    public static ToongineActivity open() {
        // OpenAppInfo carries the page URL and the app id that the route hands on.
        OpenAppInfo info = new OpenAppInfo();
        info.url = PAGE;
        info.appId = APP_ID;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("info", info);
        // The route starts the light app from home; the intent it records is checked and then
        // replayed into a fresh ToongineActivity.
        AndroidRouter.open("toon", "toongineProvider", "/openAppAtToongine", params).call();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ToongineActivity.class.getName(), intent.getComponent().getClassName());
        ToongineActivity activity = Robolectric.buildActivity(ToongineActivity.class, intent).setup().get();
        // Idling lets start-up work the activity posted, including the page load, run before tests
        // look at the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Plays the page's side of the bridge. It builds a message with handlerName, params as a
     * string when given, and callbackId, then URL-encodes it after the bridge scheme. It asserts
     * that the WebView client takes over the URL, then idles the main looper so replies posted
     * there are loaded.
     */
    public static void pageCalls(AEWebView webView, String handler, String params, String callbackId)
            throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        if (params != null) {
            message.put("params", params);
        }
        message.put("callbackId", callbackId);
        String url = BridgeWebView.MESSAGE_SCHEME + URLEncoder.encode(message.toString(), "UTF-8");
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message native code last handed to the page's bridge. */
    private static JSONObject answerOnPage(AEWebView webView) throws Exception {
        return answerIn(shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Takes the argument of _handleMessageFromNative from a javascript: URL, up to the last ')'.
     * That argument is a quoted JSON string, so it is wrapped as field m and parsed once to
     * unquote it. The resulting text is then parsed again as the message object.
     */
    private static JSONObject answerIn(String script) throws Exception {
        String prefix = "_handleMessageFromNative(";
        assertTrue(script, script.startsWith("javascript:") && script.contains(prefix));
        String quoted = script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(')'));
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }
}
