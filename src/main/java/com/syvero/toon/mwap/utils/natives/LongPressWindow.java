/*
 * Backs the bottom popup shown when a web image is long-pressed, with a save button and, when
 * isNeedQrCode is set, a QR recognition button. longPressUrlOr64 and longPressBitmap first build
 * the popup, then get the bitmap by downloading an http path on a pool thread, decoding base64, or
 * taking the given bitmap. The QR check asks QrCodeRouter for decoded text and inserts a button
 * that passes it back to the router. mBitmap, path and isLoading are shared between the pool
 * thread, the main thread and the click handlers, and the popup must exist before the QR check
 * adds its button.
 */
package com.syvero.toon.mwap.utils.natives;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.mwap.R;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.QrCodeRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 描述: 图片长按保存，区分二维码
 */
public class LongPressWindow {

    private static final String REQUEST_METHOD = "GET";
    private static final int CONNET_TIME_OUT = 5000;//超时时间

    private CCardPopupWindow mBottomPop;
    private QrCodeRouter qrCodeRouter;
    private Activity webContext;
    private Bitmap mBitmap;
    private String path;
    //是否加载好
    private boolean isLoading = false;
    private boolean isNeedQrCode;

    public LongPressWindow(Activity webContext, boolean isNeedQrCode) {
        this.webContext = webContext;
        this.isNeedQrCode = isNeedQrCode;
    }

    /**
     * The success callback runs on the pool thread; the QR check is posted to the main handler
     * because it adds a view to the popup.
     */
    private void downLoadImg(final String path){
        getImageStream(path, new DownCallBack() {
            @Override
            public void sucess(final Bitmap bitmap) {
                if (bitmap == null || bitmap == null) return;
                mBitmap = bitmap;
                if (isNeedQrCode) {
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            isQrCode(bitmap);
                        }
                    });
                }
            }

            @Override
            public void fail(int code) {
                // A failed first download shows the save-failed toast at once, before the user
                // taps save.
                saveImageFail();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike the http path.
     */
    private void base64Img(String path) {
        Bitmap bitmap = TNBBitmapUtils.base64ToBitmap(path);
        mBitmap = bitmap;
        if (isNeedQrCode) isQrCode(mBitmap);
    }

    /**
     * QrCodeRouter returns the decoded text, and an empty result means no QR code was found. The
     * router is kept in a field so the button's click handler can reuse it.
     */
    private void isQrCode(Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bitmap",bitmap);
        qrCodeRouter = new QrCodeRouter();
        final String qrCodeInfo = qrCodeRouter.isQrDrawable(params);
        if (!TextUtils.isEmpty(qrCodeInfo)) {
            addButInBottonPop(qrCodeInfo);
        }
    }

    private void addButInBottonPop(final String qrCodeInfo) {
        Button button = new Button(webContext);
        button.setText(webContext.getResources().getString(R.string.distinguish_qr_img));
        button.setBackgroundResource(R.drawable.rect);
        button.setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) webContext.getResources().getDimension(R.dimen.dimen_40));
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(linearParams);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        // Index 1 places the button second among the container's children instead of appending it.
        mBottomPop.getContainerLinearLayout().addView(button, 1);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomPop.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity",webContext);
                params.put("scanMessage",qrCodeInfo);
                qrCodeRouter.dealDecodeUrl(params);
            }
        });
    }

    private void initCCardWindow() {
        // No shared listener is passed; each button gets its own handler below.
        mBottomPop = new CCardPopupWindow(webContext, (View.OnClickListener) null);
        // Only button2 is used, as the save action.
        mBottomPop.getButton1().setVisibility(View.GONE);
        mBottomPop.getButton2().setText(webContext.getResources().getString(R.string.save_picture));
        mBottomPop.getButton2().setTextSize(20);
        mBottomPop.getButton2().setBackgroundResource(R.drawable.rect);
        mBottomPop.getButton2().setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        mBottomPop.getButton2().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomPop.dismiss();
                // The file name comes from path.hashCode(), so the same path always saves under
                // the same name.
                if (!TextUtils.isEmpty(path) && mBitmap != null) {
                    TNBBitmapUtils.saveImageToGallery(webContext, path.hashCode() + ".png", mBitmap, false);
                } else if (mBitmap == null && isLoading){
                    final AlertDialog dialog = onCreateDialog();
                    dialog.setCancelable(false);
                    // A ColorDrawable of 0 is fully transparent, leaving only the loading layout
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.show();
                    getImageStream(path, new DownCallBack() {
                        @Override
                        public void sucess(final Bitmap bitmap) {
                            // Download callbacks arrive on the pool thread, so dismissing the
                            // dialog and saving are posted to the main thread.
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    TNBBitmapUtils.saveImageToGallery(webContext, path.hashCode() + ".png", bitmap, false);
                                }
                            });
                        }

                        @Override
                        public void fail(final int code) {
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToonLog.log_e(LongPressWindow.class.getSimpleName(), String.valueOf(code));
                                    dialog.dismiss();
                                    saveImageFail();
                                }
                            });
                        }
                    });
                } else {
                    // Reached when there is no bitmap and no 200 response, for example an http
                    // path pressed while offline.
                    saveImageFail();
                }
                mBottomPop.dismiss();
            }
        });
    }

    /**
     * 长按图片 地址/base64
     * @param path
     */
    public void longPressUrlOr64(String path) {
        // A fresh popup is built on every press, replacing any earlier one.
        initCCardWindow();
        this.path = path;
        // Only http paths with network available are downloaded; http paths while offline get
        // no bitmap, and everything else is decoded as base64.
        if (path.startsWith("http")) {
            if (NetWorkUtils.isNetworkAvailable(webContext)) {
                downLoadImg(path);
            } else {
                // Clearing mBitmap keeps a bitmap from an earlier press from being saved under
                // this path.
                mBitmap = null;
            }
        } else {
            // Any path not starting with "http" is treated as base64 data; "https" paths do start
            // with "http" and take the download branch.
            base64Img(path);
        }
    }

    /**
     * 长按图片 bitmap
     * @param bitmap
     * @param path
     */
    public void longPressBitmap(Bitmap bitmap, String path ) {
        initCCardWindow();
        this.mBitmap = bitmap;
        // The path is used here only to name the saved file.
        this.path = path;
        if (isNeedQrCode) {
            isQrCode(mBitmap);
        }
    }

    private void saveImageFail() {
        ToastUtil.showErrorToast(webContext.getString(R.string.save_picture_fail));
    }

    /**
     * Returns null before any long-press and after hideView.
     */
    public CCardPopupWindow grtBottomView() {
        return mBottomPop;
    }

    public void hideView() {
        if (mBottomPop != null) {
            // The popup is dismissed and then dropped, so a later long-press builds a new one.
            mBottomPop.dismiss();
            mBottomPop = null;
        }
    }

    /**
     * 接口回调
     */
    interface DownCallBack {
        //成功的回调
        void sucess(Bitmap bitmap);
        //下载失败
        void fail(int code);
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     * @param path
     * @param downCallBack
     */
    private void getImageStream(final String path, final DownCallBack downCallBack) {
        // The request runs on a pool thread. An exception, such as a timeout or bad URL, is
        // printed and reported through the fail callback.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(CONNET_TIME_OUT);
                    conn.setRequestMethod(REQUEST_METHOD);
                    // Only status 200 counts as success; a 404, for example, becomes fail(404).
                    if (conn.getResponseCode() == 200) {
                        isLoading = true;
                        // decodeStream returns null for data that is not a decodable image;
                        // downLoadImg's callback then leaves mBitmap unchanged.
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        downCallBack.sucess(bitmap);
                    } else {
                        isLoading = false;
                        downCallBack.fail(conn.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // -1 marks an exception rather than an HTTP status code.
                    downCallBack.fail(-1);
                }
            }
        });
    }

    /**
     * Builds the loading dialog from a layout; the save handler makes it non-cancelable before
     * showing it.
     */
    private AlertDialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(webContext).setView(R.layout.mwap_layout_loading);
        return builder.create();
    }
}
