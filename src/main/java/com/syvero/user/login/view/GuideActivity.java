/*
 * Guide screen that marks the first start as done when it is created. Its enter button stores tele
 * code "0000", opens the login activity through the router with an empty prompt and phone and
 * theme type 1, and then finishes.
 */
package com.syvero.user.login.view;

import android.os.Bundle;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends PermissionActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_view);
		findViewById(R.id.btn_enter).setOnClickListener(this);
		// This is written in onCreate, so the flag is cleared even if the user leaves without
		// pressing enter.
		SharedPreferencesUtil.getInstance().putIsFirstStart(false);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_enter:
				Map<String,Object> map=new HashMap<>();
				map.put("activity",this);
				map.put("prompt","");
				map.put("phone","");
				map.put("themeType",1);
				SharedPreferencesUtil.getInstance().putTeleCode("0000");

				AndroidRouter.open("toon", "userProvider", "/openLoginActivity", map).call();
				finish();
				break;
			default:
				break;
		}

	}

}
