/*
 * Shows a GIF chat message as a square image one third of the screen width, on the left or right
 * by list type. The image is loaded on attach, from the local file when it exists or otherwise
 * through MessageModel. Its GIF cache is recycled on detach, so every reattach loads the image
 * again. Taps pass the message to the action listener.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.gif.GifImageView;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;

public class MessageGifItem extends MessageBaseItemFactory {
    private GifImageView mGifView;

    private CommonBody.GifBody mGifBody;

    public MessageGifItem(Context context) {
        super(context, null, 0);
    }

    public MessageGifItem(Context context, ChatActionListener actionListener, int listType) {
        super(context, actionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View rootView;
        if (mListType == -1) {
            rootView = View.inflate(mContext, R.layout.item_chat_gif_left, parent);
            mGifView = (GifImageView) rootView.findViewById(R.id.img_gif_left);

        } else {
            rootView = View.inflate(mContext, R.layout.item_chat_gif_right, parent);
            mGifView = (GifImageView) rootView.findViewById(R.id.img_gif_right);
        }

        return rootView;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mGifBody = (CommonBody.GifBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.onShowGif(mChatMessageBean);
                }
            }
        });
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mGifBody != null) {
            if (!TextUtils.isEmpty(mGifBody.getLocalPath())) {
                String filePath = mGifBody.getLocalPath();
                // A local copy that still exists on disk takes precedence and ends the method.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    mGifView.setGifFromPath(filePath);
                    return;
                }
            }
            // Text containing ".png" is shown as a still picture. Any other text, or none, goes
            // through the GIF loader with the same id, text and URL.
            if(!TextUtils.isEmpty(mGifBody.getText()) && mGifBody.getText().contains(".png")){
                MessageModel.getInstance().showPicImage(mGifView,mGifBody.getFbId(),mGifBody.getText(),mGifBody.getUrl());
            }else{
                MessageModel.getInstance().showGifImage(mGifView,mGifBody.getFbId(),mGifBody.getText(),mGifBody.getUrl());
            }
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Frees the decoded frames when the row leaves the window; onViewAttach loads them again.
        mGifView.recycleGifCache();
    }

    private void fillView() {
        setItemViewLongClick(mGifView);
        showGif();
    }

    private void showGif() {
        // Example: on a 1080-pixel screen the view is 360 by 360.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.widthPixels / 3, ScreenUtil.widthPixels / 3);
        mGifView.setLayoutParams(layoutParams);
    }
}
