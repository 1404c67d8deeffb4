/*
 * Runs GET and JSON POST requests with Apache HttpClient after checking that a network is
 * connected. Each call builds a fresh client with 180-second timeouts. When Wi-Fi is not enabled,
 * the client routes through the preferred APN's proxy. Marker substrings in the URL drive session
 * reuse: a REMEMBER_SESSION request stores its cookie store in a static context, and USE_SESSION
 * requests run with that context. The markers are tested on the URL string itself, so they stay
 * part of the requested URL. A 200 response is fully buffered and returned as NetParams; other
 * failures become NetConnectionException.
 */
package com.pelvario.request.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpNetConnection {

	private static final String TAG = "HttpNetConnection";
	private Context mContext;
	/**
	 * Shared by all instances and threads; it holds no cookie store until a remember-session
	 * request completes.
	 */
	private static HttpContext mLocalContext = new BasicHttpContext();

	/**
	 * Inner class, so instances need an enclosing HttpNetConnection; the stream reads a buffered
	 * copy of the body.
	 */
	public class NetParams {

		public InputStream inputStream;
		public long contentLength;
	}

	public HttpNetConnection(Context mContext) {
		super();
		this.mContext = mContext;
	}

	private void checkNet() throws NoNetException {
		if (!isNetEnable(mContext)) {
			throw new NoNetException();
		}
	}

	private NetParams connect(HttpUriRequest request, String url) throws ClientProtocolException, NetConnectionException,
			InterruptedIOException, IOException {
		DefaultHttpClient httpClient = null;
		Context context = mContext;
		httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
		HttpConnectionParams.setSoTimeout(httpParams, 180000);
		// Checks whether the Wi-Fi radio is enabled, not whether it is connected.
		if (!isWifiEnable(context)) {
			Uri uri = Uri.parse("content://telephony/carriers/preferapn");
			Cursor mCursor = context.getContentResolver().query(uri, null, null, null, null);
			if (mCursor != null && mCursor.moveToFirst()) {
				String proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
				if (proxyStr != null && proxyStr.trim().length() > 0) {
					// Uses the APN's proxy host with a fixed port 80 and ignores any port the APN
					// stores.
					HttpHost proxy = new HttpHost(proxyStr, 80);
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
			// Closed whether or not a row was found.
			if (mCursor != null) {
				mCursor.close();
			}
		}
		boolean isSession = false;
		if (url.contains(NetWorkConstants.REMEMBER_SESSION)) {
			isSession = true;
		}
		HttpResponse response = null;
		// A URL carrying both markers runs with the stored context and then replaces its cookie
		// store with this client's store.
		if (url.contains(NetWorkConstants.USE_SESSION)) {
			response = httpClient.execute(request, mLocalContext);
		} else {
			response = httpClient.execute(request);
		}
		if (isSession) {
			// Stores a reference to this client's cookie store, so later use-session requests read
			// from it and add cookies to it.
			mLocalContext.setAttribute(ClientContext.COOKIE_STORE, httpClient.getCookieStore());
		}
		Log.e(TAG, "response code=" + response.getStatusLine().getStatusCode());
		// Only exactly 200 is accepted; any other status discards the body and throws.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw connectError();
		}
		HttpEntity entity = response.getEntity();
		// Reads the whole body into memory so the returned stream does not depend on the
		// connection.
		BufferedHttpEntity bufferedEnt = new BufferedHttpEntity(entity);
		NetParams params = new NetParams();
		params.inputStream = bufferedEnt.getContent();
		params.contentLength = bufferedEnt.getContentLength();
		return params;
	}

	private NetConnectionException connectError() {
		return new NetConnectionException();
	}

	/**
	 * False when there is no ConnectivityManager, no active network, or the network is not
	 * connected.
	 */
	public static boolean isNetEnable(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn != null ? conn.getActiveNetworkInfo() : null;
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Only WIFI_STATE_ENABLED counts; the enabling state returns false.
	 */
	public static boolean isWifiEnable(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	/**
	 * Throws NoNetException before any request is made. InterruptedIOException is an IOException,
	 * so timeouts and a rethrown NetConnectionException both come out as a new
	 * NetConnectionException.
	 */
	public NetParams doGet(String url) throws NoNetException, NetConnectionException, InterruptedIOException {
		Log.i(TAG, "url=" + url);
		checkNet();
		HttpGet get = new HttpGet(url);
		try {
			return connect(get, url);
		} catch (ClientProtocolException e) { 
			Log.w(TAG, e);
			throw connectError();
		} catch (IOException e) {
			Log.w(TAG, e);
			throw connectError();
		}
	}
	
	/**
	 * With removeEmpty set, entries that have a null or empty value are removed from the caller's
	 * own map, not just skipped. Pair order follows HashMap iteration. A null map yields an empty
	 * list.
	 */
	public static ArrayList<NameValuePair> mapToHttpParams(HashMap<String, String> map, boolean removeEmpty){
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(map == null ? 0 : map.size());
		if(map != null && !map.isEmpty()){
			for(Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext();){
				Map.Entry<String, String> entry = iter.next();
				if(removeEmpty && TextUtils.isEmpty(entry.getValue())){
					iter.remove();
				}else{
					final BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
					Log.d(TAG, "mapToHttpParams: "+pair.toString());
					pairs.add(pair);
				}
			}
		}
		return pairs;
	}
	
    /**
     * Sends entity's JSON text as a UTF-8 body with JSON Accept and Content-type headers. entity
     * must be non-null; the NullPointerException from toString is not caught by these handlers.
     */
    public NetParams doPost(String url, JSONObject entity, boolean isJson) throws NoNetException, NetConnectionException, InterruptedIOException {
        checkNet();
        Log.i(TAG, "url : " + url);
        HttpPost postMethod = new HttpPost(url);
        try {
            Log.d(TAG, "doPost: "+entity.toString());
            postMethod.setEntity(new StringEntity(entity.toString(), "UTF-8"));
            postMethod.setHeader("Accept","application/json");  
            postMethod.setHeader("Content-type","application/json");
            return connect(postMethod, url);
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e);
            throw connectError();
        } catch (ClientProtocolException e) {
            Log.w(TAG, e);
            throw connectError();
        } catch (IOException e) {
            Log.w(TAG, e);
            throw connectError();
        }

    }

}
