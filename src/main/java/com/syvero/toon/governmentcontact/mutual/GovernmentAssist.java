/*
 * Starts the government-contact screens from a given Activity and passes their arguments as Intent
 * extras under fixed string keys. Two methods use startActivityForResult, so the calling Activity
 * must handle the requestCode it supplied in onActivityResult. GovernmentAddUnitListPresenter, for
 * example, passes 17 for the unit search and reads back the "unit_status" extra.
 */
package com.syvero.toon.governmentcontact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.governmentcontact.view.GovernmentAddUnitListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentContactListActivity;
import com.syvero.toon.governmentcontact.view.GovernmentGuestbookActivity;
import com.syvero.toon.governmentcontact.view.GovernmentListSearchActivity;
import com.syvero.toon.governmentcontact.view.GovernmentUnitSearchActivity;

public class GovernmentAssist {

    /**
     * 进入政务号列表
     * @param activity
     */
    public void openGovernmentContactView(Activity activity) {
        Intent mIntent = new Intent(activity, GovernmentContactListActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * 进入政务搜索界面
     * @param activity
     */
    public void openGovernmentSearch(Activity activity){
        Intent mIntent = new Intent(activity, GovernmentListSearchActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * 进入添加政务号列表界面，结果通过requestCode返回
     * @param activity
     * @param addMode
     * @param unitStatus
     * @param requestCode
     */
    public void openAddOtherGovernmentUnit(Activity activity, String addMode, String unitStatus, int requestCode) {
        Intent mIntent = new Intent(activity, GovernmentAddUnitListActivity.class);
        // These key strings must match the ones the target activity reads; with a mismatched key,
        // getStringExtra there returns null rather than failing.
        mIntent.putExtra("add_mode", addMode);
        mIntent.putExtra("unit_status", unitStatus);
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * 进入政务号留言界面
     * @param activity
     * @param unitId
     */
    public void openGovernmentGuestbook(Activity activity, String unitId){
        Intent mIntent = new Intent(activity, GovernmentGuestbookActivity.class);
        mIntent.putExtra("unit_id", unitId);
        activity.startActivity(mIntent);
    }

    /**
     * 进入添加政务号搜索界面，结果通过requestCode返回
     * @param activity
     * @param unitStatus
     * @param requestCode
     */
    public void openGovernmentUnitSearch(Activity activity, String unitStatus, int requestCode) {
        Intent mIntent = new Intent(activity,GovernmentUnitSearchActivity.class);
        mIntent.putExtra("unit_status", unitStatus);
        // The search screen's result comes back under this requestCode, and on RESULT_OK the
        // caller reads its "unit_status" extra.
        activity.startActivityForResult(mIntent, requestCode);
    }


}
