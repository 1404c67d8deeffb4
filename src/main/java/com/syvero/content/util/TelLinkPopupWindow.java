/*
 * Shows a bottom popup for a tel: link with call, copy, new-contact and cancel buttons.
 * showAsDropDown stores the URL that onClick later reads, and it sets the call label on mCall.
 * That button is only assigned when getPopWindowContentView builds the view, so the view must
 * exist before showAsDropDown runs. Every button press ends by dismissing the popup.
 */
package com.syvero.content.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.syvero.content.R;
import com.syvero.toon.common.utils.ToastUtil;

public class TelLinkPopupWindow extends BaseSlidingPopWindow implements OnClickListener{
	private String mTelURL;
	private Button mCall;

	public TelLinkPopupWindow(Context context) {
		super(context);
        this.setAnimationStyle(R.style.PopupAnimation);

	}

	@Override
	public View getPopWindowContentView() {
		View contentView = View.inflate(getContext(), R.layout.public_tel_link_popwindow, null);
        mCall = (Button)contentView.findViewById(R.id.btn_call);
        Button copy = (Button)contentView.findViewById(R.id.btn_copy);
        Button newContacts = (Button)contentView.findViewById(R.id.btn_new_contacts);
        Button cancel = (Button)contentView.findViewById(R.id.btn_cancel);
		copy.setText("复制");
		newContacts.setText("新建手机通讯录联系人");
		mCall.setOnClickListener(this);
		copy.setOnClickListener(this);
		newContacts.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return contentView;
	}
	
	@Override
	protected boolean haveAnim() {
		return false;
	}

	@Override
	protected Drawable getBackgroundDrawable() {
		// The parsed color has zero alpha, so the popup background is fully transparent.
		return new ColorDrawable(Color.parseColor("#00000000"));
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		int id = v.getId();
		if (id == R.id.btn_call) {
			Uri uri = Uri.parse(mTelURL);
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			intent.putExtra("com.android.browser.application_id", context.getPackageName());
			context.startActivity(intent);
		} else if (id == R.id.btn_copy) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Strips the "tel:" prefix before copying, so "tel:12345" puts "12345" on the
			// clipboard.
			ClipData clipData = ClipData.newPlainText("tel",mTelURL.replace("tel:", ""));
			cmb.setPrimaryClip(clipData);
			ToastUtil.showTextViewPrompt("复制成功");
		} else if (id == R.id.btn_new_contacts) {
			Uri insertUri = ContactsContract.Contacts.CONTENT_URI;
        	Intent ci = new Intent(Intent.ACTION_INSERT, insertUri);
        	String displayName = mTelURL;
	        // Opens the system contact-insert screen with the bare number in the "phone" extra.
	        ci.putExtra("phone", displayName.replace("tel:", ""));
	        context.startActivity(ci);
		}
		// Runs after every branch, so cancel simply dismisses.
		dismiss();
	}

	public void showAsDropDown(String url,View mapView) {
		mTelURL = url;
		// For example "tel:12345" gives the label "呼叫：12345". The popup is shown at the bottom of
		// the window with no offset, not as a drop-down under the view.
		String tel = url.replace("tel:", "");
		String desc = "呼叫：" + tel;
		mCall.setText(desc);
		showAtLocation(mapView, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
	}
}
