package com.syvero.toonpay.gathering;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toonpay.gathering.bean.PayerOrderIn;
import com.syvero.toonpay.gathering.bean.TNPCreateGroupPayBillInput;
import com.syvero.toonpay.gathering.model.GatheringModel;
import com.syvero.toonpay.gathering.view.GatheringRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        ToonpayTestSupport.run(GatheringModel.getInstance().createGroupPayBill(input)).assertNoErrors();

        GatheringRecordActivity record = Robolectric.buildActivity(GatheringRecordActivity.class).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) record.findViewById(R.id.lv_gathering_record);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getRefreshableView().getAdapter().getCount() > 0;
            }
        });
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        android.view.View row = adapter.getView(0, null, list.getRefreshableView());
        assertEquals("dinner", ((TextView) row.findViewById(R.id.tv_gathering_name)).getText().toString());
        assertEquals(record.getString(R.string.gathering_doing_gathering),
                ((TextView) row.findViewById(R.id.tv_gathering_state)).getText().toString());
    }
}
