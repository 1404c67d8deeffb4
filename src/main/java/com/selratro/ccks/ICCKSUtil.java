/*
 * JNA binding to the native softkey library. Most calls take a Pointer context created by
 * se_init_operator or se_init_operator_ctx and released by se_free_operator. Each call returns an
 * int status. Output arrives in caller-allocated byte arrays, and JNA copies those arrays back
 * after the call. The native side writes output lengths through Pointer arguments, which must
 * point to writable native memory.
 */
package com.selratro.ccks;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public interface ICCKSUtil extends Library {

	/**
	 * The library is loaded when this interface is first initialized; JNA maps "softkey" to the
	 * platform file name, such as libsoftkey.so.
	 */
	ICCKSUtil INSTANCE = Native.loadLibrary("softkey",
			ICCKSUtil.class);

	/**
	 * The native side stores the new context in keyPtr, and the caller reads it back with
	 * getValue.
	 */
	public int se_init_operator(PointerByReference keyPtr, String path,
			String mpPath, String logPath);

	/**
	 * Creates a context from an existing one passed as mpCtx instead of from an mse file path.
	 */
	public int se_init_operator_ctx(PointerByReference keyPtr, String path,
			Pointer mpCtx, String certId);

	public int se_rmv_ext_id(Pointer ctx, String dmName);

	/**
	 * The signature length comes back through pOutLength, while ccks_sign_check takes a plain int
	 * length.
	 */
	public int ccks_sign(Pointer ctx, String dmName, byte[] hash,
			int hashLength, int signType, byte[] outData, int outDataLength,
			byte[] outData2, Pointer pOutLength);

	public int ccks_sign_check(Pointer ctx, String dmName, byte[] hash,
			int hashLength, int signType, byte[] outData, int outDataLength,
			byte[] outData2, int outLength);

	/**
	 * Same parameters as ccks_encipher; slat and slatLength carry the salt for the chosen encType.
	 */
	public int ccks_decipher(Pointer ctx, String dmName, int ckeysNo,
			int byPort, byte[] value, int dataLength, int encType, byte[] slat,
			int slatLength, byte[] outData, Pointer outLength);

	public int ccks_encipher(Pointer ctx, String dmName, int ckeysNo,
			int byPort, byte[] value, int dataLength, int encType, byte[] slat,
			int slatLength, byte[] outData, Pointer outLength);

	public int ccks_get_domain_by_se(Pointer ctx, int domainNumber,
			byte[] domainName, Pointer length);

	public int ccks_get_domain_number_by_se(Pointer ctx, Pointer domainNumber);

	/**
	 * Works on a pack file directly and needs no context, as do se_get_dmname_count_by_file and
	 * ccks_get_ckeysId_by_idx.
	 */
	public int se_get_dmname_by_file(int domainNumber, byte[] domainName,
			Pointer length, String filePath);

	public int ccks_get_challenge_code(Pointer ctx, String dmName, byte[] code,
			Pointer codeLength);

	public int ccks_get_hardware_number(Pointer ctx, String dmName,
			byte[] hardWareNumber, Pointer hardWareNumberLength);

	public int ccks_get_ckeysId_by_idx(String ckeysNo, int bufLen, byte[] value,
			Pointer pLen);

	public int ccks_get_ckeys_num(String dmName, Pointer keyLen);

	public int ccks_get_id_number(Pointer ctx, String dmName, Pointer count);

	public int ccks_get_id(Pointer ctx, String dmName, int idIndex, byte[] id, Pointer codeLength);

	public int ccks_get_subdmids(Pointer ctx,String dMName,int ckeysOrDmidx,String idName,int idx,byte[] out,Pointer outLength);

	public int csc_qrcode_decode(Pointer ctx, String dmname, int ckeysNo,
			String path, byte[] slat, Pointer slatLength);

	public int csc_qrcode_encode(Pointer ctx, String dmname, int ckeysNo,
			String path, byte[] input, int inputLength, byte[] outData, Pointer outLength);

	public int se_get_dmname_count_by_file(String filePath,
			Pointer domainNumber);

	public int ccks_get_id_encipher(Pointer ctx, byte[] id, int idLength, int encType,
			byte[] slat, Pointer slatLength);

	/**
	 * Releases the context; the Pointer must not be used by any call after this.
	 */
	public void se_free_operator(Pointer ctx);

	public int ccks_exchange(Pointer ctx, String dmName, int ckeysNo, int algID, byte[] key, int length, int mode, byte[] input, Pointer out1);

	public int ccks_trade_sign(Pointer ctx,String dmName,int sMode,byte[] input,int inputLen,byte[] unixTime,int unixTimeLen, int ckeysNo,byte[] out1,byte[] out2,byte[] out3,Pointer length);

	public int ccks_trade_sign_check(Pointer ctx, byte[] input, int inputLen, byte[] input2, int input2Len, int sMode, byte[] input3,byte[] dateTime,int dateTimeLength);

	public int ccks_import_keys(Pointer ctx, String dmname, String path);

	public int ccks_import_keys_encipher_ctx(Pointer maserCtx,Pointer extCtx,String path,int extId,String dmName,int mode);

	public int ccks_import_keys_encipher(Pointer ctx, String dmname, int ckeysnum, byte[] enclog, int enclogl);

	public int ccks_import_key(Pointer ctx,String ckeysNo,byte[]log,int loglen,byte[]outData,int outDataLength);


	public int ccks_init_encipher(Pointer ctx,String dmName, byte[] slat,int slatLength, byte[] input, int inputLength, byte[] outData, Pointer pLength);

	/**
	 * 解析二维码
	 * @param qrCode
	 * @param outData
	 * @return
	 */
	public int ccks_get_code_info(byte[] qrCode, byte[] outData);


	/**
	 * 获取底层库版本号
	 * @return
	 */
	public int softkey_version();

	/**
	 * 存储的SE暂时解密生成临时的密钥句柄
	 * @param Data 密文数据
	 * @param Data_len 密文长度
	 * @param Result 数据区，用以接收返回密纹内容，有可能是密钥句柄的数据
	 * @param Result_len 数据区长度
	 * @return
	 */
	public int ccks_init_decipher(Pointer ctx,String dmName,byte[] Data,int Data_len, byte[] Result, Pointer Result_len);

}
