/*
 * A loading dialog that cannot be cancelled by the user, sized to the display, shows a text line
 * and spins a progress view while it is visible. The constructor reads the layout's initial text
 * into def_txt_show, so show(String) can fall back to it when given an empty message. show()
 * starts an endless rotation and keeps its animator in objectAnimator. dismiss() and cancel() both
 * go through clear(), which stops the view and cancels that animator.
 */
package com.syvero.toon.common.ui.view.dialog.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.ui.view.MoveRoundView;
import com.syvero.toon.common.utils.animations.AnimationForViewUtil;
import com.syvero.toon.common.utils.animations.RotationParams;

public class IssLoadingDialog extends Dialog {

	private Context mContext;
	private MoveRoundView loading_progress;
	private TextView loadingText;
	private String def_txt_show;
	private ObjectAnimator objectAnimator;

	public IssLoadingDialog(Context context) {
		super(context, R.style.dialog_normal);
		this.mContext = context;
		setContentView(R.layout.loading);
		setProperty();
		setCancelable(false);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loading_progress = (MoveRoundView) findViewById(R.id.loading_progress);
		// Read right after the layout is set, so it holds the layout's own text before any message
		// replaces it.
		def_txt_show = loadingText.getText().toString();
	}

	/**
	 * Null or empty messages are ignored and the current text stays; unlike show(String), this
	 * does not restore the default text.
	 */
	public void setLoadingMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			loadingText.setText(message);
		}
	}

	@Override
	public void show() {
		// Each call cancels any earlier rotation animator before starting a new one, so clear()
		// only has the latest one to cancel.
		super.show();
		if (objectAnimator != null) {
			objectAnimator.cancel();
		}
		RotationParams rotationParams =  new RotationParams(loading_progress);
		rotationParams.setDuration(2000);
		rotationParams.setStartDegrees(0f);
		rotationParams.setEndDegrees(360f);
		// One full turn every 2000 ms, repeated until clear() cancels the animator.
		rotationParams.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator = AnimationForViewUtil.rotationAsy(rotationParams);
	}

	/**
	 * A null or empty message resets the text to def_txt_show, so a message from an earlier show
	 * does not linger. The text is set before show() starts the rotation.
	 */
	public void show(String message) {
		super.show();
		if (!TextUtils.isEmpty(message)) {
			loadingText.setText(message);

		} else {
			reset();
		}
		show();
	}

	private void reset() {
		loadingText.setText(def_txt_show);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		clear();
	}

	@Override
	public void cancel() {
		super.cancel();
		clear();
	}

	private void clear() {
		loading_progress.stop();
		if (objectAnimator != null) {
			// When the calling thread has no looper, the cancel is posted to the progress view's
			// message queue instead of running here.
			if (Looper.myLooper() == null) {
				loading_progress.post(new Runnable() {
					@Override
					public void run() {
						objectAnimator.cancel();
					}
				});
			} else {
				objectAnimator.cancel();
			}
		}
	}

	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		p.height = d.getHeight() * 1;
		p.width = d.getWidth() * 1;
		window.setAttributes(p);
	}
}
