/*
 * Declares the MVP contract for reporting a card. The Presenter gets the reason list and handles
 * item clicks, activity results and the submit tap. The View shows reason texts, enables the
 * submit button and sets a tip by index. The Model fetches reasons for an input form through a
 * callback.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.frame.bean.TNPReportReason;
import com.syvero.toon.business.frame.bean.TNPReportReasonsInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.List;

/**
 * Description：举报名片
 */

public interface ReportContract {

    interface View extends IBaseExtraView<Presenter>{

        /**
         * The View receives only strings, not TNPReportReason objects.
         */
        void setValueData(List<String> valueList);

        void setRightButtonCanCommit();

        void setNotifyTip(int index);

    }

    /**
     * onRightButtonClick receives the tapped view, declared as android.view.View because the
     * nested View interface hides that name.
     */
    interface Presenter extends IBasePresenter{

        /**
         * 获取对应的列表数据
         */
        void getReportListData();

        void onReportMayKnowClick();
        /**
         * activity返回的值
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 举报列表中条目被选中
         */
        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 点击右上角提交信息
         */
        void onRightButtonClick(android.view.View completeTxt);

    }

    interface Model{

        /**
         * 获取根据类型获取投诉列表
         */
        void getReportReasons(TNPReportReasonsInputForm input,ToonModelListener<List<TNPReportReason>> observable);
    }
}
