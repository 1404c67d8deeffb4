/*
 * Full-screen camera activity that takes a photo, records a video or allows both, depending on an
 * int option in the launching Intent, and returns the saved paths as the activity result. onCreate
 * hides the title, goes full screen, reads the option and configures JCameraView. It then opens
 * the camera if the recorder check allows and attaches the listeners last. Failures lead to one
 * non-cancelable dialog that can send the user to app settings or quit. The activity finishes
 * itself in onStop, so it never resumes after leaving the screen.
 */
package com.syvero.content.modular.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.syvero.content.R;
import com.syvero.content.modular.camera.JCameraView;
import com.syvero.content.modular.camera.listener.ErrorListener;
import com.syvero.content.modular.camera.listener.JCameraListener;
import com.syvero.content.modular.camera.util.CheckPermission;
import com.syvero.content.modular.camera.util.FileUtil;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.SDCardHelper;
import com.solbeto.router.Resolve;

import java.io.File;

public class RichCameraActivity extends Activity{

	public static final int OPERATION_TYPE_PHOTO = 1;
	public static final int OPERATION_TYPE_VIDEO = 2;
	/**
	 * Intent extra key read by initParams; callers put OPERATION_TYPE_PHOTO or
	 * OPERATION_TYPE_VIDEO under it.
	 */
	public final String FLAG_PARAM_OPTIONS = "operationOptions";

	private JCameraView mJcameraView;
	private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();
	/**
	 * Set once judgeToShowWrongDialog has shown the failure dialog and cleared in onStop, so that
	 * path shows the dialog at most once per visit.
	 */
	private boolean mIfHasShowDialog;
	private int mOperationOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_rich_camera);

		setFullScreen();
		initParams();
		initView();
		checkPermissions();
		setListener();
	}

	@Override
	protected void onStop() {
		// Releasing the camera and finishing here means that opening settings from the failure
		// dialog also ends this activity. Without an earlier setResult, the caller receives the
		// default cancelled result.
		super.onStop();
		mIfHasShowDialog = false;
		if (mJcameraView != null){
			mJcameraView.doDestroyCamera();
		}
		quitActivity();
	}

	private void setFullScreen() {
		// API levels 12 to 18 get a plain visibility call, and 19 and above get immersive sticky
		// full screen with hidden navigation. Level 11 and below are left unchanged.
		if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	private void initParams() {
		Intent param = getIntent();
		// A missing extra yields 0, which matches neither type, so initView falls through to the
		// combined photo and video mode.
		mOperationOptions = param.getIntExtra(FLAG_PARAM_OPTIONS,0);
	}

	private void initView() {
		mJcameraView = (JCameraView) findViewById(R.id.camera_view);
		// 257: capture only, 258: record only, 259: both
		if(mOperationOptions == OPERATION_TYPE_PHOTO){
			mJcameraView.setFeatures(257);
			mJcameraView.setTip(getString(R.string.content_take_photo));
		}else if(mOperationOptions == OPERATION_TYPE_VIDEO){
			mJcameraView.setFeatures(258);
			mJcameraView.setTip(getString(R.string.content_take_video));
		}else{
			mJcameraView.setFeatures(259);
			mJcameraView.setTip(getString(R.string.content_take_photo_or_video));
		}
		//设置视频质量
		mJcameraView.setMediaQuality(1600000);

		// Recorded videos are saved to DCIM/Video under the external storage root.
		mJcameraView.setSaveVideoPath(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM" + File.separator +"Video");
	}

	private void checkPermissions() {
		// Gated on the recorder being usable, except in photo only mode.
		if(mOperationOptions == OPERATION_TYPE_PHOTO || CheckPermission.isRecordCanUse()){
			openCamera();
		}else{
			// The recorder is unusable, so the camera is not opened and only the failure dialog
			// appears.
			judgeToShowWrongDialog();
		}
	}

	private void openCamera() {
		mJcameraView.openCamera();
		mJcameraView.onCameraResume();
	}

	private void judgeToShowWrongDialog() {
		if(!mIfHasShowDialog){
			failToRecord();
			mIfHasShowDialog = true;
		}
	}

	private void setListener() {
		mJcameraView.setErrorLisenter(new ErrorListener() {
			@Override
			public void onError() {
				// The check and the dialog are posted to the UI thread, where dialogs must be
				// shown. The dialog appears only if the camera itself cannot be used.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!CheckPermission.cameraIsCanUse()){
							failToRecord();
						}
					}
				});
			}

			@Override
			public void AudioPermissionError() {
				// Audio errors show the failure dialog directly, bypassing the once-per-visit
				// flag.
				failToRecord();
			}
		});

		//JCameraView监听
		mJcameraView.setJCameraLisenter(new JCameraListener() {
			@Override
			public void captureSuccess(Bitmap bitmap) {
				// The saved path is returned under the photo_path extra. The bitmap is recycled
				// only after the result is set and finish is requested.
				String path = FileUtil.saveBitmap(bitmap);
				Intent intent = new Intent();
				intent.putExtra("photo_path", path);
				setResult(Activity.RESULT_OK,intent);
				quitActivity();
				bitmap.recycle();
			}

			@Override
			public void recordSuccess(String url, Bitmap firstFrame) {
				// The first frame is saved as a thumbnail. The result carries the video location
				// as video_file and the thumbnail path as video_img_path.
				String path = SDCardHelper.saveBitmapToSDCardPrivateDir(firstFrame);
				Intent intent = new Intent();
				intent.putExtra("video_file", url);
				intent.putExtra("video_img_path", path);
				setResult(Activity.RESULT_OK,intent);
				quitActivity();
				firstFrame.recycle();
			}

			@Override
			public void quit() {
				quitActivity();
			}
		});
	}

	private void failToRecord() {
		if(mViewModuleRouter == null){
			mViewModuleRouter = new ViewModuleRouter();
		}
		mViewModuleRouter.showDialogNotCancel(this,
				getString(R.string.content_publish_camera_fail_title),
				getString(R.string.content_publish_camera_fail_content),
				getString(R.string.content_publish_camera_fail_cancel),
				getString(R.string.content_publish_camera_fail_confirm),
				new Resolve<Integer>() {
					@Override
					public void call(Integer data) {
						// A result of 1 opens app management settings, which stops and so finishes
						// this activity; 2 quits directly; null or any other value does nothing.
						if(data != null){
							if(data == 1){
								startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
							}else if(data == 2){
								quitActivity();
							}
						}
					}
				});
	}

	private void quitActivity() {
		finish();
		// Replaces the default exit animation with the content's slide-out pair; Android applies
		// it only when called right after finish.
		overridePendingTransition(R.anim.content_flat_out,R.anim.push_bottom_out);
	}
}
