/*
 * Builds a bottom sheet dialog for picking a single picture, with two stacked choices and a
 * separate cancel row. The constructor keeps the context and the default display. builder() calls
 * getActionSheetView() to create the views, sets their minimum width to the display width, and
 * wraps them in a title-less Dialog anchored to the bottom-left corner. builder() must run before
 * setCancelable, setCanceledOnTouchOutside, show or dismiss, because only builder() assigns the
 * dialog those methods use. Callers reach the three text rows through the getters, which return
 * null until the views are built.
 */
package com.syvero.toon.mwap.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.mwap.R;
import com.syvero.toon.mwap.utils.TNBDpPxUtils;

/**
 * description:获取单张图片时，显示的底部弹窗实现类
 */
public class TNBGetSinglePictureView {
    /**
     * Classpath folder, resolved through getClass(), from which getStateListDrawable loads its
     * images. The image name is appended directly, so the value must keep its trailing slash.
     */
    private String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";
    private Context context;
    private Dialog dialog;
    /**
     * The three rows are created in getActionSheetView and exposed by the getters. Each call to
     * that method replaces them with new instances.
     */
    private TextView cameraView;
    private TextView albumView;
    private TextView cancelView;
    private Display display;
    //自定义按钮名称
    private static final String CUSTOM_POP_CAMERA_NAME_KEY = "mwap_popwindow_camera_name";
    private static final String CUSTOM_POP_ALBUM_NAME_KEY = "mwap_popwindow_album_name";
    private static final String CUSTOM_POP_CANCEL_NAME_KEY = "mwap_popwindow_cancel_name";
    //自定义按钮文字颜色
    private static final String CUSTOM_POP_CAMERA_COLOR_KEY = "mwap_popwindow_camera_color";
    private static final String CUSTOM_POP_ALBUM_COLOR_KEY = "mwap_popwindow_album_color";
    private static final String CUSTOM_POP_CANCEL_COLOR_KEY = "mwap_popwindow_cancel_color";
    //常量
    private static final int FONTSIZE = 18;
    private static final String COLOR_STR1 = "#037BFF";
    private static final String COLOR_STR2 = "#FD4A2E";
    private static final int MARGIN_VALUE1 = 8;
    private static final int PADDING_VALUE1 = 8;
    private static final int PADDING_TOP = 10;
    private static final int PADDING_LEFT = 15;
    private static final int PADDING_RIGHT = 15;
    private static final int PADDING_BOTTOM = 10;
    private static final int HEIGHT = 45;
    private static final int LINE_HEIGHT = 1;
    private static final int LEFT_MARGIN = 10;
    private static final int RIGHT_MARGIN = 10;
    private static final int ZERO = 0;
    private static final float HALF = 0.5f;
    /**
     * Labels and colors are read once from ToonConfigs, when the class is initialised, with
     * built-in defaults; later config changes do not reach them. The color strings go to
     * Color.parseColor, which throws IllegalArgumentException on a value it cannot parse.
     */
    private static final String popCameraName = ToonConfigs.getInstance().getString(CUSTOM_POP_CAMERA_NAME_KEY, R.string.mwap_popwin_camera);
    private static final String popAlbumName = ToonConfigs.getInstance().getString(CUSTOM_POP_ALBUM_NAME_KEY, R.string.mwap_popwin_album);
    private static final String popCancelName = ToonConfigs.getInstance().getString(CUSTOM_POP_CANCEL_NAME_KEY, R.string.mwap_popwin_cancel);

    private static final String popCameraColor = ToonConfigs.getInstance().getString(CUSTOM_POP_CAMERA_COLOR_KEY, COLOR_STR1);
    private static final String popAlbumColor = ToonConfigs.getInstance().getString(CUSTOM_POP_ALBUM_COLOR_KEY, COLOR_STR1);
    private static final String popCancelColor = ToonConfigs.getInstance().getString(CUSTOM_POP_CANCEL_COLOR_KEY, COLOR_STR2);


    public TextView getCameraView() {
        return cameraView;
    }

    public TextView getAlbumView() {
        return albumView;
    }

    public TextView getCanvelView() {
        return cancelView;
    }

    /**
     * Keeps the default display so builder() can size the sheet to the screen width.
     */
    public TNBGetSinglePictureView(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    public TNBGetSinglePictureView builder() {
        // 获取Dialog布局
        View view = getActionSheetView();

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = dialog.getWindow();
        // Left-bottom gravity with zero x and y offsets pins the window to the bottom-left corner.
        // The content's minimum width was set to the display width above.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = ZERO;
        lp.y = ZERO;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);

        // Returns this so that setCancelable, setCanceledOnTouchOutside and show can be chained
        // after building.
        return this;
    }

    /**
     * The layout is a transparent vertical container padded by 8dp. It holds a group with the
     * camera row, a divider and the album row, then the cancel row, which is added to the
     * container itself so it stands apart from the group.
     */
    public View getActionSheetView() {
        // 生成actionsheet的布局
        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int valuePadding = dp2px(PADDING_VALUE1);
        content.setPadding(valuePadding, valuePadding, valuePadding, valuePadding);
        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.TRANSPARENT);
        //ll包含拍照和相册两个按钮
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);
        StateListDrawable drawable2 = getStateListDrawable("background.png", "background.png");
        ll.setBackgroundDrawable(drawable2);
        ll.setOrientation(LinearLayout.VERTICAL);
        content.addView(ll);

        //自适应不同密度的手机
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts the 45dp row height to pixels, rounding to nearest. At density 2.0 this is
        // (int)(90 + 0.5) = 90; at 1.5 it is (int)(67.5 + 0.5) = 68. This value is the fixed
        // layout height of each row, while setMinHeight only sets a floor.
        int height = (int) (HEIGHT * scale + HALF);

        // 拍照
        cameraView = new TextView(context);
        cameraView.setMinHeight(dp2px(HEIGHT));
        cameraView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP),
                dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        cameraView.setTextColor(Color.parseColor(popCameraColor));
        cameraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        cameraView.setText(popCameraName);
        cameraView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        cameraView.setLayoutParams(layoutParams);
        cameraView.setBackgroundColor(Color.WHITE);
        ll.addView(cameraView);

        TextView line1 = new TextView(context);
        LinearLayout.LayoutParams line1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LINE_HEIGHT);
        // The divider's margins and its height are raw pixels, not passed through dp2px, so they
        // do not scale with density.
        line1LayoutParams.leftMargin = LEFT_MARGIN;
        line1LayoutParams.rightMargin = RIGHT_MARGIN;
        StateListDrawable drawable = getStateListDrawable("line.png", "line.png");
        line1.setBackgroundDrawable(drawable);
        line1.setLayoutParams(line1LayoutParams);
        ll.addView(line1);

        // 从相册选择
        albumView = new TextView(context);
        albumView.setMinHeight(dp2px(HEIGHT));
        albumView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP),
                dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        albumView.setTextColor(Color.parseColor(popAlbumColor));
        albumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        albumView.setText(popAlbumName);
        albumView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The album row's 8dp bottom margin and the cancel row's 8dp top margin add up, leaving a
        // 16dp gap between the group and the cancel row.
        layoutParams1.setMargins(0, 0, 0, dp2px(MARGIN_VALUE1));
        albumView.setLayoutParams(layoutParams1);
        albumView.setBackgroundColor(Color.WHITE);
        ll.addView(albumView);
        // 取消按钮
        cancelView = new TextView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams2.topMargin = dp2px(MARGIN_VALUE1);
        cancelView.setBackgroundDrawable(drawable2);
        cancelView.setTextColor(Color.parseColor(popCancelColor));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setLayoutParams(layoutParams2);
        cancelView.setText(popCancelName);
        cancelView.setBackgroundColor(Color.WHITE);
        // Added to content rather than ll, so it sits outside the group's background.
        content.addView(cancelView);

        return content;
    }

    /**
     * Converts a dp value to pixels for this instance's context through TNBDpPxUtils.
     */
    public int dp2px(int dpValue) {
        return TNBDpPxUtils.dp2px(context, dpValue);
    }


    /**
     * Like setCanceledOnTouchOutside, show and dismiss, this forwards to the dialog and throws
     * NullPointerException if builder() has not run.
     */
    public TNBGetSinglePictureView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TNBGetSinglePictureView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Builds a two-state background from classpath images under path. The pressed state is added
     * first because StateListDrawable picks the first matching entry, and the empty state set
     * matches every state; in the other order the pressed image would never show. Each call opens
     * new streams and decodes new bitmaps.
     */
    public StateListDrawable getStateListDrawable(String imageNamePressed, String imageNameNormal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), getClass()
                .getResourceAsStream(path + imageNamePressed)));
        drawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + imageNameNormal)));
        return drawable;
    }
}
