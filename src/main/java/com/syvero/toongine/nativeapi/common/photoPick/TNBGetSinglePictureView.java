/*
 * Builds, entirely in code, a bottom-sheet dialog with camera and album buttons in one group and a
 * separate cancel button below it. builder must run first: it creates the views through
 * getActionSheetView and wraps them in a dialog pinned to the bottom-left corner. Only after that
 * do the view getters, setCancelable, setCanceledOnTouchOutside, show and dismiss have anything to
 * act on. Labels and colors come from ToonConfigs with string-resource and hex defaults, and
 * backgrounds are bitmaps loaded from classpath resources under path.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;

public class TNBGetSinglePictureView  {

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private TextView cameraView;
	private TextView albumView;
	private TextView canvelView;
	/**
	 * Classpath folder that getStateListDrawable prefixes to the image names it loads with
	 * getResourceAsStream.
	 */
	private String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";

	private Display display;

	private static final int ZERO = 0;
	private static final String COLOR_STR1 = "#037BFF";
	private static final String COLOR_STR2 = "#FD4A2E";
	private static final String CUSTOM_POP_CAMERA_NAME_KEY="toongine_popwindow_camera_name";
	private static final String CUSTOM_POP_CAMERA_COLOR_KEY="toongine_popwindow_camera_color";
	private static final String CUSTOM_POP_ALBUM_NAME_KEY="toongine_popwindow_album_name";
	private static final String CUSTOM_POP_ALBUM_COLOR_KEY="toongine_popwindow_album_color";
	private static final String CUSTOM_POP_CANCEL_NAME_KEY="toongine_popwindow_cancel_name";
	private static final String CUSTOM_POP_CANCEL_COLOR_KEY="toongine_popwindow_cancel_color";
	/**
	 * Read once when the class is initialised, so config changes after that do not reach new
	 * sheets; the colors must parse with Color.parseColor, which throws IllegalArgumentException
	 * on a malformed value.
	 */
	private static final String popCameraName = ToonConfigs.getInstance().getString(CUSTOM_POP_CAMERA_NAME_KEY,R.string.toongine_popwin_camera);
	private static final String popAlbumName = ToonConfigs.getInstance().getString(CUSTOM_POP_ALBUM_NAME_KEY,R.string.toongine_popwin_album);
	private static final String popCancelName = ToonConfigs.getInstance().getString(CUSTOM_POP_CANCEL_NAME_KEY,R.string.toongine_popwin_cancel);
	private static final String popCameraColor = ToonConfigs.getInstance().getString(CUSTOM_POP_CAMERA_COLOR_KEY,COLOR_STR1);
	private static final String popAlbumColor = ToonConfigs.getInstance().getString(CUSTOM_POP_ALBUM_COLOR_KEY,COLOR_STR1);
	private static final String popCancelColor = ToonConfigs.getInstance().getString(CUSTOM_POP_CANCEL_COLOR_KEY,COLOR_STR2);
	/**
	 * LINE_HEIGHT, LEFT_MARGIN and RIGHT_MARGIN are applied as raw pixels, while the paddings,
	 * HEIGHT and MARGIN_VALUE1 go through dp2px or the density.
	 */
	private static final int LINE_HEIGHT = 1;
	private static final int HEIGHT = 45;
	private static final int LEFT_MARGIN = 10;
	private static final int RIGHT_MARGIN = 10;
	private static final int PADDING_BOTTOM = 10;
	private static final int PADDING_TOP = 10;
	private static final int PADDING_LEFT = 15;
	private static final int PADDING_RIGHT = 15;
	private static final int MARGIN_VALUE1 = 8;
	private static final int PADDING_VALUE1 = 8;
	private static final int FONTSIZE = 18;
	private static final float HALF = 0.5f;

	/**
	 * Keeps the default display so builder can stretch the sheet to its width.
	 */
	public TNBGetSinglePictureView(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public TextView getCameraView() {
		return cameraView;
	}

	public TextView getAlbumView() {
		return albumView;
	}

	public TextView getCanvelView() {
		return canvelView;
	}

	public TNBGetSinglePictureView builder() {

		View view = getActionSheetView();

		// Minimum width equals the display width, so the sheet spans the screen even though its
		// content wraps.
		view.setMinimumWidth(display.getWidth());

		dialog = new Dialog(context, R.style.transparentDialog);
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window dialogWindow = dialog.getWindow();
		// With x and y at 0, this gravity anchors the sheet to the bottom-left corner of the
		// window.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = ZERO;
		dialogWindow.setAttributes(lp);
		dialog.setContentView(view);
		return this;
	}

	/**
	 * Returns a vertical container holding an inner group of camera button, divider and album
	 * button, followed by the cancel button; it also assigns the three button fields, so calling
	 * it again replaces them.
	 */
	public View getActionSheetView() {
		LinearLayout content = new LinearLayout(context);
		ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		content.setPadding(dp2px(PADDING_VALUE1),dp2px(PADDING_VALUE1),dp2px(PADDING_VALUE1),dp2px(PADDING_VALUE1));
		content.setLayoutParams(contentLayoutParams);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams ll_layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(ll_layoutParams);

		StateListDrawable drawable2 = getStateListDrawable("background.png", "background.png");
		ll.setBackgroundDrawable(drawable2);


		ll.setOrientation(LinearLayout.VERTICAL);
		content.addView(ll);
		float scale = context.getResources().getDisplayMetrics().density;
		// Button height in pixels rounded to nearest: at density 1.5, 45 dp is 67.5, and adding
		// the half before truncating gives 68.
		int height =(int) (HEIGHT * scale + HALF);

		cameraView = new TextView(context);
		cameraView.setMinHeight(dp2px(HEIGHT));
		cameraView.setPadding(dp2px(PADDING_LEFT),dp2px(PADDING_TOP),dp2px(PADDING_RIGHT),dp2px(PADDING_BOTTOM));
		cameraView.setTextColor(Color.parseColor(popCameraColor));
		cameraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
		cameraView.setText(popCameraName);
		cameraView.setGravity(Gravity.CENTER);
		cameraView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

		cameraView.setBackgroundColor(Color.WHITE);


		ll.addView(cameraView);
		TextView line = new TextView(context);
		// Divider one pixel tall, inset by 10 pixels on each side.
		LinearLayout.LayoutParams line_layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LINE_HEIGHT);
		line_layoutParams.leftMargin = LEFT_MARGIN;
		line_layoutParams.rightMargin = RIGHT_MARGIN;
		StateListDrawable drawable = getStateListDrawable("line.png", "line.png");
		line.setBackgroundDrawable(drawable);
		line.setLayoutParams(line_layoutParams);
		ll.addView(line);

		albumView = new TextView(context);
		albumView.setMinHeight(dp2px(HEIGHT));
		albumView.setPadding(dp2px(PADDING_LEFT),dp2px(PADDING_TOP),dp2px(PADDING_RIGHT),dp2px(PADDING_BOTTOM));
		albumView.setTextColor(Color.parseColor(popAlbumColor));
		albumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
		albumView.setText(popAlbumName);
		albumView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams l_m = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		// This 8 dp margin sits inside the inner group below the album button; the cancel button
		// adds its own 8 dp top margin outside the group.
		l_m.setMargins(ZERO,ZERO,ZERO,dp2px(MARGIN_VALUE1));
		albumView.setLayoutParams(l_m);
		albumView.setBackgroundColor(Color.WHITE);

		ll.addView(albumView);
		canvelView = new TextView(context);
		LinearLayout.LayoutParams canvelView_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		canvelView_layoutParams.topMargin = dp2px(MARGIN_VALUE1);
		canvelView.setBackgroundDrawable(drawable2);
		canvelView.setTextColor(Color.parseColor(popCancelColor));
		canvelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
		canvelView.setGravity(Gravity.CENTER);
		canvelView.setLayoutParams(canvelView_layoutParams);
		canvelView.setText(popCancelName);
		canvelView.setBackgroundColor(Color.WHITE);


		// Added to the outer container, not the inner group, so it sits apart from the camera and
		// album buttons.
		content.addView(canvelView);

		return content;
	}

	public int dp2px(int value){
		return ScreenUtil.dp2px(value);
	}

	/**
	 * Needs builder to have run, since dialog is created there.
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
	 * The pressed state is added before the empty state set, which matches every state;
	 * StateListDrawable uses the first match, so reversing the order would hide the pressed image.
	 */
	public  StateListDrawable getStateListDrawable(String stop,String no_stop){
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_pressed},
				new BitmapDrawable(context.getResources(),getClass().getResourceAsStream(path+stop)));
		bg.addState(new int[]{},
				new BitmapDrawable(context.getResources(),getClass().getResourceAsStream(path+no_stop)));
		return bg;
	}
}
