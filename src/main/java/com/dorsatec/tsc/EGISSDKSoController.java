/*
 * A process-wide singleton asks the server whether another library version should be used and
 * reports through one shared callback. updateSo sends the device id, partner code and current
 * version. Either the reply's version string or the failure text goes to the callback. The
 * directory and callback are set beforehand and read when needed, not passed per call.
 */
package com.dorsatec.tsc;

import android.content.Context;
import android.content.SharedPreferences;

import com.priderex.tsc.sdk.net.volley.Request;
import com.priderex.tsc.sdk.net.volley.Response;
import com.priderex.tsc.sdk.net.volley.VolleyError;
import com.priderex.tsc.sdk.net.volley.toolbox.FormRequestWithJSONResult;
import com.priderex.tsc.sdk.net.volley.toolbox.HurlNetwork;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The code algorithm library: where a downloaded version lives (the SDK's "so" directory), and
 * the check with the TSC server (signed with the app key) for the version to use; the version in
 * use is noted in the "so_versionfile" preferences ("30" is the built-in one).
 */
public class EGISSDKSoController {

    private static final String SO_FILE = "libdccodeNG.so";

    /**
     * Created lazily under the class lock, giving one instance per process.
     */
    private static EGISSDKSoController instance;

    private String soDir;
    /**
     * Read when a reply arrives, so whichever callback was set last receives it; a null callback
     * drops results.
     */
    private EGISActionCallback egisActionCallback;

    private EGISSDKSoController() {
    }

    public static synchronized EGISSDKSoController getInstance() {
        if (instance == null) {
            instance = new EGISSDKSoController();
        }
        return instance;
    }

    public void setSoDir(String soDir) {
        this.soDir = soDir;
    }

    public void setEGISActionCallback(EGISActionCallback egisActionCallback) {
        this.egisActionCallback = egisActionCallback;
    }

    /** Path of the downloaded library (it exists only after an update). */
    public String getSoFilePath() {
        // Joins the directory and library name; when no directory is set, an empty parent path is
        // used.
        return new File(soDir == null ? "" : soDir, SO_FILE).getPath();
    }

    public void updateSo(final Context context, final String baseUrl, String deviceId, String partnerCode,
                         String appId, final String appKey, String extra) {
        // A missing server address or key fails at once, without sending a request.
        if (baseUrl == null || appKey == null) {
            fail("no server or app key");
            return;
        }
        final SharedPreferences spf = context.getSharedPreferences("so_versionfile", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("partner", partnerCode == null ? "" : partnerCode);
        // Reports the version in use, or "30" when nothing is stored.
        params.put("soVersion", spf.getString("so_version", "30"));
        FormRequestWithJSONResult request = new FormRequestWithJSONResult(Request.Method.POST,
                baseUrl + EGISTSCSDK.CHECK_SO_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // A missing code reads as -1, so only an explicit 0 together with a data object
                // counts as success.
                if (response.optInt("code", -1) != 0 || data == null) {
                    fail(response.optString("message"));
                    return;
                }
                EGISMessage message = new EGISMessage();
                message.setStatus(EGISMessageCode.SUCCEED);
                // The version string travels in the message text; optString gives "" when it is
                // absent.
                message.setMessage(data.optString("version"));
                if (egisActionCallback != null) {
                    egisActionCallback.actionSucceed(message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fail(error.getMessage());
            }
        });
        // Auth uses appId and appKey; only appKey is checked above, so appId may be null here.
        request.setNeedAuth(true, appId, appKey);
        HurlNetwork.execute(request);
    }

    private void fail(String text) {
        // Failure status is always 101 whatever the cause, with the server or network text as the
        // message.
        EGISMessage message = new EGISMessage();
        message.setStatus(EGISMessageCode.FAILED);
        message.setMessage(text);
        if (egisActionCallback != null) {
            egisActionCallback.actionFailed(message);
        }
    }
}
