/*
 * Robolectric tests that expect each entry point of the NFC ID-card read to turn away bad input
 * with a status code or a null. IDImpl.ID_YanZheng is given a mock tag and a request buffer,
 * RZMImpl.RZM_ShuRu is given an auth code, and NfcIdentify.GetIDCardData is called directly with a
 * tag that lacks NFC-B.
 */
package com.lannenex.impl;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.lannenex.entity.ResultModel;
import com.quameto.nfcidcard.NfcIdentify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Reading the resident ID card by NFC: the request is signed by the caller and checked against
 * the SDK's built-in certificate before the card is touched.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardReadTest {

    /**
     * Builds a mock tag with a four-byte id and only the technology given, so each test decides
     * whether the tag offers NFC-B.
     */
    private static Tag tag(int tech) {
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{tech}, new Bundle[]{new Bundle()}, 0L);
    }

    @Test
    public void requestWithWrongLengthIsRefused() {
        byte[] random = new byte[18 + 64];
        // The declared length 10 does not match the 82-byte buffer (18 + 64), so the call is
        // expected to end with status 3.
        ResultModel result = new IDImpl().ID_YanZheng(tag(TagTechnology.NFC_B), (short) 10, random, 1);
        assertEquals(3, result.getStatus());
    }

    @Test
    public void signatureCheckStaysInForceWithoutTheCertificate() {
        // the built-in verification certificate (yq.cer) is not among the resources: no request passes
        byte[] random = new byte[18 + 64];
        // The declared length now matches the buffer, so the same status 3 and the missing ID data
        // must come from the signature check rather than the length check.
        ResultModel result = new IDImpl().ID_YanZheng(tag(TagTechnology.NFC_B), (short) random.length, random, 0);
        assertEquals(3, result.getStatus());
        assertNull(result.getIDData());
    }

    @Test
    public void authCodeNeedsMatchingLengthAndTheEnvelopeCertificate() {
        byte[] random = new byte[16];
        // RZM_ShuRu is expected to return null both when the declared length 15 differs from the
        // 16-byte buffer and when the length matches.
        assertNull(new RZMImpl().RZM_ShuRu((short) 15, random, "123456".getBytes()));
        assertNull(new RZMImpl().RZM_ShuRu((short) 16, random, "123456".getBytes()));
    }

    @Test
    public void tagWithoutTypeBIsNotAnIdCard() {
        // The tag offers only ISO-DEP, so GetIDCardData is expected to return 9; the output arrays
        // are sized for the call but never read.
        int status = NfcIdentify.GetIDCardData(tag(TagTechnology.ISO_DEP), (short) 16, new byte[16], (short) 2,
                new byte[2], new String[1], new short[1], new byte[285], new short[1], new byte[44],
                new short[1], new byte[50], false);
        assertEquals(9, status);
    }
}
