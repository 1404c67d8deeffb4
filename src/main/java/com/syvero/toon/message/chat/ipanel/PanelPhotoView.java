/*
 * Shows a panel with two buttons, one to pick from the photo album and one to take a picture. Each
 * tap is reported to the listener as click type 3, with 0 or 1 as the index.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;
import android.view.View;

import com.syvero.toon.message.chat.ipanel.interfaces.IPanel;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.solvotec.im.R;

/**
 * [简要描述]:照片面板
 */
public class PanelPhotoView implements IPanel, View.OnClickListener {

    private static final int CAPTURE = 1;
    public static final int PHOTO = 0;
    private final Context mContext;
    private OnPanelItemClickListener mOnPanelItemClickListener;
    private View mView;

    PanelPhotoView(Context context, OnPanelItemClickListener listener) {
        mContext = context;
        mOnPanelItemClickListener = listener;
    }

    @Override
    public View obtainView() {
        // The layout is inflated once, and both of its buttons share this click handler.
        if(mView == null) {
            mView = View.inflate(mContext, R.layout.panel_chooser_pic, null);
            mView.findViewById(R.id.tv_photo).setOnClickListener(this);
            mView.findViewById(R.id.tv_capture).setOnClickListener(this);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        if (v.getId() == R.id.tv_photo) {
            //相册选择
            index = PHOTO;
        } else if(v.getId() == R.id.tv_capture) {

            //照相
            index = CAPTURE;
        }
        // A click from any other view leaves the index at -1 and is ignored. Otherwise type 3
        // (TYPE_PHOTO) is sent with 0 for the album or 1 for the camera.
        if (index != -1) {
            mOnPanelItemClickListener.onPanelItemClick(3, index, null, (long) -1,"");
        }
    }
}
