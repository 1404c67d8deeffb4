/*
 * Each test issues fresh key packs from a maker pack written to a temporary folder, opens them as
 * SE instances and checks what one SE accepts from another. The maker file carries a domain and a
 * nanoTime seed, so each test gets its own issuer. All packs from that issuer share its domain,
 * which is why one SE can check signatures from another and decrypt data sealed for it.
 * NativeStandIns.install runs first in setUp, before any pack is made, while ShadowJNIUtil takes
 * the JNIUtil calls.
 */
package com.selratro.ccks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.selratro.ccks.entities.PersonalReceiptQRCode;
import com.selratro.ccks.enums.CkeysTypeEnum;
import com.selratro.ccks.enums.EncTypeEnum;
import com.selratro.ccks.exceptions.SecurityLibExecption;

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

import selratronative.NativeStandIns;

/**
 * The CCKS soft secure element: key packs issued by the maker, opened with AndroidSEFactory, then
 * signing, encryption between ids, pack delivery under a challenge, and receipt codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIUtil.class, instrumentedPackages = "com.selratro.ccks.JNIUtil")
public class SoftSecureElementTest {
    /**
     * Holds the maker pack, the issued packs and the SE log directory; it is removed after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    /**
     * Absolute path of the maker pack; every pack made in a test is issued from it.
     */
    private String makerPack;

    @Before
    public void setUp() throws Exception {
        NativeStandIns.install();
        context = RuntimeEnvironment.getApplication();
        File maker = tmp.newFile("maker.pack");
        // The nanoTime seed makes each test's issuer differ from the others'.
        Files.write(maker.toPath(), ("{\"domain\":\"bjt\",\"seed\":\"" + System.nanoTime() + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        makerPack = maker.getAbsolutePath();
    }

    /** Issues a pack for the ids through the maker and opens it as an SE. */
    private SE open(String name, String sn, String... ids) throws Exception {
        // Builds the sn and ids JSON by hand; ids are quoted without escaping, so they must not
        // contain quotes or backslashes.
        StringBuilder json = new StringBuilder("{\"sn\":\"" + sn + "\",\"ids\":[");
        for (int i = 0; i < ids.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(ids[i]).append('"');
        }
        File pack = tmp.newFile(name);
        // makeKey returns the pack bytes, which are then written to the same path that was passed
        // to it.
        Files.write(pack.toPath(), MakerUtil.makeKey(json.append("]}").toString(), makerPack, pack.getPath()));
        // The log directory is the temp root with a trailing slash, and the third argument is null
        // in every call here.
        return AndroidSEFactory.init(context, pack.getPath(), null, tmp.getRoot().getPath() + "/");
    }

    @Test
    public void anIssuedPackOpensOnItsFirstDomainAndId() throws Exception {
        SE se = open("dev.pack", "SN0001", "dev-1", "dev-2");
        // The domain comes from the maker pack, and the current id is the first id listed.
        assertEquals("bjt", se.getCurrentDomainName());
        assertEquals("dev-1", se.getCurrentId());
        assertArrayEquals(new String[]{"dev-1", "dev-2"}, se.getIds("bjt"));
        assertEquals("SN0001", se.getSn());
    }

    @Test
    public void aSignatureVerifiesForItsIdAndDataOnly() throws Exception {
        SE device = open("dev.pack", "SN0001", "dev-1");
        SE server = open("server.pack", "SRV", "server-1");
        byte[] data = "order=42&amount=1500".getBytes(StandardCharsets.UTF_8);
        // Signed by dev-1, the pack's only id and so its current id.
        byte[] sign = device.signData(0, data, 0, 0);

        // checkSign(subdomain, signer id, signature, data)
        assertTrue(server.checkSign(0, "dev-1", sign, data));
        assertFalse(server.checkSign(0, "dev-1", sign, "order=42&amount=9900".getBytes(StandardCharsets.UTF_8)));
        // A different signer id fails even with the right data, so the signer's id is part of the
        // check.
        assertFalse(server.checkSign(0, "dev-2", sign, data));
    }

    @Test
    public void signingWithoutAnIdIsRefusedByTheLibrary() throws Exception {
        // A pack issued with an empty id list.
        SE bare = open("bare.pack", "SN0002");
        try {
            bare.signData(0, "order=42".getBytes(StandardCharsets.UTF_8), 0, 0);
            fail("there is no id to sign with");
        } catch (SecurityLibExecption expected) {
            // The SE opens, but it has no current id, and signData throws SecurityLibExecption
            // instead of returning.
            assertNull(bare.getCurrentId());
        }
    }

    @Test
    public void dataEncryptedForAnIdIsReadByThatIdOnly() throws Exception {
        SE device = open("dev.pack", "SN0001", "dev-1");
        SE server = open("server.pack", "SRV", "server-1");
        byte[] body = "{\"extUserId\":\"u1\"}".getBytes(StandardCharsets.UTF_8);

        // Encrypted for the recipient id server-1 using CKEYS keys in ECB mode; decryption must
        // use the same key type and mode.
        byte[] enc = device.encData(0, body, "server-1", CkeysTypeEnum.CKEYS, EncTypeEnum.ECB);
        assertArrayEquals(body, server.decData(0, enc, CkeysTypeEnum.CKEYS, EncTypeEnum.ECB));
        try {
            // The sender cannot open its own message, because it was sealed for server-1's id.
            device.decData(0, enc, CkeysTypeEnum.CKEYS, EncTypeEnum.ECB);
            fail("only the recipient can decrypt");
        } catch (SecurityLibExecption expected) {
            assertTrue(expected.getCode() != 0);
        }
    }

    @Test
    public void aPackDeliveredUnderTheDeviceChallengeOpensOnThatDeviceOnly() throws Exception {
        SE device = open("dev.pack", "SN0001", "dev-1");
        SE server = open("server.pack", "SRV", "server-1");
        byte[] userPack = "user pack".getBytes(StandardCharsets.UTF_8);

        String challenge = device.getChallenge();
        // The server seals the user pack for the device's serial number and the challenge just
        // issued, together with the current time.
        byte[] delivered = server.initEnc(userPack, challenge, device.getSn(), System.currentTimeMillis());
        // initDec succeeds only while that challenge is still the device's latest one.
        assertArrayEquals(userPack, device.initDec(delivered, challenge));

        device.getChallenge(); // a new challenge replaces the one the pack was sealed with
        try {
            device.initDec(delivered, challenge);
            fail("stale challenge");
        } catch (SecurityLibExecption expected) {
            assertTrue(expected.getCode() != 0);
        }
    }

    @Test
    public void aPersonalReceiptCodeIsPublishedAndParsedBack() throws Exception {
        SE device = open("dev.pack", "SN0001", "dev-1");
        // A receipt code for the 20-digit number with an amount of 1500.
        String code = device.publishAnReceiptCode("00000000000012345678", "1500");

        File pack = tmp.newFile("reader.pack");
        Files.write(pack.toPath(), MakerUtil.makeKey("{\"sn\":\"POS1\",\"ids\":[\"pos-1\"]}", makerPack, pack.getPath()));
        // The reader is opened with SEFactory, which takes no context, and its log path has no
        // trailing slash.
        SE reader = SEFactory.init(pack.getPath(), null, tmp.getRoot().getPath());
        // The code is read back as a PersonalReceiptQRCode whose card number is the last eight
        // digits, 12345678, of the published 20-digit number.
        PersonalReceiptQRCode parsed = (PersonalReceiptQRCode) reader.analysisCode(code);
        assertEquals("12345678", parsed.getCardNumber());
        assertEquals("1500", parsed.getAmount());

        char last = code.charAt(code.length() - 1);
        // Only the final character is changed, A to B or anything else to A so that it always
        // differs, and that alone makes analysisCode return null.
        String tampered = code.substring(0, code.length() - 1) + (last == 'A' ? 'B' : 'A');
        assertNull(reader.analysisCode(tampered));
    }
}
