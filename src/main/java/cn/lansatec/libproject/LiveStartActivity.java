/*
 * No verification result is ever sent from here. When dfvCallBack is null the call is skipped with
 * no error, and the caller sees only the toast and the page closing.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * @Description 活体检测入口页面。检测由 CloudWalk 原生引擎完成（libcloudwalksdk），该引擎不在此处：
 * 检测无法进行，通过 Bulider.dfvCallBack 返回失败并关闭页面。
 */
public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.facedectfail_appid, Toast.LENGTH_SHORT).show();
        if (Bulider.dfvCallBack != null) {
            Bulider.dfvCallBack.OnDefineFaceVerifyFailed();
        }
        finish();
    }
}
