/*
 * Shows a screen with the app's name, logo and a QR code of the app download address, plus share
 * and save buttons. onCreateContentView fetches the presenter, then initView builds the whole
 * layout and wires the buttons. Share hands the inflated root view to the presenter's dealShare.
 * Save, and the save entry of the popup from showSavePhotoPopupWindow, draws that same root view
 * into a bitmap and passes it to screenShots. mView is the shared state: it is both the content
 * view and the source of every screenshot, so a screenshot only works once it has been laid out.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.AppQRCodeContact;
import com.syvero.toon.business.qrcode.presenter.AppQRCodePresenter;
import com.syvero.toon.business.qrcode.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppQRCodeActivity extends BaseTitleActivity implements AppQRCodeContact.View {

    protected View mView;
    protected TextView appDesc;
    protected AppQRCodeContact.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.scanner_card_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter comes from this call, not from setPresenter. It is stored before initView
        // runs because the listeners built there read mPresenter when a button is tapped.
        mPresenter = (AppQRCodePresenter) SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(AppQRCodePresenter.class, this);
        return initView();
    }

    protected View initView() {
        mView = View.inflate(this, R.layout.qrcode_of_app, null);
        mView.setVerticalScrollBarEnabled(false);
        mView.setFocusable(true);
        LinearLayout wholeView = (LinearLayout) mView.findViewById(R.id.ll_app_qrcode_all);
        TextView appName = (TextView) mView.findViewById(R.id.tv_app_name);
        appName.setText(getResources().getString(R.string.toon_name));

        ShapeImageView imAppLogo = (ShapeImageView) mView.findViewById(R.id.iv_app_logo);
        imAppLogo.changeShapeType(6);
        imAppLogo.setImageDrawable(ToonConfigs.getInstance().getDrawable("app_qrcode_image", R.drawable.logo_toon_144));

        LinearLayout llPersonalImage = (LinearLayout) mView.findViewById(R.id.ll_qrcode_of_app_image);
        ImageView imQRCode = (ImageView) llPersonalImage.findViewById(R.id.im_qrcode_show_image);
        appDesc = (TextView) mView.findViewById(R.id.tv_qrcode_of_app_desc);
        appDesc.setText(String.format(getResources().getString(R.string.scan_desc), getResources().getString(R.string
                .toon_name)));

        QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
        qrCodeShowUtils.setQRCodeWidth(wholeView, imQRCode);
        String downLoadURL;
        List<String> keyList = new ArrayList<String>();
        keyList.add("toon.mobi.qrcode.download");
        // The download address is looked up in the config center under one key. When the map is
        // null, or the value is null or empty (TextUtils.isEmpty covers both), the bundled
        // app_qrcode_download_url string is used, so the QR code always encodes some address.
        // Example: a map without the key gives null from get, isEmpty(null) is true, and the
        // resource string is encoded.
        Map<String, String> configMap = new ConfigCenterModuleRouter().getControlConfigValue(keyList);
        if (configMap != null && !TextUtils.isEmpty(configMap.get("toon.mobi.qrcode.download"))) {
            downLoadURL = configMap.get("toon.mobi.qrcode.download");
        } else {
            downLoadURL = getResources().getString(R.string.app_qrcode_download_url);
        }
        imQRCode.setImageDrawable(qrCodeShowUtils.generateDrawable(downLoadURL));

        RippleView mSharePersonalCard = (RippleView) mView.findViewById(R.id.rp_share_app);
        // The cast requires the layout to give this button a GradientDrawable background. The
        // color read from ToonConfigs recolors its fill in place.
        GradientDrawable shareCardBackground = (GradientDrawable) mSharePersonalCard.getBackground();
        shareCardBackground.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color
                .c3));
        mSharePersonalCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mPresenter.dealShare(mView);
            }
        });

        RippleView saveAppCard = (RippleView) mView.findViewById(R.id.rp_save_app);
        GradientDrawable saveCardBackground = (GradientDrawable) saveAppCard.getBackground();
        saveCardBackground.setColor(ToonConfigs.getInstance().getColor("25_0_button_color_normal", R.color
                .c3));
        saveAppCard.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The bitmap is recycled right after screenShots returns, so the presenter must
                // have finished reading its pixels by then. A null bitmap means drawing failed,
                // and only a toast is shown.
                final Bitmap bitmap = takeScreenShot();
                if (null == bitmap) {
                    ToastUtil.showTextViewPrompt(getString(R.string.qrcode_save_picture_fail));
                } else {
                    mPresenter.screenShots(bitmap);
                    bitmap.recycle();
                }
            }
        });
        return mView;
    }

    /**
     * The argument is ignored; the presenter in use is the one assigned in onCreateContentView.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSavePhotoPopupWindow() {
        // The list has a single entry, so 0 is the only index the dialog can report as chosen.
        List<String> showList = new ArrayList<>();
        showList.add(getResources().getString(R.string.qrcode_save_picture));
        new ScanRouter().dialogOperate(this, showList, null, 1, false, new Resolve() {
            @Override
            public void call(Object result) {
                // Only an Integer result of 0, the save entry, triggers the screenshot. Any other
                // value, including a non-Integer result, does nothing.
                if (result instanceof Integer && (int) result == 0) {
                    final Bitmap bitmap = takeScreenShot();
                    if (null == bitmap) {
                        ToastUtil.showTextViewPrompt(getResources().getString(R.string.qrcode_save_picture_fail));
                    } else {
                        mPresenter.screenShots(bitmap);
                        bitmap.recycle();
                    }
                }
            }
        });
    }

    /**
     * Renders mView at its current size into a new ARGB_8888 bitmap at 4 bytes per pixel; for
     * example, 1080x1920 takes about 8.3 MB. Before layout, width or height is 0 and
     * Bitmap.createBitmap throws IllegalArgumentException. The catch turns that, and any failure
     * while drawing, into a null return, which both callers report with a toast.
     */
    private Bitmap takeScreenShot() {
        Bitmap bitmap = null;
        // View是你需要截图的View
        try {
            bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (bitmap == null) return bitmap;
            Canvas canvas = new Canvas(bitmap);
            mView.draw(canvas);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }
}
