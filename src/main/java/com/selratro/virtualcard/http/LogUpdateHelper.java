/*
 * Sends a free-text log message to the server without waiting for a reply. The app, OS, device and
 * user fields come from the shared AuthHeader, and the device name comes from Build.MODEL. The
 * call is queued through ILogService.INSTANCE. Both callbacks are empty and the whole body sits
 * inside a catch-all, so neither a failed request nor an exception reaches the caller.
 */
package com.selratro.virtualcard.http;

import android.os.Build;

import com.selratro.virtualcard.http.request.UpdateLogRequest;
import com.selratro.virtualcard.http.service.ILogService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogUpdateHelper {
    public static void update(String message) {
        try {
            AuthHeader authHeader = AuthHeader.getInstance();
            UpdateLogRequest log = new UpdateLogRequest();
            log.setAppId(authHeader.getAppId());
            log.setAppVersion(authHeader.getAppVersion());
            log.setOsType(authHeader.getOsType());
            log.setOsVersion(authHeader.getOsVersion());
            log.setDeviceId(authHeader.getDeviceId());
            log.setDeviceName(Build.MODEL);
            log.setMessage(message);
            log.setUserId(authHeader.getExtUserId());

            // enqueue returns at once and runs the request on the HTTP client's own threads, so
            // update does not block its caller.
            Call<ResponseBody> response = ILogService.INSTANCE.updateLog(log);
            response.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }
}
