/*
 * Runs the soft POS against a virtual card file and two SE instances issued from one fresh maker
 * pack. The user SE owns the card, while the host SE backs both the virtual POS and the MAC POS
 * that plays the host. setUp writes the card as JSON with a balance of 10000 and a file 15 record,
 * then builds the card operator, the virtual POS and the MAC POS over it. Each purchase or load is
 * driven step by step: the POS stops with COMMAND_BREAK and card check info, the MAC POS computes
 * or checks a MAC, and the result goes into the next POS call. blockingFirst waits for each step's
 * first emission.
 */
package com.selratro.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selratro.card.CardOperatorFactory;
import com.selratro.card.VcCardInterface;
import com.selratro.ccks.AndroidSEFactory;
import com.selratro.ccks.MakerUtil;
import com.selratro.ccks.SE;
import com.selratro.ccks.ShadowJNIUtil;
import com.selratro.pos.entities.CardCheckResult;
import com.selratro.pos.entities.CardFile15;
import com.selratro.pos.entities.enums.PosState;
import com.selratro.pos.entities.enums.PosTerminalContains;
import com.selratro.pos.entities.enums.StandardsEnum;
import com.selratro.pos.entities.messenger.PosRequest;
import com.selratro.pos.exceptions.SoftPosException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import selratronative.NativeStandIns;

/**
 * The user's virtual e-purse card through the soft POS: a purchase (MAC1 from the host, DEBIT FOR
 * PURCHASE on the card, MAC2 and TAC checked by the host), a load (the host checks the card's MAC1
 * and answers MAC2 for CREDIT FOR LOAD), the card's files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIUtil.class, instrumentedPackages = "com.selratro.ccks.JNIUtil")
public class EpursePurchaseTest {
    /**
     * The application AID is written into the card file and passed to every POS call, and read0x15
     * reports it back.
     */
    private static final String AID = "A00000000386980701";
    /** Issuer 0101, city 1000, industry 0001, app flag 01, version 02, app serial, valid 2026-2036. */
    private static final String FILE_15 = "0101" + "1000" + "0001" + "0000" + "01" + "02" + "0000"
            + "0000000012345678" + "20260101" + "20361231" + "0000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String makerPack;
    /**
     * Every SE, card and POS created in a test writes its logs to the temp root.
     */
    private String logPath;
    private SE user;
    private SE host;
    private String cardPath;
    private PosTerminalContains terminal;
    private VisualPos pos;
    /**
     * Plays the host side with the host SE: it computes MAC1, checks MAC2, answers the load MAC
     * and checks TACs.
     */
    private MacVerifyingPos jmj;

    private SE open(String name, String... ids) throws Exception {
        File pack = tmp.newFile(name);
        // The pack name serves as its serial number, and the ids are joined into a JSON array
        // without escaping.
        Files.write(pack.toPath(), MakerUtil.makeKey("{\"sn\":\"" + name + "\",\"ids\":[\"" + String.join("\",\"", ids) + "\"]}",
                makerPack, pack.getPath()));
        return AndroidSEFactory.init(RuntimeEnvironment.getApplication(), pack.getPath(), null, logPath);
    }

    @Before
    public void setUp() throws Exception {
        NativeStandIns.install();
        logPath = tmp.getRoot().getPath() + "/";
        File maker = tmp.newFile("issuer-maker.pack");
        // A fresh seed per test means the user and host packs of one test share an issuer, while
        // different tests do not.
        Files.write(maker.toPath(), ("{\"domain\":\"bjt\",\"seed\":\"" + System.nanoTime() + "\"}").getBytes(StandardCharsets.UTF_8));
        makerPack = maker.getPath();
        user = open("user.pack", "user-1");
        host = open("host.pack", "host-1");
        File card = tmp.newFile("card.json");
        // The card JSON binds the card to ccksId user-1, sets a balance of 10000 and an offline
        // sequence of 0, and stores file 15 as hex under the key "15".
        Files.write(card.toPath(), ("{\"ccksId\":\"user-1\",\"aid\":\"" + AID + "\",\"cardNo\":\"00000000000012345678\","
                + "\"balance\":10000,\"offlineSeq\":0,\"files\":{\"15\":\"" + FILE_15 + "\"}}").getBytes(StandardCharsets.UTF_8));
        cardPath = card.getPath();

        // Opened with the user SE in both SE positions and id user-1, matching the card's ccksId;
        // the last test shows that the host SE gets null.
        VcCardInterface virtualCard = CardOperatorFactory.getVisualCard(user, user, "user-1", cardPath, "", logPath);
        terminal = new PosTerminalContains("1000", "000000000001", "0001",
                Collections.<String>emptyList());
        // The virtual POS drives the card through the card operator and uses the host SE on the
        // terminal side.
        pos = PosFactory.getVirtualPos(StandardsEnum.CCKS, virtualCard, host, terminal, "", logPath);
        jmj = PosFactory.getMacPos(StandardsEnum.CCKS, host, "", logPath);
    }

    @Test
    public void aPurchaseDebitsThePurseAndItsTacVerifies() throws Exception {
        // 1500 is the amount; the value after the AID differs in each test (7, 8, 9, 11).
        PosRequest request = pos.initializeForPurchase(1500, AID, 7).blockingFirst();
        // COMMAND_BREAK means the POS has stopped and needs the host's MAC1 before it can
        // continue.
        assertEquals(PosState.COMMAND_BREAK, request.getState());

        // The host's MAC1 answer is passed on unchanged; the forged-MAC1 test shows it is JSON
        // with errorCode and mac.
        String mac1 = jmj.calculateCCKSCardPurchaseMac1(request.getCardCheckInfo());
        request = pos.purchaseCheckMac(request, mac1).blockingFirst();
        CardCheckResult mac2 = jmj.checkCCKSCardPurchaseMac2(request.getCardCheckInfo());
        // Error code 00 means the host accepted the card's MAC2.
        assertEquals("00", mac2.getErrorCode());

        // endPurchase takes the host's MAC2 result and finishes with COMMAND_SUCCESS_FINISH and a
        // JSON trade tag.
        request = pos.endPurchase(request, mac2).blockingFirst();
        assertEquals(PosState.COMMAND_SUCCESS_FINISH, request.getState());
        JSONObject trade = JSON.parseObject(request.getTradeTag());
        assertEquals("12345678", trade.getString("cardno"));
        assertEquals(1500, trade.getIntValue("card_trade_money"));
        // 10000 minus 1500 gives the 8500 balance, which appears in the trade tag and is then read
        // back from the card.
        assertEquals(8500, trade.getIntValue("balance"));
        // The host checks the TAC over the whole trade tag; the altered-trade test shows that a
        // changed field gives 01.
        assertEquals("00", jmj.checkCCKSCardPurchaseTac(request.getTradeTag()).getErrorCode());
        assertEquals(8500, (int) pos.readBalance(AID).blockingFirst());
    }

    @Test
    public void aLoadCreditsThePurseOnceTheHostHasCheckedTheCard() throws Exception {
        PosRequest request = pos.initializeForRecharge(2000, AID, 11).blockingFirst();
        assertEquals(PosState.COMMAND_BREAK, request.getState());

        // For a load, the host checks the card's MAC1 from the check info and returns MAC2 in the
        // same call.
        CardCheckResult mac2 = jmj.ccksCardRechargeMac(request.getCardCheckInfo());
        assertEquals("00", mac2.getErrorCode());
        String tradeTag = pos.recharge(request, mac2).blockingFirst();
        // 10000 plus 2000 gives 12000, and the load's trade tag is checked with the same TAC
        // method as a purchase.
        assertEquals(12000, JSON.parseObject(tradeTag).getIntValue("balance"));
        assertEquals("00", jmj.checkCCKSCardPurchaseTac(tradeTag).getErrorCode());
        assertEquals(12000, (int) pos.readBalance(AID).blockingFirst());
    }

    @Test
    public void aForgedMac1IsRefusedAndNothingIsDebited() throws Exception {
        PosRequest request = pos.initializeForPurchase(1500, AID, 8).blockingFirst();
        // A MAC1 answer with code 00 but a made-up mac makes the step fail with SoftPosException
        // instead of emitting a value.
        pos.purchaseCheckMac(request, "{\"errorCode\":\"00\",\"mac\":\"00000000\"}").test()
                .assertError(SoftPosException.class);
        // The balance is still 10000, so the debit never ran.
        assertEquals(10000, (int) pos.readBalance(AID).blockingFirst());
    }

    @Test
    public void anAlteredTradeFailsTheTacCheck() throws Exception {
        PosRequest request = pos.initializeForPurchase(1500, AID, 9).blockingFirst();
        request = pos.purchaseCheckMac(request, jmj.calculateCCKSCardPurchaseMac1(request.getCardCheckInfo())).blockingFirst();
        request = pos.endPurchase(request, jmj.checkCCKSCardPurchaseMac2(request.getCardCheckInfo())).blockingFirst();
        JSONObject trade = JSON.parseObject(request.getTradeTag());
        // Lowering the amount from 1500 to 150 after the TAC was made makes the TAC check answer
        // 01.
        trade.put("card_trade_money", 150);
        assertEquals("01", jmj.checkCCKSCardPurchaseTac(trade.toJSONString()).getErrorCode());
    }

    @Test
    public void theCardsFile15IsReadAndParsed() {
        // read0x15 parses the hex record stored under "15" in the card file into separate fields.
        CardFile15 file = pos.read0x15(AID).blockingFirst();
        assertEquals(AID, file.getAid());
        assertEquals("1000", file.getCityCode());
        // The 16-digit app serial follows the issuer, city, industry, flag and version fields in
        // FILE_15.
        assertEquals("0000000012345678", file.getAppSN());
        // The valid time reported is the second date field, the end of validity.
        assertEquals("20361231", file.getAppValidTime());
    }

    @Test
    public void aCardWithoutFile15ReadsAsFailed() throws Exception {
        File bare = tmp.newFile("bare-card.json");
        Files.write(bare.toPath(), ("{\"ccksId\":\"user-1\",\"aid\":\"" + AID + "\",\"cardNo\":\"00000000000087654321\","
                + "\"balance\":0,\"offlineSeq\":0}").getBytes(StandardCharsets.UTF_8));
        VcCardInterface card = CardOperatorFactory.getVisualCard(user, user, "user-1", bare.getPath(), "", logPath);
        VisualPos bareCardPos = PosFactory.getVirtualPos(StandardsEnum.CCKS, card, host, terminal, "", logPath);
        // With no files entry, tryRead0x15 still emits a result, but one flagged as not read,
        // instead of an error.
        assertFalse(bareCardPos.tryRead0x15(AID).blockingFirst().isReadSuccessfully());
    }

    @Test
    public void aCardFileOpensOnlyForTheUserItWasIssuedTo() {
        // A card operator built over the host SE for user-1's card is null, so the card file opens
        // only with the SE it was issued to.
        assertNull(CardOperatorFactory.getCardSDK(host, host, "user-1", cardPath, "", logPath));
    }
}
