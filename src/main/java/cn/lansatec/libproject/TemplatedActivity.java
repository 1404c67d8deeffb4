/*
 * Wraps each page layout in a vertical LinearLayout: a blue horizontal title bar with a "<" left
 * button and a white title on top, and the page layout filling the rest below. Subclasses call
 * setContentView(int) as usual and implement onLeftClick, which the left button calls. The bar's
 * views are reachable as protected fields once setContentView has run.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description 带标题栏的页面模板：标题栏（返回 + 标题）在上，页面布局在下
 */
public abstract class TemplatedActivity extends Activity {

    /**
     * All three fields stay null until setContentView(int) runs and are replaced on every call;
     * only the int overload builds the bar, and setContentView(View) still works as in Activity.
     */
    protected LinearLayout mActionLayout;
    protected TextView mTitle;
    protected TextView mLeftButton;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionLayout = new LinearLayout(this);
        mActionLayout.setOrientation(LinearLayout.HORIZONTAL);
        mActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        mActionLayout.setBackgroundColor(Color.parseColor("#2196F3"));
        mLeftButton = new TextView(this);
        mLeftButton.setText("<");
        mLeftButton.setPadding(32, 24, 32, 24);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mActionLayout.addView(mLeftButton);
        mActionLayout.addView(mTitle);
        root.addView(mActionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating against root with attachToRoot false keeps the page view detached, so it can
        // be added once below with its own params.
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        // Height 0 with weight 1 makes the page take all the height the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle may run before setContentView, while mTitle is still null; then the text goes
        // only to the window title and is not copied into the bar later.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * 标题栏左侧按钮
     */
    public abstract void onLeftClick(View v);
}
