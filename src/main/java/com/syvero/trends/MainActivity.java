/*
 * Activity with no header and no content view. Building the content only fires a router call to a
 * provider path, passing a map with a phone number and password, and the call's result is
 * discarded.
 */
package com.syvero.trends;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class MainActivity extends BaseTitleActivity {
	@Override
	public Header onCreateHeader(RelativeLayout rlCustomerHeader) {
		return null;
	}

	@Override
	public View onCreateContentView() {
		//修改卡片密码
		HashMap<String, Object> map = new HashMap<>();
		map.put("phoneNum", "10000000000");
		map.put("pwd", "PASSWORD_PLACEHOLDER");
		// The Resolve callback is empty, so nothing reacts to the call's result.
		AndroidRouter.open("toon", "testUserProvider", "/updateRouterManagerForPwd", map).call(new Resolve<Object>() {
			@Override
			public void call(Object o) {

			}
		});
		// A null content view leaves the screen without body content.
		return null;
	}
}
