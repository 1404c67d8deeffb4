package com.syvero.user.setting.contract;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoOutput;

import rx.Observable;

/**
 * One contract serves both adding and editing common information.
 */
public interface AddOrEditCommonInformationContract {

    interface Model {
        /**
         * 添加信息
         *
         * @param commonInformationInput
         * @return
         */
        Observable<TNPUserCreateCommonInfoOutput> addCommonInformation(TNPUserCreateCommonInfoInput commonInformationInput);

        /**
         * 编辑信息
         *
         * @param tnpUserCommonInfo
         * @return
         */
        Observable<Object> editCommonInformation(TNPUserCommonInfo tnpUserCommonInfo);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 显示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showToast(String errorMsg);


        /**
         * 设置右侧保存按钮是否可以点击
         *
         * @param isClick true 可以点击，false 不可以点击
         */
        void setRightBtnIsClick(boolean isClick);

    }

    /**
     * The entity argument tells add from edit; the same call covers both paths.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 添加常用信息
         *
         * @param address  内容地址
         * @param title    标题
         * @param position 常用信息实体
         */
        void addCommonInformation(String address, String title,TNPUserCommonInfo position);
    }
}
