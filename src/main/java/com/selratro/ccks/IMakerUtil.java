/*
 * JNA binding to the native maker library. ccks_maker_init creates a context, the make calls use
 * it, and ccks_maker_free releases it.
 */
package com.selratro.ccks;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public interface IMakerUtil extends Library {
	IMakerUtil INSTANCE = Native.loadLibrary("maker",
			IMakerUtil.class);

	int ccks_maker_init(String packPath, PointerByReference ctx, String logPath);

	int ccks_maker_make_file(Pointer ctx, String parameter, String filePath,
			int encrypted, String logPath);

	int ccks_maker_make_mem(Pointer ctx, String parameter, byte[] mem,
			int memLen);

	int ccks_maker_make_key_mem(Pointer ctx, String parameter, byte[] mem,
			int memLen);

	int ccks_maker_free(Pointer ctx);

	/**
	 * Needs no context; it merges two packs into outPack, which has capacity outPackSize.
	 */
	int ccks_dm_id_combine(byte[] dmPack, int dmPackLength, byte[] idPack,
			int idPackLength, byte[] outPack, int outPackSize);

}
