/*
 * Backs the report-reason list screen: it loads the reasons for a report type, records the one the
 * user taps, and opens the detail screen with it. The reasons fetched in getReportListData are
 * kept in reportListBean and looked up by tapped position, so the list must be loaded before a
 * tap. onActivityResult closes this screen when the detail screen returns result 14.
 * onDestroyPresenter drops the view so that pending callbacks do nothing.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.customization.ToonConfigs;
import com.syvero.frame.R;
import com.syvero.toon.business.frame.bean.ReportListBean;
import com.syvero.toon.business.frame.bean.TNPReportReason;
import com.syvero.toon.business.frame.bean.TNPReportReasonsInputForm;
import com.syvero.toon.business.frame.contract.ReportContract;
import com.syvero.toon.business.frame.model.ReportModel;
import com.syvero.toon.business.frame.mutual.OpenFrameAssist;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.MwapModuleRouterFrame;

import java.util.ArrayList;
import java.util.List;

public class ReportListPresenter implements ReportContract.Presenter {
    private ReportContract.View myView;
    private ReportContract.Model myModel;
    private ReportListBean reportListBean;
    /**
     * Passed unchanged to the detail screen, whose presenter uses it only when it is a HashMap.
     */
    private Object reportObject;

    public ReportListPresenter(ReportContract.View view, String myFeedId, String reportFeedId, String type, Object reportObject) {
        myView = view;
        myModel = new ReportModel();
        reportListBean = new ReportListBean();
        // The address of the report-notice page comes from the "report_url" config key, with a
        // built-in default when that key is not set.
        reportListBean.setURL(ToonConfigs.getInstance().getString("report_url", "http://img.example/html/report.html"));
        reportListBean.setMyFeedId(myFeedId);
        reportListBean.setReportFeedId(reportFeedId);
        reportListBean.setType(type);
        this.reportObject = reportObject;
    }

    /**
     * 获得举报列表信息
     */
    @Override
    public void getReportListData() {
        TNPReportReasonsInputForm input = new TNPReportReasonsInputForm();
        input.setType(reportListBean.getType());
        myView.showLoadingDialog(true);
        // Names go to the view in the same order as the stored reasons, which lets
        // onItemClickListener map a tapped position back to its reason.
        myModel.getReportReasons(input, new ToonModelListener<List<TNPReportReason>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPReportReason> data) {
                if (myView != null) {
                    myView.dismissLoadingDialog();
                    if (data != null && data.size() > 0) {
                        reportListBean.setReportData(data);
                        List<String> reportValue = new ArrayList<>();
                        for (TNPReportReason reasons : data) {
                            reportValue.add(reasons.getReasonName());
                        }
                        myView.setValueData(reportValue);
                    } else {
                        // An empty list and a failed request both show the no-data view, with
                        // different message keys.
                        myView.showNoDataView(R.drawable.icon_empty_non_net, "group_errorcode_13001", 240, 288);
                    }
                }
            }

            @Override
            public void onFail(int code) {
                if (myView != null) {
                    myView.dismissLoadingDialog();
                    myView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 240, 288);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        //显示被点击的item
        myView.setRightButtonCanCommit();
        myView.setNotifyTip(position);
        // Stores both the name and the id; a non-empty name is what later lets onRightButtonClick
        // go ahead.
        reportListBean.setReasonName(reportListBean.getReportData().get(position).getReasonName());
        reportListBean.setReasonId(reportListBean.getReportData().get(position).getReasonId());
    }

    /**
     * 打开举报须知页面
     */
    public void onReportMayKnowClick() {
        new MwapModuleRouterFrame().openCommonWeb((Activity) myView.getContext(), reportListBean.getMyFeedId(), myView.getContext().getString(R.string.tnc_report_needToKnow_title),
                reportListBean.getURL(), myView.getContext().getString(R.string.frame_report_back), true, true, 0);
    }

    /**
     * 选中举报原因后进入举报说明页面
     */

    public void onRightButtonClick(View v) {
        if (myView != null) {
            // Nothing happens until a reason has been tapped.
            if (!TextUtils.isEmpty(reportListBean.getReasonName())) {
                new OpenFrameAssist().openReportIntroduceActivity((Activity) myView.getContext(), reportListBean.getMyFeedId(), reportListBean.getReportFeedId(), reportListBean.getType(), reportListBean.getReasonId(), reportObject);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (myView != null) {
            // Result 14 is passed on to this screen's own caller before it finishes, so the close
            // carries back through the chain.
            if (resultCode == 14) {
                //表示举报成功之后界面也关闭
                Activity activity = (Activity) myView.getContext();
                activity.setResult(14);
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The callbacks check myView for null, so a response that arrives after this is ignored.
        myView = null;
        myModel = null;
        reportListBean = null;
    }

}
