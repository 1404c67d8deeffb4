/*
 * Holds distinct request codes, numbered consecutively from 12340 to 12357. Activity results for
 * camera, album, crop, scan, map, multi-select and file picking can be told apart by these codes.
 */
package com.syvero.toon.mwap.utils.natives;

/**
 * 常量工具类
 *
 */
public class TNBConstantsUtils {

	// 拍照
	public final static int REQUEST_CODE_TAKE_PHOTO = 12340;

	// 相册
	public final static int REQUEST_CODE_PHOTO_ALBUM = 12341;

	// 裁剪
	public final static int REQUEST_CODE_PHOTO_CROP = 12342;
	// 裁剪相册
	public final static int REQUEST_CODE_ALBUM_CROP = 12343;
	// 扫一扫
	public final static int REQUEST_CODE_SCAN_QRCODE = 12344;
	// 获取地址
	public final static int REQUEST_CODE_AMAP = 12345;
	// 获取POI
	public final static int REQUEST_CODE_AMAP_POI = 12346;
	// 多选
	public final static int REQUEST_CODE_ALBUM_MULTISELECT = 12347;
	// 多选
	public final static int REQUEST_CODE_ALBUM_MULTISELECT_CATA = 12348;
	// 获取单张
	public final static int REQUEST_CODE_GET_SINGLE_PICTURE_CAMERA = 12349;
	/**
	 * The single-picture codes come in album, album-with-crop and camera-with-crop variants, next
	 * to the camera code above.
	 */
	public final static int REQUEST_CODE_GET_SINGLE_PICTURE_ALBUM = 12350;
	public final static int REQUEST_CODE_GET_SINGLE_PICTURE_ALBUM_CROP = 12351;
	public final static int REQUEST_CODE_GET_SINGLE_PICTURE_CAMERA_CROP = 12352;

	// 通过协议拍照
	public final static int PROTOCOL_REQUESTCODE_PICTURE_CAMERA = 12353;
	// 通过协议相册选择图片
	public final static int PROTOCOL_REQUESTCODE_PICTURE_ALBUM = 12354;
	// 通过协议裁剪图片
	public final static int PROTOCOL_REQUESTCODE_PICTURE_CLIP = 12355;
	// 通过协议相册多选
	public final static int PROTOCOL_REQUESTCODE_MULTIALBUM = 12356;
	//选文件
	public final static int REQUESTCODE_FILE_CHOOSE = 12357;
}
