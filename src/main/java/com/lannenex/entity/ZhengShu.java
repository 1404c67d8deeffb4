package com.lannenex.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 内置证书：验签证书（YQ）和加密证书（JM），X.509，随 SDK 放在本包的资源 yq.cer、jm.cer 中。
 * 证书本身不在此处时读取失败（IOException）。
 */
public class ZhengShu {

	public byte[] getCertIdYQ() throws IOException {
		return read("yq.cer");
	}

	public byte[] getCertIdJM() throws IOException {
		return read("jm.cer");
	}

	private byte[] read(String name) throws IOException {
		InputStream in = ZhengShu.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("certificate " + name + " not found");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
