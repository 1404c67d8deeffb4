package com.syvero.toonpay.luckymoney.contract;

import android.app.Activity;

/**
 * The Activity parameter is used as the launch context, so callers must pass a live activity.
 */
public interface ILuckyMoneyProvider {

    /**
     * 红包展开页
     * @param context
     * @param toFeedId
     * @param fromFeedId
     * @param redPacketId
     * @param feedId
     * @param type
     */
    void openLuckyMoneyStayOpenActivity(Activity context, String toFeedId, String fromFeedId, String redPacketId, String feedId, String type);
}
