/*
 * Holds three DesCipher objects in keys and runs them encrypt-decrypt-encrypt over 8-byte blocks,
 * with the matching reverse for decryption. The keys come from a constructor or initKeyByte. mac
 * zero-pads the data, XORs all blocks together, takes the byteArr2HexStr text of the result,
 * encrypts its first half, XORs in the second half, encrypts again and returns the first 8 bytes
 * of the final text. mac replaces keys with its own key, so encryption and decryption called
 * afterwards use that key.
 */
package com.garvivan.bleSdk;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ThreeDesOrMac {
	private DesCipher[] keys;

	/**
	 * Leaves keys null, so initKeyByte or mac must be called before ThreeDesEncrypt or
	 * ThreeDesDecrypt.
	 */
	public ThreeDesOrMac() {
	}

	/**
	 * 构造支持DES/3DES 对字符串进行加解密的对象。
	 * @param key 字符串格式的密钥
	 */
	public ThreeDesOrMac(String key) {
		// getBytes uses the default charset, so the encoded byte count decides which case of
		// initKeyByte applies.
		this.initKeyByte(key.getBytes());
	}

	/**
	 * 构造支持3次DES单独密钥对 字符串 进行加解密的对象。
	 * 
	 * @param key1
	 *            第一个密钥
	 * @param key2
	 *            第二个密钥
	 * @param key3
	 *            第三个密钥
	 */
	public ThreeDesOrMac(String key1, String key2, String key3) {
		// Each key is used as given. If a DesCipher constructor fails, the error is printed and
		// that slot and the later ones stay null.
		keys = new DesCipher[3];
		try {
			keys[0] = new DesCipher(key1.getBytes());
			keys[1] = new DesCipher(key2.getBytes());
			keys[2] = new DesCipher(key3.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据 字符串格式的 密钥构造对象。
	 * 
	 * @param key
	 *            密钥
	 * @param isAscStr
	 *            为true时按十六进制字符串解析密钥，为false时直接取字符串的字节
	 */
	public ThreeDesOrMac(String key, boolean isAscStr) {
		byte[] keyBytes;
		if (isAscStr) {
			keyBytes = HexAscByteUtil.hexStr2ByteArr(key);
		} else {
			keyBytes = key.getBytes();
		}
		this.initKeyByte(keyBytes);
	}

	/**
	 * 构造支持 DES/3DES 对byte[]进行加解密的对象。
	 * 
	 * @param key byte[]格式的密钥，长度为8、16或24
	 */
	public ThreeDesOrMac(byte[] key) {
		this.initKeyByte(key);
	}

	/**
	 * 构造支持3次DES单独密钥对byte[]进行加解密的对象。
	 * 
	 * @param key1 byte[]格式的第一个密钥
	 * @param key2 byte[]格式的第二个密钥
	 * @param key3 byte[]格式的第三个密钥
	 */
	public ThreeDesOrMac(byte[] key1, byte[] key2, byte[] key3) {
		keys = new DesCipher[3];
		try {
			keys[0] = new DesCipher(key1);
			keys[1] = new DesCipher(key2);
			keys[2] = new DesCipher(key3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always XORs the first 8 bytes of b into a; size is not read, so both arrays need at least 8
	 * bytes.
	 */
	private static void xorBlock(byte[] a, byte[] b, int size) {
		// XOR输入数组的数值
		for (int i = 0; i < 8; i++)
			a[i] ^= b[i];
	}

	/**
	 * 解密
	 * 
	 * @param message
	 *            密文
	 * @return 明文
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public byte[] ThreeDesDecrypt(byte[] message) throws BadPaddingException,
			IllegalBlockSizeException {
		// message length must be a multiple of 8, or the copy of the final short block throws. The
		// stages run in reverse of ThreeDesEncrypt: decrypt with keys[2], encrypt with keys[1],
		// then decrypt with keys[0].
		byte[] result = new byte[message.length];
		byte[] tmp = new byte[8];
		for (int i = 0; i < message.length; i = i + 8) {
			System.arraycopy(message, i, tmp, 0, 8);
			byte[] tmp1 = keys[2].decrypt(tmp);
			byte[] tmp2 = keys[1].encrypt(tmp1);
			byte[] tmp3 = keys[0].decrypt(tmp2);
			System.arraycopy(tmp3, 0, result, i, 8);
		}
		return result;
	}

	/**
	 * 加密方法
	 * 
	 * @param message
	 *            要加密的数据
	 * @return 加密后的密文
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public byte[] ThreeDesEncrypt(byte[] message) throws BadPaddingException,
			IllegalBlockSizeException {
		byte[] result = new byte[message.length];
		byte[] tmp = new byte[8];
		// Each 8-byte block is processed on its own, with no chaining between blocks.
		for (int i = 0; i < message.length; i = i + 8) {
			System.arraycopy(message, i, tmp, 0, 8);
			byte[] tmp1 = keys[0].encrypt(tmp);
			byte[] tmp2 = keys[1].decrypt(tmp1);
			byte[] tmp3 = keys[2].encrypt(tmp2);
			System.arraycopy(tmp3, 0, result, i, 8);
		}
		return result;
	}

	/**
	 * 根据 字节数组的密钥初始化。
	 * 
	 * @param key 长度为8、16或24的密钥
	 */
	public void initKeyByte(byte[] key) {
		byte[] subKey1 = new byte[8];
		byte[] subKey2 = new byte[8];
		byte[] subKey3 = new byte[8];
		// A key length other than 8, 16 or 24 leaves all three slots null, so later encryption
		// throws NullPointerException.
		keys = new DesCipher[3];
		try {
			// 单次DES密钥
			if (key.length == 8) {
				// With an 8-byte key, all three stages share one key.
				keys[0] = new DesCipher(key);
				keys[1] = new DesCipher(key);
				keys[2] = new DesCipher(key);
			} else if (key.length == 16) {
				// 3 密钥ABC 中，A=C
				System.arraycopy(key, 0, subKey1, 0, 8);
				System.arraycopy(key, 8, subKey2, 0, 8);
				System.arraycopy(key, 0, subKey3, 0, 8);
				keys[0] = new DesCipher(subKey1);
				keys[1] = new DesCipher(subKey2);
				keys[2] = new DesCipher(subKey3);
			} else if (key.length == 24) {
				// 3 个独立密钥ABC
				System.arraycopy(key, 0, subKey1, 0, 8);
				System.arraycopy(key, 8, subKey2, 0, 8);
				System.arraycopy(key, 16, subKey3, 0, 8);
				keys[0] = new DesCipher(subKey1);
				keys[1] = new DesCipher(subKey2);
				keys[2] = new DesCipher(subKey3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用密钥 对字符串MAC
	 *
	 * @param inputStr
	 *            明文字符串（需要满足数据要求）
	 * 
	 * @param pinkey
	 *            长度为8或16位的密钥
	 * @param isTriple
	 *            是否3DES运算
	 * @return
	 */
	public byte[] mac(String inputStr, String pinkey, boolean isTriple) throws InvalidKeyException,
			NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] src = HexAscByteUtil.hexStr2ByteArr(inputStr);
		byte[] pinkeys = HexAscByteUtil.hexStr2ByteArr(pinkey);
		return mac(src, pinkeys, isTriple);
	}

	/**
	 * 使用密钥 对数据MAC
	 * 
	 * @param src
	 *            明文数据（需要满足数据要求）
	 * 
	 * @param pinkey
	 *            长度为8或16位的密钥
	 * @param isTriple
	 *            是否3DES运算
	 * @return
	 */
	public byte[] mac(byte[] src, byte[] pinkey, boolean isTriple) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] subKey1 = new byte[8];
		byte[] subKey2 = new byte[8];
		keys = new DesCipher[3];
		// The triple path needs at least 16 key bytes and the single path needs 8; a shorter
		// pinkey makes these copies throw.
		if (isTriple) {
			// 3 密钥ABC 中，A=C
			System.arraycopy(pinkey, 0, subKey1, 0, 8);
			System.arraycopy(pinkey, 8, subKey2, 0, 8);
			keys[0] = new DesCipher(subKey1);
			keys[1] = new DesCipher(subKey2);
			keys[2] = new DesCipher(subKey1);
		} else {
			System.arraycopy(pinkey, 0, subKey1, 0, 8);
			System.arraycopy(pinkey, 0, subKey2, 0, 8);
			keys[0] = new DesCipher(subKey1);
			keys[1] = new DesCipher(subKey2);
			keys[2] = new DesCipher(subKey1);
		}

		byte[] data = new byte[8];
		byte[] data1, data11;

		int data_len = src.length;
		// For 13 bytes, pad_len is 3, data11 grows to 16 and num is 2. For 16 bytes, pad_len is 8,
		// so no padding is added and num is still 2. An empty src gives num 0 and an empty data11,
		// so the first-block copy below throws.
		int pad_len = 8 - data_len % 8;
		int num;
		if (pad_len == 8) {// 不需要补位
			num = data_len / 8;
			data11 = new byte[data_len];
			System.arraycopy(src, 0, data11, 0, data_len);
		} else { // 需要补全，补0
			data11 = new byte[data_len + pad_len];
			num = data_len / 8 + 1;
			System.arraycopy(src, 0, data11, 0, data_len);
			// data is still freshly zeroed here, so the padding is zero bytes.
			System.arraycopy(data, 0, data11, data_len, pad_len);
		}
		// 各数据块依次异或
		data1 = new byte[8];
		data = new byte[8];
		System.arraycopy(data11, 0, data, 0, 8);
		int i;
		// Folds blocks 1 to num-1 into data, which starts as block 0; (i + 1) << 3 is each block's
		// byte offset.
		for (i = 0; i < (num - 1); i++) {
			System.arraycopy(data11, ((i + 1) << 3), data1, 0, 8);
			xorBlock(data, data1, 8);
		}

		String xorHex = HexAscByteUtil.byteArr2HexStr(data).toUpperCase();
		System.out.println("异或结果："  +  xorHex);
		// The hex text itself is used as bytes: its first 8 bytes become data and the next 8
		// become data1.
		byte[] ret = xorHex.getBytes();
		System.out.println("转化结果："  +  HexAscByteUtil.byteArr2HexStr(ret));
		System.arraycopy(ret, 0, data, 0, 8);
		System.arraycopy(ret, 8, data1, 0, 8);
		System.out.println("前8字节:" + HexAscByteUtil.byteArr2HexStr(data));
		System.out.println("后8字节：" + HexAscByteUtil.byteArr2HexStr(data1));
		if (isTriple) {
			ret = ThreeDesEncrypt(data);
		} else {
			// Without isTriple, only keys[0] is applied, as a single stage.
			ret = keys[0].encrypt(data);
		}
		System.out.println("加密结果："  +  HexAscByteUtil.byteArr2HexStr(ret) );
		xorBlock(ret, data1, 8);
		System.out.println("异或结果："  +  HexAscByteUtil.byteArr2HexStr(ret));

		if (isTriple) {
			ret = ThreeDesEncrypt(ret);
		} else {
			ret = keys[0].encrypt(ret);
		}
		
		String macHex = HexAscByteUtil.byteArr2HexStr(ret).toUpperCase();
		System.out.println("加密后转化结果："  +  macHex);
		// The final block is hex-encoded again, and the first 8 bytes of that text are returned
		// instead of the raw cipher block.
		ret = macHex.getBytes();
		byte[] abyte1 = new byte[8];
		System.arraycopy(ret, 0, abyte1, 0, 8);

		System.out.println("最终mac：" + HexAscByteUtil.byteArr2HexStr(ret));
		return abyte1;
	}

}
