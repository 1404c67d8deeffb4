/*
 * Package helpers: checks whether this process holds a permission, and fingerprints the app's
 * first signing certificate with SHA-1.
 */
package com.selratro.virtualcard.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtils {

    public static boolean selfPermissionGranted(Context context, String permission) {
        // Asks about this process's own pid and uid, so the result reflects the running app's
        // grant.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * SHA-1 of the app's first signing certificate as upper-case hex without separators; "" when
     * the package carries no signature.
     */
    @SuppressWarnings("deprecation")
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, even when the package lists several.
            byte[] d = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Masking with 0xFF makes a negative byte print as two digits; byte -1 becomes 255
                // and prints "FF". A 20-byte SHA-1 yields 40 characters.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
