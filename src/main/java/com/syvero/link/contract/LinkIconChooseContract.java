/*
 * Declares the icon-picking flow. The presenter loads a list of suggested icon URLs through the
 * model and shows them in the view, or shows a no-data view instead. It also receives the chosen
 * URL through updateLinkIcon.
 */
package com.syvero.link.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.List;

public interface LinkIconChooseContract {

    interface View extends IBaseView<Presenter> {

        /**
         * 设置已有图标数据
         *
         * @param list
         */
        void setSuggestIcons(List<String> list);

        /**
         * 显示加载弹窗
         *
         * @param isShow
         */
        void showLoadingDialog(boolean isShow);

        /**
         * 隐藏加载弹窗
         */
        void dismissLoadingDialog();

        /**
         * Takes separate visibility values for the no-data view and for its button, plus the title
         * text and a result code.
         */
        void showNoDataView(int noDataViewVisible, String titleText, int buttonVisible, int result);

        /**
         * 打开界面
         *
         * @param intent 	 传递的数据
         */
        void openFrontView(Intent intent);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 加载数据
         */
        void loadActivityData();

        /**
         * 更新图片地址
         *
         * @param url
         */
        void updateLinkIcon(String url);
    }

    interface Model {

        /**
         * LinkModel implements this by requesting the icon list and parsing the response as a JSON
         * list of strings.
         */
        void getListIcon(ToonModelListener<List<String>> listener);

    }

}
