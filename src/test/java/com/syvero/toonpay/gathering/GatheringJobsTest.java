/*
 * Robolectric tests of group gathering. They create bills either through GatheringModel or through
 * GatheringLaunchPresenter, then read them back from the bill list and bill details or from the
 * record and state screens. Every test signs in a fresh user first, so the first bill on page 1 of
 * getListGroupPayBill is the one the test just made. Amounts travel as strings of hundredths:
 * "500" is 5.00 and "1000" is 10.00.
 */
package com.syvero.toonpay.gathering;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.bean.PayerOrderIn;
import com.syvero.toonpay.gathering.bean.PayerOrderOut;
import com.syvero.toonpay.gathering.bean.TNPCreateGroupPayBillInput;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.gathering.bean.TNPGetGroupPayBillInfoOutput;
import com.syvero.toonpay.gathering.bean.TNPGetListGroupPayBillOutput;
import com.syvero.toonpay.gathering.bean.TNPGroupPayBillInput;
import com.syvero.toonpay.gathering.model.GatheringModel;
import com.syvero.toonpay.gathering.presenter.GatheringLaunchPresenter;
import com.syvero.toonpay.gathering.view.GatheringLaunchActivity;
import com.syvero.toonpay.gathering.view.GatheringRecordActivity;
import com.syvero.toonpay.gathering.view.GatheringStateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Group gathering against the backend stand-in: a bill launched in a group chat is listed in the
 * payee's gathering record, still collecting.
 */
@RunWith(RobolectricTestRunner.class)
public class GatheringJobsTest {

    @Before
    public void setUp() throws Exception {
        ToonpayTestSupport.signIn();
    }

    @Test
    public void launchedBillIsListedInTheRecord() throws Exception {
        // as GatheringLaunchPresenter fills it for two payers of 5.00 each
        List<PayerOrderIn> payers = new ArrayList<>();
        // Two payers of "500" each add up to the bill's "1000".
        for (String feedId : new String[]{"c_2001", "c_2002"}) {
            PayerOrderIn payer = new PayerOrderIn();
            payer.setFeedId(feedId);
            payer.setPayAmount("500");
            payers.add(payer);
        }
        TNPCreateGroupPayBillInput input = new TNPCreateGroupPayBillInput();
        input.setFeedId("c_1001");
        input.setGroupId("g_3001");
        input.setGatherMode("1");
        input.setAmount("1000");
        input.setRemark("dinner");
        input.setPayerList(payers);
        // assertNoErrors makes a rejected bill fail here instead of at an empty record list below.
        ToonpayTestSupport.run(GatheringModel.getInstance().createGroupPayBill(input)).assertNoErrors();

        // The record screen loads its list on its own during setup; the test waits for the first
        // row.
        GatheringRecordActivity record = Robolectric.buildActivity(GatheringRecordActivity.class).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) record.findViewById(R.id.lv_gathering_record);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getRefreshableView is the ListView inside the pull-to-refresh wrapper. Its
                // adapter is used without a null check, so it has to be set during setup.
                return list.getRefreshableView().getAdapter().getCount() > 0;
            }
        });
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // The row is inflated straight from the adapter, with no recycled view, to read its name
        // and state texts.
        android.view.View row = adapter.getView(0, null, list.getRefreshableView());
        assertEquals("dinner", ((TextView) row.findViewById(R.id.tv_gathering_name)).getText().toString());
        // A new bill that nobody has paid must show the gathering-in-progress state.
        assertEquals(record.getString(R.string.gathering_doing_gathering),
                ((TextView) row.findViewById(R.id.tv_gathering_state)).getText().toString());
    }

    @Test
    public void perCapitaLaunchAsksEachPayerForTheAmountEntered() throws Exception {
        // memberNum 3 matches the three members put in capitaList below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatheringLaunchActivity.class)
                .putExtra("groupId", "g_3001").putExtra("myFeedId", "c_1001").putExtra("memberNum", 3);
        final GatheringLaunchActivity launch = Robolectric.buildActivity(GatheringLaunchActivity.class, intent).setup().get();
        List<GatheringChoiceBean> capitaList = new ArrayList<>();
        for (String feedId : new String[]{"c_1001", "c_2001", "c_2002"}) {
            GatheringChoiceBean bean = new GatheringChoiceBean();
            bean.setFeed(JsonConversionUtil.fromJson("{\"feedId\":\"" + feedId + "\"}", TNPFeedGroupChatMember.class));
            // All three members are checked, including the launcher c_1001 itself.
            bean.setChecked(true);
            capitaList.add(bean);
        }

        // 0.53 yuan a head, as the launch button hands it over
        new GatheringLaunchPresenter(launch).onLaunchClick("per_capita", "taxi", "0.53", "g_3001", "c_1001",
                capitaList, new ArrayList<GatheringChoiceBean>());
        // The test treats the launch screen finishing as the bill having been created, and only
        // then lists bills.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launch.isFinishing();
            }
        });

        // The first emitted page is taken, and within it the first bill.
        TNPGetListGroupPayBillOutput listed = ToonpayTestSupport.run(GatheringModel.getInstance().getListGroupPayBill(1))
                .getOnNextEvents().get(0).get(0);
        // The worked total: three checked members, but only the two other than the launcher are
        // billed, so 53 + 53 = 106 hundredths.
        assertEquals("106", listed.getTotalAmount());
        TNPGroupPayBillInput billInput = new TNPGroupPayBillInput();
        // The list gives the id as a number, while the info request takes it as a string.
        billInput.setBillId(String.valueOf(listed.getBillId()));
        TNPGetGroupPayBillInfoOutput bill = ToonpayTestSupport.run(GatheringModel.getInstance().getGroupPayBillInfo(billInput))
                .getOnNextEvents().get(0);
        // Two payers out of three checked members, because the launcher c_1001 is left out of the
        // payer list.
        assertEquals(2, bill.getPayerList().size());
        for (PayerOrderOut payer : bill.getPayerList()) {
            // Each payer owes "53", the 0.53 entered turned into hundredths.
            assertEquals("53", payer.getPayAmount());
        }
    }

    @Test
    public void payeeSeesNothingReceivedOnABillWithNoPayerList() throws Exception {
        // The same bill as in the first test, but setPayerList is never called.
        TNPCreateGroupPayBillInput input = new TNPCreateGroupPayBillInput();
        input.setFeedId("c_1001");
        input.setGroupId("g_3001");
        input.setGatherMode("1");
        input.setAmount("1000");
        input.setRemark("dinner");
        ToonpayTestSupport.run(GatheringModel.getInstance().createGroupPayBill(input)).assertNoErrors();
        // The bill id is read back from the list because the reply to createGroupPayBill is not
        // used.
        long billId = ToonpayTestSupport.run(GatheringModel.getInstance().getListGroupPayBill(1))
                .getOnNextEvents().get(0).get(0).getBillId();

        // billId goes in as a long extra, together with the viewer's own feed id, which is the
        // payee's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatheringStateActivity.class)
                .putExtra("billId", billId).putExtra("myFeedId", "c_1001");
        GatheringStateActivity state = Robolectric.buildActivity(GatheringStateActivity.class, intent).setup().get();
        final TextView stateTv = (TextView) state.findViewById(R.id.tv_gathering_state);
        final String expected = state.getString(R.string.gathering_not_receive_money_yet);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait passes once the state text settles on the not-received-yet string; with
                // no payer list, nothing has been received.
                return expected.equals(stateTv.getText().toString());
            }
        });
    }
}
