/*
 * A plain base activity with the tabbed host's lifecycle bookkeeping but no tabs: it clears the
 * window background on create, registers with AppContextUtils on resume and unregisters on pause.
 * On API 23 and later it requests storage and phone-state permissions at most once per instance.
 */
package com.syvero.toon.common.base;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.util.List;

public class BaseSimpleFragmentActivity extends PermissionActivity {
    /**需要申请的权限*/
    private String[] permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private final String TAG = getClass().getSimpleName();
    /**只请求一次权限*/
    private boolean hasRequest = false;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
    }

	@Override
	protected void onResume() {
		super.onResume();
 		AppContextUtils.pushActivity(this);
		// hasRequest is set only here, so a denied permission is not asked for again until the
		// activity is recreated.
		if (Build.VERSION.SDK_INT > 22 && !PermissionsMgr.getInstance().hasAllPermissions(this,permissions) && !hasRequest) {
			requestPermissions(permissions);
			hasRequest = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppContextUtils.popActivity(this);
  	}

	@Override
	protected void onRestart() {
		super.onRestart();
 	}

	@Override
	public void onPermissionDenied(List<String> permission) {

	}

	@Override
	public void onPermissionGranted(List<String> permissions) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
 	    super.onDestroy();
	    
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
}
