/*
 * Builds and starts the Intents that open the frame editor, the frame detail page, the report list
 * and the report detail page. Each method packs its arguments as Intent extras under fixed keys,
 * and extras are looked up by key, so the opened activity must read the same key strings. The
 * editor and both report pages are started for a result. The two report methods share one set of
 * report extras, with the detail page adding reasonId.
 */
package com.syvero.toon.business.frame.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.frame.view.frame.FrameDetailActivity;
import com.syvero.toon.business.frame.view.frame.FrameOperateActivity;
import com.syvero.toon.business.frame.view.frame.ReportIntroduceActivity;
import com.syvero.toon.business.frame.view.frame.ReportListActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.io.Serializable;

public class OpenFrameAssist {
    /**
     * 打开框架编辑
     *
     * @param frameOperateBean
     *          operatebean(框架编辑数据对象)
     * @param requestCode 请求编码
     */
    public void openFrameOperator(Activity context, FrameOperateBean frameOperateBean, int requestCode) {
        // The activity actually started is whatever class getCurrentVersionClass returns for
        // FrameOperateActivity, not FrameOperateActivity named directly.
        Intent intent = new Intent(context, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameOperateActivity.class));
        intent.putExtra("operatebean", frameOperateBean);
        // The caller's requestCode is passed through so that its onActivityResult can tell this
        // editor's result apart from others.
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开框架信息展示页面
     *
     * @param frameDetailsInputForm 以 "data" 传给页面的数据
     */
    public void openFrameDetailActivity(Context context, Serializable frameDetailsInputForm) {
        // The class is resolved through getCurrentVersionClass the same way as for the editor, but
        // this page is started without asking for a result.
        Intent intent = new Intent(context, SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(FrameDetailActivity.class));
        intent.putExtra("data", frameDetailsInputForm);
        context.startActivity(intent);
    }


    /**
     * 打开举报
     *
     * @param myFeedId      myFeedId
     * @param reportFeedId  reportFeedId
     * @param type          type
     * @param reportObject  reportObject(须实现Serializable)
     */
    public void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type, Object reportObject) {
        Intent mIntent = new Intent();
        // The report pages are named directly rather than resolved through getCurrentVersionClass.
        mIntent.setClass(activity, ReportListActivity.class);
        mIntent.putExtra("myFeedId", myFeedId);
        mIntent.putExtra("reportFeedId", reportFeedId);
        mIntent.putExtra("type", type);
        // The cast throws ClassCastException at call time when reportObject is not Serializable; a
        // null reportObject passes the cast and is stored as null.
        mIntent.putExtra("reportObject", (Serializable) reportObject);
        // Request code 0 is fixed, so a caller that opens both report pages gets the same code
        // back from each.
        activity.startActivityForResult(mIntent, 0);
    }


    /**
     * 打开举报详情
     *
     * @param myFeedId      myFeedId
     * @param reportFeedId  reportFeedId
     * @param type          type
     * @param reasonId      reasonId(理由id)
     * @param reportObject  reportObject(须实现Serializable)
     */
    public void openReportIntroduceActivity(Activity activity, String myFeedId, String reportFeedId, String type, String reasonId, Object reportObject) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, ReportIntroduceActivity.class);
        mIntent.putExtra("myFeedId", myFeedId);
        mIntent.putExtra("reportFeedId", reportFeedId);
        mIntent.putExtra("type", type);
        mIntent.putExtra("reasonId", reasonId);
        mIntent.putExtra("reportObject", (Serializable) reportObject);
        activity.startActivityForResult(mIntent, 0);
    }
}
