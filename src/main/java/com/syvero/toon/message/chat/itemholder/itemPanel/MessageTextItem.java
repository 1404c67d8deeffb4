/*
 * Renders a plain text message with inline expression images and clickable links, and adds a copy
 * entry to the long-press menu. buildItemView inflates the _left or _right text layout based on
 * mListType and applies customisable colour, font and background. It also creates the
 * MultiCallback and drawable list that showChatContent passes to MessageModel's expression parser.
 * showChatMessageView stores the TextBody, and showChatContent then parses bracketed expression
 * tokens, marks URLs and sets the text, falling back to URL matching on the raw text if parsing
 * throws. setHandleMsgItem reads the stored body, so it relies on an earlier bind.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.customviews.AutoLinkTextView;
import com.syvero.toon.message.chat.customviews.TelLinkPopupWindow;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.gif.MultiCallback;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageTextItem extends MessageBaseItemFactory {

    private AutoLinkTextView mChatTextTxt;
    /**
     * Created once per built view and passed, together with mGifDrawables, into
     * getExpressionString on every bind.
     */
    private MultiCallback mMultiCallback;
    private List<Drawable> mGifDrawables;
    private CommonBody.TextBody mTextBody;

    /**
     * Created on the first phone-link tap and reused for later taps.
     */
    private TelLinkPopupWindow mTelLinkPopupWindow;

    public MessageTextItem(Context context) {
        super(context, null, 0);
    }

    public MessageTextItem(Context context, ChatActionListener chatActionListener, int type) {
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
            chatContentView = View.inflate(mContext, R.layout.item_chat_text_left, parent);
            mChatTextTxt = (AutoLinkTextView) chatContentView.findViewById(R.id.txt_chattext_left);
            initCustomization(false);
        } else {
            chatContentView = View.inflate(mContext, R.layout.item_chat_text_right, parent);
            mChatTextTxt = (AutoLinkTextView) chatContentView.findViewById(R.id.txt_chattext_right);
            initCustomization(true);
        }
        // Created after the text view is found, so addView can register it.
        mMultiCallback = new MultiCallback(true);
        mGifDrawables = new ArrayList<>();
        mMultiCallback.addView(mChatTextTxt);

        return chatContentView;
    }

    /**
     * When my is true, the text keys "36_0_*", the background key "m192" and a fixed dp padding
     * are used. Otherwise only the "35_0_*" text keys are used. The fallbacks passed in are color
     * c12, a font size of 16f and chat_chat_right.
     */
    private void initCustomization(boolean my) {
        try {
            if (my) {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "36_0_text_color", R.color.c12,
                        "36_0_text_font", 16.0F);
                IMCustomizationUtils.customizationViewBG(mChatTextTxt,
                        "m192", R.drawable.chat_chat_right);
                // Padding in dp, converted with ScreenUtil.dp2px: 15 left, 9 top, 20 right and 9
                // bottom.
                mChatTextTxt.setPadding(ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(9.0F),
                        ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(9.0F));
            } else {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt,
                        "35_0_text_color", R.color.c12,
                        "35_0_text_font", 16.0F);
            }
        } catch (Exception e) {
            // A failure in any customisation call is only logged, and the steps not yet applied
            // are skipped.
            IMLog.log_e("MessageTextItem", "initCustomization is failed");
        }
    }

    /**
     * 需要重写的
     */
    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // A non-text body leaves mTextBody unchanged, so showChatContent sees the previously
        // stored body, or null.
        if (bean.getMsgBody() instanceof CommonBody.TextBody) {
            mTextBody = (CommonBody.TextBody) bean.getMsgBody();
        }
        /* init */
        fillView();
    }

    /**
     * 需要重写的
     */
    @Override
    protected void setItemViewListener() {
        mChatTextTxt.setOnTelPhoneLinkClickListener(new AutoLinkTextView.OnTelPhoneLinkClickListener() {
            @Override
            public void onTelLinkClick(String url) {
                if (mTelLinkPopupWindow == null) {
                    mTelLinkPopupWindow = new TelLinkPopupWindow(mContext);
                }

                mTelLinkPopupWindow.showAsDropDown(url, mChatTextTxt);
            }

            @Override
            public void onWebClick(String url) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToonProtocal(url);
                }
            }
        });
    }

    /**
     * 通知上层实现消息的处理，有些消息可能没有复制
     *
     * @param items list
     */
    @Override
    protected void setHandleMsgItem(List<String> items, CTNMessage msg) {
        super.setHandleMsgItem(items, msg);
        // The copy entry is added only when the stored body has non-empty text. It goes in at
        // index 0, so it comes before any existing entries.
        if (msg != null && mTextBody != null && !TextUtils.isEmpty(mTextBody.getText())) {
            if (items == null) items = new ArrayList<>();
            items.add(0, mContext.getResources().getString(R.string.chat_message_copy));
        }
    }

    /**
     * The long click is attached to the text view on every bind, before the content is drawn.
     */
    private void fillView() {
        /* set long click */
        setItemViewLongClick(mChatTextTxt);
        /* show message */
        showChatContent();
    }

    private void showChatContent() {
        // If any of these checks fails, the chat_message_not_recognize string is shown instead.
        // For example, a message whose content type is not 1 shows it even if mTextBody still
        // holds earlier text.
        if (mChatMessageBean == null || mChatMessageBean.getContentType() != 1 || mTextBody == null || mTextBody.getText() == null) {
            mChatTextTxt.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
            return;
        }
        // Matches a bracketed token of 1 to 3 non-bracket characters: "[ok]" and "[abc]" match,
        // while "[abcd]" and "[]" do not.
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        SpannableString spannable;
        try {
            spannable = MessageModel.getInstance().getExpressionString(mTextBody.getText(), zhengze, mGifDrawables, mMultiCallback);
            // URL matching runs on the already expanded spannable, so expression and link spans
            // end up in the same text.
            spannable = mChatTextTxt.matchUrl(spannable);
            mChatTextTxt.setIsUnderLine(false);
            mChatTextTxt.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback works from the raw text: it drops expression images but still adds URL
            // spans.
            spannable = mChatTextTxt.matchUrl(new SpannableString(mTextBody.getText()));
            mChatTextTxt.setIsUnderLine(false);
            mChatTextTxt.setText(spannable);
            IMLog.log_e("MessageTextLeftHolder", e, "emoji match error");
        }
    }
}
