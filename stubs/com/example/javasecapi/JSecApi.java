package com.example.javasecapi;

import org.bouncycastle.crypto.digests.SM3Digest;

/*
 * Stand-in for JSecApi, the ID-card reader's native security library (not here), written from
 * its caller com.quameto.nfcidcard.NfcIdentify. getHashData does SM3 (BouncyCastle). RiCalc and
 * ProtectRiResp are the card authority's secret computations (their keys live in the native
 * library): the stand-in has no keys and refuses them with ERROR_NO_KEY.
 */
public class JSecApi {

    public static final int ERROR_NO_KEY = -1;

    public byte[] getHashData(String algorithm, byte[] data) {
        if (!"SM3".equals(algorithm)) {
            return null;
        }
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    public static int RiCalc(byte[] dn, byte[] hDn, byte[] hTxt, byte[] scheme, byte[] riOut) {
        return ERROR_NO_KEY;
    }

    public static int ProtectRiResp(byte[] rand, byte[] ri, byte[] riResp, byte[] hnOut) {
        return ERROR_NO_KEY;
    }
}
