/*
 * Shows the image named by the "path" extra, lets the user crop it, and saves the crop to a new
 * file whose path is returned. The image view is placed below a title bar at once. The crop
 * overlay TNBClipView is built 300 ms after a layout pass of the title bar, once the navigation
 * height and status bar top are known, and a flag lets only the first run add it. The aspect and
 * length extras default to 1. If "isProtocol" is set, the crop is scaled by "ratio" (default 0.6)
 * before saving. Below a free-memory threshold, saving is refused.
 */
package com.syvero.toon.mwap.activity.natives;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.mwap.utils.TNBLogUtil;
import com.syvero.toon.mwap.utils.TNBSystemUtils;
import com.syvero.toon.mwap.utils.natives.TNBBitmapUtils;
import com.syvero.toon.mwap.view.TNBNavigation;
import com.syvero.toon.mwap.view.clip.TNBClipImageView;
import com.syvero.toon.mwap.view.clip.TNBClipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TNBClipActivity extends Activity {

    private RelativeLayout contentView;
    private TNBClipImageView srcView;
    private TNBClipView clipView;
    private TNBNavigation navigation;
    /**
     * Read from intent extras and passed unchanged to the TNBClipView constructor.
     */
    private int aspectX, aspectY, xLength, yLength;
    private static final long DELAYMILLIS = 300L;
    /**
     * Compared directly with TNBSystemUtils.getAvailSystemMemory; below it, sure() only shows a
     * toast and saves nothing.
     */
    private static final long MEMORY_VALUE = 4 * 1000 * 1000; // 运行内存的最小值
    private boolean isProtocol; // 判断是协议和不是协议下的保存图片
    private float ratio;
    private ProgressDialog clipProgressDialog; // 进度信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = new RelativeLayout(TNBClipActivity.this);
        // The RelativeLayout must be the content view before the navigation, image and crop views
        // are added to it.
        setContentView(contentView);

        // initNavigation must run first: initClipView places views below the navigation's id and
        // watches its layout.
        initNavigation();
        initClipView();
    }

    /**
     * 初始化标题栏
     *
     */
    private void initNavigation() {
        navigation = new TNBNavigation(TNBClipActivity.this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        navigation.setLayoutParams(rlp);
        navigation.setLeftText(TNBCustomResources.CLIP_NAVIGATION_LEFT);
        navigation.setRightText(TNBCustomResources.CLIP_NAVIGATION_RIGHT);
        navigation.setTitleText(TNBCustomResources.CLIP_NAVIGATION_TITLE);
        navigation.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TNBClipActivity.this.finish();
            }
        });
        navigation.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        navigation.setBackgroundColor(Color.parseColor("#396fc5"));
        navigation.setId(R.id.navigation_clip_id);
        contentView.addView(navigation);
    }

    /**
     * 初始化裁剪视图
     *
     */
    private void initClipView() {
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        xLength = getIntent().getIntExtra("xLength", 1);
        yLength = getIntent().getIntExtra("yLength", 1);
        isProtocol = getIntent().getBooleanExtra("isProtocol", false);
        ratio = getIntent().getFloatExtra("ratio", 0.6F);

        // 获取状态栏高度
        final Rect rectangle = new Rect();
        // Declared final because the delayed Runnable below uses them.
        final Window window = getWindow();

        srcView = new TNBClipImageView(TNBClipActivity.this);
        // The bitmap is loaded before the view is added, so the first layout already has the
        // image.
        setImage();
        RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp0.addRule(RelativeLayout.BELOW, R.id.navigation_clip_id);
        srcView.setLayoutParams(rlp0);

        contentView.addView(srcView);

        // The listener is never removed, so each layout pass posts another delayed run; the
        // listener's single flag makes only the first run that finds it set add the crop overlay.
        navigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // 裁剪视图只添加一次
            private boolean flag = true;

            @Override
            public void onGlobalLayout() {
                navigation.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 调整屏幕的适配性
                        if (flag) {
                            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                            // The top of the window's visible frame is taken as the status bar
                            // height.
                            final int statusBarHeight = rectangle.top;
                            // The offset passed is twice the navigation height plus the status bar
                            // height; for example, a 120 px bar and a 60 px status bar give 300.
                            clipView = new TNBClipView(TNBClipActivity.this, aspectX, aspectY, xLength, yLength, navigation.getHeight() * 2
                                    + statusBarHeight);
                            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            rlp1.addRule(RelativeLayout.BELOW, R.id.navigation_clip_id);
                            clipView.setLayoutParams(rlp1);
                            contentView.addView(clipView);
                            flag = false;
                        }

                    }

                }, DELAYMILLIS);

            }
        });
    }

    /**
     * 加载图片
     *
     */
    private void setImage() {
        String path = getIntent().getStringExtra("path");

        if (!TextUtils.isEmpty(path)) {
            // A rotated photo is decoded in full from a stream and turned by degree; an upright
            // one is decoded with the options from getOpt.
            int degree = TNBBitmapUtils.readPictureDegree(path);
            if (degree != 0) {
                Bitmap bm = null;
                FileInputStream input = null;
                try {
                    input = new FileInputStream(new File(path));
                    bm = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    TNBLogUtil.error(e);
                } finally {
                    // The stream is closed in finally, whether decoding worked or not.
                    if (null != input)
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
                Bitmap rightBitmap = TNBBitmapUtils.rotaingImageView(this, degree, bm);
                srcView.setImageBitmap(rightBitmap);
            } else {
                srcView.setImageBitmap(BitmapFactory.decodeFile(path, TNBBitmapUtils.getOpt(this, path)));
            }
        }

    }

    /**
     * 剪切图片并保存
     *
     */
    public void sure() {
        long availMemory = TNBSystemUtils.getAvailSystemMemory(TNBClipActivity.this);
        if (availMemory >= MEMORY_VALUE) {
            if (null == clipProgressDialog) {
                clipProgressDialog = new ProgressDialog(TNBClipActivity.this);
            }
            clipProgressDialog.setMessage(TNBCustomResources.CLIP_DIALOG_MESSGAE);
            clipProgressDialog.show();
            // The crop is taken from srcView; the overlay's offset shapes the crop area.
            Bitmap photo = srcView.clip();
            Bitmap bitmap = null;
            if (isProtocol) {
                // Example: a 1000x800 crop with ratio 0.6 becomes 600x480; the int cast truncates
                // fractions.
                int width = (int) (photo.getWidth() * ratio);
                int height = (int) (photo.getHeight() * ratio);
                bitmap = Bitmap.createScaledBitmap(photo, width, height, true);
            } else {
                bitmap = photo;
            }

            // File name: image directory + "t_e_m_p" + current milliseconds + CLIP_PICTURE_DOT, so
            // each save gets its own name.
            String path = TNBConfig.getImagePath(TNBCustomResources.NAME_SPACE) + "t_e_m_p"
                    + System.currentTimeMillis() + TNBCustomResources.CLIP_PICTURE_DOT;
            if (TNBBitmapUtils.saveImage(bitmap, path)) {
                // Only the path goes back to the caller, so the bitmap is recycled once it is
                // written.
                bitmap.recycle();
                Intent intent = new Intent();
                intent.putExtra("path", path);
                this.setResult(Activity.RESULT_OK, intent);
                // The progress dialog is left showing on success; onDestroy dismisses it.
                this.finish();
            } else {
                ToastUtil.showErrorToast(getString(R.string.save_picture_fail));
                // On failure the dialog is closed and the bitmap freed, so the user can try again.
                clipProgressDialog.dismiss();
                if (null != bitmap) {
                    bitmap.recycle();
                }
            }
        } else {
            ToastUtil.showErrorToast(getString(R.string.os_no_save));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog that a successful save leaves showing when the activity finishes.
        if (null != clipProgressDialog) {
            clipProgressDialog.dismiss();
            clipProgressDialog = null;
        }
        srcView = null;
        contentView = null;
        clipView = null;
        navigation = null;
        clipProgressDialog = null;
    }
}
