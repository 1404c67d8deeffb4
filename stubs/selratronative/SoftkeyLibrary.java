package selratronative;

import com.google.gson.Gson;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native "softkey" library (the software secure element of the selratro SDK),
 * for the functions the SDK calls. A key pack (made by {@link MakerLibrary}) is JSON:
 * {"sn": device serial, "domains": [{"name", "seed" (hex), "ids": [...]}]}. Keys are SM2 key pairs
 * derived per id from the domain seed (SM3), so a holder of the domain can verify any id's
 * signature and encrypt to any id; signing and decrypting use the holder's own ids only. Pack
 * delivery keys come from the last challenge (SM3, SM4-CBC; a pack carries its SM3 digest, so one
 * sealed under another challenge is refused). Result codes: 0 success, non-zero
 * failure.
 */
public final class SoftkeyLibrary {
    public static final SoftkeyLibrary INSTANCE = new SoftkeyLibrary();

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(
            CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final int VERSION = 0x010000;
    private static final int ERR_CTX = 0x0A01;
    private static final int ERR_PACK = 0x0A02;
    private static final int ERR_DOMAIN = 0x0A03;
    private static final int ERR_ID = 0x0A04;
    private static final int ERR_CRYPT = 0x0A05;
    private static final int ERR_VERIFY = 0x0A06;
    private static final int ERR_CODE = 0x0A07;

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Context> contexts = new ConcurrentHashMap<>();
    private volatile String logPath;

    /** A key pack as the maker writes it. */
    static final class Pack {
        String sn;
        List<Domain> domains;
    }

    static final class Domain {
        String name;
        String seed;
        List<String> ids;
    }

    /** An opened pack. */
    private static final class Context {
        final Pack pack;
        final Memory handle = new Memory(8);
        byte[] challenge;

        Context(Pack pack) {
            this.pack = pack;
        }

        Domain domain(String name) {
            for (Domain d : pack.domains) {
                if (d.name.equals(name)) {
                    return d;
                }
            }
            return null;
        }
    }

    private SoftkeyLibrary() {
    }

    // ---- opening ----

    public int se_init_operator(PointerByReference keyPtr, String path, String mpPath, String logPath) {
        return open(keyPtr, path);
    }

    public int se_init_operator_ctx(PointerByReference keyPtr, String path, Pointer mpCtx, String certId) {
        if (context(mpCtx) == null) {
            return ERR_CTX;
        }
        return open(keyPtr, path);
    }

    private int open(PointerByReference keyPtr, String path) {
        Pack pack;
        try {
            pack = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Pack.class);
        } catch (IOException | RuntimeException e) {
            return ERR_PACK;
        }
        if (pack == null || pack.domains == null || pack.domains.isEmpty()) {
            return ERR_PACK;
        }
        Context c = new Context(pack);
        contexts.put(Pointer.nativeValue(c.handle), c);
        keyPtr.setValue(c.handle);
        log("open " + path);
        return 0;
    }

    public void se_free_operator(Pointer ctx) {
        if (ctx != null) {
            contexts.remove(Pointer.nativeValue(ctx));
        }
    }

    private Context context(Pointer ctx) {
        return ctx == null ? null : contexts.get(Pointer.nativeValue(ctx));
    }

    // ---- domains and ids ----

    public int ccks_get_domain_number_by_se(Pointer ctx, Pointer domainNumber) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        NativeStandIns.putLength(domainNumber, c.pack.domains.size());
        return 0;
    }

    /** domainNumber is 1-based. */
    public int ccks_get_domain_by_se(Pointer ctx, int domainNumber, byte[] domainName, Pointer length) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        if (domainNumber < 1 || domainNumber > c.pack.domains.size()) {
            return ERR_DOMAIN;
        }
        return NativeStandIns.output(c.pack.domains.get(domainNumber - 1).name.getBytes(StandardCharsets.UTF_8),
                domainName, length);
    }

    public int ccks_get_id_number(Pointer ctx, String dmName, Pointer count) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        if (d == null) {
            return ERR_DOMAIN;
        }
        NativeStandIns.putLength(count, d.ids == null ? 0 : d.ids.size());
        return 0;
    }

    /** idIndex is 1-based. */
    public int ccks_get_id(Pointer ctx, String dmName, int idIndex, byte[] id, Pointer codeLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        if (d == null || d.ids == null || idIndex < 1 || idIndex > d.ids.size()) {
            return ERR_ID;
        }
        return NativeStandIns.output(d.ids.get(idIndex - 1).getBytes(StandardCharsets.UTF_8), id, codeLength);
    }

    public int ccks_get_hardware_number(Pointer ctx, String dmName, byte[] hardWareNumber, Pointer hardWareNumberLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        if (c.pack.sn == null) {
            return ERR_PACK;
        }
        return NativeStandIns.output(c.pack.sn.getBytes(StandardCharsets.US_ASCII), hardWareNumber, hardWareNumberLength);
    }

    /** A fresh 16-byte challenge; the pack delivery key of the next init_decipher. */
    public int ccks_get_challenge_code(Pointer ctx, String dmName, byte[] code, Pointer codeLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        byte[] challenge = new byte[16];
        random.nextBytes(challenge);
        c.challenge = challenge;
        return NativeStandIns.output(challenge, code, codeLength);
    }

    // ---- signatures (id, signType, data, dataLength, signature out) ----

    public int ccks_sign(Pointer ctx, String dmName, byte[] hash, int hashLength, int signType,
                         byte[] outData, int outDataLength, byte[] outData2, Pointer pOutLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        String id = new String(hash, 0, hashLength, StandardCharsets.UTF_8);
        if (d == null || d.ids == null || !d.ids.contains(id)) {
            return ERR_ID;
        }
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(privateKey(d, id), random));
            signer.update(outData, 0, outDataLength);
            return NativeStandIns.output(signer.generateSignature(), outData2, pOutLength);
        } catch (Exception e) {
            return ERR_CRYPT;
        }
    }

    public int ccks_sign_check(Pointer ctx, String dmName, byte[] hash, int hashLength, int signType,
                               byte[] outData, int outDataLength, byte[] outData2, int outLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        if (d == null) {
            return ERR_DOMAIN;
        }
        String id = new String(hash, 0, hashLength, StandardCharsets.UTF_8);
        SM2Signer signer = new SM2Signer();
        signer.init(false, publicKey(d, id));
        signer.update(outData, 0, outDataLength);
        return signer.verifySignature(Arrays.copyOf(outData2, outLength)) ? 0 : ERR_VERIFY;
    }

    // ---- encryption to an id, decryption with an own id (value = id, slat = data) ----

    public int ccks_encipher(Pointer ctx, String dmName, int ckeysNo, int byPort, byte[] value, int dataLength,
                             int encType, byte[] slat, int slatLength, byte[] outData, Pointer outLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        if (d == null) {
            return ERR_DOMAIN;
        }
        String id = new String(value, 0, dataLength, StandardCharsets.UTF_8);
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(publicKey(d, id), random));
            return NativeStandIns.output(engine.processBlock(slat, 0, slatLength), outData, outLength);
        } catch (InvalidCipherTextException e) {
            return ERR_CRYPT;
        }
    }

    public int ccks_decipher(Pointer ctx, String dmName, int ckeysNo, int byPort, byte[] value, int dataLength,
                             int encType, byte[] slat, int slatLength, byte[] outData, Pointer outLength) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        Domain d = c.domain(dmName);
        String id = new String(value, 0, dataLength, StandardCharsets.UTF_8);
        if (d == null || d.ids == null || !d.ids.contains(id)) {
            return ERR_ID;
        }
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, privateKey(d, id));
            return NativeStandIns.output(engine.processBlock(slat, 0, slatLength), outData, outLength);
        } catch (InvalidCipherTextException | RuntimeException e) {
            return ERR_CRYPT;
        }
    }

    // ---- pack delivery: encrypted under a device's challenge ----

    public int ccks_init_encipher(Pointer ctx, String dmName, byte[] slat, int slatLength,
                                  byte[] input, int inputLength, byte[] outData, Pointer pLength) {
        if (context(ctx) == null) {
            return ERR_CTX;
        }
        try {
            // the pack travels with its SM3 digest, so a wrong challenge is refused, not misread
            byte[] sealed = Arrays.copyOf(input, inputLength + 32);
            System.arraycopy(sm3(Arrays.copyOf(input, inputLength)), 0, sealed, inputLength, 32);
            return NativeStandIns.output(sm4(true, Arrays.copyOf(slat, slatLength), sealed, sealed.length), outData, pLength);
        } catch (InvalidCipherTextException e) {
            return ERR_CRYPT;
        }
    }

    public int ccks_init_decipher(Pointer ctx, String dmName, byte[] data, int dataLen, byte[] result, Pointer resultLen) {
        Context c = context(ctx);
        if (c == null) {
            return ERR_CTX;
        }
        if (c.challenge == null) {
            return ERR_CRYPT;
        }
        try {
            byte[] opened = sm4(false, c.challenge, data, dataLen);
            int n = opened.length - 32;
            if (n < 0 || !Arrays.equals(sm3(Arrays.copyOf(opened, n)), Arrays.copyOfRange(opened, n, opened.length))) {
                return ERR_CRYPT;
            }
            return NativeStandIns.output(Arrays.copyOf(opened, n), result, resultLen);
        } catch (InvalidCipherTextException e) {
            return ERR_CRYPT;
        }
    }

    // ---- receipt codes: code header + body, with an SM3 check, as URL-safe Base64 ----

    public int csc_qrcode_encode(Pointer ctx, String dmname, int ckeysNo, String path, byte[] input,
                                 int inputLength, byte[] outData, Pointer outLength) {
        if (path == null) {
            return ERR_CODE;
        }
        byte[] head = path.getBytes(StandardCharsets.US_ASCII);
        byte[] payload = Arrays.copyOf(head, head.length + inputLength);
        System.arraycopy(input, 0, payload, head.length, inputLength);
        byte[] check = Arrays.copyOf(sm3(payload), 4);
        byte[] all = Arrays.copyOf(payload, payload.length + 4);
        System.arraycopy(check, 0, all, payload.length, 4);
        String code = Base64.getUrlEncoder().withoutPadding().encodeToString(all);
        return NativeStandIns.output(code.getBytes(StandardCharsets.US_ASCII), outData, outLength);
    }

    /** path carries the code text; the payload (header + body) goes to slat. */
    public int csc_qrcode_decode(Pointer ctx, String dmname, int ckeysNo, String path, byte[] slat, Pointer slatLength) {
        byte[] all;
        try {
            all = Base64.getUrlDecoder().decode(path);
        } catch (RuntimeException e) {
            return ERR_CODE;
        }
        if (all.length < 4 + 6) {
            return ERR_CODE;
        }
        byte[] payload = Arrays.copyOf(all, all.length - 4);
        byte[] check = Arrays.copyOfRange(all, all.length - 4, all.length);
        if (!Arrays.equals(check, Arrays.copyOf(sm3(payload), 4))) {
            return ERR_CODE;
        }
        return NativeStandIns.output(payload, slat, slatLength);
    }

    // ---- library ----

    public void softkey_start_log(String path, int level) {
        logPath = path;
        log("log level " + level);
    }

    public int softkey_version() {
        return VERSION;
    }

    private void log(String line) {
        String p = logPath;
        if (p == null) {
            return;
        }
        try (FileWriter w = new FileWriter(p, true)) {
            w.write(line + "\n");
        } catch (IOException e) {
            // the log folder may not exist; logging is best effort
        }
    }

    // ---- for the card and POS stand-ins ----

    /** Whether the opened pack holds the id (in any domain). */
    boolean holdsId(Pointer ctx, String id) {
        Context c = context(ctx);
        if (c == null) {
            return false;
        }
        for (Domain d : c.pack.domains) {
            if (d.ids != null && d.ids.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** A secret of the pack's first domain for the given use, or null for no pack. */
    byte[] domainSecret(Pointer ctx, String use) {
        Context c = context(ctx);
        if (c == null) {
            return null;
        }
        Domain d = c.pack.domains.get(0);
        return sm3((d.seed + "|" + d.name + "|" + use).getBytes(StandardCharsets.UTF_8));
    }

    // ---- keys ----

    private static BigInteger secret(Domain d, String id) {
        byte[] h = sm3((d.seed + "|" + d.name + "|" + id).getBytes(StandardCharsets.UTF_8));
        return new BigInteger(1, h).mod(DOMAIN.getN().subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    private static ECPrivateKeyParameters privateKey(Domain d, String id) {
        return new ECPrivateKeyParameters(secret(d, id), DOMAIN);
    }

    private static ECPublicKeyParameters publicKey(Domain d, String id) {
        return new ECPublicKeyParameters(DOMAIN.getG().multiply(secret(d, id)).normalize(), DOMAIN);
    }

    static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    /** SM4-CBC with PKCS7 padding; key and IV from SM3 of the challenge. */
    private static byte[] sm4(boolean encrypt, byte[] challenge, byte[] data, int length) throws InvalidCipherTextException {
        byte[] k = sm3(challenge);
        CipherParameters params = new ParametersWithIV(new KeyParameter(Arrays.copyOf(k, 16)), Arrays.copyOfRange(k, 16, 32));
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()));
        cipher.init(encrypt, params);
        byte[] out = new byte[cipher.getOutputSize(length)];
        int n = cipher.processBytes(data, 0, length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }
}
