/*
 * Renders a location message as a chat bubble. buildItemView picks a left or right layout from the
 * list type and caches its views. showChatMessageView takes the message's location body and fills
 * in the description, an optional title and a preview image. setItemViewListener makes a tap on
 * the bubble pass the current message to the action listener. buildItemView must run before the
 * other two, since they use the views it stores.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.ChatImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public class MessageLocationItem extends MessageBaseItemFactory {
    private TextView mLocalTitleTxt, mLocalNameTxt;
    private ChatImageView mLocalImg;
    private FrameLayout mLocalLayout;
    private CommonBody.LocationBody mLocationBody;

    public MessageLocationItem(Context context) {
        super(context, null, 0);
    }

    public MessageLocationItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    /**
     * A list type of -1 selects the left layout; any other value, including the 0 passed by the
     * one-argument constructor, selects the right one. Both branches set the same fields, so later
     * code need not know which side was built.
     */
    @Override
    protected View buildItemView(ViewGroup parent) {
        View view = null;
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_location_left, parent);
            mLocalLayout = (FrameLayout) view.findViewById(R.id.layout_location_left);
            mLocalImg = (ChatImageView) view.findViewById(R.id.img_chatlocal_left);
            mLocalImg.setPosition(ChatImageView.Position.LEFT);
            mLocalImg.setCornerRadius(true, true, false, false);
            mLocalNameTxt = (TextView) view.findViewById(R.id.txt_local_name_left);
            mLocalTitleTxt = (TextView) view.findViewById(R.id.txt_local_title_left);
            // The background view is set once here and not kept in a field, since nothing later
            // changes it.
            ChatImageView mWhiteBg = (ChatImageView) view.findViewById(R.id.bg_location_left);
            mWhiteBg.setPosition(ChatImageView.Position.LEFT);
            mWhiteBg.setImageResource(R.color.c20);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_location_right, parent);
            mLocalLayout = (FrameLayout) view.findViewById(R.id.layout_location_right);
            mLocalImg = (ChatImageView) view.findViewById(R.id.img_chatlocal_right);
            mLocalImg.setPosition(ChatImageView.Position.RIGHT);
            mLocalImg.setCornerRadius(true, true, false, false);
            mLocalNameTxt = (TextView) view.findViewById(R.id.txt_local_name_right);
            mLocalTitleTxt = (TextView) view.findViewById(R.id.txt_local_title_right);
            ChatImageView mWhiteBg = (ChatImageView) view.findViewById(R.id.bg_location_right);
            mWhiteBg.setPosition(ChatImageView.Position.RIGHT);
            mWhiteBg.setImageResource(R.color.c20);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // The body is cast without a check, so bean must be non-null and carry a LocationBody, or
        // this line throws.
        mLocationBody = (CommonBody.LocationBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // The listener reads mChatMessageBean when tapped, not when attached, so it still works
        // after the row is rebound to another message.
        mLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToLocation(mChatMessageBean);
                }
            }
        });
    }

    private void fillView() {
        // The long-click handler is attached again on every fill, before the text and image are
        // set.
        setItemViewLongClick(mLocalLayout);
        showLocal();
    }

    private void showLocal() {
        // When either the base message or the body is missing nothing is updated, so the row keeps
        // whatever it showed before.
        if (mChatMessageBean != null && mLocationBody != null) {
            mLocalNameTxt.setText(TextUtils.isEmpty(mLocationBody.getDesc()) ? "" :
                    mLocationBody.getDesc());
            // An empty title hides its view, so the description alone fills the bubble.
            mLocalTitleTxt.setVisibility(TextUtils.isEmpty(mLocationBody.getTitle()) ?
                    View.GONE : View.VISIBLE);
            mLocalTitleTxt.setText(TextUtils.isEmpty(mLocationBody.getTitle()) ? "" :
                    mLocationBody.getTitle());
            // The preview source is the first non-empty value among the thumbnail URL, the large
            // image URL and the plain URL; for example, an empty thumbnail and a set large image
            // picks the large image. With all three empty, null is passed to the loader.
            String url = null;
            if (!TextUtils.isEmpty(mLocationBody.getThumbImageUrl())) {
                url = mLocationBody.getThumbImageUrl();
            } else if (!TextUtils.isEmpty(mLocationBody.getBigImageUrl())) {
                url = mLocationBody.getBigImageUrl();
            } else if (!TextUtils.isEmpty(mLocationBody.getUrl())) {
                url = mLocationBody.getUrl();
            }
            ToonImageLoader.getInstance().displayImage(url, mLocalImg,
                    LOCAL_OPTIONS);
        }
    }
}
