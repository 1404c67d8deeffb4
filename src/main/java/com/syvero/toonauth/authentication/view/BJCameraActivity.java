/*
 * Runs a full-screen camera screen that takes one photo, shows it for review and returns it to the
 * caller, in one of two modes chosen by the source extra. With FROM_KAZHENG, a mask frame sized
 * from the aspect extras is drawn, and submit cuts the mask area out of the review image, saves it
 * and returns it at once. With FROM_AVATAR there is no mask and a camera-switch button appears;
 * submit saves the whole photo and passes its path to CropImgActivity, whose result is passed back
 * on. Control runs from onResume (permissions and camera choice) to the capture button, then
 * onCameraStopped (rotate and show), then submit through savePic to goback or onActivityResult.
 * originalPicture and isStart carry state between capture, review and the close dialog.
 */
package com.syvero.toonauth.authentication.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.DensityUtils;
import com.syvero.toonauth.authentication.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

public class BJCameraActivity extends BaseTitleActivity implements CameraPreviewView.OnCameraStatusListener{
    private CameraPreviewView surfaceview;
    private ImageView btn_capture;
    /**
     * Aspect units read from the intent, 141 by 225 when absent; calculateMaskViewXY uses aspectY
     * / aspectX as the ratio of maskViewX to maskViewY.
     */
    private float aspectX;
    private float aspectY;
    private float surfaceviewWidth;
    private float surfaceviewHeight;
    /**
     * Mask extent worked out by calculateMaskViewXY: maskViewX comes from the preview height and
     * maskViewY from the preview width.
     */
    private float maskViewX;
    private float maskViewY;
    /**
     * Rotation passed to ImgUtils.saveBitmap when the cropped FROM_KAZHENG picture is saved; the
     * FROM_AVATAR path passes -1 instead.
     */
    private int takeRotate = 270;
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";
    public static final String FILE_PERMISSION = "rw";
    public static final int FROM_KAZHENG = 123;
    public static final int FROM_AVATAR = 124;
    public static final String SOURCE = "source";
    public static final String PICDATA = "imageUrlListBean";
    private final int DEFAULT_ASPECTX = 141;
    private final int DEFAULT_ASPECTY = 225;
    private final int DEFAULT_SOURCE = -1;
    private int source = -1;
    /**
     * Rotated capture shown for review; savePic recycles it on submit, and onDestroy recycles it
     * if it is still set.
     */
    private Bitmap originalPicture;
    private RelativeLayout rl_btn;
    private ImageView imageView;
    private ImageView btn_submit;
    private MaskView maskView;
    private ImageView back;
    private ImageView iv_camera;
    private ImageView iv_close;
    private String filepath;
    private CameraPopupWindow cameraPopupWindow;
    /**
     * Stays true until onCameraStopped gets a capture; while true, the close dialog's confirm only
     * dismisses the dialog, otherwise it leaves review and goes back to the live preview.
     */
    private boolean isStart = true;
    private LinearLayout ll_dec;
    private ImageUrlListBean imageUrlListBean;

    /**
     * Aspect extras are added only when both values are positive, so otherwise initDataFromFront
     * falls back to 141 by 225; the source extra is always set, and only FROM_KAZHENG or
     * FROM_AVATAR make the views and submit act.
     */
    public static void launchForResult(Activity activity, int aspectX, int aspectY, int requestCode,int source) {
        Intent intentCamera = new Intent(activity, BJCameraActivity.class);
        if (aspectX > 0 && aspectY > 0) {
            intentCamera.putExtra(ASPECT_X, aspectX);
            intentCamera.putExtra(ASPECT_Y, aspectY);
        }
        intentCamera.putExtra(SOURCE,source);
        activity.startActivityForResult(intentCamera, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent()!=null){
            aspectX = getIntent().getIntExtra(ASPECT_X, DEFAULT_ASPECTX);
            aspectY = getIntent().getIntExtra(ASPECT_Y, DEFAULT_ASPECTY);
            source = getIntent().getIntExtra(SOURCE,DEFAULT_SOURCE);
            // A value of -1 means the source extra was missing, so launchForResult was not used,
            // and the activity fails at once with a RuntimeException.
            if(source == DEFAULT_SOURCE){
                throw new RuntimeException("请使用BJCameraActivity.launchForResult启动BJCameraActivity");
            }
        }
        // A new list is made for each launch; goback adds the single result to it.
        imageUrlListBean = new ImageUrlListBean();
        List<ImageUrlBean> imageUrlBeans = new ArrayList<ImageUrlBean>();
        imageUrlListBean.setImageUrlBeans(imageUrlBeans);
    }

    /**
     * Fits the largest rectangle with ratio aspectY:aspectX into the preview height minus the
     * button bar and close icon, and the width minus 50 dp on each side. Example: height 1800,
     * bars 300 and 100 give X = 1400; width 1080 minus 150 px per side gives Y = 780; 1400/780 ≈
     * 1.79 > 225/141 ≈ 1.60, so X shrinks to 780 × 1.60 ≈ 1245.
     */
    private void calculateMaskViewXY() {
        maskViewX = surfaceviewHeight - rl_btn.getHeight()-iv_close.getHeight() ;
        maskViewY = surfaceviewWidth - DensityUtils.dip2px(this, 50) * 2;
        float maskViewRatio = maskViewX / maskViewY;
        float aspectRatio = aspectY / aspectX;
        if (maskViewRatio > aspectRatio) {
            maskViewX = maskViewY * aspectRatio;
        } else if (maskViewRatio < aspectRatio) {
            maskViewY = maskViewX * aspectX / aspectY;
        }
    }

    @Override
    protected void onPause() {
        surfaceview.releaseCamera();
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        // Hides the base title bar and divider so the preview fills the screen; returning null
        // means no header object is used.
        if(parentLayout != null)
            parentLayout.setVisibility(View.GONE);
        if(mDivideLine != null)
            mDivideLine.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_rect_camera, null);
        surfaceview = (CameraPreviewView) mView.findViewById(R.id.surface_view);
        // Tapping the preview asks for autofocus; onAutoFocus ignores the result.
        surfaceview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceview.autoFocus();
            }
        });
        rl_btn = (RelativeLayout)mView.findViewById(R.id.rl_btn);
        imageView = (ImageView)mView.findViewById(R.id.image_view);
        btn_capture = (ImageView) mView.findViewById(R.id.btn_capture);
        btn_submit = (ImageView) mView.findViewById(R.id.btn_submit);
        back = (ImageView)mView.findViewById(R.id.btn_back);
        iv_close = (ImageView) mView.findViewById(R.id.iv_close);
        maskView = (MaskView)mView.findViewById(R.id.mask_view);
        iv_camera = (ImageView)mView.findViewById(R.id.iv_camera);
        ll_dec = (LinearLayout)mView.findViewById(R.id.ll_dec);
        // Any source other than these two constants keeps the layout's default visibilities.
        if(source == FROM_KAZHENG){
            ll_dec.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }else if(source == FROM_AVATAR){
            maskView.setVisibility(View.GONE);
            ll_dec.setVisibility(View.GONE);
            iv_camera.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }
        // Stores the preview size on every layout pass; calculateMaskViewXY and
        // maskView.setMaskSize read these values.
        surfaceview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                surfaceviewWidth = surfaceview.getWidth();
                surfaceviewHeight = surfaceview.getHeight();
            }
        });
        return mView;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The camera is chosen 200 ms after resume; above API 22 it waits for the permission
        // callbacks, and at or below that it picks the camera directly, with the same mapping as
        // onPermissionGranted.
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT > 22) {
                    requestPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }else {
                    if (source == FROM_AVATAR) {
                        surfaceview.setCameraFront(false);
                    } else if(source == FROM_KAZHENG){
                        surfaceview.setCameraFront(true);
                    }
                }
            }
        },200);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        surfaceview.setOnCameraStatusListener(this);
        btn_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (surfaceview != null) {
                    surfaceview.takePicture();
                }
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceview.setCameraFront(!surfaceview.isCameraFront);
            }
        });
        // Leaves review: restores the preview controls that onCameraStopped hid and reopens the
        // camera; the switch button comes back only in FROM_AVATAR mode.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                surfaceview.setVisibility(View.VISIBLE);
                btn_capture.setVisibility(View.VISIBLE);
                if(source == FROM_AVATAR){
                    iv_camera.setVisibility(View.VISIBLE);
                }
                surfaceview.openCamera();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit reads originalPicture, so it only makes sense after a capture; savePic
                // recycles that bitmap in both branches.
                if(source == FROM_KAZHENG){
                    filepath = savePic(originalPicture,true,takeRotate);
                    final ImageUrlBean imageUrlBean = new ImageUrlBean();
                    imageUrlBean.setLocationUrl(filepath);
                    goback(imageUrlBean);
                }else if(source == FROM_AVATAR){
                    filepath = savePic(originalPicture,false,-1);
                    // The saved full photo goes on to the crop screen; its outcome comes back
                    // through onActivityResult.
                    CropImgActivity.launchForResult(BJCameraActivity.this,(int)aspectX,(int)aspectY,2006,2006,filepath);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPopupWindow = new CameraPopupWindow(BJCameraActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        // Cancel closes the screen with no result set; confirm keeps the activity
                        // open.
                        if (id == R.id.tv_dialog_cancle) {
                            cameraPopupWindow.dismiss();
                            finish();
                        } else if (id == R.id.tv_dialog_confirm) {
                            if (isStart) {
                                cameraPopupWindow.dismiss();
                            } else {
                                cameraPopupWindow.dismiss();
                                imageView.setVisibility(View.GONE);
                                btn_submit.setVisibility(View.GONE);
                                surfaceview.setVisibility(View.VISIBLE);
                                back.setVisibility(View.GONE);
                                btn_capture.setVisibility(View.VISIBLE);
                                surfaceview.openCamera();
                            }
                        }
                    }
                });
                cameraPopupWindow.showAtLocation((View) findViewById(R.id.rl_camera),
                        Gravity.CENTER | Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        // Only a refused CAMERA permission ends the screen; if just the location permissions were
        // refused, the camera is set up as if all were granted. A null list is handled as a camera
        // refusal.
        if (deniedPermissions != null && !deniedPermissions.contains(Manifest.permission.CAMERA)) {
            onPermissionGranted(new ArrayList<String>());
            return;
        }
        ToastUtil.showTextViewPrompt(getApplicationContext(), getString(R.string.refuse_camera_permission_tips));
        finish();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The 200 ms delay gives layout time to run, so the global-layout listener has filled the
        // preview size and the button heights are measured; if this ran first, those values would
        // be 0.
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateMaskViewXY();
                maskView.setMaskSize(maskViewX, maskViewY, surfaceviewWidth, surfaceviewHeight, iv_close.getHeight() ,rl_btn.getHeight());
            }
        }, 200);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // FROM_AVATAR passes false and FROM_KAZHENG passes true to setCameraFront, and rotate
        // branches on the same isCameraFront flag.
        if(source == FROM_AVATAR){
            surfaceview.setCameraFront(false);
        }else if(source == FROM_KAZHENG){
            surfaceview.setCameraFront(true);
        }
    }

    private void goback(ImageUrlBean imageUrlBean) {
        final Intent intent = new Intent();
        // If either value is null, no result is set before finishing, so the caller gets the
        // default canceled result.
        if (imageUrlListBean != null && imageUrlBean != null) {
            imageUrlListBean.getImageUrlBeans().add(imageUrlBean);
            intent.putExtra(PICDATA, imageUrlListBean);
            setResult(1200, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data that is null finishes the screen without a result; RESULT_OK carries a path string
        // under PICDATA, which is wrapped into the list result, and code 1200 is passed back
        // unchanged.
        if(data != null){
            if (resultCode == RESULT_OK) {
                filepath = data.getStringExtra(PICDATA);
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                imageUrlBean.setLocationUrl(filepath);
                goback(imageUrlBean);
            } else if (resultCode == 1200) {
                setResult(1200, data);
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // originalPicture may already have been recycled by savePic; the camera is released here
        // as well as in onPause.
        if (originalPicture != null) {
            originalPicture.recycle();
        }
        surfaceview.releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCameraStopped(byte[] data) {
        // The captured bytes are decoded as an encoded image; any failure is only printed, and the
        // screen stays in preview mode with isStart unchanged.
        try {
            originalPicture = rotate(data);
            isStart = false;
            imageView.setImageBitmap(originalPicture);
            imageView.setVisibility(View.VISIBLE);
            btn_capture.setVisibility(View.INVISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            surfaceview.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            if(source == FROM_AVATAR){
                iv_camera.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAutoFocus(boolean success) {
    }

    /**
     * 根据摄像头类型，旋转原图，并处理分辨率过大后内存占用过大的问题。
     *
     * @param data 照相data
     * @return 旋转后的bitmap
     */

    private Bitmap rotate(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.reset();
        // When isCameraFront is true the image is turned by the preview degree; when it is false
        // it is turned by 360 minus that degree and then mirrored horizontally.
        if (surfaceview.isCameraFront) {
            matrix.postRotate(surfaceview.getCameraPreviewDegree());
        } else {
            matrix.postRotate(360 - surfaceview.getCameraPreviewDegree());
            matrix.postScale(-1, 1);
        }
        float imgX = bitmap.getWidth();
        // Very wide captures are scaled down: width 4000 on a screen 1280 px high gives 3.125 > 3,
        // so the output is scaled to 0.7, about 2800 px wide.
        if (imgX / ScreenUtil.heightPixels > 3) {
            matrix.postScale(0.7f, 0.7f);
        }
        Bitmap mbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return mbitmap;
    }

    /**
     * Draws the image view as shown on screen into a bitmap of the view's size, then cuts out the
     * rectangle the mask view reports; the mask fields must lie inside the view, or createBitmap
     * throws.
     */
    public Bitmap clip() {
        Bitmap clipBitmap = null;
        Bitmap viewBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        BitmapDrawable d = (BitmapDrawable) imageView.getDrawable();
        // A recycled source bitmap gives null instead of drawing it.
        if (d.getBitmap().isRecycled()) {
            clipBitmap = null;
            return clipBitmap;
        } else {
            imageView.draw(canvas);
            clipBitmap = Bitmap.createBitmap(viewBitmap, (int) maskView.startX,
                    (int) maskView.startY, (int) maskView.xLength,
                    (int) maskView.yLength);
        }
        return clipBitmap;
    }


    /**
     * With isClip set, the saved image is the on-screen crop from clip, not the bitmap argument;
     * either way the argument is recycled afterwards, so callers must not use it again.
     */
    private String savePic(Bitmap bitmap, boolean isClip,int picRotate) {
        Bitmap tempBitmap;
        String path;
        if (isClip) {
            tempBitmap = clip();
            path = ImgUtils.saveBitmap(tempBitmap, Bitmap.CompressFormat.JPEG, 100,picRotate);
        } else {
            path =  ImgUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100,picRotate);
        }
        bitmap.recycle();
        return path;
    }
}
