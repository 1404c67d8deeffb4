/*
 * MVP contract of the report details screen. The View shows the layout for each report type, the
 * counts, the pictures and the dialogs. The Presenter receives the screen's clicks and activity
 * results and is often handed the image grid's adapter to read or change. The Model submits a
 * TNPReportInputForm and reports the outcome through a ToonModelListener.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;

import com.syvero.toon.business.frame.adapter.ReportIntroduceAdapter;
import com.syvero.toon.business.frame.bean.ReportImageSource;
import com.syvero.toon.business.frame.bean.TNPReportInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.List;

/**
 * Description：举报说明 (details, chat records and pictures of a report)
 */
public interface ReportIntroduceContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Shows the layout of the report type (single chat, group chat, org, group).
         */
        void showView(String type);

        void showSourceNumber(int sourceNum, String type);

        void showImgSourceNumber(int imgSourceNum);

        void showImageData(List<ReportImageSource> mList);

        void setAdapterData(List<ReportImageSource> reportImageSources);

        void showToast(String hintStr);

        void isShowRightButton(String type);

        void showDialogReportFinish();

        void showDialogChooseImage();

        void setDelPic(boolean isDel);
    }

    interface Presenter extends IBasePresenter {

        void showViewWithType();

        void onTakePicButtonClick();

        void onOpenChooseChatValue(android.view.View v);

        void onOpenChooseImageValue(ReportIntroduceAdapter adapter);

        void onPictureButtonClick(ReportIntroduceAdapter adapter);

        /**
         * Takes the same arguments as AdapterView.OnItemClickListener, plus the grid's adapter so
         * the presenter can work on its data.
         */
        void onGridViewItemClick(ReportIntroduceAdapter adapter, android.view.View view, int position, long id);

        void onDeleteImageClick(ReportIntroduceAdapter adapter, int position);

        void onRightButtonClick(ReportIntroduceAdapter adapter, String reportValue);

        /**
         * The host activity must pass its own onActivityResult here, because the presenter has no
         * other way to get those results.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * submitReport reports its outcome through the listener, so the call returns before the
     * outcome is known.
     */
    interface Model {

        /**
         * 提交举报
         */
        void submitReport(TNPReportInputForm input, ToonModelListener<Object> modelListener);
    }
}
