/*
 * Sends a GET that does not follow redirects and passes the headers, body and status code to an
 * OnNetDelegate. excute stores the URL, then uses HttpURLConnection on API level 19 and below and
 * OkHttp above it. Both paths block the calling thread, read the body through getHtmlStr, and
 * report -5 with null headers and body on any failure. urlStr persists between calls, so a null or
 * empty argument repeats the previous URL, or the initial default.
 */
package com.pelvario.net;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Net {

	private URL url = null;
	private String urlStr = "http://www.baidu.com";
	private HttpURLConnection httpConnection;
	private int code = -1;
	/**
	 * Optional: while it is null, results are silently dropped.
	 */
	public OnNetDelegate delegate;

	/**
	 * 使用OKhttp访问网络
	 * @param url
	 */
	private void excuteOkHttp(String url) {
		Log.e("zll", "response  excuteOkHttp :  " + url);

		InputStream inputStream = null;
		OkHttpClient client = null;
		Request request = null;
		try {
			// With redirects off, a 3xx reply reaches the delegate with its own status and
			// Location header instead of the target page.
			client = new OkHttpClient().newBuilder()
					.connectTimeout(30000, TimeUnit.MILLISECONDS)
					.followRedirects(false).followSslRedirects(false)
					.build();
			// Requests urlStr, which excute has already set; the url parameter is only logged.
			request = new Request.Builder().url(urlStr).get().build();
		} catch (Throwable e1) {
			e1.printStackTrace();
			if (delegate != null)
				delegate.onNetResponseData(null, null, -5);
			return;
		}

		try {
			// execute() blocks until the reply arrives, which is why the caller's thread waits
			// here.
			Response oResponse = client.newCall(request).execute();
			int resCode = oResponse.code();
			Log.e("zll", "excuteOkHttp code  " + oResponse.code());
			Log.e("zll",
					"excuteOkHttp headers  " + oResponse.headers() + resCode);
			inputStream = oResponse.body().byteStream();

			if (delegate != null)
				delegate.onNetResponseData(oResponse.headers().toMultimap(),
						getHtmlStr(inputStream), oResponse.code());
			inputStream.close();

		} catch (Throwable e) {
			e.printStackTrace();

			if (delegate != null)
				delegate.onNetResponseData(null, null, -5);
			Log.e("zll", "excuteOkHttp e  " + e);
		}

	}

	/**
	 * 使用系统访问网络
	 * @param url
	 */
	private void excuteWithSys(String url) {
			
		try {
			Log.e("zll", "response excuteWithSys :  " + url);
			this.url = new URL(urlStr);
			httpConnection = (HttpURLConnection) this.url.openConnection();
			httpConnection.setRequestMethod("GET");
			// Read and connect both time out after 5 seconds, against 30 seconds for the connect
			// on the OkHttp path.
			httpConnection.setReadTimeout(5 * 1000);
			httpConnection.setConnectTimeout(5 * 1000);
			httpConnection.setInstanceFollowRedirects(false);
			// 等到请求看看是否返回成功
			code = httpConnection.getResponseCode();
			InputStream inputStream;
			Log.e("zll", "requsetData redirect :  "
					+ (httpConnection.getURL().toString() + " " + code));

			// getInputStream throws for status 400 and above, so such replies are reported as -5
			// rather than with their real status.
			inputStream = httpConnection.getInputStream();
			headerMap(httpConnection.getHeaderFields());

			if (delegate != null)
				delegate.onNetResponseData(httpConnection.getHeaderFields(),
						getHtmlStr(inputStream), httpConnection.getResponseCode());
			inputStream.close();

		} catch (Throwable e) {
			e.printStackTrace();

			if (delegate != null)
				delegate.onNetResponseData(null, null, -5);
			return;
		} finally {
			// Runs even after the early return in the catch, so the connection is always released.
			if (httpConnection != null)
				httpConnection.disconnect();
		}
	}

	private String getHtmlStr(InputStream inputStream) {

		String responseData = null;

		try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuffer buffer = new StringBuffer();
			String temp = null;
			// readLine drops line breaks, so lines are joined with no separator: "a\nb" becomes
			// "ab". On a read failure null is returned.
			while ((temp = bufferedReader.readLine()) != null) {
				buffer.append(temp);
			}

			inputStreamReader.close();
			Log.e("zll", "body : " + buffer.toString());

			responseData = buffer.toString();
			return responseData;

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Prints every header, then the Server header values, to standard output; the result is used
	 * only for this diagnostic output.
	 */
	private void headerMap(Map<String, List<String>> headerMap) {
		System.out.println("显示响应Header信息..." + "\n");
		for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
			System.out.println("Key : " + entry.getKey() + " ,Value : "
					+ entry.getValue());
		}

		System.out.println("\n使用key获得响应Header信息 " + "\n");

		List<String> serverValues = headerMap.get("Server");

		if (serverValues == null) {
			System.out.println("Key 'Server' is not found!");
		} else {
			for (String server : serverValues) {
				System.out.println(server);
			}
		}

	}

	/*
	 * 访问url地址
	 */
	public synchronized void excute(String url) {
		// Only a non-empty url replaces urlStr.
		if(url != null && !url.equals("")){
			urlStr = url;
		}
		int apiVersion = Build.VERSION.SDK_INT;
		Log.e("zll", "currentapiVersion : " + apiVersion);

		if (apiVersion <= 19) {// kitkat
			excuteWithSys(url);
		} else {
			excuteOkHttp(url);
		}
	}

	/*
	 * 获取网络请求的返回结果
	 */
	public interface OnNetDelegate {

		/**
		 * @param responseHeaders
		 *            返回结果的http头消息
		 * @param responseBody
		 *            返回结果的http体
		 * @param responseCode
		 *            返回结果的http状态行
		 */
		void onNetResponseData( Map<String, List<String>> responseHeaders, String responseBody, int responseCode);
 
	}

}
