/*
 * Screen for capturing the front and back of an ID card and handing both images back as JPEG
 * bytes. Tapping an image view calls startCapture, which initialises IdCardManager with the
 * licence and opens OcrCameraActivity. The returned path comes back through onActivityResult, and
 * loadImage turns it into a bitmap and compressed bytes. Gallery-style request codes 1 and 3
 * instead run idCardManager.detect and read the cropped card from idCardImg, which the IDCardImg
 * callback registered in onResume replaces. Once both byte arrays exist, the confirm button passes
 * them to Bulider.idCardResultCallBack and closes the screen.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lansatec.IdCardManager;
import cn.lansatec.callback.IDCardImgCallback;
import cn.lansatec.jni.IDCardImg;
import cn.lansatec.libproject.util.ByteArrayBGRToBitmapUtil;
import cn.lansatec.libproject.util.ImgUtil;
import cn.lansatec.libproject.util.ToasterUtil;

import org.json.JSONObject;

/**
 * @Description 身份证上传页面
 */

public class OcrActivity extends TemplatedActivity implements IDCardImgCallback {

    /**
     * Static, so the manager obtained in onCreate is shared by every instance of this activity.
     */
    public static IdCardManager idCardManager;

    private Button ocrButton;
    /**
     * -1 means init has not run yet and 0 means it succeeded. Once init has succeeded,
     * startCapture does not call it again.
     */
    private int authResult = -1;

    private ImageView frontImageView, backImageView;
    private TextView tipTextView;
    private JSONObject frontJson, backJson;
    private Bitmap frontBitmap, backBitmap;
    private byte[] frontImageBytes, backImageBytes;
    /**
     * Starts as an empty object and is replaced whenever the manager calls IDCardImg.
     */
    private IDCardImg idCardImg = new IDCardImg();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lansatec_activity_idcard);
        setTitle("拍摄身份证照片");
        initViews();
        // The manager is obtained before the camera check, so onDestroy, which still runs after
        // finish here, has a manager to release.
        idCardManager = IdCardManager.getInstance(this);
        if (!isCameraAvailable()) {
            Toast.makeText(getApplicationContext(), "相机不可使用，请检查您是否授予相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * @Description 相机是否可用
     */
    public boolean isCameraAvailable() {
        boolean isCameraAvailable = true;
        Camera camera = null;
        try {
            // If Camera.open returns null because no camera exists, the next call throws
            // NullPointerException, which the catch turns into false.
            camera = Camera.open();
            // Calling into the opened camera means a camera that opened but cannot be used also
            // ends up in the catch.
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        // The camera is released even when setParameters failed after open succeeded, so the
        // device is not left held.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCameraAvailable;
    }

    /**
     * @Description 初始化UI
     */
    private void initViews() {
        tipTextView = (TextView) findViewById(R.id.tip_text);
        backImageView = (ImageView) findViewById(R.id.iv_idback);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4 makes startCapture send ocr_type 2, meaning the back side.
                startCapture(3, 4);
            }
        });
        frontImageView = (ImageView) findViewById(R.id.iv_idfront);
        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapture(1, 2);
            }
        });
        ocrButton = (Button) findViewById(R.id.bt_ocr);
        ocrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrays are filled only by compressFrontImage and compressBackImage.
                if (frontImageBytes == null || backImageBytes == null) {
                    ToasterUtil.showToast2(OcrActivity.this, null, "请按要求拍摄身份证正面和背面");
                } else {
                    // The callback is optional. The screen closes whether or not anyone receives
                    // the images.
                    if (Bulider.idCardResultCallBack != null) {
                        Bulider.idCardResultCallBack.onIDCardResult(frontImageBytes, backImageBytes);
                    }
                    finish();
                }
            }
        });
        // Bulider uses -1 to mean that no custom colour was set, so the layout default stays.
        if (Bulider.buttonBackgroundColor != -1) {
            ocrButton.setBackgroundColor(Bulider.buttonBackgroundColor);
        }
        if (Bulider.buttonTextColor != -1) {
            ocrButton.setTextColor(Bulider.buttonTextColor);
        }
        if (Bulider.actionBarBackgroundColor != -1) {
            mActionLayout.setBackgroundColor(Bulider.actionBarBackgroundColor);
        }
        if (Bulider.actionBarTextColor != -1) {
            mTitle.setTextColor(Bulider.actionBarTextColor);
        }
    }

    /**
     * @Description 注册身份证图像回调
     */
    @Override
    protected void onResume() {
        // Registers this activity on every resume so that image results from detect reach
        // IDCardImg.
        idCardManager.setCallback(this);
        super.onResume();
    }

    /**
     * @Description 压缩背面照片
     */
    private void compressBackImage() {
        if (backBitmap != null) {
            // Stores the back bitmap as JPEG at quality 70. This is the only way backImageBytes
            // gets set.
            backImageBytes = ImgUtil.bitmapToByte(backBitmap, Bitmap.CompressFormat.JPEG, 70);
        }
    }

    /**
     * @Description 压缩正面照片
     */
    private void compressFrontImage() {
        frontImageBytes = ImgUtil.bitmapToByte(frontBitmap, Bitmap.CompressFormat.JPEG, 70);
    }

    /**
     * @param type  1-front,3-back
     * @param reqid 2-相机正面,4-相机反面
     * @Description 启动拍摄
     */
    public void startCapture(final int type, int reqid) {
        // For example, the first tap calls init with authResult at -1. If init returns 0, later
        // taps skip init altogether.
        if (authResult != 0) {
            authResult = idCardManager.init(Bulider.licence);
        }
        if (authResult != 0) {
            // The dialog's button closes the activity, so the screen is not usable without a valid
            // licence.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.facedectfail_appid)
                    .setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                // 设置确定按钮
                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {
                                    arg0.dismiss();
                                    finish();
                                }
                            }).show();
        } else {
            Intent intent = new Intent(this, OcrCameraActivity.class);
            // The request code goes back to onActivityResult as requestCode, and ocr_type tells
            // the camera screen which side to capture: 2 for back, 1 for the front or anything
            // else.
            if (reqid == 4) {
                intent.putExtra("ocr_type", 2);
            } else {
                intent.putExtra("ocr_type", 1);
            }
            startActivityForResult(intent, reqid);
        }
    }

    /**
     * @Description 相机返回
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Codes 1 and 3 carry a content Uri that is resolved to a file path. Codes 2 and 4
            // carry the path directly under OcrCameraActivity.IMAGE_PATH.
            if (requestCode == 1 || requestCode == 3) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = ImgUtil.getPath(this, uri);
                    loadImage(requestCode, path);
                }
            }
            if (requestCode == 2 || requestCode == 4) {
                String path = data.getStringExtra(OcrCameraActivity.IMAGE_PATH);
                loadImage(requestCode, path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @Description 清除正面照片
     */
    private void clearFrontImage(Bitmap bitmap, JSONObject text) {
        // Both parameters are ignored. Only the bitmap, the preview and the JSON are reset, while
        // frontImageBytes keeps its earlier value.
        frontBitmap = null;
        frontImageView.setImageBitmap(frontBitmap);
        frontJson = null;
    }

    /**
     * @Description 清除背面照片
     */
    private void clearBackImage(Bitmap bitmap, JSONObject text) {
        backBitmap = null;
        backImageView.setImageBitmap(backBitmap);
        backJson = null;
    }

    /**
     * @param type 1-正面相册,2-正面拍照,3-背面相册,4-背面拍照,
     * @Description 加载照片
     */
    private void loadImage(int type, String path) {
        // The outer catch keeps an OutOfMemoryError from decoding a large image from crashing the
        // activity, though the previews are then left as they were.
        try {
            switch (type) {
                case 1:
                    try {
                        // The image is decoded through zoomPic with 1600 by 1600 limits and the
                        // RGB_565 config before being re-encoded as JPEG for detection.
                        Bitmap bitmap = ImgUtil.zoomPic(path, 1600, 1600, Bitmap.Config.RGB_565);
                        if (bitmap != null) {
                            // A return value of 0 counts as success. The cropped result is then
                            // read from idCardImg, so this relies on the IDCardImg callback having
                            // delivered the object for this detect call.
                            int ret = idCardManager.detect(ImgUtil.bitmapToByte(bitmap, Bitmap.CompressFormat.JPEG, 70), bitmap.getWidth(),
                                    bitmap.getHeight(), 1);
                            if (ret == 0) {
                                // Flag 1 is accepted as the front here and flag 0 as the back in
                                // case 3. Any other flag shows the wrong-direction toast and
                                // clears that side.
                                if (idCardImg.flag == 1) {
                                    // Converts the raw buffer of detect_width by detect_height
                                    // from the detection result into the displayed bitmap.
                                    frontBitmap = ByteArrayBGRToBitmapUtil.rawByteArray2RGBABitmap2(idCardImg.ImgData, idCardImg.detect_width,
                                            idCardImg.detect_height);
                                    frontImageView.setImageBitmap(frontBitmap);
                                    compressFrontImage();
                                } else {
                                    Toast.makeText(this ,R.string.ocr_direction_wrong, Toast.LENGTH_SHORT).show();
                                    clearFrontImage(null, null);
                                }
                            } else {
                                Toast.makeText(this ,R.string.ocrphoto_fail, Toast.LENGTH_SHORT).show();
                                clearFrontImage(null, null);
                            }

                        }
                    } catch (Exception e) {
                        clearFrontImage(null, null);
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Images taken with the camera skip detection and are shown and compressed as
                    // they are.
                    frontBitmap = ImgUtil.getBitmapByPath(path);
                    if (frontBitmap != null) {
                        frontImageView.setImageBitmap(frontBitmap);
                        try {
                            compressFrontImage();
                            return;
                        } catch (Exception e) {
                            clearFrontImage(null, null);
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        // A path that yields no bitmap leaves the preview and any earlier bytes
                        // unchanged, with no message.
                        return;
                    }
                case 3:
                    try {
                        Bitmap bitmap = ImgUtil.zoomPic(path, 1600, 1600, Bitmap.Config.RGB_565);
                        if (bitmap != null) {
                            int ret = idCardManager.detect(ImgUtil.bitmapToByte(bitmap, Bitmap.CompressFormat.JPEG, 70), bitmap.getWidth(),
                                    bitmap.getHeight(), 1);
                            if (ret == 0) {
                                if (idCardImg.flag == 0) {
                                    backBitmap = ByteArrayBGRToBitmapUtil.rawByteArray2RGBABitmap2(idCardImg.ImgData, idCardImg.detect_width,
                                            idCardImg.detect_height);
                                    backImageView.setImageBitmap(backBitmap);
                                    compressBackImage();
                                } else {
                                    Toast.makeText(this ,R.string.ocr_direction_wrong, Toast.LENGTH_SHORT).show();
                                    clearBackImage(null, null);
                                }
                            } else {
                                Toast.makeText(this ,R.string.ocrphoto_fail, Toast.LENGTH_SHORT).show();
                                clearBackImage(null, null);
                            }

                        }
                    } catch (Exception e) {
                        clearBackImage(null, null);
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    backBitmap = ImgUtil.getBitmapByPath(path);
                    if (backBitmap != null) {
                        backImageView.setImageBitmap(backBitmap);
                        try {
                            compressBackImage();
                            return;
                        } catch (Exception e) {
                            clearBackImage(null, null);
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                default:
                    break;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native manager and recycles both bitmaps so their pixel memory is freed
        // with the screen.
        idCardManager.release();
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Going back closes the screen without invoking the result callback.
        finish();
    }

    @Override
    public void IDCardImg(IDCardImg idCardImg) {
        // Replaces the stored result that loadImage reads after detect.
        this.idCardImg = idCardImg;
    }
}
