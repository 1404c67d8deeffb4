/*
 * Runs a portrait QR scanning screen: lifecycle callbacks and the SurfaceView's holder callbacks
 * decide when initCamera opens the camera through CameraManager and builds a ScanActivityHandler.
 * Decoded results and brightness readings come back through the QrcodeScanner callbacks
 * handleDecode and bitmapBright. Clicks, activity results and decodes go to ScannerPresenter,
 * which calls back into view methods such as setOpenLight, showImage and showDialog. The flags
 * isCameraSurfaceCreate, isInitCamera and a null mHandler together gate camera opening. onPause
 * frees the handler and camera, so onResume or a new surfaceCreated must rebuild them; on API 22
 * and below a trial camera open stands in for the runtime permission check.
 */
package com.syvero.toon.business.qrcode.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScannerContract;
import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.qrcode.QrcodeScanner;
import com.syvero.toon.core.qrcode.Result;
import com.syvero.toon.core.qrcode.ScanActivityHandler;
import com.syvero.toon.core.qrcode.camera.CameraManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描界面
 */

public class ScannerActivity extends BaseActivity implements QrcodeScanner, ScannerContract.View,
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Rebuilt by every initCamera and set to null in onPause and onDestroy; setOpenLight does
     * nothing while it is null.
     */
    private CameraManager mCameraManager;
    /**
     * Non-null only while scanning runs; onResume and onPermissionGranted treat null as "camera
     * not started yet".
     */
    private ScanActivityHandler mHandler;
    /**
     * Set at the start of initCamera even if opening then fails; only surfaceDestroyed and
     * onDestroy clear it, so it blocks a second open on the same surface.
     */
    private boolean isInitCamera = false;
    private TranslateAnimation translateAnimation;
    private TextView mNetTextView, mNoticeTextView;
    private LinearLayout mFlashLayout;
    private ImageView mFlashImageView;
    private TextView mFlashTextView;
    private LinearLayout mOperaLayout;
    private ScanFrameView mScanFrameView;
    private ImageView mScanLine;
    private SurfaceHolder mHolder;
    /**
     * Makes the layout alignment to the framing rect run once per activity; only onDestroy resets
     * it.
     */
    private boolean isAdjustView = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; initCamera needs it because openDriver
     * draws the preview into mHolder.
     */
    private boolean isCameraSurfaceCreate;

    /**
     * Keeps onResume on API 22 and below from showing the permission dialog when surfaceCreated
     * already showed it; onPause sets it back to true.
     */
    private boolean isFirstShowDialog = true;
    private ScannerContract.Presenter mPresenter;
    private boolean flashState = false;
    /**
     * Marks that the flash button has already been revealed, so bitmapBright does not restart its
     * blink on every dark frame.
     */
    private boolean isFirstShowAlpha = false;
    private AlphaAnimation mAppearAnimation;
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locked to portrait and kept awake while the scanner is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_scan, null);
        setContentView(view);

        // Static setup done before initCamera constructs a CameraManager.
        CameraManager.init(getApplication());
        SurfaceView cameraSurfaceView = (SurfaceView) findViewById(R.id.sv_scan_camera);
        mHolder = cameraSurfaceView.getHolder();
        mScanFrameView = (ScanFrameView) findViewById(R.id.v_scan_frame_view);
        mScanLine = (ImageView) findViewById(R.id.scan_line);
        mScanLine.setImageDrawable(ToonConfigs.getInstance().getDrawable("m204", R.drawable.scan_line));
        mNetTextView = (TextView) findViewById(R.id.tv_scan_network_notice);
        mNoticeTextView = (TextView) findViewById(R.id.tv_scan_notice);
        mFlashLayout = (LinearLayout) findViewById(R.id.ll_flash_show);
        mFlashImageView = (ImageView) findViewById(R.id.iv_scan_flash);
        mFlashTextView = (TextView) findViewById(R.id.tv_scan_flash);
        mOperaLayout = (LinearLayout) findViewById(R.id.ll_scan_operate);
        findViewById(R.id.ll_scan_qrcode_card).setOnClickListener(this);
        findViewById(R.id.ll_scan_qrcode_app).setOnClickListener(this);
        findViewById(R.id.ll_scan_qrcode_album).setOnClickListener(this);
        findViewById(R.id.iv_scan_back).setOnClickListener(this);
        mFlashLayout.setOnClickListener(this);
        // Registering the callback lets surfaceCreated start the camera once the preview surface
        // exists.
        mHolder.addCallback(this);
        ((TextView) findViewById(R.id.tv_scan_qrcode_card)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_scan_qrcode_app)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_scan_qrcode_album)).getPaint().setFakeBoldText(true);
        mPresenter = new ScannerPresenter(this);

        // The network notice shows only if there is no connection at launch; later changes reach
        // it through the presenter.
        showNetView(!NetWorkUtils.isNetworkAvailable(this));

        // The "handleResult" extra defaults to 0 when the caller did not set it.
        mPresenter.initData(getIntent().getIntExtra("handleResult", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the torch state off after returning. onPause has already set mCameraManager to
        // null, so setOpenLight normally does nothing here and the explicit GONE and flag resets
        // do the work.
        if (flashState) {
            mFlashLayout.setVisibility(View.GONE);
            flashState = false;
            setOpenLight(flashState);
            isFirstShowAlpha = flashState;
        }

        // Resets all three bottom icons to their unpressed drawables.
        showImage(false, false, false);
        if (hasPermission(Manifest.permission.CAMERA)) {
            // Without runtime permissions, the only way to detect a blocked camera is the trial
            // open in cameraIsCanUse.
            if (Build.VERSION.SDK_INT <= 22) {
                if ((!cameraIsCanUse()) && isFirstShowDialog) {//相机不可用,6.0低版本使用
                    if (translateAnimation != null) {
                        translateAnimation.cancel();
                    }
                    mScanFrameView.setVisibility(View.GONE);
                    showView(false);
                    dealCamera(false);
                    showOpenPermissionDialog();
                    return;
                }
            }

            // If the surface already exists the camera opens now; otherwise the callback, removed
            // in onPause, is re-added so surfaceCreated will open it.
            if (mHandler == null) {
                if (isCameraSurfaceCreate) {
                    initCamera();
                } else {
                    mHolder.addCallback(this);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler was built with mCameraManager, so it is quit before the driver is closed;
        // both are recreated by the next initCamera.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;
        // The callback is kept while the surface lives, because surfaceDestroyed must still reset
        // the flags.
        if (!isCameraSurfaceCreate) {
            mHolder.removeCallback(this);
        }
        isFirstShowDialog = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the presenter started, such as the album picker, go back to the
        // presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Opens the camera only if it is not already running and the surface exists; if the
        // surface is not ready yet, surfaceCreated will open it.
        if (permissions.contains(Manifest.permission.CAMERA) && mHandler == null
                && !isInitCamera && isCameraSurfaceCreate) {
            initCamera();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        if (permissions.contains(Manifest.permission.CAMERA)) {
            // A denied camera permission leads to the dialog offering system settings.
            showOpenPermissionDialog();
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void handleDecode(Result rawText) {
        // Every decoded result is handed to the presenter; nothing is handled here.
        mPresenter.dealResult(rawText);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set first, so that a later onPermissionGranted sees the surface as ready.
        isCameraSurfaceCreate = true;
        // From API 23 the runtime permission is checked first; if it is missing, the method
        // returns and onPermissionGranted opens the camera later.
        if (Build.VERSION.SDK_INT > 22) {
            if (!hasPermission(Manifest.permission.CAMERA)) {
                requestPermissions(Manifest.permission.CAMERA);
                return;
            }
            // Reaching this point with isInitCamera still true is treated the same as an unusable
            // camera. cameraIsCanUse opens and releases the camera once before initCamera opens it
            // again.
            if (isInitCamera || !cameraIsCanUse()) {//相机不可用
                isFirstShowDialog = false;
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showView(false);
                showOpenPermissionDialog();
                return;
            }
            initCamera();
        } else {
            if (!cameraIsCanUse()) {//相机不可用
                isFirstShowDialog = false;
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
                mScanFrameView.setVisibility(View.GONE);
                showView(false);
                showOpenPermissionDialog();
            } else {
                // On older APIs a repeated surfaceCreated does not reopen a camera that is already
                // started.
                if (isInitCamera) {
                    return;
                }
                initCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing both flags makes the next surfaceCreated open the camera again.
        isCameraSurfaceCreate = false;
        isInitCamera = false;
    }

    @Override
    public void showDialog(String title, String btnString) {
        // The map keys are read by the "/dialogUtils" route; a result of 1 restarts the scan line.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("message", title);
        map.put("btnRightContent", btnString);

        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 1) {
                    dealCamera(false);
                }
            }
        });
    }

    @Override
    public void dealCamera(boolean boo) {
        // The boolean is not read; it only restarts the scan line animation, which exists only
        // after adjustViewForCamera found a framing rect.
        if (translateAnimation != null) {
            mScanLine.setVisibility(View.VISIBLE);
            translateAnimation.start();
        }
    }

    @Override
    public void setPresenter(ScannerContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_scan_qrcode_card) {
            mPresenter.openMyFeedList();

        } else if (viewId == R.id.ll_scan_qrcode_app) {
            mPresenter.openAppQRCode();

        } else if (viewId == R.id.ll_flash_show) {
            mPresenter.openLight();

        } else if (viewId == R.id.ll_scan_qrcode_album) {
            mPresenter.openLocalImage();

        } else if (viewId == R.id.iv_scan_back) {
            finish();

        }
    }

    @Override
    public void showImage(boolean isMyQRCodeClick, boolean isLightClick, boolean isLocalPicClick) {
        // Each flag picks the pressed or normal icon; the second flag sets the app QR icon, not
        // the flash.
        findViewById(R.id.iv_scan_qrcode_card).setBackgroundDrawable(getClickDrawable(isMyQRCodeClick, R.drawable.icon_scan_card_press, R.drawable.icon_scan_card));
        findViewById(R.id.iv_scan_qrcode_app).setBackgroundDrawable(getClickDrawable(isLightClick, R.drawable.icon_scan_app_press, R.drawable.icon_scan_app));
        findViewById(R.id.iv_scan_qrcode_album).setBackgroundDrawable(getClickDrawable(isLocalPicClick, R.drawable.icon_scan_album_press, R.drawable.icon_scan_album));
    }

    private Drawable getClickDrawable(boolean isClick, int idClick, int idCommon) {
        return isClick ? getResources().getDrawable(idClick) : getResources().getDrawable(idCommon);
    }

    @Override
    public void setOpenLight(boolean isOpen) {
        // With a camera, the torch and the button change together: on shows the button with the
        // configurable drawable, colour and "close" text, off hides it and restores the default
        // resources.
        if (mCameraManager != null) {
            flashState = isOpen;
            mCameraManager.setTorch(isOpen);
            if (isOpen) {
                isFirstShowAlpha = true;
                mFlashLayout.setVisibility(View.VISIBLE);
                mFlashImageView.setBackground(ToonConfigs.getInstance().getDrawable("m203", R.drawable.icon_scan_flash_light_open));
                mFlashTextView.setTextColor(ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1));
                mFlashTextView.setText(getString(R.string.scan_close_flash));
            } else {
                isFirstShowAlpha = false;
                mFlashLayout.setVisibility(View.GONE);
                mFlashImageView.setBackgroundResource(R.drawable.icon_scan_flash_light_close);
                mFlashTextView.setTextColor(getResources().getColor(R.color.c20));
                mFlashTextView.setText(getString(R.string.scan_open_flash));
            }
        }
    }

    @Override
    public void showNetView(boolean isShow) {
        if (isShow) {
            mNetTextView.setVisibility(View.VISIBLE);
        } else {
            mNetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoDataView(int resourceId, String tipsText, int width, int height) {

    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    protected void onDestroy() {
        // Stops the decode handler first, then releases the views, presenter and animation, then
        // closes the camera driver and removes the holder callback.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.quitSynchronously();
        }
        mHandler = null;
        if (mScanFrameView != null) {
            mScanFrameView.onDestroy();
        }
        mScanFrameView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
            mCameraManager = null;
        }
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        isInitCamera = false;
        isAdjustView = false;
    }

    @Override
    public void bitmapBright(int brightness) {
        // At 50 or below the flash button is revealed and blinks once per reveal; for example 40
        // with the button hidden and isFirstShowAlpha false shows it, and a later 30 changes
        // nothing.
        if (brightness <= 50) {
            if (mFlashLayout.getVisibility() != View.VISIBLE && !isFirstShowAlpha) {
                isFirstShowAlpha = true;
                mFlashLayout.setVisibility(View.VISIBLE);
                startFlashAnimation();
            }

        } else if (flashState) {//打开闪光灯事相机已经自动显示闪光灯按钮
            isFirstShowAlpha = true;

        } else {
            // Above 50 with the torch off, a visible button is hidden and the blink is stopped, so
            // the next dark frame can reveal it again.
            if (mFlashLayout.getVisibility() == View.VISIBLE) {
                isFirstShowAlpha = false;
                mFlashLayout.setVisibility(View.GONE);
                if (mAppearAnimation != null) {
                    mAppearAnimation.cancel();
                }
                mAppearAnimation = null;
            }
        }
    }

    /**
     * Probes the camera by opening it and writing its own parameters back; any exception means
     * unusable. Camera.open() returns null without a back camera, so getParameters throws and the
     * result is false.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Released at once so that initCamera can open the camera afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * Shows or hides the bottom buttons, the hint text and the scan line together.
     */
    private void showView(boolean isShow) {
        mOperaLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoticeTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mScanLine.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    private void showOpenPermissionDialog() {
        // If the route returns no promise, no dialog appears. A result of 1 opens the system
        // settings, 2 closes the scanner.
        CPromise cPromise = new ScanRouter().openDialogUtils(this, getResources().getString(R.string.scan_permission_title),
                getResources().getString(R.string.scan_camera_permission_prompt), getResources().getString(R.string.cancel),
                getResources().getString(R.string.scan_permission_setting));
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        new ScanRouter().openSystemSetting(ScannerActivity.this);
                    }
                    if (result == 2) {
                        finish();
                    }
                }
            });
        }
    }

    //初始化摄像头
    private void initCamera() {
        // Set before opening, so surfaceCreated and onPermissionGranted cannot start a second open
        // during or after this one.
        isInitCamera = true;

        mCameraManager = new CameraManager(getApplication());
        if (!mCameraManager.isOpen()) {
            try {
                // A failure is only logged and leaves mHandler null, so the next onResume with a
                // live surface calls initCamera again.
                mCameraManager.openDriver(mHolder, getRotationDegrees());
                mCameraManager.setCameraDisplayOrientation(getRotationDegrees(), 0);

                if (mHandler == null) {
                    mHandler = new ScanActivityHandler(this, null, "utf-8", mCameraManager);
                }

                // The layout alignment runs only on the first successful open in this activity.
                if (!isAdjustView) {
                    showView(true);
                    adjustViewForCamera();
                }
            } catch (IOException ioe) {
                ToonLog.log_e(getClass().getSimpleName(), ioe.getMessage());
            } catch (RuntimeException e) {
                ToonLog.log_e(getClass().getSimpleName(), "Barcode Scanner has seen crashes in the wild of this variety:\n// java.?lang.?RuntimeException: Fail to connect to camera service");
            }
        }
    }

    /**
     * Converts the display rotation constant to degrees, e.g. ROTATION_90 gives 90; any other
     * value gives 0.
     */
    private int getRotationDegrees() {
        int result = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                result = 0;
                break;
            case Surface.ROTATION_90:
                result = 90;
                break;
            case Surface.ROTATION_180:
                result = 180;
                break;
            case Surface.ROTATION_270:
                result = 270;
                break;
        }
        return result;

    }

    private void adjustViewForCamera() {
        // Set before the null checks, so a missing framing rect is not retried.
        isAdjustView = true;
        if (mCameraManager != null) {
            Rect rect = mCameraManager.getFramingRect();
            if (rect != null) {
                mScanFrameView.setCameraFrame(rect);

                // The scan line starts at the frame's top-left corner and is as wide as the
                // framing rect.
                FrameLayout.LayoutParams linLp = (FrameLayout.LayoutParams) mScanLine.getLayoutParams();
                linLp.topMargin = mScanFrameView.getFrameTop();
                linLp.leftMargin = mScanFrameView.getFrameLeft();
                linLp.width = rect.width();

                int value = ScreenUtil.dp2px(20);

                FrameLayout.LayoutParams operaLp = (FrameLayout.LayoutParams) mOperaLayout.getLayoutParams();
                // The buttons sit 60dp below the frame, the hint 20dp below it, and the flash
                // button 90dp above the frame bottom, inside the frame.
                operaLp.topMargin = mScanFrameView.getFrameBottom() + ScreenUtil.dp2px(60);

                FrameLayout.LayoutParams nLp = (FrameLayout.LayoutParams) mNoticeTextView.getLayoutParams();
                nLp.topMargin = mScanFrameView.getFrameBottom() + value;

                FrameLayout.LayoutParams flashLp = (FrameLayout.LayoutParams) mFlashLayout.getLayoutParams();
                flashLp.topMargin = mScanFrameView.getFrameBottom() - ScreenUtil.dp2px(90);

                FrameLayout.LayoutParams netLp = (FrameLayout.LayoutParams) mNetTextView.getLayoutParams();
                // Centers the network notice in the frame: with frame top 300px, rect height 600px
                // and dp2px(20) = 40px, the top margin is 300 + 300 - 40 = 560px.
                netLp.topMargin = mScanFrameView.getFrameTop() + rect.height() / 2 - value;

                // The animation is created only here, so translateAnimation stays null when there
                // is no framing rect, and the callers check for null.
                scanLineStartAnim();
            }
        }
    }

    //扫描线动画
    private void scanLineStartAnim() {
        // X start and end are equal, so the line moves only vertically, covering the frame height
        // in 2000 ms with no easing and repeating forever.
        translateAnimation = new TranslateAnimation(mScanLine.getX(), mScanLine.getX(), mScanLine.getY(), mScanFrameView.getFrameHeight());
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        mScanLine.startAnimation(translateAnimation);
    }

    private void startFlashAnimation() {
        // Fades the flash icon in from transparent to opaque; a repeat count of 2 gives three 800
        // ms runs (2400 ms), and fillAfter leaves it opaque.
        mAppearAnimation = new AlphaAnimation(0, 1);
        mAppearAnimation.setDuration(800);
        mAppearAnimation.setRepeatCount(2);
        mAppearAnimation.setFillAfter(true);
        mFlashImageView.startAnimation(mAppearAnimation);
    }


    @Override
    public void showLoadingDialog(boolean cancelable) {
        // Shows the dialog with no note text.
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String note) {
        showLoadingDialog(cancelable, note, null);
    }

    public void showLoadingDialog(boolean cancelable, String note, Map<String, Object> map) {
        // One dialog is reused; a dialog that is already showing is dismissed and shown again with
        // the new note and cancelable flag.
        cancelAble = cancelable;
        if (issLoadingDialog == null) {
            issLoadingDialog = new IssLoadingDialog(this);
            // FLAG_ALT_FOCUSABLE_IM is applied only when the dialog is first created and the map
            // has that key; later calls do not change it.
            if (map != null && issLoadingDialog.getWindow() != null && map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        } else if (issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
        issLoadingDialog.setCancelable(cancelAble);
        issLoadingDialog.show(note);
    }

    /**
     * 取消加载中弹框
     */
    @Override
    public void dismissLoadingDialog() {
        // Resets the flag to cancelable even when no dialog is showing.
        cancelAble = true;
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
    }

}
