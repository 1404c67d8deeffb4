// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin, not served): WeChat
// opens it to return a share's result; WeChat is not here, so it only closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
