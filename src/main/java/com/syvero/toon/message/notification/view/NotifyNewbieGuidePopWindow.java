/*
 * Shows a full-screen, transparent popup holding one guide bubble placed just under a target view;
 * tapping anywhere on it dismisses it. The bubble's position comes from the target's screen
 * location and measured height, read while the constructor runs, so the target must already be
 * laid out. showFullScreen needs the context to be an Activity, because it anchors the popup to
 * that window's decor view.
 */
package com.syvero.toon.message.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.im.R;

public class NotifyNewbieGuidePopWindow extends PopupWindow {
    private Context mContext;
    private View mTargetView;

    public NotifyNewbieGuidePopWindow(Context context, View targetView) {
        super(context);
        this.mTargetView = targetView;
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View rootView = initView(context);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With clipping off the full-screen window may extend past the screen edges, so it can
        // start at the very top of the display, where screen coordinates begin.
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    private View initView(Context context) {
        View containerView = View.inflate(context, R.layout.notify_left_newbie_guide, null);
        final TextView textView = (TextView) containerView.findViewById(R.id.tv);
        textView.setBackground(ToonConfigs.getInstance().getDrawable("m197", R.drawable.notify_newbie_guide));
        // ScreenUtil is initialized before dp2px is used. The bubble is 114 by 49.9 dp and sits 10
        // dp from the left; its top margin is the target's screen y plus its height, e.g. 300 +
        // 120 = 420 px.
        ScreenUtil.init(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(114), ScreenUtil.dp2px(49.9f));
        int[] location = new int[2];
        mTargetView.getLocationOnScreen(location);
        lp.topMargin = location[1] + mTargetView.getMeasuredHeight();
        lp.leftMargin = ScreenUtil.dp2px(10);
        textView.setLayoutParams(lp);

        return containerView;
    }

    /**
     * 显示全屏的popwindow
     */
    public void showFullScreen() {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), 0, 0, 0);
    }

}
