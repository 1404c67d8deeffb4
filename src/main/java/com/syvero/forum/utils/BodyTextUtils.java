/*
 * Shows a plain string in a BodyTextPanel by wrapping it as a single rich-text media item of type
 * 0 and then applying display settings.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;
import android.view.View;

import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class BodyTextUtils {

    public static void setRichText(BodyTextPanel bodyTextPanel, String richTextString, float textSize, String textColor, int lineThreshold, boolean showControlText, boolean needClipboard) {
        //富文本
        List<MediaBean> mediaBeanArrayList = new ArrayList<>();
        MediaBean richMediaBean = new MediaBean();
        richMediaBean.setText(richTextString);
        richMediaBean.setType(0);
        mediaBeanArrayList.add(richMediaBean);
        bodyTextPanel.setVisibility(View.VISIBLE);
        // A size of zero or less keeps the panel's current text size.
        if(textSize > 0.0f){
            bodyTextPanel.setTextSize(textSize);
        }
        bodyTextPanel.setRichText(mediaBeanArrayList, null, true);
        // The colour is applied after the content and only when given; an empty string keeps the
        // existing colour.
        if (!TextUtils.isEmpty(textColor)) {
            bodyTextPanel.setRichTextColor(textColor);
        }
        bodyTextPanel.setLineThreshold(lineThreshold);
        bodyTextPanel.setShowControlText(showControlText);
        // Ellipsis style 2 is applied on every call and cannot be chosen by the caller.
        bodyTextPanel.setEllipseStyle(2);
        bodyTextPanel.setNeedClipboard(needClipboard);
    }
}
