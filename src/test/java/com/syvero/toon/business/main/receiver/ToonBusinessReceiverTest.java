/*
 * Checks that the QR-code notice receiver hands a scan result to RxBus subscribers exactly once
 * and that it ignores a notice addressed to another package. setUp stores the user id and
 * subscribes a collector to QrCodeScanSuccessBean events before any notice is sent, so every
 * forwarded bean lands in the received list. The first test then polls the QR message table until
 * the notice's bizNo is saved as a MsgId row, and only after that sends the same notice again, so
 * the no-repeat check runs against a stored row. tearDown drops the subscription and closes the
 * shared database service.
 */
package com.syvero.toon.business.main.receiver;

import android.content.Context;
import android.content.Intent;

import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toon.citycore.db.QrCodeMsgItemDao;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A QR-code consumption notice reaches the scan screens once over RxBus and is then marked as
 * consumed in the user's city database.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonBusinessReceiverTest {

    private Context context;
    /**
     * JUnit builds a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final List<QrCodeScanSuccessBean> received = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
        // The user is fixed before any notice arrives, because the consumed mark is kept in the
        // user's own city database.
        SharedPreferencesUtil.getInstance().putUserId("20001");
        ToonBusinessReceiver.FLAG_FIRST_USE = false;
        // The test reads received right after onReceive returns, with no wait, so it relies on the
        // bus delivering the bean within that call.
        subscription = RxBus.getInstance().toObservable(QrCodeScanSuccessBean.class)
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                    @Override
                    public void call(QrCodeScanSuccessBean bean) {
                        received.add(bean);
                    }
                });
    }

    @After
    public void tearDown() {
        // Without this the subscription would outlive the test and keep adding to a list no longer
        // checked.
        subscription.unsubscribe();
        // INSTANCE is a singleton shared across tests, so it is closed here after every test.
        CityToonDbService.INSTANCE.close();
    }

    @Test
    public void consumeNoticeIsForwardedOnceThenMarkedRead() throws Exception {
        ToonBusinessReceiver receiver = new ToonBusinessReceiver();
        receiver.onReceive(context, notice(context.getPackageName(), "biz-1"));

        assertEquals(1, received.size());
        assertEquals("0", received.get(0).getResultCode());
        assertEquals("http://127.0.0.1:18090/pay/result", received.get(0).getRedirectUrl());

        QrCodeMsgItemDao dao = CityToonDbService.INSTANCE.getQrCodeMsgItemDao();
        // The read mark is written off the calling thread, so the table is polled every 10 ms for
        // at most 10 seconds, failing with "not marked read" once the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (dao.queryBuilder().where(QrCodeMsgItemDao.Properties.MsgId.eq("biz-1")).list().isEmpty()) {
            assertTrue("not marked read", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        // Same bizNo a second time: with its row now stored, the count must stay at 1.
        receiver.onReceive(context, notice(context.getPackageName(), "biz-1"));
        assertEquals("a consumed notice is not forwarded again", 1, received.size());
    }

    @Test
    public void noticeForAnotherPackageIsIgnored() {
        // The intent's package differs from the context's own package name, so nothing reaches the
        // bus.
        new ToonBusinessReceiver().onReceive(context, notice("com.other.app", "biz-2"));
        assertEquals(0, received.size());
    }

    private static Intent notice(String pkg, String bizNo) {
        Intent intent = new Intent(ToonBusinessReceiver.ACTION_QR_CODE);
        intent.setPackage(pkg);
        // The bizNo is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        intent.putExtra(ToonBusinessReceiver.NOTICE_FILTER_KEY, "{\"bizNo\":\"" + bizNo + "\",\"resultCode\":\"0\","
                + "\"resultMsg\":\"ok\",\"redirectUrl\":\"http://127.0.0.1:18090/pay/result\"}");
        return intent;
    }
}
