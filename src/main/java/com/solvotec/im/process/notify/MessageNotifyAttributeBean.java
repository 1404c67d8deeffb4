/*
 * Describes one segment of a reminder's rich text: its kind, raw content, display text, colour and
 * click URL. It also caches an Android SpannableString stored through setSpan.
 */
package com.solvotec.im.process.notify;

import android.text.SpannableString;

import com.solvotec.im.process.BaseMessageBean;

/**
 * 提醒消息中的一段文字；type 1 时content是逗号分隔的名片ID
 */
public class MessageNotifyAttributeBean extends BaseMessageBean {

    private int type; //片段类型

    private String content; //片段内容

    private String text; //显示文本

    /**
     * The colour is kept as the string it arrived in; nothing here parses it.
     */
    private String color; //字体颜色

    private String url; //点击地址

    private transient SpannableString span; //已着色的文本，不参与序列化

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null until setSpan runs, and null again on an object restored by Java deserialization, since
     * the field is transient.
     */
    public SpannableString getSpan() {
        return span;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }
}
