/*
 * Registers door-guard routes under scheme "toon" and host "doorguardProvider" through the
 * RouterModule and RouterPath annotations, with one method per path opening one screen. The main,
 * setting and digital-sign routes start their activity directly from the given Context. The
 * lock-repair route instead builds a DgToRepairDeviceDetailActivityInput and hands it, with the
 * calling Activity, to OpenDoorGuardUserAssist.
 */
package com.syvero.doorguard.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.doorguard.manager.bean.DgToRepairDeviceDetailActivityInput;
import com.syvero.doorguard.manager.view.DgRepairDeviceDetailActivity;
import com.syvero.doorguard.manager.view.DoorGuardSettingActivity;
import com.syvero.doorguard.ticket.DgDigitalChinaSignActivity;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "doorguardProvider", scheme = "toon")
public class DoorGuardUserProvider implements IRouter {

    /**
     * 打开门禁首页中间页面
     * @param context
     */
    @RouterPath("/openDoorGuardMainActivity")
    public void openDoorGuardMainActivity(Context context){
        Intent intent = new Intent(context, DoorGuardMainActivity.class);
        context.startActivity(intent);
    }
    /**
     * 打开门禁
     * @param context
     */
    @RouterPath("/openDoorGuard")
    public void openDoorGuard(Context context){
        Intent intent = new Intent(context, DoorGuardSettingActivity.class);
        context.startActivity(intent);
    }

    @RouterPath("/openLockRepairDetail")
    public void openLockRepairDisposeDetail(Activity activity, String lockId, long sendTime, String flagId) {
        DgToRepairDeviceDetailActivityInput input = new DgToRepairDeviceDetailActivityInput();
        //是否已处理
        input.setDisposed(false);
        input.setSendTime(sendTime);
        input.setLockId(lockId);
        input.setTargetClass(DgRepairDeviceDetailActivity.class);
        input.setRequestCode(601);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(activity, input);

    }

    @RouterPath("/openDigitalSign")
    public void openDigitalSign(Context context){
        Intent intent = new Intent(context, DgDigitalChinaSignActivity.class);
        context.startActivity(intent);
    }
}
