/*
 * Builds a dialog action sheet pinned to the bottom of the screen, entirely in code. Camera and
 * album rows sit in one group with a divider between them, and a separate cancel row sits below.
 * The constructor only captures the display. builder() must run before show, dismiss or the cancel
 * setters, since it creates the Dialog they use, and before the getters return non-null rows.
 * Callers attach click handlers through those getters. Background and divider images are read as
 * classpath resources under path, not as Android resources.
 */
package com.syvero.toon.common.jump.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ScreenUtil;

public class TNBGetSinglePictureView {
    private Context context;
    private Dialog dialog;
    private TextView albumView;
    private TextView cameraView;
    private TextView canvelView;
    private Display display;
    /**
     * Classpath folder for the images named in getStateListDrawable. File names are appended
     * directly, so the prefix must end with a slash.
     */
    private String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";

    public TextView getCameraView() {
        return cameraView;
    }

    public TextView getAlbumView() {
        return albumView;
    }

    public TextView getCanvelView() {
        return canvelView;
    }

    /**
     * Only the default display is kept here; the dialog and its views are built in builder().
     */
    public TNBGetSinglePictureView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public TNBGetSinglePictureView builder() {
        View view = getActionSheetView();
        // A minimum width equal to the display width makes the sheet span the full screen.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Gravity bottom-left with x and y of zero pins the sheet to the bottom edge with no
        // offset.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }

    public View getActionSheetView() {
        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        content.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);
        // The same image is given for both pressed and normal states, so the group looks the same
        // when pressed.
        StateListDrawable backgroundDrawable = getStateListDrawable("background.png", "background.png");
        ll.setBackgroundDrawable(backgroundDrawable);
        ll.setOrientation(LinearLayout.VERTICAL);
        content.addView(ll);

        float scale = context.getResources().getDisplayMetrics().density;
        // 45 dp is converted by hand. At density 2.0 this gives 45*2+0.5 = 90.5, which the int
        // cast truncates to 90; the added 0.5 makes the truncation round to the nearest pixel.
        int height = (int) (45 * scale + 0.5f);

        cameraView = new TextView(context);
        cameraView.setMinHeight(dp2px(45));
        cameraView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        cameraView.setTextColor(Color.parseColor("#037BFF"));
        cameraView.setTextSize(18);
        cameraView.setText("相机");
        cameraView.setGravity(Gravity.CENTER);
        cameraView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        cameraView.setBackgroundColor(Color.WHITE);
        ll.addView(cameraView);

        TextView line = new TextView(context);
        // A 1-pixel-high row acts as the divider between the camera and album rows. Its margins of
        // 10 are raw pixels, not dp.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = 10;
        lineParams.rightMargin = 10;
        StateListDrawable lineDrawable = getStateListDrawable("line.png", "line.png");
        line.setBackgroundDrawable(lineDrawable);
        line.setLayoutParams(lineParams);
        ll.addView(line);

        albumView = new TextView(context);
        albumView.setMinHeight(dp2px(45));
        albumView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));

        albumView.setTextColor(Color.parseColor("#037BFF"));//#FF037BFF
        albumView.setTextSize(18);
        albumView.setText("相册");
        albumView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // This 8 dp bottom margin plus the cancel row's 8 dp top margin leave a 16 dp gap between
        // the group and the cancel row.
        params.setMargins(0, 0, 0, dp2px(8));
        albumView.setLayoutParams(params);
        albumView.setBackgroundColor(Color.WHITE);
        ll.addView(albumView);

        canvelView = new TextView(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        cancelLayoutParams.topMargin = dp2px(8);
        canvelView.setBackgroundDrawable(backgroundDrawable);
        canvelView.setTextColor(Color.parseColor("#FD4A2E"));
        canvelView.setTextSize(18);
        canvelView.setGravity(Gravity.CENTER);

        canvelView.setLayoutParams(cancelLayoutParams);
        canvelView.setText("取消");
        canvelView.setBackgroundColor(Color.WHITE);
        // Cancel is added to the outer content, not to ll, so it sits outside the group's
        // background.
        content.addView(canvelView);
        return content;
    }

    public int dp2px(int dp) {
        return ScreenUtil.dp2px(dp);
    }

    /**
     * This method and the three below use dialog, which stays null until builder() has run.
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


    public interface OnSheetItemClickListener {
        void onClick(int which);
    }


    /**
     * Builds a two-state drawable: the pressed image for state_pressed, and the normal image under
     * an empty state set as the fallback. The order matters because StateListDrawable picks the
     * first state set that matches. An empty set matches everything, so adding it first would keep
     * the pressed image from ever showing.
     */
    public StateListDrawable getStateListDrawable(String pressedPath,
                                                  String normalPath) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(context.getResources(), this.getClass()
                        .getResourceAsStream(path + pressedPath)));
        stateListDrawable.addState(new int[]{},
                new BitmapDrawable(context.getResources(), this.getClass()
                        .getResourceAsStream(path + normalPath)));
        return stateListDrawable;
    }
}
