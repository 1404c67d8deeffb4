/*
 * Renders a chat message that shares a contact or group card. The layout is chosen by side, and
 * the name, description, type label and avatar are filled from the local feed cache when it holds
 * the feed. Otherwise they come from the message body, and an async fetch later fills in the
 * avatar. A tap on the card passes the message to the ChatActionListener and, for group cards,
 * records a tracking event. The base factory supplies mChatMessageBean, mListType and the
 * listener; showChatMessageView ignores its argument and reads mChatMessageBean instead.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.im.R;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送的名片
 */
public class MessageCardItem extends MessageBaseItemFactory {
    private ShapeImageView mCardIconImg;
    private TextView mCardNameTxt;
    private TextView mCardDetailTxt;
    private TextView mCardType;
    private RelativeLayout mCardLayout;

    public MessageCardItem(Context context) {
        super(context, null, 0);
    }

    public MessageCardItem(Context context, ChatActionListener actionListener, int listType) {
        super(context, actionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        // View.inflate with a non-null parent attaches the layout to parent and returns parent
        // itself, so the lookups below search the parent. Any list type other than -1, including
        // 0, uses the right-side layout.
        View view;
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_card_left, parent);
            mCardLayout = (RelativeLayout) view.findViewById(R.id.layout_card_left);
            mCardIconImg = (ShapeImageView) view.findViewById(R.id.img_cardicon_left);
            mCardNameTxt = (TextView) view.findViewById(R.id.txt_cardname_left);
            mCardDetailTxt = (TextView) view.findViewById(R.id.txt_card_intro_left);
            mCardType = (TextView) view.findViewById(R.id.tv_card_title_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_card_right, parent);
            mCardLayout = (RelativeLayout) view.findViewById(R.id.layout_card_right);
            mCardIconImg = (ShapeImageView) view.findViewById(R.id.img_cardicon_right);
            mCardNameTxt = (TextView) view.findViewById(R.id.txt_cardname_right);
            mCardDetailTxt = (TextView) view.findViewById(R.id.txt_card_intro_right);
            mCardType = (TextView) view.findViewById(R.id.tv_card_title_right);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage obj) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // A tap does nothing when no listener is set, and the tracking below runs only after the
        // detail navigation has been requested.
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToCardDetail(mChatMessageBean);
                    CTNMessage message = mChatMessageBean;
                    ToonBizBody.CardBody cardBody = (ToonBizBody.CardBody) message.getMsgBody();
                    // Only feed ids with the g_ prefix count as groups. For example, feedId "g_42"
                    // sends GroupSee with group_id "g_42", the card title and group_source "IM".
                    // There is no fallback to recId here, so a card with an empty feedId is never
                    // tracked.
                    if (cardBody != null && !TextUtils.isEmpty(cardBody.getFeedId()) && cardBody.getFeedId().startsWith("g_")) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("group_id", cardBody.getFeedId());
                            object.put("group_name", cardBody.getTitle());
                            object.put("group_source", "IM");
                            SensorsDataUtils.track("GroupSee", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    private void fillView() {
        // Long-press handling is attached on every bind, before the content is filled.
        setItemViewLongClick(mCardLayout);
        showCard();
    }

    private void showCard() {
        // A missing message or body returns early and leaves the card views as they were.
        if (mChatMessageBean == null || mChatMessageBean.getMsgBody() == null) {
            return;
        }

        CTNMessage message = mChatMessageBean;
        ToonBizBody.CardBody cardBody = (ToonBizBody.CardBody) message.getMsgBody();

        String feedID;
        // An empty feedId falls back to recId, and if both are empty the method stops with the
        // labels unchanged. For example, an empty feedId and a recId of "g_7" give feedID "g_7"
        // and the group label.
        if (TextUtils.isEmpty(cardBody.getFeedId())) {
            feedID = cardBody.getRecId();
        } else {
            feedID = cardBody.getFeedId();
        }

        if (TextUtils.isEmpty(feedID)) {
            return;
        }

        if (feedID.startsWith("g_")) {
            mCardType.setText(R.string.chat_group);
        } else {
            mCardType.setText(R.string.card);
        }

        TNPFeed tnpFeed = MessageModel.getInstance().getFeedByFeedId(feedID);
        //如果本地有就显示出名片 没有就显示默认值请求回来之后刷新
        if (tnpFeed != null) {
            // An empty title or subtitle becomes an empty string, and an empty subtitle also hides
            // the detail line.
            mCardNameTxt.setText(TextUtils.isEmpty(tnpFeed.getTitle()) ? "" : tnpFeed.getTitle());
            mCardDetailTxt.setText(TextUtils.isEmpty(tnpFeed.getSubtitle()) ? "" : tnpFeed.getSubtitle());
            mCardDetailTxt.setVisibility(TextUtils.isEmpty(tnpFeed.getSubtitle()) ? View.GONE : View.VISIBLE);
            String type = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
            MessageModel.getInstance().showAvatar(tnpFeed.getFeedId(), type, tnpFeed.getAvatarId(), mCardIconImg);
        } else {
            mCardNameTxt.setText(TextUtils.isEmpty(cardBody.getNick()) ? "" : cardBody.getNick());
            mCardDetailTxt.setText(TextUtils.isEmpty(cardBody.getDesc()) ? "" : cardBody.getDesc());
            mCardDetailTxt.setVisibility(TextUtils.isEmpty(cardBody.getDesc()) ? View.GONE : View.VISIBLE);
            // On success only the avatar is updated, so the name and detail keep the body's nick
            // and desc. On failure the body's text stays and the avatar view is not touched.
            MessageModel.getInstance().obtainFeed(feedID, new ModelListener<TNPFeed>() {
                @Override
                public void onSuccess(TNPFeed tnpFeed) {
                    String type = MessageModel.getInstance().getCardType(tnpFeed.getFeedId(), tnpFeed.getTag());
                    MessageModel.getInstance().showAvatar(tnpFeed.getFeedId(), type, tnpFeed.getAvatarId(), mCardIconImg);
                }

                @Override
                public void onFail(int i, String s) {

                }
            });
        }
    }
}
