package cn.org.bjca.signet.main;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * The signing screen's layout, built in code: one WebView filling the screen.
 */
public class DynamicLayout extends LinearLayout {

    public DynamicLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        WebView webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
