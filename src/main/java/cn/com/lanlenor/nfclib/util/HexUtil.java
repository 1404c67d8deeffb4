/*
 * Groups hex conversion for the crypto code with small NFC and device lookups. hexToBytes and
 * bytesToHex undo each other for valid input, and bytesToHex always writes upper case through
 * HexFormatter. The NFC helpers return null or false when the intent, tag or adapter is missing,
 * so callers must check the result before using it.
 */
package cn.com.lanlenor.nfclib.util;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.provider.Settings;

/**
 * Hex conversion and NFC helpers of the library.
 */
public class HexUtil {

    public static String bytesToHex(byte[] data) {
        return HexFormatter.toHexString(data);
    }

    /**
     * Hex text (spaces allowed) to bytes.
     */
    public static byte[] hexToBytes(String hex) {
        // Spaces are removed before the length check, so "0A 1B" and "0A1B" both give two bytes;
        // tabs and newlines are not removed and fail the digit check, and a null hex throws
        // NullPointerException.
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts either case and returns -1 for a character that is not hex,
            // and the check below turns that into IllegalArgumentException.
            int hi = Character.digit(s.charAt(i * 2), 16);
            int lo = Character.digit(s.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            // For example "A5" gives hi 10 and lo 5; (10 << 4) | 5 is 165, which is stored as the
            // byte -91.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * The IsoDep of the tag an NFC intent carries, or null when there is none.
     */
    public static IsoDep getIsoDep(Intent intent) {
        if (intent == null) {
            return null;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return null;
        }
        // IsoDep.get returns null when the tag does not support IsoDep, so null can still come
        // back from here.
        return IsoDep.get(tag);
    }

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // A missing adapter, meaning no NFC hardware, counts as disabled.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Device id and model of this phone, the parts of the app's card code.
     */
    public static String[] readDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns null, not a partial array, when ANDROID_ID is not available; otherwise index 0
        // is the id and index 1 the model.
        if (androidId == null) {
            return null;
        }
        return new String[]{androidId, Build.MODEL};
    }
}
