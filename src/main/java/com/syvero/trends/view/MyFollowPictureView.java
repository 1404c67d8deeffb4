/*
 * Bottom-sheet dialog offering camera, album and cancel options, configured in a fluent style. The
 * constructor only records the context and default display. builder inflates the layout, attaches
 * the two caller listeners and a cancel handler that dismisses, and creates the dialog.
 * setCancelable and setCanceledOnTouchOutside use the dialog directly, so builder must come first;
 * before builder, setAlbumText, show and dismiss do nothing.
 */
package com.syvero.trends.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.trends.R;

public class MyFollowPictureView {
	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView albumView;

	public MyFollowPictureView(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Puts a fixed label on the album option in place of the layout's own text.
	 */
	public MyFollowPictureView setAlbumText() {
		if (albumView != null) {
			albumView.setText("从相册选择");
		}
          return this;
	}


	public MyFollowPictureView builder(View.OnClickListener cameralListener, View.OnClickListener albumListener) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_myfollow_picture_view, null);
		TextView cameraView = (TextView) view.findViewById(R.id.item_myfollow_picture_camera);
		albumView = (TextView) view.findViewById(R.id.item_myfollow_picture_album);
		TextView canvelView = (TextView) view.findViewById(R.id.item_myfollow_picture_cancel);
		cameraView.setOnClickListener(cameralListener);
		albumView.setOnClickListener(albumListener);
		canvelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
         // A minimum width equal to the display width makes the sheet span the screen. Bottom-left
         // gravity with zero offsets pins the sheet to the bottom edge.
         view.setMinimumWidth(display.getWidth());
		dialog = new Dialog(context, R.style.transparentDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT); 
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		dialog.setContentView(view);
		return this;
	}

	public MyFollowPictureView setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MyFollowPictureView setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
