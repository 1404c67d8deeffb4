package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.webkit.WebView;

/**
 * Response side of the page calls: shows the result in the signet WebView.
 */
public class SignetResBuilder {

    public SignetResBuilder() {
    }

    /** Opens the activation page the request side picked. */
    public void setRegwithAuthCodeResponse(Context context, final WebView webView, Object ret) {
        final String url = String.valueOf(((SignetResult) ret).getProcessRetVal());
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
                webView.clearHistory();
            }
        });
    }
}
