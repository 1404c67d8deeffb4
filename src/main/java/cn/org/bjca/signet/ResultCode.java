/*
 * Result codes returned by SDK operations, each paired with a Chinese message where one is
 * defined. "0000" means success and "E"-prefixed codes mean failure.
 */
package cn.org.bjca.signet;

public class ResultCode {

	public final static String SERVICE_SUCCESS = "0000";
	public final static String SERVICE_SUCCESS_MSG = "操作成功";

	public final static String SERVICE_SIGN_ERROR = "E0001";
	public final static String SERVICE_SIGN_ERROR_MSG = "签名错误";

	public final static String SERVICE_NO_CERT = "E0003";
	public final static String SERVICE_NO_CERT_MSG = "您尚未注册";

	public final static String SERVICE_REG_ERROR = "E0004";
	public final static String SERVICE_REG_ERR_MSG = "证书生成失败";

	public final static String SERVICE_SET_SIGN_ERROR = "E0005";
	public final static String SERVICE_SET_SIGN_ERROR_MSG = "签名设置失败";

	public final static String SERVICE_OPER_CANCEL = "E0006";
	public final static String SERVICE_OPER_CANCEL_MSG = "用户取消操作";

	/**
	 * SERVICE_ENTER_SEAL_ERROR and SERVICE_QRCODE_ERROR share "E0007", so the code alone does not
	 * tell a caller which of them occurred.
	 */
	public final static String SERVICE_ENTER_SEAL_ERROR = "E0007";
	public final static String SERVICE_QRCODE_ERROR = "E0007";
	public final static String SERVICE_QRCODE_ERROR_MSG = "二维码格式错误";

	/**
	 * "E0008" is shared in the same way, as are "E0009" and "E0010" below. Only the paired message
	 * text tells these cases apart.
	 */
	public final static String SERVICE_QRCODE_PERMISSION_ERROR = "E0008";
	public final static String SERVICE_REQ_OFFLINE_CERT_ERROR = "E0008";
	public final static String SERVICE_QRCODE_PERMISSION_ERROR_MSG = "二维码权限错误";

	public final static String SERVICE_REQ_REPORT_FAIL = "E0009";
	public final static String SERVICE_FINGER_DEVICE_FAIL = "E0009";

	public final static String SERVICE_VIEW_REPORT_FAIL = "E0010";
	public final static String SERVICE_PARAM_NULL_ERROR = "E0010";

	// 以下为本地指纹

	public final static String SERVICE_FINGER_DEVICE_FAIL_MSG = "设备不支持指纹功能";
	/**
	 * This constant holds message text, the same text as SERVICE_FINGER_SET_FAIL_MSG, and not an
	 * "E"-style code.
	 */
	public final static String SERVICE_FINGER_SET_FAIL = "指纹设置失败";
	public final static String SERVICE_FINGER_CANCEL_SUCCESS_MSG = "指纹取消成功";
	public final static String SERVICE_FINGER_SET_FAIL_MSG = "指纹设置失败";
	public final static String SERVICE_FINGER_SET_SUCCESS_MSG = "指纹设置成功";
	public final static String SERVICE_PARAM_NULL_ERROR_MSG = "参数不能为空";

}
