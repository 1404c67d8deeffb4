/*
 * Test screen for the map module. It sets up the app context and sensors tracking. Its login
 * button opens the /openLocationMap route on the toon scheme and mapProvider host, then shows a
 * toast when the router resolves. Its second button toasts the user id stored in
 * SharedPreferencesUtil.
 */
package com.syvero.map.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.syvero.map.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    private Button btnLogin;
    private Button btnShowUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppContextUtils.initApp(getApplicationContext());
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnShowUserID = (Button) findViewById(R.id.btn_showUserID);
        // Tracking installation is done right after the sensors data setup in the same step.
        SensorsDataUtils.initSensorsData();
        SensorsDataUtils.trackInstallation();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The keys mirror the parameter names of MapProvider.openLocationMap: enterType,
                // the calling Activity and requestCode. Note that enterType is passed as the
                // string 3.
                map.put("enterType", "3");
                map.put("activity", MainActivity.this);
                // A requestCode of 0 is the code the opened screen's result returns with.
                map.put("requestCode", 0);
                AndroidRouter.open("toon", "mapProvider",
                        "/openLocationMap", map)
                        .call(new Resolve<Object>() {
                            @Override
                            public void call(Object response) {
                                  // Runs in the router's resolve callback, and the response object
                                  // itself is not read.
                                  ToastUtil.showErrorToast("登陆成功");
                            }
                        });
            }
        });
        btnShowUserID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showErrorToast("userId =  " + SharedPreferencesUtil.getInstance().getUserId());
            }
        });
    }
}
