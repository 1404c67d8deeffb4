/*
 * Shows a panel of three buttons for a group QR code and forwards each tap to the
 * IChatGroupCodeListener given through setOnChatGroupCodeListener. Both constructors inflate the
 * layout and wire the click handlers at construction, but the listener is only read when a button
 * is tapped.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvero.toon.message.chat.interfaces.IChatGroupCodeListener;
import com.solvotec.im.R;

public class ChatGroupQrCodePopView extends RelativeLayout {
    private Context mContext;
    private Button mSaveQrCodeBtn;
    private Button mIdentifyCodeBtn;
    private Button mCancelBtn;
    private IChatGroupCodeListener chatGroupCodeListener;

    public ChatGroupQrCodePopView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initListener();
    }

    public ChatGroupQrCodePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initListener();
    }

    public void setOnChatGroupCodeListener(IChatGroupCodeListener chatGroupCodeListener) {
        this.chatGroupCodeListener = chatGroupCodeListener;
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children of this
        // RelativeLayout, so the button lookups below search this view's own hierarchy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_group_qrcode_popwindow, this);
        mSaveQrCodeBtn = (Button) view.findViewById(R.id.btn_save_qrcode);
        mIdentifyCodeBtn = (Button) view.findViewById(R.id.btn_identify_qrcode);
        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        // The identify button starts hidden; its click handler is still wired below but only runs
        // if the button is made visible again.
        mIdentifyCodeBtn.setVisibility(GONE);
    }

    /**
     * Each handler calls the listener with no null check, so setOnChatGroupCodeListener must be
     * called before the user can tap any button, or the tap throws a NullPointerException.
     */
    private void initListener() {
        mSaveQrCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatGroupCodeListener.onSaveCodeToPhoto();
            }
        });

        mIdentifyCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatGroupCodeListener.onIdentifyCode();
            }
        });

        mCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatGroupCodeListener.onCancel();
            }
        });
    }
}
