/*
 * Turns image files, streams, drawables and Base64 text into Bitmaps and writes Bitmaps back out
 * as PNG files. compressByPath and getOpt both read the image bounds first, with
 * inJustDecodeBounds, and pick a power-of-two or integer sample size from the screen size before
 * the real decode. compressWithScreen chains compressByPath and saveImage to produce a smaller
 * copy at the public path. The remaining helpers each stand alone: reading the EXIF rotation,
 * rotating, Base64 round trips and saving to the gallery.
 */
package com.syvero.toon.mwap.utils.natives;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.compress.LuBanCompress;
import com.syvero.toon.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.mwap.utils.TNBLogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class TNBBitmapUtils {
	/**
	 * Base of the sample size: step i of the search decodes with 2^i.
	 */
	private static final double BASE = 2.0;
	/**
	 * Highest shift tried in compressByPath, so the search covers shifts 0 through 32.
	 */
	private static final int MAX_NUM = 32;
	public static final String MWAP_FILE_PATH = "/mwap/toon/";


	/**
	 * 通过文件路径压缩图片
	 * 
	 * @param activity
	 * @return 压缩后的图片
	 */
	public static Bitmap compressByPath(Activity activity, String path) {
		// Only this first stream is closed in finally; the streams opened inside the loop are
		// closed right after their decode.
		FileInputStream fileInputStream = null;
		Bitmap bitmap = null;
		try {
			fileInputStream = new FileInputStream(new File(path));
			BufferedInputStream bis = new BufferedInputStream(fileInputStream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// The first pass reads only outWidth and outHeight, with no pixels, so the sample size
			// can be chosen before any memory is spent.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			WindowManager manager = activity.getWindowManager();
			int sWidth = manager.getDefaultDisplay().getWidth();
			int sHeight = manager.getDefaultDisplay().getHeight();
			// Finds the smallest power-of-two shift at which the image fits the screen. Portrait
			// images are compared width-to-width; landscape and square images are compared against
			// the swapped screen sides. For example, 4000x3000 on a 1080x1920 screen: shift 1
			// gives 2000 > 1920, and shift 2 gives 1000 ≤ 1920 and 750 ≤ 1080, so inSampleSize is
			// 4.
			for (int i = 0; i <= MAX_NUM; i++) {
				if (options.outWidth < options.outHeight) {
					if (options.outWidth >> i <= sWidth
							&& options.outHeight >> i <= sHeight) {
						// A fresh stream is needed because the bounds pass has already consumed
						// and closed the first one.
						FileInputStream stream = new FileInputStream(new File(path));
						BufferedInputStream bs = new BufferedInputStream(stream);
						options.inSampleSize = (int) Math.pow(BASE, i);
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeStream(bs, null, options);
						stream.close();
						bs.close();
						break;
					}
				} else {
					if (options.outWidth >> i <= sHeight
							&& options.outHeight >> i <= sWidth) {
						FileInputStream stream = new FileInputStream(new File(path));
						BufferedInputStream bs = new BufferedInputStream(stream);
						options.inSampleSize = (int) Math.pow(BASE, i);
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeStream(bs, null, options);
						stream.close();
						bs.close();
						break;
					}
				}
			}
			// Stays null if no shift fits, which cannot happen for real sizes because a shift of
			// 32 reduces any int to 0 or -1.
			return bitmap;
		} catch (Exception e) {
			TNBLogUtil.error(e);
			return null;
		}finally {
			if(null != fileInputStream){
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 流转字节
	 *
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// The buffer is at least 1024 bytes. Reading runs to end of stream whatever available()
		// reports, and the caller's stream is closed here.
		byte[] buffer = new byte[Math.max(inStream.available(), 1024)];
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		byte[] data = outSteam.toByteArray();
		outSteam.close();
		inStream.close();
		return data;

	}

	/**
	 * 将图片保存到本地
	 * 
	 * @param photo
	 * @param spath
	 *            全路径名
	 * @return
	 */
	public static boolean saveImage(Bitmap photo, String spath) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(spath, true));
			// The format is always PNG, so the quality argument of 100 does not shrink the file.
			photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			TNBLogUtil.error(e);
			return false;
		}
		return true;
	}

	/**
	 * 将图片保存到本地
	 * 
	 * @param photo
	 * @return
	 */
	public static boolean saveImage(Bitmap photo, String spath, float quality) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(spath);
			// The quality parameter is not read; output is always lossless PNG.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return true;
		} catch (Exception e) {
			TNBLogUtil.error(e);
			return false;
		}finally{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * Returns null for null bytes. Null options fall back to the default decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * 根据Drawable创建bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		try {
			// A drawable with no intrinsic size returns -1 here, so createBitmap throws. The error
			// is then logged and null is returned.
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// Non-opaque drawables get ARGB_4444 to keep transparency; opaque ones use the
			// alpha-free RGB_565.
			bitmap = Bitmap
					.createBitmap(
							width,
							height,
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		} catch (Exception e) {
			TNBLogUtil.error(e);
		}
		return bitmap;
	}

	/**
	 * 根据路径压缩图片
	 * @param oriPath
	 * @return 保存路径
	 */
	public static String compressWithScreen(Activity activity, String oriPath) {
		if (!TextUtils.isEmpty(oriPath)) {
			// Every call writes to the same public path, so each result overwrites the previous
			// one.
			String mPath = TNBConfig.getPublicPath();
			Bitmap bitmap = TNBBitmapUtils.compressByPath(activity, oriPath);
			if (bitmap != null && TNBBitmapUtils.saveImage(bitmap, mPath)) {
				return mPath;
			}
		}
		// An empty string, not null, signals an empty input path or a failed decode or save.
		return "";
	}

	/**
	 * 压缩图片，结果通过listener回调
	 *
	 * @param activity
	 * @param oriPath
	 * @param listener
	 */
	public static void compressWithScreenLocalPath(Activity activity, String oriPath, LuBanCompress.OnCompressListener listener) {
		// With an empty path the listener is never called.
		if (!TextUtils.isEmpty(oriPath)) {
			LuBanCompress.get()
					.loadFilePath(oriPath)
					.compressGear(3)
					.compressSingle(listener);
		}
	}

	/**
	 * Returns options ready for the full decode, with inJustDecodeBounds reset and inSampleSize
	 * set. Returns null for a null activity, an empty path or any read error.
	 */
	public static BitmapFactory.Options getOpt(Activity activity,String path) {
		BitmapFactory.Options options;
		if(null == activity || TextUtils.isEmpty(path)){
			return null;
		}
		try {
				options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				WindowManager manager = activity.getWindowManager();
				int sWidth = manager.getDefaultDisplay().getWidth();
				int sHeight = manager.getDefaultDisplay().getHeight();
				options.inJustDecodeBounds = true;
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
				BitmapFactory.decodeStream(bis, null, options);
				bis.close();
				int iWidth = options.outWidth;
				int iHeight = options.outHeight;
				// 计算缩放比
				int vScale = getImageScale(iWidth,iHeight,sWidth,sHeight);
				options.inSampleSize = vScale;// 设置采样率
				options.inJustDecodeBounds = false;
		} catch (Exception e) {
			return null;
		}
		return options;
	}
	// 横图按屏幕高宽比较，竖图按屏幕宽高比较
	private static int getImageScale(int outWidth,int outHeight,int width,int height) {
		int dx = outWidth / width;
		int dy = outHeight / height;
		int scale = 1;
		if (outWidth / outHeight >= 1) {
			dx = outWidth / height;
			dy = outHeight / width;

		}
		// Any scale chosen here is at least 2.
		if ((dx > dy) && (dy > 1)) {
			scale = dx >= 2 ? dx : 2;
		}else if((dy >= dx) && (dx >= 1)) {
			scale = dy >= 2 ? dy : 2;
		}
		return scale;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations, missing tags and read errors all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			TNBLogUtil.error(e);
		}
		return degree;
	}

	/**
	 * 合理旋转图片大小的角度
	 */
	public static Bitmap rotaingImageView(Activity activity, int angle,
			Bitmap bitmap) {
		TNBLogUtil.info("图片旋转了" + angle + "度");
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	public static JSONObject getBase64FromPath(String path) {

		String base64 = "";
		FileInputStream fis = null;
		JSONObject json = null;
		try {
			fis = new FileInputStream(new File(path));
			// The buffer is sized from available(). The loop stops early at end of stream, so
			// "size" is the byte count of the raw file, not of the Base64 text.
			int size = fis.available();
			byte[] buffer = new byte[size];
			int offset = 0;
			while (offset < size) {
				int read = fis.read(buffer, offset, size - offset);
				if (read == -1) {
					break;
				}
				offset += read;
			}
			// NO_WRAP keeps the encoded text on a single line for the JSON value.
			buffer = Base64.encodeToString(buffer, Base64.NO_WRAP).getBytes();
			base64 = new String(buffer);
			json = new JSONObject();
			json.put("base64", base64);
			json.put("size", size);
		} catch (Exception e) {
			TNBLogUtil.error(e);
			// Any read or JSON error gives null instead of a partial object.
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return json;
	}

	/**
	 * 保存截屏图片
	 * 
	 * @param context
	 * @param name
	 * @param bmp
	 * @param isSaveToAlbum
	 * @return
	 */
	public static String saveImageToGallery(Context context, String name,
			Bitmap bmp, boolean isSaveToAlbum) {
		if (bmp == null) {
			return null;
		}
		// The folder is created on demand. An existing file with the same name is overwritten.
		File appDir = new File(CommonFilePathConfig.DIR_APP_NAME + MWAP_FILE_PATH);
		if (!appDir.exists())
			appDir.mkdirs();
		File file = new File(appDir, name);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			ToastUtil.showOkToast(context.getString(R.string.picture_save_path)+ file.getAbsolutePath());
			fos.flush();
			fos.close();
			// The PNG must be fully closed before the MediaStore copy reads it.
			if(isSaveToAlbum)
				MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), name, null);
		} catch (FileNotFoundException e) {
			ToastUtil.showErrorToast(context.getResources().getString(R.string.save_picture_fail));
		} catch (IOException e) {
			ToastUtil.showErrorToast(context.getResources().getString(R.string.save_picture_fail));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					ToastUtil.showErrorToast(context.getResources().getString(R.string.save_picture_fail));
				}
			}
		}
		// Runs after write errors as well, so the returned path is given even when the save toast
		// reported a failure.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ file.getAbsolutePath())));
		return file.getAbsolutePath();
	}
	public static Bitmap base64ToBitmap(String base64Data) {
		// Drops the data-URL header, cutting the text at the first comma, before decoding.
		// decodeByteArray returns null when the bytes are not an image.
		if(base64Data.contains("data:")){
			int index = base64Data.indexOf(",");
			base64Data = base64Data.substring(index);
		}
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
