/*
 * Robolectric tests that walk the wallet's screens against the local server. Each test starts from
 * a fresh signed-in user whose payment password setUp sets to "135790". Screens are chained by
 * next, which takes the intent an activity started and builds the named activity from it, so a
 * test follows the hops a user would. cards and bindCard call WalletModel directly for set-up and
 * checks. bindCard also stores the card list in ToonPaySharedPreferences, where the recharge and
 * withdraw screens read it.
 */
package com.syvero.toonpay.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toonpay.baseutil.ToonPaySharedPreferences;
import com.syvero.toonpay.luckymoney.view.LMPullToRefreshListView;
import com.syvero.toonpay.luckymoney.view.LuckyMoneyReceiveAndSendListActivity;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPCheckTradePasswordInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetListBindBankCardOutput;
import com.syvero.toonpay.wallet.bean.WalletDetailBean;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.view.WalletAddBankCardActivity;
import com.syvero.toonpay.wallet.view.WalletAddBankCardCheckPwdActivity;
import com.syvero.toonpay.wallet.view.WalletAddBankCardVerifyCodeActivity;
import com.syvero.toonpay.wallet.view.WalletBankCardDetailsActivity;
import com.syvero.toonpay.wallet.view.WalletIdentityVerifiedActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordOneActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordThreeActivity;
import com.syvero.toonpay.wallet.view.WalletModifyPasswordTwoActivity;
import com.syvero.toonpay.wallet.view.WalletPayActivity;
import com.syvero.toonpay.wallet.view.WalletPayDetailActivity;
import com.syvero.toonpay.wallet.view.WalletTradingListActivity;
import com.syvero.toonpay.wallet.view.WalletWithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backendstub.ToonpayEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the wallet (the identity screen's entry: payment password checked, first card bound with
 * the code sent to the bank's phone, the wallet certified), unbinding a card, the bills, and a
 * recharge and a withdrawal that the payment stand-in answers unpaid, the payment password
 * changed through its three screens, and the red packets received and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountJobsTest {

    /**
     * Used by the add-card form in the opening test and by bindCard, and compared with the card
     * the server lists back.
     */
    private static final String CARD_NO = "6222020200112233445";

    @Before
    public void setUp() throws Exception {
        ToonpayTestSupport.signIn();
        ToonpayTestSupport.setPayPassword("135790");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        NetTestSupport.waitFor(condition);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded start, so each start can be taken only
        // once. The class check fails the test if the screen went elsewhere.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is set up with the intent it was started with, so its extras are
        // exactly what the previous screen sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<TNPGetListBindBankCardOutput> cards() throws Exception {
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // Returns the first emitted list, which holds the cards bound to the current user.
        return ToonpayTestSupport.run(WalletModel.getInstance().getListBindBankCard(input)).getOnNextEvents().get(0);
    }

    private static void bindCard() throws Exception {
        TNPAddBankCardInput card = new TNPAddBankCardInput();
        card.setCardNo(CARD_NO);
        card.setIdNo("110101199001011234");
        card.setName("Zhang San");
        card.setBankMobile("13800138000");
        // The card is added through WalletModel directly, skipping the verification-code step the
        // screens go through.
        ToonpayTestSupport.run(WalletModel.getInstance().addBankCard(card)).assertNoErrors();
        // the card the recharge and withdraw screens offer, as the card list keeps it
        ToonPaySharedPreferences.getInstance().putListBindBankCard(cards());
    }

    @Test
    public void openingTheWalletBindsTheFirstCardAndCertifies() throws Exception {
        final WalletIdentityVerifiedActivity identity = Robolectric.buildActivity(WalletIdentityVerifiedActivity.class).setup().get();
        // The identity screen first shows its empty state; the verify button is tapped only after
        // that.
        waitFor(() -> identity.findViewById(R.id.ll_empty).isShown());
        identity.findViewById(R.id.bt_verified).performClick();

        Activity checkPwd = next(identity, WalletAddBankCardCheckPwdActivity.class);
        ToonpayTestSupport.type(checkPwd.getWindow().getDecorView(), "135790");
        // The typed password is checked by a request, and the add-card screen starts only after
        // the reply, so the test waits for any started activity.
        waitFor(() -> shadowOf(checkPwd).peekNextStartedActivity() != null);
        WalletAddBankCardActivity add = next(checkPwd, WalletAddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.ed_bank_card)).setText(CARD_NO);
        ((EditText) add.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) add.findViewById(R.id.ed_id_card)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.ed_bank_phone_number)).setText("13912345678");
        // The bank phone differs from the signed-in mobile, and the verification code is sent to
        // this bank phone.
        add.findViewById(R.id.btn_comfire).performClick();

        // The intent is peeked, not taken, before next consumes it, so it can be handed back
        // through receiveResult below.
        Intent codeRequest = shadowOf(add).peekNextStartedActivity();
        WalletAddBankCardVerifyCodeActivity code = next(add, WalletAddBankCardVerifyCodeActivity.class);
        code.findViewById(R.id.tv_test_code).performClick();
        // ToonpayEndpoints records the code sent to each phone number, and the test types that
        // exact code.
        waitFor(() -> ToonpayEndpoints.sentCardCode("13912345678") != null);
        ((EditText) code.findViewById(R.id.et_verify_code)).setText(ToonpayEndpoints.sentCardCode("13912345678"));
        code.findViewById(R.id.btn_comfire).performClick();
        waitFor(code::isFinishing);
        // The code screen closes with result code 986 once the card is bound.
        assertEquals(986, shadowOf(code).getResultCode());

        // Robolectric does not pass the result back on its own, so it is delivered to the add
        // screen by hand with the same code, and that screen then finishes.
        shadowOf(add).receiveResult(codeRequest, 986, null);
        waitFor(add::isFinishing);
        assertEquals(CARD_NO, cards().get(0).getCardNo());
        // the bound card's holder is the wallet's real name now
        waitFor(() -> identity.findViewById(R.id.ll_not_empty).isShown());
        // The two-character name typed above shows masked, as an asterisk followed by its last
        // character.
        assertEquals("*三", ((TextView) identity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void unbindingACardTakesThePaymentPassword() throws Exception {
        bindCard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletBankCardDetailsActivity.class)
                .putExtra("bankCardDetails", cards().get(0));
        final Activity details = Robolectric.buildActivity(WalletBankCardDetailsActivity.class, intent).setup().get();
        // Delete opens a password popup, and the digits are typed into the keypad of the latest
        // popup window.
        details.findViewById(R.id.tv_delete).performClick();
        ToonpayTestSupport.type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");

        waitFor(() -> details.getString(R.string.wallet_delete_success).equals(ShadowToast.getTextOfLatestToast()));
        // cards() asks the server again, so an empty list shows the unbind reached it.
        assertTrue(cards().isEmpty());
    }

    @Test
    public void billsShowEachTabsRecords() throws Exception {
        final WalletTradingListActivity bills = Robolectric.buildActivity(WalletTradingListActivity.class).setup().get();
        // One TextView shows each tab's empty text, so the tabs are told apart by which string it
        // holds.
        final TextView empty = (TextView) bills.findViewById(R.id.tv_not_data);
        // nothing is ever paid here, so each tab the stand-in answers is empty
        waitFor(() -> bills.getString(R.string.wallet_trade_no_data).equals(empty.getText().toString()));
        // the screen asks for the trade tab twice (its presenter and its first tab): both answers land first
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling runs for a fixed 1.5 s rather than until a condition, because nothing visible
            // changes when the second trade answer lands; a late answer could otherwise overwrite
            // the withdraw tab's text.
            shadowOf(Looper.getMainLooper()).idle();
        }
        bills.findViewById(R.id.tv_wallet_withdraw).performClick();
        waitFor(() -> bills.getString(R.string.wallet_withdraw_no_data).equals(empty.getText().toString()));
    }

    @Test
    public void rechargeAndWithdrawAreAnsweredUnpaid() throws Exception {
        bindCard();
        // The account info comes from WalletJobsTest.accountInfo(). The same extras are copied
        // into each screen's intent, with that screen's own class set.
        Intent intent = new Intent().putExtra("accountInfoOutput", WalletJobsTest.accountInfo());

        WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), WalletPayActivity.class)).setup().get();
        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("10.00");
        // The 10.00 recharge goes to the server, and its unpaid answer shows as the MSG_UNPAID
        // toast.
        pay.findViewById(R.id.btn_next_step).performClick();
        waitFor(() -> ToonpayEndpoints.MSG_UNPAID.equals(ShadowToast.getTextOfLatestToast()));

        // the empty wallet keeps the button greyed; the tap goes to the stand-in all the same
        WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), WalletWithdrawActivity.class)).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("5.00");
        withdraw.findViewById(R.id.btn_next_step).performClick();
        // The withdrawal asks for the payment password in a popup, and typing it sends the
        // request.
        ToonpayTestSupport.type(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "135790");
        waitFor(withdraw::isFinishing);
        // The detail screen receives the outcome as a serialized WalletDetailBean under
        // "wallet_detail".
        WalletPayDetailActivity detail = next(withdraw, WalletPayDetailActivity.class);
        assertEquals("0", ((WalletDetailBean) detail.getIntent().getSerializableExtra("wallet_detail")).getStatus());
    }

    @Test
    public void aLonePointLeftInTheAmountIsReadAsNoAmount() throws Exception {
        Intent intent = new Intent().putExtra("accountInfoOutput", WalletJobsTest.accountInfo());

        // "5." typed, then the 5 deleted
        WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), WalletPayActivity.class)).setup().get();
        EditText payMoney = (EditText) pay.findViewById(R.id.et_pay_money);
        // Deleting the 5 of "5." leaves ".", which both screens must read as no amount and keep
        // next disabled.
        payMoney.setText("5.");
        payMoney.getText().delete(0, 1);
        assertEquals(".", payMoney.getText().toString());
        assertFalse(pay.findViewById(R.id.btn_next_step).isEnabled());

        WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), WalletWithdrawActivity.class)).setup().get();
        EditText withdrawMoney = (EditText) withdraw.findViewById(R.id.et_withdraw_money);
        withdrawMoney.setText("5.");
        withdrawMoney.getText().delete(0, 1);
        assertEquals(".", withdrawMoney.getText().toString());
        assertFalse(withdraw.findViewById(R.id.btn_next_step).isEnabled());
    }

    @Test
    public void withdrawKeepsNoCardOnceTheLastOneIsRemoved() throws Exception {
        bindCard();
        // bindCard stored one card, so the withdraw screen shows the bank row at first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawActivity.class).putExtra("accountInfoOutput", WalletJobsTest.accountInfo());
        final WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class, intent).setup().get();
        assertTrue(withdraw.findViewById(R.id.rl_bank).isShown());

        // the card is removed elsewhere: the stored list is empty now and the refresh is sent
        ToonPaySharedPreferences.getInstance().putListBindBankCard(new ArrayList<TNPGetListBindBankCardOutput>());
        // The refresh travels over RxBus as an Intent with this action, and the screen then reads
        // the now empty stored list.
        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
        waitFor(() -> !withdraw.findViewById(R.id.rl_bank).isShown());

        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("5.00");
        withdraw.findViewById(R.id.btn_next_step).performClick();
        // With no card, the click is answered at once with the add-bank-card toast, so no wait is
        // needed.
        assertEquals(withdraw.getString(R.string.wallet_add_bankcard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCardFormKeepsTheDigitsTyped() throws Exception {
        WalletAddBankCardActivity add = Robolectric.buildActivity(WalletAddBankCardActivity.class).setup().get();
        // a space typed after a short card number is dropped
        EditText card = (EditText) add.findViewById(R.id.ed_bank_card);
        // The field's own formatting removes the space appended after three digits, leaving "622".
        card.setText("622");
        card.append(" ");
        assertEquals("622", card.getText().toString());

        // the phone is grouped 3-4-4 as it is typed; deleting a separator keeps the digits
        EditText phone = (EditText) add.findViewById(R.id.ed_bank_phone_number);
        for (char c : "13912345678".toCharArray()) {
            // Digits are appended one at a time so the formatter runs after each one, as it would
            // while typing.
            phone.append(String.valueOf(c));
        }
        assertEquals("139 1234 5678", phone.getText().toString());
        // Range 3..4 is the first space in "139 1234 5678". Afterwards only the digits are
        // compared, since the spacing may be redone.
        phone.getText().delete(3, 4);
        assertEquals("13912345678", phone.getText().toString().replace(" ", ""));
    }

    @Test
    public void changedPaymentPasswordIsTheOneChecked() throws Exception {
        WalletModifyPasswordOneActivity old = Robolectric.buildActivity(WalletModifyPasswordOneActivity.class).setup().get();
        // Screen one checks the current password against the server and finishes once it passes,
        // hence the wait.
        ToonpayTestSupport.type(old.getWindow().getDecorView(), "135790");
        waitFor(old::isFinishing);
        WalletModifyPasswordTwoActivity first = next(old, WalletModifyPasswordTwoActivity.class);
        // Screen two moves on without a request, so next is called at once.
        ToonpayTestSupport.type(first.getWindow().getDecorView(), "246810");
        WalletModifyPasswordThreeActivity again = next(first, WalletModifyPasswordThreeActivity.class);
        ToonpayTestSupport.type(again.getWindow().getDecorView(), "246810");
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.wallet_modify_pwd_success), ShadowToast.getTextOfLatestToast());

        TNPCheckTradePasswordInput check = new TNPCheckTradePasswordInput();
        check.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        check.setUserType("01");
        check.setPassWord("246810");
        // The new password is checked straight against the server, which proves the change reached
        // it.
        ToonpayTestSupport.run(WalletModel.getInstance().checkTradePassword(check)).assertNoErrors();
    }

    @Test
    public void redPacketTabsShowWhatTheWalletReceivedAndSent() throws Exception {
        final LuckyMoneyReceiveAndSendListActivity packets = Robolectric.buildActivity(LuckyMoneyReceiveAndSendListActivity.class).setup().get();
        final HeaderViewListAdapter received = rows(packets, R.id.pullToRefreshListView_receive);
        final HeaderViewListAdapter sent = rows(packets, R.id.pullToRefreshListView_send);
        // each tab's head is the year's total the stand-in answers: nothing is ever sent here
        waitFor(() -> "0.00".equals(head(received, R.id.tv_total_amount)) && "0.00".equals(head(sent, R.id.tv_total_amount)));
        assertEquals(packets.getString(R.string.luck_money_total_amount_received), head(received, R.id.tv_luckmoney_title));
        // getWrappedAdapter holds only the packet rows, without the header, so an empty wallet
        // gives 0.
        assertEquals(0, received.getWrappedAdapter().getCount());

        packets.findViewById(R.id.tv_send).performClick();
        assertTrue(packets.findViewById(R.id.pullToRefreshListView_send).isShown());
        assertEquals(packets.getString(R.string.luck_money_total_amount_sent), head(sent, R.id.tv_luckmoney_title));
        assertEquals(0, sent.getWrappedAdapter().getCount());
        // Neither tab's load showed any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static HeaderViewListAdapter rows(Activity screen, int list) {
        return (HeaderViewListAdapter) ((LMPullToRefreshListView) screen.findViewById(list)).getRefreshableView().getAdapter();
    }

    /** The text of a view of the list's head (its first header). */
    private static String head(HeaderViewListAdapter rows, int id) {
        // Position 0 of a HeaderViewListAdapter is the first header view, built here with no
        // recycled view and no parent.
        View head = rows.getView(0, null, null);
        return ((TextView) head.findViewById(id)).getText().toString();
    }
}
