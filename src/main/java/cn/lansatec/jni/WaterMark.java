/*
 * Lazily creates a single shared instance whose constructor loads two native libraries with
 * System.loadLibrary, after which the native watermark methods can be called on it. The add,
 * detect and remove calls each take a raw image buffer with its width, height and channel count,
 * plus either a text message or a second image buffer with its own size and flag. Callers must go
 * through get so that loading happens before any native call.
 */
package cn.lansatec.jni;

public class WaterMark {

	private static WaterMark sCJNI = null;
	
	public static WaterMark get(){
		if(sCJNI == null){
			sCJNI = new WaterMark();
		}
		
		return sCJNI;
	}
	
	private WaterMark(){
		// Loading happens once for each instance, and get keeps a single instance, so the
		// libraries are loaded on the first call to get.
		loadLibrarys();
	} 

	
	//加载动态库
	private static void loadLibrary(String libName){
		System.loadLibrary(libName);
	}
	
	private static void loadLibrarys()
	{
		// System.loadLibrary throws UnsatisfiedLinkError when a library cannot be found, and that
		// error surfaces from get.
		loadLibrary("cloudwalksdk");
		loadLibrary("CWFaceIDCardDet");
	}

	
	/**
	 * 添加文字水印
	 */
	public native int addWaterMarkByString(byte[] image, int width, int height, int channels, 
			String message, byte[] waterImg);
	
	/**
	 * 检查文字水印
	 */
	public native float detectWaterMarkByString(byte[] image, int width, int height, int channels,
			String message);
	
	/**
	 * 移除文字水印
	 */
	public native int removeWaterMarkByString(byte[] image, int width, int height, int channels,
			String message, byte[] waterImg);
	
	/**
	 * 添加图像水印
	 */
	public native int addWaterMarkByImg(byte[] image, int width, int height, int channels, byte[] po0, 
			int width0, int height0, int flag, byte[] handleImg);
	
	
	/**
	 * 检查图像水印
	 */
	public native float detectWaterMarkByImg(byte[] image, int width, int height, int channels, byte[] po0, 
			int width0, int height0, int flag);
	
	/**
	 * 移除图像水印
	 */
	public native int removeWaterMarkByImg(byte[] image, int width, int height, int channels, byte[] po0, 
			int width0, int height0, int flag, byte[] handleImg);
	
}
