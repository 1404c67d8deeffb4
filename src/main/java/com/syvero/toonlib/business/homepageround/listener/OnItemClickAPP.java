/*
 * Click callbacks from home page rows: app taps and long presses, notices, scroll content, topline
 * items, "more" links and the user's card.
 */
package com.syvero.toonlib.business.homepageround.listener;

import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;

/**
 * 应用点击
 */
public interface OnItemClickAPP {
    void onitemClick(FirstPageInfo bean);

    void onitemLongClick();

    void onItemClickAll();

    void onNoticeClick(NoticeItem toonNotice);
    void scrollContentClick(ScrollContentBean content);
    void onToplineClick(ToplineBean topline);

    /**
     * HomepageBaseHolder passes the header linkUrl parsed as an int, or 0 when it does not parse.
     */
    void onItemMore(int position);

    void OnClickMyCard();
}
