/*
 * Handles the card application form. One method opens the card chooser with the current card id,
 * another opens the tactics list to pick key types, and both use a request code supplied by the
 * caller. Submission goes to the shared DoorGuardUserModel, runs on the IO scheduler and is
 * observed on the main thread.
 */
package com.syvero.doorguard.user.model;

import android.app.Activity;
import android.content.Intent;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardChooseCardInput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.manager.view.DoorGuardTacticsListActivity;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.doorguard.user.contract.DoorGuardCardApplyFormActivityContract;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.view.DoorGuardChooseCardActivity;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorGuardCardApplyModel implements DoorGuardCardApplyFormActivityContract.Model {

    /**
     * 选择名片
     */
    @Override
    public void doChooseFeedCard(Activity activity, String cardId, int requestCode) {
        // Unlike the repair report model, the request code comes from the caller, so one form can
        // run several card choices.
        TNPDoorGuardChooseCardInput inputForm = new TNPDoorGuardChooseCardInput();
        inputForm.setTitle(activity.getResources().getString(R.string.dg_feed_select_own_title));
        Map<String, String> map = new HashMap<>();
        map.put("current_feed_id", cardId);
        // The current card id is sent as JSON under "current_feed_id" so the chooser can mark it.
        inputForm.setData(JsonConversionUtil.toJson(map));
        inputForm.setTargetClass(DoorGuardChooseCardActivity.class);
        inputForm.setRequestCode(requestCode);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(activity, inputForm);
    }

    /**
     * 选择策略（多选钥匙类型）
     */
    @Override
    public void doChooseCard(Activity activity, String communityId, List<TNPDoorGuardTacticsOutput> chooseData, int requestCode) {
        // The tactics list is started directly with an Intent, not through
        // OpenDoorGuardUserAssist.
        Intent intent = new Intent(activity, DoorGuardTacticsListActivity.class);
        intent.putExtra("community_id", communityId);
        // The current selection is sent as a JSON string so the list opens with those items
        // already chosen.
        intent.putExtra("beanS", JsonConversionUtil.toJson(chooseData));
        // Result mode 2 is what this screen asks the tactics list for when choosing several key
        // types.
        intent.putExtra("result_mode", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 申请
     */
    @Override
    public Observable doSubmit(TNPDoorGuardCardApplyMultiInput input) {
        // The request itself is built by DoorGuardUserModel; this method only adds the thread
        // switching.
        return DoorGuardUserModel.getInstance()
                .autoApplyCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
