/*
 * Asks the server to reactivate this device and reports the outcome only through toasts.
 * doInBackground posts the stored app id, MSSP ID and device info to m/reactive. onPostExecute
 * then tells apart a missing response, a server error code and success.
 */
package cn.org.bjca.signet.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.ReActiveRequest;
import cn.org.bjca.signet.helper.protocol.ReActiveResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.HTTPUtils;

public class ReActiveTask extends AsyncTask<Void, Void, Boolean> {
	private Context context = null;
	private ReActiveRequest request = null;
	private ReActiveResponse response = null;

	@SuppressWarnings("unused")
	private ReActiveTask() {

	}

	public ReActiveTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Boolean doInBackground(Void... params) {

		request = new ReActiveRequest();

		request.setAppId(DeviceStore.getCipherInfo(context,
				"KEY_APP_ID"));

		request.setDeviceInfo(AndroidUtils.getDeviceInfo(context));

		request.setMsspID(DeviceStore.getCipherInfo(context,
				"KEY_MSSP_ID"));

		response = HTTPUtils.postRequest("m/reactive", request, ReActiveResponse.class);

		// Success here only means that a response object came back; the server's error code is
		// checked later in onPostExecute.
		return (response != null) ? true : false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!result) {

			AndroidUtils.showShortToast(context, "验证码发送失败");

		} else {
			// An error code other than "0" shows the server's own message as a long toast; a
			// success shows a short one.
			if (!response.getErrCode().equalsIgnoreCase("0")) {
				AndroidUtils.showLongToast(context, response.getErrMsg());
			} else {
				AndroidUtils.showShortToast(context, "发送验证码成功");
			}
		}
		super.onPostExecute(result);
	}
}
