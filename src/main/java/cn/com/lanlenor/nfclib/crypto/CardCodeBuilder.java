/*
 * Builds a device code on each call. Two device-info fields are joined by "|" and serialized,
 * passed through CardCipher with a fresh random string, and hex-encoded. That same random string
 * is then spliced into the output after its fifth character. Because the string is a new UUID each
 * time, two calls on one device give different codes.
 */
package cn.com.lanlenor.nfclib.crypto;

import android.content.Context;

import cn.com.lanlenor.nfclib.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class CardCodeBuilder {
    public static String buildCardCode(Context context) {
        String result = "";
        // A random UUID with its four dashes removed, in upper case: always 32 hex characters.
        String charInsert = UUID.randomUUID().toString().replace("-", "").toUpperCase();

        String[] deviceArray = HexUtil.readDeviceInfo(context);
        // Without device info the result stays empty, and the length check below returns it as is.
        if (deviceArray != null) {
            try {
                result = deviceArray[0] + "|" + deviceArray[1];
                result = encrypt(result, charInsert);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shorter results come back without the inserted string; an empty result gives an empty
        // code.
        if (result.length() < 5) {
            return result;
        }
        // E.g. result "ABCDEFGH" becomes "ABCDE", the 32 random characters, then "FGH", so the
        // output is 32 characters longer than result.
        return result.substring(0, 5) + charInsert + result.substring(5, result.length());
    }

    /**
     * generate code
     */
    public static String encrypt(Object obj, String charInsert) throws IOException {
        // Null input returns null rather than throwing.
        String str = null;
        if (obj != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                // Java serialization, so for a String the bytes include the stream header and type
                // markers, not only its characters.
                oos.writeObject(obj);
                byte[] b = baos.toByteArray();
                str = HexUtil.bytesToHex(CardCipher.encrypt(b, charInsert));
            }catch (Exception exception){
                // Rethrown unchanged, so checked exceptions other than IOException can leave
                // despite the throws clause.
                throw sneakyThrow(exception);
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    }catch (Exception e){
                       e.printStackTrace();
                    }
                }
            }
        }
        return str;
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
