/*
 * Dialog that previews an image before it is sent and reports the user's choice through
 * DialogViews_ask. The constructor inflates the layout and takes the first of two candidate paths
 * whose file exists. It then sizes the preview from the given width and height and wires the OK
 * and cancel buttons, which both close the dialog before calling back.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.image.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.io.File;

public class ChatDialogViewsTypeAsk extends Dialog {

    private DialogViews_ask mAction_ask;
    /**
     * Must be an Activity, because close casts it to one.
     */
    private Context context;

    public ChatDialogViewsTypeAsk(Context context, String ImgPath, String ImgPathFullPath, int imgNewwidth, int imgNewheight, DialogViews_ask ask) {
        super(context, R.style.dialog_normal);
        this.context = context;

        setContentView(R.layout.dialog_send_img);

        mAction_ask = ask;
        TextView txt_ok = (TextView) findViewById(R.id.Btn_ok_dialog_dialogask);
        TextView txt_cancle = (TextView) findViewById(R.id.Btn_cancle_dialog_dialogask);

        ImageView img = (ImageView) findViewById(R.id.dialog_send_success_img);

        String picpath = null;
        // ImgPath is used when its file exists, and ImgPathFullPath is the fallback.
        if (!TextUtils.isEmpty(ImgPath) && new File(ImgPath).exists()) {
            picpath = ImgPath;
        } else if (!TextUtils.isEmpty(ImgPathFullPath) && new File(ImgPathFullPath).exists()) {
            picpath = ImgPathFullPath;
        }
        // The file scheme lets the image loader read the local path.
        picpath = "file://" + picpath;
        showImageView(img, picpath, imgNewwidth, imgNewheight);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first and then the callback runs; the two buttons differ
                // only in which callback they call.
                close();
                if (mAction_ask != null) {
                    mAction_ask.doOk();
                }
            }
        });
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });

    }

    private void showImageView(ImageView imageView, String picUrl, int imgNewwidth, int imgNewheight) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Point point = buildViewSize(imgNewwidth, imgNewheight);
        // The view size comes from buildViewSize rather than the layout file, and the view is
        // centered in its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(point.x, point.y);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        // RGB_565 uses half the bitmap memory of ARGB_8888 but drops alpha. The default drawable
        // covers loading, empty uris and failed loads.
        ToonDisplayImageConfig imgOption = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.commution_img_default)
                .showImageForEmptyUri(R.drawable.commution_img_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.commution_img_default)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
        ToonImageLoader.getInstance().displayImage(picUrl, imageView, imgOption);
    }


    private Point buildViewSize(int imgNewwidth, int imgNewheight) {
        Point point = new Point();
        // Previews are bounded by 204dp on the long side and 118dp on the short side, and maxNum
        // is their ratio, about 1.73.
        double maxlength = ScreenUtil.dp2px(204) * 1.0;
        double minlength = ScreenUtil.dp2px(118) * 1.0;
        double maxNum = maxlength / minlength;
        /********* w > h **********/
        if (imgNewwidth > imgNewheight) {
            double wh = imgNewwidth * 1.0 / imgNewheight;
            // Moderately wide images keep their aspect ratio at full width: 400x300 gives wh 1.33
            // and a 204 by 153 dp view. Wider images are clamped to 204 by 118 dp and cropped by
            // CENTER_CROP. A zero height makes wh infinite in double arithmetic and lands in the
            // clamped branch.
            if (wh < maxNum) {
                point.x = (int) maxlength;
                point.y = (int) (maxlength / wh);
            } else {
                point.x = (int) maxlength;
                point.y = (int) minlength;
            }
        }
        /*********w:h = 1:1**********/
        else if (imgNewwidth == imgNewheight) {
            // Square images, including 0x0, get a fixed 150dp square.
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        }
        /*********w < h**********/
        else {
            // Mirrors the wide case with width and height swapped. For example, 300x600 gives hw
            // 2.0, which is above maxNum, so the view is 118 by 204 dp.
            double hw = imgNewheight * 1.0 / imgNewwidth;
            if (hw < maxNum) {
                point.x = (int) (maxlength / hw);
                point.y = (int) maxlength;
            } else {
                point.x = (int) minlength;
                point.y = (int) maxlength;
            }
        }

        return point;
    }

    public void close() {
        // Does nothing once the Activity is finishing. Otherwise the dismissal goes through
        // runOnUiThread, which runs it immediately when already on the UI thread.
        if (!((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check makes a repeated close harmless.
                    if (isShowing())
                        dismiss();

                }
            });
        }
    }


    /**
     * Each button click calls exactly one of these methods, and neither is called if the dialog is
     * dismissed any other way.
     */
    public interface DialogViews_ask {
        void doOk();

        void doCancel();

    }
}
