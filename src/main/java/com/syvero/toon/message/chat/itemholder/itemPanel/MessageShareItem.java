/*
 * Displays a shared-link card with a title, description and icon taken from a ShareBody, and
 * routes taps either to a protocol URL or to the listener's onShowUrl. buildItemView picks the
 * _left layout for mListType -1 and the _right layout otherwise, and caches the views.
 * showChatMessageView then stores the body and fills those views. The click handler reads the
 * stored body at tap time.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

public class MessageShareItem extends MessageBaseItemFactory {

    /* view */
    private RelativeLayout mShareLayout;
    private ImageView mShareIconImg;
    private TextView mShareTitleTxt;
    private TextView mShareDetailTxt;

    /**
     * Null until the first bind; the click handler ignores taps while it is null.
     */
    private ToonBizBody.ShareBody mShareBody;

    public MessageShareItem(Context context) {
        super(context, null, 0);
    }

    public MessageShareItem(Context context, ChatActionListener chatActionListener, int type) {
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

        // -1 chooses the _left ids; any other value, including 0 from the one-argument
        // constructor, chooses the _right ids.
        if (mListType == -1) {
            chatContentView = View.inflate(mContext, R.layout.item_chat_share_left, parent);
            /* view */
            mShareLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_share_left);
            mShareIconImg = (ImageView) chatContentView.findViewById(R.id.img_share_icon_left);
            mShareTitleTxt = (TextView) chatContentView.findViewById(R.id.tv_share_title_left);
            mShareDetailTxt = (TextView) chatContentView.findViewById(R.id.txt_share_intro_left);
        } else {
            chatContentView = View.inflate(mContext, R.layout.item_chat_share_right, parent);
            /* view */
            mShareLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_share_right);
            mShareIconImg = (ImageView) chatContentView.findViewById(R.id.img_share_icon_right);
            mShareTitleTxt = (TextView) chatContentView.findViewById(R.id.tv_share_title_right);
            mShareDetailTxt = (TextView) chatContentView.findViewById(R.id.txt_share_intro_right);
        }

        return chatContentView;
    }

    /**
     * 需要重写的
     */
    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // Unchecked cast: a body of another type throws a ClassCastException.
        mShareBody = (ToonBizBody.ShareBody) bean.getMsgBody();
        /* init */
        fillView();
    }

    /**
     * 需要重写的
     */
    @Override
    protected void setItemViewListener() {
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty toonProtocolUrl wins. Only when it is null or empty is the whole
                // message, rather than a URL, handed to onShowUrl.
                if (mChatActionListener != null && mChatMessageBean != null && mShareBody != null) {
                    //优先dk跳转
                    if (!TextUtils.isEmpty(mShareBody.getToonProtocolUrl())) {
                        //dk跳转
                        mChatActionListener.onGoToonProtocal(mShareBody.getToonProtocolUrl());
                    } else {
                        //跳专题
                        mChatActionListener.onShowUrl(mChatMessageBean);
                    }
                }
            }
        });
    }

    /**
     * The long click is attached to the share layout on every bind, before the content is drawn.
     */
    private void fillView() {
        /* set long click */
        setItemViewLongClick(mShareLayout);
        /* show message */
        showShare();
    }

    private void showShare() {
        // Before any bind, the views keep whatever text they already had.
        if (mChatMessageBean == null || mShareBody == null) {
            return;
        }
        /* show title */
        mShareTitleTxt.setText(TextUtils.isEmpty(mShareBody.getTitle()) ? "" : mShareBody.getTitle());
        /* show detail */
        mShareDetailTxt.setText(TextUtils.isEmpty(mShareBody.getDesc()) ? "" : mShareBody.getDesc());
        /* show icon */
        ToonImageLoader.getInstance().displayImage(mShareBody.getIconUrl(), mShareIconImg, SHARE_OPTIONS);
    }
}
