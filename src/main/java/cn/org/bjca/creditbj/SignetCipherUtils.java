/*
 * Wraps the SM2 and SM4 ciphers from the security provider registered as MSSP. SM2 encryption,
 * decryption and key parsing serve the report key exchange, and SM4 in CBC mode with PKCS5 padding
 * serves the report body. The SM2 helpers and key parsers catch checked exceptions, print them and
 * return null, while the SM4 helpers let every exception reach the caller. ApplyReportTask
 * encrypts the random PDF key with sm2Encrypt, and ViewReportTask decrypts the report with that
 * key through sm4Decrypt.
 */
package cn.org.bjca.creditbj;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignetCipherUtils {

	/**
	 * SM4 has a 16-byte block, so CBC needs a 16-byte IV and the key must be 16 bytes.
	 */
	private static String SYMALG = "SM4/CBC/PKCS5Padding";
	private static String SYMKEYALG = "SM4";
	/**
	 * Every SM4 encryption and decryption uses this same 16-byte IV, so both sides must use
	 * exactly these bytes for a report to decrypt.
	 */
	private static byte[] initVector = new byte[] { 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };

	/**
	 * sm2公钥加密
	 * 
	 * @param pub
	 * @param data
	 * @return
	 */
	public static byte[] sm2Encrypt(PublicKey pub, byte[] data) {

		byte[] result = null;

		try {
			// The MSSP provider must already be registered; otherwise NoSuchProviderException is
			// caught and null is returned.
			Cipher cipher = Cipher.getInstance("SM2", "MSSP");
			cipher.init(Cipher.ENCRYPT_MODE, pub);

			result = cipher.doFinal(data);

		} catch (NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * sm2私钥解密
	 * 
	 * @param prikey
	 * @param data
	 * @return
	 */
	public static byte[] sm2Decrypt(PrivateKey prikey, byte[] data) {

		byte[] result = null;

		try {
			// A wrong key or corrupted ciphertext surfaces as BadPaddingException or
			// InvalidKeyException, which is caught, so the caller receives null.
			Cipher cipher = Cipher.getInstance("SM2", "MSSP");
			cipher.init(Cipher.DECRYPT_MODE, prikey);

			result = cipher.doFinal(data);

		} catch (NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * sm4 加密
	 * 
	 * @throws Exception
	 */
	public static byte[] sm4Encrypt(byte[] key, byte[] data) throws Exception {

		Cipher c = Cipher.getInstance(SYMALG, "MSSP");

		SecretKey sk = new SecretKeySpec(key, SYMKEYALG);

		// With PKCS5 padding, ciphertext length is the plaintext length rounded up to a multiple
		// of 16, and a full block is added when it is already aligned: 20 bytes become 32, and 32
		// become 48.
		c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(initVector));

		return c.doFinal(data);
	}

	/**
	 * sm4 解密
	 */
	public static byte[] sm4Decrypt(byte[] key, byte[] encdata) throws Exception {

		Cipher c = Cipher.getInstance(SYMALG, "MSSP");

		SecretKey sk = new SecretKeySpec(key, SYMKEYALG);

		c.init(Cipher.DECRYPT_MODE, sk, new IvParameterSpec(initVector));

		return c.doFinal(encdata);
	}

	/**
	 * 获取SM2 公钥
	 */
	public static PublicKey getPublicKey(byte[] pubKeyArray) {
		KeyFactory kf = null;

		try {
			kf = KeyFactory.getInstance("SM2", "MSSP");
		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			e.printStackTrace();
		}
		PublicKey pk = null;
		try {
			// Expects the X.509 SubjectPublicKeyInfo encoding of the key; a malformed array is
			// caught and null is returned.
			pk = kf.generatePublic(new X509EncodedKeySpec(pubKeyArray));
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		return pk;
	}

	/**
	 * 获取SM2 私钥
	 */
	public static PrivateKey getPrivateKey(byte[] priKeyArray) {
		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("SM2", "MSSP");
		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			e.printStackTrace();
		}
		PrivateKey priKey = null;
		try {
			// Expects the PKCS#8 encoding of the private key; a malformed array is caught and null
			// is returned.
			priKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(priKeyArray));
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		return priKey;
	}
}
