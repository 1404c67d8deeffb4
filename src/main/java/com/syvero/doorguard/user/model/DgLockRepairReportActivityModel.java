/*
 * Supports the lock repair report screen in two ways. The choose methods open selection screens
 * for a card and a device through OpenDoorGuardUserAssist, each with its own request code. The
 * network methods post JSON to a fixed host: one loads the list of fault types and the other
 * submits a repair request. Each parses the response body, passes the meta and the parsed value to
 * BaseModel.toObservable, and runs on IO with delivery on the main thread.
 */
package com.syvero.doorguard.user.model;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.base.DgBaseInput;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.bean.TNPDoorGuardChooseCardInput;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.DgLockRepairFaultOutput;
import com.syvero.doorguard.user.bean.DgLockRepairReportInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.contract.DgLockRepairReportActivityContract;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.view.DgDeviceListActivity;
import com.syvero.doorguard.user.view.DoorGuardChooseCardActivity;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DgLockRepairReportActivityModel implements DgLockRepairReportActivityContract.Model {

    /**
     * Launches the card chooser with the current card id so that card can be shown as selected.
     */
    @Override
    public void doChooseFeedCard(Activity activity, String cardId) {
        TNPDoorGuardChooseCardInput inputForm = new TNPDoorGuardChooseCardInput();
        // The chooser title comes from resources, so an Activity, not just any Context, is
        // required here.
        inputForm.setTitle(activity.getResources().getString(R.string.dg_feed_select_own_title));
        Map<String, String> map = new HashMap<>();
        map.put("current_feed_id", cardId);
        // The current card id travels as JSON, e.g. {"current_feed_id":"c1"} for card id "c1".
        inputForm.setData(JsonConversionUtil.toJson(map));
        // Request code 101 marks the card choice; device choice uses 501, so the activity can tell
        // the two results apart.
        inputForm.setRequestCode(101);
        inputForm.setTargetClass(DoorGuardChooseCardActivity.class);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(activity, inputForm);
    }

    /**
     * Launches the device list screen; the chosen device comes back under request code 501.
     */
    @Override
    public void doChooseDevice(Activity activity, final TNPDoorGuardKeyListOutput lockInfo) {
        DgBaseInput input = new DgBaseInput();
        input.setTargetClass(DgDeviceListActivity.class);
        input.setRequestCode(501);

        OpenDoorGuardUserAssist.getInstance().jumpActivity(activity, input);
    }

    /**
     * 获取故障列表数据
     */
    @Override
    public Observable<List<DgLockRepairFaultOutput>> doGetFaultData(TNPDoorGuardCommonInput input) {
        // Domain and path are fixed here, unlike the history models, where the caller supplies
        // them.
        String domain = "beacon.toon.mobi";
        String url = "/app/user/device/deviceFault";
        // The input is posted as a JSON body, not as a string request.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DgLockRepairFaultOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<DgLockRepairFaultOutput>> call(Pair<MetaBean, Object> data) {
                        List<DgLockRepairFaultOutput> result = null;
                        // With no body the list stays null rather than empty, so toObservable
                        // receives null alongside the meta.
                        if (data.second != null) {
                            // The body is parsed as a JSON array of fault entries.
                            result = JsonConversionUtil.fromJsonList(data.second.toString(), DgLockRepairFaultOutput.class);
                        }
                        return new Pair<MetaBean, List<DgLockRepairFaultOutput>>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<DgLockRepairFaultOutput>>, Observable<List<DgLockRepairFaultOutput>>>() {
                    @Override
                    public Observable<List<DgLockRepairFaultOutput>> call(Pair<MetaBean, List<DgLockRepairFaultOutput>> data) {
                        // The meta decides through toObservable what the subscriber receives.
                        return BaseModel.toObservable(data);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交维修数据
     */
    @Override
    public Observable<DgRequestHoldStateOutput> doSubmit(DgLockRepairReportInput input) {
        // The repair report is sent to a fixed applyRepair path on the same host as the fault
        // list.
        String domain = "beacon.toon.mobi";
        String url = "/app/user/device/applyRepair";
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DgRequestHoldStateOutput>>() {
                    @Override
                    public Pair<MetaBean, DgRequestHoldStateOutput> call(Pair<MetaBean, Object> data) {
                        DgRequestHoldStateOutput result = null;
                        // With no body the result stays null; otherwise the body is parsed as a
                        // single JSON object, not a list.
                        if (data.second != null) {
                            result = JsonConversionUtil.fromJson(data.second.toString(), DgRequestHoldStateOutput.class);
                        }
                        return new Pair<MetaBean, DgRequestHoldStateOutput>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, DgRequestHoldStateOutput>, Observable<DgRequestHoldStateOutput>>() {
                    @Override
                    public Observable<DgRequestHoldStateOutput> call(Pair<MetaBean, DgRequestHoldStateOutput> data) {
                        // As with the fault list, toObservable receives the meta and the parsed
                        // state object.
                        return BaseModel.toObservable(data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
