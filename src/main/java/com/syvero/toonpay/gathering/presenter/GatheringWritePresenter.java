/*
 * Applies the amounts chosen for each member to a list of choice beans and returns that list to
 * the calling activity as its result. It uses no network and no subscriptions, and the view's
 * context must be an Activity.
 */
package com.syvero.toonpay.gathering.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.contract.GatheringWriteContract;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GatheringWritePresenter implements GatheringWriteContract.Presenter{

    private GatheringWriteContract.View mView;

    public GatheringWritePresenter(GatheringWriteContract.View view) {
        mView = view;
    }

    @Override
    public void clearClick(List<GatheringChoiceBean> choiceBeanList) {
        // Every amount becomes an empty string, and then the list is redrawn.
        for(int i = 0; i < choiceBeanList.size(); i++) {
            choiceBeanList.get(i).setMoney("");
        }

        mView.updateListView(choiceBeanList);
    }

    @Override
    public void onConfirmClick(HashMap<String, String> selectMap, List<GatheringChoiceBean> choiceBeanList) {
        // Only members whose parsed amount is above zero count toward the limit.
        int listCount = 0;

        if (selectMap != null) {
            // Amounts are keyed by feed id, and members absent from the map are cleared. Each
            // value must parse as a double and is stored in Java's double form, so "3" becomes
            // "3.0". A null map leaves every bean as it was and the count at zero.
            for(int i = 0; i < choiceBeanList.size(); i++) {
                String choiceId = choiceBeanList.get(i).getFeed().getFeedId();
                if (selectMap.containsKey(choiceId)) {
                    String moneyStr = selectMap.get(choiceId);
                    double money = Double.parseDouble(moneyStr);

                    choiceBeanList.get(i).setMoney(money + "");
                    if (money > 0) {
                        listCount++;
                    }
                } else {
                    choiceBeanList.get(i).setMoney("");
                }
            }
        }

        // More than 100 members with a positive amount leaves the screen open with a toast.
        // Otherwise the list, cast to Serializable, goes back under "gatheringChoice" with
        // RESULT_OK, the map is cleared and the activity finishes.
        if (listCount > 100) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.gathering_at_most_one_hundred));
        } else {
            Activity activity = (Activity) mView.getContext();
            Intent intent = new Intent();
            intent.putExtra("gatheringChoice", (Serializable) choiceBeanList);
            activity.setResult(Activity.RESULT_OK, intent);
            if (selectMap != null) {
                selectMap.clear();
            }
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
