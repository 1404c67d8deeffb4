/*
 * Runs the real authentication screens under Robolectric, against the network started in setUp.
 * submit fills the name and ID fields of PrimaryAuthenticationActivity and presses submit. The
 * tests then poll with NetTestSupport.waitFor until an AuthenticationResponseDialog is showing or
 * another activity has been started. The face-check test builds whichever activity the screen
 * launched, using the class name from its intent. The last test signs in, issues a card through
 * ToongineEndpoints, and waits for AuthedSelectActivity's list to contain it.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.business.main.MainScreenTest;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backendstub.ToongineEndpoints;
import backendstub.UserEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name authentication from its screen against the backend stand-in: a name and ID number
 * submitted for the basic level come back as under review; for the advanced level the card check
 * passes on to the face check, whose liveness SDK is not here, so the screen reports that the
 * face check failed. 身份认证 lists the icons of the e-cards issued to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {

    private static final String VALID_ID = "110105199003071239";

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start();
        NetTestSupport.routerReady();
    }

    /**
     * The mobile number goes into preferences before the screen is built, so it is in place for
     * the request. The face-check choice travels in the launch intent.
     */
    private static PrimaryAuthenticationActivity submit(String mobile, boolean needFaceCheck) throws Exception {
        SharedPreferencesUtil.getInstance().putMobile(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryAuthenticationActivity.class);
        intent.putExtra("intent_need_checkface", needFaceCheck);
        PrimaryAuthenticationActivity screen = Robolectric.buildActivity(PrimaryAuthenticationActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_real_name)).setText("李雷");
        ((EditText) screen.findViewById(R.id.et_identity_card)).setText(VALID_ID);
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    /**
     * Null until the latest dialog is an AuthenticationResponseDialog that is showing, after which
     * it returns that dialog's title. This makes it usable as a wait condition.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AuthenticationResponseDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString() : null;
    }

    @Test
    public void submittedAuthenticationIsShownUnderReview() throws Exception {
        PrimaryAuthenticationActivity screen = submit("13900000201", false);
        NetTestSupport.waitFor(() -> dialogTitle() != null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        // The expected content is primary_auditing with the submitted ID number filled into it.
        assertEquals(screen.getString(R.string.primary_auditing, VALID_ID), content.getText().toString());
    }

    @Test
    public void faceCheckReportsThatItIsUnavailable() throws Exception {
        PrimaryAuthenticationActivity screen = submit("13900000202", true);
        // the card check passes on to a liveness SDK's screen (picked from the SDK list)
        NetTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(screen).getNextStartedActivity();
        // The started intent is turned back into its activity class by name and built with that
        // same intent, so the launched screen runs its lifecycle. The test then waits for the
        // dialog that follows.
        Robolectric.buildActivity(Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup();
        NetTestSupport.waitFor(() -> dialogTitle() != null);
        // Compared through the resource, so the title must be the failed-face-scan one.
        assertEquals(screen.getString(R.string.facecheck_scanfail_title), dialogTitle());
    }

    @Test
    public void authScreenListsTheIconOfAnIssuedECard() throws Exception {
        // Signs in first, so the e-card list request is made for this account.
        MainScreenTest.signIn("13900000203", "abcd1234");
        // the e-card service's operator issues a card to the user's toon number
        ToongineEndpoints.issueCard(UserEndpoints.userIdOf("13900000203"), "ID_CARD", "居民身份证", VALID_ID,
                NetTestSupport.start().base() + "/sceneAvatar?n=1");
        // Built after the card is issued, so the screen's first load can already include it.
        AuthedSelectActivity screen = Robolectric.buildActivity(AuthedSelectActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.mycard_recycleview);
        // Waits until exactly one item is listed. The test ends there, so passing means the issued
        // card reached the adapter.
        NetTestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 1);
    }
}
