package com.syvero.user.setting;

import static com.syvero.toon.business.main.MainScreenTest.signIn;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.setting.view.AccountSettingActivity;
import com.syvero.user.setting.view.ChangePasswordActivity;
import com.syvero.user.setting.view.ChangePhoneNumActivity;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.user.setting.view.NewMessageSetActivity;
import com.syvero.user.setting.view.PersonalFeedBackActivity;
import com.syvero.user.setting.view.SafeCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backendstub.BackendServer;
import backendstub.SettingsEndpoints;
import backendstub.UserEndpoints;
import syvero.com.user.R;

/** Settings reached as a logged-in user: change the password or the phone number, new-message settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ToonApplication.class)
public class SettingsJobsTest {

    private static final String PASSWORD = "abcd1234";

    @Before
    public void setUp() {
        BackendServer.ensureStarted(18090);
        RouterManager.getBasicRouterIps();
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        signIn("30000002", PASSWORD);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.password)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.new_password)).setText("efgh5678");
        click(change.getWindow().getDecorView(), change.getString(R.string.finish));
        assertTrue(waitFor(change::isFinishing));

        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        signIn("30000002", "efgh5678");
    }

    @Test
    public void changedPhoneNumberIsTheOneThatLogsIn() throws Exception {
        signIn("30000003", PASSWORD);
        Activity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        account.findViewById(R.id.rl_change_phone_num).performClick();
        Activity check = Robolectric.buildActivity(SafeCodeActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // the code to the own number, typed box by box, checks itself
        assertTrue(waitFor(() -> UserEndpoints.sentCode("0000", "30000003") != null));
        String code = UserEndpoints.sentCode("0000", "30000003");
        int[] boxes = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) check.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        assertTrue(waitFor(() -> shadowOf(check).peekNextStartedActivity() != null));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChangePhoneNumActivity.class.getName(), next.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(ChangePhoneNumActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.et_phone_num)).setText("13900000003");
        change.findViewById(R.id.tv_code_again).performClick();
        assertTrue(waitFor(() -> UserEndpoints.sentCode("0000", "13900000003") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(UserEndpoints.sentCode("0000", "13900000003"));
        click(change.getWindow().getDecorView(), change.getString(R.string.finish));
        assertTrue(waitFor(change::isFinishing));

        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
        signIn("13900000003", PASSWORD);
    }

    @Test
    public void messageDetailSwitchIsReadBackFromTheServer() throws Exception {
        signIn("30000004", PASSWORD);
        Activity set = Robolectric.buildActivity(NewMessageSetActivity.class).setup().get();
        View detail = set.findViewById(R.id.switch_icon_information);
        assertTrue(waitFor(detail::isSelected));
        detail.performClick();
        assertTrue(waitFor(() -> !detail.isSelected()));

        // the local copy says on: the screen shows what the server keeps
        SharedPreferencesUtil.getInstance().setAcceptNotifyMessageDetail(true);
        Activity again = Robolectric.buildActivity(NewMessageSetActivity.class).setup().get();
        assertTrue(waitFor(() -> !SharedPreferencesUtil.getInstance().getAcceptNotifyMessageDetail()));
        assertFalse(again.findViewById(R.id.switch_icon_information).isSelected());
    }

    @Test
    public void fontSizeChosenIsKeptAndShown() throws Exception {
        signIn("30000005", PASSWORD);
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).get();
        new OpenSettingAssist().openSetFontSize(from);
        Activity screen = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle(300);
        TextView preview = (TextView) screen.findViewById(R.id.tv_font_size_preview1);
        float before = preview.getTextSize();
        ((SeekBar) screen.findViewById(R.id.progress)).setProgress(60);
        assertEquals("3", SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class));
        assertTrue(preview.getTextSize() > before);
        // the font level stays in the preferences, which outlive this test
        ((SeekBar) screen.findViewById(R.id.progress)).setProgress(0);
    }

    @Test
    public void feedbackSentReachesTheServiceAndClosesTheScreen() throws Exception {
        signIn("30000006", PASSWORD);
        Activity feedback = Robolectric.buildActivity(PersonalFeedBackActivity.class).setup().get();
        idle(300);
        ((EditText) feedback.findViewById(R.id.et_feedback_suggestion)).setText("the list does not refresh");
        click(feedback.getWindow().getDecorView(), feedback.getString(R.string.submit));
        assertTrue(waitFor(feedback::isFinishing));
        assertTrue(SettingsEndpoints.feedbacks().stream().anyMatch(f ->
                "the list does not refresh".equals(f.get("issueDescripition").getAsString())));
    }

    @Test
    public void aboutShowsTheVersionAndOpensWhatIsNew() throws Exception {
        signIn("30000007", PASSWORD);
        Activity about = Robolectric.buildActivity(AboutToonActivity.class).setup().get();
        idle(300);
        assertTrue(((TextView) about.findViewById(R.id.build_version)).getText().length() > 0);
        assertTrue(click(about.getWindow().getDecorView(), about.getString(R.string.version_introduce)));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(NewFunctionIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Clicks the words shown, or the row around them that takes the click. */
    private static boolean click(View v, String words) {
        if (v instanceof TextView && words.equals(String.valueOf(((TextView) v).getText()))) {
            View row = v;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) throws Exception {
        waitFor(() -> false, millis);
    }
}
