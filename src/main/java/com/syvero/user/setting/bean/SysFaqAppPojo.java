/*
 * Serializable FAQ entry with a long id, a title, body content, a dataMd5 string and an int
 * resolved status. resolvedStatus and faqId default to 0 until their setters are called.
 */
package com.syvero.user.setting.bean;

import java.io.Serializable;

/**
 * 常见问题的一项
 */
public class SysFaqAppPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long faqId;
    private String title;
    private String content;
    private String dataMd5;
    //是否已解决(有用/无用)
    private int resolvedStatus;

    public long getFaqId() {
        return faqId;
    }

    public void setFaqId(long faqId) {
        this.faqId = faqId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDataMd5() {
        return dataMd5;
    }

    public void setDataMD5(String dataMd5) {
        this.dataMd5 = dataMd5;
    }

    public int getResolvedStatus() {
        return resolvedStatus;
    }

    public void setResolvedStatus(int resolvedStatus) {
        this.resolvedStatus = resolvedStatus;
    }
}
