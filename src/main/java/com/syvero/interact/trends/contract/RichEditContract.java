/*
 * Defines the view, presenter and model contract for composing and publishing a rich-content post.
 * The Presenter opens pickers for photos, location, links, video, voice, text and authorization,
 * each with a request code, and takes their results back through onActivityResult using that same
 * code. The View toggles the publishing, authorization, location and receipt controls and reports
 * its picture count. The Model fetches a cloud type and submits the finished content.
 */
package com.syvero.interact.trends.contract;

import android.content.Intent;

import com.syvero.interact.trends.bean.CloudTypeResult;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.TrendsAddContentInput;
import com.syvero.interact.trends.bean.TrendsAddContentResult;
import com.syvero.interact.trends.config.RichEditConfig;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface RichEditContract {
    interface View extends IBaseExtraView<Presenter> {

        void setPublishEnable(boolean b);

        void setAuthorithVisible(boolean visible);

        void setLocationVisible(boolean visible);

        void setPermisson(String p, int requestCode);

        void setReceiptVisible(boolean visible);

        int getPictureNum();

        void setLocation(String city);
    }

    interface Presenter extends IBasePresenter {

        /**
         * stepExec has two overloads; the second also passes a desc String alongside the content
         * list.
         */
        void stepExec(List<ContentBean> list);

        void initData(Intent dataIntent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void openPhotoSelect(int requestCode);

        void openMapLocation(int titleInt, int requestCode);

        void openLinkActivity(String url, String type, String title, int requestCode);

        void openVideoActivity(int requestCode);

        void openVoiceActivity(int requestCode);

        void openInputTextActivity(String s, int requestCode);

        void openAuthorizeActivity(int requestCode);

        void openPhotoPreViewActivity(List<ContentBean> mContentList, int position);

        void openVideoPlayActivity(ContentBean contentBean);

        /**
         * Exposes the RichEditConfig that the presenter works with.
         */
        RichEditConfig getConfig();

        void openVideoPlayActivity(ContentBean contentBean, android.view.View view);

        void stepExec(List<ContentBean> contentBeans, String desc);

        void setReceipt(boolean supportReceipt);

        void setCallFromH5(boolean callFromH5);

    }

    interface Model {
        Observable<CloudTypeResult> getCloudType();

        Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput input);
    }
}
