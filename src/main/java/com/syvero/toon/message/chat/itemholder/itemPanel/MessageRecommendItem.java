/*
 * Renders a recommendation card message in the chat list and opens its protocol URL when tapped.
 * buildItemView inflates the _left layout when mListType is -1 and the _right layout otherwise,
 * and caches the card views in fields. setItemViewListener and showChatMessageView both use those
 * fields, so buildItemView has to run first. showChatMessageView stores the message body as a
 * RecommendBody, and the click handler reads that field at tap time, so a tap acts on the most
 * recently bound message. Taps on items whose recId starts with "g_" also send a tracking event
 * after the jump.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecommendItem extends MessageBaseItemFactory {

    /* view */
    private RelativeLayout mCardLayout;
    private ShapeImageView mCardIconImg;
    private TextView mCardNameTxt;
    private TextView mCardDetailTxt;
    private TextView mCardType;

    /**
     * Body of the currently bound message. It is replaced on each showChatMessageView call and
     * read by the click listener only when a tap happens.
     */
    private ToonBizBody.RecommendBody mRecommendBody;

    public MessageRecommendItem(Context context) {
        super(context, null, 0);
    }

    public MessageRecommendItem(Context context, ChatActionListener chatActionListener, int type) {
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

        // -1 selects the _left layout and its _left view ids. Every other value selects the _right
        // set, including the 0 passed by the one-argument constructor.
        if (mListType == -1) {
            chatContentView = View.inflate(mContext, R.layout.item_chat_card_left, parent);
            /* view */
            mCardLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_card_left);
            mCardIconImg = (ShapeImageView) chatContentView.findViewById(R.id.img_cardicon_left);
            mCardNameTxt = (TextView) chatContentView.findViewById(R.id.txt_cardname_left);
            mCardDetailTxt = (TextView) chatContentView.findViewById(R.id.txt_card_intro_left);
            mCardType = (TextView) chatContentView.findViewById(R.id.tv_card_title_left);
        } else {
            chatContentView = View.inflate(mContext, R.layout.item_chat_card_right, parent);
            /* view */
            mCardLayout = (RelativeLayout) chatContentView.findViewById(R.id.layout_card_right);
            mCardIconImg = (ShapeImageView) chatContentView.findViewById(R.id.img_cardicon_right);
            mCardNameTxt = (TextView) chatContentView.findViewById(R.id.txt_cardname_right);
            mCardDetailTxt = (TextView) chatContentView.findViewById(R.id.txt_card_intro_right);
            mCardType = (TextView) chatContentView.findViewById(R.id.tv_card_title_right);
        }

        return chatContentView;
    }

    /**
     * 需要重写的
     */
    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // Unchecked cast: the body must be a RecommendBody, or a ClassCastException is thrown
        // before anything is drawn.
        mRecommendBody = (ToonBizBody.RecommendBody) bean.getMsgBody();
        /* init */
        fillView();
    }

    /**
     * 需要重写的
     */
    @Override
    protected void setItemViewListener() {
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatActionListener != null) {
                    // Navigation runs before the tracking block, so a JSONException below only
                    // loses the tracking event and never the jump.
                    mChatActionListener.onGoToonProtocal(mRecommendBody.getToonProtocolUrl());
                    //神策埋点
                    if (!TextUtils.isEmpty(mRecommendBody.getRecId()) && mRecommendBody.getRecId().startsWith("g_")) {
                        // Only recIds with the "g_" prefix are tracked. For example, "g_42" sends
                        // GroupSee with the feed id, the title and the source "IM", while an empty
                        // recId or "c_42" sends nothing.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("group_id", mRecommendBody.getFeedId());
                            jsonObject.put("group_name", mRecommendBody.getTitle());
                            jsonObject.put("group_source", "IM");
                            SensorsDataUtils.track("GroupSee", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The long click is attached to the card layout on every bind, before the content is drawn.
     */
    private void fillView() {
        /* set long click */
        setItemViewLongClick(mCardLayout);
        /* show message */
        showRecommend();
    }

    private void showRecommend() {
        // Returns early when no message or body is bound, leaving the views as they were.
        if (mChatMessageBean == null || mRecommendBody == null) {
            return;
        }
        /* card title */
        mCardType.setText(mRecommendBody.getTitle());
        /* nick name */
        String nickName = TextUtils.isEmpty(mRecommendBody.getNick()) ? "" : mRecommendBody.getNick();
        // A null or empty nick becomes an empty string, so a missing nick clears the name field
        // instead of keeping older text.
        mCardNameTxt.setText(nickName);
        /* detail */
        mCardDetailTxt.setVisibility(TextUtils.isEmpty(mRecommendBody.getDesc()) ? View.GONE : View.VISIBLE);
        // An empty description hides the intro line with GONE, so it takes no space, and also
        // clears its text.
        mCardDetailTxt.setText(TextUtils.isEmpty(mRecommendBody.getDesc()) ? "" : mRecommendBody.getDesc());

        /* show Avatar */
        float type = 0.0f;
        if (!TextUtils.isEmpty(mRecommendBody.getType())) {
            // The type string is compared as a number, so "3" and "3.0" both give 3.0f. An empty
            // type stays 0.0f and takes the else branch.
            type = Float.parseFloat(mRecommendBody.getType());
        }
        // The stroke width is reset to 0 before either avatar call.
        mCardIconImg.setFrameStrokeWidth(0);
        if (type == 3.0f) {
            // Type 3 loads the avatar from the body URL with the fixed card type "15" and no
            // recId. Any other type first asks MessageModel for the card type of recId and passes
            // that along.
            MessageModel.getInstance().showAvatar(null, "15", mRecommendBody.getUrl(), true, mCardIconImg);
        } else {
            String cardType = MessageModel.getInstance().getCardType(mRecommendBody.getRecId(), null);
            MessageModel.getInstance().showAvatar(mRecommendBody.getRecId(), cardType, mRecommendBody.getUrl(), mCardIconImg);
        }
    }
}
