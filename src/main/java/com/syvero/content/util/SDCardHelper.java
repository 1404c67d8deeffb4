/*
 * Manages files in a "publish_temp" folder under the app's external files directory, and returns
 * the resulting path or null. fileChannelCopy first checks its inputs, the storage state and the
 * free space. It then names the target from the caller's name plus a suffix from getFileSuffix,
 * copies through file channels, and returns the path only if a regular file exists there
 * afterwards. saveBitmapToSDCardPrivateDir writes a JPEG named from PREFFIX_JPG and the current
 * time into the same folder. isFileExist and removeFileFromSDCard are the existence and delete
 * helpers these build on.
 */
package com.syvero.content.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.syvero.content.R;
import com.syvero.toon.common.utils.AppContextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 功能：SD卡工具类
 */
public class SDCardHelper {

	public static final String PREFFIX_JPG = "picture_";
	public static final String  PUBLISH_TEMP = "publish_temp";
	/**
	 * 判断sd卡是否被挂载
	 */
	public static boolean isSDCardMounted() {
		// Only the fully mounted state counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡的根目录。需要<uses-permission
	 * android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
	 * 
	 * @return
	 */
	public static String getSDCardBaseDir() {
		if (isSDCardMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		// Returns null when storage is not mounted; getSDCardAvailableSize makes the same mounted
		// check before passing this path to StatFs.
		return null;
	}

	/**
	 * 获取SD卡的可用空间大小
	 * 
	 * @return
	 */
	public static long getSDCardAvailableSize() {
		if (isSDCardMounted()) {
			StatFs fs = new StatFs(getSDCardBaseDir());
			long count = fs.getAvailableBlocks();
			long size = fs.getBlockSize();
			// Both factors are long, so the product is computed in long; for example 1000 free
			// blocks of 4096 bytes gives 4,096,000 bytes.
			return count * size;
		}
		return 0;
	}

	public static String getBackcupDir (){
		String filePath = null ;
		try{
			// The folder is created on first use; if anything throws, the exception is printed and
			// the method returns null.
			File rootFile = new File (AppContextUtils.getAppContext().getExternalFilesDir("")+ File.separator, PUBLISH_TEMP);
			if(!rootFile.exists()){
				rootFile.mkdirs();
			}
			filePath = rootFile.getAbsolutePath();
		}catch (Exception e){
			e.printStackTrace();
		}

		return  filePath;
	}

	public static String fileChannelCopy(String original, final String newFileName, Context context) {
		String filePath = null;

		// Returns null without copying when either name is empty, context is null, the source is
		// not a regular file, storage is not mounted, or free space is smaller than the source
		// length.
		if (TextUtils.isEmpty(original) || null == context || TextUtils.isEmpty(newFileName) || !isFileExist(original)
				|| !isSDCardMounted() || getSDCardAvailableSize() < new File(original).length()) {
			return filePath;
		}

		FileInputStream fi = null;
		FileOutputStream fo = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			String suffix = getFileSuffix(original);
			fi = new FileInputStream(original);
			String rootDir = getBackcupDir();
			if (rootDir == null){
				return  null ;
			}
			// For example, newFileName "abc" with an original "/x/clip.mp4" whose MIME type is not
			// an image gives "<dir>/abc.mp4".
			filePath = rootDir + File.separator + newFileName + suffix;
			fo = new FileOutputStream(new File(filePath));
			in = fi.getChannel();// 得到对应的文件通道
			out = fo.getChannel();// 得到对应的文件通道
			// One transferTo call copies from position 0 for the source's full size.
			in.transferTo(0, in.size(), out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fi != null) {
					fi.close();
				}

				if (in != null) {
					in.close();
				}
				if (fo != null) {
					fo.close();
				}

				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// An IOException above leaves filePath set, so the path is kept only if a regular file now
		// exists there.
		if (!isFileExist(filePath)) {
			filePath = null;
		}
		return filePath;
	}

	public static String saveBitmapToSDCardPrivateDir(Bitmap bitmap) {
		String filePath = null;
		if (isSDCardMounted() && null != bitmap) {
			long dataTake = System.currentTimeMillis();
			// The name is PREFFIX_JPG, the current milliseconds and the jpg suffix resource, for
			// example picture_<millis><suffix>.
			filePath = getBackcupDir() + File.separator + PREFFIX_JPG + dataTake
					+ AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix);// 用日期当照片名称
			FileOutputStream fout;
			try {
				fout = new FileOutputStream(filePath);
				BufferedOutputStream bos = new BufferedOutputStream(fout);
				// Compresses at full JPEG quality into the buffered stream; an IOException sets
				// the returned path to null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				filePath = null;
			}
		}
		return filePath;
	}

	public static String getFileSuffix(String localPath) {
		String suffix;
		try {
			final String mimeType = FileUtils.getMimeType(localPath);
			// Image MIME types get the jpg suffix resource; other types keep the text from the
			// last dot, so "a.b.mp4" gives ".mp4". A path with no dot, or an IOException, also
			// falls back to the jpg suffix.
			suffix = mimeType.startsWith(AppContextUtils.getAppContext().getString(R.string.content_upload_img_prex))
					? AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix)
						: (localPath.contains(".")? localPath.substring(localPath.lastIndexOf(".")) : AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix));
		} catch (IOException e) {
			e.printStackTrace();
			suffix = AppContextUtils.getAppContext().getString(R.string.content_upload_jpg_suffix);
		}
		return suffix;
	}

	public static boolean isFileExist(String fileFullPath) {
		boolean isExist = false;
		if (!TextUtils.isEmpty(fileFullPath)) {
			File file = new File(fileFullPath);

			// isFile returns false for directories and for missing paths.
			isExist = file.isFile();
		}
		return isExist;
	}

	public static boolean removeFileFromSDCard(String imagePath) {

		// 图片源地址
		File file = new File(imagePath);
		// Returns true once delete has been called on an existing path; delete's own boolean
		// result is not checked.
		if (file.exists()) {
			try {
				file.delete();
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

}
