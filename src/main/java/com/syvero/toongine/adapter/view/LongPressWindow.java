/*
 * Builds a bottom popup for a long-pressed web image, offering save-to-gallery and, when enabled,
 * a QR code button. The image comes from one of three sources: an http URL downloaded on a
 * ThreadPool thread, base64 text decoded in place, or a ready Bitmap. The image is kept in mBitmap
 * and its source string in path. When QR checking is on, QrCodeRouter inspects the bitmap on the
 * main thread, and if it yields text, a button is inserted that hands that text back to the
 * router. longPressUrlOr64 or longPressBitmap must run before grtBottomView, because those methods
 * create the popup.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.adapter.R;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toongine.nativeapi.router.QrCodeRouter;
import com.syvero.toongine.utils.FileHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * webView长按弹出框
 */

public class LongPressWindow {
    private String path;
    private Bitmap mBitmap;
    private CCardPopupWindow mBottomPop;
    private Activity webContext;
    private QrCodeRouter qrCodeRouter;
    /**
     * When false, images are never passed to QrCodeRouter and no QR button is added.
     */
    private boolean isNeedQrCode;

    private static final String REQUEST_METHOD = "GET";
    /**
     * Connect timeout in milliseconds; it limits only how long establishing the connection may
     * take.
     */
    private static final int CONNET_TIME_OUT = 5 * 1000;

    public LongPressWindow(Activity activity, boolean isNeedQrCode) {
        webContext = activity;
        this.isNeedQrCode = isNeedQrCode;
    }

    private void downLoadImg(final String url) {
        // The network read runs off the main thread. The QR check is posted back to the main
        // handler because it adds a Button to the popup.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = getImageStream(url);
                if (inputStream != null) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        // Only a successfully decoded image replaces mBitmap. A failed download or
                        // an undecodable stream leaves mBitmap as it was, and no QR check runs.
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
                }

            }
        });
    }

    private void base64Img(final String base64) {
        // Runs on the calling thread. Whatever FileHelper returns is stored in mBitmap without a
        // check and passed on to the QR check.
        final Bitmap bitmap = FileHelper.base64ToBitmap(base64);
        mBitmap = bitmap;
        if (isNeedQrCode) {
            isQrCode(bitmap);
        }
    }

    private void isQrCode(Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bitmap", bitmap);
        // Kept in a field because the QR button's click handler later calls dealDecodeUrl on this
        // same instance.
        qrCodeRouter = new QrCodeRouter();
        final String qrCodeInfo = qrCodeRouter.isQrDrawable(params);
        // TextUtils.isEmpty treats both null and empty text as empty; in that case nothing is
        // added and the popup keeps only its save button.
        if (!TextUtils.isEmpty(qrCodeInfo)) {
            addButInBottonPop(qrCodeInfo);
        }
    }

    private void addButInBottonPop(final String qrCodeInfo) {
        Button button = new Button(webContext);
        button.setText(webContext.getResources().getString(R.string.toongine_preview_qrcode));
        button.setBackgroundResource(R.drawable.rect);
        button.setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) webContext.getResources().getDimension(R.dimen.dimen_40));
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(params);
        button.setTextSize(20f);
        button.setGravity(Gravity.CENTER);
        // Index 1 inserts the QR button as the second child of the popup's container.
        mBottomPop.getContainerLinearLayout().addView(button, 1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before routing, so it is gone when the router handles the
                // decoded text together with the activity.
                mBottomPop.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", webContext);
                params.put("scanMessage", qrCodeInfo);
                qrCodeRouter.dealDecodeUrl(params);
            }
        });
    }

    private void initCCardWindow() {
        // A new popup is built on each long press. Button 1 is hidden and button 2 becomes the
        // save button.
        mBottomPop = new CCardPopupWindow(webContext, null);
        mBottomPop.getButton1().setVisibility(View.GONE);
        mBottomPop.getButton2().setText(webContext.getResources().getString(R.string.save_picture));
        mBottomPop.getButton2().setTextSize(20f);
        mBottomPop.getButton2().setBackgroundResource(R.drawable.rect);
        mBottomPop.getButton2().setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        mBottomPop.getButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs both a source string and a decoded image. The file name is the
                // source string's hashCode plus .png, so the same URL gives the same file name
                // each time.
                if (!TextUtils.isEmpty(path) && mBitmap != null) {
                    FileHelper.saveImageToGallery(webContext, path.hashCode() + ".png", mBitmap, false);
                    mBottomPop.dismiss();

                } else {
                    saveImageFail();
                    mBottomPop.dismiss();

                }
            }
        });
    }

    public void longPressUrlOr64(String s) {
        //初始化要显示的view
        initCCardWindow();
        this.path = s;
        // A string is downloaded only if it starts with http, which also matches https, and the
        // network is up. Anything else, including an http URL while offline, is decoded as base64.
        // A null s throws here.
        if (s.startsWith("http") && NetWorkUtils.isNetworkAvailable(webContext)) {
            //加载网络图片
            downLoadImg(s);
        } else {
            //加载base64
            base64Img(s);
        }
    }

    public void longPressBitmap(Bitmap bitmap, String s) {
        //初始化要显示的view
        initCCardWindow();
        // The bitmap is used as given, but path still matters: an empty s makes the save button
        // show the failure toast.
        this.mBitmap = bitmap;
        this.path = s;
        if (isNeedQrCode) {
            isQrCode(bitmap);
        }
    }

    private void saveImageFail() {
        ToastUtil.showErrorToast(webContext.getString(R.string.save_picture_fail));
    }

    /**
     * Returns null before any longPress call and after hideView.
     */
    public CCardPopupWindow grtBottomView() {
        return mBottomPop;
    }


    public void hideView() {
        // Clearing the field after dismissing makes a repeated call do nothing.
        if (mBottomPop != null) {
            mBottomPop.dismiss();
            mBottomPop = null;
        }
    }

    /**
     * 获取网络图片文件流
     *
     * @param path 网络图片地址
     * @return InputStream
     */
    public InputStream getImageStream(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNET_TIME_OUT);
            conn.setRequestMethod(REQUEST_METHOD);
            // Only an HTTP 200 response yields a stream. Other status codes, a malformed URL or an
            // I/O error return null, and exceptions are only printed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
