/*
 * Sends one request through a Net instance and hands the reply to subclasses on the thread that
 * owns the handler. The constructor registers the object as Net's delegate, and setUrl stores the
 * target. excute then runs the request on a background thread. Net calls onNetResponseData, which
 * posts the data so that the abstract onResponseData runs on the handler's thread. Subclasses can
 * use three helpers on the reply: getTagContent takes text from HTML, headerMap reads the redirect
 * target from the headers, and parserItem turns a URL's query parameters into an
 * AuthenticationItem.
 */
package com.pelvario.net;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.util.NodeList;

public abstract class ResponseCodeBase implements Net.OnNetDelegate {
	public final static int SUCCESS = 1000;
	public final static int FAILED = 10001;
	private Net net = null;

	/**
	 * Listener that takes an int code and an AuthenticationItem; it is public and starts null, so
	 * callers assign it after construction.
	 */
	public ResponseCodeDelegate delegate = null;

	protected Context context = null;

	/**
	 * Created during construction, so it binds to the constructing thread's Looper; that thread
	 * must have one.
	 */
	protected Handler handler = new Handler();

	/**
	 * Stays null until setUrl accepts a value; while null, excute sends nothing.
	 */
	private String url = null;

	public ResponseCodeBase(Context con) {
		context = con;
		net = new Net();
		net.delegate = this;
	}

	/**
	 * Each call starts a new thread that waits 500 ms and only then reads url, so a setUrl made
	 * during the delay still takes effect. Any throwable, including an interrupt, is printed and
	 * dropped, and no callback follows.
	 */
	public void excute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					Log.i("zll", "excute : " + url);
					if (url != null) {
						net.excute(url);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public abstract String getParserData(Object data);

	/**
	 * Parses content as HTML and returns the plain text of the first element that has the tag name
	 * and every given attribute value; it returns null when nothing matches or parsing fails.
	 * Example: tag "title" with null attributes gives the text of the first title element.
	 */
	public String getTagContent(String content, String tag, Map<String, String> attributes) {
		try {
			Parser parser = Parser.createParser(content, "UTF-8");
			NodeFilter textFilter = new TagNameFilter(tag);
			List<NodeFilter> condition = new ArrayList<NodeFilter>();
			if (attributes != null) {
				for (Map.Entry<String, String> entry : attributes.entrySet()) {
					condition.add(new HasAttributeFilter(entry.getKey(), entry.getValue()));
				}
			}
			// Puts the tag-name filter first in the AND chain, ahead of the attribute filters.
			condition.add(0, textFilter);
			NodeFilter[] nodeFilters = condition.toArray(new NodeFilter[condition.size()]);
			AndFilter andFilter = new AndFilter(nodeFilters);
			String result = null;
			try {
				NodeList nodeList = parser.parse(andFilter);
				if (nodeList.size() != 0) {
					TagNode node = (TagNode) nodeList.elementAt(0);
					result = node.toPlainTextString();
				}
			} catch (Throwable e) {
			}
			return result;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first Location value with all spaces removed, matching only the keys "Location"
	 * and "location" exactly. Null keys are skipped. It returns null for a null map, a missing
	 * header or any error.
	 */
	protected String headerMap(Map<String, List<String>> map) {
		if (map == null) {
			return null;
		}
		try {
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				String key = entry.getKey();
				List<String> value = entry.getValue();
				if (key != null && (key.equals("Location") || key.equals("location"))) {
					// An empty value list throws here; the catch below turns that into a null
					// result.
					return value.get(0).replace(" ", "");
				}
			}
			// This fallback only logs; the method still returns null.
			List<String> value = map.get("location");
			if (value == null) {
				Log.e("zll", "Key 'Server' is not found!");
			} else {
				for (String item : value) {
					Log.e("zll", item);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Net may call this off the main thread; posting moves onResponseData to the handler's thread,
	 * and the final parameters let the runnable capture them.
	 */
	@Override
	public void onNetResponseData(final Map<String, List<String>> headerMap, final String responseBody, final int code) {
		handler.post(new Runnable() {
			public void run() {
				onResponseData(headerMap, responseBody, code);
			}
		});
	}

	public abstract void onResponseData(Map<String, List<String>> headerMap, String responseBody, final int code);

	protected AuthenticationItem parserItem(String url) {
		try {
			Log.i("zll", "parserItem  url  :  " + url);
			if (url != null) {
				UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
				StringBuilder builder = new StringBuilder();
				try {
					URL url1 = new URL(url);
					String protocol = url1.getProtocol();
					String host = url1.getHost();
					int port = url1.getPort();
					if (host != null && protocol != null) {
						builder.append(url1.getProtocol()).append("://").append(host);
						// getPort is -1 when the URL names no port, so default ports are left out.
						if (port != -1) {
							builder.append(":").append(port);
						}
						builder.append("/");
					}
					Log.i("zll", "address : " + builder.toString());
				} catch (Throwable e) {
					e.printStackTrace();
					return null;
				}
				AuthenticationItem item = new AuthenticationItem();
				item.setUrl(builder.toString());
				item.setWlanacip(sanitizer.getValue("wlanacip"));
				item.setWlanuserip(TextUtils.isEmpty(sanitizer.getValue("wlanuserip")) ? sanitizer
						.getValue("user-ip") : sanitizer.getValue("wlanuserip"));
				item.setWlanapmac(TextUtils.isEmpty(sanitizer.getValue("wlanapmac")) ? sanitizer.getValue("ap-mac")
						: sanitizer.getValue("wlanapmac"));
				item.setWlanusermac(TextUtils.isEmpty(sanitizer.getValue("wlanusermac")) ? sanitizer
						.getValue("user-mac") : sanitizer.getValue("wlanusermac"));
				item.setSsid(sanitizer.getValue("ssid"));
				item.setWlanacname(TextUtils.isEmpty(sanitizer.getValue("wlanacname")) ? sanitizer
						.getValue("ac-serialno") : sanitizer.getValue("wlanacname"));
				return item;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Accepts any non-null string that contains "http" anywhere; otherwise the previous url is
	 * kept.
	 */
	public void setUrl(String url) {
		if (url != null && (url.contains("http") || url.contains("https"))) {
			this.url = url;
		}
		Log.w("zll", "setUrl " + url);
	}

	public interface ResponseCodeDelegate {
		public void onNetResponseCode(int code, AuthenticationItem item);
	}
}
