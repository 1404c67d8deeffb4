/*
 * Drives a signed-in user's settings screens end to end under Robolectric, against the backend
 * that setUp starts. Each test builds the screens itself and feeds each one the intent the
 * previous screen started. It then types into fields and clicks by visible text through the click
 * helper, since most results arrive asynchronously and are polled with waitFor. Several tests end
 * by signing in with the changed password or number, so what is checked is the change the server
 * kept. Some state outlives a test, such as preferences, skin singletons and the shadows' queues
 * of started intents, and the tests reset or drain it where it would interfere.
 */
package com.syvero.user.setting;

import static com.syvero.toon.business.main.MainScreenTest.nextStarted;
import static com.syvero.toon.business.main.MainScreenTest.signIn;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.testing.ShadowDataProvider;
import com.syvero.map.MapFragmentLoadActivity;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.provider.UserProvider;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.SettingPasswordActivity;
import com.syvero.user.login.view.VerifyQuestionActivity;
import com.syvero.user.setting.view.SelectQuestionActivity;
import com.syvero.user.setting.view.SetBirthdayActivity;
import com.syvero.user.setting.view.SetQuestionActivity;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.android.controller.ActivityController;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.ChangePasswordActivity;
import com.syvero.user.setting.view.ChangePhoneNumActivity;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.user.setting.view.NewMessageSetActivity;
import com.syvero.user.setting.view.PersonalFeedBackActivity;
import com.syvero.user.setting.view.SafeCodeActivity;
import com.syvero.user.setting.view.SetUpActivity;
import com.syvero.user.setting.view.AddOrEditCommonInformationActivity;
import com.syvero.user.setting.view.AddOrEditCommonPositionActivity;
import com.syvero.user.setting.view.CommonPositionsActivity;
import com.syvero.user.setting.view.CommonInformationActivity;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.bean.TNPUserCommonPosition;
import org.robolectric.shadows.ShadowActivity;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.user.setting.config.SettingConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backendstub.BackendServer;
import backendstub.SettingsEndpoints;
import backendstub.UserEndpoints;
import syvero.com.user.R;

/**
 * Settings reached as a logged-in user: change the password or the phone number, new-message
 * settings; the general settings' skins, clear cache and common information; contact the customer
 * service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class SettingsJobsTest {

    /**
     * Each test signs in with its own number, so a test that changes its account's password or
     * number leaves the other tests' accounts as they were.
     */
    private static final String PASSWORD = "abcd1234";

    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        // Fetches the routing table with the server running, as the login flow tests do, so
        // requests are not routed by a table fetched before the server was up.
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        signIn("30000002", PASSWORD);
        // Built with no intent, since the screen only needs the session left by the sign-in above.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.password)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.new_password)).setText("efgh5678");
        // click finds the view showing the finish text, or the nearest ancestor that takes clicks;
        // the wait on isFinishing then confirms the screen accepted the change.
        click(change.getWindow().getDecorView(), change.getString(R.string.finish));
        assertTrue(waitFor(change::isFinishing));

        // With the session marked logged out, the next signIn starts from scratch, so it only
        // passes if the new password is the one the server keeps.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        signIn("30000002", "efgh5678");
    }

    @Test
    public void changedPhoneNumberIsTheOneThatLogsIn() throws Exception {
        signIn("30000003", PASSWORD);
        Activity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        account.findViewById(R.id.rl_change_phone_num).performClick();
        // The intent that the account screen recorded through its shadow becomes the code check
        // screen's intent, just as if the system had started it.
        Activity check = Robolectric.buildActivity(SafeCodeActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // the code to the own number, typed box by box, checks itself
        assertTrue(waitFor(() -> UserEndpoints.sentCode("0000", "30000003") != null));
        String code = UserEndpoints.sentCode("0000", "30000003");
        // One box per character: for i from 0 to 3, substring(i, i + 1) puts the code's first four
        // characters into the four boxes in order.
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) check.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // No button is pressed, because the screen moves on by itself once the boxes are full;
        // peek leaves the intent queued for the get on the next line.
        assertTrue(waitFor(() -> shadowOf(check).peekNextStartedActivity() != null));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChangePhoneNumActivity.class.getName(), next.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(ChangePhoneNumActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.et_phone_num)).setText("13900000003");
        // Asks for a code to the number just typed; the endpoint then keeps the code sent to
        // 13900000003 for the test to read.
        change.findViewById(R.id.tv_code_again).performClick();
        assertTrue(waitFor(() -> UserEndpoints.sentCode("0000", "13900000003") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(UserEndpoints.sentCode("0000", "13900000003"));
        click(change.getWindow().getDecorView(), change.getString(R.string.finish));
        assertTrue(waitFor(change::isFinishing));

        // The password is unchanged, so only the new number can make this sign-in pass.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        signIn("13900000003", PASSWORD);
    }

    @Test
    public void messageDetailSwitchIsReadBackFromTheServer() throws Exception {
        signIn("30000004", PASSWORD);
        Activity set = Robolectric.buildActivity(NewMessageSetActivity.class).setup().get();
        View detail = set.findViewById(R.id.switch_icon_information);
        // The wait lets the screen load the account's setting, which starts as on; clicking then
        // turns it off, and the second wait covers the round trip.
        assertTrue(waitFor(detail::isSelected));
        detail.performClick();
        assertTrue(waitFor(() -> !detail.isSelected()));

        // the local copy says on: the screen shows what the server keeps
        SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(true);
        Activity again = Robolectric.buildActivity(NewMessageSetActivity.class).setup().get();
        // The local flag was forced on above; seeing it go back to false shows the new screen
        // replaced the local copy with the server's off value.
        assertTrue(waitFor(() -> !SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail()));
        assertFalse(again.findViewById(R.id.switch_icon_information).isSelected());
    }

    @Test
    public void fontSizeChosenIsKeptAndShown() throws Exception {
        signIn("30000005", PASSWORD);
        // Built without setup and used only to start the font screen from, so that its shadow
        // records the started intent.
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).get();
        new OpenSettingAssist().openSetFontSize(from);
        Activity screen = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Gives the fragment time to lay out its preview before its text size is read.
        idle(300);
        TextView preview = (TextView) screen.findViewById(R.id.tv_font_size_preview1);
        float before = preview.getTextSize();
        ((SeekBar) screen.findViewById(R.id.progress)).setProgress(60);
        // For progress 60 the stored level is the string "3", and the preview text grows past its
        // starting size.
        assertEquals("3", SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class));
        assertTrue(preview.getTextSize() > before);
        // the font level stays in the preferences, which outlive this test
        ((SeekBar) screen.findViewById(R.id.progress)).setProgress(0);
    }

    @Test
    public void feedbackSentReachesTheServiceAndClosesTheScreen() throws Exception {
        signIn("30000006", PASSWORD);
        Activity feedback = Robolectric.buildActivity(PersonalFeedBackActivity.class).setup().get();
        // Gives the screen time to finish loading before text is typed and submit is clicked.
        idle(300);
        ((EditText) feedback.findViewById(R.id.et_feedback_suggestion)).setText("the list does not refresh");
        click(feedback.getWindow().getDecorView(), feedback.getString(R.string.submit));
        assertTrue(waitFor(feedback::isFinishing));
        // The endpoint keeps every feedback it received; one of them must carry the typed text in
        // its issueDescripition field.
        assertTrue(SettingsEndpoints.feedbacks().stream().anyMatch(f ->
                "the list does not refresh".equals(f.get("issueDescripition").getAsString())));
    }

    @Test
    public void aboutShowsTheVersionAndOpensWhatIsNew() throws Exception {
        signIn("30000007", PASSWORD);
        Activity about = Robolectric.buildActivity(AboutToonActivity.class).setup().get();
        idle(300);
        // The version label must have been filled in, whatever its value.
        assertTrue(((TextView) about.findViewById(R.id.build_version)).getText().length() > 0);
        // click returns false when no view shows the text or none takes the click, so the
        // assertion also proves the entry was found.
        assertTrue(click(about.getWindow().getDecorView(), about.getString(R.string.version_introduce)));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(NewFunctionIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void typingFeedbackLeavesThePictureGridAsItIs() throws Exception {
        Activity feedback = Robolectric.buildActivity(PersonalFeedBackActivity.class).setup().get();
        idle(300);
        // A one-element array, so the anonymous observer below can increment it.
        final int[] redraws = {0};
        ((GridView) feedback.findViewById(R.id.gv_feedback_pic)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        ((EditText) feedback.findViewById(R.id.et_feedback_suggestion)).setText("the list\ndoes not\nrefresh");
        idle(300);
        // Zero onChanged calls after typing text with line breaks means the picture grid's adapter
        // was not notified.
        assertEquals(0, redraws[0]);
    }

    @Test
    public void contactServiceListsTheAgentGroupsAndOpensThePickedOnesChat() throws Exception {
        signIn("30000013", PASSWORD);
        // Registers two agent groups with IMChatManager, in the order the picker is expected to
        // list them.
        IMChatManager.addPeer("售前咨询");
        IMChatManager.addPeer("售后服务");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).get();
        // Opens the settings screen in a SingleFragmentActivity, whose intent the login activity's
        // shadow records.
        new UserProvider().openSetting(from);
        Activity settings = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle(300);
        assertTrue(click(settings.getWindow().getDecorView(), settings.getString(R.string.user_contact_customer_service)));
        // the SDK starts with the app's access id and answers the two groups: a picker lists them
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, groups.getCount());
        // Position 1 holds the second group registered above; picking it on the next line must
        // open that group's chat.
        assertEquals("售后服务", groups.getAdapter().getItem(1));
        groups.performItemClick(null, 1, 1);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup().get();
        // The chat screen's title turns to the picked group's name once the chat has started.
        assertTrue(waitFor(() -> "售后服务".equals(String.valueOf(chat.getTitle()))));
    }

    /** Clicks the words shown, or the row around them that takes the click. */
    private static boolean click(View v, String words) {
        // Depth first: a TextView matches only on its exact text. From the match the search climbs
        // to the nearest ancestor with a click listener, stopping at the root, and clicks it.
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()))) {
            View row = v;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            // performClick returns true only if a listener ran; a match with no listener up to the
            // root gives false.
            return row.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Returns on the first child whose click succeeds; a failed match does not end the
                // search, so later children still get tried.
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) throws Exception {
        // The condition never holds, so the call can only end at its time limit; this hands
        // pending work a fixed span of time.
        waitFor(() -> false, millis);
    }

    @Test
    public void clearedCacheDeletesTheChatPictures() throws Exception {
        TNConfiguration config = new TNConfiguration();
        config.setUserId("u_cache");
        // Sets up the chat database for a test user before a message is stored, then resets
        // ShadowDataProvider so earlier tests leave no rows behind.
        ChatDBManager.initDbManger(RuntimeEnvironment.getApplication(), config);
        ShadowDataProvider.reset();
        // a picture received in a chat, its big image kept on the phone
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat-picture.jpg");
        // Only the file's existence is checked later, so its content is just placeholder bytes.
        Files.write(picture.toPath(), new byte[4096]);
        CommonBody.ImageBody body = new CommonBody.ImageBody();
        body.setBigImagePath(picture.getPath());
        TNMessage message = new TNMessage.Builder("c_1", "c_2", "u_2").content(body).build();
        message.setMyFeedId("c_1");
        message.setTalker("c_2");
        // Stores the message with its image body pointing at the file, so clearing the cache has a
        // chat picture to find and delete.
        assertTrue(new ChatBaseModel().addChatMsg(message));

        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.onItemClick(SettingConfigs.CLEAR_CACHE);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Confirms the clear-cache dialog by clicking the view that shows the OK text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setUp.getString(R.string.ok)));
        assertTrue(waitFor(() -> setUp.getString(R.string.common_clear_cache_success).equals(ShadowToast.getTextOfLatestToast())));
        // The toast alone is not enough: the picture the stored message points to must be gone
        // from disk.
        assertFalse(picture.exists());
    }

    @Test
    public void pickedSkinIsDownloadedAndShownAsTheCurrentOne() throws Exception {
        signIn("30000008", PASSWORD);
        // Publishes one skin under the name blue, with a short payload, for the skin list to offer
        // next to the default.
        SettingsEndpoints.publishSkin("blue", "blue", new byte[]{'P', 'K', 5, 6});
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.onItemClick(SettingConfigs.CHANG_SKIN);
        Activity skins = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) skins.findViewById(R.id.skin_list);
        // Two cells: the default skin first, then the published one.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        // the default skin is the current one until another is picked
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_status).getVisibility());
        try {
            // Picking the second cell's image starts the download; its stored local path must end
            // in the skin's name.
            grid.getChildAt(1).findViewById(R.id.iv_skin_image).performClick();
            assertTrue(waitFor(() -> String.valueOf(SharedPreferencesUtil.getInstance()
                    .getObject("current_skin_local_path", String.class)).endsWith("ToonSkin_blue.apk")));
            // The current-skin mark moves from the default cell to the picked one.
            assertTrue(waitFor(() -> grid.getChildAt(0).findViewById(R.id.iv_status).getVisibility() != View.VISIBLE));
            assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_status).getVisibility());
            // The downloaded file must exist at the stored path.
            assertTrue(new File(SharedPreferencesUtil.getInstance().getObject("current_skin_local_path", String.class)).exists());
        } finally {
            // the skin's resources stay in these singletons, which outlive this test
            SkinResourcesManager.clean();
            // Runs in finally, so the singletons are cleared even when an assertion above fails.
            SkinResouresLoad.clean();
        }
    }

    @Test
    public void commonInformationAddedIsListedAndOpensForEditing() throws Exception {
        signIn("30000009", PASSWORD);
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertTrue(click(setUp.getWindow().getDecorView(), setUp.getString(R.string.common_info_manager)));
        CommonInformationActivity list = Robolectric.buildActivity(CommonInformationActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        // The new account's list is empty, so the add screen is reached from the empty view.
        ShadowActivity.IntentForResult add = addFromEmptyList(list);
        Activity edit = Robolectric.buildActivity(AddOrEditCommonInformationActivity.class, add.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_title)).setText("Home");
        ((EditText) edit.findViewById(R.id.et_content)).setText("No. 1 Main Street");
        // The add screen closes by itself once the entry is saved.
        assertTrue(click(edit.getWindow().getDecorView(), edit.getString(R.string.finish)));
        assertTrue(waitFor(edit::isFinishing));
        // Hands the edit screen's result code back to the list, with no data, just as the system
        // would on returning.
        shadowOf(list).receiveResult(add.intent, shadowOf(edit).getResultCode(), null);

        // The click is retried until the saved entry's content is shown and takes the click, which
        // starts its edit screen.
        assertTrue(waitFor(() -> click(list.getWindow().getDecorView(), "No. 1 Main Street")));
        TNPUserCommonInfo opened = (TNPUserCommonInfo) shadowOf(list).getNextStartedActivityForResult()
                .intent.getSerializableExtra("editCommonInformationBean");
        // The entry's title travels in the bean as its simple name.
        assertEquals("Home", opened.getSimpleName());
    }

    @Test
    public void commonPositionPickedOnTheMapIsSavedAndListed() throws Exception {
        signIn("30000010", PASSWORD);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and sets a last known fix of 39.9, 116.4, so the map picker has a position
        // to return.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertTrue(click(setUp.getWindow().getDecorView(), setUp.getString(R.string.common_position_manager)));
        CommonPositionsActivity list = Robolectric.buildActivity(CommonPositionsActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult add = addFromEmptyList(list);
        Activity edit = Robolectric.buildActivity(AddOrEditCommonPositionActivity.class, add.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_activity_common_add_location_title)).setText("Office");
        // The location icon starts the map picker for a result.
        edit.findViewById(R.id.iv_activity_common_add_location_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        MapFragmentLoadActivity picker = Robolectric.buildActivity(MapFragmentLoadActivity.class, pick.intent).setup().get();
        // Runs the picker's posted work so it has the location before the header button confirms
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        picker.getHeader().getRightButton().performClick();
        // the coordinate goes as "lat,lng", latitude first
        String[] latLng = ((TNPUserCommonPosition) shadowOf(picker).getResultIntent()
                .getSerializableExtra("commonLocation")).getLocationCoordinate().split(",");
        // A tolerance of 1e-4 allows for the coordinate's rounding when it is formatted as text
        // and parsed back.
        assertEquals(39.9, Double.parseDouble(latLng[0]), 1e-4);
        assertEquals(116.4, Double.parseDouble(latLng[1]), 1e-4);
        // The picker's result fills the edit screen's address line, which must not be empty.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String place = ((TextView) edit.findViewById(R.id.tv_activity_common_add_location_content)).getText().toString();
        assertFalse(place.isEmpty());
        assertTrue(click(edit.getWindow().getDecorView(), edit.getString(R.string.save)));
        assertTrue(waitFor(edit::isFinishing));
        // Sends the edit screen's result back to the list, so the list shows the new position.
        shadowOf(list).receiveResult(add.intent, shadowOf(edit).getResultCode(), null);

        assertTrue(waitFor(() -> click(list.getWindow().getDecorView(), "Office")));
        // Opening the listed entry hands its edit screen the same address the picker produced.
        assertEquals(place, shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("locationDetail"));
    }

    @Test
    public void secretQuestionsSetUnderAccountSecurityAreTheOnesChecked() throws Exception {
        signIn("30000012", PASSWORD);
        Activity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        account.findViewById(R.id.rl_set_question).performClick();
        Activity birthday = Robolectric.buildActivity(SetBirthdayActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) birthday.findViewById(R.id.et_birthday)).setText("1990-01-02");
        // Saving the birthday leads on to the question screen.
        click(birthday.getWindow().getDecorView(), birthday.getString(R.string.finish));
        // the account's plain start of this page is in the for-result list too: wait for the question screen's own
        assertTrue(waitFor(() -> shadowOf(birthday).peekNextStartedActivityForResult() != null
                && new ComponentName(birthday, SetQuestionActivity.class)
                        .equals(shadowOf(birthday).peekNextStartedActivityForResult().intent.getComponent())));
        // The controller is kept so the screen can be destroyed once it has finished.
        ActivityController<SetQuestionActivity> set = Robolectric.buildActivity(SetQuestionActivity.class,
                shadowOf(birthday).getNextStartedActivityForResult().intent).setup();
        // each slot gets the first question the picker offers, and an answer
        int[] rows = {R.id.rl_question_first, R.id.rl_question_second, R.id.rl_question_third};
        // Parallel arrays: index i gives the row to tap, the label that shows the chosen question
        // and the answer field of slot i.
        int[] shown = {R.id.tv_select_question_first, R.id.tv_select_question_second, R.id.tv_select_question_third};
        int[] fields = {R.id.answer_first, R.id.answer_second, R.id.answer_third};
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            set.get().findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(set.get()).getNextStartedActivityForResult();
            Activity select = Robolectric.buildActivity(SelectQuestionActivity.class, pick.intent).setup().get();
            ListView list = select.findViewById(R.id.lv_select_question);
            assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() > 0));
            // Takes the first question offered; the picker's result goes back into the slot
            // through receiveResult.
            list.performItemClick(null, 0, 0);
            shadowOf(set.get()).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            ((EditText) set.get().findViewById(fields[i])).setText("answer" + i);
            // The map is keyed by the question shown, so a question chosen twice would overwrite
            // its own entry.
            answers.put(((TextView) set.get().findViewById(shown[i])).getText().toString(), "answer" + i);
        }
        // Three keys means the three slots hold three different questions.
        assertEquals(3, answers.size());
        click(set.get().getWindow().getDecorView(), set.get().getString(R.string.finish));
        assertTrue(waitFor(set.get()::isFinishing));
        // Ends the question screen's lifecycle once it has finished.
        set.destroy();

        // the account found back by two of them: a wrong answer is refused, the right ones pass
        Activity verify = Robolectric.buildActivity(VerifyQuestionActivity.class).setup().get();
        TextView first = verify.findViewById(R.id.tv_question_first_item);
        TextView second = verify.findViewById(R.id.tv_question_second_item);
        // The check screen asks two of the stored questions; waiting until both labels are keys of
        // the map confirms they were loaded.
        assertTrue(waitFor(() -> answers.containsKey(first.getText().toString())
                && answers.containsKey(second.getText().toString())));
        ((EditText) verify.findViewById(R.id.et_answer_first)).setText(answers.get(first.getText().toString()));
        ((EditText) verify.findViewById(R.id.et_answer_second)).setText("wrong");
        // Drains every intent started so far, so the check below sees only what the wrong answer
        // starts.
        while (shadowOf(verify).getNextStartedActivity() != null) {
            continue;
        }
        click(verify.getWindow().getDecorView(), verify.getString(R.string.ok));
        idle(1000);
        // After a wrong second answer and a second of idle time, nothing has been started: the
        // answers were refused.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.et_answer_second)).setText(answers.get(second.getText().toString()));
        click(verify.getWindow().getDecorView(), verify.getString(R.string.ok));
        // With both answers right, the next started screen must be the password setting screen.
        nextStarted(SettingPasswordActivity.class);
    }

    /** The list's empty view tapped: the add screen it starts for a result. */
    private static ShadowActivity.IntentForResult addFromEmptyList(Activity list) throws Exception {
        // A new account has no entries, so the list ends up showing its empty view.
        View empty = list.findViewById(R.id.rl_no_data);
        assertTrue(waitFor(empty::isShown));
        // the screens started for a result before this one (the login's) are not of this job
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            // Empties the queue, so the intent fetched after the tap is the add screen's.
            continue;
        }
        empty.performClick();
        // peek waits without taking the intent; the get below takes it and returns the add
        // screen's request.
        assertTrue(waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null));
        return shadowOf(list).getNextStartedActivityForResult();
    }
}
