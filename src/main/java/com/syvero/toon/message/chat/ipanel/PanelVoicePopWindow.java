/*
 * Shows a full-screen, non-focusable popup with an empty content view and a semi-transparent
 * background, used as an overlay while recording voice. showPop places it relative to an anchor
 * view and needs the Activity that was passed to the constructor.
 */
package com.syvero.toon.message.chat.ipanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * [语音弹出器]
 */
public class PanelVoicePopWindow extends PopupWindow {
    private Context mContext;

    public PanelVoicePopWindow(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {

        setContentView(new View(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // With clipping off, the window may extend past the screen edges when it is shifted up.
        setClippingEnabled(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x33000000);
        setBackgroundDrawable(dw);
    }


    public void dismissPop() {
        if (isShowing())
            dismiss();
    }

    public void showPop(View anchor) {
        // Dismissing first makes a repeat call reposition the popup instead of failing on a window
        // that is already showing.
        dismissPop();
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // The context must be an Activity. Example: a decor bottom of 1920 and an anchor top of
        // 1500 give a y offset of 420, measured up from the bottom, so the window's bottom edge
        // lines up with the anchor's top.
        int activityBottom = ((Activity) mContext).getWindow().getDecorView().getBottom();
        showAtLocation(anchor, Gravity.BOTTOM, location[0], activityBottom -  location[1]);
    }
}
