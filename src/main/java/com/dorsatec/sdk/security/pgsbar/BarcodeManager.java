/*
 * Opens the camera, shows its preview inside a given layout and decodes each preview frame with
 * the native decoder until a barcode is read, then posts the text to the caller's handler and
 * halts the preview. scan must come first: it stores the context, layout and handler that the
 * preview callback, handleResult and stopCamera use later. The camera, the preview view and the
 * autofocus helper, which is created on first use, are shared fields that stopCamera releases. The
 * class also draws QR and Code 128 images and switches the torch.
 */
package com.dorsatec.sdk.security.pgsbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorsatec.sdk.security.pgsbar.common.CommonConstants;
import com.dorsatec.sdk.security.pgsbar.common.CommonUtil;
import com.dorsatec.sdk.security.pgsbar.exception.CameraException;
import com.dorsatec.sdk.security.pgsbar.exception.GenerateCodeException;
import com.dorsatec.sdk.security.pgsbar.gen.BarcodeFormat;
import com.dorsatec.sdk.security.pgsbar.gen.EncodeHintType;
import com.dorsatec.sdk.security.pgsbar.gen.oned.Code128Writer;
import com.dorsatec.sdk.security.pgsbar.gen.qrcode.QRCodeWriter;
import com.dorsatec.sdk.security.pgsbar.scan.AutoFocusManager;
import com.dorsatec.sdk.security.pgsbar.scan.CameraPreview;
import com.dorsatec.tsc.util.ResourceUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 条码操作管理类
 *
 */
public class BarcodeManager
  implements IBarcodeManager, CommonConstants
{
  public static final int CODETYPE_BARCODE = 1;
  public static final int CODETYPE_QR = 0;
  private Context context;
  private Handler handler;
  private FrameLayout preview;
  private Camera camera = null;
  /**
   * Stays -1 until the first open and then becomes 0, so later opens use camera index 0.
   */
  private int cameraIndex = -1;
  private CameraPreview cameraPreview;
  private AutoFocusManager autoFocusManager;

  /**
   * 获取CAMERA对象实例
   * */
  @SuppressLint("NewApi")
  private Camera getCameraInstance() throws CameraException
  {
    try
    {
      if (this.cameraIndex == -1)
      {
        int i = Camera.getNumberOfCameras();

        // Camera.open with no argument picks the first back-facing camera and can return null if
        // there is none, which scan checks for.
        if (i > 1)
          camera = Camera.open();
        else
          camera = Camera.open(0);
        cameraIndex = 0;
      }
      else {
        camera = Camera.open(this.cameraIndex);
      }
    }
    catch (Exception e)
    {
        Log.e("Priderex.barcode", e.getMessage());
        throw new CameraException(e);
    }

    return this.camera;
  }

  /**
   * 开始扫描条码,扫描结果在{@link #handleResult(String)}方法中返回
   * */
  public void scan(Context context, FrameLayout preview, Handler handler) throws Exception
  {
    this.context = context;
    this.handler = handler;
    this.preview = preview;
    
    // When scan runs again with the camera still open, it skips setup and only reattaches the
    // callback and restarts the preview, both of which handleResult turns off.
    if (this.camera == null)
    {
      this.camera = getCameraInstance();
      
      if (null == this.camera) {
        // 取得摄像头失败
        String text = context.getString(ResourceUtil.getStringId(context, "pgs_camera_error"));
        throw new CameraException(text);
      }
      
      try
      {
        //创建Preview回调处理类
        this.cameraPreview = new CameraPreview(context, this.camera, previewCallBack);
        preview.addView(cameraPreview);
        
        // The callback is set before the preview starts, so the first frames are already delivered
        // for decoding.
        this.camera.setPreviewCallback(previewCallBack);
        this.camera.startPreview();

      } catch (java.lang.Exception ex) {
          ex.printStackTrace();
          // On failure the surface callback is detached and the camera released and cleared, so a
          // later scan opens the camera afresh.
          if (cameraPreview != null) {
              cameraPreview.getHolder().removeCallback(this.cameraPreview);
          }
          camera.release();
          camera = null;
          String text = context.getString(ResourceUtil.getStringId(context, "pgs_camera_error"));
          throw new CameraException(text);
      }
    }
    else
    {
      this.camera.setPreviewCallback(previewCallBack);
      this.camera.startPreview();
    }
  }

  /**
   * 重新启动预览
   * */
  public void startPreview()
  {
    if (this.camera != null) {
        this.camera.startPreview();
    }
  }
  
  /**
   * 停止预览
   * */
  public void stopPreview()
  {
    if (this.camera != null) {
        this.camera.stopPreview();
    }
  }
  
  /**
   * 释放相机设备资源
   * */
  public void stopCamera()
  {
    Log.d("Priderex.barcode", "stopCamera");
    // The autofocus helper is stopped before the camera is released and then cleared, so the next
    // preview frame makes a new one.
    if (this.autoFocusManager != null)
    {
        this.autoFocusManager.stop();
        this.autoFocusManager = null;
    }
    
    if (this.camera != null)
    {
        // Clearing the callback first stops frames from reaching the decoder while the camera is
        // torn down; the preview view is then removed from the layout.
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
        this.preview.removeAllViews();
        Log.d("Priderex.barcode", "camera released.");
    }
  }
  
  /**
   * 处理解析后的条码信息
   * */
  private void handleResult(String barcodeString)
  {
      Log.d("Priderex.barcode", "barcode result : " + barcodeString);
      // The message keeps the default what of zero, and the caller reads the text from the bundle
      // key scan_result.
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putString("scan_result", barcodeString);
      message.setData(bundle);
      handler.sendMessage(message);
      
      // Clearing the callback and stopping the preview makes each scan deliver one result; calling
      // scan again resumes decoding.
      if(this.camera != null)
      {
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
      }
  }

  /**
   * 相机预览回调函数
   * */
  @SuppressWarnings("deprecation")
  Camera.PreviewCallback previewCallBack = new Camera.PreviewCallback()
  {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      
        // The autofocus helper is made on the first frame and kept until stopCamera, using the
        // context stored by scan.
        if (autoFocusManager == null) {
          // 新建自动聚焦功能类
          autoFocusManager = new AutoFocusManager(context, camera);
        }
        //获取分辨率
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        if (null != previewSize)
        {
          String barcodeString = PriderexBarcode.decode(previewSize.width, previewSize.height, data);
          // Null, empty or whitespace-only results are dropped, and the next frame is tried.
          if ((barcodeString != null) && (barcodeString.trim().length() != 0))
            handleResult(barcodeString);
        }
    }
  };

  /**
   * 生成条码
   * */
  @Override
  public Bitmap generate(int type, String barcode, int width, int height, int margin) throws GenerateCodeException {
    Bitmap bitmap = null;
    // Type 0 draws a QR code and type 1 draws a Code 128 barcode; any other type returns null.
    switch (type)
    {
      case CODETYPE_QR:
        bitmap = generateQRCode(barcode, width, height, margin);
        break;
      case CODETYPE_BARCODE:
        bitmap = generateBarcode(barcode, width, height, margin);
        break;
    }
    return bitmap;
  }
  
  /**
   * 生成Barcode条码
   * */
  private Bitmap generateBarcode(String barcode, int width, int height, int margin) throws GenerateCodeException
  {
    try {
      Code128Writer barcodeWriter = new Code128Writer();
      Map<EncodeHintType, Object> hints = new HashMap();
      // The caller's margin goes to the writer as a hint, and the resulting bit matrix is turned
      // into a Bitmap; any failure is wrapped in GenerateCodeException.
      hints.put(EncodeHintType.MARGIN, margin);
      return CommonUtil.convetrtBitMap(barcodeWriter.encode(barcode, BarcodeFormat.CODE_128, width, height, hints));
    } catch (Exception e) {
      throw new GenerateCodeException(e);
    }
  }
  
  /**
   * 生成QRCode条码
   * */
  private Bitmap generateQRCode(String barcode, int width, int height, int margin) throws GenerateCodeException
  {
    QRCodeWriter qrCodeWriter = new QRCodeWriter();
    try
    {
      Hashtable hints = new Hashtable();
      // The UTF-8 character set lets text beyond ASCII be encoded in the QR code.
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hints.put(EncodeHintType.MARGIN, margin);
      return CommonUtil.convetrtBitMap(qrCodeWriter.encode(barcode, BarcodeFormat.QR_CODE, width, height, hints));
    } catch (Exception e) {
      throw new GenerateCodeException(e);
    }
  }
  
  /**
   * 打开闪光灯
   * */
  public void openFlashLight() 
  {
      if (camera != null) 
      {
          Camera.Parameters params = camera.getParameters();
          if (params != null) 
          {
              // A null list of flash modes means the camera has no flash, so nothing is changed.
              List<String> list = params.getSupportedFlashModes();
              if (list != null) 
              {
                  String curMode = params.getFlashMode();
                  // Parameters are written back only when torch is supported and not already on.
                  if (!Camera.Parameters.FLASH_MODE_TORCH.equals(curMode)) 
                  {                  
                      if (list.contains(Camera.Parameters.FLASH_MODE_TORCH)) 
                      {
                          params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                          camera.setParameters(params);
                      }
                  }
              }
          }
      }
  }
  
  /**
   * 关闭闪光灯
   * */
  public void closeFlashLight() 
  {
      if (camera != null) 
      {
          Camera.Parameters params = camera.getParameters();
          if (params != null)
          {
              List<String> list = params.getSupportedFlashModes();
              if (list != null) 
              {
                  String curMode = params.getFlashMode();
                  // Same guard as openFlashLight, but for the off mode.
                  if (!Camera.Parameters.FLASH_MODE_OFF.equals(curMode)) 
                  {
                      if (list.contains(Camera.Parameters.FLASH_MODE_OFF)) 
                      {
                          params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                          camera.setParameters(params);
                      }
                  }
              }
          }
      }
  }
  
}
