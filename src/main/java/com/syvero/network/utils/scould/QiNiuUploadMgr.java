/*
 * Uploads image, audio and video files to cloud storage through one reused UploadManager and
 * reports the outcome through QiNiuUploadCallback. Each public entry point generates a unique
 * object key and gets an upload token, either from QiNiuConfig or, for audio in a chosen format,
 * by signing a PutPolicy with the bucket's keys. It then hands the file, key and token to one of
 * the two private upload methods. On success the callback receives the bucket's DNS prefix joined
 * with the key; on failure it receives the status code and error text, or -1 when there is no
 * response info.
 */
package com.syvero.network.utils.scould;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.network.qiniu.auth.AuthException;
import com.syvero.network.qiniu.auth.PutPolicy;
import com.syvero.network.qiniu.auth.digest.Mac;
import com.syvero.network.qiniu.common.Zone;
import com.syvero.network.qiniu.http.ResponseInfo;
import com.syvero.network.qiniu.storage.Configuration;
import com.syvero.network.qiniu.storage.UpCompletionHandler;
import com.syvero.network.qiniu.storage.UpProgressHandler;
import com.syvero.network.qiniu.storage.UploadManager;
import com.syvero.network.qiniu.storage.UploadOptions;
import com.syvero.network.qiniu.utils.UrlSafeBase64;
import com.syvero.network.utils.scould.common.QiNiuAccountConfig;
import com.syvero.network.utils.scould.common.QiNiuConfig;
import com.syvero.network.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.solvotec.logger.log.ToonLog;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUploadMgr {

	private final static String TAG = QiNiuUploadMgr.class.getSimpleName();
	private static final String imageSufix = ".png";

	private static QiNiuUploadMgr instance = null;
	/**
	 * Created once in the private constructor with the zone1 configuration and shared by every
	 * upload.
	 */
	private UploadManager uploadManager = null;

	private QiNiuUploadMgr() {

		Configuration config = new Configuration.Builder().zone(Zone.zone1)
				.build();

		// 重用uploadManager。一般地，只需要创建一个uploadManager对象
		uploadManager = new UploadManager(config);
	}

	/**
	 * Creates the single instance lazily; the second null check inside the class lock stops two
	 * threads that both saw null from building two managers.
	 */
	public static QiNiuUploadMgr getInstance() {

		if (instance == null) {
			synchronized (QiNiuUploadMgr.class) {
				if (instance == null) {
					instance = new QiNiuUploadMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * 上传图片， 如果操作失败，listener回调 . 否则 listener成功后在回调中返回资源地址
	 */
	public void upLoadImage(final Bitmap bitmap,
			final QiNiuUploadCallback listener) {

		// A null bitmap reports -1 to the listener. Otherwise the bitmap is written to the
		// compress cache directory as a generated name plus .png, and that path is uploaded.
		if(bitmap != null){
			String localSavePath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS
					+ getFileUrlUUID() + imageSufix;
			saveBitmapToLocal(bitmap, localSavePath);
			uploadImage(localSavePath, listener);
		}else{
			if(listener != null){
				listener.onError(-1, "资源不存在");
			}

		}
	}

	/**
	 * 上传图片 ， 如果操作失败，listener回调. 否则 listener成功后在回调中返回资源地址
	 */
	public void uploadImage(String uploadFilePath,
			final QiNiuUploadCallback listener) {
		// An empty path returns without calling the listener at all; uploadVoice and uploadVideo
		// behave the same way.
		if (TextUtils.isEmpty(uploadFilePath))
			return;
		final String key = getFileUrlUUID();
		String token = QiNiuConfig.getImageToken(null);
		if (token == null) {
			if(listener != null){
				listener.onError(-1, "token is null");
			}
		} else {
			// Passing true enables progress callbacks; this overload builds the success URL with
			// the fixed default bucket name.
			upload(true, uploadFilePath,key, token, listener);
		}

	}

	/**
	 * 上传音频 ， 如果操作失败，listener回调. 否则 listener成功后在回调中返回资源地址
	 */
	public void uploadVoice(String uploadFilePath,
			final QiNiuUploadCallback listener) {
		if (TextUtils.isEmpty(uploadFilePath))
			return;
		final String key = getFileUrlUUID();
		String token = QiNiuConfig.getVoiceToken(null);
		if (token == null) {
			if(listener != null){
				listener.onError(-1, "token is null");
			}
		} else {
			// Voice uploads pass false, so the listener gets no onProgress calls.
			upload(false, uploadFilePath,key, token, listener);
		}
	}

	/**
	 * 上传音频 指定编码格式 ， 如果操作失败，listener回调. 否则 listener成功后在回调中返回资源地址
	 *
	 * bucket 仓库
	 */
	public void uploadVoice(String bucket,
							String uploadFilePath, String mimeType,
							final QiNiuUploadCallback listener) {
		if (TextUtils.isEmpty(uploadFilePath))
			return;
		// The stored key always ends in .amr. The transcoding step named in persistentOps saves
		// its output as fileName plus the suffix for mimeType, for example .mp3 for audio/mpeg.
		String fileName = getFileUrlUUID();
		String fileFullName = fileName + ".amr";

		PutPolicy putPolicy = new PutPolicy(bucket);
		String persistentOps = getPersistentOpsByMimeType(bucket, fileName, mimeType);
		putPolicy.persistentOps = persistentOps;
		// The processing pipeline is the queue configured for this bucket.
		putPolicy.persistentPipeline = QiNiuAccountConfig.getQueue(bucket);

		// The token is null when the bucket is empty or signing fails, and that case reaches the
		// listener as "token is null".
		String token = getToken(bucket,putPolicy);

		if (token == null) {
			if(listener != null){
				listener.onError(-1, "token is null");
			}
		} else {
			upload(bucket,false, uploadFilePath,fileFullName, token, listener);
		}
	}

	/**
	 * 给定格式类型 返回 转码命令语 (avthumb 转码并 saveas 到 bucket)
	 *
	 * @param :bucket 空间名
	 * @param :fileName 保存的文件名 (不含后缀)
	 * @param :mimeType  音频 MIME 格式: audio/AMR 或 audio/mpeg, 其他格式返回空字符串
	 */
	private String getPersistentOpsByMimeType(String bucket, String fileName, String mimeType) {
		// For bucket "b", fileName "f" and mimeType "audio/mpeg", the entry is "b:f.mp3" and the
		// method returns "avthumb/mp3|saveas/" plus the URL-safe Base64 of "b:f.mp3". Any other
		// mimeType, including null, leaves mimeDictionary empty and returns "", so no transcoding
		// is requested.
		String mimeDictionary = "";
		String persistentOps = "";
		String suffix = "";
		if ("audio/AMR".equals(mimeType)) {
			mimeDictionary = "avthumb/amr";
			suffix = ".amr";
		} else if ("audio/mpeg".equals(mimeType)) {
			mimeDictionary = "avthumb/mp3";
			suffix = ".mp3";
		}
		String entryURI = bucket + ":" + fileName + suffix;
		String saveMp3Entry = UrlSafeBase64.encodeToString(entryURI);

		if(!TextUtils.isEmpty(mimeDictionary)){
			persistentOps += mimeDictionary + "|saveas/" + saveMp3Entry;
		}
		return persistentOps;
	}

	/**
	 * 上传视频 ， 如果操作失败，listener回调. 否则 listener成功后在回调中返回资源地址
	 */
	public void uploadVideo(String uploadFilePath,
			final QiNiuUploadCallback listener) {
		if (TextUtils.isEmpty(uploadFilePath))
			return;
		final String key = getFileUrlUUID();
		String token = QiNiuConfig.getVideoToken(null);
		if (token == null) {
			if(listener != null){
				listener.onError(-1, "token is null");
			}
		} else {
			upload(true, uploadFilePath, key, token, listener);
		}

	}

	/**
	 * Used only by the bucket-specific uploadVoice; the success URL is built from the bucket
	 * passed in here.
	 */
	private void upload( final String bucket,final boolean isProgress,
						 String file,
						 final String key,
						 String token,
						 final QiNiuUploadCallback listener) {
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				// 响应的 hash 是 Json 格式，可以从中取出保存在七牛的文件名 key
				// 上传的要素是文件的二进制字节（或者其存储位置），以及它在存储空间内的文件名
                ToonLog.log_d(TAG, "info:" + info + ";response:" + response);

				// A null info or one that is not OK counts as failure; statusCode and error are
				// taken from info, or -1 and "" when info is null.
				if (info != null && info.isOK()) {
					String url =getRealUrl(bucket, key);
					if(listener != null){
						listener.onSuccess(url);
					}
				}else{
					if (listener != null) {
						listener.onError(info != null ? info.statusCode : -1, info != null ? info.error : "");
					}
				}
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				if (listener != null && isProgress) {
					// percent is a fraction, so 0.456 becomes 45.6 and is truncated to 45.
					double pp  = percent*100;
					listener.onProgress((int) pp);
				}
			}
		}, null));

	}

	/**
	 * Unlike the overload above, the success URL here always uses the fixed default bucket name,
	 * whatever token was used.
	 */
	private void upload(final boolean isProgress,
								   String file,
								   final String key,
								   String token,
								   final QiNiuUploadCallback listener) {
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,
								 JSONObject response) {
				// 响应的 hash 是 Json 格式，可以从中取出保存在七牛的文件名 key
				// 上传的要素是文件的二进制字节（或者其存储位置），以及它在存储空间内的文件名
				ToonLog.log_d(TAG, "info:" + info + ";response:" + response);

				if (info != null && info.isOK()) {
					String bucket = "imsystoon";
					String url =getRealUrl(bucket, key);
					if(listener != null){
						listener.onSuccess(url);
					}
				}else{
					if (listener != null) {
						listener.onError(info != null ? info.statusCode : -1, info != null ? info.error : "");
					}
				}
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				if (listener != null && isProgress) {
					double pp  = percent*100;
					listener.onProgress((int) pp);
				}
			}
		}, null));

	}

	/**
	 * 把bitmap 保存为本地文件
	 */
	public boolean saveBitmapToLocal(Bitmap bitmap, String path) {
		// Returns true only if compressing, flushing and closing all finished; any exception, such
		// as a missing directory, is swallowed and gives false.
		boolean success = false;
		try {
			// 保存图片
			FileOutputStream fileOutStr = new FileOutputStream(path);
			BufferedOutputStream bufOutStr = new BufferedOutputStream(
					fileOutStr);
			// PNG is lossless, so the quality value 90 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, bufOutStr);
			bufOutStr.flush();
			bufOutStr.close();
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * 资源文件 唯一的 网络 uuid 可当做文件名
	 */
	private String getFileUrlUUID() {
		// Builds model_millis_r1_r2, where r1 is in 0..499999 and r2 in 0..9999, then turns dots
		// into zeros and drops spaces. A model "AB 1.2" becomes "AB102_" followed by the time and
		// the two numbers.
		String fileMutableName = Build.MODEL + "_" + System.currentTimeMillis()
				+ "_" + new Random().nextInt(500000) + "_"
				+ new Random().nextInt(10000);
		fileMutableName = fileMutableName.replace(".", "0");
		fileMutableName = fileMutableName.replace(" ", "");
		return fileMutableName;
	}

	/***
	 * 最终返回的地址的地址
	 */
	private String getRealUrl(String bucket, String fileUrlUUID) {
		// An empty bucket falls back to the default bucket name, so a DNS prefix can still be
		// found.
		if (TextUtils.isEmpty(bucket)) {
			bucket = "imsystoon";
		}
		return QiNiuAccountConfig.getDnsPrefix(bucket) + fileUrlUUID;
	}


	/**
	 * 获取token
	 * @param : bucket 空间名
	 * @param : putPolicy 策略
    */
	private String getToken(String bucket,PutPolicy putPolicy) {
		String token = null;

		if (!TextUtils.isEmpty(bucket) && putPolicy != null) {
			Mac mac = new Mac(QiNiuAccountConfig.getAK(bucket), QiNiuAccountConfig.getSK(bucket));
			// 5 * 60 * 1000 = 300000 is assigned as the policy's expiry value.
			putPolicy.expires = 5 * 60 * 1000;
			try {
				// Signs the policy with the bucket's access and secret keys; an auth or JSON error
				// is printed and leaves token null.
				token = putPolicy.token(mac);
			} catch (AuthException | JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToonLog.log_e(TAG, "getToken error , invalid bucket or putPolicy");
		}

		return token;
	}
}
