/*
 * Turns a DownInfo that carries a TNPDownloadInputForm into a download request for the
 * /downloadFile path on the resource domain, which it hands to ToonUpDownService.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.common.ToonUpDownService;
import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.TNPDownloadInputForm;

/** TNP接口处理类 */
public class TNPScoludService  {

	private final static String url_downloadFile = "/downloadFile";

	/**
	 * 下载基础文件或(存储在服务端的图标)
	 */
	public static void downloadFile(final DownInfo downInfo) {

		// Any other input type is ignored and no callback is made.
		if (downInfo.getInput() instanceof TNPDownloadInputForm) {
			TNPDownloadInputForm input = (TNPDownloadInputForm) downInfo.getInput();
			// A stoid of "abc" with the suffix ".jpg" stores the file as "abc.jpg" under the store
			// path.
			String storeName = input.getStoid() + downInfo.getFileSuffix();
			ToonUpDownService.getInstance()
					.addDownloadRequestByInput(downInfo.getInput(),
							"api.resource.example", url_downloadFile,
							downInfo.getStroePath(),
							storeName,
							downInfo.getCallback());
		}
	}

}
