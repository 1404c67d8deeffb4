/*
 * Reads an ID card over NFC after checking that the caller's challenge carries a valid signature
 * from the built-in certificate, then packages the card output for the caller. ID_YanZheng splits
 * the challenge and checks it with signVerify, then calls readCard. readCard fills the fixed
 * buffers through NfcIdentify.GetIDCardData, derives dn through SM3, and builds IDDataAll as the
 * MapCard bytes followed by a Base64 SM4_ECB digital envelope. The buffers, dn, IDDataAll and
 * resultModel are instance state, so values from one call remain until a later call overwrites
 * them.
 */
package com.lannenex.impl;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Base64;

import com.example.sdtverify.sdtVerify;
import com.quameto.nfcidcard.NfcIdentify;
import com.lannenex.entity.ResultModel;
import com.lannenex.entity.ZhengShu;
import com.lannenex.inter.ID;
import com.lannenex.tools.ByteUtil;

import java.io.IOException;
import java.util.Arrays;

public class IDImpl implements ID{

	/**
	 * Lengths passed with cRand and cScheme; they match the 16-byte and 2-byte slices cut in
	 * ID_YanZheng.
	 */
	private short cRandLen = 16;
	private short cSchemeLen = 2;
	// MapCard文件名，读卡时填充
	private String[] sMapCardName = new String[1];
	/**
	 * The one-element arrays and fixed buffers are handed to GetIDCardData and read back by
	 * readCard afterwards, and their contents carry over between calls.
	 */
	private short[] cMapCardLen = new short[1];
	private byte[] cMapCard = new byte[285];
	private short[] cIDCardDataLen = new short[1];
	private byte[] cIDCardData = new byte[44];
	private short[] cEnRandLen = new short[1];
	private byte[] cEnRand = new byte[50];

	/**
	 * Stays null until readCard's encryption first succeeds; a failed encryption keeps the
	 * previous value.
	 */
	private byte[] IDDataAll = null;
	
	private String fileName;
	private String dn;
	/**
	 * One ResultModel is returned by every call, and fields a call does not set keep their earlier
	 * values.
	 */
	private ResultModel resultModel = new ResultModel();
	
	public NfcAdapter nfcAdapter;

	public IDImpl() {
		super();
	}

	/**
	 * 获取ID标识
	 */
	@Override
	public ResultModel ID_YanZheng(Tag tag, short SuiJiShuShuJuChangDu,
			byte[] SuiJiShuShuJu, int GongNengLeiXing) {
		//		1.	进入该函数后首先进行传入参数的合法性检查，SuiJiShuShuJuChangDu字段需与SuiJiShuShuJu长度保持一致，若传入参数不合法，函数直接返回错误码（NoSetName_Locale_Key）,值为3；
		if (SuiJiShuShuJuChangDu == SuiJiShuShuJu.length) {
			// Example: an 82-byte input gives cRand bytes 0-15, cScheme bytes 16-17, signed data
			// bytes 0-17 and a 64-byte signature from bytes 18-81. copyOfRange zero-pads slices
			// that run past the end.
			byte[] cRand = Arrays.copyOfRange(SuiJiShuShuJu, 0, 16);
			byte[] cScheme = Arrays.copyOfRange(SuiJiShuShuJu, 16, 18);
			byte[] data = Arrays.copyOfRange(SuiJiShuShuJu, 0, 18);
			byte[] sign = Arrays.copyOfRange(SuiJiShuShuJu, 18, SuiJiShuShuJu.length);

			// 2.	接着函数使用内置的证书验证签名，若验证失败，函数直接返回错误码（NoSetName_Locale_Key）,值为3；
			boolean signResult = false;
			// On IOException signResult stays false, so the status ends up 3 either way.
			try {
				System.out.println("开始验签");
				signResult = signVerify(data, sign);
			} catch (IOException e) {
				e.printStackTrace();
				resultModel.setStatus(3);

			}
			if (signResult) {
				// Type 1 reads with IDVerifyFlag true and also reports the MapCard file name as
				// WZPath, while type 0 reads without it.
				if (GongNengLeiXing == 1) {

					int result = readCard(tag, cRand, cScheme,true);
					// Card result 0 maps to status 0 and 5 maps to status 2, both with IDData and
					// dn; any other result maps to status 1.
					if (result == 0) {
						fileName = sMapCardName[0];
						resultModel.setWZPath(fileName);
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(0);
						resultModel.setWZName(dn);
					} else if (result == 5) {
						resultModel.setIDData(IDDataAll);
						resultModel.setStatus(2);
						resultModel.setWZName(dn);
					} else {
						resultModel.setStatus(1);
						System.out.println("获取ＤＮ码失败！！");
					}

				} else if (GongNengLeiXing == 0) {

					int result = readCard(tag, cRand, cScheme,false);

					if (result == 0) {
						try {
							resultModel.setIDData(IDDataAll);
							resultModel.setWZName(dn);
							resultModel.setStatus(0);

						} catch (Exception e) {

							e.printStackTrace();

						}

					} else if (result == 5) {
						try {
							resultModel.setIDData(IDDataAll);
							resultModel.setStatus(2);
							resultModel.setWZName(dn);

						} catch (Exception e) {

							e.printStackTrace();

						}

					} else {

						resultModel.setStatus(1);

					}

				} else {

//					4.	当参数不合法时，返回错误码（NoSetName_Locale_Key）,值为3；
					resultModel.setStatus(3);

				}
			} else {
				resultModel.setStatus(3);
			}

		} else {
			resultModel.setStatus(3);
		}
		return resultModel;
	}

	/**
	 * 获取ID标识
	 */
	private int readCard(Tag tag, byte[] cRand, byte[] cScheme,boolean IDVerifyFlag) {
		// Blocks on the NFC exchange; its return code is passed back unchanged to ID_YanZheng.
		int result = NfcIdentify.GetIDCardData(tag, cRandLen, cRand,
				cSchemeLen, cScheme, sMapCardName, cMapCardLen, cMapCard,
				cIDCardDataLen, cIDCardData, cEnRandLen, cEnRand,IDVerifyFlag);
		System.out.println("result-----"+ result);
		// Plaintext of the envelope: card data hex, then the random and scheme strings, then the
		// encrypted-random hex, in that order.
		String dataOneString = byteToString(cIDCardData)
				+ ByteUtil.getString(cRand)
				+ ByteUtil.getString(cScheme)
				+ byteToString(cEnRand);
		// cIDCardData is 44 bytes, so 88 hex characters; characters 24-55 cover bytes 12-27, and
		// their SM3 hash (32 bytes) becomes 64 hex characters.
		dn = byteToString(getDn(byteToString(cIDCardData)));

		// This runs whatever the card result was, so dn and IDDataAll come from whatever the
		// buffers hold.
		try {
			byte[] iDData = getDNEncrypt(dataOneString);
			IDDataAll = ByteUtil.concatAll(cMapCard, iDData)	;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return result;
	}
	
	private byte[] getDn(String dn) {
		String cutDn = dn.substring(24, 56);
		return getHashDn(cutDn);

	}

	/**
	 * Uppercase two-digit hex per byte, e.g. {0x0A, 0xFF} gives "0AFF".
	 */
	private String byteToString(byte[] ba) {
		String s = "";
		for (int i = 0; i < ba.length; i++)
			s += String.format("%02X", ba[i]);
		return s;
	}
	
	private byte[] getHashDn(String dn) {
		sdtVerify sdt = new sdtVerify();
		// Hashes the ASCII text of the hex string, not the raw bytes it encodes.
		return sdt.getHashData("SM3", (dn).getBytes());
	}
	
	// 用加密证书的公钥进行数字信封加密操作
	private byte[] getDNEncrypt(String DN) throws Exception {
		sdtVerify sdt = new sdtVerify();
		byte [] data2 = new ZhengShu().getCertIdJM();
		// Output is Base64 with Base64.DEFAULT line wrapping, appended to cMapCard by readCard.
		return Base64.encode(sdt.encryptEnvelop("SM4_ECB", data2,
				DN.getBytes()), Base64.DEFAULT);
	}

	public boolean signVerify(byte[] data, byte[] sign) throws IOException {
		sdtVerify jsa = new sdtVerify();
		int dataLen = data.length;
		int signlen = sign.length;
		byte [] data2 = new ZhengShu().getCertIdYQ();
		int ret1 = jsa.Verify(data2, data,
				dataLen, sign, signlen);

		System.out.println("ret1-------"+ret1);
		// Verify returning 0 is treated as a valid signature and any other value as failure.
		if (ret1 != 0) {
			System.out.println("验签失败");
			return false;
		} else {
			System.out.println("验签成功.........");
			return true;
		}

	}
}
