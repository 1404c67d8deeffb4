package com.syvero.face.contract;

import com.syvero.face.bean.TNPFaceShopInputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for the emoji shop list screen.
 */
public interface FaceShopContract {
    interface Model {

        /**
         * 模型：获取表情商店列表
         *
         * @param input
         * @return
         */
        Observable<List<TNPFaceShopOutputForm>> getFaceShopList(TNPFaceShopInputForm input);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 完成下拉刷新。
         */
        void completeRefreshing();

        /**
         * 更新表情商店列表。
         *
         * @param list     表情商店列表
         */
        void updateCommonList(List<TNPFaceShopOutputForm> list);
    }

    interface Presenter extends IBasePresenter {
        /**
         * init method　filling in default values of parameters, handling data, receiving data and so on.
         */
        void loadData();

        /**
         * 打开表情商店表情详情页面。
         *
         * @param data   表情商店表情数据（服务器返回）。
         */
        void openFaceDetail(TNPFaceShopOutputForm data, String packId);

        /**
         * 打开我的表情。
         *
         * @param packId
         */
        void openMyFace(String packId);
    }
}
