/*
 * Opens the wallet's group-collection screens through explicit intents, and is reached as a lazily
 * created shared instance. The record screen is started plainly. The detail, payer-choice and
 * custom-amount screens are started for a result, so the caller's openCode comes back as the
 * request code in its onActivityResult. The payer list travels under the "gatheringChoice" key,
 * which is the key the choice presenter writes when it returns the edited list.
 */
package com.syvero.toonpay.gathering.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.view.GatheringChoiceActivity;
import com.syvero.toonpay.gathering.view.GatheringRecordActivity;
import com.syvero.toonpay.gathering.view.GatheringStateActivity;
import com.syvero.toonpay.gathering.view.GatheringWriteActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 用于各wallet跳转
 */

public class OpenGatheringAssist {

    private static OpenGatheringAssist mInstance;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static OpenGatheringAssist getInstance() {
        if (mInstance == null) {
            synchronized (OpenGatheringAssist.class) {
                if (mInstance == null) {
                    mInstance = new OpenGatheringAssist();
                }
            }
        }
        return mInstance;
    }

    /**
     * Started without a request code, so no result comes back to the caller.
     */
    public void openGatheringRecordActivity(Activity activity){
        Intent intent = new Intent(activity, GatheringRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入收款详情页
     * @param activity
     * @param billId
     * @param myFeedId
     * @param openCode
     */
    public void openGatheringStateActivity(Activity activity, long billId, String myFeedId, int openCode){
        // The detail screen gets the bill id as a long extra and the user's own feed id as a
        // string extra.
        Intent intent = new Intent(activity, GatheringStateActivity.class);
        intent.putExtra("billId", billId);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivityForResult(intent, openCode);

    }

    /**
     * 进入收款方式页
     * @param activity：const
     * @param choiceBeanList：传入和返回都需要
     * @param openCode： const
     */
    public void openGatheringChoiceActivity(Activity activity, List<GatheringChoiceBean> choiceBeanList,
                                            String myFeedId, int openCode){

        Intent intent = new Intent(activity, GatheringChoiceActivity.class);
        // The cast needs the runtime list type to implement Serializable; an ArrayList does, and a
        // list type that does not fails here with a ClassCastException.
        intent.putExtra("gatheringChoice", (Serializable) choiceBeanList);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivityForResult(intent, openCode);

    }

    /**
     * 进入收款方式-自定义金额页
     * @param activity ：const
     * @param choiceBeanList：传入和返回都需要
     * @param openCode ：const
     */
    public void openGatheringWriteActivity(Activity activity, List<GatheringChoiceBean> choiceBeanList, int openCode){

        // Unlike the choice screen, no feed id is passed, so the custom-amount screen gets only
        // the list.
        Intent intent = new Intent(activity, GatheringWriteActivity.class);
        intent.putExtra("gatheringChoice", (Serializable) choiceBeanList);
        activity.startActivityForResult(intent, openCode);

    }


}
