/*
 * Checks that an unlock reported through the open-lock model comes back as a row on the door guard
 * screen's history tab. The test sets up a community, lock and card, uploads one unlock record,
 * then opens the main screen at tab index 2. The history list sits inside a pull-to-refresh view,
 * so header and footer rows are subtracted before counting and the first data row is read at the
 * header count.
 */
package com.syvero.doorguard.user.view;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.doorguard.DoorGuardTestSupport;
import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardUploadHistoryInput;
import com.syvero.doorguard.user.model.DoorGuardOpenLockModel;
import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.base.BaseFragmentActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * A door the user opened is recorded with the door guard service and listed on the history tab
 * of the door guard screen, with the card (tactic) and community it was opened with. Runs in
 * the app's own Application, which sets up the configs the lock view reads.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorGuardMainActivityTest {

    @Test
    public void openedDoorIsListedInTheHistoryTab() throws Exception {
        String user = DoorGuardTestSupport.newUserId();
        String communityId = DoorGuardTestSupport.communityWithAdmin();
        String lockId = DoorGuardTestSupport.registerLock(communityId, "South Gate");
        // The card links the user to the new lock, so the unlock below belongs to a card the user
        // holds.
        DoorGuardTestSupport.sendCard(communityId, lockId, user, "c" + user);

        // after an unlock, as DoorGuardOpenLockNewPresenter.uploadUnLockHistory reports it
        SharedPreferencesUtil.getInstance().putUserId(user);
        TNPDoorGuardUploadHistoryInput log = new TNPDoorGuardUploadHistoryInput();
        log.setUserId(user);
        log.setLockId(lockId);
        // The unlock time is the current epoch milliseconds sent as a string.
        log.setUnlockTime(String.valueOf(System.currentTimeMillis()));
        // The open-lock model is built with a null argument; only its upload call is used, and its
        // result must carry no error.
        DoorGuardTestSupport.run(new DoorGuardOpenLockModel(null).doUploadUnLockHistory(log)).assertNoErrors();

        while (AppContextUtils.getCurrentActivity() != null) {
            AppContextUtils.popActivity(AppContextUtils.getCurrentActivity());
        }
        Intent intent = new Intent(AppContextUtils.getAppContext(), DoorGuardMainActivity.class);
        // Tab index 2 opens the screen on the tab holding the history list.
        intent.putExtra(BaseFragmentActivity.EXTRA_TAB_INDEX, 2);
        DoorGuardMainActivity activity = Robolectric.buildActivity(DoorGuardMainActivity.class, intent).setup().get();
        // getRefreshableView gives the inner ListView, whose adapter counts header and footer rows
        // along with data rows.
        final ListView history = ((PullToRefreshListView) activity.findViewById(R.id.lv_unlock_list)).getRefreshableView();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = history.getAdapter();
                // Waits until there are more rows than headers and footers, meaning at least one
                // history entry has loaded.
                return adapter != null && adapter.getCount() > history.getHeaderViewsCount() + history.getFooterViewsCount();
            }
        });
        // With headers first, the first data row sits at the header count; for example, one header
        // puts it at index 1.
        int row = history.getHeaderViewsCount();
        // Exactly one data row is expected, for the single unlock uploaded above.
        assertEquals(1, history.getAdapter().getCount() - row - history.getFooterViewsCount());
        android.view.View view = history.getAdapter().getView(row, null, history);
        assertEquals("South Gate", ((TextView) view.findViewById(R.id.tv_unlock_name)).getText().toString());
        // The second line joins the card's tactic name and the community name with " - ".
        assertEquals("Residents - Sunny Garden", ((TextView) view.findViewById(R.id.tv_tactic_name)).getText().toString());
    }
}
