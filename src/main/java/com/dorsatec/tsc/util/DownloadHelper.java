package com.dorsatec.tsc.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {
	public static final int DOWNLOAD_FAILED = -1;
	public static final int DOWNLOAD_SUCCEED = 0;
	public static final int DOWNLOAD_EXIST = 1;

	public int downFile(String url, String savePath, String fileName) {
		int status = DOWNLOAD_SUCCEED;
		try {
			FileUtil fileUtil = new FileUtil();
			if (fileUtil.existSDFile(savePath + fileName)) {
				status = DOWNLOAD_EXIST;
			} else {
				InputStream inputStream = getInputStreamFromUrl(url);
				File resultFile = fileUtil.write2SDCARDFromInputSteam(savePath, fileName, inputStream);
				if (resultFile == null) {
					status = DOWNLOAD_FAILED;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	private InputStream getInputStreamFromUrl(String urlStr) {
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

			Map<String, String> headers = new HashMap<String, String>();
			inputStream = urlConn.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
	}
}
