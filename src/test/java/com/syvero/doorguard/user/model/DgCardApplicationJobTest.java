/*
 * Plays a card application from both sides: the resident's form and card type chooser run as
 * Robolectric activities, while the manager's side goes straight through the models. Each helper
 * first stores the user id it acts as in SharedPreferencesUtil, so apply, applications and keys
 * can be called in any order within a test. communityWithTactic has to run first, because the
 * other helpers read the communityId and tacticId it sets. apply keeps the form it opened in a
 * field, so tests can check afterwards whether the form closed.
 */
package com.syvero.doorguard.user.model;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.model.DgCardApplyDisposeModel;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.doorguard.manager.view.DoorGuardCardApplyManageActivity;
import com.syvero.doorguard.manager.view.DoorGuardTacticsListActivity;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.view.DoorGuardCardApplyActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backendstub.DoorguardEndpoints;
import rx.observers.TestSubscriber;

import static com.syvero.doorguard.DoorGuardTestSupport.ADMIN_USER;
import static com.syvero.doorguard.DoorGuardTestSupport.run;
import static com.syvero.toon.business.main.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A resident applies for a community's door card from the application form, picking a card type
 * that the door service's operator gave the community; the property manager finds the application
 * among the pending ones and sends the card, after which the resident's keys open the card's
 * doors and the application is listed as handled. Applying again while pending is answered
 * "already applied" (111).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DgCardApplicationJobTest {

    /**
     * An instance field, and JUnit makes a new instance for each test method, so every test gets
     * its own resident id.
     */
    private final String RESIDENT = DoorGuardTestSupport.newUserId();

    private String communityId;
    private String tacticId;
    private DoorGuardCardApplyActivity form;

    private void communityWithTactic() throws Exception {
        communityId = DoorGuardTestSupport.communityWithAdmin();
        // The tactic is created straight through the endpoints with one door, whose name later
        // appears as the key's title.
        tacticId = DoorguardEndpoints.addTactic(communityId, "Residents", "Gate 3");
    }

    /**
     * Fills and sends the form as the community list opens it, the card type picked on its
     * chooser; confirms the dialog the app answers with and returns its message.
     */
    private String apply() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId(RESIDENT);
        // The community is passed as a JSON map under INTENT_KEY_DATA, and the feed id follows the
        // "c" prefix pattern for the resident.
        Map<String, String> data = new HashMap<>();
        data.put("community_id", communityId);
        data.put("community_name", "Sunny Garden");
        TNPFeed feed = new TNPFeed();
        feed.setFeedId("c" + RESIDENT);
        feed.setTitle("Han Meimei");
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardApplyActivity.class)
                .putExtra(DGConstants.INTENT_KEY_DATA, JsonConversionUtil.toJson(data))
                .putExtra(DGConstants.INTENT_KEY_FEED, feed);
        // setup runs the form through create, start and resume, so its views are ready to click.
        form = Robolectric.buildActivity(DoorGuardCardApplyActivity.class, intent).setup().get();
        form.findViewById(R.id.ll_card_apply_community).performClick();
        // The community row starts the chooser for a result, and the same intent builds the
        // chooser, so the chooser sees the extras the form set.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        DoorGuardTacticsListActivity types = Robolectric.buildActivity(DoorGuardTacticsListActivity.class, asked.intent).setup().get();
        ListView list = (ListView) types.findViewById(R.id.lv_tactics_multi_choose_list);
        // With one tactic in the community, the chooser lists exactly one row once its data
        // arrives.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        types.findViewById(R.id.btn_card_apply_submit).performClick();
        // The chooser's result code and intent are delivered to the form by hand, as they would be
        // on return.
        shadowOf(form).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) form.findViewById(R.id.et_card_apply_user_phone)).setText("13800000004");
        // The phone is typed only after the chooser's result has reached the form, then the form
        // is sent.
        form.findViewById(R.id.btn_card_apply_submit).performClick();
        // the result dialog, not the loading dialog shown while the form is sent
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
        // Pressing confirm is the step after which the first test expects the form to be finishing
        // and the repeat test expects it still open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        return message;
    }

    private List<TNPBeaconAdminApplicationSearchItemResult> applications(String states) throws Exception {
        // as DgCardApplyDisposeListActivityPresenter asks for a tab
        SharedPreferencesUtil.getInstance().putUserId(ADMIN_USER);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        input.setCommunityId(communityId);
        input.setLimit("20");
        // The state list is a comma-separated filter: "0" gives pending applications and "1,2,3,4"
        // the handled ones, as the tests use them.
        input.setStateList(states);
        TestSubscriber<List<TNPBeaconAdminApplicationSearchItemResult>> s =
                run(new DgCardApplyDisposeModel().getCardApplyData("beacon.toon.mobi", "/app/admin/application/search", input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    private List<TNPDoorGuardKeyListOutput> keys() throws Exception {
        SharedPreferencesUtil.getInstance().putUserId(RESIDENT);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        // The resident's id goes both into the stored user and into the request.
        input.setUserId(RESIDENT);
        TestSubscriber<List<TNPDoorGuardKeyListOutput>> s = run(DoorGuardUserModel.getInstance().getAllKeyList(input));
        s.assertNoErrors();
        return s.getOnNextEvents().get(0);
    }

    @Test
    public void applicationIsGrantedByTheManagerAndOpensTheDoors() throws Exception {
        communityWithTactic();
        assertEquals("申请已提交，请等待物业处理", apply());
        assertTrue(form.isFinishing());
        // Applying alone gives no keys; they come only with the sent card.
        assertTrue(keys().isEmpty());

        List<TNPBeaconAdminApplicationSearchItemResult> pending = applications("0");
        assertEquals(1, pending.size());
        assertEquals(tacticId, pending.get(0).getTacticId());

        // the manager sends the applied-for card (DoorGuardCardApplyDetailActivityPresenter)
        TNPBeaconAdminCardSendInput send = new TNPBeaconAdminCardSendInput();
        send.setUserId(ADMIN_USER);
        // The customer id comes from the pending application found above.
        send.setCustomerId(pending.get(0).getCustomerId());
        send.setCommunityId(communityId);
        send.setTacticId(tacticId);
        send.setCardCount(1);
        send.setName("Han Meimei");
        send.setPhone("13800000004");
        send.setTargetFeedId("c" + RESIDENT);
        send.setTargetUserId(RESIDENT);
        // The card goes to the resident as target user and feed, one card of the applied-for
        // tactic.
        run(DoorGuardModel.getInstance().sendAdminCardSend(send)).assertNoErrors();

        assertTrue(applications("0").isEmpty());
        List<TNPBeaconAdminApplicationSearchItemResult> handled = applications("1,2,3,4");
        assertEquals(1, handled.size());
        // The granted application is expected in state 4, one of the handled states queried.
        assertEquals(4, handled.get(0).getState());
        List<TNPDoorGuardKeyListOutput> keys = keys();
        assertEquals(1, keys.size());
        // The key's title is the door name given to addTactic.
        assertEquals("Gate 3", keys.get(0).getBizTitle());
    }

    @Test
    public void secondApplicationWhilePendingIsAnsweredAlreadyApplied() throws Exception {
        communityWithTactic();
        // The first application is left pending; its message is not checked.
        apply();
        // the form shows the message for this code and stays open
        assertEquals("您已申请过，请等待物业处理", apply());
        assertFalse(form.isFinishing());
        // The refused second application adds no entry.
        assertEquals(1, applications("0").size());
    }

    @Test
    public void swipingToTheHandledApplicationsSelectsTheirTabAlone() throws Exception {
        communityWithTactic();
        SharedPreferencesUtil.getInstance().putUserId(ADMIN_USER);
        // as DoorGuardPropertyManagerActivity opens the applications
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardCardApplyManageActivity.class)
                .putExtra("community_id", communityId)
                .putExtra("community_name", "Sunny Garden")
                .putExtra("feed_id", DoorGuardTestSupport.ADMIN_FEED)
                .putExtra("title", "Sunny Garden");
        ActivityController<DoorGuardCardApplyManageActivity> screen =
                Robolectric.buildActivity(DoorGuardCardApplyManageActivity.class, intent).setup();
        LinearLayout tabs = (LinearLayout) screen.get().findViewById(R.id.tab_container);
        // The first tab starts selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        ((ViewPager) screen.get().findViewById(R.id.vp_fragment_container)).setCurrentItem(1);
        // Moving the pager to page 1 must move the selection, leaving only the second tab
        // selected.
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
        // and so it stays when the screen comes back
        screen.pause().resume();
        // After pause and resume, the selection still follows the pager and has not gone back to
        // the first tab.
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void cardTypesPickedBeforeASearchAreAllTaken() throws Exception {
        communityWithTactic();
        // A second tactic, so the chooser offers two rows.
        String guests = DoorguardEndpoints.addTactic(communityId, "Guests", "Gate 5");
        SharedPreferencesUtil.getInstance().putUserId(RESIDENT);
        // the form's card type chooser, as DoorGuardCardApplyModel.doChooseCard opens it
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardTacticsListActivity.class)
                .putExtra("community_id", communityId)
                .putExtra("result_mode", 2);
        DoorGuardTacticsListActivity types = Robolectric.buildActivity(DoorGuardTacticsListActivity.class, intent).setup().get();
        ListView list = (ListView) types.findViewById(R.id.lv_tactics_multi_choose_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Both rows are picked before the search.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // a search that shows one of the two picks, then OK
        ((EditText) types.findViewById(R.id.search_input_et)).setText("Guests");
        // The search narrows the list to one row, the Guests tactic.
        assertEquals(1, list.getAdapter().getCount());
        // Submitting must return both picks, including the one the search hid.
        types.findViewById(R.id.btn_card_apply_submit).performClick();
        assertTrue(types.isFinishing());
        // The picks come back as a JSON list under "beanS" in the chooser's result intent.
        List<TNPDoorGuardTacticsOutput> picked = JsonConversionUtil.fromJsonList(
                shadowOf(types).getResultIntent().getStringExtra("beanS"), TNPDoorGuardTacticsOutput.class);
        assertEquals(2, picked.size());
        // Picks come back in the list's order: the first tactic, then the Guests one.
        assertEquals(tacticId, picked.get(0).getTacticId());
        assertEquals(guests, picked.get(1).getTacticId());
    }
}
