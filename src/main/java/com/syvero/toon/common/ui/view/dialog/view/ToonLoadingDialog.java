package com.syvero.toon.common.ui.view.dialog.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.common.R;

/**
 * Loading dialog fragment that plays a Lottie animation while shown and stops it on dismiss.
 */
public class ToonLoadingDialog extends DialogFragment {
	private LottieAnimationView mAnimationView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View customView = inflater.inflate(R.layout.dialog_common_loading, container, false);
		mAnimationView = (LottieAnimationView) customView.findViewById(R.id.lav_dialog_loading);
		mAnimationView.playAnimation();
		return customView;
	}

	@Override
	public void dismiss() {
		// mAnimationView is set only in onCreateView, so it may still be null when dismiss
		// is called before the view exists.
		if (mAnimationView != null) {
			mAnimationView.cancelAnimation();
		}
		super.dismiss();
	}
}
