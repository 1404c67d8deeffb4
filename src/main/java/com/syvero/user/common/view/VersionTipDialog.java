/*
 * Builds a version-update dialog whose visible parts depend on viewType, then reports button
 * clicks to a DialogClickBtnListener. Texts and visibilities are set at once. Background images
 * are loaded in one-shot global layout listeners, because the image sizes depend on measured
 * layout heights. For type 2 a single image fills the whole dialog; otherwise separate title and
 * content images are used. Both buttons dismiss the dialog before calling the listener.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.common.router.ToonImageRouter;

import syvero.com.user.R;

/**
 * @description 版本更新提示对话框
 */
public class VersionTipDialog  extends Dialog {

    private Context mContext;
    /**
     * Chooses the layout variant in initDialog. 1 hides the version and shows the content text; 2
     * hides the text blocks and uses one whole-dialog image; 3 hides the header frame; any other
     * value shows the version and the content text.
     */
    private int viewType = 0;
    /**
     * Filled only once llContent has been laid out, then used as the height of the content
     * background image.
     */
    private int contentHeight ;

    public VersionTipDialog(@NonNull Context context, int type, String titleUrl,
                            String contentUrl, String title, String version,
                            String showContent, String leftBtn, String rightBtn,
                            DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        this.viewType = type;
        initDialog(titleUrl, contentUrl, title, version, showContent, leftBtn, rightBtn, listener);
    }

    private void initDialog(String titleUrl, final String contentUrl, String title,
                            String version, String showContent, String leftStr,
                            String rightStr, final DialogClickBtnListener listener) {
        this.setContentView(R.layout.view_version_dialog);
        FrameLayout flVersionTip = (FrameLayout) findViewById(R.id.fl_version_tip);
        TextView tvTip = (TextView) findViewById(R.id.tv_header_tip);
        // Integer math divides before multiplying: a width of 1080 gives 270 * 3 = 810, and 1083
        // also gives 810.
        tvTip.setMinWidth(ScreenUtil.widthPixels  / 4 *3);
        TextView tvVersion = (TextView) findViewById(R.id.tv_header_version);
        TextView tvContentTip = (TextView) findViewById(R.id.tv_content_tip);
        final TextView tvContent = (TextView) findViewById(R.id.tv_show_content);
        Button btnLeft = (Button) findViewById(R.id.btn_left);
        Button btnRight = (Button) findViewById(R.id.btn_right);
        ImageView ivTitleBg = (ImageView) findViewById(R.id.iv_version_title);
        final ImageView ivContentBg = (ImageView) findViewById(R.id.iv_version_content);
        final ImageView ivWholeView = (ImageView) findViewById(R.id.iv_whole_view);
        final LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        final LinearLayout llWhole = (LinearLayout) findViewById(R.id.ll_whole);

        // Caps the content at a third of the screen height. The scrolling movement method lets
        // longer text scroll inside that box.
        tvContent.setMaxHeight(ScreenUtil.heightPixels / 3);
        tvContent.setMinWidth(ScreenUtil.widthPixels  / 4 *3);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // An empty title falls back to the default update-tip string resource.
        if(TextUtils.isEmpty(title)) {
            tvTip.setText(R.string.user_version_update_tip);
        }else{
            tvTip.setText(title);
        }
        // These GONE settings can be overridden: the viewType block further down runs later and
        // makes the content views VISIBLE again for every type except 2.
        if (TextUtils.isEmpty(showContent)) {
            tvContentTip.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(showContent);
        }
        tvVersion.setText(version);

        // Runs once after the first layout pass: the listener removes itself immediately. API 16
        // renamed the removal method, so older versions use the deprecated name.
        llContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            llContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // The measured height of the content block. The content image is sized to
                        // exactly this height, so the picture covers the text area and no more.
                        contentHeight = llContent.getHeight();

                        if (!TextUtils.isEmpty(contentUrl)) {
                            FrameLayout
                                    .LayoutParams params = new FrameLayout
                                    .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    contentHeight);
                            ivContentBg.setLayoutParams(params);
                            ToonImageRouter imageRouter = new ToonImageRouter();
                            imageRouter.displayImage(ivContentBg, contentUrl);
                        }
                    }
                });
        // Like the content listener, this waits for layout so llWhole's height is known. For type
        // 2 the title image URL is stretched over the whole dialog; other types load it into the
        // title background only.
        llWhole.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            llWhole.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            llWhole.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (!TextUtils.isEmpty(titleUrl)) {
                            if(viewType == 2){
                                FrameLayout
                                        .LayoutParams params = new FrameLayout
                                        .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        llWhole.getHeight());
                                ivWholeView.setLayoutParams(params);
                                ToonImageRouter imageRouter = new ToonImageRouter();
                                imageRouter.displayImage(ivWholeView, titleUrl);
                            }else{
                                ToonImageRouter imageRouter = new ToonImageRouter();
                                imageRouter.displayImage(ivTitleBg, titleUrl);
                            }
                        }
                    }
                });
        // Runs after the showContent check above, so types 1 and 3 and the default branch show the
        // content label and text even when showContent was empty. Type 2 hides them.
        if(viewType ==1){
            tvVersion.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }else if(viewType == 2){
            // Type 2 removes the title background and recolours the title text, so the
            // whole-dialog image loaded by the llWhole listener shows through.
            ivTitleBg.setBackground(null);
            tvTip.setTextColor(mContext.getResources().getColor(R.color.c12));
            tvVersion.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            ivContentBg.setVisibility(View.GONE);
        }else if(viewType ==3){
            flVersionTip.setVisibility(View.GONE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }else{
            tvVersion.setVisibility(View.VISIBLE);
            tvContentTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        // The left button exists only when a label is given. The right button is always shown,
        // using the default update label when rightStr is empty.
        if (!TextUtils.isEmpty(leftStr)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftStr);
        }else{
            btnLeft.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(rightStr)) {
            btnRight.setText(R.string.user_version_update);
        }else{
            btnRight.setText(rightStr);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.clickLeft();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (null != listener) {
                    listener.clickRight();
                }
            }
        });
    }

    /**
     * Skips dismissal while the Activity is finishing and posts it to the UI thread. That post
     * runs at once when a click already arrives on the UI thread, so the dialog is gone before the
     * listener runs.
     */
    private void dismissDialog() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VersionTipDialog.this.isShowing()) {
                        VersionTipDialog.this.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Gets the left or right button press after the dialog has been dismissed.
     */
    public interface DialogClickBtnListener {
        void clickLeft();

        void clickRight();
    }
}
