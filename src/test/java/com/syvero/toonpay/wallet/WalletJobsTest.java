/*
 * Drives the wallet screens and WalletModel under Robolectric for a user that
 * ToonpayTestSupport.signIn has signed in. Each test first sets up state through the model, such
 * as binding a card or setting a pay password. It then builds an activity or the password popup
 * and polls with NetTestSupport.waitFor until loading or callbacks show up in views or in a
 * recorded list. accountInfo reads the account back after a screen reports success, so its effect
 * on the stored password flag can be checked.
 */
package com.syvero.toonpay.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.ToonpayTestSupport;
import com.syvero.toonpay.wallet.bean.TNPAddBankCardInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoInput;
import com.syvero.toonpay.wallet.bean.TNPGetAccountInfoOutput;
import com.syvero.toonpay.wallet.interfaces.OnWalletPayInputClickListener;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.view.WalletHomeNewActivity;
import com.syvero.toonpay.wallet.view.WalletMyBankCardListActivity;
import com.syvero.toonpay.wallet.view.WalletPayInputPasswordPopupView;
import com.syvero.toonpay.wallet.view.WalletSetPasswordTwoActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The wallet against the backend stand-in: the home page shows the account's balance and bound
 * cards; the card list shows a bound card, masked; the set-password screens set the payment password; the password popup refuses a wrong
 * password and locks after the tries are used up.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Runs before every test, because the model calls and screens below need the session that
     * signIn sets up.
     */
    @Before
    public void setUp() throws Exception {
        ToonpayTestSupport.signIn();
    }

    /**
     * Reads the signed-in account back through getAccountInfo and returns the first emitted value.
     * get(0) throws if the call emits nothing.
     */
    static TNPGetAccountInfoOutput accountInfo() throws Exception {
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        // The user id is read from SharedPreferencesUtil, so this matches the account that setUp
        // signed in.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        return ToonpayTestSupport.run(WalletModel.getInstance().getAccountInfo(input)).getOnNextEvents().get(0);
    }

    /**
     * Polls until the latest toast's text equals the given text. Calling equals on the given text
     * means a missing toast just compares unequal instead of throwing.
     */
    private static void waitForToast(final String text) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Binds a card with the given number to the signed-in account through the model. Only the
     * number varies between callers; the holder details are fixed.
     */
    private static void bindCard(String cardNo) throws Exception {
        TNPAddBankCardInput card = new TNPAddBankCardInput();
        card.setCardNo(cardNo);
        card.setIdNo("110101199001011234");
        card.setName("Zhang San");
        card.setBankMobile("13800138000");
        // assertNoErrors fails the calling test here if the add call errored, before any screen is
        // built.
        ToonpayTestSupport.run(WalletModel.getInstance().addBankCard(card)).assertNoErrors();
    }

    @Test
    public void homeShowsBalanceAndBoundCardCount() throws Exception {
        // The card is bound before the activity is built, so the home page's first load already
        // sees it.
        bindCard("6222020200112233445");

        final WalletHomeNewActivity home = Robolectric.buildActivity(WalletHomeNewActivity.class).setup().get();
        final TextView cards = (TextView) home.findViewById(R.id.wallet_bank_card);
        // The count arrives asynchronously, so the test polls for the text "1" rather than reading
        // it once right after setup.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(cards.getText().toString());
            }
        });
        // The balance is read once, after the count has shown, rather than polled; the account is
        // expected to show "0.00".
        assertEquals("0.00", ((TextView) home.findViewById(R.id.wallet_balance)).getText().toString());
    }

    @Test
    public void cardListShowsTheBoundCardMasked() throws Exception {
        bindCard("6222020200112239876");
        WalletMyBankCardListActivity list = Robolectric.buildActivity(WalletMyBankCardListActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) list.findViewById(R.id.lv_bank_card_list);
        // Each poll measures and lays out the RecyclerView at 1080 by 1920, because rows are only
        // created during layout and would otherwise never appear for findViewById to find.
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                cards.layout(0, 0, 1080, 1920);
                // True once some row holding a card number view exists.
                return cards.findViewById(R.id.tv_card_number) != null;
            }
        });
        TextView number = (TextView) cards.findViewById(R.id.tv_card_number);
        // Of 6222020200112239876, only the last four digits, 9876, are shown; the rest becomes
        // three groups of four asterisks joined by two spaces.
        assertEquals("****  ****  ****  9876", number.getText().toString());
    }

    @Test
    public void setPasswordScreenSetsThePaymentPassword() throws Exception {
        // The second set-password screen gets the first entry in the newPassWord1 extra and
        // compares what is typed here against it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletSetPasswordTwoActivity.class)
                .putExtra("newPassWord1", "246810");
        final Activity screen = Robolectric.buildActivity(WalletSetPasswordTwoActivity.class, intent).setup().get();
        // Typing the same six digits as the extra makes the two entries match.
        ToonpayTestSupport.type(screen.getWindow().getDecorView(), "246810");
        // Success is reported as a toast, so the test waits for it before reading the account
        // back.
        waitForToast(screen.getString(R.string.wallet_set_success));

        // The account's password field is expected to read "1" once a payment password has been
        // set.
        assertEquals("1", accountInfo().getPassword());
    }

    @Test
    public void confirmationThatDiffersSetsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletSetPasswordTwoActivity.class)
                .putExtra("newPassWord1", "246810");
        Activity screen = Robolectric.buildActivity(WalletSetPasswordTwoActivity.class, intent).setup().get();
        // The confirmation differs from the extra only in its last digit.
        ToonpayTestSupport.type(screen.getWindow().getDecorView(), "246811");

        // The mismatch toast is expected right after typing, without any wait.
        assertEquals(screen.getString(R.string.wallet_two_pwd_not_match), ShadowToast.getTextOfLatestToast());
        // The account still reads "0", so no password was set.
        assertEquals("0", accountInfo().getPassword());
    }

    @Test
    public void passwordPopupRefusesWrongPasswordsThenLocks() throws Exception {
        // The pay password is set first, so the popup has a right password to compare entries
        // against.
        ToonpayTestSupport.setPayPassword("135790");
        // Each callback appends one entry, which records the order and number of outcomes the
        // popup reported.
        final List<String> calls = new ArrayList<>();
        OnWalletPayInputClickListener listener = new OnWalletPayInputClickListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void showSuccessCallback(String password) {
                // A success records the password that the popup passed on.
                calls.add("ok " + password);
            }

            @Override
            public void showError(boolean locked) {
                // Each refusal records whether the popup reported the wallet as locked.
                calls.add(locked ? "locked" : "wrong");
            }

            @Override
            public void showLoading(boolean isShow) {
            }

            @Override
            public void dismissLoading() {
            }
        };
        // A plain Activity serves as the popup's host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WalletPayInputPasswordPopupView popup = new WalletPayInputPasswordPopupView(host, listener);

        // Three wrong entries come first, then the right one. The expected outcomes show that the
        // third wrong try already locks, and the right password is refused after that.
        String[] typed = {"111111", "222222", "333333", "135790"};
        for (int i = 0; i < typed.length; i++) {
            ToonpayTestSupport.type(popup.getContentView(), typed[i]);
            // answers is a final copy of i + 1 for the anonymous Callable. Each entry waits for
            // its own answer before the next is typed, so the answers stay in typing order.
            final int answers = i + 1;
            NetTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return calls.size() == answers;
                }
            });
        }
        // the right password no longer opens a locked wallet
        assertEquals("[wrong, wrong, locked, locked]", calls.toString());
        assertFalse(calls.contains("ok 135790"));
    }
}
