/*
 * Wraps one feed item that is either a carousel entry or a notice. dataType, compared against
 * TOPLINE or NOTICE, says which of topline and notice holds it. Nothing here stops both or neither
 * from being set.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

/**
 * 轮播图等信息流数据bean
 */
public class HomepageRollBean implements Serializable {
    public static final int TOPLINE = 0;                  //轮播图
    public static final int NOTICE = 1;                   //公告通知


    /**
     * Defaults to 0, which equals TOPLINE.
     */
    private int dataType;            //标记轮播图和公告通知
    private ToplineBean topline;     //轮播图数据
    private NoticeItem notice;       //公告通知数据

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ToplineBean getTopline() {
        return topline;
    }

    public void setTopline(ToplineBean topline) {
        this.topline = topline;
    }

    public NoticeItem getNotice() {
        return notice;
    }

    public void setNotice(NoticeItem notice) {
        this.notice = notice;
    }
}
