/*
 * Puts a plain string into a BodyTextPanel as rich text: the content is wrapped in one MediaBean
 * and handed to the panel, then size, colour, line limit, corner control text and clipboard option
 * are applied in turn.
 */
package com.syvero.collections.util;

import android.text.TextUtils;
import android.view.View;

import com.syvero.content.widget.body.text.BodyTextPanel;
import com.syvero.content.widget.body.text.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class BodyTextUtils {

    /**
     * 设置内容主体的富文本显示
     *
     * @param bodyTextPanel 显示载体
     * @param bodyContent   富文本内容
     */
    public static void setRichText(BodyTextPanel bodyTextPanel,
                                   String bodyContent,
                                   float textSize,
                                   String textColor,
                                   int lineCount,
                                   boolean showRightBottom,
                                   boolean needClipboard) {
        bodyTextPanel.setLineSpacing(0f, 1f);
        bodyTextPanel.setAutoLinkModeEnable(false);
        // The panel takes a list of media items; here the list holds exactly one item carrying the
        // whole string.
        List<MediaBean> richMediaBeanList = new ArrayList<>();
        MediaBean richMediaBean = new MediaBean();
        richMediaBean.setText(bodyContent);
        // 普通文本类型
        richMediaBean.setType(0);
        richMediaBeanList.add(richMediaBean);
        bodyTextPanel.setVisibility(View.VISIBLE);
        // Content is set before size and colour, so those settings are applied on top of the text
        // just set.
        bodyTextPanel.setRichText(richMediaBeanList, null, true);
        bodyTextPanel.setTextSize(textSize);
        // A null or empty colour skips this call and leaves the panel's current text colour as it
        // is.
        if (!TextUtils.isEmpty(textColor))
            bodyTextPanel.setRichTextColor(textColor);
        bodyTextPanel.setEllipseStyle(2);
        // lineCount is passed unchanged as the panel's line threshold.
        bodyTextPanel.setLineThreshold(lineCount);
        bodyTextPanel.setShowControlText(showRightBottom);
        bodyTextPanel.setNeedClipboard(needClipboard);
    }

}
