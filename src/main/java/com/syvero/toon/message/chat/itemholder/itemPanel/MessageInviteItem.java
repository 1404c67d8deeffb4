/*
 * Renders a notice message in a single TextView. It shows either the body's plain text or, when
 * the body carries attributed parts and asks for local building, a styled string assembled from
 * those parts. buildIMNotify turns each part into a span once and caches it on the part, then
 * showIMNotify joins the cached spans in array order. Image parts load asynchronously and trigger
 * a second render when ready. Text color and background come from ToonConfigs keys with defaults,
 * and clickable parts forward their URL to the chat action listener.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.solvotec.im.R;
import com.solvotec.im.process.notify.MessageNotifyAttributeBean;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;

/**
 * 邀请等待
 */
public class MessageInviteItem extends MessageBaseItemFactory {
    private TextView mInviteTxt;
    private ToonBizBody.IMNoticeBody mIMNoticeBody;

    /**
     * Image config for icon parts: memory and disk caching with RGB_565 bitmaps. Only the
     * three-argument constructor builds it.
     */
    private ToonDisplayImageConfig mOption;

    public MessageInviteItem(Context context) {
        super(context, null, 0);
    }

    public MessageInviteItem(Context context, ChatActionListener actionListener, int listType) {
        super(context, actionListener, listType);
        mOption = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    protected View buildItemView(ViewGroup parent) {
        View rootView = View.inflate(mContext, R.layout.item_chat_invite, parent);
        mInviteTxt = (TextView) rootView.findViewById(R.id.txt_invite);
        initCustomization();
        // LinkMovementMethod lets the ClickableSpans built for type-3 parts receive taps.
        mInviteTxt.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    private void initCustomization() {
        try {
            // Applies the configured text color and font, with R.color.c20 and 12.0 as fallbacks.
            // A GradientDrawable background is recolored from config, defaulting to translucent
            // black. Any exception is logged and the layout's own styling stays.
            IMCustomizationUtils.customizationTextConfig(mInviteTxt, "58_0_text_color", R.color.c20, "58_0_text_font", 12.0F);
            if (mInviteTxt.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mInviteTxt.getBackground();
                int color = ToonConfigs.getInstance().getColor("58_0_background_color", "#33000000");
                drawable.setColor(color);
            }


        } catch (Exception e) {
            IMLog.log_w("MessageInviteItem", "initCustomization is failed");
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mIMNoticeBody = (ToonBizBody.IMNoticeBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {

    }

    private void fillView() {
        showInvite();
    }

    private void showInvite() {
        if (mChatMessageBean != null && mIMNoticeBody != null) {
            // attributedText不为空，本地拼凑通知样式
            if (mIMNoticeBody.getAttributedText() != null && mIMNoticeBody.isBuildNotify()) {
                buildIMNotify();
            } else {
                // Without attributed parts or the build flag, the plain text is shown, or an empty
                // string when the text is null or empty.
                String messageText = null;
                if (!TextUtils.isEmpty(mIMNoticeBody.getText())) {
                    messageText = mIMNoticeBody.getText();
                }
                mInviteTxt.setText(TextUtils.isEmpty(messageText) ? "" : messageText);
            }

        } else {
            // A missing message or body clears the view, so a reused row shows no earlier text.
            mInviteTxt.setText("");
        }
    }

    /**
     * 拼凑IM后台通知样式文案
     */
    private void buildIMNotify() {
        if (mIMNoticeBody == null || mIMNoticeBody.getAttributedText() == null) {
            return;
        }

        MessageNotifyAttributeBean[] attributeBeans = mIMNoticeBody.getAttributedText();

        // Each part keeps its span after the first build, so rebinding the same body reuses it.
        // Types outside 0 to 3 get no span and are left out of the text.
        for (final MessageNotifyAttributeBean attributeBean : attributeBeans) {
            switch (attributeBean.getType()) {
                case 0:
                case 1://文本
                    if (attributeBean.getSpan() == null) {
                        SpannableString colorSpanString = new SpannableString(attributeBean.getText());
                        if (!TextUtils.isEmpty(attributeBean.getColor())) {// 字体颜色由服务端下发，为空时不设置颜色
                            // A configured 58_0_text_color overrides the server color, which
                            // serves only as the fallback.
                            int customizationColor = ToonConfigs.getInstance().getColor("58_0_text_color", attributeBean.getColor());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(customizationColor);
                            colorSpanString.setSpan(colorSpan, 0, colorSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        attributeBean.setSpan(colorSpanString);
                    }
                    break;
                case 2://图片
                    if (attributeBean.getSpan() == null) {
                        // The part's text is used as the image URI. Until the load finishes the
                        // part has no span, and showIMNotify leaves it out.
                        ToonImageLoader.getInstance().loadImage(attributeBean.getText(), mOption, new ToonImageLoaderListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Drawable d = new BitmapDrawable(null, loadedImage);
                                // The icon is fixed at 15 dp square and covers the whole text of
                                // the part, so the URI itself is never drawn.
                                d.setBounds(0, 0, ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(15.0F));
                                ImageSpan imageSpan = new ImageSpan(d);
                                SpannableString iconSpanString = new SpannableString(attributeBean.getText());
                                iconSpanString.setSpan(imageSpan, 0, iconSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                attributeBean.setSpan(iconSpanString);

                                // Renders again only if this item still holds the same parts
                                // array; a row rebound to another message in the meantime is left
                                // alone.
                                if (mIMNoticeBody == null || mIMNoticeBody.getAttributedText() != attributeBeans) {
                                    return;
                                }
                                showIMNotify(attributeBeans);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }
                    break;
                case 3://点击跳转
                    if (attributeBean.getSpan() == null) {
                        SpannableString clickSpanString = new SpannableString(attributeBean.getText());
                        // 设置span
                        if (!TextUtils.isEmpty(attributeBean.getColor())) {// 字体颜色由服务端下发，为空时不可点击
                            // A part without a color stays plain text and cannot be clicked.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // The server color is parsed on every draw, and the underline
                                    // is turned off.
                                    ds.setColor(Color.parseColor(attributeBean.getColor()));
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    // A click is forwarded only when the URL is non-empty and a
                                    // listener is set.
                                    if (!TextUtils.isEmpty(attributeBean.getUrl()) && mChatActionListener != null) {
                                        mChatActionListener.onGoToonProtocal(attributeBean.getUrl());
                                    }
                                }
                            };
                            clickSpanString.setSpan(clickableSpan, 0, clickSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        attributeBean.setSpan(clickSpanString);
                    }
                    break;
            }
        }

        // The first render happens right away; image parts show up later through their load
        // callback.
        showIMNotify(attributeBeans);
    }

    private void showIMNotify(MessageNotifyAttributeBean[] attributeBeans) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Null parts and parts without a span are skipped, so the text follows array order minus
        // images still loading.
        for (MessageNotifyAttributeBean attributeBean : attributeBeans) {
            if (attributeBean != null && attributeBean.getSpan() != null) {
                text.append(attributeBean.getSpan());
            }
        }
        mInviteTxt.setText(text);
    }
}
