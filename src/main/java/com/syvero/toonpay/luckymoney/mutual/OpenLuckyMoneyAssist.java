/*
 * Opens the lucky-money screens from one shared, lazily created instance. The send method picks
 * the single or group send screen by the packet's type and passes the whole param object along as
 * an extra. The record list screen and the record detail screen open without that choice. The two
 * methods that start a screen for a result cast the given context to an Activity, so callers must
 * pass one; the detail method works from any Context.
 */
package com.syvero.toonpay.luckymoney.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toonpay.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toonpay.luckymoney.view.LuckyMoneyReceiveAndSendDetailActivity;
import com.syvero.toonpay.luckymoney.view.LuckyMoneyReceiveAndSendListActivity;
import com.syvero.toonpay.luckymoney.view.LuckyMoneySendGroupRedPacketActivity;
import com.syvero.toonpay.luckymoney.view.LuckyMoneySendSingleRedPacketActivity;

/**
 * 路由开放类
 */
public class OpenLuckyMoneyAssist {

    /**
     * Created lazily by getInstance; the class has no other field, so every caller shares one
     * stateless object.
     */
    private static OpenLuckyMoneyAssist mInstance = null;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second instance.
     */
    public static OpenLuckyMoneyAssist getInstance() {

        //当mInstance未初始化的时候，同步块，线程安全的
        if (mInstance == null) {
            synchronized (OpenLuckyMoneyAssist.class) {
                //当mInstance未被初始化的时候才初始化
                if (mInstance == null) {
                    mInstance = new OpenLuckyMoneyAssist();
                }
            }
        }
        return mInstance;
    }


    /**
     * 打开对应的预送红包页面
     *
     * @param mContext
     * @param mRedPacketParam
     * @param requestCode
     */
    public void openLuckyMoneySendRedPacketActivity(Context mContext, TNPRedPacketParam mRedPacketParam, int requestCode) {

        // The intent stays null unless the packet type is exactly "1" or "2"; any other type
        // opens nothing.
        Intent mIntent = null;
        String mTypeSingle = "1";//单聊
        String mTypeGroup = "2";//群聊
        // A null param opens nothing and returns quietly. The type test is an exact string match,
        // so a value such as " 1" also opens nothing.
        if (mRedPacketParam != null) {
            if (TextUtils.equals(mTypeSingle, mRedPacketParam.getPacketType())) {

                mIntent = new Intent(mContext, LuckyMoneySendSingleRedPacketActivity.class);
                // Both send screens receive the param under the same key, "TNPRedPacketParam";
                // putExtra accepting it means the param type can be stored in an Intent.
                mIntent.putExtra("TNPRedPacketParam", mRedPacketParam);

            } else if (TextUtils.equals(mTypeGroup, mRedPacketParam.getPacketType())) {

                mIntent = new Intent(mContext, LuckyMoneySendGroupRedPacketActivity.class);
                mIntent.putExtra("TNPRedPacketParam", mRedPacketParam);

            }
            // requestCode comes back to the calling activity's onActivityResult when the opened
            // send screen sets a result and finishes.
            if (mIntent != null) {
                ((Activity) mContext).startActivityForResult(mIntent, requestCode);
            }
        }
    }

    /**
     * 打开红包收发记录列表界面
     *
     * @param mContext
     * @param requestCode
     */
    public void openLuckMoneyReceiveAndSendListActivity(Context mContext, int requestCode) {

        Intent intent = new Intent();
        intent.setClass(mContext, LuckyMoneyReceiveAndSendListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }


    /**
     * 打开红包收发记录详情界面
     *
     * @param mContext
     * @param redPacketId
     * @param operatorFeedId
     */
    public void openLuckyMoneyReceiveAndSendDetailActivity(Context mContext, String redPacketId, String operatorFeedId) {

        Intent intent = new Intent();
        intent.putExtra("redPacketId", redPacketId);
        intent.putExtra("operatorFeedId", operatorFeedId);
        intent.setClass(mContext, LuckyMoneyReceiveAndSendDetailActivity.class);
        // startActivity is used here instead of startActivityForResult, so no result comes back
        // and no Activity cast is needed; both ids go into the extras exactly as given, null
        // included.
        mContext.startActivity(intent);
    }


}
