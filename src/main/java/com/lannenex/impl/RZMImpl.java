/*
 * Builds the authentication-code response. The RZM code is hashed with SM3 and Base64-encoded, and
 * the first 16 challenge bytes are appended. The text is sealed in a Base64 SM4_ECB digital
 * envelope under the encryption certificate, then framed by a 2-byte length and 2 reserved zero
 * bytes.
 */
package com.lannenex.impl;

import android.util.Base64;

import com.example.sdtverify.sdtVerify;
import com.lannenex.entity.ZhengShu;
import com.lannenex.inter.RZM;
import com.lannenex.tools.ByteUtil;

import java.util.Arrays;

public class RZMImpl implements RZM {

	public RZMImpl() {
		super();
	}

	/**
	 * 输入RZM码
	 */
	@Override
	public byte[] RZM_ShuRu(short SuiJiShuShuJuChangDu,
			byte[] SuiJiShuShuJu,
			byte[] RZM) {
		// 1.	进入该函数后先检查传入的SuiJiShuShuJuChangDu字段和SuiJiShuShuJu长度是否一致，若长度不一致，函数返回null；
		if (SuiJiShuShuJuChangDu == SuiJiShuShuJu.length) {
			try {
				// Only the first 16 bytes are used; a shorter array is zero-padded by copyOfRange.
				byte[] random = Arrays.copyOfRange(SuiJiShuShuJu, 0, 16);
				// 二、将随机数和RZM码组合，并对RZM码部分做SM3杂凑，杂凑结果进行BASE64编码
				byte[] RZMHash = getHash(new String(RZM));
				// Base64.DEFAULT ends its output with a line terminator, so the random part
				// follows a newline.
				String RZMAndSJS = new String(Base64.encode(RZMHash, Base64.DEFAULT))
						+ ByteUtil.getString(random);

				// 三、将2中的组合结果进行数字信封加密
				byte[] RzmResult = getDNEncrypt(RZMAndSJS);

				// 四、返回格式：数字信封长度（2字节）+数字信封+2字节保留（0）
				byte[] RzmResultLengthByte = ByteUtil
						.getByteOfShort((short) RzmResult.length);
				// Example: a 120-byte envelope gives 124 bytes in total: 2 length bytes, 120
				// envelope bytes and 2 zero bytes.
				byte[] baoliuByte = ByteUtil.getByteOfShort((short) 0);
				return ByteUtil.concatAll(RzmResultLengthByte, RzmResult,
						baoliuByte);
			} catch (Exception e) {
				// Any failure in hashing, encryption or framing falls through to the null return.
				e.printStackTrace();
			}
		}

		// 参数不合法或处理失败时返回null
		return null;
	}

	// 用加密证书的公钥进行数字信封加密操作
	private byte[] getDNEncrypt(String DN) throws Exception {
		sdtVerify sdt = new sdtVerify();
		byte [] data2 = new ZhengShu().getCertIdJM();

		return Base64.encode(sdt.encryptEnvelop("SM4_ECB", data2,
				DN.getBytes()), Base64.DEFAULT);

	}

	private byte[] getHash(String RZM) throws Exception {
		sdtVerify sdt = new sdtVerify();
		return sdt.getHashData("SM3", (RZM).getBytes());
	}

}
