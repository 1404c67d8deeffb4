/*
 * Router-facing contract implemented by CardListProvider: opening the card list, pushing add-card
 * and claim-complete events, checked entry to the e-card list, and handling scan results.
 */
package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

public interface ICardListProvider {

    /**
     * 打开BJ卡首页
     */
    void openCardListActivity(Activity context, String token, String showMask);
    /*************************************---事件推送---***********************************/

    void addCardCallBack(Activity context, String cardData);

    public void cardClaimCallback();

    /**
     * 尝试进入电子证件列表页
     */
    public void tryOpenECardList(Activity activity);

    /**
     * 处理扫码结果
     */
    public void scanResult(Activity activity, String bNum, String orgName, String version);
}
