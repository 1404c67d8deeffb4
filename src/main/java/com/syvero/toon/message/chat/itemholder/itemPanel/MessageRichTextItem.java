/*
 * Shows a coloured card message whose background colour, title, subtitle, name label and icon all
 * come from a RedPacketBody, and opens that body's URL when tapped. buildItemView inflates the
 * _left layout when mListType is -1 and the _right layout otherwise. Both branches use the same
 * view ids for the icon, type label and backgrounds, and differ only in the title and subtitle ids
 * and the ChatImageView position. showChatMessageView stores the body and draws it, and the click
 * handler reads the stored body at tap time.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.customviews.ChatImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

public class MessageRichTextItem extends MessageBaseItemFactory {

    private RelativeLayout mRichTextLayout;
    private ImageView mRichTextIcon;
    private TextView mRichTextTitle;
    private TextView mRichTextSubtitle;
    private TextView mRichTextType;
    private ChatImageView mRichTextBg;

    /**
     * Null until showChatMessageView runs; both the click guard and showRedPkg check it.
     */
    private ToonBizBody.RedPacketBody mRedPacketBody;

    public MessageRichTextItem(Context context) {
        super(context, null, 0);
    }

    public MessageRichTextItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
    }

    /**
     * 需要重写的
     *
     * @param parent view
     */
    @Override
    protected View buildItemView(ViewGroup parent) {

        View chatContentView = null;

        if (mListType == -1) {
            chatContentView = View.inflate(mContext, R.layout.item_chat_red_pkg_left, parent);
            /* view */
            mRichTextLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_red_pkg_left);
            mRichTextIcon = (ImageView) chatContentView.findViewById(R.id.icon_red_pkg);
            mRichTextTitle = (TextView) chatContentView.findViewById(R.id.tv_left_title);
            mRichTextSubtitle = (TextView) chatContentView.findViewById(R.id.tv_left_subtitle);
            mRichTextType = (TextView) chatContentView.findViewById(R.id.tv_red_pkg_type);
            mRichTextBg = (ChatImageView) chatContentView.findViewById(R.id.bg_red_pkg);
            // Corner flags and position are set once at build time. Only this view's image changes
            // per message, in showRedPkg.
            mRichTextBg.setCornerRadius(true, true, false, false);
            mRichTextBg.setPosition(ChatImageView.Position.LEFT);
            // The white background is styled here with color c20 and is not kept in a field, so
            // later binds never change it.
            ChatImageView mWhiteBg = (ChatImageView) chatContentView.findViewById(R.id.bg_white_pkg);
            mWhiteBg.setPosition(ChatImageView.Position.LEFT);
            mWhiteBg.setImageResource(R.color.c20);
        } else {
            chatContentView = View.inflate(mContext, R.layout.item_chat_red_pkg_right, parent);
            /* view */
            mRichTextLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_red_pkg_right);
            mRichTextIcon = (ImageView) chatContentView.findViewById(R.id.icon_red_pkg);
            mRichTextTitle = (TextView) chatContentView.findViewById(R.id.tv_right_title);
            mRichTextSubtitle = (TextView) chatContentView.findViewById(R.id.tv_right_subtitle);
            mRichTextType = (TextView) chatContentView.findViewById(R.id.tv_red_pkg_type);
            mRichTextBg = (ChatImageView) chatContentView.findViewById(R.id.bg_red_pkg);
            mRichTextBg.setCornerRadius(true, true, false, false);
            mRichTextBg.setPosition(ChatImageView.Position.RIGHT);
            ChatImageView mWhiteBg = (ChatImageView) chatContentView.findViewById(R.id.bg_white_pkg);
            mWhiteBg.setPosition(ChatImageView.Position.RIGHT);
            mWhiteBg.setImageResource(R.color.c20);
        }

        return chatContentView;
    }

    /**
     * 需要重写的
     */
    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // Unchecked cast: any other body type throws a ClassCastException here.
        mRedPacketBody = (ToonBizBody.RedPacketBody) bean.getMsgBody();
        /* init */
        fillView();
    }

    /**
     * 需要重写的
     */
    @Override
    protected void setItemViewListener() {
        // The listener goes on the card layout built in buildItemView, so this must not run before
        // that method.
        mRichTextLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // All four conditions must hold. With mListType 1, a tap is ignored until
                // getSendStatus() returns 2; for example, list type 1 with status 1 does nothing.
                // Any other list type skips the status check.
                if (mChatActionListener != null
                        && mChatMessageBean != null
                        && (mListType != 1 || mChatMessageBean.getSendStatus() == 2)//发出去
                        && mRedPacketBody != null) {
                    mChatActionListener.onGoToonProtocal(mRedPacketBody.getUrl());
                }
            }
        });
    }

    /**
     * The long click is attached to the card layout on every bind, before the content is drawn.
     */
    private void fillView() {
        /* set long click */
        setItemViewLongClick(mRichTextLayout);
        /* show message */
        showRedPkg();
    }

    private void showRedPkg() {
        // Returns early when no message or body is bound, leaving the views as they were.
        if (mChatMessageBean == null || mRedPacketBody == null) {
            return;
        }
        //set color
        if (!TextUtils.isEmpty(mRedPacketBody.getBgColor())) {
            // Only a non-empty bgColor replaces the background, parsed by Color.parseColor from
            // forms such as "#RRGGBB" or "#AARRGGBB"; "#FF5A5A" gives an opaque fill. With no
            // colour, the previous drawable stays.
            mRichTextBg.setImageDrawable(new ColorDrawable(Color.parseColor(mRedPacketBody.getBgColor())));
        }
        /* set title */
        mRichTextTitle.setText(!TextUtils.isEmpty(mRedPacketBody.getTitle()) ? mRedPacketBody.getTitle() : "");
        /* set Subtitle */
        mRichTextSubtitle.setText(!TextUtils.isEmpty(mRedPacketBody.getSubTitle()) ? mRedPacketBody.getSubTitle() : "");
        /* set type */
        mRichTextType.setText(!TextUtils.isEmpty(mRedPacketBody.getName()) ? mRedPacketBody.getName() : "");
        /* show icon */
        ToonImageLoader.getInstance().displayImage(mRedPacketBody.getIconUrl(), mRichTextIcon, RICH_TEXT_OPTIONS);
    }
}
