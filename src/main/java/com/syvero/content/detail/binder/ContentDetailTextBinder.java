/*
 * Binds the body text of a content detail list into an AutoLinkTextView. On bind it scales the
 * font once per view, then sets the text through getEmojiText with URLs and phone numbers
 * highlighted. Link taps go to the app display router or to a phone popup. Long press sets the
 * isOnLongClick flag and each touch-down clears it, so a long press used for text selection does
 * not also open a link.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailTextBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.router.AppModuleRouter;
import com.syvero.content.router.CardModuleRouter;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.TelLinkPopupWindow;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.AutoLinkMode;
import com.syvero.content.widget.body.text.AutoLinkOnClickListener;
import com.syvero.content.widget.body.text.AutoLinkTextView;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * 正文文字
 *
 */
public class ContentDetailTextBinder extends AContentDetailBinder {

    /**
     * Null when the bean is not a ContentDetailTextBean. No text is then set, but the listeners
     * are still attached.
     */
    private ContentDetailTextBean mTextBean;
    private boolean isOnLongClick = false; // 长按时置为 true，按下时重置

    public ContentDetailTextBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTextBean) {
            mTextBean = (ContentDetailTextBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            AutoLinkTextView bodyTextPanel = (AutoLinkTextView) viewHolder.findViewById(R.id.content_detail_body_text);
            // setFontSize accepts null, so it can run before the null check.
            setFontSize(bodyTextPanel);
            if (bodyTextPanel != null) {
                //绑定文字正文
                bindMedia(bodyTextPanel);
                setListener(bodyTextPanel);
                // Long click sets the flag and returns false, so the view's own long-press
                // handling still runs. The touch listener below also returns false and clears the
                // flag on every ACTION_DOWN.
                bodyTextPanel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        isOnLongClick = true;
                        return false;
                    }
                });
                bodyTextPanel.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                            isOnLongClick = false;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 设置正文字体大小
     */
    private void setFontSize(TextView tv) {
        // The tag marks a view that is already scaled. The new size is derived from the current
        // one, so without the tag each rebind of a recycled view would scale it again.
        if (tv != null && tv.getTag(R.id.font_size_tag) == null) {
            tv.setTag(R.id.font_size_tag, 1);
            // FontConvertUtil converts the current pixel size with the DX4 key. The result is
            // turned back into dp for setTextSize.
            float rDT = FontConvertUtil.getRealFloatValue("DX4", tv.getTextSize());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(rDT));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_text;
    }

    private void bindMedia(AutoLinkTextView textPanel) {
        if (mTextBean != null && textPanel != null) {
            int rich = ResourcesUtils.getColor(R.color.content_rich_icon_text);
            // Links and phone numbers share one highlight colour, which also serves as the
            // selected-state colour.
            textPanel.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
            textPanel.setUrlModeColor(rich);
            textPanel.setEmailModeColor(rich);
            textPanel.setPhoneModeColor(rich);
            textPanel.setSelectedStateColor(rich);
            textPanel.setTextIsSelectable(true);
            textPanel.setEnabled(true);

            // The text goes through getEmojiText at the view's line height before auto-link
            // scanning.
            textPanel.setAutoLinkText(getEmojiText(mTextBean.getText(),textPanel.getLineHeight()));
        }
    }

    /**
     * 设置AutoLinkTextView 监听
     */
    private void setListener(AutoLinkTextView textPanel) {
        if (textPanel != null) {
            textPanel.setClickable(true);
            textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // A link tap that follows a long press in the same gesture does nothing.
                    // Returning true marks the tap as handled in both cases.
                    if (!isOnLongClick) {
                        String mVisitFeedId = "";
                        String feedId = "";
                        if (autoLinkMode == AutoLinkMode.MODE_URL) {
                            String url = matchedText;
                            url = UrlUtils.insertScheme(url);
                            // URLs pass through UrlUtils.insertScheme and open via the app display
                            // router with empty feed ids, register type 4 and visit type 1. The
                            // cast requires the view's context to be an Activity.
                            OpenAppInfo openAppInfo = new OpenAppInfo(mVisitFeedId, feedId, null, null,
                                    url, null, null, true, 0);
                            openAppInfo.visitType = 1;
                            openAppInfo.registerType = 4;
                            openAppInfo.aspect = "" + new CardModuleRouter().getAspect(mVisitFeedId, feedId);
                            openAppInfo.beVisitFeedId = mVisitFeedId;
                            openAppInfo.appId = "";
                            new AppModuleRouter().openAppDisplay((Activity) textPanel.getContext(),openAppInfo);
                        } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                            // A phone number shows a popup for its tel: URI, anchored to the first
                            // child of the Activity's content view.
                            TelLinkPopupWindow telLinkPopupWindow = new TelLinkPopupWindow(textPanel.getContext());
                            telLinkPopupWindow.showAsDropDown("tel:" + matchedText,
                                    ((ViewGroup) ((Activity) textPanel.getContext()).findViewById(android.R.id.content)).getChildAt(0));
                        }
                    }
                    return true;
                }
            });
        }
    }

}
