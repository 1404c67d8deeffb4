/*
 * PopupWindow that, on each showAsDropDown(tel, anchor) call, builds a new text view showing the
 * number and shows it below the anchor. A tap dismisses the popup and opens the dialer with that
 * number filled in. Because ACTION_DIAL is used, no call starts without the user.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Pop-up under a phone number in a chat message: a tap calls the number.
 */
public class TelLinkPopupWindow extends PopupWindow {

    private final Context mContext;

    public TelLinkPopupWindow(Context context) {
        super(context);
        mContext = context;
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAsDropDown(final String tel, View anchor) {
        TextView call = new TextView(mContext);
        call.setPadding(30, 20, 30, 20);
        call.setText(tel);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The number is appended to "tel:" unchanged, so spaces or dashes copied from the
                // message stay in the URI.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        });
        setContentView(call);
        showAsDropDown(anchor);
    }
}
