/*
 * Sends form parameters and parses the reply body as a JSONObject, optionally SM4-decrypting the
 * body first and optionally adding HMAC-SM3 authentication headers. setNeedAES and setNeedAuth
 * must be called before the request runs, since getHeaders and parseNetworkResponse read the flags
 * and keys they set. getHeaders signs the parameters with the current time and writes the date and
 * signature into hMap, which keeps them between calls. parseNetworkResponse clears needAES after
 * each parse, whether it succeeds or fails.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import android.util.Log;

import com.priderex.tsc.sdk.net.volley.AuthFailureError;
import com.priderex.tsc.sdk.net.volley.DefaultRetryPolicy;
import com.priderex.tsc.sdk.net.volley.NetworkResponse;
import com.priderex.tsc.sdk.net.volley.ParseError;
import com.priderex.tsc.sdk.net.volley.Request;
import com.priderex.tsc.sdk.net.volley.Response;
import com.priderex.tsc.sdk.net.volley.sm.Base64;
import com.priderex.tsc.sdk.net.volley.sm.SMUtil;
import com.priderex.tsc.sdk.net.volley.sm.Util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FormRequestWithJSONResult extends Request<JSONObject> {
	private Map<String, String> mMap;
	/**
	 * Extra headers. getHeaders may create this map and changes it in place by adding the date and
	 * signature and trimming values.
	 */
	private Map<String, String> hMap;
	private Response.Listener<JSONObject> mListener;
	public boolean needAES = false;
	/**
	 * Serves both as the SM4 key for decrypting the reply and as the value getKey returns.
	 */
	public String key;
	private boolean needAuth = false;
	private String appId;
	private String appKey;

	public FormRequestWithJSONResult(int method, String url, Map<String, String> requestParam, Response.Listener<JSONObject> listener,
	                                 Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		this.mMap = requestParam;
		setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
	}

	public FormRequestWithJSONResult(int method, String url, Map<String, String> requestParam, Map<String, String> headerParam, Response.Listener<JSONObject> listener,
	                                 Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		this.mMap = requestParam;
		hMap = headerParam;
		setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
	}

	public void setNeedAES(boolean needAES, String key) {
		this.needAES = needAES;
		this.key = key;
	}

	public boolean isNeedAuth() {
		return needAuth;
	}

	/**
	 * 设置 是否需要HMAC-SM3签名认证
	 *
	 * @param needAuth 是否需要签名
	 * @param appId    应用标识
	 * @param appKey   签名密钥
	 */
	public void setNeedAuth(boolean needAuth, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
		this.needAuth = needAuth;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

		Response responses = null;
		try {
			if (needAES) {
				String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Log.e("response",jsonString);

				String result  = SMUtil.sm4Decrypt(jsonString,key);
				// The decrypted text is read as one base-16 number and turned into bytes, so a
				// result of 7B7D becomes bytes 0x7B 0x7D and then the text {}.
				// BigInteger.toByteArray drops leading zero bytes and adds a 0x00 byte when the
				// top bit is set. Non-hex input throws NumberFormatException, which isn't caught
				// here.
				BigInteger bI = new BigInteger(result, 16);
				byte[] b = bI.toByteArray();

				String result2 = new String(b, "UTF-8");
				Log.e("response after d","result2 length= " + result2.length());

				// needAES is reset on every path, including the error paths, so needAES() reports
				// false once a reply has been parsed.
				needAES = false;
				responses = Response.success(new JSONObject(result2), HttpHeaderParser.parseCacheHeaders(response));
			}else {
				String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				needAES = false;
				responses = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (UnsupportedEncodingException e) {
			needAES = false;
			responses = Response.error(new ParseError(e));

		} catch (JSONException je) {
			needAES = false;
			responses = Response.error(new ParseError(je));

		}
		return (Response<JSONObject>) responses;
	}


	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> header = new HashMap<String, String>();

		// Signing happens only when needAuth is set and appKey is non-null. Each call takes a new
		// millisecond timestamp, so repeated calls overwrite the date and signature left in hMap.
		if (needAuth && appKey != null) {
			if (hMap == null) hMap = new HashMap<>();
			String requestTimeString = String.valueOf(System.currentTimeMillis());
			hMap.put("x-hmac-auth-date", requestTimeString);
			String sig = "";
			try {
				HashMap<String, String> tempMap;
				// mMap must not be null, or size() throws NullPointerException. Without needAES, a
				// copy of mMap is signed, so the date key that getSig adds stays out of the body
				// parameters. With needAES, the map returned by encodeMapParameters is signed
				// instead.
				Log.e("mMap :", "size= " + mMap.size());
				if (needAES) {
					tempMap = (HashMap<String, String>) encodeMapParameters(mMap, getParamsEncoding());
				} else {
					tempMap = new HashMap<>(mMap);
				}
				sig = getSig(getAppkey(), requestTimeString, tempMap);
			} catch (UnsupportedEncodingException e) {
				// On an encoding failure sig stays empty, and the header is still sent as appId
				// followed by a colon.
				e.printStackTrace();
				System.out.println("UnsupportedEncodingException" + e);
			}
			Log.e("sig ", "signature generated");
			hMap.put("x-hmac-auth-signature", getAppId() + ":" + sig);
		}
		if (hMap != null) {
			for (Map.Entry<String, String> entry : hMap.entrySet()) {
				// Values are trimmed in place before copying; a null header value throws
				// NullPointerException here.
				entry.setValue(entry.getValue().trim());
			}
			header.putAll(hMap);
			return header;
		}
		return header;
	}

	/**
	 * 获取 AppKey
	 */
	public String getAppkey() {
		return appKey;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * 生成 HMAC-SM3 签名值
	 *
	 * @param appkey            签名密钥
	 * @param requestTimeString 时间截
	 * @param parameter         除去 header auth 参数的其它参数
	 * @return 签名值
	 * @throws UnsupportedEncodingException
	 */
	public static String getSig(String appkey,
								String requestTimeString, Map<String, String> parameter)
			throws UnsupportedEncodingException {
		String kvString = "";
		if (parameter == null) {
			parameter = new HashMap<String, String>();
		}
		// The date is added to the given map itself. The keys are then sorted in String order and
		// joined as key=value pairs with &, and a null value appears as the text null.
		parameter.put("x-hmac-auth-date", requestTimeString);
		final Set<String> listKeys = parameter.keySet();
		final int length = listKeys.size();
		final Iterator<String> it = listKeys.iterator();
		List<String> list = new ArrayList<String>();
		while (it.hasNext()) {
			list.add(it.next());
		}
		Collections.sort(list);
		for (int i = 0; i < length; i++) {
			final String key = list.get(i);
			if (i == length - 1) {
				kvString += key + "="
						+ parameter.get(key);
			} else {
				kvString += key + "="
						+ parameter.get(key) + "&";
			}
		}

		kvString = URLEncoder.encode(kvString, "UTF-8");
		// URLEncoder leaves * unescaped and turns spaces into +, so these are rewritten as %2A and
		// %20. Example: a=1 and b=2 with date 5 join to a=1&b=2&x-hmac-auth-date=5, which encodes
		// to a%3D1%26b%3D2%26x-hmac-auth-date%3D5.
		kvString = kvString.replace("*", "%2A").replace("+", "%20");

		String firstStep = kvString;

		// The HMAC key is appkey followed by &, converted with str2HexStr because hmacSM3 passes
		// its key on as given. Any exception leaves sig empty.
		String secretoauthkey = appkey + "&";

		String sig = "";
		try {
			sig = SMUtil.hmacSM3(firstStep, Util.str2HexStr(secretoauthkey));
		} catch (Exception e) {
			e.printStackTrace();
		}


		Log.e("requestdata", "生成签名值");
		return sig;
	}

	protected static String encodeBase64WithoutLinefeed(byte[] result)
			throws UnsupportedEncodingException {
		// 2: no line wrapping
		String sig = new String(Base64.encode(result, 2),
				"UTF-8");
		return sig;
	}


	public String[] getQuickAuthHeader(Map<String, String> parameters) {
		// Builds the same date and signature as getHeaders, but as name:value strings, without
		// checking needAuth and without touching hMap. Copying the parameters keeps getSig's date
		// key out of the caller's map.
		String[] headers = new String[2];
		String requestTimeString = String.valueOf(System.currentTimeMillis());
		headers[0] = "x-hmac-auth-date:" + requestTimeString;
		String sig = "";
		try {
			HashMap<String, String> params = new HashMap<>(parameters);
			sig = getSig(appKey, requestTimeString + "", params);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		headers[1] = "x-hmac-auth-signature:" + appId + ":" + sig;
		return headers;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean needAES() {
		return needAES;
	}
}
